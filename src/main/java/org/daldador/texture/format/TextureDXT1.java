/*
 * DXT1 texture with three channels in 8-byte blocks that have no alpha part, so the base class
 * reads every texel as opaque and swap flips only the colour indices; clone copies the buffer into
 * new memory.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Compressed texture DXT1 without alpha support.
 */
public class TextureDXT1 extends CompressedTexture
{
	public TextureDXT1(int width, int height, int numMipmaps, ByteBuffer pixels)
	{
		super(width, height, 3, numMipmaps, 8, pixels);
	}
	public CompressedTexture clone()
	{
		TextureDXT1 clone = new TextureDXT1(width, height, numMipmaps, ByteBuffer.wrap(new byte[pixels.capacity()]));
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		return GL_COMPRESSED_RGB_S3TC_DXT1_EXT;
	}
	
	public boolean hasAlpha()
	{
		return false;
	}
}
