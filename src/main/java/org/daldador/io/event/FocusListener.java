/*
 * Callback pair taking a FocusEvent for focus gain and focus loss.
 */
package org.daldador.io.event;

public interface FocusListener
{
	public void focusGained(FocusEvent e);
	public void focusLost(FocusEvent e);
}
