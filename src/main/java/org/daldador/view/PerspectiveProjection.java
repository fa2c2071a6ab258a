package org.daldador.view;

import org.daldador.math.InlineMath;
import org.daldador.math.Matrix16f;
import org.daldador.math.Vector2f;
import org.daldador.math.Vector3f;

/**
 * Perspective projection with a lazily rebuilt matrix. Zoom multiplies the vertical field of view;
 * it does not scale plane sizes directly.
 */
public class PerspectiveProjection
{
	/**
	 * The fovY in degrees of the field of view.
	 */
	private float fovY;
	/**
	 * The current aspect ratio (width / height) of the field of view.
	 */
	private float ratio;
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
	protected PerspectiveProjection()
	{
		
	}
	
	/**
	 * Create a PerspectiveProjection object with the following parameters
	 * @param fovy : the fieldofview value in degrees
	 * @param ratio : the ratio
	 * @param zNear : the distance to the near plane of the viewport
	 * @param zFar : the distance to the far plane of the viewport
	 */
	public PerspectiveProjection(float fovy, float ratio, float zNear, float zFar)
	{
		this.fovY = fovy;
		this.ratio = ratio;
		this.zNear = zNear;
		this.zFar = zFar;
	}
	
	/**
	 * Set the current projection mode to Perspective.
	 * @param fovy : the fieldofview value in degrees
	 * @param ratio : the ratio
	 * @param zNear : the distance to the near plane of the viewport
	 * @param zFar : the distance to the far plane of the viewport
	 */
	public final void setPerspectiveProjection(float fovy, float ratio, float zNear, float zFar)
	{
		this.fovY = fovy;
		this.ratio = ratio;
		this.zNear = zNear;
		this.zFar = zFar;
		// Marks the cached matrix as stale, even when the values are unchanged.
		projectionUpToDate = false;
	}

	/**
	 * @return the current ratio.
	 */
	public final float getRatio()
	{
		return ratio;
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
	 * Set a new fovY value. Projection will be recalculated if old value is different.
	 * @param fovY : the new fovY value in degree.
	 */
	public final void setFovY(float fovY)
	{
		// A changed value clears the up-to-date flag. Setting an equal value keeps the current
		// matrix.
		projectionUpToDate = projectionUpToDate && (this.fovY == fovY);
		this.fovY = fovY;
	}
	
	/**
	 * Set a new ratio value. Projection will be recalculated if old value is different.
	 * @param ratio : the new ratio value.
	 */
	public final void setRatio(float ratio)
	{
		projectionUpToDate = projectionUpToDate && (this.ratio == ratio);
		this.ratio = ratio;
	}
	
	/**
	 * Set a new zNear value. Projection will be recalculated if old value is different.
	 * @param zNear : the new zNear value.
	 */
	public final void setZNear(float zNear)
	{
		projectionUpToDate = projectionUpToDate && (this.zNear == zNear);
		this.zNear = zNear;
	}
	
	/**
	 * Set a new zFar value. Projection will be recalculated if old value is different.
	 * @param zFar : the new zFar value.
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
		projectionUpToDate = projectionUpToDate && (this.zoom == zoom);
		this.zoom = zoom;
	}
	
	/**
	 * @return the current fovY value in degrees.
	 */
	public final float getFovYInDegrees()
	{
		return fovY;
	}
	
	/**
	 * @return the current fovY value in radians.
	 */
	public final float getFovYInRadians()
	{
		return InlineMath.toRadians(fovY);
	}
	
	/**
	 * @return the current fovX value in degrees.
	 */
	public final float getFovX()
	{
		// The result is in degrees, despite the method name lacking "InDegrees".
		return InlineMath.toDegrees(getFovXInRadians());
	}
	
	/**
	 * @return the current fovX value in radians.
	 */
	public final float getFovXInRadians()
	{
		// fovX = 2*atan(ratio*tan(fovY/2)). For example, fovY 90 and ratio 2 give 2*atan(2), which
		// is about 126.9 degrees. Zoom is not applied here.
		return 2 * InlineMath.atan(ratio * InlineMath.tan(getFovYInRadians() / 2f));
	}
	
	/**
	 * @return the size of the nearPlane.
	 */
	public final Vector2f getNearPlaneSize()
	{
		return getPlaneSize(zNear);
	}
	
	/**
	 * @return the size of the farPlane.
	 */
	public final Vector2f getFarPlaneSize()
	{
		return getPlaneSize(zFar);
	}
	
	/**
	 * Get the size of the plane at distance depth.
	 * @param depth : the distance to the plane
	 * @return the size of the plane at distance depth.
	 */
	public final Vector2f getPlaneSize(float depth)
	{
		// Zoom widens or narrows the angle before the tangent. For example, depth 1, fovY 90 and
		// zoom 1 give height 2 and width 2*ratio.
		float height = 2 * depth * InlineMath.tan(getFovYInRadians() * zoom / 2f);
		float width = height * ratio;
		return new Vector2f(width, height);
	}
	
	/**
	 * Get the plane distance given its height
	 * @param height : the height to get the plane distance from
	 * @return the distance to the plane
	 */
	public final float getPlaneDepthFromHeight(float height)
	{
		// This is the inverse of getPlaneSize for height, so it uses the same zoomed angle.
		return height / (2 * InlineMath.tan(getFovYInRadians() * zoom / 2f));
	}
	
	/**
	 * Get the plane distance given its width
	 * @param width : the width to get the plane distance from
	 * @return the distance to the plane
	 */
	public final float getPlaneDepthFromWidth(float width)
	{
		return width / (2 * ratio * InlineMath.tan(getFovYInRadians() * zoom / 2f));
	}
	
	/**
	 * Project a point to a plane
	 * @param depth : plane depth
	 * @param point : the point to project
	 * @param nearPlaneDepth : the distance to the near plane
	 * @return a clone of the point (2D) projected on the near plane
	 */
	public final Vector2f projectionPoint(float depth, Vector2f point, float nearPlaneDepth)
	{
		// Scales by nearPlaneDepth/depth. A depth of 0 makes the result infinite or NaN. The
		// argument itself is not modified.
		return point.clone().multiply(nearPlaneDepth / depth);
	}
	
	/**
	 * Project a point to a plane
	 * @param point : the point to project
	 * @param nearPlaneDepth : the distance to the near plane
	 * @return a clone of the point (3D) projected on the near plane
	 */
	public final Vector3f projectionPoint(Vector3f point, float nearPlaneDepth)
	{
		// The divisor is the point's own z value, so a point with z 0 cannot be projected.
		return point.clone().multiply(nearPlaneDepth / point.getZ());
	}
	
	/**
	 * Get the projectionMatrix. This operation is lazy.
	 * @return the current projection matrix
	 */
	public Matrix16f getProjectionMatrix()
	{
		// The first call creates the matrix. The same instance is refilled in place whenever
		// values have changed. This method, unlike the others, is not final.
		if(projectionMatrix==null)
		{
			projectionMatrix = new Matrix16f();
			projectionUpToDate = false;
		}
		if(!projectionUpToDate)
		{
			projectionMatrix.setPerspectiveProjection(fovY*zoom, ratio, zNear, zFar);
			projectionUpToDate = true;
		}
		return projectionMatrix;
	}
}
