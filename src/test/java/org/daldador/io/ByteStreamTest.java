/*
 * Checks that ByteOutputStream writes in the byte order it is given and that ByteInputStream reads
 * both orders back from a file. Reads and skips that would run past the end throw EOFException.
 */
package org.daldador.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ByteStreamTest
{
	@Test
	void byteOrdersExactSkipAndEndOfFile(@TempDir Path dir) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ByteOutputStream out = new ByteOutputStream(bytes, ByteOrder.LITTLE_ENDIAN);
		out.writeShort((short)0x1234);
		// Two writers share one buffer: little endian writes 34 12, big endian writes 12 34.
		new ByteOutputStream(bytes, ByteOrder.BIG_ENDIAN).writeShort((short)0x1234);
		out.write("DDS xyz".getBytes(), 0, 7);
		assertArrayEquals(new byte[] {0x34, 0x12, 0x12, 0x34, 'D', 'D', 'S', ' ', 'x', 'y', 'z'}, bytes.toByteArray());

		Path file = dir.resolve("data");
		Files.write(file, bytes.toByteArray());
		Stream stream = new Stream(file.toString());
		// The file name "data" has no dot, so its extension is empty.
		assertEquals("", stream.getExtension());

		ByteInputStream in = new ByteInputStream(stream, ByteOrder.BIG_ENDIAN);
		in.open();
		// Bytes 34 12 12 34 read big endian give 0x34121234.
		assertEquals(0x34121234, in.readInt());
		assertEquals("DDS ", in.readString(4));
		in.skip(1);
		// After 4 + 4 bytes and a skip of 1, only "yz" remain, so reading 3 bytes throws instead
		// of returning fewer.
		assertThrows(EOFException.class, () -> in.read(new byte[3]));
		in.close();

		// Without an order, 34 12 reads as 0x1234, so little endian is the default; skipping 10 of
		// the 9 bytes left throws.
		ByteInputStream little = new ByteInputStream(stream);
		little.open();
		assertEquals((short)0x1234, little.readShort());
		assertThrows(EOFException.class, () -> little.skip(10));
		little.close();
	}
}
