/*
 * Tests the LWJGL scene target: drawing a textured box and picking it by clicks, launching a
 * GLFrame whose run() starts rendering, the counts that IGL passes for element drawing and the
 * select buffer, GLU quadric draw styles, and list sharing between two canvases. natives() skips
 * every test unless LWJGL's native library for this CPU is in the directory named by
 * org.lwjgl.librarypath. Most tests open their own target, do their GL work in one render through
 * GLTestSupport.inGL, and close the target in a finally block.
 */
package org.daldador.scene.target.lwjgl;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.daldador.application.desktop.GLFrame;
import org.daldador.application.desktop.Launcher;
import org.daldador.application.desktop.LauncherSettings;
import org.daldador.math.Area;
import org.daldador.math.Vector3f;
import org.daldador.memory.BufferPool;
import org.daldador.memory.DirectMemoryAllocator;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLU;
import org.daldador.opengl.helper.ShapeUtil;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.GLTestSupport.TestScene;
import org.daldador.scene.ISceneTarget;
import org.daldador.scene.picking.DefaultPicking;
import org.daldador.scene.picking.PickingEvent;
import org.daldador.texture.TextureLoader;
import org.daldador.texture.TextureParam;
import org.daldador.texture.format.TextureRGBA;
import org.daldador.visibility.BoundingBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LwjglTargetTest
{
	/**
	 * Lies on the view axis at z -3, so it covers the centre pixel (60, 45) that the first test
	 * samples and clicks.
	 */
	static final BoundingBox BOX = BoundingBox.create(new Vector3f(0, 0, -3), new Vector3f(1, 1, 1));
	/**
	 * Drawn only in select mode, where its hit records count and not its pixels.
	 */
	static final BoundingBox UNIT = BoundingBox.create(new Vector3f(), new Vector3f(1, 1, 1));
	/** Kept here since GL writes into it until GL_RENDER is set again */
	static final IntBuffer SELECT = DirectMemoryAllocator.INSTANCE.newIntBuffer(8);
	
	/** LWJGL 2.9.3 ships Linux natives for x86 and x86-64 only */
	@BeforeAll
	static void natives()
	{
		String arch = System.getProperty("os.arch");
		boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
		String lib = System.mapLibraryName(x64 ? "lwjgl64" : "lwjgl");
		// assumeTrue marks the tests as skipped, not failed, when the CPU does not match or the
		// library file is absent. On amd64 Linux, for example, the file sought is liblwjgl64.so.
		assumeTrue((x64 || arch.matches("i[3-6]86|x86")) && new File(System.getProperty("org.lwjgl.librarypath", ""), lib).isFile());
	}
	
	/** Identity matrices and a white background */
	static IGL reset(IGLApi api)
	{
		IGL gl = api.getGL();
		gl.glMatrixMode(IGL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(IGL.GL_MODELVIEW);
		gl.glColor(1, 1, 1);
		ShapeUtil.drawBox_Vtx(gl, BoundingBox.create(new Vector3f(), new Vector3f(2, 2, 1)));
		return gl;
	}
		
	@Test
	void sceneRendersTexturedBoxAndPicksIt() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.LWJGL, false);
		try
		{
			assertInstanceOf(GLCanvas_lwjgl.class, target);
			TestScene scene = (TestScene)target.getScene();
			List<String> picked = new ArrayList<String>();
			DefaultPicking picking = new DefaultPicking() {
				public boolean pickEvent(IGLApi api, PickingEvent event, Area area) {return true;}
				public int getNameStackSize() {return 4;}
				// Name 5 is pushed before BOX is drawn, so the first int that processPicked
				// records from the hit should read 5.
				public void renderObjects(IGLApi api) {api.getGL().glInitNames(); api.getGL().glPushName(5); ShapeUtil.drawBox_Vtx(api.getGL(), BOX);}
				public void processPicked(IGLApi api, PickingEvent event, Area area, List<int[]> hits) {picked.add(event + " " + hits.get(0)[0]);}
				public void pickMissed(IGLApi api, PickingEvent event, Area area) {picked.add(event + " missed");}
			};
			// Four pixels of RGBA bytes (0, 255, 0, 255), since -1 is 255 as an unsigned byte, so
			// the texture is opaque green.
			byte[] green = {0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1};
			int[] rgb = GLTestSupport.inGL(target, api -> {
				IGL gl = api.getGL();
				// The green pixel expected below relies on this texture still being bound when the
				// textured box is drawn.
				new TextureLoader(api).loadTexture2D(new TextureRGBA(2, 2, ByteBuffer.wrap(green)), new TextureParam());
				gl.glColor(1, 1, 1);
				// A white box 100 by 100 at z -60, behind BOX, gives the background sampled at (5,
				// 5).
				ShapeUtil.drawBox_Vtx(gl, BoundingBox.create(new Vector3f(0, 0, -60), new Vector3f(100, 100, 1)));
				gl.glEnable(IGL.GL_TEXTURE_2D);
				ShapeUtil.drawBox_VtxUv(gl, BOX, null);
				gl.glDisable(IGL.GL_TEXTURE_2D);
				// Added inside the render, so the clicks below find it: the first hits the box at
				// the centre, and the second misses near the corner at (3, 3).
				scene.addPickable(picking);
				return new int[]{GLTestSupport.rgb(api, 60, 45), GLTestSupport.rgb(api, 5, 5)};
			});
			assertArrayEquals(new int[]{0x00ff00, 0xffffff}, rgb);
			assertEquals(GLTestSupport.WIDTH, scene.getViewport().width);
			
			GLTestSupport.click(target, 60, 45);
			GLTestSupport.click(target, 3, 3);
			assertEquals(List.of("LeftClick 5", "LeftClick missed"), picked);
			
			GLTestSupport.assertLoopRenders(target);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
	
	@Test
	void launchShowsGLFrameWithLwjglCanvas() throws Exception
	{
		GLFrame frame = (GLFrame)Launcher.launch(new LauncherSettings(GLApiName.LWJGL).setGLScene(TestScene.class).setGLApplication(GLFrame.class));
		try
		{
			frame.run();
			ISceneTarget target = frame.getSceneTarget();
			assertInstanceOf(GLCanvas_lwjgl.class, target);
			// run() alone starts the loop
			TestScene scene = (TestScene)target.getScene();
			// Polls up to 500 times, 10 ms apart, which is about five seconds, for ten renders.
			for(int i = 0; i < 500 && scene.renders < 10; i++)
				Thread.sleep(10);
			assertTrue(scene.renders >= 10, "renders " + scene.renders);
			// inGL works on the loop that run() started, and its finally block stops that loop
			// before the frame is disposed.
			assertNotNull(GLTestSupport.inGL(target, api -> api.getGL().glGetString(IGL.GL_VERSION)));
		}
		finally
		{
			EventQueue.invokeAndWait(frame::dispose);
		}
	}
	
	@Test
	void drawElementsAndSelectBufferTakeTheCountsGiven() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.LWJGL, false);
		try
		{
			int[] result = GLTestSupport.inGL(target, api -> {
				IGL gl = reset(api);
				// Left half in the first six indices, right half in the next six
				FloatBuffer vertices = BufferPool.useFloatBuffer(24).put(new float[]{-1, -1, 0, 0, -1, 0, 0, 1, 0, -1, 1, 0, 0, -1, 0, 1, -1, 0, 1, 1, 0, 0, 1, 0});
				// After the put, rewind() leaves position 0 and limit 12. The assertion later
				// expects glDrawElements to leave both unchanged.
				ShortBuffer indices = BufferPool.useShortBuffer(12).put(new short[]{0, 1, 2, 0, 2, 3, 4, 5, 6, 4, 6, 7}).rewind();
				gl.glColor(1, 0, 0);
				gl.glEnableClientState(IGL.GL_VERTEX_ARRAY);
				gl.glVertexPointer(3, IGL.GL_FLOAT, 0, vertices.rewind());
				// A count of 6 draws only the two left triangles, so pixel (30, 45) at x -0.5
				// turns red while (90, 45) at x 0.5 stays white, although the buffer holds 12
				// indices.
				gl.glDrawElements(IGL.GL_TRIANGLES, 6, IGL.GL_UNSIGNED_SHORT, indices);
				gl.glDisableClientState(IGL.GL_VERTEX_ARRAY);
				
				// Two hits need 8 ints: with a size of 4 the select buffer overflows
				gl.glSelectBuffer(4, SELECT);
				gl.glRenderMode(IGL.GL_SELECT);
				gl.glInitNames();
				gl.glPushName(1);
				ShapeUtil.drawBox_Vtx(gl, UNIT);
				// Loading a new name after a hit closes the first record, so drawing UNIT again
				// makes the second.
				gl.glLoadName(2);
				ShapeUtil.drawBox_Vtx(gl, UNIT);
				// Going back to GL_RENDER returns the hit count, or -1 when the select buffer
				// overflowed, as the assertion expects.
				return new int[]{GLTestSupport.rgb(api, 30, 45), GLTestSupport.rgb(api, 90, 45), gl.glRenderMode(IGL.GL_RENDER), indices.position(), indices.limit()};
			});
			assertArrayEquals(new int[]{0xff0000, 0xffffff, -1, 0, 12}, result);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
	
	@Test
	void quadricsDrawWithTheStyleOfTheirHandle() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.LWJGL, false);
		try
		{
			int[] rgb = GLTestSupport.inGL(target, api -> {
				IGL gl = reset(api);
				IGLU glu = api.getGLU();
				Object quad = glu.gluNewQuadric();
				gl.glColor(1, 0, 0);
				// A red sphere of radius 0.5, drawn in GLU's default fill style, covers both
				// sample points at first.
				glu.gluSphere(quad, 0.5, 16, 16);
				// GLU_SILHOUETTE: only the rim of the disk
				glu.gluQuadricDrawStyle(quad, 100013);
				gl.glColor(0, 0, 1);
				// In silhouette only the disk's rim at radius 0.9 is drawn, so the red near the
				// centre survives.
				glu.gluDisk(quad, 0, 0.9, 16, 1);
				// GLU_FILL: the quarter from +y to +x
				glu.gluQuadricDrawStyle(quad, 100012);
				gl.glColor(0, 1, 0);
				// (65, 50) lies at normalised (0.08, 0.11), inside this quarter, and turns green.
				// (55, 50) at x -0.08 lies outside it and stays red.
				glu.gluPartialDisk(quad, 0, 0.5, 16, 1, 0, 90);
				glu.gluDeleteQuadric(quad);
				return new int[]{GLTestSupport.rgb(api, 55, 50), GLTestSupport.rgb(api, 65, 50)};
			});
			assertArrayEquals(new int[]{0xff0000, 0x00ff00}, rgb);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
	
	@Test
	void canvasMadeFromAnotherSharesItsLists() throws Exception
	{
		ISceneTarget first = GLTestSupport.open(GLApiName.LWJGL, false);
		ISceneTarget second = new GLCanvas_lwjgl(GLTestSupport.APP);
		try
		{
			int list = GLTestSupport.inGL(first, api -> api.getGL().glGenLists(1));
			// The third argument is the first target's api, so the second target's context is
			// expected to share the list made before it was shown.
			second.init(new TestScene(), null, first.getGLApi());
			GLTestSupport.show(second);
			boolean shared = GLTestSupport.inGL(second, api -> api.getGL().glIsList(list));
			assertTrue(shared);
		}
		finally
		{
			GLTestSupport.close(first);
			GLTestSupport.close(second);
		}
	}
}
