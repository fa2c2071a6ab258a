/*
 * Checks that Heightmap maps the grey levels of a picture linearly onto grid heights between the
 * two given bounds. It also checks that getHeight interpolates bilinearly between grid points,
 * with coordinates divided by UNIT. Finally, a picture no reader accepts must make the constructor
 * throw.
 */
package org.daldador.terrain;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.daldador.io.Stream;
import org.daldador.texture.TextureReader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeightmapTest
{
	@TempDir
	Path dir;

	@Test
	void heightsFromGrayscalePicture() throws IOException
	{
		// 3x2 picture: black left column, mid gray, white right column
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_GRAY);
		for(int y = 0; y < 2; y++)
		{
			// Column 0 keeps the zero sample that a new grey image starts with.
			image.getRaster().setSample(1, y, 0, 51);
			image.getRaster().setSample(2, y, 0, 255);
		}
		ImageIO.write(image, "png", dir.resolve("h.png").toFile());
		Heightmap map = new Heightmap(new Stream(dir.resolve("h.png").toString()), 10, 50);
		assertEquals(3, map.getGridWidth());
		assertEquals(2, map.getGridDepth());
		assertEquals(10, map.getGridHeight(0, 1), 1e-5);
		// 10 + (50 - 10) * 51 / 255, and 50 at white, which is also the top bound
		assertEquals(18, map.getGridHeight(1, 0), 1e-5);
		assertEquals(50, map.getGridHeight(2, 1), 1e-5);
		assertEquals(50, map.getMaxHeight(), 1e-5);
	}

	@Test
	void bilinearHeight()
	{
		// The corner heights are (0,0)=0, (1,0)=2, (0,1)=4 and (1,1)=6. The centre averages them
		// to 3, and (0.25, 1) gives 4 + 0.25 * (6 - 4) = 4.5.
		Heightmap map = new Heightmap(2, 2);
		map.setGridHeight(1, 0, 2);
		map.setGridHeight(0, 1, 4);
		map.setGridHeight(1, 1, 6);
		assertEquals(3, map.getHeight(0.5f, 0, 0.5f), 1e-5);
		assertEquals(4.5f, map.getHeight(0.25f, 0, 1), 1e-5);
		// With UNIT 2 the point (1, 1) falls on grid point (0.5, 0.5), so the centre value 3 comes
		// back.
		map.UNIT = 2;
		assertEquals(3, map.getHeight(1, 0, 1), 1e-5);
		assertEquals(6, map.getMaxHeight(), 1e-5);
	}

	@Test
	void unknownPictureFormat() throws IOException
	{
		Files.write(dir.resolve("h.xyz"), new byte[4]);
		Stream stream = new Stream(dir.resolve("h.xyz").toString());
		// The reader answers null for this file, and the Heightmap constructor turns that null
		// into an IOException.
		assertNull(new TextureReader().readTexture(stream));
		IOException e = assertThrows(IOException.class, () -> new Heightmap(stream, 1));
		assertTrue(e.getMessage().startsWith("Fail to read"));
	}
}
