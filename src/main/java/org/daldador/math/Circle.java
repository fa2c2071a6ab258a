/*
 * Holds a 3D circle as center, radius and normal, stored as passed without copies, and derives
 * from them points at radius distance and the circle's plane.
 */
package org.daldador.math;

public class Circle {

	private final Vector3f center;
	private final float radius;
	private final Vector3f normal;
	
	public Circle(Vector3f center, float radius, Vector3f normal) {
		this.center = center;
		this.radius = radius;
		this.normal = normal;
	}
	
	/**
	 * Point at radius distance from the center, in the direction of position
	 */
	public Vector3f projection(Vector3f position) {
		// normal is not used here, so the result lies in the circle's plane only when position
		// already does.
		Vector3f pointOnCircle = position.subtract(center);
		pointOnCircle.magnitude(radius);
		pointOnCircle.add(center);
		return pointOnCircle;
	}
	
	public final Plane createPlane() {
		return Plane.createFromNormal(normal, center);
	}
	
	public final Vector3f getCenter() {
		return center;
	}

	public final float getRadius() {
		return radius;
	}

	public final Vector3f getNormal() {
		return normal;
	}
}
