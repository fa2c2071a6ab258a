package org.daldador.memory;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Hands out direct, native-order buffers for one frame's drawing from one shared block. Buffers
 * handed out between two rewinds never overlap; rewind only lets the next buffers reuse the block
 * from its start, so buffers already handed out stay usable until then.
 */
public final class BufferPool
{
	private static ByteBuffer pool = DirectMemoryAllocator.INSTANCE.newByteBuffer(64 * 1024);
	private static int position = 0;
	
	private BufferPool()
	{
	}
	
	/** Takes bytes from the block, moving to a larger block when this one is full */
	private static synchronized ByteBuffer use(int bytes)
	{
		if (position + bytes > pool.capacity())
		{
			// Buffers handed out earlier keep the old block alive.
			pool = DirectMemoryAllocator.INSTANCE.newByteBuffer(Math.max(2 * pool.capacity(), bytes));
			position = 0;
		}
		ByteBuffer buffer = pool.duplicate();
		buffer.position(position).limit(position + bytes);
		// Each buffer starts on an 8-byte boundary, whatever the element type before it.
		position += (bytes + 7) & ~7;
		// slice resets the byte order to big-endian, so it is set again. Taking 12 bytes moves the
		// position by 16.
		return buffer.slice().order(pool.order());
	}
	
	public static FloatBuffer useFloatBuffer(int floats)
	{
		return use(4 * floats).asFloatBuffer();
	}
	
	public static ShortBuffer useShortBuffer(int shorts)
	{
		return use(2 * shorts).asShortBuffer();
	}
	
	public static synchronized void rewind()
	{
		position = 0;
	}
}
