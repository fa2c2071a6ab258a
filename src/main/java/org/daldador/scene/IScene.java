/*
 * Lifecycle of a drawn scene: init when a GL context is ready, reshape on size changes, render
 * each frame, plus view, input and timer access.
 */
package org.daldador.scene;

import org.daldador.io.input.IInput;
import org.daldador.opengl.IGLApi;
import org.daldador.timer.ITimer;
import org.daldador.view.ModelView;
import org.daldador.view.Projection;
import org.daldador.view.Viewport;

public interface IScene {

	void init(IGLApi api);

	void render(IGLApi api);

	void reshape(IGLApi api, int x, int y, int width, int height);

	
	Viewport getViewport();
	
	Projection getProjection();
	
	ModelView getModelView();
	
	
	IInput getInput();

	ITimer getTimer();
	
}
