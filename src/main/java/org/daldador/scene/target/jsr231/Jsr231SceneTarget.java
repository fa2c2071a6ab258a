/*
 * Shared base for the JSR-231 targets, adapting JOGL's GLEventListener callbacks to the IScene
 * lifecycle. Subclasses call init(scene, capabilities, api) before registering themselves as a
 * listener. JOGL then calls init(drawable) when the context is created, reshape on resize and
 * display for each frame. Each callback refreshes the Jsr231Api with the current drawable before
 * passing it to the scene. Input listeners are forwarded to the drawable held by the api, and the
 * Jsr231RenderingLoop is left for subclasses to attach to their component.
 */
package org.daldador.scene.target.jsr231;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

import org.daldador.application.IGLApplication;
import org.daldador.math.Size;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.jsr231.Jsr231Api;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;

abstract class Jsr231SceneTarget<T extends Component> implements GLEventListener, ISceneTarget
{
	private final IGLApplication application;
	private IScene scene;
	private DisplayCapabilities capabilities;
	/**
	 * Built in init and null before it, so the callbacks and listener methods below need init to
	 * have run.
	 */
	private Jsr231Api jsr231Api;
	protected final RenderingLoop renderingLoop;

	public Jsr231SceneTarget(IGLApplication application)
	{
		this.application = application;
		this.renderingLoop = new Jsr231RenderingLoop();
	}

	protected void init(IScene scene, DisplayCapabilities capabilities, Jsr231Api api)
	{
		// scene is non-null after one init, so a second call throws; an init given a null scene
		// would not block a later one.
		if(this.scene != null)
			throw new RuntimeException("Already initialized");
		this.scene = scene;
		this.capabilities = capabilities;
		// The api wraps this target together with the optional parent api; every GL callback
		// updates it with the drawable in use.
		this.jsr231Api = new Jsr231Api(this, api);
	}

	public final void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {}

	/**
	 *{@inheritDoc}
	 */
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height)
	{
		// The drawable is stored in the api before the scene sees it, so the scene's GL calls go
		// to the drawable whose context JOGL made current for this callback.
		jsr231Api.update(drawable);
		scene.reshape(jsr231Api, x, y, width, height);
	}

	/**
	 *{@inheritDoc}
	 */
	public void init(GLAutoDrawable drawable)
	{
		//Force v-sync for jsr231 backend
		if(this.capabilities != null && this.capabilities.isForceVSync())
			drawable.getGL().setSwapInterval(capabilities.isVSync() ? 1 : 0);

		// Sends an explicit reshape with the component's current size before scene.init; for
		// example, a 640x480 component gives reshape(drawable, 0, 0, 640, 480) and then init.
		Size size = getComponent().getSize();
		reshape(drawable, 0, 0, size.getWidth(), size.getHeight());
		jsr231Api.update(drawable);
		scene.init(jsr231Api);
	}

	/**
	 *{@inheritDoc}
	 */
	public void display(GLAutoDrawable drawable)
	{
		jsr231Api.update(drawable);
		scene.render(jsr231Api);
	}

	/**
	 *{@inheritDoc}
	 */
	public void addKeyListener(KeyListener listener)
	{
		// This and the other listener methods delegate to the drawable reported by jsr231Api, so
		// they rely on init having run.
		jsr231Api.getGLAutoDrawable().addKeyListener(listener);
	}

	/**
	 *{@inheritDoc}
	 */
	public void removeKeyListener(KeyListener listener)
	{
		jsr231Api.getGLAutoDrawable().removeKeyListener(listener);
	}

	/**
	 *{@inheritDoc}
	 */
	public void addMouseListener(MouseListener listener)
	{
		jsr231Api.getGLAutoDrawable().addMouseListener(listener);
	}

	/**
	 *{@inheritDoc}
	 */
	public void removeMouseListener(MouseListener listener)
	{
		jsr231Api.getGLAutoDrawable().removeMouseListener(listener);
	}

	/**
	 *{@inheritDoc}
	 */
	public void addMouseMotionListener(MouseMotionListener listener)
	{
		jsr231Api.getGLAutoDrawable().addMouseMotionListener(listener);
	}

	/**
	 *{@inheritDoc}
	 */
	public void removeMouseMotionListener(MouseMotionListener listener)
	{
		jsr231Api.getGLAutoDrawable().removeMouseMotionListener(listener);
	}

	/**
	 *{@inheritDoc}
	 */
	public Jsr231Api getGLApi()
	{
		return jsr231Api;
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
		return GLApiName.JSR231;
	}

	/**
	 *{@inheritDoc}
	 */
	public RenderingLoop getRenderingLoop()
	{
		return renderingLoop;
	}
}
