package org.daldador.io.input;

import org.daldador.io.event.FocusEvent;
import org.daldador.io.event.FocusListener;
import org.daldador.io.event.KeyEvent;
import org.daldador.io.event.KeyListener;
import org.daldador.io.event.MouseEvent;
import org.daldador.io.event.MouseListener;
import org.daldador.io.event.MouseMotionListener;
import org.daldador.math.Point;
import org.daldador.math.Vector2i;
import org.daldador.util.awt.AwtInterface;

/**
 * Maps key codes and mouse buttons into one AbstractInput slot table: keys first, then buttons.
 */
public class GenericInput extends AbstractInput implements FocusListener, KeyListener, MouseListener, MouseMotionListener
{
	private Vector2i pointerOverride = null; //override new pointer position by this

	/** Control values */
	private final int minKey, maxKey, buttonCount;
	
	public GenericInput()
	{
		// 256 key slots (codes 0 to 255) plus 3 buttons gives 259 slots.
		this(0, 255, 3);
	}
    
	public GenericInput(int minKey, int maxKey, int buttonCount)
    {
		// One slot per key code in [minKey, maxKey], then one per button. With 0..255 and 3
		// buttons, button 1 is slot 257.
		super(maxKey - minKey + 1 + buttonCount);
		
		this.minKey = minKey;
		this.maxKey = maxKey;
		this.buttonCount = buttonCount;
	}
	
    /**
     * A null position stops the override. Otherwise each later move warps the pointer to this
     * position.
     */
    public void forcePointerPosition(Vector2i position)
    {
		this.pointerOverride = position;
    }
	

	//*** Devices valuation
	
	public void mouseClicked(MouseEvent e)
	{
		releaseModifierKeys(e);
	}
	
	public void mousePressed(MouseEvent e)
	{
		// getButton() counts buttons from 1, so button 1 becomes button index 0. A pressed value
		// of -1 reads back as 255, which is 1.0 from isPressed.
		this.onPressed(toButtonIndex(e.getButton() - 1), (byte) -1);
		releaseModifierKeys(e);
	}
	
	public void mouseReleased(MouseEvent e)
	{
		this.onReleased(toButtonIndex(e.getButton() - 1));
		releaseModifierKeys(e);
	}
	
	public void mouseEntered(MouseEvent e)
	{
		// Leaving or entering the component clears every state unless button 0 or 2 is held, so a
		// drag survives crossing the edge.
		releaseModifierKeys(e);
		if(!isDrag())
		{
			resetInputs();
		}
	}
	
	public void mouseExited(MouseEvent e)
	{
		releaseModifierKeys(e);
		if(!isDrag())
		{
			resetInputs();
		}
	}
	
	public void mouseDragged(MouseEvent e)
	{
		// A drag is handled exactly like a move, so displacement keeps accumulating during drags.
		mouseMoved(e);
	}
    
	public synchronized void mouseMoved(MouseEvent e)
	{
		final int mX = e.getX();
		final int mY = e.getY();

        // Records the real position first, so the displacement reflects the user's motion even
        // when the pointer is then warped back.
        onPointerMove(new Vector2i(mX, mY));
		
        if(this.pointerOverride != null)
		{
			final int newX = this.pointerOverride.getX();
			final int newY = this.pointerOverride.getY();
			
			// Warps the system pointer. The stored position is then made relative to the
			// component, so the next move measures from the override point.
			AwtInterface.mouseMove(newX, newY);
			Point position = e.getComponent().getLocation();
			this.pointerInput.set(newX - position.getX(), newY - position.getY());
		}
		
		// Mouse events carry modifier state, so a modifier released while focus was elsewhere is
		// still cleared here.
		releaseModifierKeys(e);
	}
	
	/** Release the modifier keys (control, shift, alt, alt graph) that are no longer down */
	private final void releaseModifierKeys(MouseEvent e)
	{
		// The AWT key codes are mapped to slots by toKeyIndex.
		if(!e.isControlDown())
		{
			super.onReleased(toKeyIndex(java.awt.event.KeyEvent.VK_CONTROL));
		}
		if(!e.isShiftDown())
		{
			super.onReleased(toKeyIndex(java.awt.event.KeyEvent.VK_SHIFT));
		}
		if(!e.isAltDown())
		{
			super.onReleased(toKeyIndex(java.awt.event.KeyEvent.VK_ALT));
		}
		if(!e.isAltGraphDown())
		{
			super.onReleased(toKeyIndex(java.awt.event.KeyEvent.VK_ALT_GRAPH));
		}
	}
	
	/**
	 * Typed characters are ignored; only press and release change state.
	 */
	public void keyTyped(KeyEvent e)
	{
	}
	
	public void keyPressed(KeyEvent e)
	{
		super.onPressed(toKeyIndex(e.getKeyCode()), (byte) -1);
	}
	
	public void keyReleased(KeyEvent e)
	{
		super.onReleased(toKeyIndex(e.getKeyCode()));
	}

	
	public void focusGained(FocusEvent e)
	{
		// Any focus change drops all held keys and buttons, so no key stays stuck down.
		resetInputs();
	}

	public void focusLost(FocusEvent e)
	{
		resetInputs();
	}
	
	/** Return the pressed value of the key (0 to 1) at last readInput() method 
	 *  @see AbstractInput#readInput() */
	public float isKeyPressed(int keyCode)
	{
		return isPressed(toKeyIndex(keyCode));
	}
	
	/** Return true if the key was released since last readInput() method */
	public boolean isKeyReleased(int keyCode)
	{
		return isReleased(toKeyIndex(keyCode));
	}
	
	/** Return the count of clicks (pressed then released) of key since last readInput() method */
	public byte isKeyClicked(int keyCode)
	{
		return isClicked(toKeyIndex(keyCode));
	}
	
	/** Return the pressed value of the button (0 to 1) at last readInput() method */
	public float isButtonPressed(int button)
	{
		return isPressed(toButtonIndex(button));
	}
	
	/** Return true if the button was released since last readInput() method */
	public boolean isButtonReleased(int button)
	{
		return isReleased(toButtonIndex(button));
	}
	
	/** Return the count of clicks (pressed then released) of button since last readInput() method */
	public byte isButtonClicked(int button)
	{
		return isClicked(toButtonIndex(button));
	}
	
	/** Return true if a mouse drag is occuring */
	public boolean isDrag()
	{
		// Only buttons 0 and 2 count as dragging.
		return (isButtonPressed(0) > 0.0f) || (isButtonPressed(2) > 0.0f);
	}
	
	/** Convert keyCode value in a valid index */
	private final int toKeyIndex(int keyCode)
	{
		// Codes outside [minKey, maxKey] map to -1, which AbstractInput ignores.
		return (keyCode >= this.minKey && keyCode <= this.maxKey)? (keyCode - this.minKey)	: -1;
	}
	
	/** Convert button value in a valid index */
	private final int toButtonIndex(int button)
	{
		// Button slots follow the key slots. Buttons outside [0, buttonCount) map to -1.
		return (button >= 0 && button < this.buttonCount)? (this.maxKey - this.minKey + 1 + button)	: -1;
	}
}
