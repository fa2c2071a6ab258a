/*
 * The surface a scene listens to: key, mouse, motion, wheel and focus listeners are added to it
 * and removed from it, and its size, location and focus can be read or changed. Scene registers
 * its input and picking listeners here.
 */
package org.daldador.scene;

import org.daldador.io.event.FocusListener;
import org.daldador.io.event.KeyListener;
import org.daldador.io.event.MouseListener;
import org.daldador.io.event.MouseMotionListener;
import org.daldador.io.event.MouseWheelListener;
import org.daldador.math.Point;
import org.daldador.math.Size;

public interface IComponent {
	
	void addKeyListener(KeyListener l);

	void removeKeyListener(KeyListener l);

	void addMouseListener(MouseListener l);

	void removeMouseListener(MouseListener l);

	void addMouseMotionListener(MouseMotionListener l);
	
	void removeMouseMotionListener(MouseMotionListener l);

	void addMouseWheelListener(MouseWheelListener l);
	
	void removeMouseWheelListener(MouseWheelListener l);

	void addFocusListener(FocusListener l);
	
	void removeFocusListener(FocusListener l);
	
	
	void setSize(int width, int height);
	
	Point getLocation();

	Size getSize();

	void requestFocus();

	
	/**
	 * Typed as Object, so callers cast it to the toolkit class they expect.
	 */
	Object getAwtComponent();

}
