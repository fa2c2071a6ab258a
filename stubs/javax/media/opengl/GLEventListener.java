package javax.media.opengl;

import java.util.EventListener;

/**
 * Stand-in for JOGL 1.1.1's GLEventListener (JSR-231), as the JSR-231 scene targets implement it.
 * GLCanvas and GLJPanel call init, reshape and display from JOGL 2.6's callbacks; displayChanged is
 * never called, as in JOGL 1.1.1.
 */
public interface GLEventListener extends EventListener
{
	public void init(GLAutoDrawable drawable);
	
	public void display(GLAutoDrawable drawable);
	
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);
	
	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
