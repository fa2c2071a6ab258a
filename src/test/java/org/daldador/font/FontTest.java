/*
 * Checks BMFont and SDFont on the same two-glyph font, drawn in one hidden JOGL2 target opened
 * before all tests. draw writes a 16x8 image and a matching .fnt text to a temporary directory,
 * loads and inits the font on the GL thread, checks the text width, draws "AB" over a black quad
 * in ortho view, and samples one pixel inside each glyph.
 */
package org.daldador.font;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

import org.daldador.io.Stream;
import org.daldador.math.Vector3f;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGL;
import org.daldador.opengl.helper.ViewHelper;
import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontTest
{
	static ISceneTarget target;
	@TempDir
	Path dir;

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

	/**
	 * Glyph A (8x8, advance 9) is white, glyph B (advance 5) is empty. Draws "AB" at (10, 10) over
	 * black and returns the pixels inside A and inside B.
	 */
	int[] draw(BiFunction<Stream, Stream, IFont> font, int imageType) throws Exception
	{
		BufferedImage image = new BufferedImage(16, 8, imageType);
		image.getGraphics().fillRect(0, 0, 8, 8);
		ImageIO.write(image, "png", dir.resolve("f.png").toFile());
		Files.writeString(dir.resolve("f.fnt"), "info size=8\ncommon lineHeight=8 base=8\nchars count=2\n"
				+ "char id=65 x=0 y=0 width=8 height=8 xoffset=0 yoffset=0 xadvance=9\n"
				+ "char id=66 x=8 y=0 width=8 height=8 xoffset=0 yoffset=0 xadvance=5\n");
		IFont f = font.apply(new Stream(dir.resolve("f.fnt").toString()), new Stream(dir.resolve("f.png").toString()));
		return GLTestSupport.inGL(target, api -> {
			assertTrue(f.init(api));
			// The width is the sum of the advances, 9 + 5.
			assertEquals(14, f.getTextSize("AB", -1).getX());
			IGL gl = api.getGL();
			ViewHelper.beginOrtho(api);
			// The black quad, 40x30, covers both sample points, so a pixel left untouched by a
			// glyph reads 0.
			gl.glColor(0, 0, 0);
			gl.glBegin(IGL.GL_QUADS);
			gl.glVertex(0, 0, 0); gl.glVertex(40, 0, 0); gl.glVertex(40, 30, 0); gl.glVertex(0, 30, 0);
			gl.glEnd();
			gl.glColor(1, 1, 1);
			f.drawTextAt("AB", new Vector3f(10, 10, 0));
			ViewHelper.endOrtho(api);
			// A starts at x 10, so (14, 14) lies 4 pixels into it; B starts at 10 + 9 = 19, so
			// (23, 14) lies 4 pixels into B.
			int[] rgb = {GLTestSupport.rgb(api, 14, 14), GLTestSupport.rgb(api, 23, 14)};
			// The font is destroyed inside the GL call, on the same thread that created it.
			f.destroy(api);
			return rgb;
		});
	}

	@Test
	void bmFont() throws Exception
	{
		// BMFont gets a gray image and SDFont an ARGB one.
		assertArrayEquals(new int[] {0xffffff, 0}, draw(BMFont::new, BufferedImage.TYPE_BYTE_GRAY));
	}

	@Test
	void sdFont() throws Exception
	{
		assertArrayEquals(new int[] {0xffffff, 0}, draw(SDFont::new, BufferedImage.TYPE_INT_ARGB));
	}
}
