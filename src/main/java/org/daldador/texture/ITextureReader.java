/*
 * Reads one texture from a Stream; Heightmap also treats a null result as failure.
 */
package org.daldador.texture;

import java.io.IOException;

import org.daldador.io.Stream;

public interface ITextureReader {
	public ITexture readTexture(Stream path) throws IOException;
}
