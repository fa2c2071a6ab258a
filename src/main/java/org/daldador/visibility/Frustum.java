package org.daldador.visibility;

import org.daldador.math.Plane;

/**
 * The six planes of a view frustum, with normals pointing inside. The user fills the sides;
 * <code>sides[5]</code> is the near plane.
 */
public class Frustum
{
	/** The six sides of the frustum, the near plane last */
	public final Plane[] sides = new Plane[6];
}
