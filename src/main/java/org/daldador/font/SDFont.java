/*
 * Loads a bitmap font from a text descriptor of "char", "common" and "info" lines plus a glyph
 * texture, and draws strings as textured quads through fixed-function OpenGL vertex arrays. init
 * must run first: it parses the descriptor into a glyph table indexed by character code, then
 * uploads the texture and keeps the IGLApi that later drawing uses. drawTextAt measures the string
 * with getTextSize, shifts the origin for the alignment, fills pooled buffers with four corners
 * and six indices per known glyph, and issues one glDrawElements call. Sizes scale by the
 * requested pixel size over the font's declared size, through getFactor.
 */
package org.daldador.font;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.StringTokenizer;
import java.util.Vector;

import org.daldador.io.Stream;
import org.daldador.io.log.ErrorOutput;
import org.daldador.math.Vector2f;
import org.daldador.math.Vector3f;
import org.daldador.memory.BufferPool;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.texture.ITexture;
import org.daldador.texture.TextureID;
import org.daldador.texture.TextureLoader;
import org.daldador.texture.TextureParam;
import org.daldador.texture.TextureReader;
import org.daldador.texture.TextureUtils;
import org.daldador.texture.format.TextureAlpha;

/**
 * This class can load SDFont font (based on a bitmap and a font
 * file).
 */
public class SDFont implements IFont
{
	private FontData			data;
	/**
	 * Stays null until loadTexture runs; drawTextAt then binds texture 0.
	 */
	private TextureID			texture;
	/**
	 * Set only by loadTexture, so drawing before init has no GL handle to use.
	 */
	private IGLApi				gl;

	/** Use the font defined by the Stream font and the texture fonttexture */
	public SDFont(Stream font, Stream fonttexture)
	{
		// Only stores the two streams; nothing is read until init.
		data = new FontData(font, fonttexture);
		gl = null;
	}

	/** Initialize the font */
	public boolean init(IGLApi gl)
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(data.descriptor.openStream())))
		{
			String line;
			// Indexed by glyph id, so ids that never appear leave null slots between filled ones.
			Vector vGlyphs = new Vector(256);
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.length() > 0)
				{
					StringTokenizer tokenizer = new StringTokenizer(line);
					String token = tokenizer.nextToken();
					// A glyph is created only when an id token is seen; keys before any id are
					// skipped because letter is still null, and a number that fails to parse is
					// swallowed, leaving that field at its zero default.
					if (token.equalsIgnoreCase("char"))
					{
						FontData.Glyph letter = null;
						while (tokenizer.hasMoreTokens())
						{
							token = tokenizer.nextToken();
							if (token.startsWith("id="))
							{
								try
								{
									int id = Integer.parseInt(token.substring("id=".length()));
									letter = data.new Glyph();
									// Pads with nulls up to the id so set has a slot, e.g. size 65
									// and id 70 adds slots 65 to 70; a repeated id replaces the
									// earlier glyph.
									for (int i = vGlyphs.size(); i <= id; i++)
									{
										vGlyphs.add(i, null);
									}
									vGlyphs.set(id, letter);
								} catch (Exception e)
								{}
							} else if (letter != null)
							{
								if (token.startsWith("x="))
								{
									try
									{
										letter.xPos = Integer.parseInt(token.substring("x=".length()));
									} catch (Exception e)
									{}
								} else if (token.startsWith("y="))
								{
									try
									{
										letter.yPos = Integer.parseInt(token.substring("y=".length()));
									} catch (Exception e)
									{}
								} else if (token.startsWith("width="))
								{
									try
									{
										letter.width = Integer.parseInt(token.substring("width=".length()));
									} catch (Exception e)
									{}
								} else if (token.startsWith("height="))
								{
									try
									{
										letter.height = Integer.parseInt(token.substring("height=".length()));
									} catch (Exception e)
									{}
								} else if (token.startsWith("xoffset="))
								{/*unused*/
								} else if (token.startsWith("yoffset="))
								{
									try
									{
										letter.yOffset = Float.parseFloat(token.substring("yoffset=".length()));
									} catch (Exception e)
									{}
								} else if (token.startsWith("xadvance="))
								{
									try
									{
										letter.xAdvance = Float.parseFloat(token.substring("xadvance=".length()));
									} catch (Exception e)
									{}
								}
							}
						}
					} else if (token.equalsIgnoreCase("chars"))
					{
						// The declared glyph count is read and discarded; the table size comes
						// only from the ids.
						while (tokenizer.hasMoreTokens())
						{
							token = tokenizer.nextToken();/*unused*/
						}
					} else if (token.equalsIgnoreCase("common"))
					{
						while (tokenizer.hasMoreTokens())
						{
							token = tokenizer.nextToken();
							// base is the distance that drawTextAt adds above the pen position
							// before placing glyphs.
							if (token.startsWith("lineHeight="))
							{
								try
								{
									data.lineHeight = Integer.parseInt(token.substring("lineHeight=".length()));
								} catch (Exception e)
								{}
							} else if (token.startsWith("base="))
							{
								try
								{
									data.base = Integer.parseInt(token.substring("base=".length()));
								} catch (Exception e)
								{}
							}
						}
					} else if (token.equalsIgnoreCase("info"))
					{
						while (tokenizer.hasMoreTokens())
						{
							token = tokenizer.nextToken();
							// fontSize is the divisor in getFactor; without an info size line it
							// stays 0 and text is never scaled.
							if (token.startsWith("size="))
							{
								try
								{
									data.fontSize = Integer.parseInt(token.substring("size=".length()));
								} catch (Exception e)
								{}
							}
						}
					}
				}
			}

			/*clean the array of glyphs (of blank at the end of the vector) */
			for (int i = vGlyphs.size() - 1; i >= 0; i--)
			{
				// Drops trailing null slots, so the array length is the highest id plus one and
				// getGlyph returns null for anything beyond it.
				if (vGlyphs.get(i) != null)
					break;
				vGlyphs.remove(i);
			}
			vGlyphs.trimToSize();
			data.glyphs = new FontData.Glyph[vGlyphs.size()];
			vGlyphs.toArray(data.glyphs);

			// The reader closes the stream too, also when an IOException returns before this line.
			data.descriptor.closeStream();
		} catch (IOException e)
		{
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, e);
			return false;
		}

		// The texture is loaded only after parsing succeeded; an IOException returns false before
		// it.
		return loadTexture(gl);
	}

	/**
	 * Load the font texture.
	 */
	private final boolean loadTexture(IGLApi gl)
	{
		this.gl = gl;
		try
		{
			TextureReader textureReader = new TextureReader();
			TextureLoader textureLoader = new TextureLoader(gl);

			ITexture tex = textureReader.readTexture(data.textureStream);
			// The alpha test in drawTextAt reads only alpha, so a texture without four channels
			// has its red channel moved into an alpha-only texture.
			if (tex.getNumChannels() != 4)
			{
				/*If texture is not coded in rgba
				we cast the loaded r channel texture
				to an a channel texture*/
				ITexture dst = new TextureAlpha(tex.getWidth(), tex.getHeight());
				TextureUtils.copyRToA(dst, tex);
				tex = dst;
			}

			/*Mipmaps are not generated*/
			TextureParam param = new TextureParam();
			param.mipmap = false;
			param.minFilter = IGL.GL_LINEAR;
			param.magFilter = IGL.GL_LINEAR;

			// Kept so drawTextAt can turn glyph pixel rectangles into 0 to 1 texture coordinates.
			data.texWidth = tex.getWidth();
			data.texHeight = tex.getHeight();
			texture = textureLoader.loadTexture2D(tex, param);
			// Success means the loader reports the returned handle as a live texture.
			return textureLoader.isTexture(texture);
		} catch (Exception e)
		{
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, e);
			return false;
		}
	}

	/** Destroy the font */
	public void destroy(IGLApi gl)
	{
		// Uses the passed API rather than the stored one; the texture field keeps its old value
		// afterwards.
		TextureLoader textureLoader = new TextureLoader(gl);
		textureLoader.unloadTexture(texture);
	}

	public Vector2f drawText(String s)
	{
		// A pixel size of -1 gives factor 1, a null alignment means bottom-left and a null
		// position means the origin.
		return drawTextAt(s, null, -1, null);
	}

	public Vector2f drawText(String s, FontAlign textalign, int numpixels)
	{
		return drawTextAt(s, textalign, numpixels, null);
	}

	public Vector2f drawTextAt(String s, Vector3f position)
	{
		return drawTextAt(s, null, -1, position);
	}

	/**
	 * Draw a text at position position with pixel size numpixel and with align
	 * textalign
	 */
	public Vector2f drawTextAt(String s, FontAlign textalign, int numpixels, Vector3f position)
	{
		// An empty string returns a zero size without touching any GL state.
		if (s.length() <= 0)
			return new Vector2f(0, 0);

		Vector2f size = getTextSize(s, numpixels);
		float factor = getFactor(numpixels);

		float x = 0, y = 0, z = 0;
		if (null != position)
		{
			x = position.getX();
			y = position.getY();
			z = position.getZ();
		}
		// Offsets are truncated to whole units, e.g. Center with a size of 101 by 21 moves x by 50
		// and y by 10.
		if (null != textalign && textalign != FontAlign.BotLeft)
		{
			// The alignment lookup maps each constant to a fixed case number, so the switch does
			// not depend on declaration order.
			switch (getAlignMap()[textalign.ordinal()])
			{
			case 1: // TopLeft
				y -= (int) size.getY();
				break;
			case 2: // TopCenter
				x -= (int) (size.getX() / 2.0f);
				y -= (int) size.getY();
				break;
			case 3: // TopRight
				x -= (int) size.getX();
				y -= (int) size.getY();
				break;
			case 4: // Left
				y -= (int) (size.getY() / 2.0f);
				break;
			case 5: // Center
				x -= (int) (size.getX() / 2.0f);
				y -= (int) (size.getY() / 2.0f);
				break;
			case 6: // Right
				x -= (int) size.getX();
				y -= (int) (size.getY() / 2.0f);
				break;
			default: // BotLeft
				break;
			case 8: // BotCenter
				x -= (int) (size.getX() / 2.0f);
				break;
			case 9: // BotRight
				x -= (int) size.getX();
				break;
			}
		}

		float texw = data.texWidth;
		float texh = data.texHeight;
		// y grows upward here: the pen is raised by the scaled base and each quad then hangs down
		// from its top edge.
		y += data.base * factor;

		/*Define the texture to use*/
		IGL gl = this.gl.getGL();
		gl.glBindTexture(IGL.GL_TEXTURE_2D, null == this.texture ? 0 : this.texture.id);

		// Texture 2D is switched off again at the end only if it was off before, while alpha
		// testing is always switched off afterwards.
		boolean isTexture2D = gl.glIsEnabled(IGL.GL_TEXTURE_2D);
		if (!isTexture2D)
			gl.glEnable(IGL.GL_TEXTURE_2D);

		/*Enable alpha test*/
		gl.glEnable(IGL.GL_ALPHA_TEST);
		/*Set alpha test to only draw pixels with alpha greater than or equal to 0.4f*/
		gl.glAlphaFunc(IGL.GL_GEQUAL, 0.4f);

		/*Use faster vertex array drawing*/
		int nb = s.length();
		// Buffers are sized for every character, though only known glyphs are written; nbShorts
		// limits the draw to the filled part.
		int nbfloats = nb * 12;//12 = 4 vertices * 3 coordinates
		int nbfloats2 = nb * 8;//8 = 4 vertices * 2 coordinates * 1 word
		FloatBuffer vertices = BufferPool.useFloatBuffer(nbfloats);
		FloatBuffer texturesvec = BufferPool.useFloatBuffer(nbfloats2);
		ShortBuffer index = BufferPool.useShortBuffer(nb * 6);
		BufferPool.rewind();
		int nbShorts = 0;

		// Indices are read as unsigned shorts, so values past 32767 that wrap negative still
		// address the right vertex, up to 65535.
		short current_index = 0;
		for (int i = 0; i < nb; i++)
		{
			char c = s.charAt(i);
			FontData.Glyph letter = data.getGlyph(c);
			if (letter != null)
			{
				// Example: xPos 32, width 16 on a 256-wide texture gives coordinates 0.125 to
				// 0.1875.
				float xTex = letter.xPos / texw;
				float xTexEnd = (letter.xPos + letter.width) / texw;
				float yTex = letter.yPos / texh;
				float yTexEnd = (letter.yPos + letter.height) / texh;

				float x1 = x;
				float x2 = x + letter.width * factor;
				float y1 = y + letter.yOffset * factor;
				float y2 = y1 - letter.height * factor;

				//The four corners of the glyph quad
				texturesvec.put(xTex).put(1.0f - yTex);
				vertices.put(x1).put(y1).put(z);
				texturesvec.put(xTex).put(1.0f - yTexEnd);
				vertices.put(x1).put(y2).put(z);
				texturesvec.put(xTexEnd).put(1.0f - yTexEnd);
				vertices.put(x2).put(y2).put(z);
				texturesvec.put(xTexEnd).put(1.0f - yTex);
				vertices.put(x2).put(y1).put(z);

				//Two triangles sharing the quad corners
				index.put(current_index).put((short) (current_index + 1)).put((short) (current_index + 2));
				index.put(current_index).put((short) (current_index + 2)).put((short) (current_index + 3));

				nbShorts += 6;
				current_index += 4;

				// Only known glyphs advance the pen, so unknown characters take no space, matching
				// getTextSize.
				x += letter.xAdvance * factor; /*Increment x position for next letter*/
			}
		}

		//Draw the string
		vertices.rewind();
		texturesvec.rewind();
		index.rewind();

		gl.glEnableClientState(IGL.GL_VERTEX_ARRAY);
		gl.glEnableClientState(IGL.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, IGL.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, IGL.GL_FLOAT, 0, texturesvec);

		// If no character had a glyph, nbShorts is 0 and nothing is drawn.
		gl.glDrawElements(IGL.GL_TRIANGLES, nbShorts, IGL.GL_UNSIGNED_SHORT, index);

		gl.glDisableClientState(IGL.GL_VERTEX_ARRAY);
		gl.glDisableClientState(IGL.GL_TEXTURE_COORD_ARRAY);
		if (!isTexture2D)
			gl.glDisable(IGL.GL_TEXTURE_2D);
		gl.glDisable(IGL.GL_ALPHA_TEST);
		// Returns the measured size from getTextSize, not an extent computed from the emitted
		// quads.
		return size;
	}

	/** Get the text size in pixel on the screen */
	public Vector2f getTextSize(String s, int numpixels)
	{
		float width = 0.0f;
		float height = 0.0f;
		// Width is the sum of advances; height is the largest of base plus yOffset and base minus
		// height, e.g. base 26, yOffset 4, height 20 gives 30 and 6, so 30.
		for (int i = 0; i < s.length(); i++)
		{
			FontData.Glyph letter = data.getGlyph(s.charAt(i));
			if (letter != null)
			{
				width += letter.xAdvance;
				float gheight = data.base + letter.yOffset;
				if (gheight > height)
				{
					height = gheight;
				}
				gheight = data.base - letter.height;
				if (gheight > height)
				{
					height = gheight;
				}
			}
		}

		float factor = getFactor(numpixels);
		// Scaling is applied once to the totals rather than per glyph.
		if (factor != 1.0f)
		{
			return new Vector2f(width * factor, height * factor);
		} else
		{
			return new Vector2f(width, height);
		}
	}

	public float getFactor(int numpixels)
	{
		// Example: 32 pixels requested on a size-16 font gives 2; a non-positive request or
		// unknown font size leaves text at its native size.
		if (data.fontSize > 0 && numpixels > 0)
		{
			return (float) numpixels / (float) data.fontSize;
		} else
		{
			return 1.0f;
		}
	}

	public int getFontSize()
	{
		return data.fontSize;
	}

	/**
	 * Style and line height are fixed by the descriptor; the setters below ignore their arguments.
	 */
	public boolean isBold()
	{
		return false;
	}

	public boolean isItalic()
	{
		return false;
	}

	public int getLineHeight()
	{
		return data.lineHeight;
	}

	public void isBold(boolean isbold)
	{}

	public void setItalic(boolean isitalic)
	{}

	public void setLineHeight(int lineheight)
	{}

	public TextureID getFontTexture()
	{
		return this.texture;
	}

	/**
	 * Built lazily on first use by getAlignMap and then reused for every call.
	 */
	private static int[]	alignMap;

	private static int[] getAlignMap() {
		if(alignMap != null)
			return alignMap;
		
		// Constants not listed below keep 0 and fall into the switch's default branch, so they get
		// no shift.
		int[] array = new int[FontAlign.values().length];
		try {
			// Each lookup is guarded so an enum constant absent at run time only leaves its slot
			// at 0.
			array[FontAlign.BotCenter.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.BotLeft.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.BotRight.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.Center.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.Left.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.Right.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.TopCenter.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.TopLeft.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			array[FontAlign.TopRight.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		alignMap = array;

		return array;
	}
	
	/**
	 * Font description data and glyph table.
	 */
	final class FontData
	{
		/** Font descriptor stream */
		private Stream	descriptor;
		/** Font texture stream */
		private Stream	textureStream;
		private int		texWidth;
		private int		texHeight;
		private int		fontSize;
		private int		lineHeight;
		private int		base;
		private Glyph[]	glyphs;

		/**
		 * @param font
		 *                the stream which defines the font
		 * @param fonttexture
		 *                the stream which is the texture
		 */
		private FontData(Stream font, Stream fonttexture)
		{
			this.descriptor = font;
			this.textureStream = fonttexture;
		}

		/**
		 * A char is an unsigned index, so only codes past the table end are out of range and yield
		 * null; gap slots also yield null.
		 */
		public final Glyph getGlyph(char c)
		{
			try
			{
				return glyphs[c];
			} catch (IndexOutOfBoundsException e)
			{
				return null;
			}
		}

		/**
		 * An inner class of FontData, so instances are created through an existing FontData as in
		 * init.
		 */
		final class Glyph
		{
			int		xPos; // x offset in the texture
			int		yPos; // y offset in the texture
			int		width; // width of the character
			int		height; // height of the character
			float	yOffset; // y offset from the base-line
			float	xAdvance; // distance to the next character
			
			Glyph() {}
		}
	}
}
