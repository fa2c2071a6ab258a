/*
 * A texture that also hands out each mipmap level's bytes by index.
 */
package org.daldador.texture;

import java.nio.ByteBuffer;

public interface ICompressedTexture extends ITexture {
	int getNumMipmaps();
	
	ByteBuffer getMipmapLevel(int level);
}
