/*
 * DXT3 texture with 16-byte blocks whose first 8 bytes hold alpha, which this class reads through
 * Dds and flips with swapTileA.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

import org.daldador.texture.Dds;

/**
 * Compressed texture DXT3 with alpha support.
 */
public class TextureDXT3 extends CompressedTexture
{
	public TextureDXT3(int width, int height, int numMipmaps, ByteBuffer pixels)
	{
		super(width, height, 4, numMipmaps, 16, pixels);
	}
	public CompressedTexture clone()
	{
		TextureDXT3 clone = new TextureDXT3(width, height, numMipmaps, ByteBuffer.wrap(new byte[pixels.capacity()]));
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	protected int getTileTexelA(byte[] data, int base, int x, int y)
	{
		return Dds.getTileTexelA_DXT3(data, base, x, y);
	}
	protected void swapTileA(byte[] data, int base, int wTile)
	{
		// The alpha part keeps two bytes per texel row, so the two passes, b = 0 and b = 2,
		// exchange pair 0-1 with 6-7 and pair 2-3 with 4-5, reversing the four rows.
		for (int b = 0; b < 4; b += 2)
		{
			byte b0 = data[base + b];
			byte b1 = data[base + b + 1];
			
			byte b2 = data[base + 7 - b - 1];
			byte b3 = data[base + 7 - b];
			
			data[base + b] = b2;
			data[base + b + 1] = b3;
			
			data[base + 7 - b - 1] = b0;
			data[base + 7 - b] = b1;
		}
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		return GL_COMPRESSED_RGBA_S3TC_DXT3_EXT;
	}
	
	public boolean hasAlpha()
	{
		return true;
	}
}
