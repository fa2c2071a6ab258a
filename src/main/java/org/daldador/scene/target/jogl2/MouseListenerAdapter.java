/*
 * Wraps a daldador mouse listener as a NEWT mouse listener and forwards click, enter, exit, press
 * and release events, converted with KeyListenerAdapter's type and modifier tables. Drag, move and
 * wheel events are dropped here, and the native window registers separate adapters for those on
 * the same window.
 */
package org.daldador.scene.target.jogl2;

import com.jogamp.newt.event.MouseEvent;

import org.daldador.scene.IComponent;

final class MouseListenerAdapter implements com.jogamp.newt.event.MouseListener {

	private final IComponent component;
	/**
	 * Public for NativeWindow_jogl2's removeMouseListener, which finds this adapter by reference
	 * to the wrapped listener.
	 */
	public final org.daldador.io.event.MouseListener listener;

	MouseListenerAdapter(org.daldador.io.event.MouseListener listener, IComponent component) {
		this.component = component;
		this.listener = listener;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		listener.mouseClicked(convertEvent(e));
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		listener.mouseEntered(convertEvent(e));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		listener.mouseExited(convertEvent(e));
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		listener.mousePressed(convertEvent(e));
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		listener.mouseReleased(convertEvent(e));
	}

	@Override
	public final void mouseDragged(MouseEvent arg0) { }
	@Override
	public final void mouseMoved(MouseEvent arg0) { }
	@Override
	public final void mouseWheelMoved(MouseEvent arg0) { }

	/**
	 * Coordinates, click count and button are copied unchanged. The type and modifiers are mapped
	 * with KeyListenerAdapter's tables, and the boolean is always false.
	 */
	private org.daldador.io.event.MouseEvent convertEvent(MouseEvent e) {
		return new org.daldador.io.event.MouseEvent(
				component, KeyListenerAdapter.convertEventType(e.getEventType()), e.getWhen(), KeyListenerAdapter.convertModifiers(e.getModifiers()), e.getX(), e.getY(), e.getClickCount(), false, e.getButton()
		);
	}
}
