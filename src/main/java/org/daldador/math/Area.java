package org.daldador.math;

/**
 * A rectangle of pixels whose (x, y) is its bottom-left corner, as OpenGL window coordinates.
 */
public class Area
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	
	public Area(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	/** Returns the width */
	public int getWidth()
	{
		return width;
	}
	
	/** Returns the height */
	public int getHeight()
	{
		return height;
	}
	
	/** Returns the <i>x</i> coordinate of the center */
	public float getCenterX()
	{
		// Float division keeps the half pixel: x 0 and width 5 give 2.5, where int division would
		// give 2.
		return x + width / 2f;
	}
	
	/** Returns the <i>y</i> coordinate of the center */
	public float getCenterY()
	{
		return y + height / 2f;
	}
}
