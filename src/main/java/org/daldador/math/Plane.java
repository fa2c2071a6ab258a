package org.daldador.math;

/**
 * A plane of equation <code>a*x + b*y + c*z + d = 0</code>, where (a, b, c) is its normal. The normal
 * is kept as given, not normalized.
 */
public class Plane
{
	private final float a;
	private final float b;
	private final float c;
	private final float d;
	
	/**
	 * Create a plane from its normal and a point on it.
	 * @param normal the normal of the plane
	 * @param point a point of the plane
	 * @return the plane
	 */
	public static Plane createFromNormal(Vector3f normal, Vector3f point)
	{
		// d = -(normal · point), so the point gives normal · point + d = 0. Normal (0, 1, 0) and
		// point (0, 2, 0) give d = -2.
		return new Plane(normal.getX(), normal.getY(), normal.getZ(), -normal.dotProduct(point));
	}
	
	private Plane(float a, float b, float c, float d)
	{
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}
	
	public float getA()
	{
		return a;
	}
	
	public float getB()
	{
		return b;
	}
	
	public float getC()
	{
		return c;
	}
	
	public float getD()
	{
		return d;
	}
	
	/**
	 * Returns a new vector (a, b, c).
	 */
	public Vector3f getNormal()
	{
		return new Vector3f(a, b, c);
	}
	
	/**
	 * Signed distance of a point to this plane, positive on the side the normal points to. It is a
	 * true distance only when the normal has unit length.
	 * @param point the point
	 * @return a*x + b*y + c*z + d
	 */
	public float distance(Vector3f point)
	{
		// With that plane, (0, 5, 0) gives 3. Normal (0, 2, 0) through the same point gives 6.
		return a * point.getX() + b * point.getY() + c * point.getZ() + d;
	}
}
