package org.daldador.camera;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import org.daldador.math.Vector3f;
import org.daldador.opengl.GLApiName;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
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
				position = GLTestSupport.inGL(target, api -> {
					camera.processInput(api, target.getScene().getInput());
					camera.update(100);
					return camera.getPosition(new Vector3f());
				});
			}
			// Walking speed 4 for 0.1 s along the view direction, -z
			assertEquals(0, position.getX());
			assertEquals(0, position.getY());
			assertEquals(-0.4f, position.getZ(), 1e-5f);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
}
