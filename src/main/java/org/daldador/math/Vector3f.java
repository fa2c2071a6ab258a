package org.daldador.math;

import org.daldador.util.IData;
import org.daldador.util.IObject;

/**
 * <i>Vector3f</i> is a class that represents a mathematical vector with <i>three coordinates</i>
 */
public class Vector3f implements Cloneable, IInterpolable<Vector3f>, IData<Vector3f>, IObject
{
	private static final long serialVersionUID = 65794L;
	
	/**
	 * Represents a vector with its <i>x</i> coordinate at <i>1</i>, its <i>y</i> and <i>z</i> coordinates at <i>0</i>
	 */
	public static final Vector3f axisX = new Vector3f(1, 0, 0);
	/**
	 * Represents a vector with its <i>y</i> coordinate at <i>1</i>, its <i>x</i> and <i>z</i> coordinates at <i>0</i>
	 */
	public static final Vector3f axisY = new Vector3f(0, 1, 0);
	/**
	 * Represents a vector with its <i>z</i> coordinate at <i>1</i>, its <i>x</i> and <i>y</i> coordinates at <i>0</i>
	 */
	public static final Vector3f axisZ = new Vector3f(0, 0, 1);
	
	/**
	 * Returns a new exact zero vector
	 */
	public static final Vector3f zero()
	{
		return new Vector3f();
	}
	
	/**
	 * Returns a new exact unit vector
	 */
	public static final Vector3f unit()
	{
		return new Vector3f(1, 1, 1);
	}
	
	
	/**
	 * <i>x</i> coordinate
	 */
	protected float x;
	/**
	 * <i>y</i> coordinate
	 */
	protected float y;
	/**
	 * <i>z</i> coordinate
	 */
	protected float z;
	
	
	/**
	 * Constructs an exact zero vector (<i>x</i>, <i>y</i> and <i>z</i> coordinates at <i>0</i>)
	 */
	public Vector3f()
	{
		this(0, 0, 0);
	}
	
	/**
	 * Constructs a vector with the given coordinates
	 * @param x - <i>x</i> coordinate
	 * @param y - <i>y</i> coordinate
	 * @param z - <i>z</i> coordinate
	 */
	public Vector3f(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	
	public Vector3f clone()
	{
		return new Vector3f(x, y, z);
	}
	
	
	public final boolean equals(Object obj)
	{					
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (this.getClass() == obj.getClass())
		{
			Vector3f v;
			// Only an object of exactly this class can be equal; an instance of a subclass never
			// equals a plain Vector3f. The comparison uses float ==, so NaN coordinates never
			// match and 0.0f matches -0.0f.
			if((v = (Vector3f)obj).x == this.x
				&& v.y == this.y
				&& v.z == this.z)
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Test this vector to check if it is a zero vector 
	 * <br>
	 * The test is done using exact tolerance. To test with regard to a tolerance, use {@link #isZeroVector(float)}
	 */
	public final boolean isZeroVector()
	{
		if(x == 0 && y == 0 && z == 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Test this vector to check if it is a zero vector 
	 * <br>
	 * The test is done with regard to a tolerance
	 * @param tolerance - a tolerance value, such that -tolerance < 0 < +tolerance
	 */
	public final boolean isZeroVector(float tolerance)
	{
		if(InlineMath.isFloatEquals(x, 0, tolerance)
			&& InlineMath.isFloatEquals(y, 0, tolerance)
			&& InlineMath.isFloatEquals(z, 0, tolerance))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Set this vector to be an exact zero vector
	 */
	public final Vector3f setZero()
	{
		x = 0;
		y = 0;
		z = 0;
		return this;
	}
	
	/**
	 * Test this vector to check if it is a unit vector 
	 * <br>
	 * The test is done using exact tolerance. To test with regard to a tolerance, use {@link #isUnitVector(float)}
	 */
	public final boolean isUnitVector()
	{
		// This tests for all coordinates being 1, as unit() builds them, not for a magnitude of 1.
		if(x == 1 && y == 1 && z == 1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Test this vector to check if it is a unit vector 
	 * <br>
	 * The test is done with regard to a tolerance
	 * @param tolerance is a tolerance value, such that -tolerance < 1 < +tolerance
	 */
	public final boolean isUnitVector(float tolerance)
	{
		if(InlineMath.isFloatEquals(x, 1, tolerance)
			&& InlineMath.isFloatEquals(y, 1, tolerance)
			&& InlineMath.isFloatEquals(z, 1, tolerance))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Set this vector to be an exact unit vector
	 */
	public final Vector3f setUnit()
	{
		x = 1;
		y = 1;
		z = 1;
		return this;
	}
	
	/**
	 * Returns the three coordinates
	 */
	public final float[] get()
	{
		return new float[] {x, y, z};
	}
	
	/**
	 * Set the three coordinates
	 * @param x - <i>x</i> coordinate
	 * @param y - <i>y</i> coordinate
	 * @param z - <i>z</i> coordinate
	 */
	public Vector3f set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
	
	
	
	/**
	 * Returns the <i>x</i> coordinate
	 */
	public final float getX()
	{
		return x;
	}
	
	/**
	 * Set the <i>x</i> coordinate
	 * @param x - <i>x</i> coordinate
	 */
	public final Vector3f setX(float x)
	{
		this.x = x;
		return this;
	}
	
	/**
	 * Add a delta value to the <i>x</i> coordinate, i.e. <code>x += deltaX</code>
	 * @param deltaX - a delta value
	 */
	public final Vector3f addX(float deltaX)
	{
		x += deltaX;
		return this;
	}
	
	/**
	 * Multiply the <i>x</i> coordinate by a value, and stores the result into the <i>x</i> coordinate, i.e. <code>x *= fac</code>
	 * @param fac - a multiply factor
	 */
	public final Vector3f multiplyX(float fac)
	{
		x *= fac;
		return this;
	}
	
	
	/**
	 * Returns the <i>y</i> coordinate
	 */
	public final float getY()
	{
		return y;
	}
	
	/**
	 * Set the <i>y</i> coordinate
	 * @param y - <i>y</i> coordinate
	 */
	public final Vector3f setY(float y)
	{
		this.y = y;
		return this;
	}
	
	/**
	 * Add a delta value to the <i>y</i> coordinate, i.e. <code>y += deltaY</code>
	 * @param deltaY - a delta value
	 */
	public final Vector3f addY(float deltaY)
	{
		y += deltaY;
		return this;
	}
	
	/**
	 * Multiply the <i>y</i> coordinate by a value, and stores the result into the <i>y</i> coordinate, i.e. <code>y *= fac</code>
	 * @param fac - a multiply factor
	 */
	public final Vector3f multiplyY(float fac)
	{
		y *= fac;
		return this;
	}
	
	
	/**
	 * Returns the <i>z</i> coordinate
	 */
	public final float getZ()
	{
		return z;
	}
	
	/**
	 * Set the <i>z</i> coordinate
	 * @param z - <i>z</i> coordinate
	 */
	public final Vector3f setZ(float z)
	{
		this.z = z;
		return this;
	}
	
	/**
	 * Add a delta value to the <i>z</i> coordinate, i.e. <code>z += deltaZ</code>
	 * @param deltaZ - a delta value
	 */
	public final Vector3f addZ(float deltaZ)
	{
		z += deltaZ;
		return this;
	}
	
	/**
	 * Multiply the <i>z</i> coordinate by a value, and stores the result into the <i>z</i> coordinate, i.e. <code>z *= fac</code>
	 * @param fac - a multiply factor
	 */
	public final Vector3f multiplyZ(float fac)
	{
		z *= fac;
		return this;
	}
	
	
	
	/**
	 * Adds this vector to the given vector, and stores the result into this vector, i.e. <code>this += v</code>
	 * @param v - a given vector
	 */
	public final Vector3f add(Vector3f v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}
	
	/**
	 * Adds the left vector to the right vector, and stores the result into this vector, i.e. <code>this = lhs + rhs</code>
	 * @param lhs - left vector
	 * @param rhs - right vector
	 */
	public final Vector3f add(Vector3f lhs, Vector3f rhs)
	{
		x = lhs.x + rhs.x;
		y = lhs.y + rhs.y;
		z = lhs.z + rhs.z;
		return this;
	}

	/**
	 * Scales some amount of a given vector and adds it to this vector : <i>this += v0 * v1</i>
	 * @param v0 - first vector
	 * @param v1 - scale vector
	 */
	public final Vector3f scaleAdd(Vector3f v0, Vector3f v1)
	{
		x += v0.x * v1.x;
		y += v0.y * v1.y;
		z += v0.z * v1.z;
		return this;
	}
	
	/**
	 * Scales some amount of a given vector and adds it to an another given vector : <i>this = v0 + v1 * v2</i>
	 * @param v0 - left vector
	 * @param v1 - right vector
	 * @param v2 - scale vector
	 */
	public final Vector3f scaleAdd(Vector3f v0, Vector3f v1, Vector3f v2)
	{
		x = v0.x + v1.x * v2.x;
		y = v0.y + v1.y * v2.y;
		z = v0.z + v1.z * v2.z;
		return this;
	}
	
	/**
	 * Subtracts to this vector a given vector, and stores the result into this vector, i.e. <code>this -= v</code>
	 * @param v - a given vector
	 */
	public final Vector3f subtract(Vector3f v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}
	
	/**
	 * Subtracts a given vector to an another, and stores the result into this vector, i.e. <code>this = lhs - rhs</code>
	 * @param lhs - left vector
	 * @param rhs - right vector
	 */
	public final Vector3f subtract(Vector3f lhs, Vector3f rhs)
	{
		x = lhs.x - rhs.x;
		y = lhs.y - rhs.y;
		z = lhs.z - rhs.z;
		return this;
	}
	
	/**
	 * Multiply this vector by a given vector, i.e. <code>this *= v</code>
	 * @param v - a given vector
	 */
	public final Vector3f multiply(Vector3f v)
	{
		x *= v.x;
		y *= v.y;
		z *= v.z;
		return this;
	}
	
	/**
	 * Multiply a given vector by an another, and stores the result into this vector, i.e. <code>this = lhs * rhs</code>
	 * @param lhs - left vector
	 * @param rhs - right vector
	 */
	public final Vector3f multiply(Vector3f lhs, Vector3f rhs)
	{
		x = lhs.x * rhs.x;
		y = lhs.y * rhs.y;
		z = lhs.z * rhs.z;
		return this;
	}
	
	/**
	 * Multiply this vector by a scalar, i.e. <code>this *= s</code>
	 * @param s - a scalar
	 */
	public final Vector3f multiply(float s)
	{
		x *= s;
		y *= s;
		z *= s;
		return this;
	}
	
	/**
	 * Divide this vector by a value, i.e. <code>this /= divisor</code>
	 * @param divisor - a division factor
	 */
	public final Vector3f divide(float divisor)
	{
		// Multiplying by the reciprocal saves two divisions but can differ from true division in
		// the last bit. A divisor of 0 gives infinite or NaN coordinates.
		float invDivisor = 1 / divisor;
		x *= invDivisor;
		y *= invDivisor;
		z *= invDivisor;
		return this;
	}
	
	/**
	 * Divide this vector by a given vector, i.e. <code>this /= v</code>
	 * <br>
	 * <p>
	 * <b>
	 * Attention, that method don't do any test on divisor vector, such that a non-zero vector.
	 * </b>
	 * A zero coordinate in the divisor gives infinite or NaN coordinates
	 * </p>
	 * @param v - a given vector
	 */
	public final Vector3f divide(Vector3f v)
	{
		x /= v.x;
		y /= v.y;
		z /= v.z;
		return this;
	}
	
	/**
	 * Divide a given vector by an another, and stores the result into this vector, i.e. <code>this = lhs / rhs</code>
	 * <br>
	 * <p>
	 * <b>
	 * Attention, that method don't do any test on divisor vector, such that a non-zero vector.
	 * </b>
	 * A zero coordinate in the divisor gives infinite or NaN coordinates
	 * </p>
	 * @param lhs - left vector
	 * @param rhs - right vector
	 */
	public final Vector3f divide(Vector3f lhs, Vector3f rhs)
	{
		x = lhs.x / rhs.x;
		y = lhs.y / rhs.y;
		z = lhs.z / rhs.z;
		return this;
	}
	
	/**
	 * Invert all coordinates, i.e. <code>this = 1 / this</code>
	 * <br>
	 * Be sure of non-zero coordinates
	 */
	public final Vector3f invert()
	{
		x = 1 / x;
		y = 1 / y;
		z = 1 / z;
		return this;
	}
	
	
	/**
	 * Returns the magnitude of this vector
	 */
	public final float magnitude()
	{
		float l = this.magnitudeSqr();
		// The square root is skipped for 0. For example (3, 4, 0) gives 25 and then 5.
		if(l == 0)
		{
			return l;
		}
		return InlineMath.sqrt(l);
	}
	
	/**
	 * Returns the squared magnitude of this vector
	 */
	public final float magnitudeSqr()
	{
		return x*x + y*y + z*z;
	}
	
	
	/**
	 * Sets the magnitude of this vector to a given length
	 * @param length - a given length
	 */
	public final Vector3f magnitude(float length)
	{
		float l = this.magnitude();
		// The exact comparison only saves a multiplication; a magnitude that differs by rounding
		// is still rescaled.
		// A zero vector has no direction to keep, so it is left as it is.
		if(l == length || l == 0)
		{
			return this;
		}
		return this.multiply(length / l);
	}
	
	/**
	 * Normalize this vector to make it a unit vector
	 *@return previous magnitude of this vector
	 */
	public final float normalize()
	{
		float mag = this.magnitude();
		// A zero vector is left as it is and 0 is returned, so the caller can detect a vector that
		// could not be normalized.
		if(mag == 0)
		{
			return mag;
		}
		float invMag = 1 / mag;
		x *= invMag;
		y *= invMag;
		z *= invMag;
		return mag;
	}
	
	/**
	 * Returns distance between this vector and a given vector
	 * @param v - a given vector
	 */
	public final float distance(Vector3f v)
	{
		float dx = x - v.x;
		float dy = y - v.y;
		float dz = z - v.z;
		float d = dx*dx + dy*dy + dz*dz;
		// Coincident points return 0 without calling sqrt. For example (1, 2, 3) and (4, 6, 3)
		// give 9 + 16 = 25 and then 5.
		if(d == 0)
		{
			return d;
		}
		return InlineMath.sqrt(d);
	}
	
	/**
	 * Returns the dot product between this vector and a given one
	 * @param v - a given vector
	 */
	public final float dotProduct(Vector3f v)
	{
		return (x * v.x) + (y * v.y) + (z * v.z);
	}
	
	/**
	 * Cross product of <code>lhs</code> by <code>rhs</code>
	 * Stores the result in this vector.
	 * i.e. <code>this = lhs CROSS rhs</code>
	 * @param lhs - left vector
	 * @param rhs - right vector
	 */
	public final Vector3f crossProduct(Vector3f lhs, Vector3f rhs)
	{
		// All three results are computed into temporaries before any field is written, because lhs
		// or rhs may be this vector. For example, a.crossProduct(a, b) would read a y or z that
		// was already overwritten if the fields were assigned directly.
		final float tmpX = (lhs.y * rhs.z) - (lhs.z * rhs.y);
		final float tmpY = (lhs.z * rhs.x) - (lhs.x * rhs.z);
		final float tmpZ = (lhs.x * rhs.y) - (lhs.y * rhs.x);
		
		x = tmpX;
		y = tmpY;
		z = tmpZ;
		
		return this;
	}
	
	/**
	 * Returns the non-oriented angle between this vector and a given one
	 * <br>
	 * Returns 0 if the angle can't be computed (e.g. any vector is zero)
	 * @param v - a given vector
	 */
	public final float angle(Vector3f v)
	{
		// A zero vector gives 0/0 = NaN, and acos of NaN is NaN, so the check below returns 0 in
		// that case. Float rounding can push the cosine just past 1 or -1, and acos then gives NaN
		// too, which is also reported as 0.
		float a = InlineMath.acos(this.dotProduct(v) / (this.magnitude() * v.magnitude()));
		if(Float.isNaN(a))
		{
			return 0;
		}
		return a;
	}
	
	/**
	 * Returns the non-oriented angle between this vector and a given one
	 * <br>
	 * Both vectors are considered as unit vectors
	 * @param v - a unit vector
	 */
	public final float angleFromUnitVector(Vector3f v)
	{
		float a = InlineMath.acos(this.dotProduct(v));
		if(Float.isNaN(a))
		{
			return 0;
		}
		return a;
	}
	
	/**
	 * Returns the oriented angle between this vector and a given one
	 * <br>
	 * Returns 0 if the angle can't be computed (e.g. any vector is zero)
	 * @param axis - a non-zero vector defining an axis
	 * @param v - a given vector (distinct of this vector, or this method will always return 0)
	 */
	public final float angleOriented(Vector3f v, Vector3f axis)
	{
		float a = this.angle(v);
		// An angle of 0 means the vectors are parallel or the angle could not be computed, so no
		// sign is needed and the cross product is skipped.
		if(a == 0)
		{
			return 0;
		}
		Vector3f tmp = new Vector3f().crossProduct(this, v);
		// The sign comes from which side of the plane normal to axis the cross product this x v
		// lies on. A zero dot product, for example a cross product perpendicular to axis, counts
		// as positive.
		if(axis.dotProduct(tmp) >= 0)
		{
			return a;
		}
		return -a;
	}
	
	/**
	 * Returns the oriented angle between this vector and a given one
	 * <br>
	 * Both vectors are considered as unit vectors
	 * @param axis - a non-zero vector defining an axis
	 * @param v - a given vector (distinct of this vector, or this method will always return 0)
	 */
	public final float angleOrientedFromUnitVector(Vector3f v, Vector3f axis)
	{
		float a = this.angleFromUnitVector(v);
		if(a == 0)
		{
			return 0;
		}
		Vector3f tmp = new Vector3f().crossProduct(this, v);
		if(axis.dotProduct(tmp) >= 0)
		{
			return a;
		}
		return -a;
	}
	
	/**
	 * Set this vector to the smallest coordinates of two given vectors
	 */
	public final Vector3f min(Vector3f lhs, Vector3f rhs)
	{
		x = InlineMath.min(lhs.x, rhs.x);
		y = InlineMath.min(lhs.y, rhs.y);
		z = InlineMath.min(lhs.z, rhs.z);
		return this;
	}
	
	/**
	 * Set this vector to the highest coordinates of two given vectors
	 */
	public final Vector3f max(Vector3f lhs, Vector3f rhs)
	{
		x = InlineMath.max(lhs.x, rhs.x);
		y = InlineMath.max(lhs.y, rhs.y);
		z = InlineMath.max(lhs.z, rhs.z);
		return this;
	}
	
	/**
	 * @see IInterpolable
	 */
	public final Vector3f interpolate(Vector3f initVector, Vector3f destVector, float factor)
	{
		if(initVector == null)
		{
			if(destVector == null)
			{
				this.setZero();
				return this;
			}
			return this.set(destVector);
		}
		
		if(destVector == null)
		{
			return this.set(initVector);
		}
		// Exact 0 and 1 copy the end vectors, so the endpoints come out exact instead of with
		// rounding error from the blend formula.
		if(factor == 0)
		{
			return this.set(initVector);
		}
		if(factor == 1)
		{
			return this.set(destVector);
		}
		
		// A linear blend. For example, init 0, dest 10 and factor 0.25 give 2.5. A factor outside
		// 0..1 extrapolates beyond the ends.
		x = initVector.x + ((destVector.x - initVector.x) * factor);
		y = initVector.y + ((destVector.y - initVector.y) * factor);
		z = initVector.z + ((destVector.z - initVector.z) * factor);
		return this;
	}
	
	/**
	 * @see IInterpolable
	 */
	public final Vector3f interpolateNoCheck(Vector3f initVector, Vector3f destVector, float factor)
	{
		// Here no null or endpoint checks are made, so null vectors throw NullPointerException.
		x = initVector.x + ((destVector.x - initVector.x) * factor);
		y = initVector.y + ((destVector.y - initVector.y) * factor);
		z = initVector.z + ((destVector.z - initVector.z) * factor);
		return this;
	}
	
	/**
	 * @see IInterpolable
	 */
	public final void interpolateNoCheck(Vector3f destVector, float factor, float[] destination, int start)
	{
		// Writes three floats starting at start; the array needs at least start + 3 elements or an
		// ArrayIndexOutOfBoundsException is thrown.
		destination[start + 0] = x + ((destVector.x - x) * factor);
		destination[start + 1] = y + ((destVector.y - y) * factor);
		destination[start + 2] = z + ((destVector.z - z) * factor);
	}
	
	/**
	 * Perform the Hermite spline interpolation between two vectors.
     * <br>
     * <ul>
     * <li>Initial point = <code>initVector</code></li>
     * <li>Initial tangent = <code>initTangent</code></li>
     * <li>Destination point = <code>destVector</code></li>
     * <li>Destination tangent = <code>destTangent</code></li>
     * <li>Hermite parameter <i>t</i> ranges from <i>0</i> to <i>1</i> (<i>0</i>: initial point, <i>1</i> : final point)</li>
     * </ul>
	 */
	public static final Vector3f interpolateHermite(Vector3f initVector, Vector3f initTangent, Vector3f destVector, Vector3f destTangent, float factor)
	{
		// These are the cubic Hermite basis functions. At factor 0: h00 = 1 and the others are 0.
		// At factor 1: h01 = 1 and the others are 0. At 0.5: h00 = h01 = 0.5, h10 = 0.125 and h11
		// = -0.125.
		final float h00 = 2.0f * (factor * factor * factor) - 3.0f * (factor * factor) + 1.0f;
		final float h10 = (factor * factor * factor) - 2.0f * (factor * factor) + factor;
		final float h01 = -2.0f * (factor * factor * factor) + 3.0f * (factor * factor);
		final float h11 = (factor * factor * factor) - (factor * factor);
		return new Vector3f(
			h00 * initVector.getX() + h01 * destVector.getX() + h10 * initTangent.getX() + h11 * destTangent.getX(),
			h00 * initVector.getY() + h01 * destVector.getY() + h10 * initTangent.getY() + h11 * destTangent.getY(),
			h00 * initVector.getZ() + h01 * destVector.getZ() + h10 * initTangent.getZ() + h11 * destTangent.getZ()
		);
	}
	
	/**
	 * Perform the Bézier interpolation between two vectors.
	 * <br>
	 * The two poles are given relative to their correspondent vector :
     * <ul>
     * <li>Initial point = <code>initVector</code></li>
     * <li>Initial pole  = <code>initVector + initPole</code></li>
     * <li>Destination pole = <code>destVector + destPole</code></li>
     * <li>Destination point = <code>destVector</code></li>
     * </ul>
	 */
	public static final Vector3f interpolateBezier(Vector3f initVector, Vector3f initPole, Vector3f destVector, Vector3f destPole, float factor)
	{
		// These are the Bernstein weights of a cubic curve: b0 = (1-t)^3, b1 = 3t(1-t)^2, b2 =
		// 3t^2(1-t), b3 = t^3. They always sum to 1. At t = 0.5 they are 0.125, 0.375, 0.375 and
		// 0.125.
		final float b0 = -(factor*factor*factor) + 3*(factor*factor) - 3*factor + 1;
		final float b1 = 3*(factor*factor*factor) - 6*(factor*factor) + 3*factor;
		final float b2 =-3*(factor*factor*factor) + 3*(factor*factor);
		final float b3 =   (factor*factor*factor);
		
		final Vector3f p0 = initVector;
		// The clones keep initVector and destVector unchanged, since add() works in place.
		final Vector3f p1 = initVector.clone().add(initPole);
		final Vector3f p2 = destVector.clone().add(destPole);
		final Vector3f p3 = destVector;
		
		return new Vector3f(
			b0 * p0.getX() + b1 * p1.getX() + b2 * p2.getX() + b3 * p3.getX(),
			b0 * p0.getY() + b1 * p1.getY() + b2 * p2.getY() + b3 * p3.getY(),
			b0 * p0.getZ() + b1 * p1.getZ() + b2 * p2.getZ() + b3 * p3.getZ()
		);
	}
	
	
	
	/**
	 * @see IData
	 */
	public final Vector3f set(Vector3f v)
	{
		x = v.x;
		y = v.y;
		z = v.z;
		return this;
	}
	
	/**
	 * Set this vector with a vector4f
	 * @param v - a vector4f which is considered as a vector3f
	 */
	public final Vector3f set(Vector4f v)
	{
		x = v.getX();
		y = v.getY();
		z = v.getZ();
		return this;
	}
	
	
	public final String toString()
	{
		// The text includes hashCode(), so two equal vectors print the same tag.
		return new StringBuilder(this.getClass().getSimpleName()).append("@").append(this.hashCode())
			.append("(").append(x).append(", ").append(y).append(", ").append(z).append(")").toString();
	}
	
	public final int hashCode()
	{
		long result = 1;
		if(x != 0)
		{
			result += 31L + Float.floatToIntBits(x);
		}
		if (y != 0)
		{
			result += 31L * result + Float.floatToIntBits(y);
		}
		if (z != 0)
		{
			result += 31L * result + Float.floatToIntBits(z);
		}
		
		// The long is folded into an int by xoring its high half into its low half.
		return (int)(result ^ (result >> 32));
	}
}
