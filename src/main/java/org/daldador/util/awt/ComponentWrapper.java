/*
 * Presents an AWT Component as an IComponent. Each add method wraps the daldador listener in an
 * AwtInterface adapter before registering it. Each remove method scans the component's registered
 * AWT listeners and drops the first one whose equals accepts the daldador listener. Size, location
 * and focus calls go straight to the AWT component. Equality and hash code follow the wrapped
 * component.
 */
package org.daldador.util.awt;

import java.awt.Component;
import java.awt.Dimension;

import org.daldador.io.event.FocusListener;
import org.daldador.io.event.KeyListener;
import org.daldador.io.event.MouseListener;
import org.daldador.io.event.MouseMotionListener;
import org.daldador.io.event.MouseWheelListener;
import org.daldador.math.Point;
import org.daldador.math.Size;
import org.daldador.scene.IComponent;

/**
 * IComponent view of an AWT Component. Listeners are registered through AwtInterface adapters, so
 * the AWT component only ever holds adapters, never the daldador listeners themselves.
 */
public class ComponentWrapper implements IComponent
{
	private final Component component;
	public ComponentWrapper(Component component)
	{
		this.component = component;
	}

	
	public void addFocusListener(FocusListener listener)
	{
		// Passes this wrapper as the event source, so listeners receive it rather than the AWT
		// component.
		component.addFocusListener(AwtInterface.unwrapFocusListener(this, listener));
	}

	public void addKeyListener(KeyListener listener)
	{
		component.addKeyListener(AwtInterface.unwrapKeyListener(this, listener));
	}

	public void addMouseListener(MouseListener listener)
	{
		component.addMouseListener(AwtInterface.unwrapMouseListener(this, listener));
	}

	public void addMouseMotionListener(MouseMotionListener listener)
	{
		component.addMouseMotionListener(AwtInterface.unwrapMouseMotionListener(this, listener));
	}

	public void addMouseWheelListener(MouseWheelListener listener)
	{
		component.addMouseWheelListener(AwtInterface.unwrapMouseWheelListener(this, listener));
	}

	public Component getAwtComponent()
	{
		return component;
	}

	public Size getSize()
	{
		return new Size(component.getWidth(), component.getHeight());
	}

	/**
	 * Adding the same listener twice registers two adapters; each remove call takes out one of
	 * them, so two calls are needed. If nothing matches, the component is left unchanged.
	 */
	public void removeFocusListener(FocusListener listener)
	{
		for(java.awt.event.FocusListener lst : component.getFocusListeners())
		{
			// The call is made on the AWT listener so the adapter's equals, which tests identity
			// against the wrapped listener, decides the match.
			if(lst.equals(listener))
			{
				component.removeFocusListener(lst);
				// Stops after one removal so each call undoes exactly one add.
				break;
			}
		}
	}

	public void removeKeyListener(KeyListener listener)
	{
		for(java.awt.event.KeyListener lst : component.getKeyListeners())
		{
			if(lst.equals(listener))
			{
				component.removeKeyListener(lst);
				break;
			}
		}
	}

	public void removeMouseListener(MouseListener listener)
	{
		for(java.awt.event.MouseListener lst : component.getMouseListeners())
		{
			if(lst.equals(listener))
			{
				component.removeMouseListener(lst);
				break;
			}
		}
	}

	public void removeMouseMotionListener(MouseMotionListener listener)
	{
		for(java.awt.event.MouseMotionListener lst : component.getMouseMotionListeners())
		{
			if(lst.equals(listener))
			{
				component.removeMouseMotionListener(lst);
				break;
			}
		}
	}

	public void removeMouseWheelListener(MouseWheelListener listener)
	{
		for(java.awt.event.MouseWheelListener lst : component.getMouseWheelListeners())
		{
			if(lst.equals(listener))
			{
				component.removeMouseWheelListener(lst);
				break;
			}
		}
	}

	public void requestFocus()
	{
		component.requestFocus();
	}

	public void setSize(int width, int height)
	{
		// Uses one Dimension for both values, so layout managers that read the preferred size keep
		// the requested size.
		Dimension dim = new Dimension(width, height);
		component.setSize(dim);
		component.setPreferredSize(dim);
	}

	public Point getLocation()
	{
		// The returned point is in screen coordinates. AWT throws IllegalComponentStateException
		// if the component is not showing on screen.
		java.awt.Point p = component.getLocationOnScreen();
		return new Point(p.x, p.y);
	}

	/**
	 * Wrappers are equal when they wrap the same component, since every target builds a new
	 * wrapper on each getComponent() call.
	 */
	public boolean equals(Object obj)
	{
		return obj instanceof ComponentWrapper && ((ComponentWrapper)obj).component.equals(component);
	}

	/**
	 * Uses the component's hash so wrappers that are equal also hash alike.
	 */
	public int hashCode()
	{
		return component.hashCode();
	}

}
