package org.daldador.scene.picking;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.daldador.math.Area;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.daldador.scene.Scene;
import org.daldador.scene.target.jogl2.GLCanvas_jogl2;
import org.junit.jupiter.api.Test;

class DefaultPickingTest
{
	/** Draws one quad in the middle, named 7 when named is set, then one named 8 at each z of eight */
	static class QuadPicking extends DefaultPicking
	{
		/**
		 * When unset, the quad is drawn with an empty name stack and no hit is reported.
		 */
		boolean named = true;
		float[] eight = {};
		final List<String> results = new ArrayList<String>();
		
		public boolean pickEvent(IGLApi api, PickingEvent event, Area area) {return true;}
		public int getNameStackSize() {return 4;}
		public void renderObjects(IGLApi api)
		{
			IGL gl = api.getGL();
			gl.glInitNames();
			if(named)
			{
				// A name is pushed once, then glLoadName replaces the top entry.
				gl.glPushName(0);
				gl.glLoadName(7);
			}
			quad(gl, -2);
			if(eight.length > 0)
				gl.glLoadName(8);
			for(float z : eight)
				quad(gl, z);
		}
		static void quad(IGL gl, float z)
		{
			gl.glBegin(IGL.GL_QUADS);
			gl.glVertex(-0.5f, -0.5f, z); gl.glVertex(0.5f, -0.5f, z); gl.glVertex(0.5f, 0.5f, z); gl.glVertex(-0.5f, 0.5f, z);
			gl.glEnd();
		}
		public void processPicked(IGLApi api, PickingEvent event, Area area, List<int[]> hits)
		{
			// The expected results show one hit per event here, and the first entry of that hit is
			// the name.
			results.add(event + " " + hits.size() + " " + hits.get(0)[0]);
		}
		public void pickMissed(IGLApi api, PickingEvent event, Area area)
		{
			results.add(event + " missed");
		}
	}
		
	@Test
	void clickPicksTheNamedObject() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.JOGL2, false);
		// This target is made here but inited and shown only at the end, after its scene has taken
		// a pickable.
		ISceneTarget early = new GLCanvas_jogl2(GLTestSupport.APP);
		try
		{
			QuadPicking picking = new QuadPicking();
			GLTestSupport.inGL(target, api -> {
				((Scene)target.getScene()).addPickable(picking);
				return null;
			});
			// The middle hits the quad at z -2. (3, 3), near the corner, misses it.
			GLTestSupport.click(target, 60, 45);
			GLTestSupport.click(target, 3, 3);
			// Name 8 spans z -1.5 to -3: nearer than 7 at -2 by its near depth, farther by its far one
			picking.eight = new float[]{-1.5f, -3};
			GLTestSupport.click(target, 60, 45);
			// Near the eye the depth is below half the range, which a signed comparison puts behind 7
			picking.eight = new float[]{-0.15f};
			GLTestSupport.click(target, 60, 45);
			picking.eight = new float[0];
			picking.named = false;
			GLTestSupport.click(target, 60, 45);
			assertEquals(List.of("LeftClick 1 7", "LeftClick missed", "LeftClick 1 8", "LeftClick 1 8", "LeftClick missed"), picking.results);
			
			// A scene made with no target takes its pickable before the target inits it
			Scene scene = new GLTestSupport.TestScene();
			QuadPicking first = new QuadPicking();
			scene.addPickable(first);
			early.init(scene, null, null);
			GLTestSupport.show(early);
			GLTestSupport.click(early, 60, 45);
			assertEquals(List.of("LeftClick 1 7"), first.results);
		}
		finally
		{
			GLTestSupport.close(target);
			// getScene() is null when the test failed before early was inited.
			if(early.getScene() != null)
				GLTestSupport.close(early);
		}
	}
}
