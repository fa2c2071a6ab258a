/*
 * Holds whether to use fullscreen, the fullscreen screen resolution and the GL component size. The
 * size getters fill a missing value with a default on first read, and the size setters return this
 * so calls can be chained.
 */
package org.daldador.application.desktop;

import org.daldador.math.Size;

public class DisplaySettings
{
//Attributes
	private boolean fullscreen = false;
	private Size screenResolution = null;
	private Size glComponentSize = null;





//Public methods
	public DisplaySettings()
	{
		this(false, null, null);
	}

	public DisplaySettings(boolean fullscreen, Size screenResolution, Size glComponentSize)
	{
		this.fullscreen = fullscreen;
		
		this.screenResolution = screenResolution;
		this.glComponentSize = glComponentSize;
	}
	
	
	
	public void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
	}
	public boolean isFullscreen()
	{
		return fullscreen;
	}


	public DisplaySettings setScreenResolution(Size screenResolution)
	{
		// Passing null also turns fullscreen off.
		if(screenResolution != null)
		{
			this.screenResolution = screenResolution;
		}
		else
		{
			fullscreen = false;
			this.screenResolution = null;
		}
		return this;
	}
	public /*by reference*/ Size getScreenResolution()
	{
		// The default is stored, so later reads return the same Size object, and a caller that
		// changes it changes these settings.
		if(screenResolution == null) screenResolution = new Size(800, 600);
		
		return screenResolution;
	}


	public DisplaySettings setGLComponentSize(Size glComponentSize)
	{
		this.glComponentSize = glComponentSize;
		return this;
	}
	public /*by reference*/ Size getGLComponentSize()
	{
		if(glComponentSize == null) glComponentSize = new Size(640, 480);
		
		return glComponentSize;
	}
}
