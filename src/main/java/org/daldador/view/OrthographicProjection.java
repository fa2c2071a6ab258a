package org.daldador.view;

import org.daldador.math.Matrix16f;

/**
 * Orthographic projection whose matrix is built lazily. In the flag field, true means the cached
 * matrix matches the current values.
 */
public class OrthographicProjection
{
	/**
	 * The current left limit of the viewport.
	 */
	private float left;
	/**
	 * The current right limit of the viewport.
	 */
	private float right;
	/**
	 * The current bottom limit of the viewport.
	 */
	private float bottom;
	/**
	 * The current top limit of the viewport.
	 */
	private float top;
	/**
	 * The distance to the near plane of the viewport
	 */
	private float zNear;
	/**
	 * The distance to the far plane of the viewport
	 */
	private float zFar;
	/**
	 * The current zoom value.
	 */
	private float zoom = 1f;
	/**
	 * The current projection matrix.
	 */
	private transient Matrix16f projectionMatrix;
	/**
	 * True if projectionMatrix is up to date.
	 */
	private transient boolean projectionUpToDate = false;
	
	/**
	 * Create an uninitialised projection.
	 */
	protected OrthographicProjection()
	{
		
	}
	
	/**
	 * Create an OrthographicProjection object with the following parameters
	 * @param left : the left limit of the viewport
	 * @param right : the right limit of the viewport
	 * @param bottom : the bottom limit of the viewport
	 * @param top : the top limit of the viewport
	 * @param zNear : the distance to the near plane of the viewport
	 * @param zFar : the distance to the far plane of the viewport
	 */
	public OrthographicProjection(float left, float right, float bottom, float top, float zNear, float zFar)
	{
		// The flag keeps its initial false value here, so the first getProjectionMatrix builds the
		// matrix.
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
		this.zNear = zNear;
		this.zFar = zFar;
	}
	
	/**
	 * Set the current projection mode to Orthographic.
	 * @param left : the left limit of the viewport
	 * @param right : the right limit of the viewport
	 * @param bottom : the bottom limit of the viewport
	 * @param top : the top limit of the viewport
	 * @param zNear : the distance to the near plane of the viewport
	 * @param zFar : the distance to the far plane of the viewport
	 */
	public final void setOrthographicProjection(float left, float right, float bottom, float top, float zNear, float zFar)
	{
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
		this.zNear = zNear;
		this.zFar = zFar;
		// Marks the cached matrix as stale, even when the new values are equal to the old ones.
		projectionUpToDate = false;
	}
	
	/**
	 * @return the current left limit of the viewport.
	 */
	public final float getLeft()
	{
		return left;
	}
	
	/**
	 * @return the current right limit of the viewport.
	 */
	public final float getRight()
	{
		return right;
	}
	
	/**
	 * @return the current bottom limit of the viewport.
	 */
	public final float getBottom()
	{
		return bottom;
	}
	
	/**
	 * @return the current top limit of the viewport.
	 */
	public final float getTop()
	{
		return top;
	}
	
	/**
	 * @return the current distance to the near plane of the viewport.
	 */
	public final float getZNear()
	{
		return zNear;
	}
	
	/**
	 * @return the current distance to the far plane of the viewport.
	 */
	public final float getZFar()
	{
		return zFar;
	}
	
	/**
	 * @return the current zoom value.
	 */
	public final float getZoom()
	{
		return zoom;
	}
	
	/**
	 * Set a new left value. Projection will be recalculated if old value is different.
	 * @param left : the new left limit of the viewport.
	 */
	public final void setLeft(float left)
	{
		// The matrix stays current only if it was current before and the value is unchanged. A
		// different value forces a rebuild on the next get.
		projectionUpToDate = projectionUpToDate && (this.left == left);
		this.left = left;
	}
	
	/**
	 * Set a new right value. Projection will be recalculated if old value is different.
	 * @param right : the new right limit of the viewport.
	 */
	public final void setRight(float right)
	{
		projectionUpToDate = projectionUpToDate && (this.right == right);
		this.right = right;
	}
	
	/**
	 * Set a new bottom value. Projection will be recalculated if old value is different.
	 * @param bottom : the new bottom limit of the viewport.
	 */
	public final void setBottom(float bottom)
	{
		projectionUpToDate = projectionUpToDate && (this.bottom == bottom);
		this.bottom = bottom;
	}
	
	/**
	 * Set a new top value. Projection will be recalculated if old value is different.
	 * @param top : the new top limit of the viewport.
	 */
	public final void setTop(float top)
	{
		projectionUpToDate = projectionUpToDate && (this.top == top);
		this.top = top;
	}
	
	/**
	 * Set a new zNear value. Projection will be recalculated if old value is different.
	 * @param zNear : the new zNear limit of the viewport.
	 */
	public final void setZNear(float zNear)
	{
		projectionUpToDate = projectionUpToDate && (this.zNear == zNear);
		this.zNear = zNear;
	}
	
	/**
	 * Set a new zFar value. Projection will be recalculated if old value is different.
	 * @param zFar : the new zFar limit of the viewport.
	 */
	public final void setZFar(float zFar)
	{
		projectionUpToDate = projectionUpToDate && (this.zFar == zFar);
		this.zFar = zFar;
	}
	
	/**
	 * Set a new zoom value. Projection will be recalculated if old value is different.
	 * @param zoom : the new zoom value.
	 */
	public final void setZoom(float zoom)
	{
		// Zoom scales left, right, bottom and top but not zNear or zFar. For example, left -2 and
		// right 2 with zoom 0.5 give -1..1.
		projectionUpToDate = projectionUpToDate && (this.zoom == zoom);
		this.zoom = zoom;
	}
	
	/**
	 * Get the projectionMatrix. This operation is lazy.
	 * @return the current projection matrix
	 */
	public final Matrix16f getProjectionMatrix()
	{
		// The first call creates the matrix and then always fills it. The same instance is
		// returned each time, so callers see later updates through it.
		if(projectionMatrix==null)
		{
			projectionMatrix = new Matrix16f();
			projectionUpToDate = false;
		}
		if(!projectionUpToDate)
		{
			projectionMatrix.setOrthographicProjection(
					left*zoom, right*zoom,
					bottom*zoom, top*zoom,
					zNear, zFar);
			projectionUpToDate = true;
		}
		return projectionMatrix;
	}
}
