/*
 * Mutable two-component float vector whose operations write their result into this instance and
 * return it, so calls chain without allocating. Two-argument forms overwrite this with a result
 * built only from their arguments, while one-argument forms combine this with the argument.
 * Magnitude, normalization and distance take their square roots through InlineMath. The NoCheck
 * variants skip null handling, and two of them write into a caller's float array instead of this
 * vector.
 */
package org.daldador.math;

import org.daldador.util.IData;
import org.daldador.util.IObject;

public class Vector2f
		implements Cloneable, IInterpolable<Vector2f>, IData<Vector2f>, IObject
{
	private static final long serialVersionUID = 65794L;
	
	private float x;
	private float y;
	
	public Vector2f()
	{
		this(0, 0);
	}
	
	public Vector2f(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public Vector2f clone()
	{
		return new Vector2f(x, y);
	}

	/**
	 * Uses getClass, so a subclass instance never equals a Vector2f. Components compare with ==,
	 * so 0.0f matches -0.0f, and a NaN component makes the vector unequal to any other instance.
	 */
	public final boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj != null && this.getClass() == obj.getClass())
		{
			Vector2f other = (Vector2f) obj;
			if(other.x == this.x && other.y == this.y)
				return true;
		}
		return false;
	}

	
	//Methods without change the object
	public final boolean isZeroVector()
	{
		if(x == 0.0f && y == 0.0f)
			return true;
		return false;
	}
	
	public final boolean isZeroVector(float tolerance)
	{
		if(InlineMath.isFloatEquals(x, 0.0f, tolerance) && InlineMath.isFloatEquals(y, 0.0f, tolerance))
			return true;
		return false;
	}
	
	public final Vector2f setZero()
	{
		x = 0f;
		y = 0f;
		return this;
	}
	
	//------------------
	public final boolean isUnitVector()
	{
		if(x == 1 && y == 1)
			return true;
		return false;
	}
	
	public final boolean isUnitVector(float tolerance)
	{
		if(InlineMath.isFloatEquals(x, 1.0f, tolerance) && InlineMath.isFloatEquals(y, 1.0f, tolerance))
			return true;
		return false;
	}
	
	public final Vector2f setUnit()
	{
		x = 1f;
		y = 1f;
		return this;
	}

	//------------------
	public final float[] get()
	{
		// Returns a fresh array on each call, so writing into it leaves this vector untouched.
		return new float[] {x, y};
	}
	
	public final Vector2f set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}
	
	
	//------------------
	public final float getX()
	{
		return x;
	}
	
	public final Vector2f setX(float x)
	{
		this.x = x;
		return this;
	}
	
	public final Vector2f addX(float x)
	{
		this.x += x;
		return this;
	}
	
	public final Vector2f multiplyX(float x)
	{
		this.x *= x;
		return this;
	}

	
	//------------------
	public final float getY()
	{
		return y;
	}
	
	public final Vector2f setY(float y)
	{
		this.y = y;
		return this;
	}
	
	public final Vector2f addY(float y)
	{
		this.y += y;
		return this;
	}
	
	public final Vector2f multiplyY(float y)
	{
		this.y *= y;
		return this;
	}
	
	
	//------------------
	public final Vector2f add(Vector2f v1)
	{
		x += v1.x;
		y += v1.y;
		return this;
	}
	
	/**
	 * Each component reads only its own components from v1 and v2 before writing, so either
	 * argument may be this instance.
	 */
	public final Vector2f add(Vector2f v1, Vector2f v2)
	{
		x = v1.x + v2.x;
		y = v1.y + v2.y;
		return this;
	}

	/**
	 * Scales v1 component by component, not by a scalar, then adds: this (1,1), scale (2,3) and v1
	 * (4,5) give (9,16).
	 */
	public final Vector2f scaleAdd(Vector2f scale, Vector2f v1)
	{
		x += scale.x * v1.x;
		y += scale.y * v1.y;
		return this;
	}
	
	public final Vector2f scaleAdd(Vector2f v, Vector2f scale, Vector2f v1)
	{
		x = v.x + scale.x * v1.x;
		y = v.y + scale.y * v1.y;
		return this;
	}
	
	
	//------------------
	public final Vector2f subtract(Vector2f v1)
	{
		x -= v1.x;
		y -= v1.y;
		return this;
	}
	
	public final Vector2f subtract(Vector2f v1, Vector2f v2)
	{
		x = v1.x - v2.x;
		y = v1.y - v2.y;
		return this;
	}
	
	
	//------------------
	public final Vector2f multiply(Vector2f v1)
	{
		x *= v1.x;
		y *= v1.y;
		return this;
	}
	
	public final Vector2f multiply(Vector2f v1, Vector2f v2)
	{
		x = v1.x * v2.x;
		y = v1.y * v2.y;
		return this;
	}
	
	public final Vector2f multiply(float scalar)
	{
		this.x *= scalar;
		this.y *= scalar;
		return this;
	}

	
	//------------------
	public final Vector2f divide(float scalar)
	{
		// Takes the reciprocal once and multiplies both components, trading two divisions for one.
		// A zero scalar makes the components infinite or NaN.
		scalar = 1f / scalar;
		x *= scalar;
		y *= scalar;
		return this;
	}
	
	public final Vector2f divide(Vector2f v1)
	{
		x /= v1.x;
		y /= v1.y;
		return this;
	}
	
	public final Vector2f divide(Vector2f v1, Vector2f v2)
	{
		x = v1.x / v2.x;
		y = v1.y / v2.y;
		return this;
	}
	
	
	//------------------
	public final Vector2f invert()
	{
		x = 1f / x;
		y = 1f / y;
		return this;
	}
	
	
	//------------------
	public final float magnitude()
	{
		float mag = magnitudeSqr();
		if(mag != 0) mag = InlineMath.sqrt(mag);
		return mag;
	}
	
	public final float magnitudeSqr()
	{
		return x * x + y * y;
	}
	
	/**
	 * Rescales to the given length while keeping the direction. If the length is already equal,
	 * or the vector is zero and has no direction, nothing changes.
	 */
	public final Vector2f magnitude(float magnitude)
	{
		float currentMagnitude = magnitude();
		if(currentMagnitude == magnitude || currentMagnitude == 0) return this;
		return multiply(magnitude / currentMagnitude);
	}
	
	/** Normalizes this vector and returns its previous magnitude */
	public final float normalize()
	{
		float mag = magnitude();
		// A zero vector is left unchanged and 0 is returned, which avoids the division in 1 / mag.
		if(mag != 0)
		{
			float invMag = 1 / mag;
			x *= invMag;
			y *= invMag;
		}
		return mag;
	}
	
	
	//------------------
	public final float distance(Vector2f v)
	{
		float dx = x - v.x;
		float dy = y - v.y;
		float distance = dx * dx + dy * dy;
		// Uses the same zero shortcut as magnitude: coincident points return 0 without calling
		// sqrt.
		if(distance != 0)
			distance = InlineMath.sqrt(distance);
		return distance;
	}
	
	
	//------------------
	public final float dotProduct(Vector2f v)
	{
		return x * v.x + y * v.y;
	}
	
	public final Vector2f min(Vector2f v1, Vector2f v2)
	{
		// Works per component, so the result can take x from one argument and y from the other:
		// (1,5) and (3,2) give (1,2).
		x = InlineMath.min(v1.x, v2.x);
		y = InlineMath.min(v1.y, v2.y);
		return this;
	}
	
	public final Vector2f max(Vector2f v1, Vector2f v2)
	{
		x = InlineMath.max(v1.x, v2.x);
		y = InlineMath.max(v1.y, v2.y);
		return this;
	}
	
	/**
	 * A null v1 copies v2. If both are null, this is zeroed and returned. A null v2 or
	 * alpha 0 copies v1, and alpha 1 copies v2 exactly, with no rounding from the formula.
	 */
	public final Vector2f interpolate(Vector2f v1, Vector2f v2, float alpha)
	{
		// Example: v1 (0,0), v2 (10,4) and alpha 0.25 give (2.5, 1). Alpha is not clamped, so
		// values outside 0 to 1 extrapolate.
		if(v1 == null)
		{
			if(v2 == null)
			{
				setZero();
				return this;
			}
			return set(v2);
		}
		if(v2 != null && alpha != 0)
		{
			if(alpha == 1)
				return set(v2);
			x = v1.x + (v2.x - v1.x) * alpha;
			y = v1.y + (v2.y - v1.y) * alpha;
			return this;
		}
		return set(v1);
	}
	
	public final Vector2f interpolateNoCheck(Vector2f v1, Vector2f v2, float alpha)
	{
		// Uses the same linear blend as interpolate, but without null or endpoint handling, so
		// both arguments must be non-null.
		x = v1.x + (v2.x - v1.x) * alpha;
		y = v1.y + (v2.y - v1.y) * alpha;
		return this;
	}
	
	public final void interpolateNoCheck(Vector2f v, float alpha, float[] dest, int start)
	{
		// Blends from this toward v, writing x to dest[start] and y to dest[start + 1]. dest needs
		// at least start + 2 elements, and this vector is not modified.
		dest[start] = x + (v.x - x) * alpha;
		dest[start + 1] = y + (v.y - y) * alpha;
	}
	
	public final void interpolateScaleAddNoCheck(Vector2f v, float alpha, float scaleX, float scaleY, float addX, float addY, float[] dest, int start)
	{
		// Blends first, then scales and offsets: this (0,0), v (2,4), alpha 0.5, scales 10 and 1,
		// and adds 1 and 0 give (11, 2).
		dest[start] = (x + (v.x - x) * alpha) * scaleX + addX;
		dest[start + 1] = (y + (v.y - y) * alpha) * scaleY + addY;
	}

	
	//Methods which change the object
	public final Vector2f set(Vector2f source)
	{
		x = source.x;
		y = source.y;
		return this;
	}

	public final String toString()
	{
		return new StringBuilder().append(getClass().getSimpleName()).append("@").append(hashCode()).append("(").append(x).append(", ").append(y).append(")").toString();
	}

	public final int hashCode() {
		final int prime = 31;
		long result = 1;
		// Zero components are skipped so that 0.0f and -0.0f hash alike: equals treats them as
		// equal, but floatToIntBits gives them different bits. A (0,0) vector hashes to 1.
		if(x != 0) result += prime * result + Float.floatToIntBits(x);
		if(y != 0) result += prime * result + Float.floatToIntBits(y);
		return (int)(result ^ (result >> 32));
	}

	public final Vector3f toVector3f()
	{
		return new Vector3f(x, y, 0f);
	}
}
