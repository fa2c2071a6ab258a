/*
 * Single-channel luminance texture whose packed colour repeats the byte into red, green and blue
 * with an opaque alpha; setLuminance and getLuminance reach channel 0.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Support for a luminance channel (greyscale).
 */
public class TextureLuminance extends AbstractTexture
{
	public TextureLuminance(int width, int height)
	{
		super(1, width, height);
	}
	public TextureLuminance(int width, int height, ByteBuffer pixels)
	{
		super(1, width, height, pixels);
	}
	public TextureLuminance clone()
	{
		// The new texture allocates a native-order buffer of the same size before the copy.
		TextureLuminance clone = new TextureLuminance(width, height);
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public void setLuminance(int x, int y, byte color)
	{
		setColor(0, x, y, color);
	}
	public byte getLuminance(int x, int y)
	{
		return getColor(0, x, y);
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		// 2 or 4 bits choose GL_LUMINANCE4, 5 or 8 choose GL_LUMINANCE8, and any other value the
		// unsized GL_LUMINANCE.
		switch (bitsPerComponent)
		{
			case 2 :
			case 4 :
				return GL_LUMINANCE4;
			case 5 :
			case 8 :
				return GL_LUMINANCE8;
			default :
				return GL_LUMINANCE;
		}
	}
	public int getFormat()
	{
		return GL_LUMINANCE;
	}
	public int getDataType()
	{
		return GL_UNSIGNED_BYTE;
	}
	
	public boolean hasAlpha()
	{
		return false;
	}
}
