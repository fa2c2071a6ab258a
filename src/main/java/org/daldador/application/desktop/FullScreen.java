/*
 * Works out and applies full-screen display modes on the default screen device through AWT.
 * enterFullscreen and exitFullscreen switch the given window in and out of full-screen mode and
 * log any failure instead of throwing it. listResolutions gathers the device's resolutions.
 * findClosestResolution matches a requested size against that list. findDisplayMode turns display
 * settings into a supported mode through findMatchingMode, loosening the criteria step by step.
 */
package org.daldador.application.desktop;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Vector;

import org.daldador.application.DisplayMode;
import org.daldador.io.log.ErrorOutput;
import org.daldador.math.InlineMath;
import org.daldador.math.Size;

final class FullScreen {
	
	
	public static void enterFullscreen(Window window, DisplayMode displayMode) {
		// The project's mode values are copied into an AWT mode before any device call, so a
		// failure in the later steps is caught and logged.
		java.awt.DisplayMode AWTDisplayMode = new java.awt.DisplayMode(displayMode.width, displayMode.height, displayMode.bitDepth, displayMode.refreshRate);
		try {
			GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			//Enter full screen mode
			device.setFullScreenWindow(window);
			// The window is set full-screen first because AWT only lets the display mode change
			// while a full-screen window is active.
			device.setDisplayMode(AWTDisplayMode);
		}catch(Exception e) {
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, e, "Fullscreen fails");
		}
	}
	public static void exitFullscreen() {
		//Exit full screen mode
		try {
			GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			// Passing null leaves full-screen mode and returns the device to windowed use.
			device.setFullScreenWindow(null);
		}catch(Exception e) {
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, e, "Fullscreen fails");
		}
	}
	
	
	///////////////screen resolution////////////////
	protected static Vector<Size> listResolutions() {
		int width, height;
		Vector<Size> resolutions = new Vector<Size>();

		java.awt.DisplayMode[] AWTModes = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayModes();
		// Each mode adds at most one entry, and entries keep the order in which they first appear.
		for(java.awt.DisplayMode mode : AWTModes) {
			width = mode.getWidth();
			height = mode.getHeight();
			Size newSize = new Size(width, height);

			//Add if it doesn't already exist
			if(resolutions.indexOf(newSize) == -1)
				resolutions.add(newSize);
		}

		return resolutions;
	}
	protected static Size findClosestResolution(Size size) {
		Vector<Size> resolutions = listResolutions();
		//Exact match?
		for(Size resolution : resolutions) {
			// The argument is returned rather than the list entry.
			if(resolution.equals(size))
				return size;
		}

		//Then find closest
		Size closest = null;
		int xdiff, ydiff;
		int bestXDiff = Integer.MAX_VALUE;
		int bestYDiff = Integer.MAX_VALUE;
		for(Size resolution : resolutions) {
			xdiff = InlineMath.abs(size.getWidth() - resolution.getWidth());
			ydiff = InlineMath.abs(size.getHeight() - resolution.getHeight());
			// A candidate replaces the current best only when neither its width gap nor its height
			// gap is larger. For 1000x700 against 800x600 then 1024x768, the gaps are 200/100 and
			// then 24/68, so 1024x768 wins. Against 1024x600 then 800x768, the gaps are 24/100 and
			// 200/68, so 1024x600 stays.
			if((closest == null) || (xdiff <= bestXDiff && ydiff <= bestYDiff)) {
				closest = resolution;
				bestXDiff = xdiff;
				bestYDiff = ydiff;
			}
		}
		// This is reached only when the device reports no modes; the requested size is then used
		// as it is.
		if(closest == null) {
			ErrorOutput.println(ErrorOutput.ErrorLevel.Warning, "Supported resolution not found");
			closest = size;
		}
		return closest;
	}
	
	
	protected static DisplayMode findDisplayMode(DisplaySettings displaySettings) {
		// Null means the settings ask for windowed mode.
		if(!displaySettings.isFullscreen())
			return null;

		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		java.awt.DisplayMode[] AWTDisplayModes = device.getDisplayModes();

		int desiredWidth = 0;
		int desiredHeight = 0;
		int desiredRefreshRate = 0;
		int desiredBitDepth = 0;
		desiredWidth = displaySettings.getScreenResolution().getWidth();
		desiredHeight = displaySettings.getScreenResolution().getHeight();
		// Bit depth and refresh rate come from the device's current mode, not from the settings.
		desiredBitDepth = device.getDisplayMode().getBitDepth();
		desiredRefreshRate = device.getDisplayMode().getRefreshRate();

		//First try to find an exact match
		java.awt.DisplayMode AWTMode = findMatchingMode(AWTDisplayModes, desiredWidth, desiredHeight, desiredBitDepth, desiredRefreshRate);

		if(AWTMode == null) {
			//Same resolution, any bit depth and refresh rate
			AWTMode = findMatchingMode(AWTDisplayModes, desiredWidth, desiredHeight, -1, -1);
		}

		if(AWTMode == null) {
			//Failed to find preferred width/height. Try the desired width with any height.
			AWTMode = findMatchingMode(AWTDisplayModes, desiredWidth, -1, -1, -1);
		}

		if(AWTMode == null) {
			//Failed to find closest match. Use the first available mode.
			AWTMode = findMatchingMode(AWTDisplayModes, -1, -1, -1, -1);
		}

		// A search with every criterion at -1 matches the first mode in the array.
		return new DisplayMode(AWTMode.getWidth(), AWTMode.getHeight(), AWTMode.getBitDepth(), AWTMode.getRefreshRate());
	}
	/**
	 * Returns the first mode in array order that passes every criterion. A target of -1 accepts
	 * any value for that field.
	 */
	private static java.awt.DisplayMode findMatchingMode(java.awt.DisplayMode[] AWTDisplayModes, int targetWidth, int targetHeight, int targetBitDepth, int targetRefreshRate) {
		for(java.awt.DisplayMode AWTDisplayMode : AWTDisplayModes) {
			//Find matching mode, -1 matches any value
			if((targetWidth == -1 || AWTDisplayMode.getWidth() == targetWidth) && 
				(targetHeight == -1 || AWTDisplayMode.getHeight() == targetHeight) && 
				(targetRefreshRate == -1 || AWTDisplayMode.getRefreshRate() == targetRefreshRate) &&
				(targetBitDepth == -1 || AWTDisplayMode.getBitDepth() == targetBitDepth)) {
				return AWTDisplayMode;
			}
		}

		return null;
	}
	

}
