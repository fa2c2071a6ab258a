/*
 * Reads a DDS stream into a texture. It checks the four-byte magic and lets Dds.DDSurfaceDesc
 * parse the header, then loads all remaining bytes into one buffer and picks a texture class from
 * the header's fourCC. Uncompressed data is copied pixel by pixel with its rows flipped and its
 * colour bytes reordered. Compressed formats hand the whole buffer, with width, height and mipmap
 * count, to their texture class and then call swap() on it. The input is closed on every exit
 * path.
 */
package org.daldador.texture;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.daldador.io.ByteInputStream;
import org.daldador.io.Stream;
import org.daldador.texture.format.TextureATIx;
import org.daldador.texture.format.TextureDXT1;
import org.daldador.texture.format.TextureDXT3;
import org.daldador.texture.format.TextureDXT5;
import org.daldador.texture.format.TextureLuminance;
import org.daldador.texture.format.TextureLuminanceAlpha;
import org.daldador.texture.format.TextureRGB;
import org.daldador.texture.format.TextureRGBA;

/**
 * A file reader for DDS textures (uncompressed, DXT1, DXT3, DXT5 and ATI formats).
 */
final class DdsTextureReader implements ITextureReader
{
	/**
	 * Matches only on the extension, compared in upper case, so "dds", "Dds" and "DDS" all pass;
	 * the content is not inspected.
	 */
	public static boolean isDds(Stream filename)
	{
		String name = filename.getExtension();
		if(name.toUpperCase().equals("DDS")) return true;
		return false;
	}
	
	public DdsTextureReader()
	{
	
	}
	
	public final ITexture readTexture(Stream stream) throws IOException
	{
		ByteInputStream input = new ByteInputStream(stream);
		input.open();
		try
		{
			if(!input.readString(4).equals("DDS "))
			{
				throw new IOException("Wrong file format.");
			}

			Dds.DDSurfaceDesc ddsd = new Dds.DDSurfaceDesc();
			ddsd.read(input);
			
			// Everything after the header lands in buf, so absolute index 0 of buf is the first
			// pixel byte used below.
			ByteBuffer buf = ByteBuffer.wrap(input.readFully());
			
			switch(Dds.DdsFormat.get(ddsd.pixelFormat.fourCC))
			{
				case NO_COMP:
					int w = ddsd.width;
					int h = ddsd.height;
					int byteCount = ddsd.pixelFormat.bitCount / 8;
					int size = w * h * byteCount;
					// When the buffer is shorter than width × height × bytes per pixel, or
					// bitCount gives a byte count outside 1 to 4, this case breaks and the method
					// returns null.
					if(size <= buf.remaining())
					{
						byte img[] = new byte[size];
						int src,dst;
						for(int y=0;y<h;++y)
						{
							for(int x=0;x<w;++x)
							{
								src = (y * w + x) * byteCount;
								// Source row y is written to row h-1-y. For example, with w=2, h=2
								// and 4 bytes per pixel, pixel x=1, y=0 reads from offset 4 and
								// writes to offset 12.
								dst = ((h - 1 - y) * w + x) * byteCount;
								switch(byteCount)
								{
									case 1:
										img[dst + 0] = buf.get(src + 0);
									break;
									case 2:
										img[dst + 0] = buf.get(src + 0);
										img[dst + 1] = buf.get(src + 1);
									break;
									case 3:
										// For 3- and 4-byte pixels the first and third bytes swap
										// places, while any fourth byte keeps its position.
										img[dst + 0] = buf.get(src + 2);
										img[dst + 1] = buf.get(src + 1);
										img[dst + 2] = buf.get(src + 0);
									break;
									case 4:
										img[dst + 0] = buf.get(src + 2);
										img[dst + 1] = buf.get(src + 1);
										img[dst + 2] = buf.get(src + 0);
										img[dst + 3] = buf.get(src + 3);
									break;
								}
							}
						}
						ByteBuffer imgBuf = ByteBuffer.wrap(img);
						switch(byteCount)
						{
							case 4:
								return new TextureRGBA(w,h,imgBuf);
							case 3:
								return new TextureRGB(w,h,imgBuf);
							case 2:
								return new TextureLuminanceAlpha(w,h,imgBuf);
							case 1:
								return new TextureLuminance(w,h,imgBuf);
						}
					}
					break;
				case DXT1:
				{
					TextureDXT1 dds = new TextureDXT1(ddsd.width, ddsd.height, ddsd.mipmapCount, buf);
					dds.swap();
					return dds;
				}
				case DXT3:
				{
					TextureDXT3 dds = new TextureDXT3(ddsd.width, ddsd.height, ddsd.mipmapCount, buf);
					dds.swap();
					return dds;
				}
				case DXT5:
				{
					TextureDXT5 dds = new TextureDXT5(ddsd.width, ddsd.height, ddsd.mipmapCount, buf);
					dds.swap();
					return dds;
				}
				case ATI1:
				{
					// ATI1 passes 1 as the fourth argument, while ATI2 and A2XY both pass 2.
					TextureATIx dds = new TextureATIx(ddsd.width, ddsd.height, ddsd.mipmapCount, 1, buf);
					dds.swap();
					return dds;
				}
				case ATI2:
				{
					TextureATIx dds = new TextureATIx(ddsd.width, ddsd.height, ddsd.mipmapCount, 2, buf);
					dds.swap();
					return dds;
				}
				case A2XY:
				{
					TextureATIx dds = new TextureATIx(ddsd.width, ddsd.height, ddsd.mipmapCount, 2, buf);
					dds.swap();
					return dds;
				}
			}
			
			return null;
		}
		finally
		{
			input.close();
		}
	}
}
