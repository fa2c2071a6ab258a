/*
 * Builds an AWT GLCanvas for a scene and drives it through the base listener. init first records
 * the scene and api in the base class, then creates the canvas with capabilities derived from
 * DisplayCapabilities. It shares the GL context of a passed Jogl2Api's drawable, points the
 * rendering loop at canvas.display(), and registers for component, focus and GL events. Showing,
 * resizing, moving or focusing the canvas forces an immediate repaint.
 */
package org.daldador.scene.target.jogl2;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;

import org.daldador.application.IGLApplication;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.jogl2.Jogl2Api;
import org.daldador.scene.IComponent;
import org.daldador.scene.IScene;
import org.daldador.util.awt.ComponentWrapper;

public class GLCanvas_jogl2 extends AbstractJoglSceneTarget<GLCanvas> implements ComponentListener, FocusListener {

	private GLCanvas canvas = null;

	public GLCanvas_jogl2(IGLApplication application) {
		super(application);
	}

	public void init(IScene scene, DisplayCapabilities capabilities, IGLApi api) {
		if(canvas != null)
			throw new RuntimeException("Already initialized.");
		
		if(api instanceof Jogl2Api)
			super.init(scene, capabilities, (Jogl2Api)api);
		else
			super.init(scene, capabilities, null);

		GLCapabilities caps = createGLCapabilities(capabilities);
				
		canvas = new GLCanvas(caps);
		// Sharing the context of the passed api's drawable lets GL objects such as textures and
		// buffers made there be used in this canvas too.
		if(api instanceof Jogl2Api)
			canvas.setSharedContext(((Jogl2Api)api).getGLAutoDrawable().getContext());
		
		renderingLoop.setDisplayable(new RenderingLoop.Displayable() {
			@Override
			public final void display() {
				canvas.display();
			}});
		
		canvas.addComponentListener(this);
		canvas.addFocusListener(this);
		canvas.addGLEventListener(this);
	}

	@Override
	public void componentShown(ComponentEvent e) {
		// A canvas that has just been shown is painted at once rather than waiting for the
		// rendering loop.
		canvas.display();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		canvas.display();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		canvas.display();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		
	}

	@Override
	public void focusGained(FocusEvent e) {
		canvas.display();
	}

	@Override
	public void focusLost(FocusEvent e) {
		
	}


	/**
	 * Always asks for the GL2 profile, and a null argument leaves JOGL's defaults for every bit
	 * count.
	 */
	static protected GLCapabilities createGLCapabilities(DisplayCapabilities capabilities) {
		GLProfile p = GLProfile.get("GL2");
		GLCapabilities caps = new GLCapabilities(p);
		if(capabilities != null) {
			caps.setDepthBits(capabilities.getNumDepthBits());
			caps.setStencilBits(capabilities.getNumStencilBits());

			caps.setRedBits(capabilities.getNumRedBits());
			caps.setGreenBits(capabilities.getNumGreenBits());
			caps.setBlueBits(capabilities.getNumBlueBits());
			caps.setAlphaBits(capabilities.getNumAlphaBits());

			caps.setAccumRedBits(capabilities.getNumAccumRedBits());
			caps.setAccumGreenBits(capabilities.getNumAccumGreenBits());
			caps.setAccumBlueBits(capabilities.getNumAccumBlueBits());
			caps.setAccumAlphaBits(capabilities.getNumAccumAlphaBits());

			caps.setHardwareAccelerated(capabilities.getHardwareAcceleration());

			// Multisampling only for a positive sample count, as in GLCanvas_jsr231.
			caps.setSampleBuffers(capabilities.getNumSampleBuffers() > 0);
			// For example, 4 turns sample buffers on with 4 samples, while 0 or -1 turns them off
			// with a count of 0.
			caps.setNumSamples(Math.max(0, capabilities.getNumSampleBuffers()));
		}
		
		return caps;
	}

	@Override
	public IComponent getComponent() {
		// Each call makes a new ComponentWrapper around the same canvas, and before init that
		// canvas is still null.
		return new ComponentWrapper(canvas);
	}
}
