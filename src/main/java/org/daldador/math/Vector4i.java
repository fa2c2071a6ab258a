package org.daldador.math;

import org.daldador.util.IData;
import org.daldador.util.IObject;

/**
 * A structure to specify an integer 4D vector
 */
public class Vector4i
implements Cloneable, IInterpolable<Vector4i>, IData<Vector4i>, IObject
{
	/**
	 * Same serialization identifier value as Vector4f; changing it breaks reading data that was
	 * already serialized.
	 */
	private static final long serialVersionUID = 65794L;
	
	/**
	 * The X component
	 */
	private int x;
	
	/**
	 * The Y component
	 */
	private int y;
	
	/**
	 * The Z component
	 */
	private int z;
	
	/**
	 * The W component
	 */
	private int w;
	
	/**
	 * Construct a null <b>integer 4D</b> vector
	 * Call to {@link #Vector4i(int , int , int , int )}
	 */
	public Vector4i()
	{
		this(0, 0, 0, 0);
	}

	/**
	 * Construct a <b>integer 4D</b> vector with the specified X, Y , Z and W
	 * 
	 * @param ix The X component
	 * @param iy The Y component
	 * @param iz The Z component
	 * @param iw The W component
	 */
	public Vector4i(int ix, int iy, int iz, int iw)
	{
		this.x = ix;
		this.y = iy;
		this.z = iz;
		this.w = iw;
	}

	/**
	 * Create a new deep copy of this <b>integer 4D</b> vector
	 * 
	 * @see Object#clone()
	 */
	@Override
	public Vector4i clone()
	{
		return new Vector4i(x, y, z, w);
	}
	
	/**
	 * Tests if two <b>integer 4D</b> vectors are equal
	 * 
	 * @param obj The object to test with
	 * @return true or false
	 */
	@Override
	public final boolean equals(Object obj)
	{
		if(this == obj) // Same objects id
		{
			return true;
		}
		// Exact class match, so subclasses never equal a base Vector4i with the same components.
		if(obj != null && getClass() == obj.getClass()) // Same class
		{
			Vector4i v = (Vector4i)obj; // Cast
			if(v.x == this.x && v.y == this.y && v.z == this.z && v.w == this.w) // Equal dimensions
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Tests if this vector is the null vector.
	 * 
	 * @return true if X, Y, Z, and W are zero, false otherwise
	 */
	public final boolean isZeroVector()
	{
		// Tests for all components equal to zero.
		return (this.x == 0 && this.y == 0 && this.z == 0 && this.w == 0);
	}

	/**
	 * Set this <b>integer 4D</b> vector to the null vector
	 * 
	 * @return this vector set to null vector
	 */
	public final Vector4i setZero()
	{
		this.x = this.y = this.z = this.w = 0;
		return this;
	}

	/**
	 * Tests if this vector is the unit vector
	 * 
	 * @return true if X, Y, Z, and W are one, false otherwise
	 */
	public final boolean isUnitVector()
	{
		// Checks for all ones, not for a length of one.
		return (this.x == 1 && this.y == 1 && this.z == 1 && this.w == 1);
	}

	/**
	 * Set this <b>integer 4D</b> vector to the unit vector
	 * 
	 * @return this vector set to unit vector
	 */
	public final Vector4i setUnit()
	{
		this.x = this.y = this.z = this.w = 1;
		return this;
	}
	
	/**
	 * Get components of this <b>integer 4D</b> vector: <X, Y, Z, W>
	 * 
	 * @return <X, Y, Z, W>
	 */
	public final int[] get()
	{
		// A fresh array each call; editing it does not affect this vector.
		return new int[] { this.x, this.y, this.z, this.w };
	}

	/**
	 * Set this <b>integer 4D</b> vector with the specified X, Y, Z, and W
	 * 
	 * @param ix The X component
	 * @param iy The Y component
	 * @param iz The Z component
	 * @param iw The W component
	 */
	public final Vector4i set(int ix, int iy, int iz, int iw)
	{
		this.x = ix;
		this.y = iy;
		this.z = iz;
		this.w = iw;
		return this;
	}

	public final int getX()
	{
		return x;
	}

	public final Vector4i setX(int ix)
	{
		x = ix;
		return this;
	}

	public final Vector4i addX(int delta)
	{
		x += delta;
		return this;
	}
	
	public final Vector4i multiplyX(int fX)
	{
		this.x *= fX;
		return this;
	}

	public final int getY()
	{
		return y;
	}

	public final Vector4i setY(int iy)
	{
		y = iy;
		return this;
	}

	public final Vector4i addY(int delta)
	{
		y += delta;
		return this;
	}
	
	public final Vector4i multiplyY(int fY)
	{
		this.y *= fY;
		return this;
	}

	public final int getZ()
	{
		return z;
	}

	public final Vector4i setZ(int iz)
	{
		z = iz;
		return this;
	}

	public final Vector4i addZ(int delta)
	{
		z += delta;
		return this;
	}
	
	public final Vector4i multipleZ(int fZ)
	{
		this.z *= fZ;
		return this;
	}

	public final int getW()
	{
		return this.w;
	}

	public final Vector4i setW(int iw)
	{
		this.w = iw;
		return this;
	}

	public final Vector4i addW(int deltaW)
	{
		this.w += deltaW;
		return this;
	}
	
	public final Vector4i multipleW(int fW)
	{
		this.w *= fW;
		return this;
	}

	/**
	 * Integer arithmetic wraps silently on overflow, with no exception; the same applies to
	 * subtract and multiply.
	 */
	public final Vector4i add(Vector4i other)
	{
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
		this.w += other.w;
		return this;
	}

	public final Vector4i subtract(Vector4i other)
	{
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
		this.w -= other.w;
		return this;
	}

	public final Vector4i multiply(Vector4i other)
	{
		this.x *= other.x;
		this.y *= other.y;
		this.z *= other.z;
		this.w *= other.w;
		return this;
	}

	public final Vector4i multiply(int factor)
	{
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
		this.w *= factor;
		return this;
	}

	/**
	 * Divides this vector <b>this</b> ./ <b>other</b>.
	 * Components of <b>other</b> that are zero leave the matching component unchanged.
	 * 
	 * @param other
	 * @return <b>this</b> ./ <b>other</b>
	 */
	public final Vector4i divide(Vector4i other)
	{
		// Integer division truncates toward zero, for example 7 / 2 gives 3 and -7 / 2 gives -3;
		// components with a zero divisor are skipped so no ArithmeticException is thrown.
		if(other.x != 0) x /= other.x;
		if(other.y != 0) y /= other.y;
		if(other.z != 0) z /= other.z;
		if(other.w != 0) w /= other.w;
		return this;
	}
	
	/**
	 * Divides this vector by a scalar: this= this ./ <b>scalar</b>
	 * 
	 * @param scalar
	 * @return this= this ./ <b>scalar</b>
	 */
	public final Vector4i divide(float scalar)
	{
		// A zero scalar leaves the vector unchanged instead of producing Infinity.
		if(scalar == 0f) return this;
		// Each component is divided in float and cast back, truncating toward zero; for example 7
		// / 2f gives 3.5, stored as 3. Large ints may lose precision when converted to float.
		x = (int)(x / scalar);
		y = (int)(y / scalar);
		z = (int)(z / scalar);
		w = (int)(w / scalar);
		return this;
	}

	/* ----------------------------------------------------------------------
	 * Common helpers
	 * ---------------------------------------------------------------------- */
	/**
	 * Gets the length of the coordinates of this vector
	 * 
	 * Calculated using:
	 * Math.sqrt( X*X + Y*Y + Z*Z + W*W)
	 * 
	 * @return the length of <<x, y, z, w>>
	 */
	public final float magnitude()
	{
		float squaredLength = magnitudeSqr();
		// The square root is skipped for squared lengths of 0 and 1, where the result equals the
		// input.
		return (squaredLength == 0 || (squaredLength - 1.0f == 0.0f)) ? squaredLength : InlineMath.sqrt(squaredLength);
	}

	/**
	 * Gets the squared length of this vector <<x, y, z, w>>
	 * 
	 * @return the squared length of <<x, y, z, w>>
	 */
	public final float magnitudeSqr()
	{
		// The sum is computed in int and can overflow before it is widened to float.
		return (this.x * this.x + this.y * this.y + this.z * this.z + this.w * this.w);
	}

	/**
	 * Returns the distance between this vector and the specified <b>vector</b>
	 * 
	 * Calculated using:
	 * Math.sqrt( (<b>other</b>.X - X)*(<b>other</b>.X - X) + (<b>other</b>.Y - Y)*(<b>other</b>.Y - Y) + (<b>other</b>.Z - Z)*(<b>other</b>.Z - Z) + (<b>other</b>.W - W)*(<b>other</b>.W - W) )
	 * 
	 * @param other The vector to calculate the distance with
	 * @return the distance between this and <b>other</b>
	 */
	public final float distance(Vector4i other)
	{
		int dX = other.x - this.x;
		int dY = other.y - this.y;
		int dZ = other.z - this.z;
		int dW = other.w - this.w;
		// Both the differences and the sum of squares use int arithmetic and can overflow for
		// large components before the square root.
		return InlineMath.sqrt(dX * dX + dY * dY + dZ * dZ + dW * dW);
	}
	
	/**
	 * Computes the <b>dot product</b> of this and another vector
	 * 
	 * "<<Vi . <b>other</b>[i]>>"
	 * 
	 * @return <Vi . <b>other</b>[i]>
	 */
	public final int dotProduct(Vector4i other)
	{
		// The result is an int and wraps on overflow.
		return this.x * other.x + this.y * other.y + this.z * other.z + this.w * other.w;
	}
	
	/* ----------------------------------------------------------------------
	 * Interpolation
	 * ---------------------------------------------------------------------- */
	/**
	 * Linearly interpolates between the specified <b>startVector</b> and the
	 * specified <b>endVector</b> into this vector
	 * "this = <b>startVector</b> + alpha * ( <b>endVector</b> - <b>startVector</b> )"
	 * 
	 * - if startVector is null then this will be endVector, or zero if both are null
	 * - if endVector is null then this will be startVector
	 * 
	 * @param startVector
	 * @param endVector
	 * @param alpha
	 */
	public Vector4i interpolate(Vector4i startVector, Vector4i endVector, float alpha)
	{
		if(startVector == null)
		{
			if(endVector == null)
			{
				setZero();
				// When both endpoints are null this vector is zeroed and returned.
				return this;
			}
			else
			{
				return this.set(endVector);
			}
		}
		else if(endVector == null || alpha == 0.0f)
		{
			return this.set(startVector);
		}
		else if(alpha == 1.0f)
		{
			return this.set(endVector);
		}
		else
		{
			// The blend is computed in float and truncated toward zero, for example start 0, end
			// 3, alpha 0.5 gives 1; alpha is not clamped.
			x = (int)(startVector.x + alpha * (endVector.x - startVector.x));
			y = (int)(startVector.y + alpha * (endVector.y - startVector.y));
			z = (int)(startVector.z + alpha * (endVector.z - startVector.z));
			w = (int)(startVector.w + alpha * (endVector.w - startVector.w));
			return this;
		}
	}


	/*---------------------------------------------------------------------------
	 * IData implementation
	 * --------------------------------------------------------------------------
	 */
	/**
	 * Copy other vector
	 * 
	 * @param other The vector to copy
	 * @return This vector
	 */
	public final Vector4i set(Vector4i other)
	{
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.w = other.w;
		return this;
	}
	
	/*---------------------------------------------------------------------------
	 * Object implementation
	 * --------------------------------------------------------------------------
	 */
	/**
	 * @return A string containing the X, Y, Z and W properties of this 4D vector
	 */
	@Override
	public final String toString()
	{
		return new StringBuilder()
		.append(getClass().getSimpleName()).append("@").append(hashCode())
		.append("(")
		.append(this.x)
		.append(", ")
		.append(this.y)
		.append(", ")
		.append(this.z)
		.append(", ")
		.append(this.w)
		.append(")")
		.toString();
	}
	
	/**
	 * Returns a hash code for this vector.
	 * 
	 * @return the hash code of this vector
	 */
	@Override
	public final int hashCode()
	{
		final int prime = 31;
		long result = 1;
		
		// The standard 31-multiplier hash over all four components, in X, Y, Z, W order;
		// reordering the lines changes every hash value.
		result = prime * result + this.x;
		result = prime * result + this.y;
		result = prime * result + this.z;
		result = prime * result + this.w;

		// Folds the high bits of the long into the low bits before the cast to int.
		return (int)(result ^ (result >> 32));
	}
	
}
