/*
 * Checks that ComponentWrapper registers one mouse listener on the canvas per add call. Each
 * remove must take off one of the given input's listeners only, and key listeners must be removed
 * too.
 */
package org.daldador.util.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.daldador.io.input.GenericInput;
import org.junit.jupiter.api.Test;

class ComponentWrapperTest
{
	@Test
	void removesOnlyTheAdapterOfTheGivenListener()
	{
		Canvas canvas = new Canvas();
		ComponentWrapper wrapper = new ComponentWrapper(canvas);
		GenericInput input = new GenericInput(), other = new GenericInput();
		wrapper.addMouseListener(input);
		wrapper.addMouseListener(input);
		wrapper.addMouseListener(other);

		wrapper.removeMouseListener(input);
		// input's second listener and other's listener remain.
		assertEquals(2, canvas.getMouseListeners().length);
		wrapper.removeMouseListener(input);
		// A remove with none of input's listeners left changes nothing.
		wrapper.removeMouseListener(input);
		assertEquals(1, canvas.getMouseListeners().length);
		assertTrue(canvas.getMouseListeners()[0].equals(other));

		wrapper.addKeyListener(input);
		wrapper.removeKeyListener(input);
		assertEquals(0, canvas.getKeyListeners().length);
	}
}
