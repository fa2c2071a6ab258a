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
import org.junit.jupiter.api.Test;

class DefaultPickingTest
{
	/** Draws one quad in the middle, named 7 when named is set */
	static class QuadPicking extends DefaultPicking
	{
		boolean named = true;
		final List<String> results = new ArrayList<String>();
		
		public boolean pickEvent(IGLApi api, PickingEvent event, Area area) {return true;}
		public int getNameStackSize() {return 4;}
		public void renderObjects(IGLApi api)
		{
			IGL gl = api.getGL();
			gl.glInitNames();
			if(named)
			{
				gl.glPushName(0);
				gl.glLoadName(7);
			}
			gl.glBegin(IGL.GL_QUADS);
			gl.glVertex(-0.5f, -0.5f, -2); gl.glVertex(0.5f, -0.5f, -2); gl.glVertex(0.5f, 0.5f, -2); gl.glVertex(-0.5f, 0.5f, -2);
			gl.glEnd();
		}
		public void processPicked(IGLApi api, PickingEvent event, Area area, List<int[]> hits)
		{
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
		try
		{
			QuadPicking picking = new QuadPicking();
			GLTestSupport.inGL(target, api -> {
				((Scene)target.getScene()).addPickable(picking);
				return null;
			});
			GLTestSupport.click(target, 60, 45);
			GLTestSupport.click(target, 3, 3);
			picking.named = false;
			GLTestSupport.click(target, 60, 45);
			assertEquals(List.of("LeftClick 1 7", "LeftClick missed", "LeftClick missed"), picking.results);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
}
