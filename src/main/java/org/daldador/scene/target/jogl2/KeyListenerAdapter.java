package org.daldador.scene.target.jogl2;

import com.jogamp.newt.event.KeyEvent;

import org.daldador.scene.IComponent;

/**
 * Wraps a framework key listener for a NEWT window. The public listener field is what
 * removeKeyListener compares by identity.
 */
final class KeyListenerAdapter implements com.jogamp.newt.event.KeyListener {

	private final IComponent component;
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
		int ex = 0;
		if((modifiers & com.jogamp.newt.event.InputEvent.SHIFT_MASK) != 0) ex |= java.awt.event.InputEvent.SHIFT_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.CTRL_MASK) != 0) ex |= java.awt.event.InputEvent.CTRL_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.META_MASK) != 0) ex |= java.awt.event.InputEvent.META_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.ALT_MASK) != 0) ex |= java.awt.event.InputEvent.ALT_DOWN_MASK;
		if((modifiers & com.jogamp.newt.event.InputEvent.ALT_GRAPH_MASK) != 0) ex |= java.awt.event.InputEvent.ALT_GRAPH_DOWN_MASK;
		for(int button = 1; button <= 3; button++)
			if((modifiers & com.jogamp.newt.event.InputEvent.getButtonMask(button)) != 0) ex |= java.awt.event.InputEvent.getMaskForButton(button);
		return ex;
	}

	// Maps NEWT event types to AWT-style event ids, 0 when unknown
	protected static int convertEventType(int type) {
		// The mouse adapters use this table too, so a change here alters key and mouse event types
		// alike. Any type not listed, including new NEWT types, becomes 0.
		switch(type) {
		case 200:
			return 500;
		case 201:
			return 504;
		case 202:
			return 505;
		case 203:
			return 501;
		case 204:
			return 502;
		case 205:
			return 503;
		case 206:
			return 506;
		case 207:
			return 507;
		case 300:
			return 401;
		case 301:
			return 402;
		case 302:
			return 400;
		default:
			return 0;
		}
	}
}
