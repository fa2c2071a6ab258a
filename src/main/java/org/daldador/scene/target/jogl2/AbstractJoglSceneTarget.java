/*
 * Adapts a scene to JOGL's GLEventListener callbacks and is the common base of the AWT, Swing and
 * NEWT scene targets. A subclass calls init(scene, capabilities, api) once and then registers this
 * object with its drawable. JOGL later calls init, reshape and display, and each callback first
 * refreshes the shared Jogl2Api with the current drawable before handing it to the scene. Input
 * listener calls go through the subclass's getComponent().
 */
package org.daldador.scene.target.jogl2;

import java.awt.Component;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import org.daldador.application.IGLApplication;
import org.daldador.io.event.KeyListener;
import org.daldador.io.event.MouseListener;
import org.daldador.io.event.MouseMotionListener;
import org.daldador.math.Size;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.jogl2.Jogl2Api;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;

abstract class AbstractJoglSceneTarget<T extends Component> implements GLEventListener, ISceneTarget {

	private final IGLApplication application;
	private IScene scene;
	private DisplayCapabilities capabilities;
	private Jogl2Api api;	
	
	protected final RenderingLoop renderingLoop;
	
	public AbstractJoglSceneTarget(IGLApplication application) {
		this.application = application;
		this.renderingLoop = new EdtAwareRenderingLoop();
	}
	
	protected void init(IScene scene, DisplayCapabilities capabilities, Jogl2Api api) {
		// Initialization is detected through a non-null scene, and a second call throws before any
		// field changes.
		if(this.scene != null)
			throw new RuntimeException("Already initialized");
		this.scene = scene;
		this.capabilities = capabilities;
		// The given api, which may be null, is wrapped in a new Jogl2Api bound to this target, so
		// getGLApi() returns that wrapper and not the caller's own object.
		this.api = new Jogl2Api(this, api);
	}
	
	@Override
	public final void dispose(GLAutoDrawable drawable) { }

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		api.update(drawable);
		scene.reshape(api, x, y, width, height);
	}

	public void init(GLAutoDrawable drawable) {
		// The swap interval is set only when vsync is forced: 1 syncs buffer swaps to the display
		// refresh and 0 turns syncing off.
		if(capabilities != null && capabilities.isForceVSync())
			drawable.getGL().setSwapInterval(capabilities.isVSync() ? 1 : 0);
		Size size = getComponent().getSize();
		// The scene gets its size through reshape before its own init, at origin 0,0 with the
		// component's current width and height.
		reshape(drawable, 0, 0, size.getWidth(), size.getHeight());

		api.update(drawable);
		scene.init(api);
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		api.update(drawable);
		scene.render(api);
	}

	public void addKeyListener(KeyListener listener) {
		getComponent().addKeyListener(listener);
	}
	
	public void removeKeyListener(KeyListener listener) {
		getComponent().removeKeyListener(listener);
	}
	
	public void addMouseListener(MouseListener listener) {
		getComponent().addMouseListener(listener);
	}
	public void removeMouseListener(MouseListener listener) {
		getComponent().removeMouseListener(listener);
	}

	public void addMouseMotionListener(MouseMotionListener listener) {
		getComponent().addMouseMotionListener(listener);
	}
	public void removeMouseMotionListener(MouseMotionListener listener) {
		getComponent().removeMouseMotionListener(listener);
	}
	
	@Override
	public IScene getScene() {
		return scene;
	}

	@Override
	public IGLApplication getGLApplication() {
		return application;
	}

	@Override
	public Jogl2Api getGLApi() {
		return api;
	}

	@Override
	public DisplayCapabilities getGLCapabilities() {
		return capabilities;
	}

	@Override
	public GLApiName getGLApiName() {
		return GLApiName.JOGL2;
	}
	
	@Override
	public RenderingLoop getRenderingLoop() {
		return renderingLoop;
	}
}
