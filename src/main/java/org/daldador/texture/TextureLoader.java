package org.daldador.texture;

import java.nio.ByteBuffer;

import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;

/**
 * Uploads textures to GL through a GL API, whose context must be current. A TextureID is only a
 * GL texture name, so any loader on the same context can test or unload it.
 */
public class TextureLoader implements ITextureLoader
{
	private final IGLApi glApi;
	private TextureParam lastTextureParam = null;
	
	public TextureLoader(IGLApi glApi)
	{
		this.glApi = glApi;
	}
	
	/**
	 * @return the parameters of the last texture loaded or reloaded, null before any
	 */
	public TextureParam getLastTextureParam()
	{
		return lastTextureParam;
	}
	
	public TextureID loadTexture2D(ITexture texture, TextureParam textureParam)
	{
		// A fresh name is generated on every call, so loading the same image twice gives two
		// textures, and each must be unloaded.
		TextureID textureID = new TextureID(glApi.getGL().glGenTextures());
		bind(IGL.GL_TEXTURE_2D, textureID, textureParam);
		upload(IGL.GL_TEXTURE_2D, texture, textureParam);
		return textureID;
	}
	
	/**
	 * Replace the image and parameters of a loaded texture.
	 * @return false when textureID is not a texture
	 */
	public boolean reloadTexture2D(TextureID textureID, ITexture texture, TextureParam textureParam)
	{
		// Checking first matters: binding an unused name would create a new texture under it, and
		// 0 would bind the default texture.
		if(!isTexture(textureID))
		{
			return false;
		}
		bind(IGL.GL_TEXTURE_2D, textureID, textureParam);
		upload(IGL.GL_TEXTURE_2D, texture, textureParam);
		return true;
	}
	
	/**
	 * @param texture the six faces in GL order: +X, -X, +Y, -Y, +Z, -Z
	 */
	public TextureID loadTextureCubeMap(ITexture texture[], TextureParam textureParam)
	{
		TextureID textureID = new TextureID(glApi.getGL().glGenTextures());
		bind(IGL.GL_TEXTURE_CUBE_MAP, textureID, textureParam);
		// Face i goes to target POSITIVE_X + i, because the six cube face targets are consecutive
		// GL enums.
		for(int i = 0; i < texture.length; i++)
		{
			upload(IGL.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, texture[i], textureParam);
		}
		return textureID;
	}
	
	/**
	 * Delete the GL texture and set the id to 0; a null textureID is ignored.
	 */
	public void unloadTexture(TextureID textureID)
	{
		if(textureID != null)
		{
			glApi.getGL().glDeleteTextures(textureID.id);
			// Zeroing the id makes later isTexture and reloadTexture2D calls treat this id as not
			// a texture.
			textureID.id = 0;
		}
	}
	
	/**
	 * @return true when textureID names a GL texture, false for null
	 */
	public boolean isTexture(TextureID textureID)
	{
		return textureID != null && glApi.getGL().glIsTexture(textureID.id);
	}
	
	private void bind(int target, TextureID textureID, TextureParam textureParam)
	{
		IGL gl = glApi.getGL();
		// Recorded here so that both load and reload update getLastTextureParam.
		lastTextureParam = textureParam;
		// The filter parameters below apply to the bound texture, so binding must come first.
		gl.glBindTexture(target, textureID.id);
		gl.glTexParameter(target, IGL.GL_TEXTURE_MIN_FILTER, textureParam.minFilter);
		gl.glTexParameter(target, IGL.GL_TEXTURE_MAG_FILTER, textureParam.magFilter);
	}
	
	/**
	 * Upload the texture to the bound texture's target: all the stored levels of a compressed
	 * texture, otherwise level 0, or every level built by GLU when textureParam.mipmap is set.
	 */
	private void upload(int target, ITexture texture, TextureParam textureParam)
	{
		IGL gl = glApi.getGL();
		// Rows of 1 and 3 channel textures are not 4-byte aligned.
		gl.glPixelStore(IGL.GL_UNPACK_ALIGNMENT, 1);
		// The formats read the argument as bits per component: 8 keeps every bit of the data.
		int internalFormat = texture.getInternalFormat(8);
		int width = texture.getWidth();
		int height = texture.getHeight();
		if(texture instanceof ICompressedTexture)
		{
			ICompressedTexture compressed = (ICompressedTexture)texture;
			// A DDS file without mipmaps may count 0 levels; level 0 is always stored.
			int numLevels = Math.max(1, compressed.getNumMipmaps());
			for(int level = 0; level < numLevels; level++)
			{
				gl.glCompressedTexImage2D(target, level, internalFormat, width, height, 0, toDirect(compressed.getMipmapLevel(level)));
				// Each level halves, never below 1: 256x64 gives 128x32, 64x16, 32x8, 16x4, 8x2,
				// 4x1, 2x1, 1x1.
				width = Math.max(1, width / 2);
				height = Math.max(1, height / 2);
			}
			// Only the stored levels are used, so a shorter chain stays complete with a mipmap filter.
			gl.glTexParameter(target == IGL.GL_TEXTURE_2D ? target : IGL.GL_TEXTURE_CUBE_MAP, IGL.GL_TEXTURE_MAX_LEVEL, numLevels - 1);
		}
		else if(textureParam.mipmap)
		{
			// GLU builds and uploads every level itself, scaling to power-of-two sizes if needed.
			glApi.getGLU().gluBuild2DMipmaps(target, internalFormat, width, height, texture.getFormat(), texture.getDataType(), toDirect(texture.getDatas()));
		}
		else
		{
			gl.glTexImage2D(target, 0, internalFormat, width, height, 0, texture.getFormat(), texture.getDataType(), toDirect(texture.getDatas()));
		}
	}
	
	/**
	 * Copy the remaining bytes into a buffer GL accepts: direct and in native order.
	 */
	private ByteBuffer toDirect(ByteBuffer data)
	{
		ByteBuffer buffer = glApi.getGL().getMemoryAllocator().newByteBuffer(data.remaining());
		// duplicate leaves the caller's position and limit as they were, and flip makes the copy
		// readable from 0.
		buffer.put(data.duplicate()).flip();
		return buffer;
	}
}
