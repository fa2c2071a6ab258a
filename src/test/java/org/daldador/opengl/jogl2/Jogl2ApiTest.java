/*
 * Tests Jogl2Api's Cg and GLU wrappers. The Cg part needs no window and compiles a small ARBFP1
 * fragment program. GLU scaling needs a current GL context, so it runs inside a JOGL2 target's
 * render.
 */
package org.daldador.opengl.jogl2;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;

import org.daldador.memory.DirectMemoryAllocator;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.ICG;
import org.daldador.opengl.IGL;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.junit.jupiter.api.Test;

class Jogl2ApiTest
{
	@Test
	void cgMakesContextAndProgramOnTheStandIn()
	{
		Jogl2Api api = new Jogl2Api(null);
		ICG cg = api.getCG();
		assertTrue(cg.cgCreateContext());
		assertTrue(cg.cgIsContext());
		assertNotNull(cg.cgCreateProgram(ICG.CG_SOURCE, "float4 main() : COLOR { return 1; }", ICG.CG_PROFILE_ARBFP1, "main", null));
		assertEquals(ICG.CG_NO_ERROR, cg.cgGetError());
		// A second api sharing from the first uses its Cg context
		assertTrue(new Jogl2Api(null, api).getCG().cgIsContext());
	}
	
	@Test
	void gluScalesImages() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.JOGL2, false);
		try
		{
			// A 2 by 2 RGBA image whose red byte is 200 in two pixels and 0 in the other two;
			// shrinking it to 1 by 1 averages it to (200 + 200 + 0 + 0) / 4 = 100.
			ByteBuffer in = DirectMemoryAllocator.INSTANCE.newByteBuffer(16).put(0, (byte)200).put(4, (byte)200);
			ByteBuffer out = DirectMemoryAllocator.INSTANCE.newByteBuffer(4);
			int error = GLTestSupport.inGL(target, api -> api.getGLU().gluScaleImage(IGL.GL_RGBA, 2, 2, IGL.GL_UNSIGNED_BYTE, in, 1, 1, IGL.GL_UNSIGNED_BYTE, out));
			assertEquals(0, error);
			assertEquals(100, out.get(0));
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
}
