/*
 * Declares interpolate, taking two values of T and a lerpPercent.
 */
package org.daldador.math;

public interface IInterpolable<T> {
	
	T interpolate(T o1, T o2, float lerpPercent);
	
}
