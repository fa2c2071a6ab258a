/*
 * Ties a scene to its drawing surface: init binds the scene, display capabilities and GL API, and
 * the getters expose these with the loop, application and component.
 */
package org.daldador.scene;

import org.daldador.application.IGLApplication;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.RenderingLoop;

public interface ISceneTarget {

	void init(IScene scene, DisplayCapabilities capabilities, IGLApi api);
	
	IScene getScene();
	
	
	IGLApi getGLApi();

	DisplayCapabilities getGLCapabilities();

	RenderingLoop getRenderingLoop();

	IGLApplication getGLApplication();

	IComponent getComponent();

	GLApiName getGLApiName();

}
