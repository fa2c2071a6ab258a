package org.daldador.camera;

import org.daldador.math.Matrix16f;
import org.daldador.math.Quaternion4f;
import org.daldador.math.Vector3f;
import org.daldador.visibility.IBoundable;

/**
 * A positionable object that can also be moved, rotated and given a speed, and has bounds.
 */
public interface IMovable extends IPositionable, IBoundable {
	
	/**
	 * @param position set position
	 */
	public void setPosition(Vector3f position);

	/**
	 * @param rotation set rotation
	 */
	public void setRotation(Quaternion4f rotation);
	
	/**
	 * @param matrix set view matrix
	 */
	public void setMatrix(Matrix16f matrix);
	
	/**
	 * @return speed
	 */
	public Vector3f getSpeed(Vector3f speed);
	
	/**
	 * @param speed set speed
	 */
	public void setSpeed(Vector3f speed);
	
}
