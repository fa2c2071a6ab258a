/*
 * Input event that also carries a command string; source, id, time and modifiers pass to
 * InputEvent.
 */
package org.daldador.io.event;

import org.daldador.scene.IComponent;

public class ActionEvent extends InputEvent
{
	public static final int ACTION_PERFORMED = 1001;
	
	private final String command;

	public ActionEvent(IComponent source, int id, long whenTime, String command, int modifiers)
	{
		super(source, id, whenTime, modifiers);
		this.command = command;
	}
	
	public String getCommand()
	{
		return command;
	}
}
