/*
 * Computes the circle where two spheres meet: its center, its radius, and a unit normal pointing
 * from this sphere's center toward the other sphere's center.
 */
package org.daldador.math;

public class Sphere
{
	private Vector3f center;
	private float radius;
	
	
	public Sphere(Vector3f center, float radius)
	{
		this.center = center;
		this.radius = radius;
	}
	
	
	public Circle intersection(Sphere sphere)
	{
		float r = radius;
		float r2 = sphere.radius;
		float d = center.distance(sphere.center);
		float d2 = d * d;
		float dist = (d2 - r2 * r2 + r * r) / (2 * d);
		// Example: two spheres of radius 5 whose centers are 6 apart give dist (36 - 25 + 25) / 12
		// = 3 and radius sqrt(2304) / 12 = 4.
		float r3 = InlineMath.sqrt((-d + r2 - r) * (-d - r2 + r) * (-d + r2 + r) * (d + r2 + r)) / (2 * d);
		Vector3f normal = sphere.center.clone().subtract(center);
		normal.normalize();
		Vector3f center = this.center.clone().add(normal.clone().multiply(dist));
		return new Circle(center, r3, normal);
	}
	
	public Vector3f getCenter()
	{
		return this.center;
	}
	
	public float getRadius()
	{
		return this.radius;
	}
}
