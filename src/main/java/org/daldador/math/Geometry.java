package org.daldador.math;

public final class Geometry {
	
	private Geometry() {} //unable to instantiate
	
	/**
	 * Projection d'un Vector <code>vector</code> sur une Direction <code>direction</code>
	 * 
	 * @param vector Vector
	 * @param direction Direction
	 * 
	 * @return Vector projeté.
	 */
	public static Vector3f projectVectorOnDirection(Vector3f vector, Vector3f direction) {
		//on met direction en unitaire
		Vector3f unitDirection = direction.clone();
		// Works on a clone so direction is left unchanged; (2,3,0) on (0,5,0) gives (0,3,0).
		unitDirection.normalize();
	
		//on projete vector sur unitDirection
		return unitDirection.multiply(vector.dotProduct(unitDirection));
	}
	
	/**
	 * Projection d'un Point <code>point</code> sur une Droite <code>line</code>
	 * 
	 * @param point Point
	 * @param line Droite
	 * 
	 * @return Point projeté.
	 */
	public static Vector3f projectPointOnLine(Vector3f point, Line line) {
		//on projete point sur la droite line
		
		final Vector3f p = line.getOrigin();//point sur la droite
		final Vector3f d = line.getDirection();//direction droite
		
		// Line keeps its direction at unit length, so this dot product is the distance along the
		// line: origin (1,0,0), direction x, point (4,2,0) gives 3 and projection (4,0,0).
		float pqOd = point.clone().subtract(p).dotProduct(d);
		
		return d.clone().multiply(pqOd).add(p);
	}
	
	/**
	 * Projection d'un Vector <code>vector</code> sur un Plan <code>plane</code>
	 * 
	 * @param vector Vector
	 * @param plane Plane
	 * 
	 * @return Vector projeté.
	 */
	public static Vector3f projectVectorOnPlane(Vector3f vector, Plane plane) {
		//on projette vector sur la normale du plane
		final Vector3f normalPlane = plane.getNormal();
		// Removing the normal part is exact only when the plane normal has unit length.
		float d = vector.dotProduct(normalPlane);
		Vector3f vectorOnNormalPlane = normalPlane.clone().multiply(d);
		
		//on supprime la normal du vector
		return vector.clone().subtract(vectorOnNormalPlane);
	}
	
	/**
	 * 1 dimension distance between <code>point</code> and <code>line</code>
	 * 
	 * @param point Point
	 * @param line Line
	 * @return signed distance from the line origin along the line direction
	 */
	public static float distancePointOnLine(Vector3f point, Line line) {
		final Vector3f p = line.getOrigin();//point sur la droite
		final Vector3f d = line.getDirection();//direction droite
		
		// Negative when point lies behind the origin along the direction.
		return point.clone().subtract(p).dotProduct(d);
	}
}
