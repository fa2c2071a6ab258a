/*
 * Value type that copies another via set, clones, and interpolates.
 */
package org.daldador.util;

import org.daldador.math.IInterpolable;

public interface IData<T extends IData<T>> extends Cloneable, IInterpolable<T>
{
	public T set(T t);
	
	public T clone();
}
