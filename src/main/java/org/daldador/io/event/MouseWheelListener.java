/*
 * Callback interface whose implementers receive a MouseWheelEvent through mouseWheelMoved.
 */
package org.daldador.io.event;

public interface MouseWheelListener
{
	public void mouseWheelMoved(MouseWheelEvent e);
}
