package org.daldador.math;

/**
 * A point with integer coordinates, compared by value.
 */
public class Point
{
	private final int x;
	private final int y;
	
	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/** Returns the <i>x</i> coordinate */
	public int getX()
	{
		return x;
	}
	
	/** Returns the <i>y</i> coordinate */
	public int getY()
	{
		return y;
	}
	
	/** Compares this point with the specified object for equality */
	public final boolean equals(Object obj)
	{
		// Any subclass instance with the same coordinates is equal. Both methods are final, so no
		// subclass can change that.
		if(!(obj instanceof Point))
			return false;
		Point other = (Point) obj;
		return other.x == this.x && other.y == this.y;
	}
	
	/** Returns the hash code value for this <b><code>Point</code></b> */
	public final int hashCode()
	{
		return 31 * x + y;
	}
}
