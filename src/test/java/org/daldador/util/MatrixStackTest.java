/*
 * Checks MatrixStack in four steps. A push over an empty top keeps top null, and multiply into a
 * null top stores a copy of the matrix. A pushed level compounds with the one below until it is
 * popped, and pop after clear throws IllegalStateException.
 */
package org.daldador.util;

import static org.junit.jupiter.api.Assertions.*;

import org.daldador.math.Matrix16f;
import org.daldador.math.Vector3f;
import org.junit.jupiter.api.Test;

class MatrixStackTest
{
	private static Vector3f origin(Matrix16f m)
	{
		// Transforms the zero vector, so the result is the matrix's translation.
		return m.multiply(new Vector3f(), new Vector3f());
	}

	@Test
	void pushMultiplyPop()
	{
		MatrixStack stack = new MatrixStack(1);
		stack.push();
		assertNull(stack.top());
		Matrix16f move = new Matrix16f().translate(new Vector3f(1, 2, 3));
		stack.multiply(move);
		assertNotSame(move, stack.top());
		stack.push();
		stack.multiply(move);
		assertEquals(new Vector3f(2, 4, 6), origin(stack.top()));
		stack.pop();
		assertEquals(new Vector3f(1, 2, 3), origin(stack.top()));
		stack.set(null);
		assertNull(stack.top());
		stack.clear();
		assertEquals(0, stack.depth());
		assertThrows(IllegalStateException.class, stack::pop);
	}
}
