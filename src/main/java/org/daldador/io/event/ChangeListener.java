/*
 * Callback interface whose implementers receive a ChangeEvent through stateChanged.
 */
package org.daldador.io.event;

public interface ChangeListener
{
	public void stateChanged(ChangeEvent e);
}
