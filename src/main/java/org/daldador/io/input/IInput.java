package org.daldador.io.input;

import org.daldador.math.Vector2i;

/**
 * State is read from a snapshot taken by readInput, not live, so values stay stable through one
 * iteration.
 */
public interface IInput
{
	/**
	 * Process buffers, for method of this input<br>
	 * The global input state is then copied to the input snapshot<br>
	 * Method must be called at the beginning of iteration
	 */
	public void readInput();
	
	/** Return the pressed value of the key (0 to 1) at last readInput() method */
	public float isKeyPressed(int keyCode);
	
	/** Return true if the key was released since last readInput() method */
	public boolean isKeyReleased(int keyCode);
	
	/** Return the count of clicks (pressed then released) of key since last readInput() method */
	public byte isKeyClicked(int keyCode);
	
	/** Return the pressed value of the button (0 to 1) at last readInput() method */
	public float isButtonPressed(int button);
	
	/** Return true if the button was released since last readInput() method */
	public boolean isButtonReleased(int button);
	
	/** Return the count of clicks (pressed then released) of button since last readInput() method */
	public byte isButtonClicked(int button);
	
	/** Return the position of pointer */
	public Vector2i getPointer();
	
	/** Return the displacement (deltaX and deltaY) of pointer */
	public Vector2i getPointerDisplacement();
	
	/** Move pointer to the given position */
	public void forcePointerPosition(Vector2i position);
}
