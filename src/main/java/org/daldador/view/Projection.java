package org.daldador.view;

import org.daldador.math.Matrix16f;

/**
 * Holds one perspective and one orthographic projection. The last matrix getter called decides
 * which of them counts as active.
 */
public class Projection
{
	/**
	 * The protected constructors leave every value at 0 except zoom, so call a set method before
	 * asking for a matrix.
	 */
	private final PerspectiveProjection perspective  = new PerspectiveProjection();
	private final OrthographicProjection orthographic  = new OrthographicProjection();
	
	private transient Object activeProjection = null;
	
	/**
	 * Set the Perspective projection information.
	 * @param fovY : the fieldofview value in degrees
	 * @param ratio : the ratio
	 * @param zNear : the distance to the near plane of the viewport
	 * @param zFar : the distance to the far plane of the viewport
	 */
	public void setPerspective(float fovY, float ratio, float zNear, float zFar)
	{
		// This only stores the values. It does not make perspective the active projection.
		perspective.setPerspectiveProjection(fovY, ratio, zNear, zFar);
	}
	
	/**
	 * Enable Perspective projection
	 * @return the current perspective projection matrix
	 */
	public Matrix16f getPerspectiveMatrix()
	{
		// Asking for this matrix is what makes perspective active for later getProjectionMatrix
		// calls.
		activeProjection = perspective;
		return perspective.getProjectionMatrix();
	}
	
	/**
	 * Set the Orthographic projection information.
	 * @param left : the left limit of the viewport
	 * @param right : the right limit of the viewport
	 * @param bottom : the bottom limit of the viewport
	 * @param top : the top limit of the viewport
	 * @param zNear : the distance to the near plane of the viewport
	 * @param zFar : the distance to the far plane of the viewport
	 */
	public void setOrthographic(float left, float right, float bottom, float top, float zNear, float zFar)
	{
		orthographic.setOrthographicProjection(left, right, bottom, top, zNear, zFar);
	}
	
	/**
	 * Enable Orthographic projection
	 * @return the current orthographic projection matrix
	 */
	public Matrix16f getOrthographicMatrix()
	{
		activeProjection = orthographic;
		return orthographic.getProjectionMatrix();
	}
	
	/**
	 * Retrieve the current projection that has been enabled by a call to {@link #getPerspectiveMatrix()} or {@link #getOrthographicMatrix()}.
	 * @return the current projection matrix, or null if none has been enabled
	 */
	public Matrix16f getProjectionMatrix()
	{
		// The comparison is by identity against the two owned instances. Before any matrix getter
		// has been called, null is returned.
		if(activeProjection==perspective)
			return perspective.getProjectionMatrix();
		else if(activeProjection==orthographic)
			return orthographic.getProjectionMatrix();
		return null;
	}
	
	/**
	 * @return the perspective object
	 */
	public PerspectiveProjection getPerspectiveProjection()
	{
		return perspective;
	}
	
	/**
	 * @return the orthographic object
	 */
	public OrthographicProjection getOrthographicProjection()
	{
		return orthographic;
	}
}
