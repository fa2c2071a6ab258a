/*
 * Sets up a scene the same way as the canvas target but with a Swing GLJPanel. The base class gets
 * the scene and api, and the panel is built from GLCanvas_jogl2's capabilities, shares a passed
 * Jogl2Api's context and is painted by the rendering loop. Only GL events are registered, so no
 * component or focus events trigger repaints.
 */
package org.daldador.scene.target.jogl2;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.awt.GLJPanel;

import org.daldador.application.IGLApplication;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.jogl2.Jogl2Api;
import org.daldador.scene.IComponent;
import org.daldador.scene.IScene;
import org.daldador.util.awt.ComponentWrapper;

public class GLJPanel_jogl2 extends AbstractJoglSceneTarget<GLJPanel> {

	private GLJPanel panel = null;
	
	public GLJPanel_jogl2(IGLApplication application) {
		super(application);
	}
	
	@Override
	public void init(IScene scene, DisplayCapabilities capabilities, IGLApi api) {
		if(panel != null)
			throw new IllegalStateException("Already initialized.");
		
		if(api instanceof Jogl2Api)
			super.init(scene, capabilities, (Jogl2Api)api);
		else
			super.init(scene, capabilities, null);

		GLCapabilities caps = GLCanvas_jogl2.createGLCapabilities(capabilities);
				
		panel = new GLJPanel(caps);
		if(api instanceof Jogl2Api)
			panel.setSharedContext(((Jogl2Api)api).getGLAutoDrawable().getContext());
		
		renderingLoop.setDisplayable(new RenderingLoop.Displayable() {
			@Override
			public final void display() {
				panel.display();
			}});
		
		panel.addGLEventListener(this);
	}

	@Override
	public IComponent getComponent() {
		return new ComponentWrapper(panel);
	}
}
