/*
 * DXT5 texture with 16-byte blocks whose first 8 bytes hold alpha, read through Dds; swapTileA
 * flips the alpha indices when swap runs.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

import org.daldador.texture.Dds;

/**
 * Compressed texture DXT5 with alpha support.
 */
public class TextureDXT5 extends CompressedTexture
{
	public TextureDXT5(int width, int height, int numMipmaps, ByteBuffer pixels)
	{
		super(width, height, 4, numMipmaps, 16, pixels);
	}
	public CompressedTexture clone()
	{
		TextureDXT5 clone = new TextureDXT5(width, height, numMipmaps, ByteBuffer.wrap(new byte[pixels.capacity()]));
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	protected int getTileTexelA(byte[] data, int base, int x, int y)
	{
		return Dds.getTileTexelA_DXT5(data, base, x, y);
	}
	protected void swapTileA(byte[] data, int base, int wTile)
	{
		// Skips the two alpha endpoint bytes; the next 6 bytes hold 48 bits of 3-bit indices, 12
		// bits per texel row.
		base += 2;
		
		int b00 = (data[base + 0] & 0x0F);
		int b01 = (data[base + 0] & 0xF0) >> 4;
		int b02 = (data[base + 1] & 0x0F);
		int b03 = (data[base + 1] & 0xF0) >> 4;
		int b04 = (data[base + 2] & 0x0F);
		int b05 = (data[base + 2] & 0xF0) >> 4;
		
		int b06 = (data[base + 3] & 0x0F);
		int b07 = (data[base + 3] & 0xF0) >> 4;
		int b08 = (data[base + 4] & 0x0F);
		int b09 = (data[base + 4] & 0xF0) >> 4;
		int b10 = (data[base + 5] & 0x0F);
		int b11 = (data[base + 5] & 0xF0) >> 4;
		
		// Taking the 6 bytes as 12 nibbles, rows are b00-b02, b03-b05, b06-b08 and b09-b11; the
		// writes lay them out as b09-b11, b06-b08, b03-b05, b00-b02, low nibble first, so the rows
		// reverse without splitting any 3-bit index.
		data[base + 0] = (byte)(b09 | (b10 << 4));
		data[base + 1] = (byte)(b11 | (b06 << 4));
		data[base + 2] = (byte)(b07 | (b08 << 4));
		data[base + 3] = (byte)(b03 | (b04 << 4));
		data[base + 4] = (byte)(b05 | (b00 << 4));
		data[base + 5] = (byte)(b01 | (b02 << 4));
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		return GL_COMPRESSED_RGBA_S3TC_DXT5_EXT;
	}
	
	public boolean hasAlpha()
	{
		return true;
	}
}
