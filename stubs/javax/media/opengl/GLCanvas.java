package javax.media.opengl;

import java.awt.GraphicsDevice;

import com.jogamp.opengl.GLCapabilitiesChooser;

/**
 * Stand-in for JOGL 1.1.1's GLCanvas (JSR-231): a JOGL 2.6 AWT GLCanvas, which draws, with JOGL
 * 1.1.1's constructors and addGLEventListener as GLCanvas_jsr231 calls them. The chooser is JOGL
 * 2.6's; display() is JOGL 2.6's own.
 */
public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas
{
	/**
	 * Listeners get this adapter, not the canvas as in JOGL 1.1.1.
	 */
	private final GLAutoDrawableAdapter drawable = new GLAutoDrawableAdapter(this);
	
	public GLCanvas(GLCapabilities capabilities)
	{
		super(capabilities);
	}
	
	/**
	 * @param shareWith a context whose textures and display lists this canvas shares, or null
	 */
	public GLCanvas(GLCapabilities capabilities, GLCapabilitiesChooser chooser, GLContext shareWith, GraphicsDevice device)
	{
		super(capabilities, chooser, device);
		if(shareWith != null)
			setSharedContext(shareWith.context);
	}
	
	public void addGLEventListener(GLEventListener listener)
	{
		drawable.addGLEventListener(listener);
	}
}
