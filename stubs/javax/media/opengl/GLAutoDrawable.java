package javax.media.opengl;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Stand-in for JOGL 1.1.1's GLAutoDrawable (JSR-231), with the AWT listener methods it has from
 * ComponentEvents: only what the JSR-231 binding calls. GLCanvas and GLJPanel hand one to their
 * GLEventListeners (see GLAutoDrawableAdapter).
 */
public interface GLAutoDrawable
{
	/**
	 * Fewer members than JOGL 1.1.1's, which also has display() and setGL.
	 */
	public GLContext getContext();
	
	public GL getGL();
	
	public void addKeyListener(KeyListener listener);
	public void removeKeyListener(KeyListener listener);
	public void addMouseListener(MouseListener listener);
	public void removeMouseListener(MouseListener listener);
	public void addMouseMotionListener(MouseMotionListener listener);
	public void removeMouseMotionListener(MouseMotionListener listener);
}
