package org.daldador.scene;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import org.daldador.application.DisplayMode;
import org.daldador.application.IGLApplication;
import org.daldador.application.desktop.Launcher;
import org.daldador.application.desktop.LauncherSettings;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.helper.ViewHelper;

/**
 * Shared GL test harness: shows a scene target's AWT component in a Frame, runs code inside the
 * scene's render (GL context current) and disposes everything again.
 */
public final class GLTestSupport
{
	/**
	 * Tests pick pixels by these sizes: (60, 45) is the middle and (119, 89) the top right.
	 */
	public static final int WIDTH = 120;
	public static final int HEIGHT = 90;
	
	/** A do-nothing application for the targets' constructors */
	public static final IGLApplication APP = new IGLApplication()
	{
		public void run() {}
		public void init(ISceneTarget sceneTarget) {}
		public void setDisplayMode(DisplayMode displayMode) {}
		public ISceneTarget getSceneTarget() {return null;}
		public void exit() {}
	};
	
	/** The scene of every harness target: counts its renders and runs a one-shot hook after Scene.render */
	public static class TestScene extends Scene
	{
		/**
		 * This is written on the render thread and read on the test thread, hence volatile.
		 */
		public volatile int renders = 0;
		volatile Function<IGLApi, ?> hook;
		
		public void render(IGLApi api)
		{
			// The hook runs after the scene's own render, so it sees the scene's projection and
			// viewport.
			super.render(api);
			renders++;
			// The hook is read once and cleared before it runs, so each hook runs in one render
			// only.
			Function<IGLApi, ?> h = hook;
			if(h != null)
			{
				hook = null;
				h.apply(api);
			}
		}
	}
	
	private GLTestSupport()
	{
	}
	
	/** Makes the target of that binding with a TestScene through Launcher.loadGLSceneTarget and shows it */
	public static ISceneTarget open(GLApiName apiName, boolean lightweight) throws Exception
	{
		LauncherSettings settings = new LauncherSettings(apiName).setGLScene(TestScene.class);
		settings.setGLSceneTargetLightweight(lightweight);
		return show(Launcher.loadGLSceneTarget(settings, APP));
	}
	
	/** Inits a target made by the caller with a new TestScene and shows it */
	public static ISceneTarget open(ISceneTarget target) throws Exception
	{
		target.init(new TestScene(), null, null);
		return show(target);
	}
	
	/** Shows a target already inited with a TestScene */
	public static ISceneTarget show(ISceneTarget target) throws Exception
	{
		Component component = (Component)target.getComponent().getAwtComponent();
		// AWT components are built and shown on the event thread. invokeAndWait returns only after
		// setVisible has run.
		EventQueue.invokeAndWait(() -> {
			Frame frame = new Frame("GLTestSupport");
			// pack() sizes the frame to this preferred size, which the tests compare with the
			// scene's viewport.
			component.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			frame.add(component);
			frame.pack();
			frame.setVisible(true);
		});
		return target;
	}
	
	/** Runs the action in the next render of the target's RenderingLoop and returns its result */
	public static <T> T inGL(ISceneTarget target, Function<IGLApi, T> action) throws Exception
	{
		CompletableFuture<T> result = new CompletableFuture<T>();
		((TestScene)target.getScene()).hook = api -> {
			try
			{
				// Every Throwable completes the future, so a failing action does not leave the
				// caller waiting 30 seconds.
				return result.complete(action.apply(api));
			}
			catch(Throwable e)
			{
				return result.completeExceptionally(e);
			}
		};
		target.getRenderingLoop().start();
		try
		{
			return result.get(30, TimeUnit.SECONDS);
		}
		catch(ExecutionException e)
		{
			// The cause is unwrapped so the test sees the action's own exception type and message.
			if(e.getCause() instanceof Exception)
				throw (Exception)e.getCause();
			throw (Error)e.getCause();
		}
		finally
		{
			// The loop is stopped in finally, also on timeout, so no render runs between calls.
			target.getRenderingLoop().stop();
		}
	}
	
	/** The pixel at x, y (from the bottom left) of ViewHelper.takeScreenshot, as 0xRRGGBB */
	public static int rgb(IGLApi api, int x, int y)
	{
		int c = ViewHelper.takeScreenshot(api).getColor(x, y);
		// The screenshot gives 0xBBGGRR. Swapping the outer bytes turns 0x0000ff into 0xff0000.
		return (c & 0xff) << 16 | (c & 0xff00) | (c >> 16 & 0xff);
	}
	
	/** Clicks the target's component with the left button at (x, y), then renders once */
	public static void click(ISceneTarget target, int x, int y) throws Exception
	{
		Component c = (Component)target.getComponent().getAwtComponent();
		EventQueue.invokeAndWait(() -> {
			// The press carries the button-down mask. The release has none, since the button is up
			// by then.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
		// The events are handled in a render, so one render runs before this returns.
		inGL(target, api -> null);
	}

	/** Starts the target's rendering loop, waits for ten more renders of its TestScene, stops it */
	public static void assertLoopRenders(ISceneTarget target) throws InterruptedException
	{
		TestScene scene = (TestScene)target.getScene();
		int renders = scene.renders;
		target.getRenderingLoop().start();
		// This allows at most 500 sleeps of 10 ms, about five seconds.
		for(int i = 0; i < 500 && scene.renders < renders + 10; i++)
			Thread.sleep(10);
		target.getRenderingLoop().stop();
		assertTrue(scene.renders >= renders + 10, "renders " + scene.renders);
	}

	/** Stops the rendering loop and disposes the frame holding the target */
	public static void close(ISceneTarget target) throws Exception
	{
		target.getRenderingLoop().stop();
		Window window = SwingUtilities.getWindowAncestor((Component)target.getComponent().getAwtComponent());
		// A target that was never shown has no window.
		if(window != null)
			EventQueue.invokeAndWait(window::dispose);
	}
}
