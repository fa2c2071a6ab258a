/*
 * Exercises the math types: converting pitch, yaw and roll to a quaternion and back, building a
 * Viewer's view matrix from its position and rotation, and null and zero-length cases of the small
 * value classes. The expected matrix and directions are worked out for a yaw of 90 degrees at
 * position (1, 2, 3).
 */
package org.daldador.math;

import static org.junit.jupiter.api.Assertions.*;

import org.daldador.camera.Viewer;
import org.junit.jupiter.api.Test;

class QuaternionTest
{
	@Test
	void pitchYawRollRoundTrip()
	{
		PitchYawRoll angles = new PitchYawRoll(0.3f, -1.2f, 0.5f);
		Quaternion4f q = angles.createQuaternion();
		assertEquals(new Vector3f(1, 0, 0), Vector3f.axisX);
		PitchYawRoll back = q.createPitchYawRoll(new PitchYawRoll());
		assertArrayEquals(angles.get(), back.get(), 1e-5f);
		// yaw of +-90 degrees: rounding must not give NaN
		assertEquals(1.5707964f, new PitchYawRoll(0.2f, 1.5707964f, 0f).createQuaternion().createPitchYawRoll(new PitchYawRoll()).getY(), 1e-3f);
	}

	@Test
	void viewerLookAtGivesViewMatrix()
	{
		Viewer viewer = new Viewer(null);
		Vector3f position = new Vector3f(1, 2, 3);
		viewer.setPosition(position);
		Quaternion4f yaw90 = new PitchYawRoll(0f, 1.5707964f, 0f).createQuaternion();
		viewer.setRotation(yaw90);
		Matrix16f view = viewer.lookAt();
		// Taking the array as four columns gives x' = 3 - z, y' = y - 2 and z' = x - 1, so the
		// position (1, 2, 3) itself maps to the origin.
		assertArrayEquals(new float[] {0, 0, 1, 0, 0, 1, 0, 0, -1, 0, 0, 0, 3, -2, -1, 1}, view.getArray(), 1e-6f);
		// getMatrix must fill in the same matrix that lookAt returns.
		assertArrayEquals(view.getArray(), viewer.getMatrix(new Matrix16f()).getArray(), 1e-6f);
		// the viewer looks down its -z axis, along getForward(), with getUp() up and getLeft() left
		assertArrayEquals(new float[] {0, 0, -1}, view.multiply(new Vector3f(), position.clone().add(yaw90.getForward())).get(), 1e-6f);
		assertArrayEquals(new float[] {0, 1, 0}, view.multiply(new Vector3f(), position.clone().add(yaw90.getUp())).get(), 1e-6f);
		assertArrayEquals(new float[] {-1, 0, 0}, view.multiply(new Vector3f(), position.clone().add(yaw90.getLeft())).get(), 1e-6f);
		// The sums above work on clones, so the vector passed to setPosition must still hold (1,
		// 2, 3).
		assertEquals(new Vector3f(1, 2, 3), position);
	}

	@Test
	void valuesTakeNullAndZeroVectors()
	{
		assertFalse(new Size(1, 2).equals(null));
		assertFalse(new Vector2f(1, 2).equals(null));
		assertFalse(new Vector2i(1, 2).equals(null));
		// Scaling a zero vector to length 2 must give the zero vector back.
		assertEquals(new Vector2f(0, 0), new Vector2f(0, 0).magnitude(2));
		assertEquals(new Vector3f(0, 0, 0), new Vector3f(0, 0, 0).magnitude(2));
	}
}
