package org.daldador.application;

/**
 * DisplayMode class
 * Size, colour depth and refresh rate of a full-screen display mode
 * 
 */
public class DisplayMode
{
	public int width;
	public int height;
	public int bitDepth;
	public int refreshRate;
	
	/**
	 * Values are stored as given, without checks. The fields stay public and can change later.
	 */
	public DisplayMode(int width, int height, int bitDepth, int refreshRate)
	{
		this.width = width;
		this.height = height;
		this.bitDepth = bitDepth;
		this.refreshRate = refreshRate;
	}
}
