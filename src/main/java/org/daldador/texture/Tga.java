/*
 * Decodes TGA image files into a header, a color map in RGB order and a texel array. It also
 * encodes them back and turns them into texture objects. read parses the little-endian header
 * through Header and swaps color map entries from file BGR to RGB. It then picks a raw or RLE
 * decoder by image type and pixel depth, and that decoder fills texels; write mirrors the same
 * dispatch, reorders channels back to BGR and finds runs with countPixelRun. Texels hold one index
 * byte per pixel for color-mapped images, three RGB bytes for 16- and 24-bit, four RGBA bytes for
 * 32-bit, and one or two bytes for grayscale. The header-based methods need read or the texture
 * constructor to have set the header first.
 */
package org.daldador.texture;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.daldador.io.ByteInputStream;
import org.daldador.io.ByteOutputStream;
import org.daldador.io.Stream;
import org.daldador.io.log.DebugOutput;
import org.daldador.texture.format.AbstractTexture;
import org.daldador.texture.format.TextureLuminance;
import org.daldador.texture.format.TextureLuminanceAlpha;
import org.daldador.texture.format.TextureRGB;
import org.daldador.texture.format.TextureRGBA;

public class Tga implements Cloneable
{
	//=============================================== METHODS ============================================
	
	//========= CONSTRUCTORS
	public Tga()
	{
	}
	
	/**
	 * Builds an image that write will emit as RLE from a texture's raw bytes: up to two channels
	 * gives grayscale type 11, more gives true-color type 10, and depth is eight bits per channel,
	 * so three channels give 24. The bytes become texels unchanged, so they must already be in
	 * this class's in-memory order (L, LA, RGB or RGBA); colorMapType stays at its zero default.
	 */
	public Tga(ITexture texture)
	{
		ByteBuffer datas = texture.getDatas();
		byte[] bytes = new byte[datas.capacity()];
		datas.get(bytes);
		// Copies capacity bytes from the buffer's current position, then rewinding leaves the
		// caller's buffer at position zero for its other readers.
		datas.rewind();
		
		this.header = new Header();
		this.header.idLength = 0;
		this.header.imageType = (byte)(texture.getNumChannels() <= 2 ? 11 : 10);	//RLE, grayscale or true-color
		this.header.width = texture.getWidth();
		this.header.height = texture.getHeight();
		this.header.pixelDepth = (byte)(texture.getNumChannels() * 8);
		
		this.texels = bytes;
	}
	
	
	
	//========= CLONE
	@Override
	public Tga clone()
	{
		// Deep copy: the header and both arrays are duplicated, so editing the clone's texels or
		// color map does not reach this image, and a null header or array stays null.
		Tga tgaClone = new Tga();
		
		tgaClone.header = (this.header == null) ? null : this.header.clone();
		
		if(this.colorMap != null)
		{
			tgaClone.colorMap = new byte[this.colorMap.length];
			System.arraycopy(this.colorMap, 0, tgaClone.colorMap, 0, this.colorMap.length);
		}else{
			tgaClone.colorMap = null;
		}
		
		if(this.texels != null)
		{
			tgaClone.texels = new byte[this.texels.length];
			System.arraycopy(this.texels, 0, tgaClone.texels, 0, this.texels.length);
		}else{
			tgaClone.texels = null;
		}
		
		return tgaClone;
	}
	
	
	
	//========= READING
	public void read(Stream stream) throws IOException
	{
		ByteInputStream in = new ByteInputStream(stream, ByteOrder.LITTLE_ENDIAN);
		in.open();
		
		//header
		this.header = new Header();
		this.header.read(in);
		
		// Rejects sizes whose largest buffer, four bytes per pixel, would not fit an int; width
		// and height each reach 65535, so 40000x20000 needs 3.2 billion bytes and is refused.
		// Every later int size computation relies on this check.
		if((long)this.getWidth() * this.getHeight() * 4 > Integer.MAX_VALUE)
		{
			in.close();
			throw new IOException(String.format("Unsupported TGA image size: %dx%d.", this.getWidth(), this.getHeight()));
		}
		
		//colorMap
		if(this.header.colorMapType != 0)
		{
			// Rounds the entry size in bits up to whole bytes: 15 or 16 bits give 2, 24 gives 3,
			// 32 gives 4.
			int bytesPerEntry = ((this.header.colorMapEntrySize & 0xFF) + 7) >> 3;
			this.colorMap = new byte[this.header.colorMapLength * bytesPerEntry];
			
			in.read(this.colorMap);
			
			// Convert BGR to RGB
			if(bytesPerEntry >= 3)
			{
				byte temp;
				// Only entries of three or more bytes are swapped; two-byte entries stay packed
				// for fillRgbBuffer, and a fourth alpha byte stays in place.
				for(int i = 0; i < this.header.colorMapLength; ++i)
				{
					int cIndex = i * bytesPerEntry;
					temp = this.colorMap[cIndex];
					this.colorMap[cIndex] = this.colorMap[cIndex + 2];
					this.colorMap[cIndex + 2] = temp;
				}
			}
		}else{
			this.colorMap = null;
		}
		
		//texels
		switch(this.header.imageType)
		{
			case 0:	//no image
				break;
				
			case 1:	//uncompressed, color-mapped
				// Color-mapped images keep one palette index byte per pixel as read; the palette
				// lookup happens only in createTexture.
				readUncompressedLuminance(in);
				break;
				
			case 2:	//uncompressed, true-color
				// 16-bit pixels are expanded to three RGB bytes: bits 10-14 are red, 5-9 green and
				// 0-4 blue, each shifted up by 3, so a 5-bit 31 becomes 248 and the top bit is
				// dropped.
				if(this.header.pixelDepth == 16)
				{
					this.texels = new byte[this.getWidth() * this.getHeight() * 3];
					for(int i = 0; i < this.texels.length / 3; ++i)
					{
						short color16 = in.readShort();
						
						this.texels[i * 3 + 0] = (byte)((( color16 & 0x7C00) >> 10) << 3);	//red
						this.texels[i * 3 + 1] = (byte)((( color16 & 0x3E0) >> 5) << 3);	//green
						this.texels[i * 3 + 2] = (byte)(( color16 & 0x1F) << 3);			//blue
					}
				}else if(this.header.pixelDepth == 24)
				{
					// The file holds BGR, so filling index 2 first stores each pixel as RGB.
					this.texels = new byte[this.getWidth() * this.getHeight() * 3];
					int cIndex = 0;
					for(int i = 0; i < this.texels.length / 3; ++i)
					{
						cIndex = i * 3;
						this.texels[cIndex + 2] = in.readByte();			//blue
						this.texels[cIndex + 1] = in.readByte();			//green
						this.texels[cIndex + 0] = in.readByte();			//red
					}
				}else if(this.header.pixelDepth == 32)
				{
					// Same as the 24-bit path but with four bytes per pixel, alpha kept last.
					this.texels = new byte[(this.getWidth() * this.getHeight()) << 2];
					int cIndex = 0;
					for(int i = 0; i < this.texels.length / 4; ++i)
					{
						cIndex = i << 2;
						this.texels[cIndex + 2] = in.readByte();				//blue
						this.texels[cIndex + 1] = in.readByte();				//green
						this.texels[cIndex + 0] = in.readByte();				//red
						this.texels[cIndex + 3] = in.readByte();				//alpha
					}
				}else{
					throw new RuntimeException("Not supported. Contact support.");
				}
				break;
				
			case 3:	//uncompressed, grayscale
				if(this.header.pixelDepth == 8)
				{
					readUncompressedLuminance(in);
				}else{
					// Any grayscale depth other than 8 is read as two bytes per pixel, luminance
					// then alpha.
					readUncompressedLuminanceAlpha(in);
				}
				break;
				
			case 9:	//RLE, color-mapped
				// RLE color-mapped data decodes like RLE grayscale, with one index byte per pixel.
				readRleLuminance(in);
				break;
				
			case 10:	//RLE, true-color
				switch(this.header.pixelDepth)
				{
					case 16:
						readRle16(in);
						break;
						
					case 24:
						readRleRgb24(in);
						break;
						
					case 32:
						readRleRgba32(in);
						break;
						
					default:
						throw new RuntimeException("Not supported. Contact support.");
				}
				break;
			case 11:	//RLE, grayscale
				if(this.header.pixelDepth == 8)
				{
					readRleLuminance(in);
				}else{
					readRleLuminanceAlpha(in);
				}
				break;
				
			default:
				// The stream is closed before throwing, so an unknown type does not leave it open.
				in.close();
				throw new IOException(String.format("Unknown TGA image type: %d.", this.header.imageType));
		}
		
		in.close();
	}
	
	/**
	 * Reads exactly width*height bytes, one per pixel, with no conversion.
	 */
	private final void readUncompressedLuminance(ByteInputStream in) throws IOException
	{
		this.texels = new byte[this.getWidth() * this.getHeight()];
		for(int i = 0; i < this.texels.length; ++i)
		{
			this.texels[i] = in.readByte();
		}
	}
	
	/**
	 * Reads two bytes per pixel, luminance then alpha, in file order.
	 */
	private final void readUncompressedLuminanceAlpha(ByteInputStream in) throws IOException
	{
		this.texels = new byte[(this.getWidth() * this.getHeight()) << 1];
		int cIndex = 0;
		for(int i = 0; i < this.texels.length / 2; ++i)
		{
			cIndex = i << 1;
			this.texels[cIndex] = in.readByte();
			this.texels[cIndex + 1] = in.readByte();
		}
	}
	
	/**
	 * Guards each RLE packet: its pixel count times pixelSize must fit in what remains of the
	 * texel array, or the file is rejected. With 12 bytes in all, index 9 and 3-byte pixels, a
	 * 2-pixel packet needs 6 bytes but only 3 remain, so it throws.
	 */
	private static int checkChunkSize(int chunksize, int index, int pixelSize, int length) throws IOException
	{
		if(chunksize * pixelSize > length - index)
		{
			throw new IOException("Invalid TGA RLE packet size.");
		}
		return chunksize;
	}
	
	/**
	 * Decodes packets until every pixel is filled. Each packet starts with a header byte whose low
	 * seven bits plus one give 1 to 128 pixels, and whose bit 7 chooses one repeated value over
	 * literal values. Header 0x85 repeats the next byte 6 times; 0x02 copies the next 3 bytes.
	 */
	private final void readRleLuminance(ByteInputStream in) throws IOException
	{
		this.texels = new byte[this.getWidth() * this.getHeight()];
		
		byte packetHeader, color;
		int chunksize;
		int i = 0;
		while(i < this.texels.length)
		{
			packetHeader = in.readByte();
			chunksize = checkChunkSize(1 + (packetHeader & 0x7F), i, 1, this.texels.length);
			
			if((packetHeader & 0x80) != 0)	//RLE Chunk
			{
				//Repeat same color pixel chunksize times
				color = in.readByte();
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i++] = color;
				}
			}else	//Raw Chunk
			{
				for(int nextBytes = 0; nextBytes < chunksize; ++nextBytes)
				{
					this.texels[i++] = in.readByte();
				}
			}
		}
	}
	
	/**
	 * Like readRleLuminance, but pixels are 16-bit values, each expanded to three RGB bytes with
	 * the same bit layout as uncompressed 16-bit, so i moves by 3 and the size check uses 3.
	 */
	private final void readRle16(ByteInputStream in) throws IOException
	{
		this.texels = new byte[this.getWidth() * this.getHeight() * 3];
		
		byte packetHeader;
		short pixel;
		int chunksize;
		int i = 0;
		while(i < this.texels.length)
		{
			packetHeader = in.readByte();
			chunksize = checkChunkSize(1 + (packetHeader & 0x7F), i, 3, this.texels.length);
			
			if((packetHeader & 0x80) != 0)		//RLE
			{
				//Repeat same color pixel chunksize times
				pixel = in.readShort();
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i] = (byte)((( pixel & 0x7C00) >> 10) << 3);		//red
					this.texels[i + 1] = (byte)((( pixel & 0x3E0) >> 5) << 3);		//green
					this.texels[i + 2] = (byte)(( pixel & 0x1F) << 3);				//blue
					i += 3;
				}
			}else	//Raw Chunk
			{
				for(int c = 0; c < chunksize; ++c)
				{
					pixel = in.readShort();
					this.texels[i] = (byte)((( pixel & 0x7C00) >> 10) << 3);		//red
					this.texels[i + 1] = (byte)((( pixel & 0x3E0) >> 5) << 3);		//green
					this.texels[i + 2] = (byte)(( pixel & 0x1F) << 3);				//blue
					i += 3;
				}
			}
		}
	}
	
	/**
	 * A repeated pixel is read once into color24 in file BGR order and stored reversed; literal
	 * pixels are reversed as they are read.
	 */
	private final void readRleRgb24(ByteInputStream in) throws IOException
	{
		this.texels = new byte[this.getWidth() * this.getHeight() * 3];
		
		byte packetHeader;
		byte[] color24 = new byte[3];
		int chunksize;
		int i = 0;
		while(i < this.texels.length)
		{
			packetHeader = in.readByte();
			chunksize = checkChunkSize(1 + (packetHeader & 0x7F), i, 3, this.texels.length);
			
			if((packetHeader & 0x80) != 0)	//RLE Chunk
			{
				//Repeat same color pixel chunksize times
				in.read(color24);
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i] = color24[2];		//red
					this.texels[i + 1] = color24[1];	//green
					this.texels[i + 2] = color24[0];	//blue
					i += 3;
				}
			}else	//Raw Chunk
			{
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i + 2] = in.readByte();			//blue
					this.texels[i + 1] = in.readByte();			//green
					this.texels[i] = in.readByte();				//red
					i += 3;
				}
			}
		}
	}
	
	/**
	 * Same scheme as readRleRgb24 with a fourth alpha byte that keeps its position.
	 */
	private final void readRleRgba32(ByteInputStream in) throws IOException
	{
		this.texels = new byte[(this.getWidth() * this.getHeight()) << 2];
		
		byte packetHeader;
		byte[] color32 = new byte[4];
		int chunksize;
		int i = 0;
		while(i < this.texels.length)
		{
			packetHeader = in.readByte();
			chunksize = checkChunkSize(1 + (packetHeader & 0x7F), i, 4, this.texels.length);
			
			if((packetHeader & 0x80) != 0)	//RLE Chunk
			{
				//Repeat same color pixel chunksize times
				in.read(color32);
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i] = color32[2];		//red
					this.texels[i + 1] = color32[1];	//green
					this.texels[i + 2] = color32[0];	//blue
					this.texels[i + 3] = color32[3];	//alpha
					i += 4;
				}
			}else	//Raw Chunk
			{
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i + 2] = in.readByte();		//blue
					this.texels[i + 1] = in.readByte();		//green
					this.texels[i] = in.readByte();			//red
					this.texels[i + 3] = in.readByte();		//alpha
					i += 4;
				}
			}
		}
	}
	
	/**
	 * Luminance and alpha pairs need no reordering, so both packet kinds store two bytes per pixel
	 * exactly as read.
	 */
	private final void readRleLuminanceAlpha(ByteInputStream in) throws IOException
	{
		this.texels = new byte[(this.getWidth() * this.getHeight()) << 1];
		
		byte packetHeader, color, alpha;
		int chunksize;
		int i = 0;
		while(i < this.texels.length)
		{
			packetHeader = in.readByte();
			chunksize = checkChunkSize(1 + (packetHeader & 0x7F), i, 2, this.texels.length);
			
			if((packetHeader & 0x80) != 0)	//RLE Chunk
			{
				//Repeat same color pixel chunksize times
				color = in.readByte();
				alpha = in.readByte();
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i] = color;
					this.texels[i + 1] = alpha;
					i += 2;
				}
			}else	//Raw Chunk
			{
				for(int c = 0; c < chunksize; ++c)
				{
					this.texels[i] = in.readByte();			//luminance
					this.texels[i + 1] = in.readByte();		//alpha
					i += 2;
				}
			}
		}
	}
	
	
	
	//========= WRITING
	public void write(OutputStream stream) throws IOException
	{
		ByteOutputStream out = new ByteOutputStream(stream, ByteOrder.LITTLE_ENDIAN);
		
		// The header goes to the underlying stream through its own writer before any byte passes
		// through out, so it precedes the color map and texels.
		this.header.write(stream);
		
		if(this.header.colorMapType != 0)
		{
			// Entry size is shifted down without rounding; each entry goes back to BGR, undoing
			// the swap in read, and a fourth byte is written only when an entry has at least four
			// bytes.
			int bytesPerEntry = this.header.colorMapEntrySize >> 3;
			for(int i = 0; i < this.header.colorMapLength; ++i)
			{
				//Convert RGB to BGR
				int cIndex = i * bytesPerEntry;
				out.writeByte(this.colorMap[cIndex + 2]);
				out.writeByte(this.colorMap[cIndex + 1]);
				out.writeByte(this.colorMap[cIndex + 0]);
				if(bytesPerEntry >= 4)
				{
					out.writeByte(this.colorMap[cIndex + 3]);
				}
			}
		}
		
		DebugOutput.println("TGA Writer type: " + this.header.imageType);
		
		switch(this.header.imageType)
		{
			case 0:	//no image
				break;
				
			case 1:	//uncompressed, color-mapped
				// Palette indices are written one byte per pixel, unchanged.
				writeUncompressedLuminance(out);
				break;
				
			case 2:	//uncompressed, true-color
				switch(this.header.pixelDepth)
				{
					case 16:
						writeUncompressed16(out);
						break;
						
					case 24:
						writeUncompressedRgb24(out);
						break;
						
					case 32:
						writeUncompressedRgba32(out);
						break;
						
					default:
						throw new RuntimeException("Not supported. Contact support.");
				}
				break;
				
			case 3:	//uncompressed, grayscale
				if(this.header.pixelDepth == 8)
				{
					writeUncompressedLuminance(out);
				}else{
					// Two-byte grayscale texels are already in file order, so one block of
					// width*height*2 bytes is written.
					out.write(this.texels, 0, (this.getWidth() * this.getHeight()) << 1);
				}
				break;
				
			case 9:	//RLE, color-mapped
				writeRleLuminance(out);
				break;

			case 10:	//RLE, true-color
				switch(this.header.pixelDepth)
				{
					case 16:
						writeRle16(out);
						break;
						
					case 24:
						writeRleRgb24(out);
						break;
						
					case 32:
						writeRleRgba32(out);
						break;
						
					default:
						throw new RuntimeException("Not supported. Contact support.");
				}
				break;

			case 11:	//RLE, grayscale
				if(this.header.pixelDepth == 8)
				{
					writeRleLuminance(out);
				}else{
					writeRleLuminanceAlpha(out);
				}
				break;
				
			default:
				out.close();
				throw new IOException(String.format("Unknown TGA image type: %d.", this.header.imageType));
		}
		
		out.close();
	}
	
	/**
	 * Writes the first width*height texel bytes, one per pixel.
	 */
	private final void writeUncompressedLuminance(ByteOutputStream out) throws IOException
	{
		out.write(this.texels, 0, this.getWidth() * this.getHeight());
	}
	
	/**
	 * Packs each three-byte RGB texel back into 16 bits by dropping the low 3 bits of each
	 * channel. Texel bytes are signed, so a red byte of 248 (-8) shifts to -1, but the masks keep
	 * only the field bits: -1 << 10 masked with 0x7C00 leaves 31 in the red field. The reserved
	 * top bit stays zero.
	 */
	private final void writeUncompressed16(ByteOutputStream out) throws IOException
	{
		int cIndex = 0;
		short color16;
		for(int i = 0; i < this.texels.length / 3; ++i)
		{
			cIndex = i * 3;
			/*
			 *  Data is stored at 16 bit depth as follows:
			 *  1 bit: reserved
			 *  5 bits: red channel
			 *  5 bits: green channel
			 *  5 bits: blue channel
			 */
			color16 = (short)((( this.texels[cIndex] >> 3) << 10) & 0x7C00 |				//red
							  (( this.texels[cIndex + 1] >> 3) << 5) & 0x03E0 |				//green
							   (this.texels[cIndex + 2] >> 3) & 0x001F);						//blue
			
			out.writeShort(color16);
		}
	}
	
	/**
	 * Loops over width*height pixels rather than the array length, writing each pixel as BGR.
	 */
	private final void writeUncompressedRgb24(ByteOutputStream out) throws IOException
	{
		int cIndex = 0;
		for(int i = 0; i < this.getWidth() * this.getHeight(); ++i)
		{
			cIndex = i * 3;
			//texels are written as BGR
			out.writeByte(this.texels[cIndex + 2]);		//blue
			out.writeByte(this.texels[cIndex + 1]);		//green
			out.writeByte(this.texels[cIndex + 0]);		//red
		}
	}
	
	/**
	 * Writes each four-byte RGBA texel as BGRA.
	 */
	private final void writeUncompressedRgba32(ByteOutputStream out) throws IOException
	{
		int cIndex = 0;
		for(int i = 0; i < this.texels.length / 4; ++i)
		{
			cIndex = i << 2;
			//texels are written as BGRA
			out.writeByte(this.texels[cIndex + 2]);		//blue
			out.writeByte(this.texels[cIndex + 1]);		//green
			out.writeByte(this.texels[cIndex + 0]);		//red
			out.writeByte(this.texels[cIndex + 3]);		//alpha
		}
	}
	
	/**
	 * Counts pixels from start, start included, comparing each later pixel only with the start
	 * pixel. With isRLE it counts copies of that pixel up to the first difference; otherwise it
	 * counts until a copy of the start pixel appears. The array end also stops the count, and the
	 * result is at least 1. For bytes 5,5,5,7 from 0 with size 1 the repeat count is 3; for
	 * 5,7,8,5 the literal count is 3.
	 */
	private final static int countPixelRun(byte[] pixels, int start, int pixelSize, boolean isRLE)
	{
		int curPixel;
		boolean pixelsEquals;
		for(curPixel = start + pixelSize; curPixel < pixels.length; curPixel += pixelSize)
		{
			pixelsEquals = true;
			
			for(int i = 0; i < pixelSize; ++i)
			{
				if(pixels[start + i] != pixels[curPixel + i])
				{
					pixelsEquals = false;
					break;
				}
			}
			
			if(isRLE)
			{
				if(!pixelsEquals) break;	//end of run
			}else{
				if(pixelsEquals) break;		//end of run
			}
		}
		
		return (curPixel - start) / pixelSize;
	}
	
	/**
	 * Encodes one-byte pixels. A packet repeats one value when the pixel at i and the next one
	 * match, and holds literal values otherwise; either count is capped at 128, so count minus one
	 * fits the seven header bits. 300 equal bytes give three repeat packets of 128, 128 and 44
	 * pixels with headers 0xFF, 0xFF and 0xAB, each followed by the single value.
	 */
	private final void writeRleLuminance(ByteOutputStream out) throws IOException
	{
		int i = 0;
		while(i < this.texels.length)
		{
			//packetHeader: 8 bits
			//     bit        purpose
			//      8       RLE Chunk (1)
			//              Raw Chunk (0)
			//    1 - 7     pixel count (chunk size)
			boolean rle = countPixelRun(this.texels, i, 1, true) > 1;	//only switch to rle if there is at least 2 same pixels
			// The run is counted again for the chosen kind; a literal run ends just before the
			// next copy of its first pixel.
			int chunksize = rle ?
							countPixelRun(this.texels, i, 1, true) :
							countPixelRun(this.texels, i, 1, false);
			chunksize = (chunksize > 128) ? 128 : chunksize;
			int packetHeader = (chunksize - 1);
			// After the cap the count is 1 to 128, so count minus one leaves bit 7 free to mark
			// the packet kind.
			if((packetHeader & 0x80) != 0) throw new RuntimeException("Wrong packet header.");
			
			if(rle)
			{
				//RLE chunk
				packetHeader |= 0x80;
				out.writeByte((byte)packetHeader);
			}else{
				//Raw Chunk
				out.writeByte((byte)packetHeader);
			}
			
			if(rle)
			{
			    // A repeat packet stores its value once and skips every pixel it covers.
			    out.writeByte(this.texels[i]);
			    i += chunksize;
			}else{
			    out.write(this.texels, i, chunksize);
				i += chunksize;
			}
		}
	}
	
	/**
	 * Same packet choice as writeRleLuminance over three-byte texels, with each stored pixel
	 * packed to 16 bits as in writeUncompressed16.
	 */
	private final void writeRle16(ByteOutputStream out) throws IOException
	{
		int i = 0;
		while(i < this.texels.length)
		{
			boolean rle = countPixelRun(this.texels, i, 3, true) > 1;	//only switch to rle if there is at least 2 same pixels
			int chunksize = rle ?
							countPixelRun(this.texels, i, 3, true) :
							countPixelRun(this.texels, i, 3, false);
			chunksize = (chunksize > 128) ? 128 : chunksize;
			int packetHeader = (chunksize - 1);
			if((packetHeader & 0x80) != 0) throw new RuntimeException("Wrong packet header.");
			
			if(rle)
			{
				//RLE chunk
				packetHeader |= 0x80;
				out.writeByte((byte)packetHeader);
			}else{
				//Raw Chunk
				out.writeByte((byte)packetHeader);
			}
			
			if(rle)
			{
				short color16 = (short)((( this.texels[i] >> 3) << 10) & 0x7C00 |	//red
										(( this.texels[i + 1] >> 3) << 5) & 0x03E0 |//green
										( this.texels[i + 2] >> 3) & 0x001F);		//blue
				out.writeShort(color16);
				// The repeat value is the run's first pixel, packed once; i then skips the whole
				// run, three bytes per pixel.
				i += chunksize * 3;
			}else{
				for(int curPixel = 0; curPixel < chunksize; ++curPixel)
				{
					short color16 = (short)((( this.texels[i] >> 3) << 10) & 0x7C00 |	//red
											(( this.texels[i + 1] >> 3) << 5) & 0x03E0 |//green
											( this.texels[i + 2] >> 3) & 0x001F);		//blue
					out.writeShort(color16);
					i += 3;
				}
			}
		}
	}
	
	/**
	 * Same packet choice over three-byte texels; each stored pixel is written in BGR order.
	 */
	private final void writeRleRgb24(ByteOutputStream out) throws IOException
	{
		int i = 0;
		while(i < this.texels.length)
		{
			boolean rle = countPixelRun(this.texels, i, 3, true) > 1;	//only switch to rle if there is at least 2 same pixels
			int chunksize = rle ?
							countPixelRun(this.texels, i, 3, true) :
							countPixelRun(this.texels, i, 3, false);
			chunksize = (chunksize > 128) ? 128 : chunksize;
			int packetHeader = (chunksize - 1);
			if((packetHeader & 0x80) != 0) throw new RuntimeException("Wrong packet header.");
			
			if(rle)
			{
				//RLE chunk
				packetHeader |= 0x80;
				out.writeByte((byte)packetHeader);
			}else{
				//Raw Chunk
				out.writeByte((byte)packetHeader);
			}
			
			if(rle)
			{
			    out.writeByte(this.texels[i + 2]);	//blue
				out.writeByte(this.texels[i + 1]);	//green
				out.writeByte(this.texels[i]);		//red
				i += chunksize * 3;
			}else{
				for(int curPixel = 0; curPixel < chunksize; ++curPixel)
				{
					out.writeByte(this.texels[i + 2]);	//blue
					out.writeByte(this.texels[i + 1]);	//green
					out.writeByte(this.texels[i]);		//red
					i += 3;
				}
			}
		}
	}
	
	/**
	 * Same as writeRleRgb24 with four-byte pixels, written as BGR then alpha.
	 */
	private final void writeRleRgba32(ByteOutputStream out) throws IOException
	{
		int i = 0;
		while(i < this.texels.length)
		{
			boolean rle = countPixelRun(this.texels, i, 4, true) > 1;	//only switch to rle if there is at least 2 same pixels
			int chunksize = rle ?
							countPixelRun(this.texels, i, 4, true) :
							countPixelRun(this.texels, i, 4, false);
			chunksize = (chunksize > 128) ? 128 : chunksize;
			int packetHeader = (chunksize - 1);
			if((packetHeader & 0x80) != 0) throw new RuntimeException("Wrong packet header.");
			
			if(rle)
			{
				//RLE chunk
				packetHeader |= 0x80;
				out.writeByte((byte)packetHeader);
			}else{
				//Raw Chunk
				out.writeByte((byte)packetHeader);
			}
			
			if(rle)
			{
			    out.writeByte(this.texels[i + 2]);
				out.writeByte(this.texels[i + 1]);
				out.writeByte(this.texels[i]);
				out.writeByte(this.texels[i + 3]);
				i += chunksize * 4;
			}else{
				for(int curPixel = 0; curPixel < chunksize; ++curPixel)
				{
					out.writeByte(this.texels[i + 2]);
					out.writeByte(this.texels[i + 1]);
					out.writeByte(this.texels[i]);
					out.writeByte(this.texels[i + 3]);
					i += 4;
				}
			}
		}
	}
	
	/**
	 * Same packet choice over two-byte luminance-alpha pixels; literal packets are copied in one
	 * block because no reordering is needed.
	 */
	private final void writeRleLuminanceAlpha(ByteOutputStream out) throws IOException
	{
		int i = 0;
		while(i < this.texels.length)
		{
			boolean rle = countPixelRun(this.texels, i, 2, true) > 1;	//only switch to rle if there is at least 2 same pixels
			int chunksize = rle ?
							countPixelRun(this.texels, i, 2, true) :
							countPixelRun(this.texels, i, 2, false);
			chunksize = (chunksize > 128) ? 128 : chunksize;
			int packetHeader = (chunksize - 1);
			if((packetHeader & 0x80) != 0) throw new RuntimeException("Wrong packet header.");
			
			if(rle)
			{
				//RLE chunk
				packetHeader |= 0x80;
				out.writeByte((byte)packetHeader);
			}else{
				//Raw Chunk
				out.writeByte((byte)packetHeader);
			}
			
			if(rle)
			{
			    out.writeByte(this.texels[i]);
				out.writeByte(this.texels[i + 1]);
				i += chunksize * 2;
			}else{
			    out.write(this.texels, i, chunksize * 2);
				i += chunksize * 2;
			}
		}
	}
	
	
	
	//========= CREATE TEXTURE OBJECT
	public final ITexture createTexture()
	{
		// Stays null for image type 0 or any type not listed, and that null is returned.
		AbstractTexture texture = null;
		
		int width = this.getWidth();
		int height = this.getHeight();
		byte[] buffer;
		switch(this.header.imageType)
		{
			case 1:
			case 2:
			case 9:
			case 10:
				// A color-mapped image with depth 8 lands here and gets three palette bytes per
				// pixel. A 16-bit true-color image also lands here, since its texels were expanded
				// to three bytes on read.
				if(this.header.pixelDepth <= 24)	// without alpha
				{
					buffer = new byte[width * height * 3];
					fillRgbBuffer(buffer);
					texture = new TextureRGB(width, height, ByteBuffer.wrap(buffer));
				}else{	//with alpha
					// 32-bit texels are not paletted, so fillRgbBuffer copies them as RGBA.
					buffer = new byte[(width * height) << 2];
					fillRgbBuffer(buffer);
					texture = new TextureRGBA(width, height, ByteBuffer.wrap(buffer));
				}
				break;
				
			case 3:
			case 11:
				if(this.header.pixelDepth == 8)	//without alpha
				{
					buffer = new byte[width * height];
					fillRgbBuffer(buffer);
					texture = new TextureLuminance(width, height, ByteBuffer.wrap(buffer));
				}else{	//with alpha
					buffer = new byte[(width * height) << 1];
					fillRgbBuffer(buffer);
					texture = new TextureLuminanceAlpha(width, height, ByteBuffer.wrap(buffer));
				}
				break;
				
			default:
				break;
		}
		
		return texture;
	}
	
	/**
	 * Fills buffer for createTexture. Paletted images look up each index byte in the color map;
	 * other images are copied byte for byte, so buffer must be at least as long as texels.
	 */
	private final void fillRgbBuffer(byte[] buffer)
	{
		int bufferIndex = 0;
		if(this.isPaletted())
		{
			int cIndex = 0;
			int bytesPerEntry = ((this.header.colorMapEntrySize & 0xFF) + 7) >> 3;
			for(int i = 0; i < this.texels.length; ++i)
			{
				// The color map starts at entry colorMapFirstEntry
				cIndex = ((this.texels[i] & 0xFF) - this.header.colorMapFirstEntry) * bytesPerEntry;
				// A null color map, an index below the first entry or one past the table's end
				// stops the conversion with an unchecked exception.
				if(this.colorMap == null || cIndex < 0 || cIndex + bytesPerEntry > this.colorMap.length)
				{
					throw new RuntimeException(String.format("Invalid TGA color map index: %d.", this.texels[i] & 0xFF));
				}
				bufferIndex = i * 3;
				// Two-byte entries are assembled little-endian, then unpacked like 16-bit texels
				// in read.
				if(bytesPerEntry == 2)	//5 bits per color, as in 16-bit texels
				{
					int color16 = (this.colorMap[cIndex] & 0xFF) | (this.colorMap[cIndex + 1] & 0xFF) << 8;
					buffer[bufferIndex] = (byte)((( color16 & 0x7C00) >> 10) << 3);	//red
					buffer[bufferIndex + 1] = (byte)((( color16 & 0x3E0) >> 5) << 3);	//green
					buffer[bufferIndex + 2] = (byte)(( color16 & 0x1F) << 3);			//blue
					continue;
				}
				// Wider entries are already RGB after read; only their first three bytes are
				// copied, so a fourth alpha byte is dropped.
				buffer[bufferIndex] = this.colorMap[cIndex];
				buffer[bufferIndex + 1] = this.colorMap[cIndex + 1];
				buffer[bufferIndex + 2] = this.colorMap[cIndex + 2];
			}
		}else{
			System.arraycopy(this.texels, 0, buffer, 0, this.texels.length);
		}
	}
	
	
	
	//========= USEFUL METHODS
	public int getWidth()
	{
		// The header is null after the no-argument constructor, so this and the other header-based
		// accessors need read or the texture constructor first.
		return this.header.width;
	}
	
	public void setWidth(int width)
	{
		// Changes only the header; texels are not resized, so their length no longer matches the
		// size until new texels are set.
		this.header.width = width;
	}
	
	public int getHeight()
	{
		return this.header.height;
	}
	
	public void setHeight(int height)
	{
		this.header.height = height;
	}
	
	/**
	 * Derives depth from texel bytes per pixel, not from the header: a 4x4 image with 48 bytes
	 * reports 24, and so does a 16-bit image because its texels are expanded. A zero width or
	 * height makes the division throw ArithmeticException.
	 */
	public int getBitsPerPixel()
	{
		int numPixels = this.getWidth() * this.getHeight();
		int bitsPerPixel = (this.texels.length / numPixels) << 3;	//8 bits per texel
		
		return bitsPerPixel;
	}
	
	public byte[] getTexels()
	{
		return this.texels;
	}
	
	/**
	 * Replaces texels after checking their length against the header's width, height and type,
	 * keeping the array by reference. Paletted types need one byte per pixel and force depth 8.
	 * True-color types use bitsPerTexel to choose 4 or 3 bytes per pixel. Grayscale types ignore
	 * bitsPerTexel and go by the current depth, and type 0 stores nothing.
	 */
	public void setTexels(byte[] texels, int bitsPerTexel)
	{
		switch(this.header.imageType)
		{
			case 1:
			case 9:
				if(texels.length != this.getWidth() * this.getHeight())
				{
					throw new RuntimeException(String.format("Input bits per texel must be %d.", 8));
				}
				this.texels = texels;
				this.header.pixelDepth = 8;
				break;
				
			case 2:
			case 10:
				switch(bitsPerTexel)
				{
					case 32:
						if(texels.length != (this.getWidth() * this.getHeight() << 2))
						{
							throw new RuntimeException(String.format("Input bits per texel must be %d.", 32));
						}
						this.texels = texels;
						this.header.pixelDepth = 32;
						break;
						
					case 24:
						if(texels.length != (this.getWidth() * this.getHeight() * 3))
						{
							throw new RuntimeException(String.format("Input bits per texel must be %d.", 24));
						}
						this.texels = texels;
						// A 16-bit image keeps its depth: its texels are 3 bytes too
						if(this.header.pixelDepth == 32) this.header.pixelDepth = 24;
						break;
						
					default:
						throw new RuntimeException("Not supported. Contact support.");
				}
				break;
				
			case 3:
			case 11:
				if(this.header.pixelDepth == 8)
				{
					if(texels.length != (this.getWidth() * this.getHeight()))
					{
						throw new RuntimeException(String.format("Input bits per texel must be %d.", 8));
					}
					this.texels = texels;
				}else{
					if(texels.length != ((this.getWidth() * this.getHeight()) << 1))
					{
						throw new RuntimeException(String.format("Input bits per texel must be %d.", 16));
					}
					this.texels = texels;
				}
				break;
				
			case 0:
				break;
				
			default:
				throw new RuntimeException(String.format("Unknown TGA image type: %d.", this.header.imageType));
		}
	}
	
	/**
	 * Only types 1 and 9 count as paletted; this decides whether fillRgbBuffer goes through the
	 * color map.
	 */
	public boolean isPaletted()
	{
		return this.header.imageType == 1 ||
				this.header.imageType == 9;
	}
	
	/**
	 * Comes from the header as read or set, not recomputed from the color map array.
	 */
	public int getBitsPerColor()
	{
		return this.header.colorMapEntrySize;
	}
	
	/**
	 * Entry count from the header, 0 to 65535 since it is read unsigned.
	 */
	public int getNumColors()
	{
		return this.header.colorMapLength;
	}
	
	/**
	 * Returns the live array, in RGB order after read, so changes to it show up in the next write.
	 */
	public byte[] getColorMap()
	{
		return this.colorMap;
	}
	
	/**
	 * Null removes the palette and zeroes every color map field in the header. Otherwise the entry
	 * size comes from bytes per color: 768 bytes for 256 colors gives 3 bytes, so 24 bits. The
	 * array is stored as given and should be RGB; numColors of zero makes the division throw.
	 */
	public void setColorMap(byte[] colorMap, int numColors)
	{
		if(colorMap == null)
		{
			this.header.colorMapType = 0;
			this.header.colorMapFirstEntry = 0;
			this.header.colorMapLength = 0;
			this.header.colorMapEntrySize = 0;
			this.colorMap = null;
		}else{
			int bitsPerColor = (colorMap.length / numColors) << 3;
			
			this.header.colorMapType = 1;
			this.header.colorMapFirstEntry = 0;
			this.header.colorMapLength = numColors;
			this.header.colorMapEntrySize = (byte)bitsPerColor;
			this.colorMap = colorMap;
		}
	}
	
	
	
	//================================================= MEMBER =============================================
	protected Header header;		//header field
	/**
	 * RGB or RGBA entries after read, or null when there is no color map; bytes per entry follow
	 * the header's entry size.
	 */
	public byte[] colorMap;			//colormap field
	/**
	 * Decoded pixels in the file's pixel order, since the descriptor byte is never applied; the
	 * layout depends on image type and depth.
	 */
	public byte[] texels;			//image field
	
	
	
	//=============================================== INTERNAL =============================================
	final class Header implements Cloneable
	{
		//============================================ MEMBERS =============================================
		//====> header field
		protected byte idLength;				//length of image id (after header)
		/**
		 * Non-zero means a color map follows the header.
		 */
		protected byte colorMapType;
		/**
		 * 0 has no image, 1 and 9 are color-mapped, 2 and 10 true-color, 3 and 11 grayscale; the
		 * higher value of each pair is RLE.
		 */
		protected byte imageType;
		/**
		 * Palette index that maps to the first stored entry; it is read signed, unlike the length
		 * and size fields.
		 */
		protected int colorMapFirstEntry;
		protected int colorMapLength;			//length of color map (in entries)
		protected byte colorMapEntrySize;		//depth of color map (in bits)
		/**
		 * Both origins are read, cloned and written back, but they play no part in decoding.
		 */
		private int xOrigin;					//x origin of image
		private int yOrigin;					//y origin of image
		protected int width;					//width in pixels of image
		protected int height;					//height in pixels of image
		/**
		 * For true-color it picks the decoder; for grayscale, 8 means luminance only and any other
		 * value luminance plus alpha.
		 */
		protected byte pixelDepth;				//bit depth of image (bits per pixel)
		/**
		 * Kept only to be written back; its bits are not interpreted here.
		 */
		private byte imageDescriptor;			//image descriptor byte
		
		
		
		//======================================== CONSTRUCTORS ============================================
		public Header(){}
		
		
		
		//=============================================== CLONE =============================================
		@Override
		public final Header clone()
		{
			// Every field is a primitive, so copying them gives a fully independent header.
			Header headerClone = new Header();
			
			headerClone.idLength = this.idLength;
			headerClone.colorMapType = this.colorMapType;
			headerClone.imageType = this.imageType;
			headerClone.colorMapFirstEntry = this.colorMapFirstEntry;
			headerClone.colorMapLength = this.colorMapLength;
			headerClone.colorMapEntrySize = this.colorMapEntrySize;
			headerClone.xOrigin = this.xOrigin;
			headerClone.yOrigin = this.yOrigin;
			headerClone.width = this.width;
			headerClone.height = this.height;
			headerClone.pixelDepth = this.pixelDepth;
			headerClone.imageDescriptor = this.imageDescriptor;
			
			return headerClone;
		}
		
		
		
		//======================================== READING/WRITING =========================================
		protected final void read(ByteInputStream in) throws IOException
		{
			// Fields are read in the 18-byte header order, with shorts taken little-endian.
			this.idLength = in.readByte();
			this.colorMapType = in.readByte();
			this.imageType = in.readByte();
			
			this.colorMapFirstEntry = in.readShort();
			// Masking makes length, width and height unsigned, 0 to 65535; a plain short would
			// turn 40000 negative.
			this.colorMapLength = in.readShort() & 0xFFFF;
			this.colorMapEntrySize = in.readByte();
			
			this.xOrigin = in.readShort();
			this.yOrigin = in.readShort();
			this.width = in.readShort() & 0xFFFF;
			this.height = in.readShort() & 0xFFFF;
			
			this.pixelDepth = in.readByte();
			this.imageDescriptor = in.readByte();
			
			// The image ID is skipped, not stored; masking makes an idLength byte of 200 skip 200
			// bytes rather than a negative count.
			in.skip(this.idLength & 0xFF);
		}
		
		protected final void write(OutputStream stream) throws IOException
		{
			// A separate little-endian writer on the caller's stream, used only for these header
			// bytes.
			ByteOutputStream out = new ByteOutputStream(stream, ByteOrder.LITTLE_ENDIAN);
			
			out.writeByte(this.idLength);
			out.writeByte(this.colorMapType);
			out.writeByte(this.imageType);
			
			out.writeShort((short)this.colorMapFirstEntry);
			// The short casts keep the low 16 bits, so a value of 65535 is written back as the
			// same two bytes it was read from.
			out.writeShort((short)this.colorMapLength);
			out.writeByte(this.colorMapEntrySize);
			
			out.writeShort((short)this.xOrigin);
			out.writeShort((short)this.yOrigin);
			out.writeShort((short)this.width);
			out.writeShort((short)this.height);
			
			out.writeByte(this.pixelDepth);
			out.writeByte(this.imageDescriptor);
			
			// The ID bytes were skipped on read, so idLength zero bytes are written to keep the
			// data starting where idLength says.
			for(int i = 0; i < this.idLength; ++i)
			{
				out.writeByte((byte)0x00);
			}
		}
	}
}
