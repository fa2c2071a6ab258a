/*
 * Kinds of pointer action a picking pass reports; None means nothing is pending.
 */
package org.daldador.scene.picking;

public enum PickingEvent {

	None, LeftClick, RightClick, DoubleLeftClick, DoubleRightClick, Drag, Area, Move

}
