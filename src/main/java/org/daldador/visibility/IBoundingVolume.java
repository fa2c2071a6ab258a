package org.daldador.visibility;

import org.daldador.math.Matrix16f;
import org.daldador.math.Vector3f;
import org.daldador.util.IData;
import org.daldador.util.IObject;

/**
 * Abstract type for Bounding Volume's implementation
 *
 * @param <T> Specifies interface for a fully type-safe copy, interpolate, and concatenate functionalities
 * @see org.daldador.visibility.BoundingBox
 * @see org.daldador.visibility.BoundingSphere
 */
public interface IBoundingVolume<T extends IBoundingVolume<T>> extends Cloneable, IData<T>, IObject
{
	/**
	 * Single-bit flags; the type constants OR these together.
	 */
	public static interface BoundingVolumeOptions
	{
		public static final int BoundingVolume_Box = (1<<0);
		public static final int BoundingVolume_Sphere = (1<<1);
		public static final int BoundingVolume_AxisAligned = (1<<4);
		public static final int BoundingVolume_Oriented = (1<<5);
		/**
		 * Sets the bounding volume visible for the visibility update testing
		 */
		public static final int BoundingVolume_Visible = (1<<6);
		/**
		 * The box includes the object and all its sub objects.
		 * If not set, the bounding volume contains only this object.
		 */
		public static final int BoundingVolume_SubObjects = (1<<7);
		/**
		 * Nothing in this library reads this bit.
		 */
		public static final int BoundingVolume_Accurate = (1<<28);
	};
	
	/** this enum used to identify the intersection between a bounding volume with a frustum */
	public enum VolumeIntersection
	{
		/** The bounding volume is outside the frustum */
		Outside,
		/** The bounding volume is inside the frustum */
		Inside,
		/** The bounding volume intersects the frustum */
		Intersect,
	};
	
	/**
	 * Clones this bounding volume.
	 * @return a clone of <b>this</b>
	 */
	public T clone();

	/**
	 * Transform the original bounding volume with a matrix.
	 * @param in source bounding volume
	 * @param m the transformation matrix
	 * @return the transformed bounding volume
	 */
	public T transform(T in, Matrix16f m);
	
	/**
	 * Calculate the concatenate of two bounding volume object and store in <b>this</b>.
	 * @param a starting bounding volume
	 * @param b the ending bounding volume
	 * @return the new <b>this</b>
	 */
	public T concatenate(T a, T b);
	
	/**
	 * Interpolate between two bounding volumes object and store the result in <b>this</b>.
	 * @param from starting bounding volume
	 * @param to the ending bounding volume
	 * @param ratio the interpolation factor
	 * @return the new <b>this</b>
	 */
	public T interpolate(T from, T to, float ratio);

	/** 
	 * Limits a vector to be within the volume
	 * @param v the vector to limit
	 * @return the vector
	 */
	public Vector3f limitInVolume(Vector3f v);

	/**
	 * Get the bounding volume's volume.
	 * @return the volume
	 */
	public float getVolume();

	/**
	 * Check if this bounding volume intersect an another
	 * @param other the other bounding volume
	 * @return true if the two bounding volumes collide, otherwise false
	 */
	public boolean collideWith(T other);

	/**
	 * Check if the bounding volume is inside a frustum
	 * @param frustum the frustum that is tested for collision
	 * @return a bool, true if collides, false if not
	 */
	public boolean insideFrustum(Frustum frustum);

	/** 
	 * Intersects this bounding volume with a frustum
	 * @param frustum the frustum that is tested for collision
	 * @return one of IBoundingVolume.VolumeIntersection. Represents one of Inside, Outside, Intersect
	 */
	public VolumeIntersection intersectFrustum(Frustum frustum);

	/**
	 * Get the distance between the near plane and the bounding volume.
	 * @param frustum the frustum used to get the near plane
	 * @return a float. If it less than 0, then near plane is intersect this volume, if 0, then them coincide.
	 */
	public float distanceToNearPlane(Frustum frustum);
}
