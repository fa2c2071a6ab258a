package org.daldador.math;

public class PitchYawRoll extends Vector3f {
	private static final long serialVersionUID = 65794L;
	
	public PitchYawRoll() {
		super();
	}
	public PitchYawRoll(float pitch, float yaw, float roll) {
		super(pitch, yaw, roll);
	}
	
	public PitchYawRoll clone() {
		return new PitchYawRoll(x, y, z);
	}
	
	public PitchYawRoll set(float x, float y, float z) {
		super.set(x, y, z);
		return this;
	}
	
	//degrees to radians
	public PitchYawRoll addFromDegree(Vector3f v) {
		// 0.017453292 is pi/180, so 90 degrees adds about 1.5708 radians.
		this.x += (v.x* 0.017453292f);
		this.y += (v.y* 0.017453292f);
		this.z += (v.z* 0.017453292f);
		return this;
	}
	
	public Quaternion4f createQuaternion() {
		//quaternion roll rotation (on z axis)
		Quaternion4f qz = new Quaternion4f().fromAxisAngle(Vector3f.axisZ, this.z);
	
		//quaternion yaw rotation (on y axis)
		Quaternion4f qy = new Quaternion4f().fromAxisAngle(Vector3f.axisY, this.y);
		
		//quaternion pitch rotation (on x axis)
		Quaternion4f qx = new Quaternion4f().fromAxisAngle(Vector3f.axisX, this.x);
		
		// Quaternion products do not commute; this order, roll times yaw times pitch, fixes the
		// rotation, and reordering it gives a different orientation.
		Quaternion4f directionQuaternion = qz.multiply(qy).multiply(qx);
		
		return directionQuaternion;
	}
}
