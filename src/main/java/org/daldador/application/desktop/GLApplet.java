/*
 * Applet that hosts an OpenGL scene target. When both the renderer and glScene parameters are
 * present, init parses the capabilities, resolves the API and the scene class, and hands itself to
 * Launcher.loadGLApplication, which ends by calling init(ISceneTarget). That call puts the
 * target's AWT component into a black BorderLayout panel and applies any stored display mode.
 * start shows the applet and starts the rendering loop, and stop stops it. setDisplayMode moves
 * the content pane into a borderless JFrame for fullscreen and back again.
 */
package org.daldador.application.desktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.daldador.application.DisplayMode;
import org.daldador.application.IGLApplication;
import org.daldador.io.event.MouseEvent;
import org.daldador.io.event.MouseListener;
import org.daldador.io.log.DebugOutput;
import org.daldador.io.log.ErrorOutput;
import org.daldador.io.log.ErrorOutput.ErrorLevel;
import org.daldador.math.Size;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.GLApiName;
import org.daldador.scene.IComponent;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;

/**
 * GLApplet class
 * @see org.daldador.application.IGLApplication
 * Simple JApplet for OpenGL Applications
 * Modify for your needs
 * You can call exit to destroy his OpenGL context
 * 
 */
public class GLApplet extends JApplet implements IGLApplication, MouseListener
{
	private static final long serialVersionUID = 1L;
	
	
	public static final String RENDERER_PARAMETER = "renderer";
	public static final String CAPABILTIES_PARAMETER = "capabilities";
	/**
	 * Capability tokens are separated by whitespace, e.g. "-fsaa=4 -vsync=on" asks for four sample
	 * buffers and turns vsync on.
	 */
	public static final String CAPABILTIES_FSAA_PARAMETER = "-fsaa=";
	public static final String CAPABILTIES_VSYNC_PARAMETER = "-vsync=";        //on, off
	public static final String GLSCENE_PARAMETER = "glScene";
	
	
	
	
	//Applet mode
	private boolean inBrowser = true;
	
	//Information for 3D
	private ISceneTarget glSceneTarget = null;
	
	//The window that contains GL rendering 
	private JPanel panel = null;
	/**
	 * Requested fullscreen mode, or null for the windowed applet; it is kept so init(ISceneTarget)
	 * can apply a mode set before the panel existed.
	 */
	private transient DisplayMode displayMode = null;
	/**
	 * Owns the applet's content pane while in fullscreen; null when windowed.
	 */
	private transient JFrame undecoratedFrame = null;
	
	
	
	public void init()
	{
		super.init();
		
		String renderer = null, glSceneName = null;
		DisplayCapabilities capabilities = null;
		
		renderer = getParameter(RENDERER_PARAMETER);
		glSceneName = getParameter(GLSCENE_PARAMETER);
		
		// Without both parameters the rest of init is skipped, and no scene target is created
		// here.
		inBrowser = (renderer != null && glSceneName != null) ? true : false;
		
		if(inBrowser)
		{
			capabilities = new DisplayCapabilities();
			{
				String capValue = null;
				if((capValue = getParameter(CAPABILTIES_PARAMETER)) != null)
				{
					StringTokenizer tokenizer = new StringTokenizer(capValue);
					
					String token = null;
					while(tokenizer.hasMoreTokens())
					{
						token = tokenizer.nextToken();
						if(token.startsWith(CAPABILTIES_FSAA_PARAMETER))
						{
							token = token.substring(CAPABILTIES_FSAA_PARAMETER.length());
							// A non-numeric value is only logged, and the remaining tokens are
							// still parsed.
							try
							{
								capabilities.setNumSampleBuffers(Integer.parseInt(token));
							}
							catch (Throwable e)
							{
								DebugOutput.printStack(e, "Wrong parameter");
							}
						}
						else if(token.startsWith(CAPABILTIES_VSYNC_PARAMETER))
						{
							token = token.substring(CAPABILTIES_VSYNC_PARAMETER.length());
							// Any vsync value other than on or off is ignored.
							if(token.equals("on"))
							{
								capabilities.setVSyncMode(true, true);
							}
							else if(token.equals("off"))
							{
								capabilities.setVSyncMode(true, false);
							}
						}
					}
				}
			}
			
			try
			{
				// An unknown API name or scene class name throws here and goes to the catch below,
				// so nothing is loaded.
				GLApiName openGLApi = GLApiName.valueOf(renderer);
				
				Class<? extends IScene> scene = (Class<? extends IScene>) Class.forName(glSceneName);
				
				// Falls back to the first available API. If none is available this only logs, and
				// loadGLApplication then throws, which the catch below reports.
				if(!GLApiName.isSupported(openGLApi))
				{
					Vector<GLApiName> availables = GLApiName.getApiAvailables();
					if(availables.size() > 0)
					{
						openGLApi = availables.get(0);
						DebugOutput.println("Using OpenGL API: " + openGLApi);
					}
					else
					{
						ErrorOutput.printf(ErrorLevel.Low, "OpenGL API not supported: %s\n", openGLApi);
					}
				}
				
				LauncherSettings settings = new LauncherSettings(openGLApi, capabilities, null);
				// The GL component takes the applet's current size, e.g. a 640x480 applet gives a
				// 640x480 component when not in fullscreen.
				settings.getDisplaySettings().setGLComponentSize(new Size(this.getWidth(), this.getHeight()));
				settings.setGLScene(scene);
				settings.setShowLauncherGUI(false);
				
				// Passing this means no new application object is created, and the target is built
				// and then handed to this applet's init(ISceneTarget).
				Launcher.loadGLApplication(settings, this);
			}
			catch (Exception e)
			{
				ErrorOutput.printStack(ErrorLevel.Critical, e, "Fail to initialize GLApplet");
			}
		}
	}
	
  @Override
	public void start()
	{
		super.start();
		// run only makes the applet visible, so the loop starts only after the applet is shown.
		run();
		// The target is null when the parameters were missing or loading failed.
		if(glSceneTarget != null) glSceneTarget.getRenderingLoop().start();
	}

	@Override
	public void stop()
	{
		super.stop();
		if(glSceneTarget != null) glSceneTarget.getRenderingLoop().stop();
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}
	
	
	public void run()
	{
		setVisible(true);
	}


	public void exit()
	{
		// This stops the loop and calls destroy, but does not end the JVM.
		stop();
		destroy();
	}
	
	public void setDisplayMode(DisplayMode displayMode)
	{
		this.displayMode = displayMode;
		// Before init(ISceneTarget) there is no panel, so the mode is only stored and is applied
		// by the call at the end of init.
		if(panel != null)
		{
			if(displayMode != null)
			{
				if(undecoratedFrame == null) //if no yet undecorated
				{
					Container contentPane = getContentPane();
					// The content pane moves into a borderless frame, which is built once and
					// reused for each later switch while in fullscreen.
					undecoratedFrame = new JFrame();
					undecoratedFrame.setUndecorated(true); //remove decorations (this)
					undecoratedFrame.setContentPane(contentPane);
				}
				FullScreen.enterFullscreen(undecoratedFrame, this.displayMode);
			}
			else
			{
				// Leaving fullscreen gives the content pane back to the applet and discards the
				// borderless frame.
				FullScreen.exitFullscreen();
				if(undecoratedFrame != null)
				{
					setContentPane(undecoratedFrame.getContentPane());
					undecoratedFrame.dispose();
					undecoratedFrame = null;
				}
			}
		}
	}
	
	public void init(ISceneTarget sceneTarget)
	{
		this.glSceneTarget = sceneTarget;
		// getApplicationPanel creates the panel lazily, so from here on panel is not null.
		setContentPane(getApplicationPanel());
		IComponent glComponent = null;
		if((glComponent = glSceneTarget.getComponent()) != null)
		{
			Component awtComponent = null;
			if((awtComponent = (Component)glComponent.getAwtComponent()) != null)
			{
				getApplicationPanel().setMinimumSize(new Dimension(0, 0));
				getApplicationPanel().add(awtComponent, BorderLayout.CENTER);
			}
			glComponent.requestFocus();
			// Mouse enter and click events give focus back to the GL component.
			glComponent.addMouseListener(this);
		}
		setDisplayMode(displayMode);
	}
	
	/**
	 * Here the GL component is added to this panel, not to getGLPanel, so an override receives the
	 * component itself.
	 */
	protected JPanel getApplicationPanel()
	{
		return getGLPanel();
	}
	
	protected JPanel getGLPanel()
	{
		if(panel == null)
		{
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			
			panel.setBackground(Color.black);
		}
		return panel;
	}

	public ISceneTarget getSceneTarget()
	{
		return glSceneTarget;
	}

  @Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if(visible)
		{
			IComponent glComponent = null;
			if(glSceneTarget != null && (glComponent = glSceneTarget.getComponent()) != null) glComponent.requestFocus();
		}
	}

	public void mouseEntered(MouseEvent e)
	{
		if(glSceneTarget != null)
		{
			IComponent glComponent = glSceneTarget.getComponent();
			// Only events from the GL component itself move the focus.
			if(e.getComponent().equals(glComponent))
			{
				glComponent.requestFocus();
			}
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		if(glSceneTarget != null)
		{
			IComponent glComponent = glSceneTarget.getComponent();
			if(e.getComponent().equals(glComponent))
			{
				glComponent.requestFocus();
			}
		}
	}

	public void mouseExited(MouseEvent e)
	{
		
	}

	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
}
