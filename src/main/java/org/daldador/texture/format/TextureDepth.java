/*
 * Single-channel depth texture on the base class buffer, read and written as channel 0 through
 * setDepth and getDepth, with packed colours coming out as opaque grey.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

/**
 * Support for a depth channel.
 */
public class TextureDepth extends AbstractTexture
{
	public TextureDepth(int width, int height)
	{
		super(1, width, height);
	}
	public TextureDepth(int width, int height, ByteBuffer pixels)
	{
		super(1, width, height, pixels);
	}
	public TextureDepth clone()
	{
		TextureDepth clone = new TextureDepth(width, height);
		clone.pixels.put(pixels.duplicate()).rewind();
		return clone;
	}
	
	public void setDepth(int x, int y, byte color)
	{
		setColor(0, x, y, color);
	}
	public byte getDepth(int x, int y)
	{
		return getColor(0, x, y);
	}
	
	public int getInternalFormat(int bitsPerComponent)
	{
		// 2 or 4 bits ask for a 16-bit depth format, 5 or 8 for a 32-bit one, and any other value
		// for the unsized GL_DEPTH_COMPONENT.
		switch (bitsPerComponent)
		{
			case 2 :
			case 4 :
				return GL_DEPTH_COMPONENT16;
			case 5 :
			case 8 :
				return GL_DEPTH_COMPONENT32;
			default :
				return GL_DEPTH_COMPONENT;
		}
	}
	public int getFormat()
	{
		return GL_DEPTH_COMPONENT;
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
