package org.daldador.scene.target.jogl2;

import com.jogamp.newt.event.MouseEvent;

import org.daldador.io.event.MouseMotionListener;
import org.daldador.scene.IComponent;

/**
 * Forwards only NEWT move and drag events to a framework motion listener. Every other mouse
 * callback is ignored.
 */
final class MouseMotionListenerAdapter implements com.jogamp.newt.event.MouseListener {

	private final IComponent component;
	/**
	 * Public so removeMouseMotionListener can match the adapter by the wrapped listener's identity.
	 */
	public final MouseMotionListener listener;

	MouseMotionListenerAdapter(MouseMotionListener listener, IComponent component) {
		this.component = component;
		this.listener = listener;
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		// The event type is mapped by KeyListenerAdapter, so a move keeps its NEWT type rather
		// than becoming a click.
		listener.mouseMoved(convertEvent(e));
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		listener.mouseDragged(convertEvent(e));
	}

	/**
	 * A NEWT MouseListener receives every mouse callback, and only motion belongs to a
	 * MouseMotionListener, so the rest are empty.
	 */
	@Override
	public final void mouseClicked(MouseEvent arg0) { }
	@Override
	public final void mouseEntered(MouseEvent arg0) { }
	@Override
	public final void mouseExited(MouseEvent arg0) { }
	@Override
	public final void mousePressed(MouseEvent arg0) { }
	@Override
	public final void mouseReleased(MouseEvent arg0) { }
	@Override
	public final void mouseWheelMoved(MouseEvent arg0) { }

	/**
	 * Same conversion as MouseListenerAdapter, so moved and dragged events carry the same fields as
	 * click events.
	 */
	private org.daldador.io.event.MouseEvent convertEvent(MouseEvent e) {
		// getButton and getClickCount are passed on for moves and drags too, whatever NEWT reports
		// for them.
		return new org.daldador.io.event.MouseEvent(
				component, KeyListenerAdapter.convertEventType(e.getEventType()), e.getWhen(), KeyListenerAdapter.convertModifiers(e.getModifiers()), e.getX(), e.getY(), e.getClickCount(), false, e.getButton()
		);
	}
}
