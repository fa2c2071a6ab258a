/*
 * Holds only the object a change came from, fixed at construction.
 */
package org.daldador.io.event;

public class ChangeEvent
{
	private final Object source;
	
	public ChangeEvent(Object source)
	{
		this.source = source;
	}
	
	/** Return object source */
	public Object getSource()
	{
		return source;
	}
}
