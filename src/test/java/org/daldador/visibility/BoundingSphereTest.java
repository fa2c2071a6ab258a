/*
 * Checks BoundingSphere on spheres along the x axis. concatenate must give the smallest sphere
 * holding both inputs, and transform must move the centre and scale the radius by the matrix's
 * size. limitInVolume must pull outside points onto the surface.
 */
package org.daldador.visibility;

import static org.junit.jupiter.api.Assertions.*;

import org.daldador.math.Matrix16f;
import org.daldador.math.Vector3f;
import org.junit.jupiter.api.Test;

class BoundingSphereTest
{
	private static BoundingSphere sphere(float x, float r)
	{
		return new BoundingSphere(new Vector3f(x, 0, 0), r);
	}

	private static void assertSphere(float x, float r, BoundingSphere s)
	{
		assertEquals(new Vector3f(x, 0, 0), s.getCenter());
		assertEquals(r, s.getRadius(), 1e-6f);
	}

	@Test
	void concatenateEnclosesBoth()
	{
		// The spans [-1, 1] and [3, 5] join into [-1, 5]: centre 2, radius 3.
		assertSphere(2, 3, BoundingSphere.create().concatenate(sphere(0, 1), sphere(4, 1)));
		assertSphere(0.5f, 2.5f, BoundingSphere.create().concatenate(sphere(0, 2), sphere(2, 1)));
		assertSphere(1.5f, 2.5f, BoundingSphere.create().concatenate(sphere(0, 1), sphere(2, 2)));
		// A sphere that already holds the other comes back unchanged.
		assertSphere(0, 3, BoundingSphere.create().concatenate(sphere(0, 3), sphere(1, 1)));
		assertSphere(1, 3, BoundingSphere.create().concatenate(sphere(0, 1), sphere(1, 3)));
		BoundingSphere a = sphere(0, 1);
		BoundingSphere copy = BoundingSphere.create().set(a);
		// The result may also be an input, and a stays as it was, so changing the copy does not
		// reach it.
		assertSphere(2, 3, copy.concatenate(copy, sphere(4, 1)));
		assertSphere(0, 1, a);
	}

	@Test
	void transformKeepsTheRadius()
	{
		// a half turn about the (1, -1, 0) axis
		Matrix16f halfTurn = new Matrix16f();
		float[] m = halfTurn.getArray();
		m[0] = 0; m[1] = -1; m[4] = -1; m[5] = 0; m[10] = -1;
		BoundingSphere turned = BoundingSphere.create().transform(sphere(2, 1), halfTurn);
		// The point (2, 0, 0) lands on (0, -2, 0).
		assertEquals(new Vector3f(0, -2, 0), turned.getCenter());
		assertEquals(1, turned.getRadius(), 1e-6f);
		// a mirror that doubles the size
		Matrix16f mirror = new Matrix16f();
		mirror.getArray()[0] = mirror.getArray()[5] = mirror.getArray()[10] = -2;
		// Scaling by -2 on every axis moves the centre to -4 and gives the positive radius 2.
		assertSphere(-4, 2, BoundingSphere.create().transform(sphere(2, 1), mirror));
	}

	@Test
	void limitInVolumeBringsOutsidePointsToTheSurface()
	{
		assertEquals(new Vector3f(2, 0, 0), sphere(0, 2).limitInVolume(new Vector3f(4, 0, 0)));
		assertEquals(new Vector3f(1, 0, 0), sphere(0, 2).limitInVolume(new Vector3f(1, 0, 0)));
	}
}
