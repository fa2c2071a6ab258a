package org.daldador.texture;

import java.io.IOException;

import org.daldador.io.Stream;

/**
 * A file reader for TGA textures.
 */
final class TgaTextureReader implements ITextureReader
{
	public static boolean isTga(Stream filename)
	{
		String name = filename.getExtension();
		if(name.toUpperCase().equals("TGA")) return true;
		return false;
	}
	
	public TgaTextureReader()
	{
	}
	
	public final ITexture readTexture(Stream stream) throws IOException
	{
		Tga tga = new Tga();
		try
		{
			tga.read(stream);
		}
		finally
		{
			// Tga.read closes the stream itself only when it gets to the end
			stream.closeStream();
		}
		// The texture is built after the stream is closed, using only what Tga.read has already
		// read.
		return tga.createTexture();
	}
}
