/*
 * The Swing GLJPanel counterpart of the JSR-231 canvas target, which it follows step for step. A
 * repeated init fails with IllegalStateException rather than a plain RuntimeException.
 */
package org.daldador.scene.target.jsr231;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLJPanel;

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
 * GLJPanel scene
 * 
 */
public class GLJPanel_jsr231 extends Jsr231SceneTarget<GLJPanel>
{
	private GLJPanel panel = null;

	/**
	 * Creates GLJPanel scene
	 * 
	 * @param application
	 *            reference to your application
	 */
	public GLJPanel_jsr231(IGLApplication application)
	{
		super(application);
	}

	/**
	 * {@inheritDoc}
	 */
	public void init(IScene scene, DisplayCapabilities capabilities, IGLApi api)
	{
		if(panel != null)
			throw new IllegalStateException("Already initialized.");

		if(api instanceof Jsr231Api)
			super.init(scene, capabilities, (Jsr231Api)api);
		else
			super.init(scene, capabilities, null);

		// Reuses the canvas target's mapping, so both JSR-231 targets request the same
		// capabilities for the same DisplayCapabilities.
		GLCapabilities caps = GLCanvas_jsr231.createGLCapabilities(capabilities);

		if(api instanceof Jsr231Api) {
			// The third argument is the share context; without a Jsr231Api it is null, and the
			// panel's context shares with none.
			panel = new GLJPanel(caps, null, ((Jsr231Api)api).getGLAutoDrawable().getContext());
		}else
			panel = new GLJPanel(caps, null, null);

		// The loop repaints through panel.display(), which invokes this listener's display
		// callback.
		renderingLoop.setDisplayable(new RenderingLoop.Displayable() {
			public final void display() {
				panel.display();
			}
		});

		//Set GLEventListener
		panel.addGLEventListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComponent getComponent()
	{
		return new ComponentWrapper(panel);
	}
}
