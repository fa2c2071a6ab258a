package org.daldador.io.event;

import org.daldador.scene.IComponent;

/**
 * Key event carrying the key code, an AWT virtual key code (VK_*). The key char is not kept.
 */
public class KeyEvent extends InputEvent
{
	private final int keyCode;
	
	/**
	 * keyChar is accepted for AWT's argument order and dropped; only the code is kept.
	 */
	public KeyEvent(IComponent source, int id, long whenTime, int modifiers, int keyCode, char keyChar)
	{
		super(source, id, whenTime, modifiers);
		this.keyCode = keyCode;
	}
	
	public int getKeyCode()
	{
		return keyCode;
	}
}
