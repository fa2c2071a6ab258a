package org.daldador.math;

import java.util.Arrays;

/**
 * A 4x4 float matrix, identity when created. The 16 values are stored in OpenGL (column-major)
 * order: element (row, column) is at index <code>column*4 + row</code>.
 */
public class Matrix16f
{
	/**
	 * The 16 values, column by column.
	 */
	private final float[] m = new float[16];
	
	/**
	 * Constructs an identity matrix
	 */
	public Matrix16f()
	{
		m[0] = m[5] = m[10] = m[15] = 1.0f;
	}
	
	/**
	 * Returns the backing array, in column-major order as glLoadMatrixf expects it. Changes to the
	 * array change this matrix.
	 */
	public final float[] getArray()
	{
		return m;
	}
	
	/**
	 * Copy another matrix into this one
	 * @return <b>this</b>
	 */
	public final Matrix16f set(Matrix16f other)
	{
		System.arraycopy(other.m, 0, m, 0, 16);
		return this;
	}
	
	/**
	 * <code>this = lhs * rhs</code>. lhs or rhs may be this matrix.
	 * @return <b>this</b>
	 */
	public final Matrix16f multiply(Matrix16f lhs, Matrix16f rhs)
	{
		final float[] l = lhs.m;
		final float[] r = rhs.m;
		// Results go to a temporary first. Writing into m directly would overwrite values of lhs
		// or rhs still needed when either is this.
		final float[] tmp = new float[16];
		for(int c = 0; c < 16; c += 4)
		{
			for(int row = 0; row < 4; row++)
			{
				// Element (row, column) is the row of lhs times the column of rhs; r[c + k] holds
				// rhs(k, column).
				tmp[c + row] = l[row] * r[c] + l[4 + row] * r[c + 1] + l[8 + row] * r[c + 2] + l[12 + row] * r[c + 3];
			}
		}
		System.arraycopy(tmp, 0, m, 0, 16);
		return this;
	}
	
	/**
	 * Transform a point, translation included: <code>result = this * (point, 1)</code>.
	 * result may be point.
	 * @return result
	 */
	public final Vector3f multiply(Vector3f result, Vector3f point)
	{
		final float x = point.getX();
		final float y = point.getY();
		final float z = point.getZ();
		// The fourth row is not used and there is no division by w, so only affine matrices give
		// the right point.
		return result.set(
				m[0] * x + m[4] * y + m[8] * z + m[12],
				m[1] * x + m[5] * y + m[9] * z + m[13],
				m[2] * x + m[6] * y + m[10] * z + m[14]);
	}
	
	/**
	 * Transform a direction by the upper 3x3 part of this matrix, without translation.
	 * result may be dir.
	 * @return result
	 */
	public final Vector3f transform(Vector3f result, Vector3f dir)
	{
		final float x = dir.getX();
		final float y = dir.getY();
		final float z = dir.getZ();
		return result.set(
				m[0] * x + m[4] * y + m[8] * z,
				m[1] * x + m[5] * y + m[9] * z,
				m[2] * x + m[6] * y + m[10] * z);
	}
	
	/**
	 * Transform a direction by the transpose of the upper 3x3 part of this matrix (the inverse
	 * rotation when that part is a rotation). result may be dir.
	 * @return result
	 */
	public final Vector3f transformTransposed(Vector3f result, Vector3f dir)
	{
		final float x = dir.getX();
		final float y = dir.getY();
		final float z = dir.getZ();
		return result.set(
				m[0] * x + m[1] * y + m[2] * z,
				m[4] * x + m[5] * y + m[6] * z,
				m[8] * x + m[9] * y + m[10] * z);
	}
	
	/**
	 * Multiply this matrix by a translation on the right, as glTranslatef does.
	 * @return <b>this</b>
	 */
	public final Matrix16f translate(Vector3f translation)
	{
		final float x = translation.getX();
		final float y = translation.getY();
		final float z = translation.getZ();
		for(int row = 0; row < 4; row++)
		{
			// Only the last column changes: it gains the first three columns weighted by the
			// translation, row 3 included.
			m[12 + row] += m[row] * x + m[4 + row] * y + m[8 + row] * z;
		}
		return this;
	}
	
	/**
	 * Set this matrix to the view matrix of a viewer at position with the given orientation: the
	 * rotation from {@link Quaternion4f#createMatrix(Matrix16f)}, then a translation by minus the
	 * position.
	 * @return <b>this</b>
	 */
	public final Matrix16f lookAt(Quaternion4f rotation, Vector3f position)
	{
		rotation.createMatrix(this);
		// The translation multiplies on the right, so points move by -position before the
		// rotation: view = R * T(-position).
		return translate(position.clone().multiply(-1.0f));
	}
	
	/**
	 * Set this matrix to an orthographic projection, as glOrtho builds it.
	 * @return <b>this</b>
	 */
	public final Matrix16f setOrthographicProjection(float left, float right, float bottom, float top, float zNear, float zFar)
	{
		Arrays.fill(m, 0.0f);
		m[0] = 2.0f / (right - left);
		m[5] = 2.0f / (top - bottom);
		m[10] = -2.0f / (zFar - zNear);
		m[12] = -(right + left) / (right - left);
		m[13] = -(top + bottom) / (top - bottom);
		m[14] = -(zFar + zNear) / (zFar - zNear);
		m[15] = 1.0f;
		return this;
	}
	
	/**
	 * Set this matrix to a perspective projection, as gluPerspective builds it.
	 * @param fovY : the vertical field of view in degrees
	 * @param ratio : the aspect ratio (width / height)
	 * @return <b>this</b>
	 */
	public final Matrix16f setPerspectiveProjection(float fovY, float ratio, float zNear, float zFar)
	{
		// fovY 90 gives tan(45) = 1 and f = 1; fovY 60 gives f of about 1.732.
		final float f = 1.0f / InlineMath.tan(InlineMath.toRadians(fovY) / 2.0f);
		Arrays.fill(m, 0.0f);
		m[0] = f / ratio;
		m[5] = f;
		m[10] = (zFar + zNear) / (zNear - zFar);
		// With -1 here and m[15] left at 0, -z goes into w, which gives the perspective divide.
		m[11] = -1.0f;
		m[14] = 2.0f * zFar * zNear / (zNear - zFar);
		return this;
	}
}
