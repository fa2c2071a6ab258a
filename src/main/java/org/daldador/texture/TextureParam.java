package org.daldador.texture;

import org.daldador.opengl.GLEnumeration;

/**
 * How a texture loader builds a texture: mipmaps and the GL filters.
 */
public class TextureParam
{
	/** Build the mipmap levels of uncompressed textures */
	public boolean mipmap = true;
	/** GL_TEXTURE_MIN_FILTER value */
	public int minFilter = GLEnumeration.GL_LINEAR_MIPMAP_LINEAR;
	/** GL_TEXTURE_MAG_FILTER value */
	public int magFilter = GLEnumeration.GL_LINEAR;
	
	/**
	 * Defaults give trilinear minification and linear magnification; the min filter uses mipmap
	 * levels, which mipmap builds only for uncompressed textures.
	 */
	public TextureParam()
	{
	}
}
