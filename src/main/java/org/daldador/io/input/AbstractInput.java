package org.daldador.io.input;

import org.daldador.math.Vector2i;

/**
 * Abstract class for handling user input.<br>
 * 
 *       Implementation basic input class. Just extend this and implement your
 *       connection to the user events. To avoid concurency problems this
 *       implementation works with a snapshot copy of the current input states.
 *       This copy can be updated by with the readInput method
 * 
 */
abstract class AbstractInput implements IInput
{
	/** Buffers */
	private final int size;
	/**
	 * Live buffers, written from event threads under the object lock.
	 */
	private final byte[] pressedValues;
	private final boolean[] releasedFlags;
	private final byte[] clickCounts;
    protected final Vector2i pointerInput;
    protected final Vector2i pointerDisplacementInput;

	/** Snapshot */
	private final byte[] lastPressedValues;
	/**
	 * Snapshot copies, read by the query methods.
	 */
	private final boolean[] lastReleasedFlags;
	private final byte[] lastClickCounts;
	private final Vector2i pointerSnapshot;
	private final Vector2i pointerDisplacementSnapshot;
    
	/** Utils flags */
	private boolean hasPointerInput;

	/**
	 * size sets the length of all six state arrays and cannot change later.
	 */
	public AbstractInput(int size)
    {
        this.size = size;
        
        this.pressedValues = new byte[size];
        this.lastPressedValues = new byte[size];
        
        this.releasedFlags = new boolean[size];
        this.lastReleasedFlags = new boolean[size];
        
        this.clickCounts = new byte[size];
        this.lastClickCounts = new byte[size];
        
        this.pointerInput = new Vector2i();
        this.pointerSnapshot = new Vector2i();
        
        this.pointerDisplacementInput = new Vector2i();
        this.pointerDisplacementSnapshot = new Vector2i();
        
        resetInputs();
    }
	
	/** Reset input buffers */
	protected synchronized void resetInputs()
	{
        // Clears both the live state and the snapshot, so a reset shows up at once, without
        // waiting for readInput.
        this.pointerInput.setZero();
        this.pointerSnapshot.setZero();
        
        this.pointerDisplacementInput.setZero();
        this.pointerDisplacementSnapshot.setZero();
        // The next pointer move sets the position without adding any displacement.
        this.hasPointerInput = false;
		
        for(int i = 0; i < this.size; i++)
        {
			this.pressedValues[i] = 0;
			this.lastPressedValues[i] = 0;
			
			this.releasedFlags[i] = false;
			this.lastReleasedFlags[i] = false;
			
			this.clickCounts[i] = 0;
			this.lastClickCounts[i] = 0;
		}
	}
	
	/** Store the pressed state to the buffer */
	protected synchronized void onPressed(int index, byte pressed)
	{
		if(isValidIndex(index))
		{
			this.pressedValues[index] = pressed;
			// A new press cancels a release that is still pending in this frame.
			this.releasedFlags[index] = false;
		}
	}
	
	/** Store the released state to the buffer */
	protected synchronized void onReleased(int index)
	{
		if(isValidIndex(index))
		{
			this.releasedFlags[index] = true;
			// Counts a click only when the slot was pressed, so a repeated release never counts
			// twice.
			if(this.pressedValues[index] != 0)
			{
				// The count is a byte and is cleared on each readInput.
				this.clickCounts[index]++;
				this.pressedValues[index] = 0;
			}
		}
	}
	
	/** Store the clicked state to the buffer */
	protected synchronized void onClicked(int index)
	{
		// A click is recorded as a release, so it counts only after a press.
		onReleased(index);
	}
    
	/** Store the move of the pointer to the buffer */
    protected synchronized void onPointerMove(Vector2i position)
    {
    	// Displacement builds up across moves until readInput. For example, going from (10,10) to
    	// (13,8) adds (3,-2).
    	if(this.hasPointerInput)
    	{
			this.pointerDisplacementInput.add(position).subtract(this.pointerInput);
    	}
		this.pointerInput.set(position);
		
    	this.hasPointerInput = true;
    }
	
	/**
	 * 	Process buffers, for method of this input<br>
 	 *  The global input state is then copied to the input snapshot<br>
 	 *  Method must be called at the beginning of iteration
 	 */
	public synchronized void readInput()
	{
		// Pressed values carry over between frames; released flags and click counts are per-frame
		// and cleared after copying.
		for(int i = 0; i < size; i++)
		{
			lastPressedValues[i] = pressedValues[i];
			
			lastReleasedFlags[i] = releasedFlags[i];
			releasedFlags[i] = false;
			
			lastClickCounts[i] = clickCounts[i];
			clickCounts[i] = 0;
		}
		this.pointerSnapshot.set(this.pointerInput);
		
		this.pointerDisplacementSnapshot.set(this.pointerDisplacementInput);
		// Pointer position persists, but displacement restarts from zero each frame.
		this.pointerDisplacementInput.set(0, 0);
    }

	/** Return the pressed value (0 to 1) at last readInput() method */
	public float isPressed(int index)
	{
		if(isValidIndex(index))
		{
			// The stored byte is read unsigned and scaled, so -1 (255) gives 1.0 and 0 gives 0.0.
			return (lastPressedValues[index] & 0xff) / 255f;
		}
		return 0.0f;
    }

	/** Return true if the key was released since last readInput() method */
	public boolean isReleased(int index)
	{
		if(isValidIndex(index))
		{
			return lastReleasedFlags[index];
		}
		return false;
    }

	/** Return the count of clicks (pressed then released) of key since last readInput() method */
	public byte isClicked(int index)
	{
		if(isValidIndex(index))
		{
			return lastClickCounts[index];
		}
		return 0;
    }
    
	/**
	 * Returns the snapshot object itself, which the next readInput overwrites.
	 */
	public Vector2i getPointer()
	{
		return this.pointerSnapshot;
    }
	
	public Vector2i getPointerDisplacement()
	{
		return this.pointerDisplacementSnapshot;
    }
    
    /** Return true if the index is valid */
	private boolean isValidIndex(int index)
	{
		// Every method that reads or writes a slot checks it here, so -1 from the index mappers is
		// silently ignored.
		return (index >= 0 && index < size)? true : false;
	}
}
