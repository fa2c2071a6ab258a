package org.daldador.scene.target.jogl2;

import com.sun.javafx.newt.KeyEvent;

import org.daldador.scene.IComponent;

/**
 * Wraps a framework key listener for a NEWT window. The public listener field is what
 * removeKeyListener compares by identity.
 */
final class KeyListenerAdapter implements com.sun.javafx.newt.KeyListener {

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

	@Override
	public final void keyTyped(KeyEvent e) {
		listener.keyTyped(convertEvent(e));
	}

	/**
	 * Key code and key char are passed through unchanged; only the event type is mapped.
	 */
	private org.daldador.io.event.KeyEvent convertEvent(KeyEvent e) {
		return new org.daldador.io.event.KeyEvent(
				component, convertEventType(e.getEventType()), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar()
		);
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
