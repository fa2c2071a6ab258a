/*
 * Checks that FastVector.toArray, given a zero-length array, returns the elements in order. It
 * also checks that a ListIterator opened at size() walks back to the first element.
 */
package org.daldador.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListIterator;

import org.junit.jupiter.api.Test;

class FastVectorTest
{
	@Test
	void toArrayAndListIteratorFromTheEnd()
	{
		FastVector<String> vector = new FastVector<String>();
		vector.add("a");
		vector.add("b");
		String[] array = vector.toArray(new String[0]);
		assertArrayEquals(new String[] {"a", "b"}, array);
		ListIterator<String> it = vector.listIterator(vector.size());
		assertEquals("b", it.previous());
		assertEquals("a", it.previous());
		assertFalse(it.hasPrevious());
	}
}
