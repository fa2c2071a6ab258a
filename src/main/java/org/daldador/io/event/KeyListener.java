/*
 * Callbacks taking a KeyEvent for key release, press and typing.
 */
package org.daldador.io.event;

public interface KeyListener
{
	public void keyReleased(KeyEvent e);
	public void keyPressed(KeyEvent e);
	public void keyTyped(KeyEvent e);
}
