package org.daldador.math;

/**
 * 
 * Class representing a Line in 3D.
 *
 */
public class Line {
	
	//Private Section//
	
	private final Vector3f origin;
	private final Vector3f direction;
	
	//Build Section//
	
	/**
	 * Create a Line from a point and a direction
	 * 
	 * @param origin point
	 * @param direction Direction
	 * 
	 * @return Line
	 */
	public static Line createFromDirection(Vector3f origin, Vector3f direction) {
		return new Line(origin, direction);
	}
	
	/**
	 * Create a Line from origin and destination point.
	 * 
	 * @param origin Origin point
	 * @param dest Destination point
	 * 
	 * @return Line
	 */
	public static Line createFromPoints(Vector3f origin, Vector3f dest) {
		Vector3f direction = dest.clone().subtract(origin);
		return new Line(origin, direction);
	}

	/**
	 * Create a 3D Line from a point and a direction.
	 * 
	 * @param origin Point
	 * @param direction Direction
	 */
	private Line(Vector3f origin, Vector3f direction) {
		// The copies keep the caller's vectors and this line independent.
		this.origin = origin.clone();
		this.direction = direction.clone();
		// The unit direction lets Geometry use plain dot products as distances along the line.
		this.direction.normalize();
	}

	public Vector3f getDirection() {
		return direction;
	}

	public Vector3f getOrigin() {
		return origin;
	}

	
}
