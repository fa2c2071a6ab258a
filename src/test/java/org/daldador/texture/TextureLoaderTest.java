/*
 * Runs TextureLoader against a live OpenGL context that the class opens once through GLTestSupport
 * and closes after every test. Each test works inside GLTestSupport.inGL: the lambda gets the
 * IGLApi, and its return value comes back to the test. The tests load uncompressed and DXT1
 * textures, check ids with isTexture, reload into a loaded id and unload it. Two of them draw the
 * texture across the view and read back pixel colours.
 */
package org.daldador.texture;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;

import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.daldador.texture.format.TextureDXT1;
import org.daldador.texture.format.TextureRGB;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TextureLoaderTest
{
	/**
	 * Static because JUnit calls the BeforeAll and AfterAll methods without an instance.
	 */
	static ISceneTarget target;

	@BeforeAll
	static void open() throws Exception
	{
		target = GLTestSupport.open(GLApiName.JOGL2, false);
	}

	@AfterAll
	static void close() throws Exception
	{
		GLTestSupport.close(target);
	}

	@Test
	void loadAndUnload() throws Exception
	{
		GLTestSupport.inGL(target, api -> {
			TextureLoader loader = new TextureLoader(api);
			TextureParam param = new TextureParam();
			TextureID id = loader.loadTexture2D(new TextureRGB(3, 3), param);
			assertTrue(loader.isTexture(id));
			assertSame(param, loader.getLastTextureParam());
			// Another loader, as a font's destroy uses
			TextureLoader other = new TextureLoader(api);
			// Unloading through a second loader on the same api still deletes the texture, so an
			// id is not tied to the loader that made it.
			other.unloadTexture(id);
			assertFalse(loader.isTexture(id));
			assertFalse(loader.isTexture(null));
			other.unloadTexture(null);
			return null;
		});
	}

	@Test
	void compressedAndReload() throws Exception
	{
		GLTestSupport.inGL(target, api -> {
			TextureLoader loader = new TextureLoader(api);
			TextureParam param = new TextureParam();
			param.mipmap = false;
			// Levels 4x4, 2x2 and 1x1, one 8-byte block each
			TextureID id = loader.loadTexture2D(new TextureDXT1(4, 4, 3, ByteBuffer.allocate(24)), param);
			assertTrue(loader.isTexture(id));
			// Reloading a loaded id returns true even when the new texture is uncompressed and of
			// another size. After the unload below, the same call returns false.
			assertTrue(loader.reloadTexture2D(id, new TextureRGB(2, 2), new TextureParam()));
			loader.unloadTexture(id);
			assertFalse(loader.reloadTexture2D(id, new TextureRGB(2, 2), param));
			return null;
		});
	}

	@Test
	void compressedWithOneLevelDrawsWithTheDefaultParam() throws Exception
	{
		int rgb = GLTestSupport.inGL(target, api -> {
			// A red 4x4 DXT1 block, no mipmap
			TextureID id = new TextureLoader(api).loadTexture2D(new TextureDXT1(4, 4, 1, ByteBuffer.wrap(new byte[]{0, (byte)0xF8, 0, 0, 0, 0, 0, 0})), new TextureParam());
			drawAndUnload(api, id);
			return GLTestSupport.rgb(api, 60, 45);
		});
		// Masking to the top five bits of each channel absorbs the rounding of DXT1's 5- and 6-bit
		// colours. Red reads back in the high byte.
		assertEquals(0xf80000, rgb & 0xf8f8f8);
	}

	@Test
	void convertedDxt1DrawsTheTexelColours() throws Exception
	{
		// Columns red, green, two thirds red, two thirds green: one block of four colours
		TextureRGB texture = new TextureRGB(4, 4);
		// setColor takes red in the low byte, while the colours read back carry red in the high
		// byte.
		int[] colors = {0x0000FF, 0x00FF00, 0x0055AA, 0x00AA55};
		for(int i = 0; i < 16; i++) texture.setColor(i % 4, i / 4, colors[i % 4]);
		int[] rgb = GLTestSupport.inGL(target, api -> {
			TextureParam param = new TextureParam();
			// Nearest filtering makes each sample come from one texel, so neighbouring columns do
			// not blend.
			param.minFilter = param.magFilter = IGL.GL_NEAREST;
			TextureID id = new TextureLoader(api).loadTexture2D(Dds.convert(texture, Dds.DdsFormat.DXT1), param);
			drawAndUnload(api, id);
			int[] c = new int[4];
			for(int i = 0; i < 4; i++) c[i] = GLTestSupport.rgb(api, 15 + 30 * i, 45) & 0xf8f8f8;
			return c;
		});
		assertArrayEquals(new int[] {0xf80000, 0x00f800, 0xa85000, 0x50a800}, rgb);
	}

	/** Draws the texture over the whole view, then unloads it */
	static void drawAndUnload(IGLApi api, TextureID id)
	{
		IGL gl = api.getGL();
		// Identity matrices let the quad's corners at -1 and 1 cover the whole clip space, so
		// every sampled pixel is textured.
		gl.glMatrixMode(IGL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(IGL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(IGL.GL_TEXTURE_2D);
		gl.glColor(1, 1, 1);
		gl.glBegin(IGL.GL_QUADS);
		gl.glTexCoord(0, 0); gl.glVertex(-1, -1, 0);
		gl.glTexCoord(1, 0); gl.glVertex(1, -1, 0);
		gl.glTexCoord(1, 1); gl.glVertex(1, 1, 0);
		gl.glTexCoord(0, 1); gl.glVertex(-1, 1, 0);
		gl.glEnd();
		gl.glDisable(IGL.GL_TEXTURE_2D);
		// Unloading here leaves the drawn pixels in the framebuffer for the reads that follow.
		new TextureLoader(api).unloadTexture(id);
	}
}
