/*
 * Callbacks taking a MouseEvent for pointer enter, exit, click, press and release.
 */
package org.daldador.io.event;

public interface MouseListener
{
    public void mouseEntered(MouseEvent e);
    public void mouseExited(MouseEvent e);
    public void mouseClicked(MouseEvent e);
    public void mousePressed(MouseEvent e);
    public void mouseReleased(MouseEvent e);
}
