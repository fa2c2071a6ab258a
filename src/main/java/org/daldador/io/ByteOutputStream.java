package org.daldador.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * Writes bytes and shorts to an OutputStream in the given byte order. Nothing is buffered: every
 * value goes straight to the stream, so several ByteOutputStreams may write to the same one.
 */
public class ByteOutputStream
{
	private final OutputStream out;
	private final ByteOrder order;
	
	public ByteOutputStream(OutputStream out, ByteOrder order)
	{
		this.out = out;
		this.order = order;
	}
	
	public void writeByte(byte value) throws IOException
	{
		out.write(value);
	}
	
	public void writeShort(short value) throws IOException
	{
		// Reversed for little-endian, then always sent high byte first: 0x0102 goes out as 02 01.
		short v = (order == ByteOrder.BIG_ENDIAN)? value : Short.reverseBytes(value);
		out.write(v >> 8);
		out.write(v);
	}
	
	public void write(byte[] bytes, int offset, int length) throws IOException
	{
		out.write(bytes, offset, length);
	}
	
	/** Close the underlying OutputStream */
	public void close() throws IOException
	{
		// This also closes the shared stream for every other writer on it.
		out.close();
	}
}
