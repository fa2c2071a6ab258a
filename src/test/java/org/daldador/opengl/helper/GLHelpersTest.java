/*
 * Renders with the helper classes into one JOGL2 scene target that all tests share, opened before
 * them and closed after them. Each test does its GL work inside the target's next render through
 * GLTestSupport.inGL, starting from reset(), and then reads pixels of the 120 by 90 screenshot.
 * Pixels count from the bottom left, so with identity matrices (60, 45) is the centre and x = 30
 * is normalised x -0.5.
 */
package org.daldador.opengl.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.daldador.math.Matrix16f;
import org.daldador.math.Vector3f;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.daldador.texture.ITexture;
import org.daldador.visibility.BoundingBox;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GLHelpersTest
{
	static ISceneTarget target;
	
	@BeforeAll
	static void open() throws Exception
	{
		target = GLTestSupport.open(GLApiName.JOGL2, false);
	}
	
	@AfterAll
	static void close() throws Exception
	{
		GLTestSupport.close(target);
	}
	
	/** Identity matrices, white background */
	static IGL reset(IGLApi api)
	{
		IGL gl = api.getGL();
		gl.glMatrixMode(IGL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(IGL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glColor(1, 1, 1);
		// A 2 by 2 box around the origin fills the whole square from -1 to 1, so every pixel not
		// drawn later stays white.
		ShapeUtil.drawBox_Vtx(gl, BoundingBox.create(new Vector3f(), new Vector3f(2, 2, 1)));
		return gl;
	}
	
	@Test
	void shapesShowInScreenshot() throws Exception
	{
		int[] rgb = GLTestSupport.inGL(target, api -> {
			IGL gl = reset(api);
			gl.glColor(1, 0, 0);
			// Red box at (-0.5, 0.5), which lands around pixel (30, 67), the first sample.
			ShapeUtil.drawBox_Vtx(gl, BoundingBox.create(new Vector3f(-0.5f, 0.5f, 0), new Vector3f(0.4f, 0.4f, 0.4f)));
			gl.glColor(0, 1, 0);
			ShapeUtil.drawSphere_Vtx(gl, 0.2f, new Vector3f(0.5f, 0.5f, 0), 12, 12);
			gl.glLoadMatrix(new Matrix16f().translate(new Vector3f(-0.5f, -0.6f, 0)));
			gl.glRotate(-90, 1, 0, 0);
			gl.glColor(0, 0, 1);
			ShapeUtil.drawCylinder(api, 6914, 0.2f, 0.2f, 0.5f, 12, 2);
			gl.glLoadMatrix(new Matrix16f().translate(new Vector3f(0.3f, -0.5f, 0)));
			ShapeUtil.drawAxisSystem_Line(api, 0.4f, 3);
			// The samples are the box, the sphere and the cylinder, then (90, 22), which is
			// normalised (0.5, -0.5) on the axis system's x line, and (78, 33) on its y line, and
			// finally the empty centre.
			return new int[]{GLTestSupport.rgb(api, 30, 67), GLTestSupport.rgb(api, 90, 67), GLTestSupport.rgb(api, 30, 29),
					GLTestSupport.rgb(api, 90, 22), GLTestSupport.rgb(api, 78, 33), GLTestSupport.rgb(api, 60, 45)};
		});
		assertArrayEquals(new int[]{0xff0000, 0x00ff00, 0x0000ff, 0xff0000, 0x00ff00, 0xffffff}, rgb);
	}
	
	@Test
	void axisArrowsHaveTheirAxisColour() throws Exception
	{
		boolean[] seen = GLTestSupport.inGL(target, api -> {
			IGL gl = reset(api);
			// Oblique view: x to the right, y up, z down to the left
			Matrix16f oblique = new Matrix16f();
			// Entries 8 and 9 are the top two rows of the third column, so each z adds -0.5 z to
			// both x and y, which sends the z axis down to the left.
			oblique.getArray()[8] = oblique.getArray()[9] = -0.5f;
			gl.glLoadMatrix(oblique);
			ShapeUtil.drawAxisSystem_Arrow(api, 0.8f);
			// A normalised point (u, v) lands at pixel ((u + 1) * 60, (v + 1) * 45), so the
			// midpoints fall at (84, 45), (60, 63) and (48, 36). seen() compares 0xBBGGRR values,
			// so 0x0000ff stands for red.
			ITexture screen = ViewHelper.takeScreenshot(api);
			// Half way along each arrow: x at (0.4, 0), y at (0, 0.4), z at (-0.2, -0.2)
			return new boolean[]{seen(screen, 0x0000ff, 84, 45), seen(screen, 0x00ff00, 60, 63), seen(screen, 0xff0000, 48, 36)};
		});
		assertArrayEquals(new boolean[]{true, true, true}, seen);
	}
	
	@Test
	void yPlaneRectanglesAreLitFromAbove() throws Exception
	{
		int[] rgb = GLTestSupport.inGL(target, api -> {
			IGL gl = reset(api);
			// Turned so +y faces the viewer, where GL_LIGHT0 shines from by default
			gl.glRotate(90, 1, 0, 0);
			gl.glEnable(0x0B50);// GL_LIGHTING
			gl.glEnable(0x4000);// GL_LIGHT0
			ShapeUtil.drawRectangle_YPlane_VtxUvNrm(gl, 0.8f, 0.8f, 1, 1);
			ShapeUtil.drawRectangle_YPlane_VtxUvNrm(gl, 0.8f, 0.8f, 1, 1, new Vector3f(-0.9f, 0, 0));
			gl.glDisable(0x4000);
			gl.glDisable(0x0B50);
			return new int[]{GLTestSupport.rgb(api, 84, 27), GLTestSupport.rgb(api, 30, 27)};
		});
		// Lit head-on: global ambient 0.2 * 0.2 plus diffuse 0.8 of the default material
		assertTrue((rgb[0] & 0xff) > 0xc0 && (rgb[1] & 0xff) > 0xc0, Integer.toHexString(rgb[0]) + " " + Integer.toHexString(rgb[1]));
	}
	
	/** Whether the colour (0xBBGGRR, as the screenshot gives it) is within two pixels of x, y */
	static boolean seen(ITexture screen, int bgr, int x, int y)
	{
		// Scans the 5 by 5 block around (x, y), so a line that is one or two pixels away from the
		// computed point still counts.
		for(int i = -2; i <= 2; i++)
			for(int j = -2; j <= 2; j++)
				if((screen.getColor(x + i, y + j) & 0xffffff) == bgr)
					return true;
		return false;
	}
	
	@Test
	void displayListRecordsOnceAndReplays() throws Exception
	{
		AtomicInteger calls = new AtomicInteger();
		// The lambda counts how often its drawing actually runs. Its 1 by 1 box covers the centre
		// pixel (60, 45).
		DisplayListHelper helper = new DisplayListHelper(api -> {
			calls.incrementAndGet();
			api.getGL().glColor(1, 0, 0);
			ShapeUtil.drawBox_Vtx(api.getGL(), BoundingBox.create(new Vector3f(), new Vector3f(1, 1, 0)));
		});
		// The second render first paints the white background again, so a red centre both times
		// together with a single call shows that the recorded list was replayed.
		int[] rgb = GLTestSupport.inGL(target, api -> {
			reset(api);
			helper.renderInDL(api);
			int first = GLTestSupport.rgb(api, 60, 45);
			reset(api);
			helper.renderInDL(api);
			return new int[]{first, GLTestSupport.rgb(api, 60, 45)};
		});
		assertArrayEquals(new int[]{0xff0000, 0xff0000}, rgb);
		assertEquals(1, calls.get());
		assertEquals(false, GLTestSupport.inGL(target, api -> {
			helper.release(api);
			return api.getGL().glIsList(1);
		}));
	}
	
	@Test
	void runInContextOutsideTheCallback() throws Exception
	{
		String[] version = new String[1];
		// runInContext is called from the test thread, not from a render, so it has to make the
		// context current itself for glGetString to return a version such as "2.1".
		new GLContextHelper(target.getGLApi(), api -> version[0] = api.getGL().glGetString(IGL.GL_VERSION)).runInContext();
		assertTrue(version[0].matches("\\d\\.\\d.*"), version[0]);
		// A failing action leaves the context released, so it can be made current again
		GLContextHelper failing = new GLContextHelper(target.getGLApi(), api -> {throw new IllegalStateException("action");});
		// The second call can only fail with the action's own exception if the first call released
		// the context.
		assertEquals("action", assertThrows(IllegalStateException.class, failing::runInContext).getMessage());
		assertEquals("action", assertThrows(IllegalStateException.class, failing::runInContext).getMessage());
	}
}
