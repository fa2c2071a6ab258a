/*
 * Single-channel alpha texture over the base class's interleaved buffer, with setAlpha and
 * getAlpha as channel-0 accessors.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Support for an alpha channel (greyscale).
 */
public class TextureAlpha extends AbstractTexture
{
	public TextureAlpha(int width, int height)
	{
		super(1, width, height);
	}
	public TextureAlpha(int width, int height, ByteBuffer pixels)
	{
		super(1, width, height, pixels);
	}
	public TextureAlpha clone()
	{
		TextureAlpha clone = new TextureAlpha(width, height);
		// Copies through a duplicate so the source's position is left as it was, then rewinds the
		// copy to 0 for reading.
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public void setAlpha(int x, int y, byte color)
	{
		setColor(0, x, y, color);
	}
	public byte getAlpha(int x, int y)
	{
		return getColor(0, x, y);
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		// 2 or 4 bits map to GL_ALPHA4, 5 or 8 to GL_ALPHA8, and anything else to the unsized
		// GL_ALPHA.
		switch (bitsPerComponent)
		{
			case 2 :
			case 4 :
				return GL_ALPHA4;
			case 5 :
			case 8 :
				return GL_ALPHA8;
			default :
				return GL_ALPHA;
		}
	}
	public int getFormat()
	{
		return GL_ALPHA;
	}
	public int getDataType()
	{
		return GL_UNSIGNED_BYTE;
	}
	
	public boolean hasAlpha()
	{
		return true;
	}
}
