package org.daldador.visibility;

import org.daldador.math.InlineMath;
import org.daldador.math.Matrix16f;
import org.daldador.math.Vector3f;

/**
 * Represents an sphere shape for the bounding volume.
 *
 */
public class BoundingSphere implements IBoundingVolume<BoundingSphere>
{
	/**
	 * Boxes and spheres both use this same serial ID value.
	 */
	private static final long serialVersionUID = 65794L;

	/**
	 * Built from the same bits as the box types, with Sphere 2 in place of Box 1, e.g. 146 = 128 +
	 * 16 + 2.
	 */
	public static interface BoundingSphereType
	{
		//The ObjectOnly types are the matching types without BoundingVolume_SubObjects
		/**
		 * BoundingSphere_AA_Visible without BoundingVolume_SubObjects
		 */
		public static final int BoundingSphere_AA_Visible_ObjectOnly = 82;
		/**
		 * BoundingSphere_O_Visible without BoundingVolume_SubObjects
		 */
		public static final int BoundingSphere_O_Visible_ObjectOnly = 98;
		/** SubObjects | AxisAligned | Sphere */
		public static final int BoundingSphere_AA = 146;
		/** BoundingSphere_AA | Visible */
		public static final int BoundingSphere_AA_Visible = 210;
		/** SubObjects | Oriented | Sphere */
		public static final int BoundingSphere_O = 162;
		/** BoundingSphere_O | Visible */
		public static final int BoundingSphere_O_Visible = 226;
	};

	/** Creates an sphere of radius 0.0f and position in (0, 0, 0) */
	public static BoundingSphere create()
	{
		return new BoundingSphere(Vector3f.zero(), 0.0f);
	}
	
	/**
	 * Leaves center null for clone, which then fills it in.
	 */
	private BoundingSphere()
	{
		this(null, 0.0f);
	}
	
	public BoundingSphere(Vector3f center, float radius)
	{
		this.center = center;
		this.radius = radius;
	}
	
	@Override
	public BoundingSphere clone()
	{
		BoundingSphere bs = new BoundingSphere();
		bs.center = (center == null ? null : center.clone());
		bs.radius = radius;
		return bs;
	}

	/**
	 * Assign the values of another sphere to this one
	 * @param other the other sphere to copy
	 * @return the result <b>this</b>
	 */
	public BoundingSphere set(BoundingSphere other)
	{
		// The center is copied into this sphere's own vector, not shared.
		this.center.set(other.center);
		this.radius = other.radius;
		return this;
	}

	/**
	 * Get the volume of the sphere
	 * @return the volume of the sphere
	 */
	public float getVolume()
	{
		// The constant is 4π/3, so r = 1 gives about 4.19.
		return radius*radius*radius*4.18879020478639f;
	}
	
	/** 
	 * Transform a sphere by a matrix.
	 * @param in source <b>BoundingSphere</b>
	 * @param m <b>Matrix16f</b> used for transformation
	 * @return the new <b>this</b>
	 * @see org.daldador.visibility.IBoundingVolume#transform(org.daldador.visibility.IBoundingVolume, org.daldador.math.Matrix16f)
	 */
	public BoundingSphere transform(BoundingSphere in, Matrix16f m)
	{
		float r = in.getRadius();
		Vector3f radii = new Vector3f();
		//transform centre
		m.multiply(center, in.center);
		//transform radius
		//longest transformed axis is new radius
		radius = m.transform(radii, new Vector3f(r, 0.0f, 0.0f)).magnitude();
		radius = InlineMath.max(radius, m.transform(radii, new Vector3f(0.0f, r, 0.0f)).magnitude());
		radius = InlineMath.max(radius, m.transform(radii, new Vector3f(0.0f, 0.0f, r)).magnitude());
		return this;
	}

	/**
	 * Calculate the concatenate of two <b>BoundingSphere</b> object and store in <b>this</b>.
	 * @param a source <b>BoundingSphere</b>
	 * @param b source <b>BoundingSphere</b>
	 * @return the new <b>this</b>
	 * @see org.daldador.visibility.IBoundingVolume#concatenate(org.daldador.visibility.IBoundingVolume, org.daldador.visibility.IBoundingVolume)
	 */
	//Algorithm : 
	//Get vector from center of a to center of b		C = Cb - Ca
	//Get length of vector								L = sqrt(x^2+y^2+z^2)
	//If the centers coincide, keep the largest radius
	//Otherwise move the center along C and grow the radius accordingly
	
	public BoundingSphere concatenate(BoundingSphere a, BoundingSphere b)
	{
		Vector3f c = b.center.clone().subtract(a.center);

		float lengthSqr = c.magnitudeSqr();
		float length;
		if (lengthSqr == 0.0f)
		{
			// When the centers coincide, the larger radius alone encloses both spheres.
			radius = InlineMath.max(a.radius, b.radius);
			this.center.set(a.center);
			return this;
		}
		else if ((length = InlineMath.sqrt(lengthSqr)) > a.radius + b.radius)
		{
			// When the spheres are disjoint, the new diameter is ra + L + rb. The center moves
			// from a by avg = (rb + L - ra)/2 along the unit direction. For ra = 1, rb = 1 and L =
			// 4, avg = 2 and the radius is 3.
			float avg = (b.radius + length - a.radius)/2.0f;
			c.multiply(avg/length);
			this.center.add(a.center, c);
			this.radius = a.radius + avg;
		}
		else if (a.radius >= b.radius)
		{
			float avg = (length + b.radius - a.radius)/2.0f;
			if(avg > 0)
			{
				c.multiply(avg/length);
				center.add(a.center, c);
				radius = a.radius + avg;
			}
			else
			{
				center.set(a.center);
				radius = a.radius;
			}
		} 
		else 
		{
			float avg = (length + a.radius - b.radius)/2.0f;
			if(avg > 0)
			{
				c.multiply(avg/length);
				center.subtract(b.center, c);
				radius = b.radius + avg;
			}
			else
			{
				center.set(b.center);
				radius = b.radius;
			}
		}
		return this;
	}
	
	public BoundingSphere interpolate(BoundingSphere from, BoundingSphere to, float ratio) 
	{
		center.interpolate(from.center, to.center, ratio);
		radius = InlineMath.interpolate(from.radius, to.radius, ratio);
		return this;
	}
	
	/** 
	 * Limits a Vector3f to be within in the volume.
	 * @param point the point to limit
	 * @return the limited point
	 */
	public final Vector3f limitInVolume(Vector3f point)
	{
		// Points outside the sphere are pulled back toward the center; points inside are left
		// unchanged.
		Vector3f dir = point.clone().subtract(center);
		float lenSqr = dir.magnitudeSqr();
		float radSqr = radius*radius;
		if(lenSqr > radSqr)
		{
			point.set(center).add(dir.multiply(InlineMath.sqrt(radSqr/lenSqr)));
		}
		return point;
	}

	/**
	 * Determines whether this object collides (intersects or encloses) with another object.
	 * @param box the box that is tested for collision
	 * @return true if this volume and the other intersect or are enclosed by one another otherwise false.
	 */
	public boolean collideWith(BoundingBox box)
	{
		return box.collideWith(this);
	}

	/**
	 * Determines whether this object collides (intersects or encloses) with another object.
	 * @param sphere the other sphere
	 * @return true if this volume and the other intersect or are enclosed by one another otherwise false.
	 * @see org.daldador.visibility.IBoundingVolume#collideWith(org.daldador.visibility.IBoundingVolume)
	 */
	public boolean collideWith(BoundingSphere sphere)
	{
		// A strict comparison is used here, so spheres that only touch do not collide. The box
		// test counts touching as a collision.
		if(center.clone().subtract(sphere.center).magnitude() < radius + sphere.radius)
			return true;
		return false;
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
		
		for (int i = 0; i < 6; ++i)
		{
			// The sphere is outside only when it lies completely behind a plane, with distance +
			// radius at or below zero.
			if (frustum.sides[i].distance(center) + radius <= 0.0f)
				return false;
		}
		return true;
	}

	/** 
	 * Intersects this sphere with a frustum
	 * @param frustum the frustum that is tested for collision
	 * @return one of IBoundingVolume.VolumeIntersection. Represents one of Inside, Outside, Intersect
	 * @see org.daldador.visibility.IBoundingVolume#intersectFrustum(org.daldador.visibility.Frustum)
	 */
	public VolumeIntersection intersectFrustum(Frustum frustum) 
	{
		// a = ax + by + cz + d = 0

		VolumeIntersection result = VolumeIntersection.Inside;
		
		for (int i = 0; i < 6; ++i)
		{
			float distance = frustum.sides[i].distance(center);

			//=====================================================
			// Checking whether sphere is completely behind the plane
			//=====================================================
			if (distance + radius <= 0.0f)
			{
				// Sphere is outside the valid area
				return VolumeIntersection.Outside;
			}

			//=====================================================
			// Checking whether sphere intersects the plane
			//=====================================================
			if (distance - radius < 0.0f)
			{
				result = VolumeIntersection.Intersect;
			}
		}
		return result;
	}

	/** 
	 * Get the distance between the near plane and the sphere.
	 * @param frustum the frustum used to get the near plane
	 * @return a float. If it less than 0, then near plane is intersect this sphere, if 0, then them coincide.
	 * @see org.daldador.visibility.IBoundingVolume#distanceToNearPlane(org.daldador.visibility.Frustum)
	 */
	public float distanceToNearPlane(Frustum frustum)
	{
		//The near plane is the sixth side of the frustum
		float distance = frustum.sides[5].distance(center);
		// This gives a negative value when the near plane cuts through the sphere.
		return distance - radius;
	}

	//BoundingSphere attributes
	/** The sphere's center */
	private Vector3f center;
	/** The sphere's radius */
	private float radius;

	//BoundingSphere getter
	/** 
	 * Gets the center of the the sphere.
	 * @return the center
	 */
	public Vector3f getCenter()
	{
		return center;
	}

	/** 
	 * Gets the radius of the the sphere.
	 * @return the radius
	 */
	public float getRadius()
	{
		return radius;
	}

}
