package org.daldador.io.event;

import org.daldador.scene.IComponent;

/**
 * Base of the input events: the component the event happened on and the modifiers, given as
 * AWT's extended masks (SHIFT_DOWN_MASK, BUTTON1_DOWN_MASK, ...). The id and time are taken for
 * AWT's argument order but not kept.
 */
public abstract class InputEvent
{
	/**
	 * These are the same bits as AWT's extended masks, so its getModifiersEx value passes
	 * unchanged. AWT's older masks, such as SHIFT_MASK, use other bits.
	 */
	private static final int SHIFT_DOWN_MASK = 1 << 6;
	private static final int CTRL_DOWN_MASK = 1 << 7;
	private static final int ALT_DOWN_MASK = 1 << 9;
	private static final int ALT_GRAPH_DOWN_MASK = 1 << 13;
	
	private final IComponent source;
	private final int modifiers;
	
	public InputEvent(IComponent source, int id, long whenTime, int modifiers)
	{
		this.source = source;
		this.modifiers = modifiers;
	}
	
	/** Return the component the event happened on */
	public IComponent getComponent()
	{
		return source;
	}
	
	/** Return the extended modifier masks */
	public int getModifiersEx()
	{
		return modifiers;
	}
	
	public boolean isShiftDown()
	{
		// Modifiers 192 (64 + 128) make isShiftDown and isControlDown both true.
		return (modifiers & SHIFT_DOWN_MASK) != 0;
	}
	
	public boolean isControlDown()
	{
		return (modifiers & CTRL_DOWN_MASK) != 0;
	}
	
	public boolean isAltDown()
	{
		return (modifiers & ALT_DOWN_MASK) != 0;
	}
	
	public boolean isAltGraphDown()
	{
		return (modifiers & ALT_GRAPH_DOWN_MASK) != 0;
	}
}
