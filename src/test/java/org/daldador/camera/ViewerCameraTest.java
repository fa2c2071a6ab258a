/*
 * Tests how ViewerCamera moves an attached Viewer: a key press through the real input path, speed
 * kept from one update to the next and decaying, the up key in FREE mode, a jump under gravity in
 * TERRAIN mode, and setPosition and setRotation held to NORMAL-mode bounds and a pitch limit. All
 * but the first test set the key flags and call update(ms) directly, with no scene target.
 */
package org.daldador.camera;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import org.daldador.camera.MovableBehavior.CameraMode;
import org.daldador.math.PitchYawRoll;
import org.daldador.math.Quaternion4f;
import org.daldador.math.Vector3f;
import org.daldador.opengl.GLApiName;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.daldador.terrain.ITerrain;
import org.daldador.visibility.BoundingBox;
import org.daldador.visibility.IBoundingVolume;
import org.junit.jupiter.api.Test;

class ViewerCameraTest
{
	@Test
	void pressedKeyMovesTheViewer() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.JOGL2, false);
		try
		{
			ViewerCamera camera = new ViewerCamera(target);
			camera.attachMovable(new Viewer(null));
			Component c = (Component)target.getComponent().getAwtComponent();
			Vector3f position = new Vector3f();
			// A focus change still on its way resets the input, so the key is sent until it moves the viewer
			for(int i = 0; i < 20 && position.getZ() == 0; i++)
			{
				EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED)));
				// Each attempt dispatches VK_UP on the event thread, then on the GL thread feeds
				// the scene's input to the camera and advances 100 ms.
				position = GLTestSupport.inGL(target, api -> {
					camera.processInput(api, target.getScene().getInput());
					camera.update(100);
					return camera.getPosition(new Vector3f());
				});
			}
			// Walking speed 4 for 0.1 s along the view direction, -z
			assertEquals(0, position.getX());
			assertEquals(0, position.getY());
			// Speed 4 for 0.1 s gives 0.4 along -z.
			assertEquals(-0.4f, position.getZ(), 1e-5f);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}

	@Test
	void speedIsKeptFromFrameToFrame()
	{
		// No scene target here: update works from the key flags alone, without processInput.
		ViewerCamera camera = new ViewerCamera(null);
		Viewer viewer = new Viewer(null);
		camera.attachMovable(viewer);
		// Released after one frame at walking speed 4: slowed by 1 - 20 * 0.02 each frame, then at rest
		camera.frontKey = true;
		camera.update(20);
		camera.frontKey = false;
		camera.update(20);
		// One frame at speed 4, then one frame slowed: 4 × (1 − 20 × 0.02) = 4 × 0.6 = 2.4.
		assertEquals(2.4f, viewer.getSpeed(new Vector3f()).getZ(), 1e-5f);
		for(int i = 0; i < 10; i++)
			camera.update(20);
		Vector3f rest = viewer.getPosition(new Vector3f());
		camera.update(20);
		// Ten more frames leave the viewer at rest; one more update must not move it.
		assertEquals(rest, viewer.getPosition(new Vector3f()));

		viewer.setSpeed(new Vector3f(0f, 0f, -100f));
		camera.update(0);
		// With 0 ms elapsed the speed still comes out halved, from -100 to -50.
		assertEquals(new Vector3f(0f, 0f, -50f), viewer.getSpeed(new Vector3f()));

		// In FREE mode the up key held 100 ms, then let go: the rise slows down and stops
		camera = new ViewerCamera(null);
		camera.attachMovable(viewer = new Viewer(null));
		// Five frames of 20 ms hold the up key for 100 ms.
		camera.upKey = true;
		for(int i = 0; i < 5; i++)
			camera.update(20);
		camera.upKey = false;
		for(int i = 0; i < 100; i++)
			camera.update(20);
		float y = viewer.getPosition(new Vector3f()).getY();
		for(int i = 0; i < 100; i++)
			camera.update(20);
		// After 100 frames without the key the height no longer changes and the vertical speed is
		// exactly 0.
		assertEquals(y, viewer.getPosition(new Vector3f()).getY());
		assertEquals(0f, viewer.getSpeed(new Vector3f()).getY());

		// On flat ground at 0, a jump at 3.5 rises and falls back under gravity
		camera = new ViewerCamera(null);
		// Standing on it at y = 1, half the box's height
		camera.attachMovable(viewer = new Viewer(BoundingBox.create(new Vector3f(), new Vector3f(1f, 2f, 1f))));
		// Ground is flat at height 0 everywhere, with bounds large enough to hold the viewer.
		camera.terrain = new ITerrain()
		{
			public float getHeight(Vector3f position) { return 0f; }
			public IBoundingVolume getBoundingVolume(int type) { return BoundingBox.create(new Vector3f(), new Vector3f(1000f, 1000f, 1000f)); }
		};
		camera.getBehavior().mode = CameraMode.TERRAIN;
		// One update before the jump sets the viewer on the ground at y = 1.
		camera.update(20);
		camera.jumpKey = true;
		camera.update(20);
		camera.jumpKey = false;
		float top = 0f;
		for(int i = 0; i < 60; i++)
		{
			camera.update(20);
			top = Math.max(top, viewer.getPosition(new Vector3f()).getY());
		}
		// The peak is about 0.69 above the standing height of 1; after 60 frames (1.2 s) the
		// viewer is back at 1.
		assertEquals(1.69f, top, 0.01f);
		assertEquals(1f, viewer.getPosition(new Vector3f()).getY());
	}

	@Test
	void setPositionAndRotationKeepTheModeLimits()
	{
		ViewerCamera camera = new ViewerCamera(null);
		Viewer viewer = new Viewer(null);
		camera.attachMovable(viewer);
		camera.getBehavior().mode = CameraMode.NORMAL;
		camera.getBehavior().bounds = BoundingBox.create(new Vector3f(), new Vector3f(10f, 10f, 10f));
		camera.getBehavior().maxAngleX = 0.5f;
		// The x of 20 is clamped to 5, while y 1 and z -3, which are inside the box, are kept.
		camera.setPosition(new Vector3f(20f, 1f, -3f));
		assertEquals(new Vector3f(5f, 1f, -3f), viewer.getPosition(new Vector3f()));
		// The pitch of 1 is clamped to maxAngleX 0.5, and the yaw of 0.2 is kept.
		camera.setRotation(new Vector3f(1f, 0.2f, 0f));
		PitchYawRoll angles = viewer.getRotation(new Quaternion4f()).createPitchYawRoll(new PitchYawRoll());
		assertEquals(0.5f, angles.getX(), 1e-5f);
		assertEquals(0.2f, angles.getY(), 1e-5f);
	}
}
