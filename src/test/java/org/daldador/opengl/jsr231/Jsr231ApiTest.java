/*
 * Checks that a Jsr231Api made with a null argument has no Cg context until cgCreateContext, then
 * compiles an ARBFP1 fragment program without error, and that an api made from it sees that
 * context.
 */
package org.daldador.opengl.jsr231;

import static org.junit.jupiter.api.Assertions.*;

import org.daldador.opengl.ICG;
import org.junit.jupiter.api.Test;

class Jsr231ApiTest
{
	@Test
	void cgMakesContextAndProgramOnTheStandIn()
	{
		Jsr231Api api = new Jsr231Api(null);
		ICG cg = api.getCG();
		assertFalse(cg.cgIsContext());
		assertTrue(cg.cgCreateContext());
		assertTrue(cg.cgIsContext());
		assertNotNull(cg.cgCreateProgram(ICG.CG_SOURCE, "float4 main() : COLOR { return 1; }", ICG.CG_PROFILE_ARBFP1, "main", null));
		assertEquals(ICG.CG_NO_ERROR, cg.cgGetError());
		// A second api sharing from the first uses its Cg context
		assertTrue(new Jsr231Api(null, api).getCG().cgIsContext());
	}
}
