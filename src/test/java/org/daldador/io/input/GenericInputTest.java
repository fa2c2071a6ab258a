/*
 * Tests GenericInput fed with AWT events on a canvas. Events are held until readInput, which
 * publishes the pressed state, releases and click counts for one frame. Also covers mouse buttons,
 * the pointer and its displacement, reset on focus loss, a key range offset by its lowest key, and
 * modifier keys released when a mouse event no longer carries them.
 */
package org.daldador.io.input;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.daldador.math.Vector2i;
import org.daldador.util.awt.ComponentWrapper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GenericInputTest
{
	private Canvas canvas;
	private GenericInput input;

	@BeforeEach
	void register()
	{
		canvas = new Canvas();
		input = new GenericInput();
		ComponentWrapper wrapper = new ComponentWrapper(canvas);
		wrapper.addKeyListener(input);
		wrapper.addMouseListener(input);
		wrapper.addMouseMotionListener(input);
		wrapper.addFocusListener(input);
	}

	// redispatchEvent delivers to the canvas even though it is not the focus owner
	private void dispatch(AWTEvent event)
	{
		// Events are routed through the focus manager's redispatchEvent, so the canvas needs
		// neither focus nor a visible window.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(canvas, event);
	}

	private void key(int id, int code)
	{
		dispatch(new KeyEvent(canvas, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	private void mouse(int id, int x, int y, int modifiers, int button)
	{
		dispatch(new MouseEvent(canvas, id, 0, modifiers, x, y, 1, false, button));
	}

	@Test
	void keyPressReleaseAndClickCounts()
	{
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		// The press is seen only after readInput, and a press alone counts no click.
		input.readInput();
		assertEquals(1f, input.isKeyPressed(KeyEvent.VK_A));
		assertEquals(0, input.isKeyClicked(KeyEvent.VK_A));

		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
		// Release, press, release, release: two clicks, pressed 0 and released true; the second
		// release in a row adds no third click.
		input.readInput();
		assertEquals(0f, input.isKeyPressed(KeyEvent.VK_A));
		assertTrue(input.isKeyReleased(KeyEvent.VK_A));
		assertEquals(2, input.isKeyClicked(KeyEvent.VK_A));

		// With no new events, the next readInput clears the released flag and the clicks, so they
		// last one frame.
		input.readInput();
		assertFalse(input.isKeyReleased(KeyEvent.VK_A));
		assertEquals(0, input.isKeyClicked(KeyEvent.VK_A));
	}

	@Test
	void mouseButtonsPointerAndDisplacement()
	{
		mouse(MouseEvent.MOUSE_PRESSED, 0, 0, BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_PRESSED, 0, 0, 0, MouseEvent.BUTTON3);
		mouse(MouseEvent.MOUSE_RELEASED, 0, 0, 0, MouseEvent.BUTTON3);
		input.readInput();
		// Button 1 held with BUTTON1_DOWN_MASK means a drag; the press and release of BUTTON3
		// count one click at index 2, one less than the AWT button number.
		assertEquals(1f, input.isButtonPressed(0));
		assertTrue(input.isDrag());
		assertEquals(1, input.isButtonClicked(2));

		// a held button keeps the state when the pointer leaves
		mouse(MouseEvent.MOUSE_EXITED, 0, 0, BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_MOVED, 10, 10, 0, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_DRAGGED, 13, 8, BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
		input.readInput();
		assertEquals(1f, input.isButtonPressed(0));
		assertEquals(new Vector2i(13, 8), input.getPointer());
		// Moved to (10, 10), then dragged to (13, 8): the displacement is (3, -2).
		assertEquals(new Vector2i(3, -2), input.getPointerDisplacement());
		input.readInput();
		// The next readInput with no motion resets the displacement to zero.
		assertEquals(new Vector2i(0, 0), input.getPointerDisplacement());

		mouse(MouseEvent.MOUSE_RELEASED, 13, 8, 0, MouseEvent.BUTTON1);
		input.readInput();
		assertEquals(1, input.isButtonClicked(0));
		mouse(MouseEvent.MOUSE_EXITED, 13, 8, 0, MouseEvent.NOBUTTON);
		// An exit with no button down clears the pointer and the click counts at once, without a
		// readInput.
		assertEquals(new Vector2i(0, 0), input.getPointer());
		assertEquals(0, input.isButtonClicked(0));
	}

	@Test
	void focusLossResetsState()
	{
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		mouse(MouseEvent.MOUSE_MOVED, 5, 6, 0, MouseEvent.NOBUTTON);
		input.readInput();
		// Losing focus clears keys and pointer at once, and the next readInput does not bring back
		// the held press.
		dispatch(new FocusEvent(canvas, FocusEvent.FOCUS_LOST));
		assertEquals(0f, input.isKeyPressed(KeyEvent.VK_A));
		assertEquals(new Vector2i(0, 0), input.getPointer());
		input.readInput();
		assertEquals(0f, input.isKeyPressed(KeyEvent.VK_A));
	}

	@Test
	void keySlotsStartAtMinKeyOnEveryKeyPath()
	{
		// Keys A..Z: A is slot 0, Q slot 16 (the shift code); codes out of range are ignored
		input = new GenericInput(KeyEvent.VK_A, KeyEvent.VK_Z, 3);
		new ComponentWrapper(canvas).addKeyListener(input);
		new ComponentWrapper(canvas).addMouseMotionListener(input);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Q);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT);
		// Q's slot number is shift's key code, yet Q stays pressed after a mouse event with no
		// shift modifier, so the modifier check also offsets by the lowest key.
		mouse(MouseEvent.MOUSE_MOVED, 1, 1, 0, MouseEvent.NOBUTTON);
		input.readInput();
		assertEquals(1f, input.isKeyPressed(KeyEvent.VK_A));
		assertEquals(1f, input.isKeyPressed(KeyEvent.VK_Q));
		assertEquals(0f, input.isKeyPressed(KeyEvent.VK_SHIFT));
	}

	@Test
	void mouseEventsReleaseModifierKeysNoLongerDown()
	{
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		// Shift and control are both pressed, but the mouse event carries only SHIFT_DOWN_MASK, so
		// control counts as released: pressed 0 with one click.
		mouse(MouseEvent.MOUSE_MOVED, 1, 1, SHIFT_DOWN_MASK, MouseEvent.NOBUTTON);
		input.readInput();
		assertEquals(1f, input.isKeyPressed(KeyEvent.VK_SHIFT));
		assertEquals(0f, input.isKeyPressed(KeyEvent.VK_CONTROL));
		assertEquals(1, input.isKeyClicked(KeyEvent.VK_CONTROL));
	}
}
