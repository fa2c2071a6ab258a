package org.daldador.scene.target.jsr231;

import javax.media.opengl.GLContext;
import javax.swing.SwingUtilities;

import org.daldador.opengl.RenderingLoop;

/**
 * 
 * Internal <b>JSR-231</b> rendering loop.
 * 
 * <br>Request ending of rendering loop if the rendering loop is stopped, no GL context is current and current thread is <b>NOT</b> 
 *         <br>a swing event dispatch thread.
 *
 */
final class Jsr231RenderingLoop extends RenderingLoop
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean isWaitLoopEnd()
	{
		// Ends the loop only when stopped, no GL context is current on this thread, and it is not
		// the Swing event thread, so waiting cannot block painting.
		if(super.isWaitLoopEnd() && GLContext.getCurrent() == null && SwingUtilities.isEventDispatchThread() == false)
			return true;
		return false;
	}
}
