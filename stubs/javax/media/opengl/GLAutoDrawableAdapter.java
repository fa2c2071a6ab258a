package javax.media.opengl;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Part of the JOGL 1.1.1 stand-in, not of JOGL 1.1.1: the GLAutoDrawable that GLCanvas and GLJPanel
 * hand to their GLEventListeners. It stands for the JOGL 2.6 canvas or panel under it, and turns
 * that one's callbacks, GL, context and AWT listeners into JOGL 1.1.1's.
 */
final class GLAutoDrawableAdapter implements GLAutoDrawable
{
	private final com.jogamp.opengl.awt.AWTGLAutoDrawable drawable;
	
	/** The wrappers handed out last, made anew when JOGL 2.6 hands out another GL or context */
	private GL gl;
	private GLContext context;
	
	GLAutoDrawableAdapter(com.jogamp.opengl.awt.AWTGLAutoDrawable drawable)
	{
		this.drawable = drawable;
	}
	
	void addGLEventListener(final GLEventListener listener)
	{
		drawable.addGLEventListener(new com.jogamp.opengl.GLEventListener()
		{
			public void init(com.jogamp.opengl.GLAutoDrawable d)
			{
				listener.init(GLAutoDrawableAdapter.this);
			}
			
			// JOGL 1.1.1 listeners have no dispose, so this callback does nothing.
			public void dispose(com.jogamp.opengl.GLAutoDrawable d)
			{
			}
			
			public void display(com.jogamp.opengl.GLAutoDrawable d)
			{
				listener.display(GLAutoDrawableAdapter.this);
			}
			
			public void reshape(com.jogamp.opengl.GLAutoDrawable d, int x, int y, int width, int height)
			{
				listener.reshape(GLAutoDrawableAdapter.this, x, y, width, height);
			}
		});
	}
	
	public GLContext getContext()
	{
		com.jogamp.opengl.GLContext current = drawable.getContext();
		if(context == null || context.context != current)
			context = new GLContext(current);
		return context;
	}
	
	public GL getGL()
	{
		com.jogamp.opengl.GL current = drawable.getGL();
		// A different JOGL 2.6 GL yields a new wrapper, so callers may get another object than
		// before.
		if(gl == null || gl.gl != current)
			gl = new GL(current.getGL2());
		return gl;
	}
	
	public void addKeyListener(KeyListener listener)
	{
		drawable.addKeyListener(listener);
	}
	public void removeKeyListener(KeyListener listener)
	{
		drawable.removeKeyListener(listener);
	}
	public void addMouseListener(MouseListener listener)
	{
		drawable.addMouseListener(listener);
	}
	public void removeMouseListener(MouseListener listener)
	{
		drawable.removeMouseListener(listener);
	}
	public void addMouseMotionListener(MouseMotionListener listener)
	{
		drawable.addMouseMotionListener(listener);
	}
	public void removeMouseMotionListener(MouseMotionListener listener)
	{
		drawable.removeMouseMotionListener(listener);
	}
}
