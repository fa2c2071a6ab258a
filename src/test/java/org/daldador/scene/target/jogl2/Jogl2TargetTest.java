/*
 * Runs both JOGL2 targets, the canvas from the launcher settings and a GLJPanel_jogl2, through the
 * same render checks. Also tests that a target inited with another target's GL api sees that
 * target's display lists. Pixels count from the bottom left of the 120 by 90 view.
 */
package org.daldador.scene.target.jogl2;

import static org.junit.jupiter.api.Assertions.*;

import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.GLTestSupport.TestScene;
import org.daldador.scene.ISceneTarget;
import org.junit.jupiter.api.Test;

class Jogl2TargetTest
{
	static void quad(IGL gl, float size, float z)
	{
		gl.glBegin(IGL.GL_QUADS);
		gl.glVertex(-size, -size, z); gl.glVertex(size, -size, z); gl.glVertex(size, size, z); gl.glVertex(-size, size, z);
		gl.glEnd();
	}
	
	@Test
	void sceneReshapesAndRendersEachFrame() throws Exception
	{
		for(ISceneTarget target : new ISceneTarget[]{GLTestSupport.open(GLApiName.JOGL2, false), GLTestSupport.open(new GLJPanel_jogl2(GLTestSupport.APP))})
		{
			try
			{
				TestScene scene = (TestScene)target.getScene();
				int[] pixels = GLTestSupport.inGL(target, api -> {
					IGL gl = api.getGL();
					gl.glColor(1, 1, 1);
					// A square 200 wide at z = -10 covers the whole view and forms the white
					// background behind the red square.
					quad(gl, 100, -10);
					gl.glColor(1, 0, 0);
					// Seen through the scene's perspective; GL would clip z = -2 with no projection
					quad(gl, 0.5f, -2);
					// Samples the centre, a point near the left edge, and (119, 89), the top right
					// pixel of the 120 by 90 view.
					return new int[]{GLTestSupport.rgb(api, 60, 45), GLTestSupport.rgb(api, 5, 45), GLTestSupport.rgb(api, 119, 89)};
				});
				assertArrayEquals(new int[]{0xff0000, 0xffffff, 0xffffff}, pixels);
				// The reshape must have set the viewport from the component's preferred size.
				assertEquals(GLTestSupport.WIDTH, scene.getViewport().width);
				assertEquals(GLTestSupport.HEIGHT, scene.getViewport().height);
				
				GLTestSupport.assertLoopRenders(target);
			}
			finally
			{
				GLTestSupport.close(target);
			}
		}
	}
	
	@Test
	void sharedContextSeesTheListsOfTheOther() throws Exception
	{
		ISceneTarget first = GLTestSupport.open(GLApiName.JOGL2, false);
		ISceneTarget second = new GLJPanel_jogl2(GLTestSupport.APP);
		try
		{
			int list = GLTestSupport.inGL(first, api -> api.getGL().glGenLists(1));
			// The third argument passes the first target's api. The list was made before the
			// second target existed, so seeing it requires a shared context.
			second.init(new TestScene(), null, first.getGLApi());
			GLTestSupport.show(second);
			assertEquals(true, GLTestSupport.inGL(second, api -> api.getGL().glIsList(list)));
		}
		finally
		{
			GLTestSupport.close(first);
			GLTestSupport.close(second);
		}
	}
}
