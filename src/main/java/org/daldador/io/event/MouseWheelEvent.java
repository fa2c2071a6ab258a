package org.daldador.io.event;

import org.daldador.scene.IComponent;

/**
 * Mouse event that also carries the wheel's scroll type, scroll amount and rotation.
 */
public class MouseWheelEvent extends MouseEvent
{
	public static final int WHEEL_UNIT_SCROLL = 0; //Rotate the wheel an amount proportional to the unit of scroll for the wheel
	public static final int WHEEL_BLOCK_SCROLL = 1; //Rotate the wheel an amount proportional to the dimensions of the viewing area
	
	private final int scrollType; //scroll type for this wheel
	private final int scrollAmount; //number of units to scroll for this wheel
    private final int wheelRotation; //primary rotation value for this wheel
	
	/**
	 * The last three arguments are stored as given; they are not checked against the WHEEL_*
	 * constants.
	 */
	public MouseWheelEvent(IComponent source, int id, long whenTime, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int button, int scrollType, int scrollAmount, int wheelRotation)
	{
		super(source, id, whenTime, modifiers, x, y, clickCount, popupTrigger, button);
		
		this.scrollType = scrollType;
		this.scrollAmount = scrollAmount;
		this.wheelRotation = wheelRotation;
	}

	/** Return scroll type for this wheel (WHEEL_UNIT_SCROLL or WHEEL_BLOCK_SCROLL) */
	public int getScrollType()
	{
		return this.scrollType;
	}

	/** Return number of units to scroll for this wheel */
	public int getScrollAmount()
	{
		return this.scrollAmount;
	}

	/** Return primary rotation value for this wheel */
	public int getWheelRotation()
	{
		return this.wheelRotation;
	}
}
