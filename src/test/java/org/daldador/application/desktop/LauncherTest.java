/*
 * Tests the desktop Launcher end to end: the NEWT native window, GLFrame with focus, closing and
 * full screen changes, the launcher dialog, a rejected read-only API and GLApplet exit. Scene S
 * counts rendered frames and records input events in static fields that every launched application
 * shares; they are reset before each test. The helpers poll a condition, check that rendering has
 * stopped by comparing frame counts 300 ms apart, and search a component tree. One test runs
 * UserMain in a child JVM to see the program outlive main and then end once its window closes.
 */
package org.daldador.application.desktop;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.jogamp.newt.opengl.GLWindow;

import jogamp.newt.WindowImpl;

import org.daldador.application.IGLApplication;
import org.daldador.io.event.*;
import org.daldador.math.Point;
import org.daldador.math.Size;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.jogl2.Jogl2Api;
import org.daldador.scene.IComponent;
import org.daldador.scene.ISceneTarget;
import org.daldador.scene.Scene;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LauncherTest
{
	/** Counts frames and records the input events the target hands it */
	public static class S extends Scene implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener
	{
		/**
		 * Volatile because render writes it on the rendering thread while the test thread reads it
		 * in waitFor.
		 */
		static volatile int frames;
		/**
		 * Listener callbacks add to it while the test thread calls containsAll, so a copy-on-write
		 * list is used.
		 */
		static final List<String> events = new CopyOnWriteArrayList<>();

		public void init(IGLApi api)
		{
			super.init(api);
			// Registers on the scene target's component, so each event the target delivers to the
			// scene lands in events.
			IComponent c = api.getSceneTarget().getComponent();
			c.addKeyListener(this);
			c.addMouseListener(this);
			c.addMouseMotionListener(this);
			c.addMouseWheelListener(this);
		}
		public void render(IGLApi api) { super.render(api); frames++; }
		/**
		 * Code and shift state go into the text, so tests compare against fixed strings such as
		 * "key 65 true".
		 */
		public void keyPressed(org.daldador.io.event.KeyEvent e) { events.add("key " + e.getKeyCode() + " " + e.isShiftDown()); }
		public void keyReleased(org.daldador.io.event.KeyEvent e) {}
		public void keyTyped(org.daldador.io.event.KeyEvent e) {}
		public void mousePressed(MouseEvent e) { events.add("press " + e.getButton() + " " + e.getModifiersEx()); }
		public void mouseReleased(MouseEvent e) {}
		public void mouseClicked(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mouseMoved(MouseEvent e) { events.add("moved"); }
		public void mouseDragged(MouseEvent e) {}
		public void mouseWheelMoved(MouseWheelEvent e) { events.add("wheel " + e.getWheelRotation()); }
	}

	@BeforeEach
	void reset()
	{
		// The counters are static and shared by every launched scene, so each test starts from
		// zero.
		S.frames = 0;
		S.events.clear();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls every 50 ms, up to 200 times (about 10 s), then asserts once more so that a
		// timeout fails with the condition still false.
		for(int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	private static void assertLoopStops() throws InterruptedException
	{
		// The first pause lets a frame already under way finish; if the count still changes during
		// the second 300 ms, the loop is still running.
		Thread.sleep(300);
		int frames = S.frames;
		Thread.sleep(300);
		assertEquals(frames, S.frames);
	}

	private static Component find(Container root, Predicate<Component> match)
	{
		for(Component c : root.getComponents())
		{
			// Depth first in component order: the first match wins, and a matching container is
			// returned without searching inside it.
			Component found = match.test(c) ? c : c instanceof Container ? find((Container)c, match) : null;
			if(found != null) return found;
		}
		return null;
	}

	@Test
	void nativeWindowRendersAndGetsKeyAndMouseEvents() throws Exception
	{
		// The default application is the NEWT window itself, which is also its own scene target.
		IGLApplication app = Launcher.launch(new LauncherSettings(GLApiName.JOGL2).setGLScene(S.class).setTitle("NEWT"));
		try
		{
			assertSame(app, app.getSceneTarget());
			app.run();
			// Waits for more than two frames so the window is up before its size and location are
			// read.
			waitFor(() -> S.frames > 2);
			IComponent c = app.getSceneTarget().getComponent();
			assertEquals(new Size(640, 480), c.getSize());
			Point p = c.getLocation();
			Robot robot = new Robot();
			// Two moves inside the window, 100 and 120 pixels in, so that at least one motion
			// event reaches the scene.
			robot.mouseMove(p.getX() + 100, p.getY() + 100);
			robot.mouseMove(p.getX() + 120, p.getY() + 110);
			c.requestFocus();
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseWheel(1);
			robot.keyPress(KeyEvent.VK_SHIFT);
			robot.keyPress(KeyEvent.VK_A);
			robot.keyRelease(KeyEvent.VK_A);
			robot.keyRelease(KeyEvent.VK_SHIFT);
			// AWT's values: BUTTON1_DOWN_MASK, wheel down positive, VK_SHIFT 16
			waitFor(() -> S.events.containsAll(List.of("moved", "press 1 1024", "wheel 1", "key 16 true", "key 65 true")));

			// DisplaySettings(true, null, null) asks for full screen, which must widen the
			// component past 640; the default settings must then bring it back to 640.
			Launcher.changeDisplayMode(app, new DisplaySettings(true, null, null));
			waitFor(() -> c.getSize().getWidth() > 640);
			Launcher.changeDisplayMode(app, new DisplaySettings());
			waitFor(() -> c.getSize().getWidth() == 640);
		}
		finally
		{
			// exit() would end the JVM; the loop's end destroys the window
			app.getSceneTarget().getRenderingLoop().stop();
		}
		// After stop, the frame count must stay the same.
		assertLoopStops();
	}

	/** A user's main: it opens the scene in the NEWT window and returns; 2 s later a daemon thread closes the window as the user would */
	public static class UserMain
	{
		/**
		 * main returns right after run(). The closing thread is a daemon, so from then on only the
		 * launched application's threads can keep the JVM alive.
		 */
		public static void main(String[] args)
		{
			IGLApplication app = Launcher.launch(new LauncherSettings(GLApiName.JOGL2).setGLScene(S.class));
			app.run();
			Thread user = new Thread(() -> {
				try { Thread.sleep(2000); } catch(InterruptedException e) { }
				System.out.println("frames " + S.frames);
				// Reaches the NEWT window through the JOGL2 API and sends it a destroy
				// notification, as a click on its close box would.
				GLWindow window = (GLWindow)((Jogl2Api)app.getSceneTarget().getGLApi()).getGLAutoDrawable();
				((WindowImpl)window.getDelegatedWindow()).windowDestroyNotify(false);
			});
			user.setDaemon(true);
			user.start();
		}
	}

	@Test
	void nativeWindowKeepsTheProgramRunningUntilItIsClosed() throws Exception
	{
		// Starts UserMain with the same java binary and class path; stderr is merged into the
		// stream that is read below.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), UserMain.class.getName()).redirectErrorStream(true).start();
		try
		{
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while((line = out.readLine()) != null && !line.startsWith("frames "));
			// readLine gives null only when the child closes its output, that is, when it ended
			// before the 2 s thread printed.
			assertNotNull(line, "the program ended when main returned");
			// substring(7) skips "frames "; more than 10 frames in 2 s shows rendering went on
			// after main returned.
			assertTrue(Integer.parseInt(line.substring(7)) > 10);
			assertTrue(process.waitFor(20, TimeUnit.SECONDS), "the program goes on after the window was closed");
		}
		finally
		{
			// Kills the child if it is still alive after a failed assert; this has no effect once
			// it has ended.
			process.destroyForcibly();
		}
	}

	private static GLFrame launchFrame(String title)
	{
		// Picks GLFrame as the application class, so the launched application can be cast back to
		// GLFrame.
		return (GLFrame)Launcher.launch(new LauncherSettings(GLApiName.JOGL2).setGLScene(S.class).setGLApplication(GLFrame.class).setTitle(title));
	}

	@Test
	void glFrameShowsTitledCanvasFocusesItOnMouseEnterAndStopsLoopOnClose() throws Exception
	{
		GLFrame frame = launchFrame("Framed");
		try
		{
			frame.run();
			ISceneTarget target = frame.getSceneTarget();
			Component canvas = (Component)target.getComponent().getAwtComponent();
			assertEquals("Framed", frame.getTitle());
			assertTrue(SwingUtilities.isDescendingFrom(canvas, frame));
			waitFor(() -> S.frames > 0);

			JTextField field = new JTextField();
			// On the event thread, adds a text field, packs and focuses it, so the canvas starts
			// without focus; moving the mouse onto the canvas must then give it focus.
			SwingUtilities.invokeAndWait(() -> { frame.getContentPane().add(field, "North"); frame.pack(); field.requestFocus(); });
			waitFor(field::isFocusOwner);
			java.awt.Point p = canvas.getLocationOnScreen();
			new Robot().mouseMove(p.x + 50, p.y + 50);
			waitFor(canvas::isFocusOwner);

			target.getRenderingLoop().start();
			waitFor(() -> S.frames > 10);
			// WINDOW_CLOSING is dispatched on the event thread, as a click on the close box would
			// be; the frame must become undisplayable and the loop stop.
			SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			waitFor(() -> !frame.isDisplayable());
			assertLoopStops();
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	void glFrameRunStartsTheRenderingLoop() throws Exception
	{
		GLFrame frame = launchFrame("Loop");
		try
		{
			frame.run();
			waitFor(() -> S.frames > 10);
		}
		finally
		{
			frame.getSceneTarget().getRenderingLoop().stop();
			frame.dispose();
		}
	}

	@Test
	void changeDisplayModeMovesTheCanvasIntoAndOutOfFullScreen() throws Exception
	{
		GLFrame frame = launchFrame("Full");
		try
		{
			frame.run();
			Component canvas = (Component)frame.getSceneTarget().getComponent().getAwtComponent();
			GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			// In full screen the canvas moves into the device's full-screen window, which is not
			// the GLFrame, and the GLFrame is hidden.
			Launcher.changeDisplayMode(frame, new DisplaySettings(true, null, null));
			Window full = device.getFullScreenWindow();
			assertNotSame(frame, full);
			assertTrue(SwingUtilities.isDescendingFrom(canvas, full));
			assertFalse(frame.isVisible(), "the windowed frame shows beside the full screen one");

			// Back to windowed mode: the device has no full-screen window, the full-screen window
			// is disposed, and the canvas is back in the visible GLFrame.
			Launcher.changeDisplayMode(frame, new DisplaySettings());
			assertNull(device.getFullScreenWindow());
			assertFalse(full.isDisplayable());
			assertTrue(SwingUtilities.isDescendingFrom(canvas, frame));
			assertTrue(frame.isVisible());
		}
		finally
		{
			// Returns to windowed mode even after a failed assert, so the screen device is not
			// left in full screen.
			Launcher.changeDisplayMode(frame, new DisplaySettings());
			frame.dispose();
		}

		// Launched in full screen, run() shows the full screen frame alone
		LauncherSettings settings = new LauncherSettings(GLApiName.JOGL2).setGLScene(S.class).setGLApplication(GLFrame.class).setTitle("Full at start");
		// Full screen is set before launch, so run() is expected to show only the full-screen
		// window.
		settings.getDisplaySettings().setFullscreen(true);
		GLFrame fullAtStart = (GLFrame)Launcher.launch(settings);
		try
		{
			fullAtStart.run();
			Component canvas = (Component)fullAtStart.getSceneTarget().getComponent().getAwtComponent();
			Window full = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow();
			assertTrue(SwingUtilities.isDescendingFrom(canvas, full));
			assertTrue(full.isVisible());
			assertFalse(fullAtStart.isVisible(), "the windowed frame shows beside the full screen one");
		}
		finally
		{
			fullAtStart.getSceneTarget().getRenderingLoop().stop();
			Launcher.changeDisplayMode(fullAtStart, new DisplaySettings());
			fullAtStart.dispose();
		}
	}

	@Test
	void launcherDialogAppliesTheChosenRendererAndSizeAndGoesOn() throws Exception
	{
		LauncherSettings settings = new LauncherSettings(GLApiName.LWJGL).setGLScene(S.class).setShowLauncherGUI(true);
		// launch does not return while the dialog is open, so it runs on a pool thread while this
		// thread drives the dialog.
		CompletableFuture<IGLApplication> launched = CompletableFuture.supplyAsync(() -> Launcher.launch(settings));
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof LauncherDialog && w.isShowing()));
		LauncherDialog dialog = (LauncherDialog)Arrays.stream(Window.getWindows()).filter(w -> w instanceof LauncherDialog).findFirst().get();
		try
		{
			// Xvfb does not list the default 800x600, so no resolution is selected
			SwingUtilities.invokeAndWait(() -> {
				// On the event thread: selects JOGL2 in the renderer list, sets the size to
				// 320x240 and clicks the button whose text starts with "Load".
				Container pane = dialog.getContentPane();
				((JList<?>)find(pane, c -> c instanceof JList)).setSelectedValue(GLApiName.JOGL2, false);
				((ComponentSizePanel)find(pane, c -> c instanceof ComponentSizePanel)).setComponentSize(new Size(320, 240));
				((JButton)find(pane, c -> c instanceof JButton && ((JButton)c).getText().startsWith("Load"))).doClick();
			});
		}
		finally
		{
			dialog.dispose();
		}
		IGLApplication app = launched.get(30, TimeUnit.SECONDS);
		// The dialog's choices are written back into the same settings object: LWJGL is replaced
		// by JOGL2, and the size by 320x240.
		assertEquals(GLApiName.JOGL2, settings.getOpenGLApi());
		assertEquals(new Size(320, 240), settings.getDisplaySettings().getGLComponentSize());
		assertEquals(new Size(320, 240), app.getSceneTarget().getComponent().getSize());
		app.getSceneTarget().getRenderingLoop().stop();
	}

	@Test
	void unsupportedReadOnlyApiThrows()
	{
		// A read-only GL4JAVA setting must make launch throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Launcher.launch(new LauncherSettings(GLApiName.GL4JAVA).setGLApiReadOnly(true)));
	}

	@Test
	void glAppletExitStopsTheRenderingLoop() throws Exception
	{
		GLApplet applet = new GLApplet();
		// Fills an existing GLApplet instead of creating an application; start must begin
		// rendering and exit must stop it.
		Launcher.loadGLApplication(new LauncherSettings(GLApiName.JOGL2).setGLScene(S.class), applet);
		JFrame frame = new JFrame();
		try
		{
			frame.add(applet);
			frame.pack();
			frame.setVisible(true);
			applet.start();
			waitFor(() -> S.frames > 10);
			applet.exit();
			assertLoopStops();
		}
		finally
		{
			frame.dispose();
		}
	}
}
