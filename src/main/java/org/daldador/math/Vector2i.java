/*
 * Mutable two-component int vector with the same chaining style as the float version: operations
 * write into this instance and return it. Division and interpolation truncate toward zero. Both
 * divide methods leave components unchanged rather than divide by zero. Magnitude and distance
 * return floats through InlineMath.sqrt.
 */
package org.daldador.math;

import org.daldador.util.IData;
import org.daldador.util.IObject;

public class Vector2i
		implements Cloneable, IInterpolable<Vector2i>, IData<Vector2i>, IObject
{
	private static final long serialVersionUID = 65794L;
	
	private int x;
	private int y;
	
	public Vector2i()
	{
		this(0, 0);
	}
	
	public Vector2i(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public Vector2i clone()
	{
		return new Vector2i(x, y);
	}

	public final boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj != null && this.getClass() == obj.getClass())
		{
			Vector2i other = (Vector2i) obj;
			if(other.x == this.x && other.y == this.y)
				return true;
		}
		return false;
	}
	
	//Methods without change the object
	public final boolean isZeroVector()
	{
		if(x == 0 && y == 0)
			return true;
		return false;
	}
	
	public final Vector2i setZero()
	{
		x = 0;
		y = 0;
		return this;
	}
	
	
	//------------------
	public final boolean isUnitVector()
	{
		if(x == 1 && y == 1)
			return true;
		return false;
	}
	
	public final Vector2i setUnit()
	{
		x = 1;
		y = 1;
		return this;
	}
	
	
	//------------------
	public final int[] get()
	{
		// Returns a fresh array on each call, so changing it does not affect this vector.
		return new int[] {x, y};
	}
	
	public final Vector2i set(int x, int y)
	{
		this.x = x;
		this.y = y;
		return this;
	}
	
	
	//------------------
	public final int getX()
	{
		return x;
	}
	
	public final Vector2i setX(int x)
	{
		this.x = x;
		return this;
	}
	
	public final Vector2i addX(int x)
	{
		this.x += x;
		return this;
	}
	
	public final Vector2i multiplyX(int x)
	{
		this.x *= x;
		return this;
	}
	
	//------------------
	public final int getY()
	{
		return y;
	}
	
	public final Vector2i setY(int y)
	{
		this.y = y;
		return this;
	}
	
	public final Vector2i addY(int y)
	{
		this.y += y;
		return this;
	}
	
	public final Vector2i multiplyY(int y)
	{
		this.y *= y;
		return this;
	}
	
	
	//------------------
	public final Vector2i add(Vector2i v1)
	{
		x += v1.x;
		y += v1.y;
		return this;
	}
	
	
	//------------------
	public final Vector2i subtract(Vector2i v1)
	{
		x -= v1.x;
		y -= v1.y;
		return this;
	}
	
	//------------------
	public final Vector2i multiply(Vector2i v1)
	{
		x *= v1.x;
		y *= v1.y;
		return this;
	}

	
	//------------------
	public final Vector2i multiply(int scalar)
	{
		this.x *= scalar;
		this.y *= scalar;
		return this;
	}

	
	//------------------
	public final Vector2i divide(Vector2i v1)
	{
		// Integer division truncates toward zero, so -7 divided by 2 gives -3. A component whose
		// divisor is zero is skipped and keeps its value.
		if(v1.x != 0)	x /= v1.x;
		if(v1.y != 0)	y /= v1.y;
		return this;
	}
	
	public final Vector2i divide(float scalar)
	{
		if(scalar == 0) return this;
		// Divides in float and then casts, so 7 / 2.5f = 2.8 becomes 2.
		x = (int)(x / scalar);
		y = (int)(y / scalar);
		return this;
	}
	
	
	//------------------
	public final float magnitude()
	{
		float mag = magnitudeSqr();
		// Returns 0 or 1 directly because each is its own square root, which skips the sqrt call.
		if(mag == 0 || mag == 1) return mag;
		return InlineMath.sqrt(mag);
	}
	
	public final float magnitudeSqr()
	{
		// The sum is formed in int arithmetic and only then widened to float.
		return x * x + y * y;
	}
	
	
	//------------------
	public final float distance(Vector2i v)
	{
		int dx = x - v.x;
		int dy = y - v.y;
		return InlineMath.sqrt(dx * dx + dy * dy);
	}
	
	
	//------------------
	public final int dotProduct(Vector2i v)
	{
		return x * v.x + y * v.y;
	}
	

	public Vector2i interpolate(Vector2i v1, Vector2i v2, float alpha)
	{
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
			// The blend runs in float and the cast truncates toward zero: v1.x 0, v2.x 5 and alpha
			// 0.5 give 2.5, which is stored as 2, while 0 toward -5 stores -2.
			x = (int)(v1.x + (v2.x - v1.x) * alpha);
			y = (int)(v1.y + (v2.y - v1.y) * alpha);
			return this;
		}
		return set(v1);
	}
	
	//Methods which change the object
	public final Vector2i set(Vector2i source)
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
		// Standard 31-multiplier hash computed in a long: (1, 2) gives 31 + 1 = 32, then 32 * 31 +
		// 2 = 994.
		result = prime * result + x;
		result = prime * result + y;
		return (int)(result ^ (result >> 32));
	}
}
