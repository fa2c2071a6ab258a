/*
 * Turns ITexture data plus TextureParam settings into TextureID handles for 2D or cube-map
 * textures, and later reloads, unloads or checks a texture through that handle.
 */
package org.daldador.texture;

public interface ITextureLoader {
	
	public TextureParam getLastTextureParam();
	public TextureID loadTexture2D(ITexture texture, TextureParam textureParam);
	public boolean reloadTexture2D(TextureID textureID, ITexture texture, TextureParam textureParam);
	public TextureID loadTextureCubeMap(ITexture texture[], TextureParam textureParam);
	public void unloadTexture(TextureID textureID);
	public boolean isTexture(TextureID textureID);
}
