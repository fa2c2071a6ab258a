package org.daldador.texture;

/**
 * Pixel operations between textures.
 */
public class TextureUtils
{
	/**
	 * Copy the red of each source pixel into the alpha of the destination pixel; the destination's
	 * other channels are kept. Both textures must have the same size.
	 */
	public static void copyRToA(ITexture dst, ITexture src)
	{
		for(int y = 0; y < src.getHeight(); y++)
		{
			for(int x = 0; x < src.getWidth(); x++)
			{
				// The shift keeps only the source's low byte as the new alpha: 0x11223344 << 24
				// gives 0x44000000, ORed over the destination's low 24 bits.
				dst.setColor(x, y, (dst.getColor(x, y) & 0x00ffffff) | (src.getColor(x, y) << 24));
			}
		}
	}
}
