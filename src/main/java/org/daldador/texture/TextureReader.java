package org.daldador.texture;

import java.io.IOException;

import org.daldador.io.Stream;

/**
 * A file reader for every supported texture format (DDS, TGA, PSD and the ImageIO formats), chosen
 * by the file extension.
 */
public class TextureReader implements ITextureReader
{
	public TextureReader()
	{
	}
	
	/**
	 * @return the texture, or null when no reader supports the file extension
	 */
	public ITexture readTexture(Stream stream) throws IOException
	{
		ITextureReader reader;
		// The checks run in this order and the first that accepts the stream picks the reader.
		// Reordering them changes the reader for a stream that more than one check accepts.
		if(DdsTextureReader.isDds(stream))
		{
			reader = new DdsTextureReader();
		}
		else if(TgaTextureReader.isTga(stream))
		{
			reader = new TgaTextureReader();
		}
		else if(PsdTextureReader.isPsd(stream))
		{
			reader = new PsdTextureReader();
		}
		else if(ImageIoTextureReader.isImageIoFormat(stream))
		{
			reader = new ImageIoTextureReader();
		}
		else
		{
			return null;
		}
		return reader.readTexture(stream);
	}
}
