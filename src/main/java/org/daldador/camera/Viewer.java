/*
 * Holds a viewpoint's position, rotation quaternion and speed in fixed objects of its own. The
 * setters copy values in, and the getters copy into the object the caller passes.
 */
package org.daldador.camera;

import org.daldador.math.Matrix16f;
import org.daldador.math.Quaternion4f;
import org.daldador.math.Vector3f;
import org.daldador.visibility.IBoundingVolume;

public class Viewer implements IMovable {

	private final IBoundingVolume boundingVolume;
	
	private final Vector3f position = Vector3f.zero();
	private final Quaternion4f rotation = Quaternion4f.identity();
	
	private final Vector3f speed = new Vector3f();
	
	private transient Matrix16f viewMatrix = null;
	
	public Viewer(IBoundingVolume boundingVolume) {
		this.boundingVolume = boundingVolume;
	}

	/**
	 * The id is ignored, so every id gives the volume passed to the constructor.
	 */
	public IBoundingVolume getBoundingVolume(int id) {
		return boundingVolume;
	}

	public void update(long frameTime) {}

	public Vector3f getPosition(Vector3f pos) {
		return pos.set(position);
	}
	public void setPosition(Vector3f position) {
		this.position.set(position);
	}
	
	public Vector3f getSpeed(Vector3f speed) {
		return speed.set(this.speed);
	}
	public void setSpeed(Vector3f speedValue) {
		this.speed.set(speedValue);
	}
	
	public Quaternion4f getRotation(Quaternion4f quat) {
		return quat.set(rotation);
	}
	public void setRotation(Quaternion4f rotation) {
		this.rotation.set(rotation);
	}
	
	public void setMatrix(Matrix16f matrix) {
		throw new UnsupportedOperationException();
	}
	public Matrix16f getMatrix(Matrix16f matrix) {
		rotation.createMatrix(matrix);
		// The rotation matrix is followed by a translation by the negated position. The position
		// is cloned so the stored field stays unchanged.
		return matrix.translate(position.clone().multiply(-1.0f));
	}
	
	/**
	 * One matrix is created on first use and reused, so each call overwrites the result of the
	 * previous one.
	 */
	public Matrix16f lookAt() {
		if(viewMatrix == null)
			viewMatrix = new Matrix16f();
		return viewMatrix.lookAt(rotation, position);
	}

}
