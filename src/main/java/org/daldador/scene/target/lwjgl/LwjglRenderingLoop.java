package org.daldador.scene.target.lwjgl;

import javax.swing.SwingUtilities;

import org.daldador.opengl.RenderingLoop;

/**
 * 
 * Internal LWJGL rendering loop.
 * 
 * <br>Request ending of rendering loop if the rendering loop is stopped and current thread is <b>NOT</b> 
 *         <br>a swing event dispatch thread.
 *
 */
final class LwjglRenderingLoop extends RenderingLoop
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isWaitLoopEnd()
	{
		// Ends only when stopped and off the Swing event thread, so the event thread is never
		// blocked waiting for the loop.
		if(super.isWaitLoopEnd() && SwingUtilities.isEventDispatchThread() == false)
			return true;
		return false;
	}
}
