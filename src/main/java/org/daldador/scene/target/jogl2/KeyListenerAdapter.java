/*
 * Wraps a daldador key listener as a NEWT key listener. Each NEWT key event becomes a daldador
 * KeyEvent whose type, modifiers and key code use AWT's values, with the given component as its
 * source. The two static tables here also convert events in the mouse and wheel adapters. The
 * wrapped listener is public so the native window can find and remove its adapter by identity.
 */
package org.daldador.scene.target.jogl2;

import com.jogamp.newt.event.KeyEvent;
import com.jogamp.newt.event.MouseEvent;

import org.daldador.scene.IComponent;

final class KeyListenerAdapter implements com.jogamp.newt.event.KeyListener {

	private final IComponent component;
	/**
	 * Compared by reference in NativeWindow_jogl2's removeKeyListener to find this adapter.
	 */
	public final org.daldador.io.event.KeyListener listener;

	KeyListenerAdapter(org.daldador.io.event.KeyListener listener, IComponent component) {
		this.component = component;
		this.listener = listener;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		listener.keyPressed(convertEvent(e));
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		listener.keyReleased(convertEvent(e));
	}

	public final void keyTyped(KeyEvent e) {
		listener.keyTyped(convertEvent(e));
	}

	/**
	 * The key char is passed through unchanged. NEWT 2 has its own key codes, so the key code is
	 * mapped back to AWT's VK codes, and the event type and modifiers to AWT's values.
	 */
	private org.daldador.io.event.KeyEvent convertEvent(KeyEvent e) {
		return new org.daldador.io.event.KeyEvent(
				component, convertEventType(e.getEventType()), e.getWhen(), convertModifiers(e.getModifiers()), jogamp.newt.awt.event.AWTNewtEventFactory.newtKeyCode2AWTKeyCode(e.getKeyCode()), e.getKeyChar()
		);
	}

	// Maps NEWT modifier masks to AWT's extended masks, as the AWT path hands them
	protected static int convertModifiers(int modifiers) {
		// For example, SHIFT plus CTRL in NEWT yields SHIFT_DOWN_MASK | CTRL_DOWN_MASK. Bits with
		// no case here are dropped, and 0 gives 0.
		int ex = 0;
		if((modifiers & com.jogamp.newt.event.InputEvent.SHIFT_MASK) != 0) ex |= java.awt.event.InputEvent.SHIFT_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.CTRL_MASK) != 0) ex |= java.awt.event.InputEvent.CTRL_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.META_MASK) != 0) ex |= java.awt.event.InputEvent.META_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.ALT_MASK) != 0) ex |= java.awt.event.InputEvent.ALT_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.ALT_GRAPH_MASK) != 0) ex |= java.awt.event.InputEvent.ALT_GRAPH_DOWN_MASK;
		// Only buttons 1 to 3 are mapped, each NEWT button mask to the AWT mask with the same
		// button number.
		for(int button = 1; button <= 3; button++)
			if((modifiers & com.jogamp.newt.event.InputEvent.getButtonMask(button)) != 0) ex |= java.awt.event.InputEvent.getMaskForButton(button);
		return ex;
	}

	// Maps NEWT event types to AWT-style event ids, 0 when unknown
	protected static int convertEventType(int type) {
		// Key and mouse types share one switch, so the mouse adapters can use it for their own
		// event types too.
		switch(type) {
		case MouseEvent.EVENT_MOUSE_CLICKED:
			return java.awt.event.MouseEvent.MOUSE_CLICKED;
		case MouseEvent.EVENT_MOUSE_ENTERED:
			return java.awt.event.MouseEvent.MOUSE_ENTERED;
		case MouseEvent.EVENT_MOUSE_EXITED:
			return java.awt.event.MouseEvent.MOUSE_EXITED;
		case MouseEvent.EVENT_MOUSE_PRESSED:
			return java.awt.event.MouseEvent.MOUSE_PRESSED;
		case MouseEvent.EVENT_MOUSE_RELEASED:
			return java.awt.event.MouseEvent.MOUSE_RELEASED;
		case MouseEvent.EVENT_MOUSE_MOVED:
			return java.awt.event.MouseEvent.MOUSE_MOVED;
		case MouseEvent.EVENT_MOUSE_DRAGGED:
			return java.awt.event.MouseEvent.MOUSE_DRAGGED;
		case MouseEvent.EVENT_MOUSE_WHEEL_MOVED:
			return java.awt.event.MouseEvent.MOUSE_WHEEL;
		case KeyEvent.EVENT_KEY_PRESSED:
			return java.awt.event.KeyEvent.KEY_PRESSED;
		case KeyEvent.EVENT_KEY_RELEASED:
			return java.awt.event.KeyEvent.KEY_RELEASED;
		// This case is a bare literal rather than a named NEWT constant, and it is the only one
		// that yields KEY_TYPED.
		case 302:
			return java.awt.event.KeyEvent.KEY_TYPED;
		default:
			return 0;
		}
	}
}
