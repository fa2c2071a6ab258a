package org.daldador.camera;

import org.daldador.math.Matrix16f;

/**
 * A source of a view transformation.
 */
public interface IView {

	/**
	 * Compute the look at matrix of this view.
	 * 
	 * @param matrix matrix receiving the view transformation
	 * @return the view matrix
	 */
	public Matrix16f lookAt(Matrix16f matrix);
	
}
