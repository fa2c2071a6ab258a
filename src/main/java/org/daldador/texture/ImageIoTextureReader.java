/*
 * Turns any image the Java ImageIO readers can decode into a texture. readTexture decodes the
 * stream and, like fromBufferedImage, passes the image to convert. convert packs the pixels into a
 * byte buffer with rows flipped bottom to top, using one luminance byte for the two gray types or
 * RGB/RGBA bytes for everything else.
 */
package org.daldador.texture;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.daldador.io.Stream;
import org.daldador.texture.format.TextureLuminance;
import org.daldador.texture.format.TextureRGB;
import org.daldador.texture.format.TextureRGBA;

/**
 * A file reader which supports all formats supported by the java ImageIO class.
 */
final class ImageIoTextureReader implements ITextureReader
{
	public ImageIoTextureReader()
	{
	}
	
	public final ITexture readTexture(Stream stream) throws IOException
	{
		BufferedInputStream input = new BufferedInputStream(stream.openStream());
		try
		{
			BufferedImage image = ImageIO.read(input);
			// ImageIO.read returns null when no registered reader recognises the data, and that
			// becomes an IOException here.
			if(image == null)
			{
				throw new IOException("Unknown image format: " + stream.getPath());
			}
			
			return convert(image);
		}
		finally
		{
			stream.closeStream();
		}
	}
	
	public static ITexture fromBufferedImage(BufferedImage image)
	{
		return convert(image);
	}
	
	private static ITexture convert(BufferedImage image)
	{
		int channelCount;
		byte buffer[];
		int w = image.getWidth();
		int h = image.getHeight();
		switch(image.getType())
		{
			case BufferedImage.TYPE_BYTE_GRAY:
			case BufferedImage.TYPE_USHORT_GRAY:
				channelCount = 1;
				buffer = new byte[w * h];
				// For the two gray types the raster holds one sample per pixel, so pix is indexed
				// by y*w+x.
				int pix[] = image.getRaster().getPixels(0, 0, w, h, (int[])null);
				// 16-bit samples keep their high byte
				int shift = (image.getType() == BufferedImage.TYPE_USHORT_GRAY) ? 8 : 0;
				for(int y=0;y<h;++y)
				{
					for(int x=0;x<w;++x)
					{
						buffer[(h - 1 - y) * w + x] = (byte)(pix[y * w + x] >> shift);
					}
				}
			break;
			default:
				boolean hasA = image.getColorModel().hasAlpha();
				channelCount = hasA ? 4 : 3;
				buffer = new byte[w * h * channelCount];
				for(int y=0;y<h;++y)
				{
					for(int x=0;x<w;++x)
					{
						int index = (h - 1 - y) * w + x;
						// getRGB yields packed ARGB in the default colour model. For example,
						// 0x80FF4020 gives R 0xFF, G 0x40 and B 0x20, and A 0x80 when the image
						// has alpha.
						int pixel = image.getRGB(x, y);
						buffer[channelCount * index + 0] = (byte)(pixel >> 16);
						buffer[channelCount * index + 1] = (byte)(pixel >> 8);
						buffer[channelCount * index + 2] = (byte)(pixel >> 0);
						if(hasA)
						{
							buffer[channelCount * index + 3] = (byte)(pixel >> 24);
						}
					}
				}
			break;
		}

		if(channelCount == 4)
		{
			return new TextureRGBA(w, h, ByteBuffer.wrap(buffer));
		}
		else if(channelCount == 1)
		{
			return new TextureLuminance(w, h, ByteBuffer.wrap(buffer));
		}
		else
		{
			return new TextureRGB(w, h, ByteBuffer.wrap(buffer));	
		}
	}
	
	public static boolean isImageIoFormat(Stream filename)
	{
		String name = filename.getPath();
		if(name == null) return false;
		name = name.toLowerCase();

		String formats[] = ImageIO.getReaderFormatNames();
		for(int i=0;i<=formats.length - 1;i++)
		{
			// This is a plain suffix test against each reader format name, without a dot, so
			// "photo.jpeg" matches the name "jpeg".
			if(name.endsWith(formats[i].toLowerCase()))
			{
				return true;
			}
		}
		return false;
	}
}
