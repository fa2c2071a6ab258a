package org.daldador.camera;

import org.daldador.math.Matrix16f;
import org.daldador.math.Quaternion4f;
import org.daldador.math.Vector3f;

/**
 * Getters write into the caller's object and return it, so callers control allocation.
 */
public interface IPositionable {
	
	/**
	 * @param rotation Rotation
	 * @return The rotation
	 */
	Quaternion4f getRotation(Quaternion4f rotation);
	
	/**
	 * @param position Position
	 * @return Position
	 */
	Vector3f getPosition(Vector3f position);
	
	/**
	 * Get the view matrix
	 * @param viewMatrix view matrix
	 * @return view matrix
	 */
	Matrix16f getMatrix(Matrix16f viewMatrix);

}
