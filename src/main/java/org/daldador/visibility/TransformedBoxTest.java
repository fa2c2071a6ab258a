package org.daldador.visibility;

import org.daldador.math.Matrix16f;
import org.daldador.math.Plane;
import org.daldador.math.Vector3f;

/**
 * Class for testing if a transformed box is inside a frustum.
 *
 */
final class TransformedBoxTest
{
	public final IBoundingVolume volume;
	public final Matrix16f matrix;

	public TransformedBoxTest(IBoundingVolume volume, Matrix16f matrix)
	{
		this.volume = volume;
		this.matrix = matrix;
	}
	
	public final boolean insideFrustum(Frustum frustum)
	{
		// The volume must be a BoundingBox, or the cast throws. The caller checks this with
		// instanceof.
		BoundingBox aabb = (BoundingBox)volume; // (assumed) axis-aligned box
		// Box center
		Vector3f center = aabb.getCenter(new Vector3f());
		// Half diagonal
		Vector3f extent = aabb.getSize(new Vector3f()).divide(2.0f);
		// Half extents
		float hcx = extent.getX();
		float hcy = extent.getY();
		float hcz = extent.getZ();

		// For each plane, pick the corner of the box farthest along
		// the plane's normal expressed in the box's local space.
		Vector3f localNormal = new Vector3f();
		Vector3f corner = new Vector3f();

		for (int i = 0; i < 6; ++i)
		{
			Plane plane = frustum.sides[i];
			Vector3f normal = plane.getNormal();

			// The normal is taken into the box's local space, so the corner can be chosen by sign
			// there.
			matrix.transformTransposed(localNormal, normal);

			corner.set(
					localNormal.getX() >= 0.0f ? hcx : -hcx,
					localNormal.getY() >= 0.0f ? hcy : -hcy,
					localNormal.getZ() >= 0.0f ? hcz : -hcz
			);
			
			// Transforms "halfBox" to global coordinates
			corner.add(center);
			// The chosen local corner is moved to world space before it is tested against the
			// world-space plane.
			matrix.multiply(corner, corner);

			// If even the farthest corner is on or behind a plane, the box is reported as outside.
			if(plane.distance(corner) <= 0.0f)
				// Box is outside for current plane
				return false;
		}
		return true;
	}
}
