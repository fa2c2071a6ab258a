package org.daldador.scene.target.jogl2;

import com.jogamp.opengl.GLContext;
import javax.swing.SwingUtilities;

import org.daldador.opengl.RenderingLoop;

final class EdtAwareRenderingLoop extends RenderingLoop {
	
	// Only wait for the loop end when not on a GL context thread nor on the EDT
	@Override
	protected final boolean isWaitLoopEnd() {
		// All three conditions must hold; a false answer from the base is never turned into true.
		if(super.isWaitLoopEnd() && GLContext.getCurrent() == null && !SwingUtilities.isEventDispatchThread())
			return true;
		return false;
	}
}
