/*
 * Wraps a JOGL GLCanvas as a scene target. init maps the requested display capabilities to JOGL
 * capabilities and creates the canvas, sharing the context of a passed Jsr231Api when there is
 * one. It then points the rendering loop at canvas.display() and registers the base class as the
 * GL event listener, so each repaint reaches the scene's init, reshape and render calls. init may
 * run only once per instance, and getComponent hands the canvas to the scene layer.
 */
package org.daldador.scene.target.jsr231;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;

import org.daldador.application.IGLApplication;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.jsr231.Jsr231Api;
import org.daldador.scene.IComponent;
import org.daldador.scene.IScene;
import org.daldador.util.awt.ComponentWrapper;

/**
 * 
 * GLCanvas scene
 * 
 */
public class GLCanvas_jsr231 extends Jsr231SceneTarget<GLCanvas>
{
	private GLCanvas canvas = null;

	/**
	 * Create GLCanvas scene
	 * 
	 * @param application
	 *            reference to your application
	 */
	public GLCanvas_jsr231(IGLApplication application)
	{
		super(application);
	}

	/**
	 * {@inheritDoc}
	 */
	public void init(IScene scene, DisplayCapabilities capabilities, IGLApi api)
	{
		// canvas is assigned only by this method, so a non-null value means init already ran; the
		// base init also refuses a second call.
		if(canvas != null)
			throw new RuntimeException("Already initialized.");

		// Any api that is not a Jsr231Api, null included, is not passed on, and the base receives
		// null as the parent api.
		if(api instanceof Jsr231Api)
			super.init(scene, capabilities, (Jsr231Api)api);
		else
			super.init(scene, capabilities, null);

		GLCapabilities caps = createGLCapabilities(capabilities);

		if(api instanceof Jsr231Api) {
			// The third argument is JOGL's share context; using the parent drawable's context lets
			// this canvas use the GL objects created there.
			canvas = new GLCanvas(caps, null, ((Jsr231Api)api).getGLAutoDrawable().getContext(), null);
		}else
			canvas = new GLCanvas(caps);

		// The rendering loop paints by calling canvas.display(), which JOGL routes to the display
		// callback of the listener added below.
		renderingLoop.setDisplayable(new RenderingLoop.Displayable() {
			public final void display() {
				canvas.display();
			}
		});

		//Set GLEventListener
		canvas.addGLEventListener(this);
	}

	/**
	 * Copies each bit count one to one; null capabilities return JOGL's default capabilities
	 * unchanged. For multisampling, getNumSampleBuffers() of 4 sets 4 samples with sample buffers
	 * on, while 0 or a negative value turns sample buffers off with 0 samples.
	 */
	protected static GLCapabilities createGLCapabilities(DisplayCapabilities capabilities)
	{
		GLCapabilities caps = new GLCapabilities();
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
			if(capabilities.getNumSampleBuffers() > 0) {
				caps.setNumSamples(capabilities.getNumSampleBuffers());
				caps.setSampleBuffers(true);
			}else {
				caps.setNumSamples(0);
				caps.setSampleBuffers(false);
			}
		}
		return caps;
	}

	/**
	 * {@inheritDoc}
	 */
	public IComponent getComponent()
	{
		// A new wrapper is built on each call; before init it wraps a null canvas.
		return new ComponentWrapper(canvas);
	}
}
