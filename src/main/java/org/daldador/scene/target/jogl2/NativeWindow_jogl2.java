/*
 * Acts as both the application and the scene target for a NEWT GLWindow, with no AWT or Swing
 * component involved. getWindow() creates the window lazily on first need, and most accessors go
 * through it. init(scene, ...) wires the rendering loop to window.display(), adds a keep-alive
 * thread and an end hook, registers this object for GL events and starts the loop. run() then
 * makes the window visible. Closing the window stops the loop, and the loop's end destroys the
 * window.
 */
package org.daldador.scene.target.jogl2;

import com.jogamp.newt.opengl.GLWindow;

import java.awt.Component;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;

import org.daldador.application.DisplayMode;
import org.daldador.application.IGLApplication;
import org.daldador.io.event.FocusListener;
import org.daldador.io.event.KeyListener;
import org.daldador.io.event.MouseListener;
import org.daldador.io.event.MouseMotionListener;
import org.daldador.io.event.MouseWheelListener;
import org.daldador.math.Point;
import org.daldador.math.Size;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.jogl2.Jogl2Api;
import org.daldador.scene.IComponent;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;

public class NativeWindow_jogl2 extends AbstractJoglSceneTarget<Component> implements IGLApplication {

	private ISceneTarget sceneTarget;
	private GLWindow window;
	
	public NativeWindow_jogl2() {
		// No separate application exists here: this object is its own application, and
		// getGLApplication() returns this.
		super(null);
	}

	@Override
	public void init(IScene scene, DisplayCapabilities capabilities, IGLApi api) {
		// There is no guard of its own here, so only the base class's scene check rejects a
		// repeated call.
		if(api instanceof Jogl2Api)
			super.init(scene, capabilities, (Jogl2Api)api);
		else
			super.init(scene, capabilities, null);

		renderingLoop.setDisplayable(new RenderingLoop.Displayable() {
			@Override
			public final void display() {
				GLWindow windowTmp;
				if((windowTmp = getWindow()) != null)
					windowTmp.display();
			}});
		
		renderingLoop.addListener(new RenderingLoop.RenderingLoopListener() {
			// The loop's thread and NEWT's are daemons, so a plain thread keeps the program
			// running until the loop ends.
			public final void onStart() {
				final Thread loop = Thread.currentThread();
				Thread keepAlive = new Thread("KeepAlive-" + loop.getName()) {
					@Override
					public void run() {
						try {
							// An interrupt ends the wait early and silently, and after that this
							// thread no longer keeps the process open.
							loop.join();
						} catch(InterruptedException e) { }
					}};
				keepAlive.setDaemon(false);
				keepAlive.start();
			}
			// When the loop ends, the window is destroyed but kept, with its GL event listener
			// and input adapters; run() makes it anew.
			public final void onEnd() {
				if(window != null) {
					window.destroy();
				}
			}
		});
		
		// The GL listener is added before the loop starts, so no display driven by the loop runs
		// without it.
		getWindow().addGLEventListener(this);
		getRenderingLoop().start();
	}
	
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
		}
		
		return caps;
	}

	@Override
	public IComponent getComponent() {
		// Each call builds a fresh IComponent over the shared window. It has no AWT component, and
		// it is passed to the adapters as the source of converted events.
		return new IComponent() {

			@Override
			public Object getAwtComponent() {
				return null;
			}

			@Override
			public Point getLocation() {
				// Reading the position or the size creates the window if it does not exist yet.
				GLWindow w = getWindow();
				return new Point(w.getX(), w.getY());
			}

			@Override
			public Size getSize() {
				GLWindow w = getWindow();
				return new Size(w.getWidth(), w.getHeight());
			}

			@Override
			public void addKeyListener(KeyListener listener) {
				getWindow().addKeyListener(new KeyListenerAdapter(listener, this));
			}

			@Override
			public void addMouseListener(MouseListener listener) {
				getWindow().addMouseListener(new MouseListenerAdapter(listener, this));
			}

			@Override
			public void addMouseMotionListener(MouseMotionListener listener) {
				// NEWT has a single mouse listener type, so the motion and wheel adapters are
				// added as mouse listeners too, and the remove methods tell them apart by class.
				getWindow().addMouseListener(new MouseMotionListenerAdapter(listener, this));
			}

			@Override
			public void addMouseWheelListener(MouseWheelListener listener) {
				getWindow().addMouseListener(new MouseWheelListenerAdapter(listener, this));
			}

			// Focus listeners are accepted and ignored, both when added and when removed.
			@Override
			public void addFocusListener(FocusListener listener) { }

			@Override
			public void removeKeyListener(KeyListener listener) {
				GLWindow w = getWindow();
				// Only the first adapter wrapping this exact listener is removed. A listener added
				// twice needs two removals, and an unknown one is ignored.
				for(com.jogamp.newt.event.KeyListener l : w.getKeyListeners())
					if(l instanceof KeyListenerAdapter)
						if(((KeyListenerAdapter)l).listener == listener) {
							w.removeKeyListener(l);
							return;
						}
			}

			@Override
			public void removeMouseListener(MouseListener listener) {
				GLWindow w = getWindow();
				for(com.jogamp.newt.event.MouseListener l : w.getMouseListeners())
					if(l instanceof MouseListenerAdapter)
						if(((MouseListenerAdapter)l).listener == listener) {
							w.removeMouseListener(l);
							return;
						}
			}

			@Override
			public void removeMouseMotionListener(MouseMotionListener listener) {
				GLWindow w = getWindow();
				for(com.jogamp.newt.event.MouseListener l : w.getMouseListeners())
					if(l instanceof MouseMotionListenerAdapter)
						if(((MouseMotionListenerAdapter)l).listener == listener) {
							w.removeMouseListener(l);
							return;
						}
			}

			@Override
			public void removeMouseWheelListener(MouseWheelListener listener) {
				GLWindow w = getWindow();
				for(com.jogamp.newt.event.MouseListener l : w.getMouseListeners())
					if(l instanceof MouseWheelListenerAdapter)
						if(((MouseWheelListenerAdapter)l).listener == listener) {
							w.removeMouseListener(l);
							return;
						}
			}

			@Override
			public void removeFocusListener(FocusListener listener) { }

			@Override
			public void requestFocus() {
				getWindow().requestFocus();
			}

			@Override
			public void setSize(int width, int height) {
				getWindow().setSize(width, height);
			}
		};
	}

	@Override
	public IGLApplication getGLApplication() {
		return this;
	}

	private GLWindow getWindow() {
		if(window == null) {
			// The window always gets the GL2 defaults, and the DisplayCapabilities given to init
			// are not applied here.
			GLCapabilities caps = GLCanvas_jogl2.createGLCapabilities(null);
			// Set before the display is created, so NEWT runs this window's events on its own
			// event dispatch thread.
			com.jogamp.newt.NewtFactory.setUseEDT(true);
			// A null display name takes the default display, and screen 0 is used.
			window = GLWindow.create(com.jogamp.newt.NewtFactory.createWindow(
					com.jogamp.newt.NewtFactory.createScreen(
							com.jogamp.newt.NewtFactory.createDisplay(null), 0
					), caps
			));
			// Closing the window stops the loop, as closing a GLFrame does. The stop runs on its
			// own thread: it waits for the loop's end, whose window.destroy() needs NEWT's EDT.
			window.addWindowListener(new com.jogamp.newt.event.WindowAdapter() {
				@Override
				public void windowDestroyNotify(com.jogamp.newt.event.WindowEvent e) {
					new Thread() {
						@Override
						public void run() {
							getRenderingLoop().stop();
						}}.start();
				}});
		}
		return window;
	}

	@Override
	public void setDisplayMode(DisplayMode mode) {
		// Any non-null mode switches to fullscreen and null switches back to windowed; the mode's
		// own fields are not read.
		getWindow().setFullscreen(mode != null);
	}

	@Override
	public void init(ISceneTarget sceneTarget) {
		this.sceneTarget = sceneTarget;
		// Creates the window now so that later calls find it ready.
		getWindow();
	}

	@Override
	public ISceneTarget getSceneTarget() {
		return sceneTarget;
	}

	@Override
	public void run() {
		// Only shows the window, because the scene init has already started the rendering loop.
		getWindow().setVisible(true);
	}

	@Override
	public void exit() {
		// The loop is stopped only when a window exists. The process then exits with status 0 in
		// every case.
		if(window != null)
			getRenderingLoop().stop();
		System.exit(0);
	}
}
