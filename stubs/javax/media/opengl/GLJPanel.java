package javax.media.opengl;

import com.jogamp.opengl.GLCapabilitiesChooser;

/**
 * Stand-in for JOGL 1.1.1's GLJPanel (JSR-231): a JOGL 2.6 GLJPanel, which draws, with JOGL
 * 1.1.1's constructor and addGLEventListener as GLJPanel_jsr231 calls them. The chooser is JOGL
 * 2.6's; display() is JOGL 2.6's own.
 */
public class GLJPanel extends com.jogamp.opengl.awt.GLJPanel
{
	/**
	 * Listeners get this adapter, not the panel as in JOGL 1.1.1.
	 */
	private final GLAutoDrawableAdapter drawable = new GLAutoDrawableAdapter(this);
	
	/**
	 * @param shareWith a context whose textures and display lists this panel shares, or null
	 */
	public GLJPanel(GLCapabilities capabilities, GLCapabilitiesChooser chooser, GLContext shareWith)
	{
		super(capabilities, chooser);
		if(shareWith != null)
			setSharedContext(shareWith.context);
	}
	
	public void addGLEventListener(GLEventListener listener)
	{
		drawable.addGLEventListener(listener);
	}
}
