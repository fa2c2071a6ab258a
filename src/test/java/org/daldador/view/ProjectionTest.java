/*
 * Checks the perspective and orthographic matrices against the gluPerspective and glOrtho
 * formulas, and checks that zoom rewrites the same array.
 */
package org.daldador.view;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProjectionTest
{
	@Test
	void perspectiveMatrixMatchesGluPerspectiveAndFollowsZoom()
	{
		PerspectiveProjection p = new PerspectiveProjection(90f, 2f, 1f, 3f);
		float[] m = p.getProjectionMatrix().getArray();
		// With fovY 90, aspect 2, near 1 and far 3: 1 / 2 = 0.5, (3 + 1) / (1 - 3) = -2, and 2 * 3
		// * 1 / (1 - 3) = -3.
		assertArrayEquals(new float[] {0.5f, 0, 0, 0, 0, 1, 0, 0, 0, 0, -2, -1, 0, 0, -3, 0}, m, 1e-6f);
		p.setZoom(2f / 3f); // fovY 60
		assertSame(m, p.getProjectionMatrix().getArray());
		assertEquals(1.7320508f, m[5], 1e-5f);
	}

	@Test
	void orthographicMatrixMatchesGlOrthoAndFollowsZoom()
	{
		Projection projection = new Projection();
		assertNull(projection.getProjectionMatrix());
		projection.setOrthographic(-2f, 2f, -1f, 3f, 1f, 3f);
		float[] m = projection.getOrthographicMatrix().getArray();
		assertSame(m, projection.getProjectionMatrix().getArray());
		// The values are 2 / 4 = 0.5 on x and y, -2 / 2 = -1 on z, and ty = -(3 - 1) / 4 = -0.5,
		// tz = -(3 + 1) / 2 = -2.
		assertArrayEquals(new float[] {0.5f, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, -1, 0, 0, -0.5f, -2, 1}, m, 1e-6f);
		projection.getOrthographicProjection().setZoom(0.5f);
		projection.getProjectionMatrix();
		// Zoom 0.5 doubles the x scale but leaves the z scale alone.
		assertEquals(1f, m[0], 1e-6f);
		assertEquals(-1f, m[10], 1e-6f);
	}
}
