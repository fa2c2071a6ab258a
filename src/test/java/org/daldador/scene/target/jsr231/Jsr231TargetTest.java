/*
 * Renders through both JSR231 targets: the launcher picks GLJPanel_jsr231 when the lightweight
 * flag is set and GLCanvas_jsr231 otherwise. Checks drawing, viewport size, key input and the
 * rendering loop. A second test shows that targets inited with the first target's api can use a
 * display list it generated.
 */
package org.daldador.scene.target.jsr231;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.daldador.math.Matrix16f;
import org.daldador.math.Vector3f;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLU;
import org.daldador.opengl.helper.ShapeUtil;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.GLTestSupport.TestScene;
import org.daldador.scene.ISceneTarget;
import org.daldador.visibility.BoundingBox;
import org.junit.jupiter.api.Test;

class Jsr231TargetTest
{
	@Test
	void sceneRendersBoxAndSphereAndReadsKeys() throws Exception
	{
		for(boolean lightweight : new boolean[]{false, true})
		{
			ISceneTarget target = GLTestSupport.open(GLApiName.JSR231, lightweight);
			try
			{
				assertEquals(lightweight ? GLJPanel_jsr231.class : GLCanvas_jsr231.class, target.getClass());
				TestScene scene = (TestScene)target.getScene();
				// The launcher has already inited this target, so a second init must throw.
				assertThrows(RuntimeException.class, () -> target.init(new TestScene(), null, null));
				
				int[] pixels = GLTestSupport.inGL(target, api -> {
					IGL gl = api.getGL();
					IGLU glu = api.getGLU();
					gl.glColor(1, 1, 1);
					// A white box 200 by 200 at z -10 to -11 fills the view as the background.
					ShapeUtil.drawBox_Vtx(gl, new BoundingBox(new Vector3f(-100, -100, -11), new Vector3f(100, 100, -10)));
					gl.glColor(1, 0, 0);
					// The red box centred at (-0.6, 0, -2) and the blue sphere at (0.6, 0, -2) sit
					// either side of the centre, where (28, 45) and (92, 45) sample them. The
					// point (60, 80) samples the white above.
					ShapeUtil.drawBox_Vtx(gl, new BoundingBox(new Vector3f(-0.9f, -0.3f, -2.1f), new Vector3f(-0.3f, 0.3f, -1.9f)));
					gl.glColor(0, 0, 1);
					// The push and pop stop the sphere's translation from staying on the modelview
					// matrix.
					gl.glPushMatrix();
					gl.glMultMatrix(new Matrix16f().translate(new Vector3f(0.6f, 0, -2)));
					Object sphere = glu.gluNewQuadric();
					glu.gluSphere(sphere, 0.3, 16, 8);
					glu.gluDeleteQuadric(sphere);
					gl.glPopMatrix();
					return new int[]{GLTestSupport.rgb(api, 28, 45), GLTestSupport.rgb(api, 92, 45), GLTestSupport.rgb(api, 60, 80)};
				});
				assertArrayEquals(new int[]{0xff0000, 0x0000ff, 0xffffff}, pixels);
				assertEquals(GLTestSupport.WIDTH, scene.getViewport().width);
				assertEquals(GLTestSupport.HEIGHT, scene.getViewport().height);
				
				// The scene's input and a listener added through the target's drawable get the key
				Component c = (Component)target.getComponent().getAwtComponent();
				Set<Integer> keys = new HashSet<Integer>();
				((Jsr231SceneTarget<?>)target).addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent e) { keys.add(e.getKeyCode()); }
				});
				// A focus change still on its way resets the input, so the key is sent until it stays
				float pressed = 0;
				// Each try dispatches KEY_PRESSED on the AWT thread and then reads the scene's
				// input inside a render. There are at most 20 tries, ending once isKeyPressed
				// gives more than zero.
				for(int i = 0; i < 20 && pressed == 0; i++)
				{
					EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a')));
					pressed = GLTestSupport.inGL(target, api -> scene.getInput().isKeyPressed(KeyEvent.VK_A));
				}
				assertTrue(pressed > 0);
				// A set keeps no duplicates, so it holds VK_A once however many tries were needed.
				assertEquals(Set.of(KeyEvent.VK_A), keys);
				
				GLTestSupport.assertLoopRenders(target);
			}
			finally
			{
				GLTestSupport.close(target);
			}
		}
	}
	
	@Test
	void targetsMadeWithAnApiShareItsContext() throws Exception
	{
		ISceneTarget first = GLTestSupport.open(GLApiName.JSR231, false);
		ISceneTarget[] others = {new GLCanvas_jsr231(GLTestSupport.APP), new GLJPanel_jsr231(GLTestSupport.APP)};
		try
		{
			int list = GLTestSupport.inGL(first, api -> api.getGL().glGenLists(1));
			for(ISceneTarget other : others)
			{
				// Each other target gets the first target's api as its third argument, which the
				// assertion below expects to make it share that target's display lists.
				other.init(new TestScene(), null, first.getGLApi());
				GLTestSupport.show(other);
				assertEquals(true, GLTestSupport.inGL(other, api -> api.getGL().glIsList(list)));
			}
		}
		finally
		{
			GLTestSupport.close(first);
			for(ISceneTarget other : others)
				GLTestSupport.close(other);
		}
	}
}
