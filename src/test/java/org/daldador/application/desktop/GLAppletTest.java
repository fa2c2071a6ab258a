/*
 * Tests that GLApplet.init takes its renderer, scene and capabilities from the applet stub. With a
 * valid set it builds a JOGL2 canvas; with an unknown renderer it logs a failure and leaves no
 * canvas. The init helper gives the applet a stub whose getParameter answers from a map, shows it
 * in a frame and then calls init, as an applet host would.
 */
package org.daldador.application.desktop;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Map;

import org.daldador.io.log.Log;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.target.jogl2.GLCanvas_jogl2;
import org.junit.jupiter.api.Test;

class GLAppletTest
{
	/** Inits a GLApplet in a frame with the given parameters, as an applet host does */
	private static GLApplet init(Frame frame, Map<String, String> parameters)
	{
		GLApplet applet = new GLApplet();
		// Only getParameter answers from the map; every other stub lookup gives null or does
		// nothing, so init gets nothing else from the host.
		applet.setStub(new AppletStub()
		{
			public boolean isActive() {return true;}
			public URL getDocumentBase() {return null;}
			public URL getCodeBase() {return null;}
			public AppletContext getAppletContext() {return null;}
			public void appletResize(int width, int height) {}
			public String getParameter(String name) {return parameters.get(name);}
		});
		frame.add(applet);
		frame.setSize(200, 150);
		frame.setVisible(true);
		applet.init();
		return applet;
	}

	@Test
	void initReadsItsParameters() throws Exception
	{
		Frame frame = new Frame();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try
		{
			// The asserts expect 4 sample buffers, so the later unreadable "-fsaa=x" leaves the
			// earlier 4 in place, and "-vsync=off" yields forced vsync with vsync itself false.
			GLApplet applet = init(frame, Map.of(
					GLApplet.RENDERER_PARAMETER, "JOGL2",
					GLApplet.GLSCENE_PARAMETER, GLTestSupport.TestScene.class.getName(),
					GLApplet.CAPABILTIES_PARAMETER, "-fsaa=4 -vsync=off -fsaa=x"));
			assertTrue(applet.getSceneTarget() instanceof GLCanvas_jogl2);
			DisplayCapabilities capabilities = applet.getSceneTarget().getGLCapabilities();
			assertEquals(4, capabilities.getNumSampleBuffers());
			assertTrue(capabilities.isForceVSync());
			assertFalse(capabilities.isVSync());
			applet.exit();
			// The first applet is exited and removed so the second init starts in an empty frame.
			frame.removeAll();

			// Log output is captured only for the failing init.
			Log.attachOutput(log);
			applet = init(frame, Map.of(
					GLApplet.RENDERER_PARAMETER, "NO_SUCH_API",
					GLApplet.GLSCENE_PARAMETER, GLTestSupport.TestScene.class.getName()));
			assertNull(applet.getSceneTarget());
			assertEquals(0, applet.getContentPane().getComponentCount());
			assertTrue(log.toString().contains("Fail to initialize GLApplet"));
		}
		finally
		{
			// Restores system output even when an assert fails, so later tests do not write into
			// this buffer.
			Log.attachSystemOutput();
			frame.dispose();
		}
	}
}
