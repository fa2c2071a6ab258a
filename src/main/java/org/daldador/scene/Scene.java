/*
 * Base for GL scenes: it owns the timer, viewport, projection and model-view, takes its target
 * from the GL API on each callback, and turns mouse input into picking work. The inner listener
 * runs on the toolkit's event thread and records at most one pending PickingEvent with its points.
 * render, on the GL thread, hands that event and its area to every registered pickable under the
 * listener's lock, then resets it. init must run before render, since it creates the input object
 * that render reads and attaches both listeners to the target component.
 */
package org.daldador.scene;

import java.awt.event.InputEvent;
import java.util.Vector;

import org.daldador.io.event.MouseEvent;
import org.daldador.io.event.MouseListener;
import org.daldador.io.event.MouseMotionListener;
import org.daldador.io.input.GenericInput;
import org.daldador.io.input.IInput;
import org.daldador.math.Area;
import org.daldador.math.InlineMath;
import org.daldador.math.Point;
import org.daldador.memory.BufferPool;
import org.daldador.opengl.GLEnumeration;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.scene.picking.IPickable;
import org.daldador.scene.picking.PickingEvent;
import org.daldador.timer.FPSTimer;
import org.daldador.view.ModelView;
import org.daldador.view.Projection;
import org.daldador.view.Viewport;

public abstract class Scene implements IScene {
	
	private final FPSTimer timer;
	
	private final Viewport viewport;
	
	private final Projection projection;
	
	private final ModelView modelView;
	
	/**
	 * Refreshed from the API at every init, reshape and render; while it is null, addPickable
	 * cannot attach its listener and init does that later.
	 */
	protected ISceneTarget sceneTarget;
	
	private GenericInput input = null;
	
	/**
	 * Lets only the first init call reshape; later calls just register the listeners again.
	 */
	private boolean initialized = false;
	

	/**
	 * Null whenever no pickable is registered; it and pickingListener are created and dropped
	 * together.
	 */
	private Vector<IPickable> pickables = null;
	
	private PickingListener pickingListener = null;
	
	public Scene() {
		// With no target, addPickable leaves its listener for init to register.
		this(null);
	}
	
	public Scene(ISceneTarget sceneTarget) {
		this.sceneTarget = sceneTarget;
		
		timer = new FPSTimer();
		
		viewport = new Viewport();
		projection = new Projection();
		modelView = new ModelView();
		
		projection.setPerspective(45.0f, 1.0f, 0.1f, 1000.0f);
	}
	

	public void init(IGLApi api) {
		sceneTarget = api.getSceneTarget();
		
		// Kept across init calls so the remove calls below find the same object an earlier init
		// added.
		if(input == null) {
			input = new GenericInput();
		}
		
		IComponent component = api.getSceneTarget().getComponent();
		
		// A re-created context calls init again, so the listeners are taken off before they are
		// added, and a pickable added before the scene had a target gets its listener here.
		component.removeKeyListener(input);
		component.removeMouseListener(input);
		component.removeMouseMotionListener(input);
		component.removeFocusListener(input);
		component.addKeyListener(input);
		component.addMouseListener(input);
		component.addMouseMotionListener(input);
		component.addFocusListener(input);
		if(pickingListener != null) {
			component.removeMouseListener(pickingListener);
			component.removeMouseMotionListener(pickingListener);
			component.addMouseListener(pickingListener);
			component.addMouseMotionListener(pickingListener);
		}
		
		if(!initialized) {
			reshape(api, viewport.x, viewport.y, viewport.width, viewport.height);
			initialized = true;
		}
	}

	public void reshape(IGLApi api, int x, int y, int width, int height) {
		sceneTarget = api.getSceneTarget();
		
		// A zero height would make the ratio below divide by zero; with the clamp, an 800 by 0
		// surface gets ratio 800.
		if(height <= 0) {
			height = 1;
		}
		// The x and y arguments are ignored; the viewport always starts at the origin.
		viewport.setViewport(0, 0, width, height);
		projection.getPerspectiveProjection().setRatio((float) width / (float) height);
		
		IGL gl = api.getGL();
		
		gl.glViewport(0, 0, width, height);
		
		gl.glMatrixMode(GLEnumeration.GL_PROJECTION);
		gl.glLoadMatrix(projection.getPerspectiveMatrix());
		
		// Ends with GL_MODELVIEW current and reset to identity, the state later drawing and
		// picking expect.
		gl.glMatrixMode(GLEnumeration.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void render(IGLApi api) {
		BufferPool.rewind();
		
		sceneTarget = api.getSceneTarget();
		
		// The volatile event is tested without the lock as a cheap per-frame check. The block then
		// holds the listener's monitor, the same one its synchronized mouse handlers use, so the
		// event and points cannot change while pickables read them.
		if(pickingListener != null && pickingListener.getEvent() != PickingEvent.None) {
			synchronized(pickingListener) {
				// pickables is not null here, because it exists whenever pickingListener does.
				for(IPickable pickable : pickables) {
					pickable.processPicking(api, pickingListener.getEvent(), pickingListener.getArea());
				}
				// Reset frees the listener to record the next mouse action; until then it records
				// nothing new.
				pickingListener.reset();
			}
		}
		
		input.readInput();
		
		timer.update();
	}
	
	
	public FPSTimer getTimer() {
		return timer;
	}
	
	public Viewport getViewport() {
		return viewport;
		
	}
	
	public Projection getProjection() {
		return projection;
	}
	
	public ModelView getModelView() {
		return modelView;
	}
	

	public IInput getInput() {
		return input;
	}
	

	/**
	 * The first pickable creates the shared listener and attaches it to the component, or leaves
	 * that to init while the scene has no target.
	 */
	public void addPickable(IPickable pickable) {
		if(pickables == null) {
			pickables = new Vector<IPickable>(1);
		}
		// Duplicates are kept, so a pickable added twice is asked to pick twice for each event.
		pickables.add(pickable);
		if(pickingListener == null) {
			pickingListener = new PickingListener();
			if(sceneTarget != null) {
				IComponent component = sceneTarget.getComponent();
				component.addMouseListener(pickingListener);
				component.addMouseMotionListener(pickingListener);
			}
		}
	}
	
	public boolean removePickable(IPickable pickable) {
		if(pickables == null) {
			return false;
		}
		// False when the pickable was not registered; the listener is still dropped if the list
		// ends up empty.
		boolean result = pickables.remove(pickable);
		// Once the last pickable is gone the listener is detached and dropped, so a later
		// addPickable starts with a new one and no leftover points.
		if(pickables.size() <= 0) {
			pickables = null;
			if(sceneTarget != null) {
				IComponent component = sceneTarget.getComponent();
				component.removeMouseListener(pickingListener);
				component.removeMouseMotionListener(pickingListener);
			}
			pickingListener = null;
		}
		return result;
	}
	
	/**
	 * Turns mouse callbacks into one pending PickingEvent plus the points it needs. While the
	 * event is not None, the handlers record nothing new until render calls reset.
	 */
	final class PickingListener implements MouseListener, MouseMotionListener {
		/**
		 * Volatile so render can test it without taking the lock.
		 */
		private volatile PickingEvent event = PickingEvent.None;
		private Point leftPressPoint = null;
		private Point dragPoint = null;
		private Point rightPressPoint = null;
		private Point rightClickPoint = null;
		/**
		 * Set when a release already produced a click event, so the mouseClicked that follows does
		 * not post it again; every press clears it.
		 */
		private boolean releaseClicked = false;
		/**
		 * Source of the last recorded event; getArea reads its height to flip y.
		 */
		private IComponent component;
		
		private PickingListener() {}
		
		public final PickingEvent getEvent() {
			return event;
		}
		
		/**
		 * Not synchronized itself, but render calls it inside the listener's monitor. It flips y
		 * into GL window coordinates: a press at (10, 20) dragged to (50, 80) on a 600-pixel-high
		 * component gives x 10, y 600 - 80 = 520, width 40, height 60. Clicks and moves use one
		 * point for both corners, so the area has zero size.
		 */
		public final Area getArea() {
			Point p1 = leftPressPoint != null ? leftPressPoint : rightPressPoint;
			Point p2 = dragPoint != null ? dragPoint : rightClickPoint;
			int height = component.getSize().getHeight();
			int x = InlineMath.min(p1.getX(), p2.getX());
			int y = height - InlineMath.max(p1.getY(), p2.getY());
			int w = p2 == null ? 0 : InlineMath.abs(p1.getX() - p2.getX());
			int h = p2 == null ? 0 : InlineMath.abs(p1.getY() - p2.getY());
			return new Area(x, y, w, h);
		}

		public final synchronized void reset() {
			// After a Drag the press point is kept, so further drags and the final release still
			// measure from where the button went down; a release at another point then yields an
			// Area event.
			if(event != PickingEvent.Drag) {
				leftPressPoint = null;
			}
			dragPoint = null;
			rightPressPoint = null;
			rightClickPoint = null;
			event = PickingEvent.None;
		}
		
		/**
		 * Unlike reset, always drops the left press point, and leaves releaseClicked untouched.
		 */
		private void clearState() {
				leftPressPoint = null;
				dragPoint = null;
				rightPressPoint = null;
				rightClickPoint = null;
				event = PickingEvent.None;
		}
		
		
		public final synchronized void mouseEntered(MouseEvent e) {}
		public final synchronized void mouseMoved(MouseEvent e) {
			// Hover is reported only when nothing is pending and no press is being tracked; the
			// point becomes both corners of a zero-size area.
			if(event != PickingEvent.None || leftPressPoint != null || rightPressPoint != null) return;
			// Ignore moves while any of the three mouse buttons is held down
			if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == InputEvent.BUTTON1_DOWN_MASK) return;
			if((e.getModifiersEx() & InputEvent.BUTTON2_DOWN_MASK) == InputEvent.BUTTON2_DOWN_MASK) return;
			if((e.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) == InputEvent.BUTTON3_DOWN_MASK) return;
			leftPressPoint = e.getPoint();
			dragPoint = leftPressPoint;
			component = e.getComponent();
			event = PickingEvent.Move;
		}
		public final synchronized void mousePressed(MouseEvent e) {
			releaseClicked = false;
			// A press while an event is pending is not tracked, so its release is ignored too and
			// only mouseClicked can still report it.
			if(event != PickingEvent.None) return;
			clearState();
			// Only buttons 1 and 3 are tracked; any other press just clears the state.
			if(e.getButton() == java.awt.event.MouseEvent.BUTTON1) {
				leftPressPoint = e.getPoint();
				return;
			}
			if(e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
				rightPressPoint = e.getPoint();
			}
		}
		public final synchronized void mouseReleased(MouseEvent e) {
			if(event != PickingEvent.None) return;
			if(e.getButton() == java.awt.event.MouseEvent.BUTTON1) {
				if(leftPressPoint == null) return;
				
				// A release at the exact press point counts as a click, and a click count above 1
				// makes it a double click. Any movement turns a left release into an Area event
				// and discards a right one.
				if(leftPressPoint.equals(e.getPoint())) {
					dragPoint = leftPressPoint;
					component = e.getComponent();
					releaseClicked = true;
					if(e.getClickCount() > 1) {
						event = PickingEvent.DoubleLeftClick;
						return;
					}
					event = PickingEvent.LeftClick;
				} else {
					dragPoint = e.getPoint();
					component = e.getComponent();
					event = PickingEvent.Area;
				}
			} else if(e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
				if(rightPressPoint == null) return;
				
				if(rightPressPoint.equals(e.getPoint())) {
					rightClickPoint = rightPressPoint;
					component = e.getComponent();
					releaseClicked = true;
					if(e.getClickCount() > 1) {
						event = PickingEvent.DoubleRightClick;
						return;
					}
					event = PickingEvent.RightClick;
				} else {
					clearState();
				}
			}
		}
		public final synchronized void mouseDragged(MouseEvent e) {
			// Needs a tracked left press with button 1 still held; each drag replaces the second
			// corner and leaves the press point as the first.
			if(event != PickingEvent.None || leftPressPoint == null) return;
			// Only drag with the left button held down
			if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != InputEvent.BUTTON1_DOWN_MASK) return;
			dragPoint = e.getPoint();
			component = e.getComponent();
			event = PickingEvent.Drag;
		}
		
		/**
		 * Only takes effect when the release did not already queue an event, nor a click that
		 * render has already handed on.
		 */
		public final synchronized void mouseClicked(MouseEvent e) {
			// Example: a press and release arrive while a Move is pending, so both are ignored; if
			// render resets before the click arrives, this handler posts the click from the
			// event's own point.
			if(event != PickingEvent.None || releaseClicked) return;
			clearState();
			if(e.getButton() == java.awt.event.MouseEvent.BUTTON1) {
				leftPressPoint = e.getPoint();
				dragPoint = leftPressPoint;
				component = e.getComponent();
				if(e.getClickCount() > 1) {
					event = PickingEvent.DoubleLeftClick;
					return;
				}
				event = PickingEvent.LeftClick;
			} else if(e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
				rightPressPoint = e.getPoint();
				rightClickPoint = rightPressPoint;
				component = e.getComponent();
				if(e.getClickCount() > 1) {
					event = PickingEvent.DoubleRightClick;
					return;
				}
				event = PickingEvent.RightClick;
			}
		}
			
		public final void mouseExited(MouseEvent e) {}
	}
}
