package org.daldador.texture;

import java.nio.ByteBuffer;

/**
 * A decoded image with pixel access, colours packed as 0xAARRGGBB.
 */
public interface ITexture extends Cloneable, org.daldador.opengl.GLEnumeration {
	
	/**
	 * ex: GLEnumeration.GL_RGBA
	 * @return The internal format of the texture
	 */
	public int getInternalFormat(int bitsPerComponent);

	/**
	 * ex: GLEnumeration.GL_RGBA
	 * @return The format of the texture
	 */
	public int getFormat();

	/**
	 * ex: GLEnumeration.GL_UNSIGNED_BYTE
	 * @return The data type of the texture
	 */
	public int getDataType();
	
	/**
	 * @return The width of the texture
	 */
	public int getWidth();

	/**
	 * @return The height of the texture
	 */
	public int getHeight();
	
	/**
	 * @return The number of channels of the texture (RGB --> 3channels, RGBA --> 4 channels)
	 */
	public int getNumChannels();
	
	/**
	 * @return true if the texture has alpha channel
	 */
	public boolean hasAlpha();
	
	/**
	 * @return A direct ByteBuffer that contains texture's datas
	 */
	public ByteBuffer getDatas();

	/**
	 * @param x The x coordinate of the pixel
	 * @param y The y coordinate of the pixel
	 * @return The 32 bits of color (from least to biggest bit: Blue(8bits) - Green(8bits) - Red(8bits) - Alpha(8bits)).
	 * @throws IndexOutOfBoundsException if the coordinate is outside the image
	 */
	public int getColor(int x, int y);
	
	/**
	 * Set the 32 bits of color into the (x,y) location
	 * @param x The x coordinate of the pixel
	 * @param y The y coordinate of the pixel
	 * @param color The color for this location, 8 bits each (from least to biggest bit: Blue(8bits) - Green(8bits) - Red(8bits) - Alpha(8bits))
	 * @throws IndexOutOfBoundsException if the coordinate is outside the image
	 */
	public void setColor(int x, int y, int color);
	
	/**
	 * Set the n bits of color into the (x,y) location
	 * @param x The x coordinate of the pixel
	 * @param y The y coordinate of the pixel
	 * @param offset define the offset of the color component (0 - Red - 1, 1 - Green - 1 or 0 - Red - 2, 2 - Green - 2...)
	 * @param numComponents is the color components you want to set into the texture. Must be: 3 for (R, G, B) or 4 for (R, G, B, A)
	 * @throws IndexOutOfBoundsException if the coordinate is outside the image
	 */
	public void setColor(int x, int y, int offset, byte numComponents);
	
	/**
	 * @param offset  define the offset of the color component (0 - Red - 1, 1 - Green - 1 or 0 - Red - 2, 2 - Green - 2...)
	 * @param x The x coordinate of the pixel
	 * @param y The y coordinate of the pixel
	 * @return The 8 bits of color (from least to biggest bit: Blue(8bits) - Green(8bits) - Red(8bits) - Alpha(8bits)) for the correspond color component.
	 * @throws IndexOutOfBoundsException if the coordinate is outside the image
	 */
	public byte getColor(int offset, int x, int y);
	
	/**
	 * @return the number of byte used to define one line in the texture
	 */
	public int getLineSizeInBytes();
	
	/*
	 * Offset method for getLine, setLine
	 * used when manipulating datas in byte mode
	 */
	/**
	 *  line = pixelLine * 3*128 where pixelLine is the y-line to set
	 *  x = 3*128 * x where x is the x-pixel index to set
	 *  y = 128 where y is the component color value to set (0 for Red component
	 * @param y The y coordinate of the pixel
	 * @param line array of bytes corresponding to (x,y) locations
	 * That is: line[0] = 1st red component of (0,y), line[1] = 1st green component of (0,y)...
	 * @throws IndexOutOfBoundsException if the coordinate is outside the image
	 */
	public void getLine(int y, byte[] line);
	
	/**
	 *  line = pixelLine * 3*128 where pixelLine is the y-line to set
	 *  x = 3*128 * x where x is the x-pixel index to set
	 *  y = 128 where y is the component color value to set (0 for Red component
	 * @param y The y coordinate of the pixel
	 * @param line array of bytes corresponding to (x,y) locations
	 * That is: line[0] = 1st red component of (0,y), line[1] = 1st green component of (0,y)...
	 * @throws IndexOutOfBoundsException if the coordinate is outside the image
	 */
	public void setLine(int y, byte[] line);
	
}
