package org.daldador.math;

import org.daldador.util.IData;
import org.daldador.util.IObject;

/**
 * <i>Vector3i</i> is a class that represents a mathematical vector with <i>three integer coordinates</i>.
 * See Vector3f documentation for more information.
 */
public class Vector3i implements Cloneable, IInterpolable<Vector3i>, IData<Vector3i>, IObject
{
	private static final long serialVersionUID = 65794L;
	
	/**
	 * <i>x</i> coordinate
	 */
	private int x;
	/**
	 * <i>y</i> coordinate
	 */
	private int y;
	/**
	 * <i>z</i> coordinate
	 */
	private int z;
	
	
	/**
	 * Constructs an exact zero vector (<i>x</i>, <i>y</i> and <i>z</i> coordinates at <i>0</i>)
	 */
	public Vector3i()
	{
		this(0, 0, 0);
	}
	
	/**
	 * Constructs a vector with the given coordinates
	 * @param x - <i>x</i> coordinate
	 * @param y - <i>y</i> coordinate
	 * @param z - <i>z</i> coordinate
	 */
	public Vector3i(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	
	public Vector3i clone()
	{
		return new Vector3i(x, y, z);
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
			Vector3i v;
			// The comparison uses exact class equality, so an instance of a subclass is never
			// equal to a Vector3i.
			if((v = (Vector3i)obj).x == this.x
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
	 * Set this vector to be a zero vector
	 */
	public final Vector3i setZero()
	{
		x = 0;
		y = 0;
		z = 0;
		return this;
	}
	
	/**
	 * Test this vector to check if it is a unit vector 
	 */
	public final boolean isUnitVector()
	{
		if(x == 1 && y == 1 && z == 1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Set this vector to be an exact unit vector
	 */
	public final Vector3i setUnit()
	{
		x = 1;
		y = 1;
		z = 1;
		return this;
	}
	
	/**
	 * Returns the three coordinates
	 */
	public final int[] get()
	{
		return new int[] {x, y, z};
	}
	
	/**
	 * Set the three coordinates
	 * @param x - <i>x</i> coordinate
	 * @param y - <i>y</i> coordinate
	 * @param z - <i>z</i> coordinate
	 */
	public final Vector3i set(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
	
	
	
	/**
	 * Returns the <i>x</i> coordinate
	 */
	public final int getX()
	{
		return x;
	}
	
	/**
	 * Set the <i>x</i> coordinate
	 * @param x - <i>x</i> coordinate
	 */
	public final Vector3i setX(int x)
	{
		this.x = x;
		return this;
	}
	
	/**
	 * Add a delta value to the <i>x</i> coordinate, i.e. <code>x += deltaX</code>
	 * @param deltaX - a delta value
	 */
	public final Vector3i addX(int deltaX)
	{
		x += deltaX;
		return this;
	}
	
	/**
	 * Multiply the <i>x</i> coordinate by a value, and stores the result into the <i>x</i> coordinate, i.e. <code>x *= fac</code>
	 * @param fac - a multiply factor
	 */
	public final Vector3i multiplyX(int fac)
	{
		x *= fac;
		return this;
	}
	
	
	/**
	 * Returns the <i>y</i> coordinate
	 */
	public final int getY()
	{
		return y;
	}
	
	/**
	 * Set the <i>y</i> coordinate
	 * @param y - <i>y</i> coordinate
	 */
	public final Vector3i setY(int y)
	{
		this.y = y;
		return this;
	}
	
	/**
	 * Add a delta value to the <i>y</i> coordinate, i.e. <code>y += deltaY</code>
	 * @param deltaY - a delta value
	 */
	public final Vector3i addY(int deltaY)
	{
		y += deltaY;
		return this;
	}
	
	/**
	 * Multiply the <i>y</i> coordinate by a value, and stores the result into the <i>y</i> coordinate, i.e. <code>y *= fac</code>
	 * @param fac - a multiply factor
	 */
	public final Vector3i multiplyY(int fac)
	{
		y *= fac;
		return this;
	}
	
	
	/**
	 * Returns the <i>z</i> coordinate
	 */
	public final int getZ()
	{
		return z;
	}
	
	/**
	 * Set the <i>z</i> coordinate
	 * @param z - <i>z</i> coordinate
	 */
	public final Vector3i setZ(int z)
	{
		this.z = z;
		return this;
	}
	
	/**
	 * Add a delta value to the <i>z</i> coordinate, i.e. <code>z += deltaZ</code>
	 * @param deltaZ - a delta value
	 */
	public final Vector3i addZ(int deltaZ)
	{
		z += deltaZ;
		return this;
	}
	
	/**
	 * Multiply the <i>z</i> coordinate by a value, and stores the result into the <i>z</i> coordinate, i.e. <code>z *= fac</code>
	 * @param fac - a multiply factor
	 */
	public final Vector3i multiplzZ(int fac)
	{
		z *= fac;
		return this;
	}
	
	
	
	/**
	 * Adds this vector to the given vector, and stores the result into this vector, i.e. <code>this += v</code>
	 * @param v - a given vector
	 */
	public final Vector3i add(Vector3i v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}
	
	/**
	 * Subtracts to this vector a given vector, and stores the result into this vector, i.e. <code>this -= v</code>
	 * @param v - a given vector
	 */
	public final Vector3i subtract(Vector3i v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}
	
	/**
	 * Multiply this vector by a given vector, i.e. <code>this *= v</code>
	 * @param v - a given vector
	 */
	public final Vector3i multiply(Vector3i v)
	{
		x *= v.x;
		y *= v.y;
		z *= v.z;
		return this;
	}
	
	/**
	 * Multiply this vector by a scalar, i.e. <code>this *= s</code>
	 * @param s - a scalar
	 */
	public final Vector3i multiply(int s)
	{
		x *= s;
		y *= s;
		z *= s;
		return this;
	}

	/**
	 * Divide this vector by a given vector, i.e. <code>this /= v</code>
	 * <br>
	 * Coordinates whose divisor is zero are left unchanged
	 * @param v - a given vector
	 */
	public final Vector3i divide(Vector3i v)
	{
		if(v.x != 0)
		{
			// Integer division truncates toward zero. For example, 7 / 2 gives 3, and -7 / 2 gives
			// -3. A zero divisor leaves that coordinate as it is.
			x /= v.x;
		}
		if(v.y != 0)
		{
			y /= v.y;
		}
		if(v.z != 0)
		{
			z /= v.z;
		}
		return this;
	}
	
	/**
	 * Divide this vector by a value, i.e. <code>this /= fac</code>
	 * <br>
	 * Does nothing if the value is zero
	 * @param fac - a division factor
	 */
	public final Vector3i divide(float fac)
	{
		if(fac == 0)
		{
			return this;
		}
		// Compound division on an int converts to float, divides, then narrows back to int toward
		// zero. For example, 7 / 2.0f gives 3, and -7 / 2.0f gives -3.
		x /= fac;
		y /= fac;
		z /= fac;
		return this;
	}

	/**
	 * Returns the magnitude of this vector
	 */
	public final float magnitude()
	{
		float l = this.magnitudeSqr();
		// 0 and 1 are returned directly, since the square root of each is itself.
		if(l ==0 || l == 1)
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
		// The sum is computed in int before it is widened to float, so large coordinates can overflow
		// and wrap, for example 50000 * 50000.
		return x*x + y*y + z*z;
	}
	
	
	/**
	 * Returns distance between this vector and a given vector
	 * @param v - a given vector
	 */
	public final float distance(Vector3i v)
	{
		int dx = x - v.x;
		int dy = y - v.y;
		int dz = z - v.z;
		// There is no zero shortcut here. The int sum can overflow for coordinates far apart.
		return InlineMath.sqrt(dx*dx + dy*dy + dz*dz);
	}
	
	/**
	 * Returns the dot product between this vector and a given one
	 * @param v - a given vector
	 */
	public final int dotProduct(Vector3i v)
	{
		return (x * v.x) + (y * v.y) + (z * v.z);
	}

	/**
	 * @see IInterpolable
	 */
	public Vector3i interpolate(Vector3i initVector, Vector3i destVector, float factor)
	{
		if(initVector == null)
		{
			if(destVector == null)
			{
				this.setZero();
				// As in Vector3f, both ends null zeroes this vector and returns it.
				return this;
			}
			return this.set(destVector);
		}
		
		if(destVector == null)
		{
			return this.set(initVector);
		}
		if(factor == 0)
		{
			return this.set(initVector);
		}
		if(factor == 1)
		{
			return this.set(destVector);
		}
		
		// The cast truncates toward zero, so a blend from 0 to 3 at factor 0.5 gives 1, and one
		// from 0 to -3 gives -1.
		x = (int)(initVector.x + ((destVector.x - initVector.x) * factor));
		y = (int)(initVector.y + ((destVector.y - initVector.y) * factor));
		z = (int)(initVector.z + ((destVector.z - initVector.z) * factor));
		return this;
	}
	
	
	/**
	 * @see IData
	 */
	public final Vector3i set(Vector3i v)
	{
		x = v.x;
		y = v.y;
		z = v.z;
		return this;
	}
	
	
	public final String toString()
	{
		return new StringBuilder(this.getClass().getSimpleName()).append("@").append(this.hashCode())
			.append("(").append(x).append(", ").append(y).append(", ").append(z).append(")").toString();
	}
	
	public final int hashCode()
	{
		// Unlike Vector3f, the coordinates are mixed in directly. Equal vectors give equal hashes
		// because equals() compares the same int fields.
		long result = 31L + x;
		result = 31 * result + y;
		result = 31 * result + z;
		return (int)(result ^ (result >> 32));
	}
}
