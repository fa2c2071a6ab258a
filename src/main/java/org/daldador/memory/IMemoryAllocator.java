package org.daldador.memory;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Allocates buffers that GL bindings accept: direct and in native byte order.
 */
public interface IMemoryAllocator
{
	/**
	 * Takes a count of bytes; newIntBuffer takes a count of ints.
	 */
	public ByteBuffer newByteBuffer(int bytes);
	
	public IntBuffer newIntBuffer(int ints);
}
