/*
 * Callback interface whose implementers receive each ActionEvent through actionPerformed.
 */
package org.daldador.io.event;

public interface ActionListener
{
	public void actionPerformed(ActionEvent e);
}
