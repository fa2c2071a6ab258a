package org.daldador.visibility;

import org.daldador.math.Matrix16f;
import org.daldador.math.Plane;
import org.daldador.math.Vector3f;

/**
 * Represents the box shape for bounding volume.
 *
 */
public class BoundingBox implements IBoundingVolume<BoundingBox>
{
	private static final long serialVersionUID = 65794L;

	/**
	 * Each value is a sum of BoundingVolumeOptions bits, e.g. 145 = SubObjects 128 + AxisAligned
	 * 16 + Box 1, and 209 adds Visible 64. ObjectOnly values drop the 128 bit.
	 */
	public static interface BoundingBoxType
	{
		//The ObjectOnly types are the matching types without BoundingVolume_SubObjects
		/**
		 * BoundingBox_AABB without BoundingVolume_SubObjects
		 */
		public static final int BoundingBox_AABB_ObjectOnly = 17;
		/**
		 * BoundingBox_AABB_Visible without BoundingVolume_SubObjects
		 */
		public static final int BoundingBox_AABB_Visible_ObjectOnly = 81;
		/**
		 * BoundingBox_OBB_Visible without BoundingVolume_SubObjects
		 */
		public static final int BoundingBox_OBB_Visible_ObjectOnly = 97;
		/** SubObjects | AxisAligned | Box */
		public static final int BoundingBox_AABB = 145;
		/** BoundingBox_AABB | Visible */
		public static final int BoundingBox_AABB_Visible = 209;
		/** SubObjects | Oriented | Box */
		public static final int BoundingBox_OBB = 161;
		/** BoundingBox_OBB | Visible */
		public static final int BoundingBox_OBB_Visible = 225;
	};

    /**
     * Calculates a bounding box from the specified center point 
     *and size, and initializes the minimum and maximum points. 
     * @param center the center of the box
     * @param size the size of the box
     * @return the box
     */
	public static BoundingBox create(Vector3f center, Vector3f size)
	{
		// Worked example: center (0,0,0) with size (2,4,6) gives min (-1,-2,-3) and max (1,2,3).
		Vector3f half = size.clone().divide(2.0f);
		Vector3f newMin = center.clone().subtract(half);
		Vector3f newMax = center.clone().add(half);
		return new BoundingBox(newMin, newMax);
	}

	/**
	 * Creates an empty (inverted) box, with min at the largest values and max at the smallest ones
	 * @return the empty box
	 */
	public static BoundingBox create()
	{
		// Min sits at +MAX_VALUE and max at -MAX_VALUE, so the first concatenate with any real box
		// yields exactly that box.
		return new BoundingBox(new Vector3f(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE), new Vector3f(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE));
	}

	/**
	 * The vectors are stored as given, not copied, so the caller and the box share them.
	 */
	public BoundingBox(Vector3f min, Vector3f max)
	{
		this.min = min;
		this.max = max;
	}
	
	@Override
	public BoundingBox clone()
	{
		// Unlike set, clone deep-copies both corners, so the copy can be changed without touching
		// this box.
		return new BoundingBox((min == null ? null : min.clone()), (max == null ? null : max.clone()));
	}

	/**
	 * Assign the values of another box to this one
	 * @param other the other box to copy
	 * @return the result <b>this</b>
	 */
	public BoundingBox set(BoundingBox other)
	{
		// The other box's corners are copied into this box's own vectors, not shared, so later
		// in-place changes to either box leave the other alone.
		this.min.set(other.min);
		this.max.set(other.max);
		return this;
	}

    /**
     * Get the bounding volume's volume (x*y*z).
     * @return the volume
     */
	public float getVolume()
	{
		// On the inverted empty box the size is negative on every axis, so the product is negative
		// and not zero.
		Vector3f size = new Vector3f();
		getSize(size);
		return size.getX()*size.getY()*size.getZ();
	}
	
	/**
	 * Transform a <b>BoundingBox</b> by a <b>Matrix16f</b>.
	 * @param in source <b>BoundingBox</b>
	 * @param m <b>Matrix16f</b> used for transformation
	 * @return the new <b>this</b>
	 * @see org.daldador.visibility.IBoundingVolume#transform(org.daldador.visibility.IBoundingVolume, org.daldador.math.Matrix16f)
	 */
	public BoundingBox transform(BoundingBox in, Matrix16f m)
	{
		// The box is rebuilt from its three transformed edge vectors, so in may be this box
		// itself.
		Vector3f inMax = in.max;
		Vector3f inMin = in.min;
		float sizeX = inMax.getX() - inMin.getX();
		float sizeY = inMax.getY() - inMin.getY();
		float sizeZ = inMax.getZ() - inMin.getZ();

		//Each edge of a box
		Vector3f x = new Vector3f(sizeX, 0.0f, 0.0f);
		Vector3f y = new Vector3f(0.0f, sizeY, 0.0f);
		Vector3f z = new Vector3f(0.0f, 0.0f, sizeZ);

		//Transform axis with the transformation matrix
		m.transform(x, x);
		m.transform(y, y);
		m.transform(z, z);
		//Sums of the transformed edges
		Vector3f xy = x.clone().add(y);
		Vector3f xz = x.clone().add(z);
		Vector3f yz = y.clone().add(z);
		Vector3f xyz = xy.clone().add(z);

		//The edge vectors are reused as temporaries below
		Vector3f newMin = new Vector3f();
		Vector3f newMax = x;
		Vector3f halfSize = y;
		Vector3f center = z;
		// The new min starts at the origin, standing for the box corner; the other seven corners
		// are the edges and their sums.
		newMin.min(newMin, x).min(newMin, y).min(newMin, z).min(newMin, xy).min(newMin, xz).min(newMin, yz).min(newMin, xyz);
		// newMax is the same object as x, so x is read before it is overwritten. The max also
		// starts from the origin corner.
		newMax.max(x, new Vector3f()).max(newMax, y).max(newMax, z).max(newMax, xy).max(newMax, xz).max(newMax, yz).max(newMax, xyz);
		halfSize.subtract(newMax, newMin).divide(2.0f);
		//Transformed center of the source box
		in.getCenter(center);
		// this.min and max are written only after center and halfSize are complete, so the source
		// box is read before it can be overwritten.
		m.multiply(center, center);
		min.set(center).subtract(halfSize);
		max.set(center).add(halfSize);

		return this;
	}

	/**
	 * Calculate the concatenate of two <b>BoundingBox</b> object and store in <b>this</b>.
	 * @param a source <b>BoundingBox</b>
	 * @param b source <b>BoundingBox</b>
	 * @return the new <b>this</b>
	 * @see org.daldador.visibility.IBoundingVolume#concatenate(org.daldador.visibility.IBoundingVolume, org.daldador.visibility.IBoundingVolume)
	 */
	public BoundingBox concatenate(BoundingBox a, BoundingBox b)
	{
		// Min and max combine one axis at a time, so the result encloses both boxes. With the
		// inverted empty box as a or b, the result is the other box.
		min.min(a.min, b.min);
		max.max(a.max, b.max);
		return this;
	}
	
	/**
	 * Interpolate between two <b>BoundingBox<b> object and store the result in <b>this</b>.
	 * @param from starting <b>BoundingBox</b>
	 * @param to the ending <b>BoundingBox</b>
	 * @param ratio the interpolation factor
	 * @return the new <b>this</b>
	 * @see org.daldador.visibility.IBoundingVolume#interpolate(org.daldador.visibility.IBoundingVolume, org.daldador.visibility.IBoundingVolume, float)
	 */
	public BoundingBox interpolate(BoundingBox from, BoundingBox to, float ratio)
	{
		min.interpolate(from.min, to.min, ratio);
		max.interpolate(from.max, to.max, ratio);
		return this;
	}
	
	/**
	 * Closed intervals are used, so boxes that only touch on a face still count as colliding.
	 */
	public final boolean collideWith(BoundingBox other)
	{
		Vector3f otherMin = other.min;
		Vector3f otherMax = other.max;
		return	(min.getX() <= otherMax.getX() && max.getX() >= otherMin.getX()) &&
				(min.getY() <= otherMax.getY() && max.getY() >= otherMin.getY()) &&
				(min.getZ() <= otherMax.getZ() && max.getZ() >= otherMin.getZ());
	}

	/**
	 * Is this volume included in another one ?
	 * @param other the other volume
	 * @return true if this volume is included in other volume otherwise false
	 */
	public boolean isIncludedIn(BoundingBox other)
	{
		Vector3f otherMin = other.min;
		Vector3f otherMax = other.max;
		return	(min.getX() >= otherMin.getX() && max.getX() <= otherMax.getX()) &&
				(min.getY() >= otherMin.getY() && max.getY() <= otherMax.getY()) &&
				(min.getZ() >= otherMin.getZ() && max.getZ() <= otherMax.getZ());
	}

	/**
	 * Determines whether this object collides (intersects or encloses) with another object.
	 * @param sphere the other sphere
	 * @return true if this volume and the other intersect or are enclosed by one another otherwise false.
	 * @see org.daldador.visibility.IBoundingVolume#collideWith(org.daldador.visibility.IBoundingVolume)
	 */
	public final boolean collideWith(BoundingSphere sphere)
	{
		// The sum is compared against r*r, so no square root is needed. A center inside the box
		// adds nothing and always collides.
		float distance = 0.0f;
		Vector3f center = sphere.getCenter();
		float r = sphere.getRadius();

		//Algorithm : Find the square distance from the sphere's center to the box.  
		//For each axis check if the sphere's center is within the box's extents.  If not, 
		//add the distance (squared) from the sphere's center to the violated extent.
		
		//x axis
		float temp = center.getX() - min.getX();
		if(temp < 0)
		{
			distance += temp*temp;
		} else {
			temp = center.getX() - max.getX();
		    if(temp > 0)
		    {
		        distance += temp*temp;
		    }
		}
		//y axis
		temp = center.getY() - min.getY();
		if(temp < 0)
		{
		    distance += temp*temp;
		} else {
			temp = center.getY() - max.getY();
		    if(temp > 0)
		    {
		        distance += temp*temp;
		    }
		}
		//z axis
		temp = center.getZ() - min.getZ();
		if(temp < 0)
		{
		    distance += temp*temp;
		} else {
			temp = center.getZ() - max.getZ();
		    if(temp > 0)
		    {
		        distance += temp*temp;
		    }
		}
		//is the distance < or = to the radius squared?
		if(distance <= r*r)
		    return true;
		return false;
	}	
	
	/** 
	 * Limits a Vector3f to be within in the volume.
	 * @param point the point to limit
	 * @return the limited point
	 */
	public final Vector3f limitInVolume(Vector3f point)
	{
		// Each axis is clamped on its own; the point is changed in place and also returned.
		float px = point.getX();
		float maxx = max.getX();
		float minx = min.getX();
		if(px > maxx)
		{
			point.setX(maxx);
		} else if(px < minx) {
			point.setX(minx);
		}
		float py = point.getY();
		float maxy = max.getY();
		float miny = min.getY();
		if(py > maxy)
		{
			point.setY(maxy);
		} else if(py < miny) {
			point.setY(miny);
		}
		float pz = point.getZ();
		float maxz = max.getZ();
		float minz = min.getZ();
		if(pz > maxz)
		{
			point.setZ(maxz);
		} else if(pz < minz) {
			point.setZ(minz);
		}
		return point;
	}

	/**
	 * Check if the bounding volume is inside a frustum
	 * @param frustum the frustum that is tested for collision
	 * @return a bool, true if collides, false if not
	 * @see org.daldador.visibility.IBoundingVolume#insideFrustum(org.daldador.visibility.Frustum)
	 */
	public boolean insideFrustum(Frustum frustum)
	{
		// a = ax + by + cz + d = 0

		float a, b, c, d;
		// For each plane, the corner farthest along the plane's normal is tested. If even that
		// corner is on or behind the plane, the whole box is outside.
		for (int i = 0; i < 6; ++i)
		{
			Plane plane = frustum.sides[i];
			a = plane.getA();
			b = plane.getB();
			c = plane.getC();
			d = plane.getD();
			if (a * (a >= 0.0f ? max.getX() : min.getX()) + b * (b >= 0.0f ? max.getY() : min.getY()) + c * (c >= 0.0f ? max.getZ() : min.getZ()) + d <= 0.0f)
				return false;
		}

		return true;
	}
	
	/** 
	 * Intersects this box with a frustum
	 * @param frustum the frustum that is tested for collision
	 * @return one of IBoundingVolume.VolumeIntersection. Represents one of Inside, Outside, Intersect
	 * @see org.daldador.visibility.IBoundingVolume#intersectFrustum(org.daldador.visibility.Frustum)
	 */
	public VolumeIntersection intersectFrustum(Frustum frustum)
	{
		// a = ax + by + cz + d = 0
		
		float a, b, c, d;
		VolumeIntersection result = VolumeIntersection.Inside;

		for (int i = 0; i < 6; ++i)
		{
			Plane plane = frustum.sides[i];
			a = plane.getA();
			b = plane.getB();
			c = plane.getC();
			d = plane.getD();
			if(a * (a >= 0.0f ? max.getX() : min.getX()) + b * (b >= 0.0f ? max.getY() : min.getY()) + c * (c >= 0.0f ? max.getZ() : min.getZ()) + d <= 0.0f)
				return VolumeIntersection.Outside;
			// The nearest corner being behind the plane marks an intersection. Every plane is
			// still checked, because a later plane can make the result Outside.
			if(a * (a >= 0.0f ? min.getX() : max.getX()) + b * (b >= 0.0f ? min.getY() : max.getY()) + c * (c >= 0.0f ? min.getZ() : max.getZ()) + d < 0.0f)
				result = VolumeIntersection.Intersect;
		}
		return result;
	}

	/**
	 * Get the distance between the near plane and the box.
	 * @param frustum the frustum used to get the near plane
	 * @return a float. If it less than 0, then near plane is intersect this box, if 0, then them coincide.
	 * @see org.daldador.visibility.IBoundingVolume#distanceToNearPlane(org.daldador.visibility.Frustum)
	 */
	public float distanceToNearPlane(Frustum frustum)
	{
		float a, b, c, d;

		//The near plane is the sixth side of the frustum
		Plane plane = frustum.sides[5];
		a = plane.getA();
		b = plane.getB();
		c = plane.getC();
		d = plane.getD();
		// This uses the corner nearest along the normal, giving the smallest signed distance of
		// the box.
		return 
			a * (a >= 0.0f ? min.getX() : max.getX()) +
			b * (b >= 0.0f ? min.getY() : max.getY()) +
			c * (c >= 0.0f ? min.getZ() : max.getZ()) +
			d;
	}

	//BoundingBox attributes
	/** The minimum point of the box */
	protected Vector3f min;
	/** The maximum point of the box */
	protected Vector3f max;
	
	
	//BoundingBox getters and setters
	/**
	 * Get the minimum point of the box
	 * @return the minimum point of the box
	 */
	public Vector3f getMin()
	{
		return min;
	}

	/**
	 * Sets the minimum point for the box
	 * @param min the new minimum point of the box
	 */
	public void setMin(Vector3f min)
	{
		this.min = min;
	}

	/**
	 * Get the maximum point for the box
	 * @return the maximum point of the box
	 */
	public Vector3f getMax()
	{
		return max;
	}

	/**
	 * Sets the maximum point for the box.
	 * @param max the new maximum point for the box
	 */
	public void setMax(Vector3f max)
	{
		this.max = max;
	}
	
	/** 
	 * Gets the bounding box's center.
	 * @param result the vector in which the center is
	 * @return the center
	 */
	public Vector3f getCenter(Vector3f result)
	{
		return result.add(max, min).divide(2.0f);
	}

	/** 
	 * Gets the bounding box's size.
	 * @param result the vector in which the size is
	 * @return the size
	 */
	public Vector3f getSize(Vector3f result)
	{
		return result.subtract(max, min);
	}

}
