/*
 * Decodes a Photoshop PSD stream into a texture from its merged image data. The big-endian header
 * is validated field by field through checkFormat, and the three length-prefixed sections that
 * follow are skipped. The planar channel data is then read raw or RLE-decoded by decodeRle into
 * one array per channel. interleaveChannels packs at most four channels pixel by pixel with rows
 * flipped, and the channel count picks the texture class. ZIP compression and 16-bit RLE end in an
 * IOException.
 */
package org.daldador.texture;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.daldador.io.ByteInputStream;
import org.daldador.io.Stream;
import org.daldador.texture.format.TextureLuminance;
import org.daldador.texture.format.TextureLuminanceAlpha;
import org.daldador.texture.format.TextureRGB;
import org.daldador.texture.format.TextureRGBA;

/**
 * A file reader for Photoshop PSD files.
 */
final class PsdTextureReader implements ITextureReader
{

	public static boolean isPsd(Stream filename)
	{
		String name = filename.getExtension();
		if(name.toUpperCase().equals("PSD")) return true;
		return false;
	}
	
	/**
	 * Throws when condition is true, so callers pass the failing test rather than the passing one.
	 */
	private static void checkFormat(boolean condition ,String format , Object... args) throws IOException
	{
		if(condition)
		{
			throw new IOException(String.format(format, args));
		}
	}
	
	public PsdTextureReader()
	{
	}
	
	public final ITexture readTexture(Stream stream) throws IOException
	{
		ByteInputStream input = new ByteInputStream(stream, ByteOrder.BIG_ENDIAN);
		input.open();
		try
		{
			// "8BPS" signature
			int signature = input.readInt();
			checkFormat(signature != 943870035, "Invalid format: 0x%s", Integer.toHexString(signature));
			short version = input.readShort();
			checkFormat(version != 1, "Invalid version %d", version);
			// reserved bytes
			input.skip(6);
			short channels = input.readShort();
			// The accepted bounds are 1 to 56 channels, 1 to 30000 pixels per side, and 1, 8 or 16
			// bits per channel.
			checkFormat(channels <= 0 || channels > 56, "Invalid number of channels: %d", (int)channels);
			int height = input.readInt();
			checkFormat(height <= 0 || height > 30000, "Invalid height: %d", height);
			int width = input.readInt();
			checkFormat(width <= 0 || width > 30000, "Invalid width: %d", width);
			short bitsPerChannel = input.readShort();
			checkFormat(bitsPerChannel != 1 && bitsPerChannel != 8 && bitsPerChannel != 16, "Invalid bit per channel: %d", (int)bitsPerChannel);
			// color mode (ignored)
			input.readShort();
			
			PsdTextureReader.PsdHeader header = new PsdTextureReader.PsdHeader(channels, width, height, bitsPerChannel);

			// color mode data, image resources, layer and mask information
			skipSection(input);
			skipSection(input);
			skipSection(input);

			// Only the first four channels are kept. For example, a file with 5 channels yields
			// RGBA and its fifth channel is not decoded.
			int channelSize = header.channels > 4 ? 4 : header.channels;
			byte channelData[][] = new byte[channelSize][header.height * header.width];
	
			int compression = input.readShort();
			checkFormat(compression < 0 || compression > 3, "Invalid compression: (%d", compression);
			
			switch (compression) 
			{
				case 0:
				// Raw
				if (header.bitsPerChannel == 16) 
				{
					for (int x = 0; x < channelData.length; x++) 
					{
						for (int i = 0; i < channelData[x].length; i++) 
						{
							// Each 16-bit sample keeps only its high byte, so 0xABCD becomes 0xAB.
							channelData[x][i] = (byte)((0xffff & input.readShort()) >> 8);
						}
					}
				} 
				else 
				{
					for (int i = 0; i < channelData.length; i++) 
					{
						input.read(channelData[i]);
					}
				}
				break;
			
				case 1:
				// RLE
				if (header.bitsPerChannel == 16) 
				{
					throw new IOException("16 bit RLE not yet supported, contact support.");
				}
			
				// The row byte-count table covers every channel in the header, including any past
				// the four kept, and it comes before all compressed rows, so it must be read in
				// full first.
				int rleByteCounts[][] = new int[header.channels][header.height];
			
				for (int x = 0; x < rleByteCounts.length; x++) 
				{
					for (int i = 0; i < rleByteCounts[x].length; i++) 
					{
						rleByteCounts[x][i] = 0xffff & input.readShort();
					}
				}
			
				for (int chan = 0, writerIndex = 0; chan < channelData.length; chan++, writerIndex = 0) 
				{
					for (int line = 0; line < header.height; line++) 
					{
						byte scanline[] = new byte[rleByteCounts[chan][line]];
						input.read(scanline);
						// Each row is decoded into its channel at offset line*width, and
						// writerIndex resets to 0 for each channel through the loop update.
						decodeRle(scanline, channelData[chan], writerIndex);
						writerIndex += header.width;
					}
				}
				break;
			
				case 2:
				// ZIP without prediction
				throw new IOException("ZIP without prediction unsupported");
			
				case 3:
				// ZIP with prediction
				throw new IOException("ZIP with prediction unsupported");
			}
	
			byte data[] = interleaveChannels(channelData, header.width, header.height, channelSize);
			
			switch(channelSize)
			{
				default:
				throw new RuntimeException();
				case 4:
				return new TextureRGBA(header.width, header.height, ByteBuffer.wrap(data));
				case 3:
				return new TextureRGB(header.width, header.height, ByteBuffer.wrap(data));
				case 2:
				return new TextureLuminanceAlpha(header.width, header.height, ByteBuffer.wrap(data));
				case 1:
				return new TextureLuminance(header.width, header.height, ByteBuffer.wrap(data));
			}
		}
		finally
		{
			stream.closeStream();
		}
	}
	
	private static byte[] interleaveChannels(byte[][] channelData , int width , int height, int channelCount) 
	{
		byte[] data = new byte[width * height * channelCount];
		int offset = 0;
		for (int y = 0; y < height; y++) 
		{
			for (int x = 0; x < width; x++) 
			{
				// index reads the planar rows from the bottom up. For example, width=2, height=2,
				// y=0, x=1 gives index 3, so the last source row is written first.
				final int index = x + (((height - 1) - y) * width);
				for (int chan = 0; chan < channelCount; chan++) 
				{
					data[offset++] = channelData[chan][index];
				}
			}
		}
		return data;
	}
	
	/**
	 * Decodes one PackBits sequence. A header of -128 is skipped, a negative header n repeats the
	 * next byte 1-n times (-3 gives 4 copies), and a header n of 0 or more copies the next n+1
	 * bytes. Copying stops at the end of src or dst, and the return value is the number of bytes
	 * written.
	 */
	private static int decodeRle(byte[] src , byte[] dst , int offset) 
	{
		int readerIndex = 0;
		int writerIndex = offset;
		while (readerIndex < src.length) 
		{
			final int headerByte = src[readerIndex++];
			if (headerByte == -128) 
			{
				// noop
			} 
			else if (headerByte < 0) 
			{
				// next one byte is repeated -headerByte+1 times
				if (readerIndex >= src.length)
				{
					break;
				}
				final int copycount = Math.min(1 - headerByte, dst.length - writerIndex);
				final byte copyValue = src[readerIndex++];
				for (int x = 0; x < copycount; x++) 
				{
					dst[writerIndex++] = copyValue;
				}
			} 
			else 
			{
				// read headerByte+1 bytes
				final int copycount = Math.min(Math.min(1 + headerByte, src.length - readerIndex), dst.length - writerIndex);
				for (int x = 0; x < copycount; x++) 
				{
					dst[writerIndex++] = src[readerIndex++];
				}
			}
		}
		return writerIndex - offset;
	}
	
	/**
	 * Reads a four-byte section length and skips that many bytes; a length of zero or less skips
	 * nothing.
	 */
	private static void skipSection(ByteInputStream in) throws IOException
	{
		int n;
		if ((n = in.readInt()) > 0) 
		{
			in.skip(n);
		}
	}
	
	/**
	 * Holds the validated header values that the channel decoding uses.
	 */
	final class PsdHeader
	{
		final int channels;
		final int width;
		final int height;
		final int bitsPerChannel;
		
		public PsdHeader(int channels , int width , int height , int bitsPerChannel)
		{
			this.channels=channels;
			this.width=width;
			this.height=height;
			this.bitsPerChannel=bitsPerChannel;
		}
	}
}
