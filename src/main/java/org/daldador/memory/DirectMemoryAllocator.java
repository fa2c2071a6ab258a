package org.daldador.memory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * The allocator of the GL bindings: every buffer is newly allocated, direct and in native order.
 */
public class DirectMemoryAllocator implements IMemoryAllocator
{
	public static final DirectMemoryAllocator INSTANCE = new DirectMemoryAllocator();
	
	public final ByteBuffer newByteBuffer(int bytes)
	{
		// Native order, as GL reads it; a direct buffer's contents start at zero.
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}
	
	public final IntBuffer newIntBuffer(int ints)
	{
		// Four bytes per int, in native order.
		return newByteBuffer(4 * ints).asIntBuffer();
	}
}
