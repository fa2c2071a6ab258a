package org.daldador.math;

import org.daldador.util.IData;
import org.daldador.util.IObject;

/**
 * A structure to specify a 4D vector
 */
public class Vector4f
implements Cloneable, IInterpolable<Vector4f>, IData<Vector4f>, IObject
{
	/**
	 * Fixed stream identifier for serialized instances; changing it makes data written with the
	 * current value unreadable by this class.
	 */
	private static final long serialVersionUID = 65794L;
	
	/**
	 * The X component
	 */
	protected float x;
	
	/**
	 * The Y component
	 */
	protected float y;
	
	/**
	 * The Z component
	 */
	protected float z;
	
	/**
	 * The W component
	 */
	protected float w;
	
	/**
	 * Build a null <b>4D</b> vector
	 * 
	 * @return a null <b>4D</b> vector <<0, 0, 0, 0>>
	 */
	public final static Vector4f zero()
	{
		return new Vector4f();
	}
	
	/**
	 * Build a unit <b>4D</b> vector
	 * 
	 * @return a unit <b>4D</b> vector <<1, 1, 1, 1>>
	 */
	public final static Vector4f unit()
	{
		return new Vector4f(1, 1, 1, 1);
	}
	
	/**
	 * Construct a null <b>4D</b> vector<br/>
	 * Call to {@link #Vector4f(float, float, float, float)} with zeros.
	 * 
	 * @see #Vector4f(float, float, float, float)
	 */
	public Vector4f()
	{
		// All constructors funnel into the four-component constructor, so any validation added
		// there applies to every construction path.
		this(0f, 0f, 0f, 0f);
	}
	
	/**
	 * Construct a <b>4D</b> vector with the specified X, Y, Z and W
	 * 
	 * @param x The X component
	 * @param y The Y component
	 * @param z The Z component
	 * @param w The W component
	 */
	public Vector4f(float x, float y, float z, float w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
	
	/**
	 * Construct a <b>4D</b> vector with the specified vector <<x, y, z>> and W
	 * 
	 * @param v The 3D vector whose X, Y and Z components are used to initialize
	 *        the X, Y and Z component of this <b>4D</b> vector
	 * @param w The W component used to initialize this vector
	 * 
	 * @see #Vector4f(float, float, float, float)
	 */
	public Vector4f(Vector3f v, float w)
	{
		// Takes only X, Y and Z from the 3D vector; a null v throws NullPointerException before
		// any field is assigned.
		this(v.x, v.y, v.z, w);
	}
	
	/**
	 * Create a new deep copy of this <b>4D</b> vector<br/>
	 * This method does not call super.clone(), it creates a new instance of this
	 * class.
	 * 
	 * @see Object#clone()
	 */
	@Override
	public Vector4f clone()
	{
		// Builds a fresh instance instead of calling super.clone(), so a subclass clones into a
		// plain Vector4f and loses its own type and state.
		return new Vector4f(x, y, z, w);
	}
	
	/**
	 * Tests if two <b>4D</b> vectors are equal
	 * 
	 * @param obj The object to test with
	 * @return true if this <b>4D</b> vector is equal with the specified object,
	 *         false otherwise
	 */
	@Override
	public final boolean equals(Object obj)
	{
		if(this == obj) // Same objects id
		{
			return true;
		}
		// Compares exact runtime classes rather than instanceof, so a subclass instance never
		// equals a Vector4f with the same components, keeping equals symmetric.
		if(obj != null && getClass() == obj.getClass()) // Same class
		{
			Vector4f v = (Vector4f)obj; // Cast
			// Uses float ==, so NaN components never compare equal (a vector holding NaN is
			// unequal to its own copy) while 0f and -0f do compare equal.
			if(v.x == this.x && v.y == this.y && v.z == this.z && v.w == this.w) // Equals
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
	 * Tests if this vector is a null vector
	 * 
	 * @return true if X, Y, Z, and W are zero, false otherwise
	 */
	public final boolean isZeroVector()
	{
		// Exact comparison: a component of -0f still counts as zero, while any tiny nonzero value
		// such as 1e-30f does not.
		if(this.x == 0f && this.y == 0f && this.z == 0f && this.w == 0f)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Tests if this vector is a null vector, with a variable tolerance
	 * 
	 * @param tolerance
	 * @return true if X, Y, Z, and W are zero, with a variable tolerance, false
	 *         otherwise
	 */
	public final boolean isZeroVector(float tolerance)
	{
		// Each component is checked independently against the tolerance, so the test bounds every
		// axis separately rather than the overall length.
		if(InlineMath.isFloatEquals(this.x, 0f, tolerance) && InlineMath.isFloatEquals(this.y, 0f, tolerance) && InlineMath.isFloatEquals(this.z, 0f, tolerance) && InlineMath.isFloatEquals(this.w, 0f, tolerance))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Set this <b>4D</b> vector to the null vector
	 * 
	 * @return this vector set to null vector
	 */
	public final Vector4f setZero()
	{
		this.x = this.y = this.z = this.w = 0f;
		return this;
	}
	
	/**
	 * Tests if this vector is a unit vector
	 * 
	 * @return true if X, Y, Z, and W are one, false otherwise
	 */
	public final boolean isUnitVector()
	{
		// Tests for all components equal to one, not for a length of one; a normalized vector such
		// as (1, 0, 0, 0) returns false here.
		if(this.x == 1f && this.y == 1f && this.z == 1f && this.w == 1f)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Tests if this vector is a unit vector, with a variable tolerance
	 * 
	 * @param tolerance
	 * @return true if X, Y, Z, and W are one, with a variable tolerance, false
	 *         otherwise
	 */
	public final boolean isUnitVector(float tolerance)
	{
		if(InlineMath.isFloatEquals(this.x, 1f, tolerance) && InlineMath.isFloatEquals(this.y, 1f, tolerance) && InlineMath.isFloatEquals(this.z, 1f, tolerance) && InlineMath.isFloatEquals(this.w, 1f, tolerance))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Set this <b>4D</b> vector to the unit vector
	 * 
	 * @return this vector set to unit vector
	 */
	public final Vector4f setUnit()
	{
		this.x = this.y = this.z = this.w = 1f;
		return this;
	}
	
	/**
	 * Get components of this <b>4D</b> vector: <X, Y, Z, W>
	 * 
	 * @return <X, Y, Z, W>
	 */
	public final float[] get()
	{
		// Returns a new array each call, so writing into it never changes this vector.
		return new float[] { this.x, this.y, this.z, this.w };
	}
	
	/**
	 * Set this <b>4D</b> vector with the specified X, Y, Z, and W
	 * 
	 * @param x The X component
	 * @param y The Y component
	 * @param z The Z component
	 * @param w The W component
	 * @return this vector initialized with x, y, z and w
	 */
	public final Vector4f set(float x, float y, float z, float w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		return this;
	}
	
	/**
	 * Gets the X component
	 * 
	 * @return the X component
	 */
	public final float getX()
	{
		return this.x;
	}
	
	/**
	 * Sets the X component
	 * 
	 * @param x The X component to set
	 * @return this vector whose X component is set to x
	 */
	public final Vector4f setX(float x)
	{
		this.x = x;
		return this;
	}
	
	/**
	 * Adds the specified delta to the X component
	 * 
	 * @param deltaX The delta to add to X component
	 * @return this vector after adding deltaX to X component
	 */
	public final Vector4f addX(float deltaX)
	{
		this.x += deltaX;
		return this;
	}
	
	/**
	 * Multiplies the X component by the specified factor
	 * 
	 * @param fX The factor by which the X component is multiplied
	 * @return this vector after multiplying the X component by fX
	 */
	public final Vector4f multiplyX(float fX)
	{
		this.x *= fX;
		return this;
	}
	
	/**
	 * Gets the Y component
	 * 
	 * @return the Y component
	 */
	public final float getY()
	{
		return this.y;
	}
	
	/**
	 * Sets the Y component
	 * 
	 * @param y The Y component to set
	 * @return this vector whose Y component is set to y
	 */
	public final Vector4f setY(float y)
	{
		this.y = y;
		return this;
	}
	
	/**
	 * Adds the specified delta to the Y component
	 * 
	 * @param deltaY The delta to add to Y component
	 * @return this vector after adding deltaY to Y component
	 */
	public final Vector4f addY(float deltaY)
	{
		this.y += deltaY;
		return this;
	}
	
	/**
	 * Multiplies the Y component by the specified factor
	 * 
	 * @param fY The factor by which the Y component is multiplied
	 * @return this vector after multiplying the Y component by fY
	 */
	public final Vector4f multiplyY(float fY)
	{
		this.y *= fY;
		return this;
	}
	
	/**
	 * Gets the Z component
	 * 
	 * @return the Z component
	 */
	public final float getZ()
	{
		return this.z;
	}
	
	/**
	 * Sets the Z component
	 * 
	 * @param z The Z component to set
	 * @return this vector whose Z component is set to z
	 */
	public final Vector4f setZ(float z)
	{
		this.z = z;
		return this;
	}
	
	/**
	 * Adds the specified delta to the Z component
	 * 
	 * @param deltaZ The delta to add to Z component
	 * @return this vector after adding deltaZ to Z component
	 */
	public final Vector4f addZ(float deltaZ)
	{
		this.z += deltaZ;
		return this;
	}
	
	/**
	 * Multiplies the Z component by the specified factor
	 * 
	 * @param fZ The factor by which the Z component is multiplied
	 * @return this vector after multiplying the Z component by fZ
	 */
	public final Vector4f multiplyZ(float fZ)
	{
		this.z *= fZ;
		return this;
	}
	
	/**
	 * Gets the W component
	 * 
	 * @return the W component
	 */
	public final float getW()
	{
		return this.w;
	}
	
	/**
	 * Sets the W component
	 * 
	 * @param w The W component to set
	 * @return this vector whose W component is set to w
	 */
	public final Vector4f setW(float w)
	{
		this.w = w;
		return this;
	}
	
	/**
	 * Adds the specified delta to the W component
	 * 
	 * @param deltaW The delta to add to W component
	 * @return this vector after adding deltaW to W component
	 */
	public final Vector4f addW(float deltaW)
	{
		this.w += deltaW;
		return this;
	}
	
	/**
	 * Multiplies the W component by the specified factor
	 * 
	 * @param fW The factor by which the W component is multiplied
	 * @return this vector after multiplying the W component by fW
	 */
	public final Vector4f multiplyW(float fW)
	{
		this.w *= fW;
		return this;
	}
	
	/**
	 * Adds the specified <b>vector</b> to this vector: "<b>this</b> + <b>other</b>"<br/>
	 * Note that <b>other</b> is a 3D vector, no W component<br/>
	 * 
	 * @param other The vector to add to this vector
	 * @return "<b>this</b> + <b>other</b>"
	 */
	public final Vector4f add(Vector3f other)
	{
		// W is left untouched because the 3D operand has no W component; the same holds for the
		// other Vector3f overloads.
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
		return this;
	}
	
	/**
	 * Adds the specified <b>vector</b> to this vector: "<b>this</b> + <b>other</b>"
	 * 
	 * @param other The vector to add to this vector
	 * @return "<b>this</b> + <b>other</b>"
	 */
	public final Vector4f add(Vector4f other)
	{
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
		this.w += other.w;
		return this;
	}
	
	/**
	 * Adds the specified <b>vector1</b> to the specified <b>vector2</b> and
	 * set this vector with the result of the addition: "<b>vector1</b> + <b>vector2</b>"
	 * 
	 * @param vector1
	 * @param vector2
	 * @return "<b>vector1</b> + <b>vector2</b>"
	 */
	public final Vector4f add(Vector4f vector1, Vector4f vector2)
	{
		// Every component reads both inputs before it is written, so this may be passed as vector1
		// or vector2 without corrupting the result.
		this.x = vector1.x + vector2.x;
		this.y = vector1.y + vector2.y;
		this.z = vector1.z + vector2.z;
		this.w = vector1.w + vector2.w;
		return this;
	}
	
	/**
	 * Multiplies the specified <b>scaledVector</b> with the specified <b>scale</b>
	 * and add the result to this vector<br/>
	 * "<b>this</b> + <b>scaledVector</b> * <b>scale</b>"
	 * 
	 * @param scale The vector used to scale <b>scaledVector</b>
	 * @param scaledVector The vector that will be scaled with <b>scale</b>
	 * @return "<b>this</b> + <b>scaledVector</b> * <b>scale</b>"
	 */
	public final Vector4f scaleAdd(Vector4f scaledVector, Vector4f scale)
	{
		// The scale is applied per component (Hadamard product), not as a single scalar; for
		// example scaledVector (2, 2, 2, 2) with scale (1, 0, 3, 1) adds (2, 0, 6, 2).
		this.x += scaledVector.x * scale.x;
		this.y += scaledVector.y * scale.y;
		this.z += scaledVector.z * scale.z;
		this.w += scaledVector.w * scale.w;
		return this;
	}
	
	/**
	 * Multiplies the specified <b>scaledVector</b> with the specified <b>scale</b>
	 * and add the result to the specified <b>vector</b>, and set this vector
	 * as the result of this operation<br/>
	 * "this = <b>vector</b> + <b>scaledVector</b> * <b>scale</b>"
	 * 
	 * @param scale The vector used to scale <b>scaledVector</b>
	 * @param scaledVector The vector that will be scaled with <b>scale</b>
	 * @param vector
	 * @return this vector set to: "<b>vector</b> + <b>scaledVector</b> * <b>scale</b>"
	 */
	public final Vector4f scaleAdd(Vector4f vector, Vector4f scaledVector, Vector4f scale)
	{
		// Aliasing this with any argument is fine, since each component reads all its inputs
		// before writing that same component.
		this.x = vector.x + scaledVector.x * scale.x;
		this.y = vector.y + scaledVector.y * scale.y;
		this.z = vector.z + scaledVector.z * scale.z;
		this.w = vector.w + scaledVector.w * scale.w;
		return this;
	}
	
	/**
	 * Subtracts the specified <b>vector</b> from this vector: "<b>this</b> - <b>other</b>"<br/>
	 * Note that <b>other</b> is a 3D vector, no W component<br/>
	 * 
	 * @param other The vector to subtract from this vector
	 * @return "<b>this</b> - <b>other</b>"
	 */
	public final Vector4f subtract(Vector3f other)
	{
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
		return this;
	}
	
	/**
	 * Subtracts the specified <b>vector</b> from this vector: "<b>this</b> - <b>other</b>"
	 * 
	 * @param other The vector to subtract from this vector
	 * @return "<b>this</b> - <b>other</b>"
	 */
	public final Vector4f subtract(Vector4f other)
	{
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
		this.w -= other.w;
		return this;
	}
	
	/**
	 * Subtracts the specified <b>vector2</b> from the specified <b>vector1</b>
	 * and set this vector with the result of the subtraction:
	 * "<b>vector1</b> - <b>vector2</b>"
	 * 
	 * @param vector1
	 * @param vector2
	 * @return "<b>vector1</b> - <b>vector2</b>"
	 */
	public final Vector4f subtract(Vector4f vector1, Vector4f vector2)
	{
		this.x = vector1.x - vector2.x;
		this.y = vector1.y - vector2.y;
		this.z = vector1.z - vector2.z;
		this.w = vector1.w - vector2.w;
		return this;
	}
	
	/**
	 * Multiplies this vector by the specified <b>vector</b>: <b>this</b> * <b>other</b><br/>
	 * Note that <b>other</b> is a 3D vector, no W component<br/>
	 * 
	 * @param other The vector to multiply this vector with
	 * @return "<b>this</b> * <b>other</b>"
	 */
	public final Vector4f multiply(Vector3f other)
	{
		this.x *= other.x;
		this.y *= other.y;
		this.z *= other.z;
		return this;
	}
	
	/**
	 * Multiplies this vector by the specified <b>vector</b>: <b>this</b> * <b>other</b>
	 * 
	 * @param other The vector to multiply this vector with
	 * @return "<b>this</b> * <b>other</b>"
	 */
	public final Vector4f multiply(Vector4f other)
	{
		this.x *= other.x;
		this.y *= other.y;
		this.z *= other.z;
		this.w *= other.w;
		return this;
	}
	
	/**
	 * Multiplies the specified <b>vector1</b> with the specified <b>vector2</b>
	 * and set this vector with the result:
	 * "<b>vector1</b> * <b>vector2</b>"
	 * 
	 * @param vector1
	 * @param vector2
	 * @return "<b>vector1</b> * <b>vector2</b>"
	 */
	public final Vector4f multiply(Vector4f vector1, Vector4f vector2)
	{
		this.x = vector1.x * vector2.x;
		this.y = vector1.y * vector2.y;
		this.z = vector1.z * vector2.z;
		this.w = vector1.w * vector2.w;
		return this;
	}
	
	/**
	 * Multiplies this vector by a scalar: <b>this</b> * <b>factor</b> (no W component)
	 * 
	 * @param scalar
	 * @return "<b>this</b> * <b>factor</b>"
	 */
	public final Vector4f multiply3(float scalar)
	{
		this.x *= scalar;
		this.y *= scalar;
		this.z *= scalar;
		return this;
	}
	
	/**
	 * Multiplies this vector by a scalar: <b>this</b> * <b>factor</b>
	 * 
	 * @param scalar
	 * @return "<b>this</b> * <b>factor</b>"
	 */
	public final Vector4f multiply(float scalar)
	{
		this.x *= scalar;
		this.y *= scalar;
		this.z *= scalar;
		this.w *= scalar;
		return this;
	}
	
	/**
	 * Divides this vector by a scalar: this= this ./ <b>scalar</b> (no W component)
	 * 
	 * @param scalar
	 * @return this ./ <b>scalar</b>
	 */
	public final Vector4f divide3(float scalar)
	{
		// Dividing is done as multiplying by the reciprocal, so scalar 0 produces infinities (or
		// NaN for zero components) instead of an exception; W is untouched.
		return multiply3(1f / scalar);
	}
	
	/**
	 * Divides this vector by a scalar: <b>this</b> ./ <b>scalar</b>
	 * 
	 * @param scalar
	 * @return <b>this</b> ./ <b>scalar</b>
	 */
	public final Vector4f divide(float scalar)
	{
		// Same reciprocal approach as divide3 but covering W too; division by 0f yields Infinity
		// or NaN rather than throwing.
		return multiply(1f / scalar);
	}
	
	/**
	 * Divides this vector by the specified <b>vector</b>: this= this ./ <b>other</b><br/>
	 * Note that <b>other</b> is a 3D vector, no W component<br/>
	 * 
	 * @param other
	 * @return this ./ <b>other</b>
	 */
	public final Vector4f divide(Vector3f other)
	{
		// Float division never throws, so a zero component in other yields Infinity or NaN in the
		// matching component.
		this.x /= other.x;
		this.y /= other.y;
		this.z /= other.z;
		return this;
	}
	
	/**
	 * Divides this vector by the specified <b>vector</b>: this= this ./ <b>other</b>
	 * 
	 * @param other
	 * @return this ./ <b>other</b>
	 */
	public final Vector4f divide(Vector4f other)
	{
		this.x /= other.x;
		this.y /= other.y;
		this.z /= other.z;
		this.w /= other.w;
		return this;
	}
	
	/**
	 * Divides the specified <b>vector1</b> by the specified <b>vector2</b>
	 * and set this vector with the result: "<b>vector1</b> ./ <b>vector2</b>"<br/>
	 * 
	 * @param vector1
	 * @param vector2
	 * @return "<b>vector1</b> ./ <b>vector2</b>"
	 */
	public final Vector4f divide(Vector4f vector1, Vector4f vector2)
	{
		this.x = vector1.x / vector2.x;
		this.y = vector1.y / vector2.y;
		this.z = vector1.z / vector2.z;
		this.w = vector1.w / vector2.w;
		return this;
	}
	
	/**
	 * Invert x, y and z component of this vector (no W component)
	 * 
	 * @return <<1/x, 1/y, 1/z>>
	 */
	public final Vector4f invert3()
	{
		// A zero component becomes Infinity (with the sign of the zero); W is kept as it was.
		this.x = 1f / this.x;
		this.y = 1f / this.y;
		this.z = 1f / this.z;
		return this;
	}
	
	/**
	 * Invert this vector
	 * 
	 * @return <<1/x, 1/y, 1/z, 1/w>>
	 */
	public final Vector4f invert()
	{
		// All four reciprocals are computed from the current values before set writes any of them.
		return set(1f / this.x, 1f / this.y, 1f / this.z, 1f / this.w);
	}
	
	
	/**
	 * Gets the length of the cartesian coordinates of this vector (no W component)
	 * <p>
	 * Calculated using:<br/>
	 * Math.sqrt( X*X + Y*Y + Z*Z )
	 * 
	 * @return the length of this vector <<x, y, z>>
	 */
	public final float magnitude3()
	{
		float magnitude = this.x * this.x + this.y * this.y + this.z * this.z;
		// Skips the square root when the sum is exactly zero and returns 0 directly.
		return (magnitude == 0 ? magnitude : InlineMath.sqrt(magnitude));
	}
	
	/**
	 * Gets the squared length of the cartesian coordinates of this vector (no W component)
	 * 
	 * @return the squared length of this vector <<x, y, z>>
	 */
	public final float magnitude3Sqr()
	{
		return this.x * this.x + this.y * this.y + this.z * this.z;
	}
	
	/**
	 * Set the length of the coordinates of this vector (no W component)
	 * 
	 * @return this vector with its length set to newLength
	 */
	public final Vector4f magnitude3(float newLength)
	{
		float oldLength = magnitude3();
		// Returns early when the length already matches, which also keeps a zero vector untouched
		// when asked for length 0.
		if(oldLength == newLength) return this;
		// With a zero-length vector and a nonzero newLength this divides by zero, producing NaN or
		// Infinity components; W is not scaled. Example: (3, 4, 0) with newLength 10 is scaled by
		// 2 to (6, 8, 0).
		return multiply3(newLength / oldLength);
	}
	
	/**
	 * Gets the length of the coordinates of this vector
	 * <p>
	 * Calculated using:<br/>
	 * Math.sqrt( X*X + Y*Y + Z*Z + W*W)
	 * 
	 * @return the length of <<x, y, z, w>>
	 */
	public final float magnitude()
	{
		float squaredLength = magnitudeSqr();
		// The zero check skips the square-root call for a null vector.
		return (squaredLength == 0 ? squaredLength : InlineMath.sqrt(squaredLength));
	}
	
	/**
	 * Gets the squared length of this vector <<x, y, z, w>>
	 * 
	 * @return the squared length of <<x, y, z, w>>
	 */
	public final float magnitudeSqr()
	{
		return this.x * this.x + this.y * this.y + this.z * this.z + this.w * this.w;
	}
	
	/**
	 * Set the length of the coordinates of this vector
	 * 
	 * @return this vector with its length set to newLength
	 */
	public final Vector4f magnitude(float newLength)
	{
		float oldLength = magnitude();
		if(oldLength == newLength || oldLength == 0) return this;
		// Scales all four components; a zero vector, having no direction, was left as it is above.
		return multiply(newLength / oldLength);
	}
	
	/**
	 * Normalize this vector (no W component), and return the old length of this vector<br/>
	 * Result:
	 * <<x / magnitude3, y / magnitude3, z / magnitude3>>
	 * 
	 * @return the magnitude of this vector
	 */
	public final float normalize3()
	{
		float magnitude = this.magnitude3();
		// A zero-length vector is left unchanged and 0 is returned, so callers can test the return
		// value to detect that case.
		if(magnitude == 0f) return magnitude;
		// One division followed by three multiplications; for example (3, 4, 0) has magnitude 5
		// and becomes (0.6, 0.8, 0), with W left unchanged.
		float inverseLength = 1f / magnitude;
		this.x *= inverseLength;
		this.y *= inverseLength;
		this.z *= inverseLength;
		return magnitude;
	}
	
	/**
	 * Normalize this vector, and return the old length of this vector<br/>
	 * Result:
	 * <<x / magnitude, y / magnitude, z / magnitude, w / magnitude>>
	 * 
	 * @return the magnitude of this vector
	 */
	public final float normalize()
	{
		float magnitude = this.magnitude();
		// Zero vector stays as it is and 0 is returned instead of dividing by zero.
		if(magnitude == 0f) return magnitude;
		// For example (1, 1, 1, 1) has magnitude 2 and becomes (0.5, 0.5, 0.5, 0.5); the method
		// returns 2.
		float inverseLength = 1f / magnitude;
		this.x *= inverseLength;
		this.y *= inverseLength;
		this.z *= inverseLength;
		this.w *= inverseLength;
		return magnitude;
	}
	
	/**
	 * Returns the distance between this vector and the specified <b>vector</b><br/>
	 * Calculated using:<br/>
	 * Math.sqrt( (<b>other</b>.X - X)*(<b>other</b>.X - X) + (<b>other</b>.Y - Y)*(<b>other</b>.Y - Y) + (<b>other</b>.Z - Z)*(<b>other</b>.Z - Z) + (<b>other</b>.W - W)*(<b>other</b>.W - W) )
	 * 
	 * @param other The vector to calculate the distance with
	 * @return the distance between this and <b>other</b>
	 */
	public final float distance(Vector4f other)
	{
		float dX = other.x - this.x;
		float dY = other.y - this.y;
		float dZ = other.z - this.z;
		float dW = other.w - this.w;
		// Squared differences over all four components; for example (0, 0, 0, 0) to (1, 2, 2, 4)
		// gives 25, so the distance is 5.
		float magnitude = dX * dX + dY * dY + dZ * dZ + dW * dW;
		return (magnitude == 0 ? magnitude : InlineMath.sqrt(magnitude));
	}
	
	/**
	 * Computes the <b>dot product</b> of this and another vector: "<<Vi . <b>other</b>[i]>>"
	 * 
	 * @param other
	 * @return <Vi . <b>other</b>[i]>
	 */
	public final float dotProduct(Vector4f other)
	{
		return this.x * other.x + this.y * other.y + this.z * other.z + this.w * other.w;
	}
	
	/**
	 * Set this vector to the minimum value computed in each dimension from the specified
	 * <b>vector1</b> and <b>vector2</b> such that:
	 * <<min(<b>vector1</b>[i], <b>vector2</b>[i])>><br/>
	 * Result:
	 * <<min(<b>vector1</b>.X, <b>vector2</b>.X), min(<b>vector1</b>.Y, <b>vector2</b>.Y), min(<b>vector1</b>.Z, <b>vector2</b>.Z), min(<b>vector1</b>.W, <b>vector2</b>.W)>>
	 * 
	 * @param vector1 The first source vector
	 * @param vector2 The second source vector
	 * @return this vector
	 */
	public final Vector4f min(Vector4f vector1, Vector4f vector2)
	{
		x = InlineMath.min(vector1.x, vector2.x);
		y = InlineMath.min(vector1.y, vector2.y);
		z = InlineMath.min(vector1.z, vector2.z);
		w = InlineMath.min(vector1.w, vector2.w);
		return this;
	}
	
	/**
	 * Set this vector to the maximum value computed in each dimension from the specified
	 * <b>vector1</b> and <b>vector2</b> such that:
	 * <<max(<b>vector1</b>[i], <b>vector2</b>[i])>><br/>
	 * Result:
	 * <<max(<b>vector1</b>.X, <b>vector2</b>.X), max(<b>vector1</b>.Y, <b>vector2</b>.Y), max(<b>vector1</b>.Z, <b>vector2</b>.Z), max(<b>vector1</b>.W, <b>vector2</b>.W)>>
 	 * 
	 * @param vector1 The first source vector
	 * @param vector2 The second source vector
	 * @return this vector
	 */
	public final Vector4f max(Vector4f vector1, Vector4f vector2)
	{
		x = InlineMath.max(vector1.x, vector2.x);
		y = InlineMath.max(vector1.y, vector2.y);
		z = InlineMath.max(vector1.z, vector2.z);
		w = InlineMath.max(vector1.w, vector2.w);
		return this;
	}
	
	/**
	 * Linearly interpolates between the specified <b>vector1</b> and the
	 * specified <b>vector2</b>, and set this vector with the result of this operation:<br/>
	 * <<<b>vector1</b>[i] + (<b>vector2</b>[i] - <b>vector1</b>[i]) * alpha>><br/>
	 * <<Blend between <b>vector1</b>[i] and <b>vector2</b>[i] based on the weight factor>>
	 * <p/>
	 * Checking :
	 * <ul>
	 * <li>If vector1 is null then this vector will be vector2, or zero if both are null</li>
	 * <li>If vector2 is null then this vector will be vector1</li>
	 * </ul>
	 * 
	 * @param vector1
	 * @param vector2
	 * @param alpha
	 */
	public final Vector4f interpolate(Vector4f vector1, Vector4f vector2, float alpha)
	{
		// Null handling order: both inputs null sets this to zero and returns it.
		if(vector1 == null)
		{
			if(vector2 == null)
			{
				setZero();
				return this;
			}
			else
			{
				return set(vector2);
			}
		}
		else if(vector2 == null || alpha == 0f)
		{
			return set(vector1);
		}
		else if(alpha == 1f)
		{
			return set(vector2);
		}
		else
		{
			// alpha is not clamped, so values outside [0, 1] extrapolate; for example vector1.x 2,
			// vector2.x 6, alpha 0.25 gives x 3.
			x = vector1.x + (vector2.x - vector1.x) * alpha;
			y = vector1.y + (vector2.y - vector1.y) * alpha;
			z = vector1.z + (vector2.z - vector1.z) * alpha;
			w = vector1.w + (vector2.w - vector1.w) * alpha;
			return this;
		}
	}
	
	/**
	 * Linearly interpolates between the specified <b>vector1</b> and the
	 * specified <b>vector2</b>, and set this vector with the result of this operation:<br/>
	 * <<<b>vector1</b>[i] + (<b>vector2</b>[i] - <b>vector1</b>[i]) * alpha>><br/>
	 * <<Blend between <b>vector1</b>[i] and <b>vector2</b>[i] based on the weight factor (no W component)>>
	 * <p/>
	 * Checking :
	 * <ul>
	 * <li>If vector1 is null then this vector will be vector2, or zero if both are null</li>
	 * <li>If vector2 is null then this vector will be vector1</li>
	 * </ul>
	 * 
	 * @param vector1
	 * @param vector2
	 * @param alpha
	 */
	public final Vector4f interpolate3(Vector4f vector1, Vector4f vector2, float alpha)
	{
		// The shortcut branches copy all four components, including W, even though the blended
		// branch below leaves W unchanged.
		if(vector1 == null)
		{
			if(vector2 == null)
			{
				setZero();
				// This vector is zeroed, including W, and returned.
				return this;
			}
			else
			{
				return set(vector2);
			}
		}
		else if(vector2 == null || alpha == 0f)
		{
			return set(vector1);
		}
		else if(alpha == 1f)
		{
			return set(vector2);
		}
		else
		{
			// Only X, Y and Z are blended; W keeps whatever this vector already held.
			x = vector1.x + (vector2.x - vector1.x) * alpha;
			y = vector1.y + (vector2.y - vector1.y) * alpha;
			z = vector1.z + (vector2.z - vector1.z) * alpha;
			return this;
		}
	}
	
	/**
	 * Linearly interpolates between the specified <b>vector1</b> and the
	 * specified <b>vector2</b>, and set this vector with the result of this operation:<br/>
	 * <<<b>vector1</b>[i] + (<b>vector2</b>[i] - <b>vector1</b>[i]) * alpha>><br/>
	 * <<Blend between <b>vector1</b>[i] and <b>vector2</b>[i] based on the weight factor>>
	 * <p/>
	 * <b>WARNING</b>: no checking is done<br/>
	 * 
	 * @param vector1
	 * @param vector2
	 * @param alpha
	 */
	public final Vector4f interpolateNoCheck(Vector4f vector1, Vector4f vector2, float alpha)
	{
		// No null checks or alpha shortcuts: null arguments throw NullPointerException, and alpha
		// 0 or 1 may differ from the inputs by rounding.
		x = vector1.x + (vector2.x - vector1.x) * alpha;
		y = vector1.y + (vector2.y - vector1.y) * alpha;
		z = vector1.z + (vector2.z - vector1.z) * alpha;
		w = vector1.w + (vector2.w - vector1.w) * alpha;
		return this;
	}
	
	/**
	 * Store in the specified <b>vector</b> the result of a linear interpolation
	 * between this vector and the specified <b>other</b> vector:<br/>
	 * <b>vector</b>[i] = this[i] + (<b>other</b>[i] - this[i]) * alpha<br/>
	 * <b>vector</b> = this + (<b>other</b> - this) * alpha<br/>
	 * <b>vector</b>[<b>offSet</b>] = this[0] + (<b>other</b>[0] - this[0]) * alpha<br/>
	 * <b>vector</b>[<b>offSet</b> + 1] = this[1] + (<b>other</b>[1] - this[1]) * alpha<br/>
	 * <b>vector</b>[<b>offSet</b> + 2] = this[2] + (<b>other</b>[2] - this[2]) * alpha<br/>
	 * ...
	 * 
	 * 
	 * @param other
	 * @param alpha
	 * @param vector
	 * @param offSet
	 * 
	 */
	public final void interpolateNoCheck(Vector4f other, float alpha, float[] vector, int offSet)
	{
		// Writes four consecutive floats starting at offSet; the array must hold at least offSet +
		// 4 elements, otherwise ArrayIndexOutOfBoundsException.
		vector[offSet    ] = this.x + (other.x - this.x) * alpha;
		vector[offSet + 1] = this.y + (other.y - this.y) * alpha;
		vector[offSet + 2] = this.z + (other.z - this.z) * alpha;
		vector[offSet + 3] = this.w + (other.w - this.w) * alpha;
	}
	
	/**
	 * Linearly interpolates between the specified <b>vector1</b> and the
	 * specified <b>vector2</b>, and set this vector with the result of this operation:<br/>
	 * <<<b>vector1</b>[i] + (<b>vector2</b>[i] - <b>vector1</b>[i]) * alpha>><br/>
	 * <<Blend between <b>vector1</b>[i] and <b>vector2</b>[i] based on the weight factor (no W component)>>
	 * <p/>
	 * <b>WARNING</b>: no checking is done<br/>
	 * 
	 * @param vector1
	 * @param vector2
	 * @param alpha
	 */
	public final Vector4f interpolate3NoCheck(Vector4f vector1, Vector4f vector2, float alpha)
	{
		x = vector1.x + (vector2.x - vector1.x) * alpha;
		y = vector1.y + (vector2.y - vector1.y) * alpha;
		z = vector1.z + (vector2.z - vector1.z) * alpha;
		// Unlike interpolate3, W is copied from vector1 rather than being kept from this vector.
		w = vector1.w;
		return this;
	}
	
	/**
	 * Store in the specified <b>vector</b> the result of a linear interpolation
	 * between this vector and the specified <b>other</b> vector:<br/>
	 * <b>vector</b>[i] = this[i] + (<b>other</b>[i] - this[i]) * alpha<br/>
	 * <b>vector</b> = this + (<b>other</b> - this) * alpha<br/>
	 * <b>vector</b>[<b>offSet</b>] = this[0] + (<b>other</b>[0] - this[0]) * alpha<br/>
	 * <b>vector</b>[<b>offSet</b> + 1] = this[1] + (<b>other</b>[1] - this[1]) * alpha<br/>
	 * <b>vector</b>[<b>offSet</b> + 2] = this[2] + (<b>other</b>[2] - this[2]) * alpha<br/>
	 * ...
	 * 
	 * @param other
	 * @param alpha
	 * @param vector
	 * @param offSet
	 * 
	 */
	public final void interpolate3NoCheck(Vector4f other, float alpha, float[] vector, int offSet)
	{
		vector[offSet    ] = this.x + (other.x - this.x) * alpha;
		vector[offSet + 1] = this.y + (other.y - this.y) * alpha;
		vector[offSet + 2] = this.z + (other.z - this.z) * alpha;
		// W is copied from this vector unblended; four slots are still written, so offSet + 4 must
		// fit inside the array.
		vector[offSet + 3] = this.w;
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
	public final Vector4f set(Vector4f other)
	{
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.w = other.w;
		return this;
	}
	
	/**
	 * Set this vector from a float array containing in order X, Y, Z, and W
	 * 
	 * @param fArray The float array containing the X, Y, Z, and W components
	 * @return this vector initialized with the specified float array
	 */
	public final Vector4f set(float[] fArray)
	{
		// Reads only the first four entries; a shorter array throws ArrayIndexOutOfBoundsException
		// after earlier components may already have been assigned.
		this.x = fArray[0];
		this.y = fArray[1];
		this.z = fArray[2];
		this.w = fArray[3];
		return this;
	}
	
	/**
	 * Set X, Y, and Z from other vector (3D vector)
	 * 
	 * @param other The vector to copy
	 * @return This vector
	 */
	public final Vector4f set(Vector3f other)
	{
		// W is kept, because a 3D vector carries no W.
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		return this;
	}
	
	/*---------------------------------------------------------------------------
	 * Object implementation
	 * --------------------------------------------------------------------------
	 */
	/**
	 * @return A string containing the X, Y, Z and W properties of this <b>4D</b> vector
	 */
	@Override
	public final String toString()
	{
		// Embeds hashCode(), so two equal vectors print the same prefix, since the hash depends
		// only on the components.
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
	 * <p>
	 * Returns a hash code that identifies this object as a vector<br/>
	 * Two vector objects will produce the same hash code only if they are
	 * of the same class and contain the same coordinates.
	 * </p>
	 * <p>
	 * This implementation uses this algorithm:<br/>
	 * 
	 * <blockquote><pre>{@code
	 * long result = 1L;
	 * if(X != 0f) result += 31L + Float.floatToIntBits(X);
	 * if(Y != 0f) result += 31L * result + Float.floatToIntBits(Y);
	 * if(Z != 0f) result += 31L * result + Float.floatToIntBits(Z);
	 * ...
	 * return (int)(result ^ result >> 32)
	 * </pre></blockquote><br/>
	 * </p>
	 * 
	 * @return The hash code of this vector.
	 */
	@Override
	public final int hashCode()
	{
		long result = 1L;
		
		// Zero components are skipped, and a -0f component also counts as zero, which keeps the
		// hash consistent with equals, where 0f == -0f.
		if(this.x != 0f) result += 31L + Float.floatToIntBits(this.x);
		if(this.y != 0f) result += 31L * result + Float.floatToIntBits(this.y);
		if(this.z != 0f) result += 31L * result + Float.floatToIntBits(this.z);
		if(this.w != 0f) result += 31L * result + Float.floatToIntBits(this.w);

		// Folds the high 32 bits of the long accumulator into the low bits before narrowing to
		// int.
		return (int)(result ^ result >> 32);
	}
	
}
