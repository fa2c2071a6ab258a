/*
 * Draws a box with corners at -1 and 1 and an axis system, seen by a viewer on the z axis, and
 * starts that scene in one of two ways. main hands the class to the launcher with the JOGL2
 * renderer and its settings dialog. Given the argument applet, it acts instead as a small applet
 * host: a stub supplies the renderer, scene class and capability parameters, a frame holds the
 * applet, and init then start run it.
 */
package org.daldador.example;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import org.daldador.application.desktop.GLApplet;
import org.daldador.application.desktop.Launcher;
import org.daldador.application.desktop.LauncherSettings;
import org.daldador.camera.Viewer;
import org.daldador.math.Vector3f;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.helper.ShapeUtil;
import org.daldador.scene.Scene;
import org.daldador.visibility.BoundingBox;

/**
 * Example: a box and the axis system seen from a viewer, started through the launcher dialog.<br>
 * With the argument "applet", does the part of an applet host instead: the same scene in a
 * GLApplet placed in a frame.
 */
public class BoxExample extends Scene
{
	private final Viewer viewer = new Viewer(null);
	private final BoundingBox box = new BoundingBox(new Vector3f(-1f, -1f, -1f), new Vector3f(1f, 1f, 1f));
	
	public BoxExample()
	{
		// Six units out along z, well outside the box's corners at -1 and 1.
		viewer.setPosition(new Vector3f(0f, 0f, 6f));
	}
	
	@Override
	public void render(IGLApi api)
	{
		super.render(api);
		IGL gl = api.getGL();
		gl.glLoadMatrix(viewer.lookAt());
		// Applied after the view matrix, so the box and the axes turn 30 degrees about the world
		// axis (1, 1, 0).
		gl.glRotate(30f, 1f, 1f, 0f);
		gl.glColor(1f, 0.8f, 0.2f);
		ShapeUtil.drawBox_Vtx(gl, box);
		ShapeUtil.drawAxisSystem_Line(api, 2f, 3f);
	}
	
	public static void main(String[] args)
	{
		// Only an exact, case-sensitive first argument selects the applet host; any other argument
		// starts the launcher.
		if(args.length > 0 && args[0].equals("applet"))
		{
			runApplet();
			return;
		}
		Launcher.launch(new LauncherSettings(GLApiName.JOGL2)
				.setGLScene(BoxExample.class)
				.setTitle("Box example")
				.setShowLauncherGUI(true)).run();
	}
	
	/** The host's part: parameters, a frame, init and start */
	private static void runApplet()
	{
		GLApplet applet = new GLApplet();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() {return true;}
			public URL getDocumentBase() {return null;}
			public URL getCodeBase() {return null;}
			public AppletContext getAppletContext() {return null;}
			public void appletResize(int width, int height) {}
			public String getParameter(String name)
			{
				switch(name)
				{
					// GLApplet reads its renderer, scene class and capabilities through these
					// names; every other name gets null.
					case GLApplet.RENDERER_PARAMETER: return GLApiName.JOGL2.name();
					case GLApplet.GLSCENE_PARAMETER: return BoxExample.class.getName();
					case GLApplet.CAPABILTIES_PARAMETER: return "-vsync=on";
					default: return null;
				}
			}
		});
		Frame frame = new Frame("Box example (applet)");
		frame.setSize(640, 480);
		frame.add(applet, BorderLayout.CENTER);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.exit();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}
}
