/*
 * Four-channel texture with red, green, blue and alpha bytes per texel and one getter and setter
 * for each. As hasAlpha is true, packed colours take red from bits 0-7 and alpha from bits 24-31,
 * so 0x80FF0000 means alpha 0x80 and blue 0xFF.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Support for RGBA channels.
 */
public class TextureRGBA extends AbstractTexture
{
	public TextureRGBA(int width, int height)
	{
		super(4, width, height);
	}
	public TextureRGBA(int width, int height, ByteBuffer pixels)
	{
		super(4, width, height, pixels);
	}
	public TextureRGBA clone()
	{
		TextureRGBA clone = new TextureRGBA(width, height);
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public void setR(int x, int y, byte color)
	{
		setColor(0, x, y, color);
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
	
	public void setA(int x, int y, byte col)
	{
		setColor(3, x, y, col);
	}
	public byte getA(int x, int y)
	{
		return getColor(3, x, y);
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		// Only here does 2 bits get its own GL_RGBA2; 4 maps to GL_RGBA4, 5 and 8 share GL_RGBA8,
		// and others get GL_RGBA.
		switch (bitsPerComponent)
		{
			case 2 :
				return GL_RGBA2;
			case 4 :
				return GL_RGBA4;
			case 5 :
			case 8 :
				return GL_RGBA8;
			default :
				return GL_RGBA;
		}
	}
	public int getFormat()
	{
		return GL_RGBA;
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
