package org.daldador.scene.target.jogl2;

import com.jogamp.newt.event.MouseEvent;

import org.daldador.io.event.MouseWheelEvent;
import org.daldador.io.event.MouseWheelListener;
import org.daldador.scene.IComponent;

/**
 * Forwards only NEWT wheel events to a framework wheel listener. Every other mouse callback is
 * ignored.
 */
final class MouseWheelListenerAdapter implements com.jogamp.newt.event.MouseListener {

	private final IComponent component;
    public final MouseWheelListener listener;

    MouseWheelListenerAdapter(MouseWheelListener listener, IComponent component) {
    	this.component = component;
        this.listener = listener;
    }

	@Override
	public final void mouseDragged(MouseEvent arg0) { }
	@Override
	public final void mouseMoved(MouseEvent arg0) { }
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
	public final void mouseWheelMoved(MouseEvent e) {
		// The event type goes through the shared key/mouse table, so unknown NEWT types arrive as
		// 0. Only the wheel rotation carries the scroll amount; the other trailing values are
		// fixed. NEWT counts rotating up as positive, AWT as negative, so the sign is turned.
		listener.mouseWheelMoved(new MouseWheelEvent(
				component, KeyListenerAdapter.convertEventType(e.getEventType()), e.getWhen(), KeyListenerAdapter.convertModifiers(e.getModifiers()), e.getX(), e.getY(), e.getClickCount(), false, e.getButton(), MouseWheelEvent.WHEEL_UNIT_SCROLL, 0, -(int)e.getRotation()[1]
		));
	}
}
