package org.daldador.application.desktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.daldador.application.DisplayMode;
import org.daldador.application.IGLApplication;
import org.daldador.io.event.MouseEvent;
import org.daldador.io.event.MouseListener;
import org.daldador.scene.IComponent;
import org.daldador.scene.ISceneTarget;

/**
 * GLFrame class
 * @see org.daldador.application.IGLApplication
 * Simple JFrame for OpenGL Applications
 * Modify for your needs
 * You can call exit to destroy his OpenGL context
 * 
 */
public class GLFrame extends JFrame implements WindowListener, IGLApplication, MouseListener
{
	private static final long serialVersionUID = 1L;
	
	//Information for 3D
	private ISceneTarget glSceneTarget = null;
	
	//The window that contains GL rendering 
	private JPanel panel = null;
	
	protected transient DisplayMode displayMode = null;
	private transient JFrame undecoratedFrame = null;
	
	
	public void run()
	{
		setVisible(true);
		// As in GLApplet.start, the loop starts once the frame is shown, windowed or fullscreen.
		if(glSceneTarget != null) glSceneTarget.getRenderingLoop().start();
	}


	/**
	 * Leaves fullscreen first, then ends the whole JVM with status 0.
	 */
	public void exit()
	{
		destroy();
		System.exit(0);
	}
	
	
	
	/**
	 * While panel is null, the mode is only stored, and init(ISceneTarget) applies it.
	 */
	public void setDisplayMode(DisplayMode displayMode)
	{
		this.displayMode = displayMode;
		if(panel != null)
		{
			// The visibility is remembered so the windowed frame can be restored to it after the
			// switch; in fullscreen it is the undecorated frame's.
			boolean visible = this.isVisible() || (undecoratedFrame != null && undecoratedFrame.isVisible());
			setVisible(false);
			
			if(displayMode != null)
			{
				if(undecoratedFrame == null) //if no yet undecorated
				{
					Container contentPane = getContentPane();
					undecoratedFrame = new JFrame();
					undecoratedFrame.setUndecorated(true); //remove decorations (this)
					undecoratedFrame.setContentPane(contentPane);
				}
				// In fullscreen the undecorated frame is the shown window. The return skips
				// restoring this frame's visibility.
				FullScreen.enterFullscreen(undecoratedFrame, this.displayMode);
				undecoratedFrame.setVisible(true);
				return;
			}
			else
			{
				FullScreen.exitFullscreen();
				if(undecoratedFrame != null)
				{
					// The content pane moves back before disposing, so the GL component returns to
					// this frame.
					setContentPane(undecoratedFrame.getContentPane());
					undecoratedFrame.dispose();
					undecoratedFrame = null;
				}
			}
			setVisible(visible);
		}
	}
	
	public void init(ISceneTarget sceneTarget)
	{
		this.glSceneTarget = sceneTarget;
		setContentPane(getApplicationPanel());
		// Window events stop and restart the rendering loop; see the listeners below.
		addWindowListener(this);
		// Closing disposes the frame, which fires windowClosed and stops the rendering loop.
		// windowClosing leaves fullscreen first.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		IComponent glComponent = null;
		if((glComponent = glSceneTarget.getComponent()) != null)
		{
			Component awtComponent = null;
			if((awtComponent = (Component)glComponent.getAwtComponent()) != null)
			{
				getGLPanel().setMinimumSize(new Dimension(0, 0));
				getGLPanel().add(awtComponent, BorderLayout.CENTER);
			}
			
			// pack sizes the frame to the GL component, which the launcher has already sized.
			pack();
			setLocationRelativeTo(null); //Center on the screen
			
			glComponent.requestFocus();
			glComponent.addMouseListener(this);
		}
		setDisplayMode(displayMode);
	}
	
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
		// In fullscreen the undecorated frame is the shown window, so this one stays hidden.
		super.setVisible(visible && undecoratedFrame == null);
		if(visible)
		{
			IComponent glComponent = null;
			if(glSceneTarget != null && (glComponent = glSceneTarget.getComponent()) != null) glComponent.requestFocus();
		}
	}
	
	/**
	 * Leaves fullscreen only when a display mode was set.
	 */
	protected void destroy()
	{
		//Leave fullscreen
		if(displayMode != null) FullScreen.exitFullscreen();
	}

	public void mouseEntered(MouseEvent e)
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

	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}

	public void windowOpened(WindowEvent e){}
	
	public void windowClosed(WindowEvent e)
	{
		if(glSceneTarget != null) glSceneTarget.getRenderingLoop().stop();
	}

	/**
	 * The rendering loop pauses while the window is iconified and resumes when it is restored.
	 */
	public void windowIconified(WindowEvent e)
	{
		if(glSceneTarget != null) glSceneTarget.getRenderingLoop().stop();
	}

	public void windowDeiconified(WindowEvent e)
	{
		if(glSceneTarget != null) glSceneTarget.getRenderingLoop().start();
	}

	public void windowActivated(WindowEvent e){}
	public void windowDeactivated(WindowEvent e){}

	public void windowClosing(WindowEvent e)
	{
		destroy();
	}
}
