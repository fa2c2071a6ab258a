/*
 * Callbacks taking a MouseEvent for pointer drags and plain moves.
 */
package org.daldador.io.event;

public interface MouseMotionListener
{
    public void mouseDragged(MouseEvent e);
    public void mouseMoved(MouseEvent e);
}
