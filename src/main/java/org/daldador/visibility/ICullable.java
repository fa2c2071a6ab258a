package org.daldador.visibility;

/**
 * isVisible gates culling; setCulled receives the result of the frustum test.
 */
public interface ICullable extends IBoundable
{
	/**
	 * Is the object visible for the visibility update in frustum culling, etc...?
	 * @return true if the object is visible for the visibility update otherwise false
	 */
	public boolean isVisible();

	/**
	 * Is the object culled ?
	 * <br>The culled test is made during frustum culling. See <code>IBoundingVolume.insideFrustum()</code>
	 * @return true if the object is culled otherwise false.
	 * @see org.daldador.visibility.IBoundingVolume#insideFrustum(Frustum)
	 */
	public boolean isCulled();

	/**
	 * Set the culled object
	 * @param culled <code>true</code> if the object is culled, otherwise <code>false</code>
	 */
	public void setCulled(boolean culled);
}
