package org.daldador.io.event;

import org.daldador.math.Point;
import org.daldador.scene.IComponent;

/**
 * Mouse event with the pointer position relative to the component, the click count and the
 * button, numbered as AWT does (1 left, 2 middle, 3 right, 0 none). The popup flag is not kept.
 */
public class MouseEvent extends InputEvent
{
	private final int x, y;
	private final int clickCount;
	private final int button;
	
	/**
	 * popupTrigger is taken for AWT's argument order and dropped.
	 */
	public MouseEvent(IComponent source, int id, long whenTime, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int button)
	{
		super(source, id, whenTime, modifiers);
		this.x = x;
		this.y = y;
		this.clickCount = clickCount;
		this.button = button;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	/** Return a new Point at (getX(), getY()) */
	public Point getPoint()
	{
		// A new Point per call; two calls at one position compare equal by value.
		return new Point(x, y);
	}
	
	public int getClickCount()
	{
		return clickCount;
	}
	
	public int getButton()
	{
		return button;
	}
}
