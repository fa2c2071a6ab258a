/*
 * Keeps an uncompressed texture as one interleaved byte buffer, row after row with numChannels
 * bytes per texel, and reads or writes it by channel byte, by whole row or as a packed int colour.
 * Offsets are absolute, so the buffer's own position is never read; row and pixel access work on
 * duplicates and leave it unchanged. Subclasses fix the channel count, and their hasAlpha decides
 * whether the last channel is read as alpha.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.daldador.texture.ITexture;

/**
 * Support for all uncompressed textures (alpha, depth, luminance, RGB/A) encoding format.
 */
public abstract class AbstractTexture implements ITexture
{
	/** Number of channels of the texture */
	protected final int numChannels;
	/** Width of the texture */
	protected final int width;
	/** Height of the texture */
	protected final int height;
	/** The pixels of the texture */
	protected final ByteBuffer pixels;
	
	/**
	 * Create the AbstractTexture.
	 */
	public AbstractTexture(int numChannels, int width, int height)
	{
		this.numChannels = numChannels;
		this.width = width;
		this.height = height;
		pixels = ByteBuffer.wrap(new byte[width * height * numChannels]).order(ByteOrder.nativeOrder());
	}
	
	/**
	 * Create the AbstractTexture.
	 */
	public AbstractTexture(int numChannels, int width, int height, ByteBuffer pixels)
	{
		this.numChannels = numChannels;
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}
	
	private int getOffset(int channel, int x, int y)
	{
		// Example: RGB, width 10, channel 2 of texel (3, 1) gives (10 + 3) * 3 + 2 = 41; x is not
		// checked, so an x past the width reaches the next row.
		return (y * width + x) * numChannels + channel;
	}
	
	
	
	public int getLineSizeInBytes()
	{
		return getWidth() * getNumChannels();
	}
	public void getLine(int row, byte[] values)
	{
		int lineSize = getWidth() * getNumChannels();
		ByteBuffer line = pixels.duplicate();
		line.position(row * lineSize);
		line.get(values, 0, lineSize);
	}
	public void setLine(int row, byte[] values)
	{
		int lineSize = getWidth() * getNumChannels();
		ByteBuffer line = pixels.duplicate();
		line.position(row * lineSize);
		line.put(values, 0, lineSize);
	}
	public void setColor(int channel, int x, int y, byte color)
	{
		int index = getOffset(channel, x, y);
		pixels.put(index, color);
	}
	public byte getColor(int channel, int x, int y)
	{
		int index = getOffset(channel, x, y);
		return pixels.get(index);
	}
	public int getColor(int x, int y)
	{
		//Get color
		int index = getOffset(0, x, y);
		ByteBuffer pixel = pixels.duplicate();
		pixel.position(index).limit(index + numChannels);
		
		boolean hasAlpha = hasAlpha();
		int col;
		if (hasAlpha)
		{
			col = 0;
		}else
		{
			// With no alpha channel the top byte is 0xff, so the colour reads as opaque.
			col = 0xff000000;
		}
		
		int c;
		int d = 0;
		
		int numChannelsWithoutAlpha = (hasAlpha ? numChannels - 1 : numChannels);
		for (c = 0; c < numChannelsWithoutAlpha; c++)
		{
			d = pixel.get() & 0xff;
			col |= (d << (c << 3));
		}
		// Colour slots past the last channel repeat its value: luminance 0x40 with alpha 0x80
		// gives 0x80404040, while an alpha-only texel leaves d at 0, so its RGB is black.
		for(c = numChannelsWithoutAlpha; c < 3; c++)
		{
			col |= (d << (c << 3));
		}
		if (hasAlpha)
		{
			col |= ((pixel.get() & 0xff) << 24);
		}
		
		return col;
	}
	public void setColor(int x, int y, int color)
	{
		//Set color
		int index = getOffset(0, x, y);
		ByteBuffer pixel = pixels.duplicate();
		pixel.position(index).limit(index + numChannels);
		
		boolean hasAlpha = hasAlpha();
		
		int c;
		int numChannelsWithoutAlpha = (hasAlpha ? numChannels - 1 : numChannels);
		for (c = 0; c < numChannelsWithoutAlpha; c++)
		{
			// Channels take the low bytes of color in order and alpha takes its top byte; bytes
			// for channels the texture lacks are dropped.
			pixel.put((byte)(color >> (c << 3)));
		}
		if (hasAlpha)
		{
			pixel.put((byte)(color >> 24));
		}
	}
	
	public int getWidth()
	{
		return width;
	}
	public int getHeight()
	{
		return height;
	}
	public int getNumChannels()
	{
		return numChannels;
	}
	public ByteBuffer getDatas()
	{
		return pixels;
	}
}
