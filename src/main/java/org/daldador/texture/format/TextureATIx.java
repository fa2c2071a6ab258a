/*
 * Compressed texture with three channels whose type argument picks 8-byte blocks for 1 and 16-byte
 * blocks otherwise; clone maps the block size back to type 1 or 2 and copies the data into a new
 * buffer.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Compressed texture ATIx.
 */
public class TextureATIx extends CompressedTexture
{
	public TextureATIx(int width, int height, int numMipmaps, int type, ByteBuffer pixels)
	{
		super(width, height, 3, numMipmaps, (type == 1 ? 8 : 16), pixels);
	}
	public CompressedTexture clone()
	{
		TextureATIx clone = new TextureATIx(width, height, numMipmaps, (blockSize == 16 ? 2 : 1), ByteBuffer.wrap(new byte[pixels.capacity()]));
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		return 34871;
	}
	
	public boolean hasAlpha()
	{
		return true;
	}
}
