/*
 * Adapts AWT input to the daldador event types and moves the pointer through a lazily created
 * Robot. Each unwrap method returns a new anonymous AWT listener. For every AWT callback it builds
 * a daldador event whose source is the given component and calls the matching method of the
 * daldador listener. Each adapter's equals also accepts the daldador listener it wraps. This lets
 * ComponentWrapper find and remove an adapter when it is given only the original listener. The
 * Robot is cached in a static field once one is created.
 */
package org.daldador.util.awt;

import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.daldador.io.log.ErrorOutput;
import org.daldador.scene.IComponent;

/**
 * Static helpers that adapt AWT input to the org.daldador.io.event listener types and give access
 * to a shared Robot. There are no instances.
 */
public class AwtInterface
{
	/**
	 * Null until a Robot is created; one instance is shared by all callers.
	 */
	private static Robot robot = null;
	private AwtInterface()
	{
		
	}
	
	/**
	 * Creates the Robot on first use. If the constructor throws, for example in a headless
	 * environment, the failure is logged at Low level and null is returned. The next call then
	 * tries again.
	 */
	private static Robot getRobot()
	{
		if(robot==null)
		{
			try
			{
				robot = new Robot();
			}catch(Exception e)
			{
				// Keeps the cache empty so a later call retries creation rather than reusing a
				// broken value.
				robot = null;
				ErrorOutput.printStack(ErrorOutput.ErrorLevel.Low, e, "Robot can't be created");
			}
		}
		return robot;
	}
	
	/**
	 * Returns true only when a Robot exists and the pointer was sent to (x, y) in screen
	 * coordinates. Returns false, without moving anything, when no Robot could be created.
	 */
	public static boolean mouseMove(int x, int y)
	{
		boolean ok = false;
		Robot rob = getRobot();
		// The assignment inside the condition records whether the Robot exists, and that flag is
		// the return value.
		if(ok = (rob!=null))
			rob.mouseMove(x, y);
		return ok;
	}
	
	/**
	 * Each call returns a new adapter. Every AWT key event is copied into a daldador KeyEvent
	 * whose source is the given component, not the AWT source.
	 */
	public static KeyListener unwrapKeyListener(final IComponent component, final org.daldador.io.event.KeyListener listener)
	{
		return new KeyListener()
		{
			// Copies the event id, timestamp, extended modifiers, key code and key char.
			private org.daldador.io.event.KeyEvent convertEvent(KeyEvent kevt)
			{
				return new org.daldador.io.event.KeyEvent(component, kevt.getID(), kevt.getWhen(), kevt.getModifiersEx(), kevt.getKeyCode(), kevt.getKeyChar());
			}

			public final void keyTyped(KeyEvent evt)
			{
				listener.keyTyped(convertEvent(evt));
			}
			public final void keyReleased(KeyEvent evt)
			{
				listener.keyReleased(convertEvent(evt));
			}
			public final void keyPressed(KeyEvent evt)
			{
				listener.keyPressed(convertEvent(evt));
			}
			// Matches the wrapped daldador listener as well as this adapter itself.
			// ComponentWrapper.removeKeyListener calls adapter.equals(listener) and relies on this
			// to find the adapter.
			public final boolean equals(Object obj)
			{
				return obj == listener || obj == this;
			}
		};
	}
	
	/**
	 * Each call returns a new adapter that forwards all five mouse callbacks as daldador
	 * MouseEvents with the given component as source.
	 */
	public static MouseListener unwrapMouseListener(final IComponent component, final org.daldador.io.event.MouseListener listener)
	{
		return new MouseListener()
		{
			private org.daldador.io.event.MouseEvent convertEvent(MouseEvent mevt)
			{
				// x and y are taken as AWT reports them, relative to the AWT source component;
				// button, click count and popup flag are copied too.
				return new org.daldador.io.event.MouseEvent(component, mevt.getID(), mevt.getWhen(), mevt.getModifiersEx(), mevt.getX(), mevt.getY(), mevt.getClickCount(), mevt.isPopupTrigger(), mevt.getButton());
			}

			public final void mouseReleased(MouseEvent evt)
			{
				listener.mouseReleased(convertEvent(evt));
			}
			public final void mousePressed(MouseEvent evt)
			{
				listener.mousePressed(convertEvent(evt));
			}
			public final void mouseExited(MouseEvent evt)
			{
				listener.mouseExited(convertEvent(evt));
			}
			public final void mouseEntered(MouseEvent evt)
			{
				listener.mouseEntered(convertEvent(evt));
			}
			public final void mouseClicked(MouseEvent evt)
			{
				listener.mouseClicked(convertEvent(evt));
			}
			public final boolean equals(Object obj)
			{
				return obj == listener || obj == this;
			}
		};
	}
	
	public static MouseMotionListener unwrapMouseMotionListener(final IComponent component, final org.daldador.io.event.MouseMotionListener listener)
	{
		return new MouseMotionListener()
		{
			// Uses the same field mapping as the mouse adapter, so moves and drags arrive as
			// ordinary daldador MouseEvents.
			private org.daldador.io.event.MouseEvent convertEvent(MouseEvent mevt)
			{
				return new org.daldador.io.event.MouseEvent(component, mevt.getID(), mevt.getWhen(), mevt.getModifiersEx(), mevt.getX(), mevt.getY(), mevt.getClickCount(), mevt.isPopupTrigger(), mevt.getButton());
			}

			public final void mouseMoved(MouseEvent evt)
			{
				listener.mouseMoved(convertEvent(evt));
			}
			public final void mouseDragged(MouseEvent evt)
			{
				listener.mouseDragged(convertEvent(evt));
			}
			public final boolean equals(Object obj)
			{
				return obj == listener || obj == this;
			}
		};
	}
	
	public static MouseWheelListener unwrapMouseWheelListener(final IComponent component, final org.daldador.io.event.MouseWheelListener listener)
	{
		return new MouseWheelListener()
		{
			// Builds the event inline, adding scroll type, scroll amount and wheel rotation to the
			// mouse fields.
			public final void mouseWheelMoved(MouseWheelEvent mevt)
			{
				listener.mouseWheelMoved(new org.daldador.io.event.MouseWheelEvent(component, mevt.getID(), mevt.getWhen(), mevt.getModifiersEx(), mevt.getX(), mevt.getY(), mevt.getClickCount(), mevt.isPopupTrigger(), mevt.getButton(), mevt.getScrollType(), mevt.getScrollAmount(), mevt.getWheelRotation()));
			}
			public final boolean equals(Object obj)
			{
				return obj == listener || obj == this;
			}
		};
	}

	public static FocusListener unwrapFocusListener(final IComponent component, final org.daldador.io.event.FocusListener listener)
	{
		return new FocusListener()
		{
			// Keeps only the event id; the opposite component and the temporary flag of the AWT
			// event are not carried over.
			private org.daldador.io.event.FocusEvent convertEvent(FocusEvent fevt)
			{
				return new org.daldador.io.event.FocusEvent(component, fevt.getID());
			}

			public final void focusLost(FocusEvent evt)
			{
				listener.focusLost(convertEvent(evt));
			}
			public final void focusGained(FocusEvent evt)
			{
				listener.focusGained(convertEvent(evt));
			}
			public final boolean equals(Object obj)
			{
				return obj == listener || obj == this;
			}
		};
	}
}
