package org.daldador.texture;

/**
 * A texture uploaded by a texture loader.
 */
public class TextureID
{
	/** The GL texture name, 0 for none */
	public int id;
	
	public TextureID(int id)
	{
		// unloadTexture sets id back to 0, so an unloaded TextureID reads as none.
		this.id = id;
	}
}
