package org.daldador.camera;

import org.daldador.camera.MovableBehavior.CameraMode;
import org.daldador.math.Matrix16f;
import org.daldador.math.PitchYawRoll;
import org.daldador.math.Quaternion4f;
import org.daldador.math.Vector3f;
import org.daldador.scene.ISceneTarget;
import org.daldador.visibility.IBoundingVolume;

public class ViewerCamera extends AbstractCamera {

	//persistent 3D position
	private final Vector3f position = new Vector3f();
	
	//persistent 3D rotations
	private final PitchYawRoll orientation = new PitchYawRoll();
	
	
	public ViewerCamera(ISceneTarget targetScene) {
		super(targetScene);
	}
	
	
	//CREATE A 3D VIEW//
	public Matrix16f lookAt(Matrix16f viewMatrix) {
		//Load transformation into viewMatrix
		return viewMatrix.lookAt(getRotation(new Quaternion4f()), getPosition(new Vector3f()));
	}
	
	protected void resetPosition() {
		super.resetPosition();
		
		getMovable().getPosition(position);
		// Clamps the copied position to the current mode's bounds.
		limitPosition();
	}
	
	protected void resetOrientation() {//Init cameraPitchYawRoll
		super.resetOrientation();
		
		getMovable().getRotation(new Quaternion4f()).createPitchYawRoll(orientation);
		//limit angles
		limitPitch();
	}
	
	public void setPosition(Vector3f position) {
		getMovable().setPosition(position); 
		// Pulls the position back from the movable so the local copy matches it before clamping.
		resetPosition();	//Reset all vector from data in viewer
		limitPosition();
		getMovable().setPosition(this.position);
	}
	
	protected void translateInView(Vector3f translation) {
		CameraMode mode = behavior.mode;
		//LocalViewTranslation
		//Copy translation and apply transform
		Vector3f worldTranslation;
		float xVal = translation.getX();
		float yVal = translation.getY();
		float zVal = translation.getZ();

		//Check for optimized cases
		if(xVal == 0 & yVal == 0 && zVal == 0) {
			worldTranslation = new Vector3f();
		}else if(mode == CameraMode.FREE) {
			//Transform into world space
			Quaternion4f rotation = getMovable().getRotation(new Quaternion4f());
			Vector3f xAxis = rotation.getLeft();
			Vector3f yAxis = rotation.getUp();
			Vector3f zAxis = rotation.getForward();
			float x = xVal * xAxis.getX() + yVal * yAxis.getX() + zVal * zAxis.getX();
			float y = xVal * xAxis.getY() + yVal * yAxis.getY() + zVal * zAxis.getY();
			float z = xVal * xAxis.getZ() + yVal * yAxis.getZ() + zVal * zAxis.getZ();
			worldTranslation = new Vector3f(x, y, z);
		}else{
			//Transform into world space, but zero world y axis
			Quaternion4f rotation = getMovable().getRotation(new Quaternion4f());
			// Outside FREE mode the axes are flattened to the ground plane, so looking up or down
			// does not change height and vertical movement follows world y.
			Vector3f xAxis = rotation.getLeft().clone();
			xAxis.setY(0.0f);
			// Normalizing after zeroing y keeps horizontal speed the same at any pitch; an axis
			// pointing straight up or down would leave a zero vector here.
			xAxis.normalize();
			
			Vector3f zAxis = rotation.getForward().clone();
			zAxis.setY(0.0f);
			zAxis.normalize();
			
			float x = xVal * xAxis.getX() + zVal * zAxis.getX();
			float y = yVal;
			float z = xVal * xAxis.getZ() + zVal * zAxis.getZ();
			worldTranslation = new Vector3f(x, y, z);
		}

		//Now translate it
		translateInWorld(worldTranslation);
	}
	
	protected void translateInWorld(Vector3f translation) {
		position.add(translation);
		
		// Clamping before pushing to the movable keeps it within the mode's bounds.
		limitPosition();
	
		getMovable().setPosition(position);
	}
	
	/**
	 * TERRAIN clamps to the terrain's box volume, other non-free modes to the behavior bounds, and
	 * FREE mode does not clamp.
	 */
	private void limitPosition() {//Limit the position according to the camera mode
		if(behavior.mode == CameraMode.TERRAIN) {
			//Keep the camera within the terrain volume
			terrain.getBoundingVolume(IBoundingVolume.BoundingVolumeOptions.BoundingVolume_Box).limitInVolume(position);
		}else if(behavior.mode != CameraMode.FREE) {
			//Keep camera within the behavior bounds
			behavior.bounds.limitInVolume(position);
		}
		//else allow camera to go anywhere in any orientation
	}
	
	public synchronized void setRotation(Vector3f rotation) {
		resetOrientation();
		
		// The new angles are clamped and sent to the movable at once.
		orientation.set(rotation);
		limitPitch();
		getMovable().setRotation(orientation.createQuaternion());
	}
	
	private void limitPitch() {
		CameraMode mode = behavior.mode;
		
		if(mode != CameraMode.FREE) {
			//Limit the pitch angle
			float angle = orientation.getX();
			
			// Only one limit can apply, so the method returns after clamping.
			if (angle > behavior.maxAngleX) {
				orientation.setX(behavior.maxAngleX);
				return;
			}
				
			if (angle < behavior.minAngleX) {
				orientation.setX(behavior.minAngleX);
				return;
			}
		}
	}

	protected void rotateImpl(PitchYawRoll newRotation) {
		orientation.add(newRotation);
		
		// Pitch is clamped before the quaternion is built, so the movable never gets an
		// out-of-range angle.
		limitPitch();
		
		Quaternion4f rotation = orientation.createQuaternion();

		getMovable().setRotation(rotation);
	}
	
	

}
