/*
 * Three-channel texture storing red, green and blue bytes per texel in that order, with one getter
 * and setter per channel; packed colours read back with 0xff alpha and red in the low byte.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Support for RGB channels.
 */
public class TextureRGB extends AbstractTexture
{
	public TextureRGB(int width, int height)
	{
		super(3, width, height);
	}
	public TextureRGB(int width, int height, ByteBuffer pixels)
	{
		super(3, width, height, pixels);
	}
	public TextureRGB clone()
	{
		TextureRGB clone = new TextureRGB(width, height);
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public void setR(int x, int y, byte col)
	{
		setColor(0, x, y, col);
	}
	public byte getR(int x, int y)
	{
		return getColor(0, x, y);
	}
	
	public void setG(int x, int y, byte col)
	{
		setColor(1, x, y, col);
	}
	public byte getG(int x, int y)
	{
		return getColor(1, x, y);
	}
	
	public void setB(int x, int y, byte col)
	{
		setColor(2, x, y, col);
	}
	public byte getB(int x, int y)
	{
		return getColor(2, x, y);
	}
	
	
	public int getInternalFormat(int bitsPerComponent)
	{
		// Unlike the luminance and alpha formats, 5 bits gets its own GL_RGB5; 2 or 4 map to
		// GL_RGB4, 8 to GL_RGB8, and others to GL_RGB.
		switch (bitsPerComponent)
		{
			case 2 :
			case 4 :
				return GL_RGB4;
			case 5 :
				return GL_RGB5;
			case 8 :
				return GL_RGB8;
			default :
				return GL_RGB;
		}
	}
	public int getFormat()
	{
		return GL_RGB;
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
