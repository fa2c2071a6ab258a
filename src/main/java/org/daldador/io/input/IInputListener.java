package org.daldador.io.input;

import org.daldador.opengl.IGLApi;

/**
 * Input listener<br>
 * Listener intended to process user inputs
 */
public interface IInputListener
{
	/**
	 * Process user input
	 * @param gl is the current opengl api
	 * @param input is user inputs
	 * @see IInput
	 */
	public void processInput(IGLApi gl, IInput input);
}
