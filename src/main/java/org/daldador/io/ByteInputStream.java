package org.daldador.io;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads bytes, shorts, ints and strings from a Stream in the given byte order, little-endian by
 * default. Every read fills its whole value or throws EOFException.
 */
public class ByteInputStream
{
	private final Stream stream;
	private final ByteOrder order;
	/**
	 * Null until open is called, so any read before it throws NullPointerException.
	 */
	private DataInputStream in;
	
	public ByteInputStream(Stream stream)
	{
		this(stream, ByteOrder.LITTLE_ENDIAN);
	}
	
	public ByteInputStream(Stream stream, ByteOrder order)
	{
		this.stream = stream;
		this.order = order;
	}
	
	/** Open the stream; reads are buffered */
	public void open() throws IOException
	{
		in = new DataInputStream(new BufferedInputStream(stream.openStream()));
	}
	
	/** Close the stream through Stream.closeStream */
	public void close() throws IOException
	{
		stream.closeStream();
	}
	
	public byte readByte() throws IOException
	{
		return in.readByte();
	}
	
	public short readShort() throws IOException
	{
		short value = in.readShort();
		// DataInputStream always reads big-endian, so other orders swap: bytes 01 02 read as
		// 0x0102 and come back as 0x0201 (513).
		return (order == ByteOrder.BIG_ENDIAN)? value : Short.reverseBytes(value);
	}
	
	public int readInt() throws IOException
	{
		int value = in.readInt();
		return (order == ByteOrder.BIG_ENDIAN)? value : Integer.reverseBytes(value);
	}
	
	/** Read length bytes as an ISO-8859-1 string */
	public String readString(int length) throws IOException
	{
		// A length of zero gives an empty string. ISO-8859-1 maps each byte to one char, so the
		// string has exactly length chars.
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}
	
	/** Fill the whole array, or throw EOFException */
	public void read(byte[] bytes) throws IOException
	{
		in.readFully(bytes);
	}
	
	/**
	 * Skip exactly count bytes, or throw EOFException. The bytes are read, because a file stream
	 * skips past its end without complaint.
	 */
	public void skip(long count) throws IOException
	{
		for(long i = 0; i < count; i++)
		{
			in.readByte();
		}
	}
	
	/** Return all the bytes left in the stream */
	public byte[] readFully() throws IOException
	{
		// An empty array when the stream is already at its end.
		return in.readAllBytes();
	}
}
