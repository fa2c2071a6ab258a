package org.daldador.math;

/**
 * A rotation quaternion <code>w + xi + yj + zk</code>. Used as an orientation, it turns the
 * viewer's own axes (looking down -z, with y up) into world directions.
 */
public class Quaternion4f
{
	private float x;
	private float y;
	private float z;
	private float w;
	
	/**
	 * Returns a new identity quaternion
	 */
	public static Quaternion4f identity()
	{
		return new Quaternion4f();
	}
	
	/**
	 * Constructs an identity quaternion
	 */
	public Quaternion4f()
	{
		this.w = 1.0f;
	}
	
	/**
	 * Copy another quaternion into this one
	 * @return <b>this</b>
	 */
	public Quaternion4f set(Quaternion4f q)
	{
		this.x = q.x;
		this.y = q.y;
		this.z = q.z;
		this.w = q.w;
		return this;
	}
	
	/**
	 * Set this quaternion to a rotation of angle radians around axis. The axis is not changed.
	 * @return <b>this</b>
	 */
	public Quaternion4f fromAxisAngle(Vector3f axis, float radians)
	{
		// Dividing by the magnitude lets the axis have any length: axis (0, 0, 2) and pi give z =
		// 1 and w about 0. A zero axis gives NaN.
		float s = InlineMath.sin(radians / 2.0f) / axis.magnitude();
		x = axis.getX() * s;
		y = axis.getY() * s;
		z = axis.getZ() * s;
		w = InlineMath.cos(radians / 2.0f);
		return this;
	}
	
	/**
	 * <code>this = this * q</code>: the rotation q is applied first, then this one.
	 * @return <b>this</b>
	 */
	public Quaternion4f multiply(Quaternion4f q)
	{
		// All four results use the old components, so they are assigned only afterwards; q may be
		// this.
		float nx = w * q.x + x * q.w + y * q.z - z * q.y;
		float ny = w * q.y - x * q.z + y * q.w + z * q.x;
		float nz = w * q.z + x * q.y - y * q.x + z * q.w;
		float nw = w * q.w - x * q.x - y * q.y - z * q.z;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
		return this;
	}
	
	/**
	 * Fill a whole 4x4 matrix with the view rotation of this orientation: the transpose (inverse)
	 * of this quaternion's rotation, which takes world directions into the viewer's axes. Its rows
	 * are the viewer's right, up and back directions.
	 * @return matrix
	 */
	public Matrix16f createMatrix(Matrix16f matrix)
	{
		// The formulas hold for unit quaternions only. multiply does not renormalize, so rounding
		// can drift over many products.
		float[] m = matrix.getArray();
		// Column-major storage of the transpose is the row-major order of the rotation itself.
		m[0] = 1.0f - 2.0f * (y * y + z * z);
		m[1] = 2.0f * (x * y - w * z);
		m[2] = 2.0f * (x * z + w * y);
		m[3] = 0.0f;
		m[4] = 2.0f * (x * y + w * z);
		m[5] = 1.0f - 2.0f * (x * x + z * z);
		m[6] = 2.0f * (y * z - w * x);
		m[7] = 0.0f;
		m[8] = 2.0f * (x * z - w * y);
		m[9] = 2.0f * (y * z + w * x);
		m[10] = 1.0f - 2.0f * (x * x + y * y);
		m[11] = 0.0f;
		m[12] = 0.0f;
		m[13] = 0.0f;
		m[14] = 0.0f;
		m[15] = 1.0f;
		return matrix;
	}
	
	/**
	 * Set the angles so that {@link PitchYawRoll#createQuaternion()} gives this rotation back (yaw
	 * within [-pi/2, pi/2]).
	 * @return result
	 */
	public PitchYawRoll createPitchYawRoll(PitchYawRoll result)
	{
		// The rotation is roll(z) * yaw(y) * pitch(x); the sine of the yaw is clamped against
		// rounding at +-90 degrees.
		float sinYaw = InlineMath.clamp(2.0f * (w * y - x * z), -1.0f, 1.0f);
		// atan2 keeps pitch and roll within [-pi, pi].
		return result.set(
				(float)Math.atan2(2.0f * (w * x + y * z), 1.0f - 2.0f * (x * x + y * y)),
				(float)Math.asin(sinYaw),
				(float)Math.atan2(2.0f * (w * z + x * y), 1.0f - 2.0f * (y * y + z * z)));
	}
	
	/**
	 * Returns a new vector: the direction the viewer looks to (its -z axis).
	 */
	public Vector3f getForward()
	{
		// The negated third column of the rotation: the identity gives (0, 0, -1).
		return new Vector3f(-2.0f * (x * z + w * y), -2.0f * (y * z - w * x), -1.0f + 2.0f * (x * x + y * y));
	}
	
	/**
	 * Returns a new vector: the viewer's left (its -x axis).
	 */
	public Vector3f getLeft()
	{
		// The negated first column: the identity gives (-1, 0, 0).
		return new Vector3f(-1.0f + 2.0f * (y * y + z * z), -2.0f * (x * y + w * z), -2.0f * (x * z - w * y));
	}
	
	/**
	 * Returns a new vector: the viewer's up (its y axis).
	 */
	public Vector3f getUp()
	{
		// The second column: the identity gives (0, 1, 0).
		return new Vector3f(2.0f * (x * y - w * z), 1.0f - 2.0f * (x * x + z * z), 2.0f * (y * z + w * x));
	}
}
