/*
 * Shared base for the LWJGL targets: init stores the scene, the capabilities and a new LwjglApi,
 * and the subclass's GL callbacks are turned into scene calls. Resizes arrive through
 * reshapeDelayed, which only records the rectangle. initGL and paintGL apply that rectangle while
 * the context is current and then hand the api to the scene. Subclasses provide the context
 * through getGLContext.
 */
package org.daldador.scene.target.lwjgl;

import org.daldador.application.IGLApplication;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGLContext;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.lwjgl.LwjglApi;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;
import org.lwjgl.opengl.Display;

abstract class LwjglSceneTarget implements ISceneTarget
{
	private final IGLApplication application;
	private IScene scene;
	private DisplayCapabilities capabilities;
	private LwjglApi lwjglApi;
	/**
	 * The four delayed fields keep only the latest requested rectangle, so several resizes between
	 * frames collapse into one scene reshape.
	 */
	private boolean reshapePending = false;
	private int delayedX = 0;
	private int delayedY = 0;
	private int delayedWidth = 0;
	private int delayedHeight = 0;
	protected final RenderingLoop renderingLoop;

	public LwjglSceneTarget(IGLApplication application)
	{
		this.application = application;
		this.renderingLoop = new LwjglRenderingLoop();
	}

	/**
	 * Unlike the JSR-231 base, nothing blocks a repeated call; each call replaces the scene, the
	 * capabilities and the api.
	 */
	protected void init(IScene scene, DisplayCapabilities capabilities, LwjglApi api)
	{
		this.scene = scene;
		this.capabilities = capabilities;
		this.lwjglApi = new LwjglApi(this, api);
	}

	/**
	 *{@inheritDoc}
	 */
	public void reshape(int x, int y, int width, int height)
	{
		scene.reshape(lwjglApi, x, y, width, height);
	}

	/**
	 * Only stores the rectangle and raises the flag; the last call before the next initGL or
	 * paintGL wins.
	 */
	protected void reshapeDelayed(int x, int y, int width, int height)
	{
		delayedX = x;
		delayedY = y;
		delayedWidth = width;
		delayedHeight = height;
		reshapePending = true;
	}

	/**
	 * Applies any pending reshape first, then v-sync, then refreshes the api and calls scene.init,
	 * so the scene receives its size before init.
	 */
	protected void initGL()
	{
		applyPendingReshape();

		//Force v-sync for lwjgl backend
		if(this.capabilities != null && this.capabilities.isForceVSync()) {
			Display.setVSyncEnabled(capabilities.isVSync());
		}

		lwjglApi.update(getGLContext());
		scene.init(lwjglApi);
	}

	protected void paintGL()
	{
		// Refreshes the api from the current context before applying a pending reshape, so the
		// reshape and the render that follows receive the same updated api.
		lwjglApi.update(getGLContext());
		applyPendingReshape();
		scene.render(lwjglApi);
	}

	private void applyPendingReshape()
	{
		// The flag is cleared before reshape runs, so a reshapeDelayed issued during that reshape
		// is kept for the next frame.
		if(reshapePending) {
			reshapePending = false;
			reshape(delayedX, delayedY, delayedWidth, delayedHeight);
		}
	}

	abstract protected IGLContext getGLContext();

	/**
	 *{@inheritDoc}
	 */
	public LwjglApi getGLApi()
	{
		return lwjglApi;
	}

	/**
	 *{@inheritDoc}
	 */
	public IScene getScene()
	{
		return scene;
	}

	/**
	 *{@inheritDoc}
	 */
	public IGLApplication getGLApplication()
	{
		return application;
	}

	/**
	 *{@inheritDoc}
	 */
	public DisplayCapabilities getGLCapabilities()
	{
		return capabilities;
	}

	/**
	 *{@inheritDoc}
	 */
	public GLApiName getGLApiName()
	{
		return GLApiName.LWJGL;
	}

	/**
	 *{@inheritDoc}
	 */
	public RenderingLoop getRenderingLoop()
	{
		return renderingLoop;
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// When this target is garbage-collected, its rendering loop is stopped.
		getRenderingLoop().stop();
		super.finalize();
	}
}
