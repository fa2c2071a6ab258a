package org.daldador.view;

/**
 * The rectangle of the window the scene is drawn into, as given to glViewport.
 */
public class Viewport
{
	public int x;
	public int y;
	public int width;
	public int height;
	
	/**
	 * Set the viewport rectangle.
	 * @param x : the left of the viewport
	 * @param y : the bottom of the viewport
	 * @param width : the width of the viewport
	 * @param height : the height of the viewport
	 */
	public void setViewport(int x, int y, int width, int height)
	{
		// Values are stored as given, with no clamping. glViewport itself rejects a negative width
		// or height.
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
