/*
 * Reads block-compressed textures, where every 4 x 4 texel tile is one block of blockSize bytes
 * and all mipmap levels lie one after another in a single buffer. getMipmapLevel and swap walk the
 * same chain of level sizes, halving each side down to 1. swap turns each of the numMipmaps levels
 * upside down by mirroring block rows and the rows inside each tile. getColor decodes one level-0
 * texel, and all writing and row access throw UnsupportedOperationException.
 */
package org.daldador.texture.format;

import java.nio.ByteBuffer;

import org.daldador.math.InlineMath;
import org.daldador.texture.Dds;
import org.daldador.texture.ICompressedTexture;

/**
 * Implementation of compressed texture.<br>
 * The compression format is DDS.
 */
abstract class CompressedTexture implements ICompressedTexture
{
	/** Width of the texture */
	protected final int width;
	/** Height of the texture */
	protected final int height;
	/** Number of channels */
	protected final int numChannels;
	/** Number of mipmaps */
	protected final int numMipmaps;
	/** Size of block */
	protected final int blockSize;
	/** Pixels of the texture */
	protected final ByteBuffer pixels;
	
	/**
	 * Create the CompressedTexture.
	 */
	public CompressedTexture(int width, int height, int numChannels, int numMipmaps, int blockSize, ByteBuffer pixels)
	{
		this.width = width;
		this.height = height;
		this.numChannels = numChannels;
		this.numMipmaps = numMipmaps;
		this.blockSize = blockSize;
		this.pixels = pixels;
	}
	
	public int getNumChannels()
	{
		return numChannels;
	}
	public int getWidth()
	{
		return width;
	}
	public int getHeight()
	{
		return height;
	}
	public int getDataType()
	{
		return GL_UNSIGNED_BYTE;
	}
	public ByteBuffer getDatas()
	{
		return pixels;
	}
	
	public int getNumMipmaps()
	{
		return numMipmaps;
	}
	public ByteBuffer getMipmapLevel(int level)
	{
		int w = width;
		int h = height;
		int i;
		int size;
		int offset;
		
		offset = 0;
		size = 0;
		for (i = 0; i <= level; i++)
		{
			offset += size;
			// Blocks round up; for 16 x 8 with 8-byte blocks, level 0 is 64 bytes at offset 0,
			// level 1 is 16 bytes at 64 and level 2 is 8 bytes at 80. level is not checked against
			// numMipmaps.
			size = ((w + 3) / 4) * ((h + 3) / 4) * blockSize;
			w /= 2;
			if (w <= 0) w = 1;
			h /= 2;
			if (h <= 0) h = 1;
		}
		
		ByteBuffer buff = pixels.duplicate();
		buff.position(offset).limit(offset + size);
		return buff;
	}
	public void swap()
	{
		int w = width;
		int h = height;
		
		int offset = 0;
		for (int i = 0; i < numMipmaps; i++)
		{
			int size = ((w + 3) / 4) * ((h + 3) / 4) * blockSize;
			
			ByteBuffer item = pixels.duplicate();
			item.position(offset).limit(offset + size);
			swapLevel(item, w, h);
			
			w /= 2;
			if (w <= 0) w = 1;
			h /= 2;
			if (h <= 0) h = 1;
			
			offset += size;
		}
	}
	protected void swapLevel(ByteBuffer level, int w, int h)
	{
		int base = level.position();
		int size = level.limit() - base;
		int nbBlocks = size / blockSize;
		// Each level must be a whole number of blocks and match its block grid exactly, otherwise
		// a RuntimeException stops the flip.
		if ((size % blockSize) != 0) throw new RuntimeException("Invalid level size");
		
		int wBlock = (w + 3) / 4;
		int hBlock = (h + 3) / 4;
		
		if (((wBlock * hBlock)) != nbBlocks) throw new RuntimeException("Invalid number of blocks");
		int wTile = InlineMath.max(h, 4);
		
		byte[] bTmp = new byte[blockSize];
		byte[] bTmp2 = new byte[blockSize];
		for (int b = 0; b < wBlock; b++)
		{
			// Swaps block row a with its mirror row, hBlock-1-a, one column at a time. The middle
			// row of an odd count swaps with itself, so it is flipped inside too.
			for (int a = 0; a < (hBlock + 1) / 2; a++)
			{
				int i0 = base + (a * wBlock + b) * blockSize;
				int i1 = base + (((hBlock - 1) - a) * wBlock + b) * blockSize;
				
				level.position(i0);
				level.get(bTmp);
				level.position(i1);
				level.get(bTmp2);

				//Flip the rows inside both tiles
				if (blockSize == 16)
				{
					// A 16-byte block keeps its alpha part in bytes 0-7 and its colour in bytes
					// 8-15, so both halves are flipped.
					swapTileA(bTmp, 0, wTile);
					swapTileA(bTmp2, 0, wTile);
					
					swapTileRGB(bTmp, 8, wTile);
					swapTileRGB(bTmp2, 8, wTile);
				}else
				{
					swapTileRGB(bTmp, 0, wTile);
					swapTileRGB(bTmp2, 0, wTile);
				}

				level.position(i0);
				level.put(bTmp2);
				level.position(i1);
				level.put(bTmp);
			}
		}
	}
	protected void swapTileRGB(byte[] data, int base, int wTile)
	{
		// Bytes 4-7 of an S3TC colour block hold the 2-bit indices, one byte per texel row;
		// reversing them turns the tile upside down while the endpoint colours in bytes 0-3 stay.
		byte b0 = data[base + 4];
		byte b1 = data[base + 5];
		byte b2 = data[base + 6];

		data[base + 4] = data[base + 7];
		data[base + 5] = b2;
		data[base + 6] = b1;
		data[base + 7] = b0;
	}
	/**
	 * Blocks without an alpha part need nothing here; TextureDXT3 and TextureDXT5 override it.
	 */
	protected void swapTileA(byte[] data, int base, int wTile)
	{
		
	}
	
	
	
	public byte getColor(int channel, int x, int y)
	{
		// The byte cast keeps only the low 8 bits, so the sign carried by channel 3's shift does
		// no harm.
		return (byte)((getColor(x, y) & (0xff << (channel << 3))) >> (channel << 3));
	}
	public int getColor(int x, int y)
	{
		// Level-0 block holding the texel: x 5, y 9, width 16 gives block 2 * 4 + 1 = 9, at 9 *
		// blockSize.
		int base = ((y / 4) * ((width + 3) / 4) + (x / 4)) * blockSize;
		
		byte[] tmpperm = new byte[blockSize];
		ByteBuffer perm = pixels.duplicate();
		perm.position(base).limit(base + blockSize);
		perm.get(tmpperm);
		base = 0;
		
		int colRGB;
		int colA;
		if (blockSize == 16)
		{
			colA = getTileTexelA(tmpperm, base, x % 4, y % 4);
			colRGB = getTileTexelRGB(tmpperm, base + 8, x % 4, y % 4);
		}else
		{
			colRGB = getTileTexelRGB(tmpperm, base, x % 4, y % 4);
			colA = 0xff << 24;
		}
		
		return ((colRGB & 0x00ffffff)) | (colA & 0xff000000);
	}
	
	protected int getTileTexelRGB(byte[] pixels, int base, int x, int y)
	{
		return Dds.getTileTexelRGB(pixels, base, x, y);
	}
	/**
	 * Default opaque alpha in the top byte; the 16-byte formats override it to read their alpha
	 * part.
	 */
	protected int getTileTexelA(byte[] pixels, int base, int x, int y)
	{
		return 0xff << 24;
	}
	
	
	
	public int getFormat()
	{
		throw new UnsupportedOperationException();
	}
	public int getLineSizeInBytes()
	{
		throw new UnsupportedOperationException();
	}
	public void getLine(int row, byte[] values)
	{
		throw new UnsupportedOperationException();
	}
	public void setLine(int row, byte[] values)
	{
		throw new UnsupportedOperationException();
	}
	public void setColor(int channel, int x, int y, byte color)
	{
		throw new UnsupportedOperationException();
	}
	public void setColor(int x, int y, int color)
	{
		throw new UnsupportedOperationException();
	}
}
