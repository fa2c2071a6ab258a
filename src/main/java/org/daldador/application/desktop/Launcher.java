package org.daldador.application.desktop;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.JDialog;

import org.daldador.application.IGLApplication;
import org.daldador.io.log.DebugOutput;
import org.daldador.io.log.ErrorOutput;
import org.daldador.io.log.ErrorOutput.ErrorLevel;
import org.daldador.math.Size;
import org.daldador.opengl.GLApiName;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;

/**
 * Launcher class
 * Launch a GLApplication dynamically
 * You can use directly a scene target (without GLApplication) -> ISceneTarget
 * Or with a GLApplication -> IGLApplication
 * See org.daldador.application.desktop.GLFrame and org.daldador.application.desktop.GLApplet
 * GLFrame: in Fullscreen or Windowing
 * GLApplet: uses the applet size
 * 
 */
public class Launcher
{
	/**
	 * Launch dynamically a GLApplication
	 * To have a simple JFrame 
	 * @param settings: GL param
	 */
	public static IGLApplication launch(LauncherSettings settings)
	{
		// Devices without fullscreen support have the request cleared before the dialog shows it.
		boolean supportedFullScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isFullScreenSupported();
		if(!supportedFullScreen)
		{
			settings.getDisplaySettings().setFullscreen(false);
			ErrorOutput.println(ErrorLevel.Medium, "Fullscreen not supported");
		}
		
		if(settings.isShowLauncherGUI())
		{
			// Look-and-feel decoration is turned on only for the launcher dialog and reset once
			// setVisible returns.
			boolean change = !JDialog.isDefaultLookAndFeelDecorated();
			if(change) JDialog.setDefaultLookAndFeelDecorated(true);
			new LauncherDialog(settings, supportedFullScreen).setVisible(true);
			if(change) JDialog.setDefaultLookAndFeelDecorated(false);
		}
		return Launcher.loadGLApplication(settings, null);
	}
	
	
	
	/**
	 * Load dynamically a GLApplication
	 * To be display on a java.awt.Component
	 * @param settings
	 * @param glApplication
	 * @return null if fail else GLApplication
	 */
	public static IGLApplication loadGLApplication(LauncherSettings settings, IGLApplication glApplication)
	{
		//Test if OpenGL Api supported
		boolean valid = true;
		// An unsupported API is replaced by the first available one unless the API is read-only.
		// Otherwise this throws instead of returning null.
		if(!GLApiName.isSupported(settings.getOpenGLApi()))
		{
			valid = false;
			if(!settings.isGLApiReadOnly())
			{
				Vector<GLApiName> availables = GLApiName.getApiAvailables();
				if(availables.size() > 0)
				{
					settings.setOpenGLApi(availables.get(0));
					valid = true;
				}
			}
		}
		if(!valid)
		{
			throw new IllegalArgumentException("OpenGL Api not available: "+settings.getOpenGLApi());
		}
		DebugOutput.println("Using OpenGL API: " + settings.getOpenGLApi());
		
		
		IGLApplication application = null;
		// When true, the scene target is created in canvas form. With the default GLFrame it is
		// false, so JOGL2 picks NativeWindow_jogl2.
		boolean applicationInitNow = false;
		
		//An application was given or set, so initialize it immediatly
		if(glApplication != null || settings.getGLApplication() != null) applicationInitNow = true;
		if(glApplication == null) //use the new one
		{
			try
			{
				Class<? extends IGLApplication> appClass = settings.getGLApplication();
				if(appClass == null) //use the default one (standard)
				{
					appClass = (Class<IGLApplication>) Class.forName("org.daldador.application.desktop.GLFrame");
				}
				// The application class needs an accessible no-argument constructor. Failure
				// returns null.
				application = appClass.newInstance();
			}
			catch (Exception e)
			{
				DebugOutput.printStack(e, "New instance of GLApplication failed ("+e.getMessage()+")");
				return null;
			}
		}
		else
		{
			application = glApplication;
		}
		
		//Initialize scene target
		ISceneTarget sceneTarget = null;
		try
		{
			sceneTarget = initSceneTarget(settings, application, applicationInitNow);
		}
		catch (Exception e)
		{
			DebugOutput.printStack(e, "loadGLSceneTarget failed ("+e.getMessage()+")");
			return null;
		}
		
		// A scene target that is itself an IGLApplication becomes the returned application. A
		// supplied application is first initialized and run with it.
		if(sceneTarget instanceof IGLApplication)
		{
			if(applicationInitNow)
			{
				application.init(sceneTarget);
				application.run();
			}
			application = (IGLApplication)sceneTarget;
		}
		
		
		String title = null;
		// A title is applied only to Frame applications.
		if((title = settings.getTitle()) != null && application instanceof Frame)
		{
			((Frame)application).setTitle(title);
		}
		
		//Set display property: fullscreen...
		application.setDisplayMode(FullScreen.findDisplayMode(settings.getDisplaySettings()));
		
		application.init(sceneTarget);
		return application;
	}
	
	
	
	/**
	 * Change fullscreen mode at runtime
	 * @param application
	 * @param displaySettings
	 */
	public static void changeDisplayMode(IGLApplication application, DisplaySettings displaySettings)
	{
		application.setDisplayMode(FullScreen.findDisplayMode(displaySettings));
	}
	
	
	/**
	 * Load dynamically a GLSceneTarget (scene target: Canvas.., NativeWindow...)
	 * To be display on a java.awt.Component
	 * @param settings
	 * @param glApplication the target application
	 * @return scene target
	 * @throws Exception
	 */
	public static ISceneTarget loadGLSceneTarget(LauncherSettings settings, IGLApplication glApplication) throws Exception
	{
		// This always asks for a canvas scene target.
		return initSceneTarget(settings, glApplication, true);
	}
	
	
	/**
	 * Initialize scene target
	 * @param settings: renderer parameters
	 * @param application application that displays rendered scene
	 * @param useCanvas: if the new scene target should be a Canvas
	 * @return scene target
	 * @throws Exception
	 */
	private static ISceneTarget initSceneTarget(LauncherSettings settings, IGLApplication application, boolean useCanvas) throws Exception
	{
		//Create a new ISceneTarget instance
		ISceneTarget sceneTarget = null;
		try
		{
			sceneTarget = newSceneTarget(settings, application, useCanvas);
		}
		catch (Exception e)
		{
			DebugOutput.printStack(e, "New ISceneTarget instance fail ("+e.getMessage()+")");
			throw e;
		}
		
		
		//Create a new scene
		IScene scene = null;
		// Without a scene class, the target is initialized with a null scene.
		if(settings.getGLScene() != null)
		{
			try
			{
				scene = newScene(settings.getGLScene(), sceneTarget);
			}
			catch (Exception e)
			{
				ErrorOutput.printStack(ErrorLevel.Medium, e, "New instance of "+settings.getGLScene()+" fail");
				throw e;
			}
		}
		
		//Initialize scene target
		try
		{
			sceneTarget.init(scene, settings.getGLCapabilities(), settings.getGLContextShared());
			
			//Verify if the chosen fs resolution is available
			Size glComponentSize = null;
			// In fullscreen the component takes the closest supported resolution instead of the
			// requested one. An unset resolution means the 800x600 default.
			if(settings.getDisplaySettings().isFullscreen())
			{
				glComponentSize = FullScreen.findClosestResolution(settings.getDisplaySettings().getScreenResolution());
				if(! glComponentSize.equals(settings.getDisplaySettings().getScreenResolution()))
				{
					DebugOutput.printf("Display resolution not supported, using: %dx%d\n", glComponentSize.getWidth(), glComponentSize.getHeight());
				}
			}
			else
			{
				glComponentSize = settings.getDisplaySettings().getGLComponentSize();
			}
			if(glComponentSize != null) sceneTarget.getComponent().setSize(glComponentSize.getWidth(), glComponentSize.getHeight());
		}
		catch (Exception e)
		{
			ErrorOutput.printStack(ErrorLevel.Medium, e, "ISceneTarget init ("+e.getMessage()+")");
			throw e;
		}
		return sceneTarget;
	}
	
	private static ISceneTarget newSceneTarget(LauncherSettings settings, IGLApplication application, boolean useCanvas) throws Exception
	{
		// An explicit scene target class overrides the choice by API.
		Class<? extends ISceneTarget> sceneTargetClass = settings.getGLSceneTarget();
		boolean sceneTargetLightWeight = settings.isGLSceneTargetLightweight();
		//Search canvas if not set
		if(sceneTargetClass == null)
		{
			switch (settings.getOpenGLApi())
			{
        case GL4JAVA:
        {
          if (sceneTargetLightWeight)
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.gl4java.GLJPanel_gl4java");
          }
          else
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.gl4java.GLCanvas_gl4java");
          }
        }break;
        case JOGL1:
        {
          if (sceneTargetLightWeight)
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jogl.GLJPanel_jogl");
          }
          else
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jogl.GLCanvas_jogl");
          }
        }break;
        // JOGL2 chooses by useCanvas, not by the lightweight flag.
        case JOGL2:
        {
          if (useCanvas)
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jogl2.GLCanvas_jogl2");
          }
          else
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jogl2.NativeWindow_jogl2");
          }
        }break;
        case JSR231:
        {
          if (sceneTargetLightWeight)
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jsr231.GLJPanel_jsr231");
          }
          else
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jsr231.GLCanvas_jsr231");
          }
        }break;
        case LWJGL:
        {
          sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.lwjgl.GLCanvas_lwjgl");
        }break;
        // Throws if the Android target class is missing, even though the JOGL2 target is what gets
        // created.
        case ANDROID:
        {
          //The Android target class is only loaded, the JOGL2 targets are used
          Class.forName("org.daldador.scene.target.android.SceneTarget_android");
          if (useCanvas)
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jogl2.GLCanvas_jogl2");
          }
          else
          {
              sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.jogl2.NativeWindow_jogl2");
          }
        }break;
        case SOFT:
        {
          sceneTargetClass = (Class<? extends ISceneTarget>) Class.forName("org.daldador.scene.target.soft.Canvas_soft");
        }
        break;        
        default:throw new RuntimeException("OpenGL Api not supported");
      }
		}
		ISceneTarget sceneTarget = null;
		//Create the ISceneTarget
		if(application != null) //use a constructor taking the application if possible
		{
			boolean found = false;
			// The first public one-argument constructor that accepts the application and succeeds
			// wins. Failures are ignored, and the public no-argument constructor is used as a last
			// resort.
			Constructor[] constructors = sceneTargetClass.getConstructors();
			for(Constructor constructor : constructors)
			{
				if(constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isAssignableFrom(application.getClass()))
				{
					try
					{
						sceneTarget = (ISceneTarget)constructor.newInstance(application);
						found = true;
					}
					catch (Throwable e)
					{
						found = false;
					}
					if(found) break;
				}
			}
		}
		if(sceneTarget == null) sceneTarget = sceneTargetClass.newInstance();
		
		return sceneTarget;
	}
	
	/** Create a new scene */
	private static IScene newScene(Class<? extends IScene> sceneClass, ISceneTarget target) throws Exception
	{
		IScene scene = null;
		if(target != null)
		{
			boolean found = false;
			Constructor[] cons = sceneClass.getConstructors();
			// Like the scene target lookup, a constructor that takes the target is preferred. Its
			// failures are logged, then the no-argument constructor is used.
			for(Constructor con : cons)
			{
				if(con.getParameterTypes().length == 1 && con.getParameterTypes()[0].isAssignableFrom(target.getClass()))
				{
					try
					{
						scene = (IScene)con.newInstance(target);
						found = true;
					}
					catch (Throwable e)
					{
						DebugOutput.printStack(e);
						found = false;
					}
					if(found) break;
				}
			}
		}
		if(scene == null) scene = sceneClass.newInstance(); //Else use the classic constructor
		return scene;
	}
}
