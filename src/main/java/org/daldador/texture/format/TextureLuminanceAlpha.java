/*
 * Two-channel texture with luminance in byte 0 and alpha in byte 1 of each texel. Since hasAlpha
 * is true, the base class reads the second byte into the top byte of a packed colour and repeats
 * luminance across red, green and blue.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Support for a luminance (greyscale) as well as an alpha channel.
 */
public class TextureLuminanceAlpha extends AbstractTexture
{
	public TextureLuminanceAlpha(int width, int height)
	{
		super(2, width, height);
	}
	public TextureLuminanceAlpha(int width, int height, ByteBuffer pixels)
	{
		super(2, width, height, pixels);
	}
	public TextureLuminanceAlpha clone()
	{
		TextureLuminanceAlpha clone = new TextureLuminanceAlpha(width, height);
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public void setLuminance(int x, int y, byte col)
	{
		setColor(0, x, y, col);
	}
	public byte getLuminance(int x, int y)
	{
		return getColor(0, x, y);
	}
	
	public void setAlpha(int x, int y, byte col)
	{
		setColor(1, x, y, col);
	}
	public byte getAlpha(int x, int y)
	{
		return getColor(1, x, y);
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		// 2 or 4 bits give GL_LUMINANCE4_ALPHA4, 5 or 8 give GL_LUMINANCE8_ALPHA8, and others the
		// unsized GL_LUMINANCE_ALPHA.
		switch (bitsPerComponent)
		{
			case 2 :
			case 4 :
				return GL_LUMINANCE4_ALPHA4;
			case 5 :
			case 8 :
				return GL_LUMINANCE8_ALPHA8;
			default :
				return GL_LUMINANCE_ALPHA;
		}
	}
	public int getFormat()
	{
		return GL_LUMINANCE_ALPHA;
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
