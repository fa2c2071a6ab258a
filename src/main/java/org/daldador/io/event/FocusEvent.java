/*
 * Focus event that passes zero time and zero modifiers to InputEvent.
 */
package org.daldador.io.event;

import org.daldador.scene.IComponent;

public class FocusEvent extends InputEvent
{
	public FocusEvent(IComponent source, int id)
	{
		super(source, id, 0, 0);
	}
}
