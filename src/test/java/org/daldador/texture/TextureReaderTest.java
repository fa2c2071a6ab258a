/*
 * Builds TGA, PSD and DDS files byte by byte, and PNG files through ImageIO, then checks what
 * TextureReader makes of them. It also round-trips textures through Tga, clones every texture
 * format and compresses with Dds.convert. Expected colours use getColor's packing: alpha in the
 * high byte, then blue, green, and red in the low byte. Row 0 of a texture is the bottom row of
 * the picture, so files stored top first come back flipped.
 */
package org.daldador.texture;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.daldador.io.Stream;
import org.daldador.texture.format.TextureATIx;
import org.daldador.texture.format.TextureAlpha;
import org.daldador.texture.format.TextureDXT1;
import org.daldador.texture.format.TextureDXT3;
import org.daldador.texture.format.TextureDXT5;
import org.daldador.texture.format.TextureDepth;
import org.daldador.texture.format.TextureLuminance;
import org.daldador.texture.format.TextureLuminanceAlpha;
import org.daldador.texture.format.TextureRGB;
import org.daldador.texture.format.TextureRGBA;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextureReaderTest
{
	@TempDir
	Path dir;

	/**
	 * The name's extension is kept on the written file, and each test picks the one that matches
	 * its bytes.
	 */
	private ITexture read(String name, byte... data) throws IOException
	{
		Files.write(dir.resolve(name), data);
		return new TextureReader().readTexture(new Stream(dir.resolve(name).toString()));
	}

	private static byte[] bytes(int... values)
	{
		byte[] b = new byte[values.length];
		// The cast keeps the low eight bits, so callers may write 0xF8 or -1 for a byte.
		for(int i = 0; i < b.length; i++) b[i] = (byte)values[i];
		return b;
	}

	/** TGA header (origin bottom left) followed by the data */
	private static byte[] tga(int type, int width, int depth, int... data)
	{
		// Absolute puts set the image type at offset 2, the width at 12, a height of 1 at 14 and
		// the bits per pixel at 16; every other header byte stays zero. These puts do not move the
		// position, so it is set to 18 before the data goes in.
		ByteBuffer b = ByteBuffer.allocate(18 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(2, (byte)type).putShort(12, (short)width).putShort(14, (short)1).put(16, (byte)depth).position(18);
		return b.put(bytes(data)).array();
	}

	/** PSD header, 8 bits per channel, empty sections */
	private static byte[] psd(int channels, int width, int height, int compression, int... data) throws IOException
	{
		// DataOutputStream writes big-endian, as PSD stores its numbers. The order is signature,
		// version 1, six reserved bytes, channels, height, width, 8-bit depth and colour mode 3.
		// Three empty four-byte section lengths then come before the compression code.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeBytes("8BPS");
		d.writeShort(1);
		d.write(new byte[6]);
		d.writeShort(channels);
		d.writeInt(height);
		d.writeInt(width);
		d.writeShort(8);
		d.writeShort(3);
		d.write(new byte[12]);
		d.writeShort(compression);
		d.write(bytes(data));
		return b.toByteArray();
	}

	private static byte[] dds(int width, int height, int fourCC, int bitCount, int... data)
	{
		// The header size 124 follows "DDS ". Flags, pitch and depth are zero and the mipmap count
		// is 1. Offset 76 starts the 32-byte pixel format, where only the fourCC and the bit count
		// are set.
		ByteBuffer b = ByteBuffer.allocate(128 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put("DDS ".getBytes()).putInt(124).putInt(0).putInt(height).putInt(width).putInt(0).putInt(0).putInt(1);
		b.position(76);
		b.putInt(32).putInt(0).putInt(fourCC).putInt(bitCount).position(128);
		return b.put(bytes(data)).array();
	}

	@Test
	void readsTga() throws IOException
	{
		// Type 2 stores BGR pixels (1,2,3) and (4,5,6). The second reads back as blue 04, green
		// 05, red 06, with alpha filled as 0xFF.
		ITexture rgb = read("a.tga", tga(2, 2, 24, 1, 2, 3, 4, 5, 6));
		assertEquals(2, rgb.getWidth());
		assertEquals(3, rgb.getNumChannels());
		assertEquals(0xFF040506, rgb.getColor(1, 0));
		// RLE: a run of 2 then a raw packet of 1, BGRA
		ITexture rle = read("b.tga", tga(10, 3, 32, 0x81, 10, 20, 30, 40, 0x00, 1, 2, 3, 4));
		assertEquals(4, rle.getNumChannels());
		assertEquals(0x280A141E, rle.getColor(1, 0));
		assertEquals(0x04010203, rle.getColor(2, 0));
		// Colour-mapped, palette from entry 1, 32-bit BGRA entries, then 16-bit entries
		ByteBuffer mapped = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN);
		// The header sets a colour map, image type 1, first entry index 1 and two entries of 32
		// bits, for a 2x1 picture with 8-bit indices.
		mapped.put(1, (byte)1).put(2, (byte)1).putShort(3, (short)1).putShort(5, (short)2).put(7, (byte)32);
		mapped.putShort(12, (short)2).putShort(14, (short)1).put(16, (byte)8).position(18);
		// Two palette entries come first, then indices 2 and 1. Since the map starts at entry 1,
		// index 2 is the second stored entry. Its fourth byte, 9, does not show: the expected
		// alpha is 0xFF.
		mapped.put(bytes(3, 2, 1, 9, 6, 5, 4, 9, 2, 1));
		ITexture map32 = read("c.tga", mapped.array());
		assertEquals(0xFF060504, map32.getColor(0, 0));
		assertEquals(0xFF030201, map32.getColor(1, 0));
		mapped.put(7, (byte)16).position(18);
		// With entry size 16, 0x7C00 and 0x03E0 fill the five-bit red and green fields, which read
		// back as 0xF8. The copy drops the four bytes left over from the 32-bit palette.
		mapped.putShort((short)0x7C00).putShort((short)0x03E0).put(bytes(2, 1));
		ITexture map16 = read("d.tga", Arrays.copyOf(mapped.array(), 24));
		assertEquals(0xFF00F800, map16.getColor(0, 0));
		assertEquals(0xFF0000F8, map16.getColor(1, 0));
	}

	@Test
	void readsPng() throws IOException
	{
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		// The picture's ARGB 0x80112233 comes back as 0x80332211, with red moved to the low byte.
		image.setRGB(0, 0, 0x80112233);
		ImageIO.write(image, "png", dir.resolve("a.png").toFile());
		ITexture texture = new TextureReader().readTexture(new Stream(dir.resolve("a.png").toString()));
		assertEquals(2, texture.getHeight());
		assertEquals(4, texture.getNumChannels());
		// The top row of the picture is the last row of the texture
		assertEquals(0x80332211, texture.getColor(0, 1));
		// Content no ImageIO reader knows
		assertThrows(IOException.class, () -> read("bad.png", bytes(1, 2, 3)));
		// 16-bit grey keeps the high byte
		BufferedImage grey = new BufferedImage(2, 1, BufferedImage.TYPE_USHORT_GRAY);
		grey.getRaster().setSamples(0, 0, 2, 1, 0, new int[]{0x3670, 0xB714});
		ImageIO.write(grey, "png", dir.resolve("g.png").toFile());
		ITexture g = new TextureReader().readTexture(new Stream(dir.resolve("g.png").toString()));
		assertEquals(0x36, g.getDatas().get(0));
		// ByteBuffer.get returns a signed byte, hence the cast on the expected value.
		assertEquals((byte)0xB7, g.getDatas().get(1));
	}

	@Test
	void readsPsd() throws IOException
	{
		// PSD data is planar: red 1,2, then green 3,4, then blue 5,6. Pixel 1 is therefore red 2,
		// green 4, blue 6.
		ITexture raw = read("a.psd", psd(3, 2, 1, 0, 1, 2, 3, 4, 5, 6));
		assertEquals(3, raw.getNumChannels());
		assertEquals(0xFF060402, raw.getColor(1, 0));
		// Byte counts 4 and 2, then rows [7 7 9] and [5 5 5]
		ITexture rle = read("b.psd", psd(1, 3, 2, 1, 0, 4, 0, 2, -1, 7, 0, 9, -2, 5));
		assertEquals(3, rle.getWidth());
		assertEquals(1, rle.getNumChannels());
		// Code -1 repeats the next byte 1 - (-1) = 2 times and code 0 copies one literal byte,
		// giving 7,7,9, while -2 gives three 5s. The first stored row becomes texture row 1, and
		// the single grey channel fills red, green and blue.
		assertEquals(0xFF090909, rle.getColor(2, 1));
		assertEquals(0xFF050505, rle.getColor(0, 0));
	}

	@Test
	void readsDds() throws IOException
	{
		// Rows BGRA top first; the texture starts with the bottom row
		ITexture raw = read("a.dds", dds(1, 2, 0, 32, 1, 2, 3, 4, 5, 6, 7, 8));
		assertEquals(4, raw.getNumChannels());
		// Texture row 0 is the second stored row: B 5, G 6, R 7, A 8.
		assertEquals(0x08050607, raw.getColor(0, 0));
		// DXT1 4x8: a red block above a green one
		ITexture dxt = read("b.dds", dds(4, 8, 0x31545844, 0, 0, 0xF8, 0, 0xF8, 0, 0, 0, 0, 0xE0, 7, 0xE0, 7, 0, 0, 0, 0));
		// The data stays block-compressed, yet getColor still answers texel colours.
		assertInstanceOf(ICompressedTexture.class, dxt);
		assertEquals(8, dxt.getHeight());
		assertEquals(0xFF00FC00, dxt.getColor(0, 0));
		assertEquals(0xFF0000F8, dxt.getColor(3, 7));
		// DXT1 4x12, three block rows: the middle one, blue above green, is flipped inside too
		ITexture bands = read("c.dds", dds(4, 12, 0x31545844, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x1F, 0, 0xE0, 7, 0, 0, 0x55, 0x55, 0, 0, 0, 0, 0, 0, 0, 0));
		assertEquals(0xFF00FC00, bands.getColor(0, 4));
		assertEquals(0xFFF80000, bands.getColor(0, 7));
		// DXT1 red over green: red packs larger, so the block has four colours, thirds included
		ITexture thirds = read("d.dds", dds(4, 4, 0x31545844, 0, 0, 0xF8, 0xE0, 7, 0xE4, 0xE4, 0xE4, 0xE4));
		assertEquals(0xFF0054A0, thirds.getColor(2, 0));
		assertEquals(0xFF00A850, thirds.getColor(3, 0));
	}

	@Test
	void tgaWriteReadsBack() throws IOException
	{
		// Whatever layout the writer chooses, reading the file back must give the same bytes and
		// height.
		TextureRGBA texture = new TextureRGBA(3, 2);
		int[] colors = {0x01020304, 0x01020304, 0x01020304, 0x05060708, 0x090A0B0C, 0x05060708};
		for(int i = 0; i < 6; i++) texture.setColor(i % 3, i / 3, colors[i]);
		try(FileOutputStream out = new FileOutputStream(dir.resolve("w.tga").toFile()))
		{
			new Tga(texture).write(out);
		}
		ITexture back = new TextureReader().readTexture(new Stream(dir.resolve("w.tga").toString()));
		assertEquals(texture.getDatas(), back.getDatas());
		assertEquals(2, back.getHeight());
		// 32-bit texels set on a 24-bit image
		Tga tga = new Tga(new TextureRGB(3, 2));
		tga.setTexels(texture.getDatas().array(), 32);
		try(FileOutputStream out = new FileOutputStream(dir.resolve("x.tga").toFile()))
		{
			tga.write(out);
		}
		back = new TextureReader().readTexture(new Stream(dir.resolve("x.tga").toString()));
		assertEquals(texture.getDatas(), back.getDatas());
		// Grey and grey-alpha textures
		for(ITexture grey : new ITexture[] {new TextureLuminance(3, 1, ByteBuffer.wrap(bytes(5, 5, 9))), new TextureLuminanceAlpha(3, 1, ByteBuffer.wrap(bytes(5, 1, 5, 1, 9, 2)))})
		{
			try(FileOutputStream out = new FileOutputStream(dir.resolve("y.tga").toFile()))
			{
				new Tga(grey).write(out);
			}
			back = new TextureReader().readTexture(new Stream(dir.resolve("y.tga").toString()));
			assertEquals(grey.getNumChannels(), back.getNumChannels());
			assertEquals(grey.getDatas(), back.getDatas());
		}
	}

	@Test
	void clonesLeaveTheSourceWhole()
	{
		// A second clone copies the whole source again
		TextureRGBA rgba = new TextureRGBA(1, 1, ByteBuffer.wrap(bytes(1, 2, 3, 4)));
		rgba.clone();
		assertEquals(rgba.getDatas(), rgba.clone().getDatas());
		TextureRGB rgb = new TextureRGB(1, 1, ByteBuffer.wrap(bytes(1, 2, 3)));
		rgb.clone();
		assertEquals(rgb.getDatas(), rgb.clone().getDatas());
		TextureAlpha alpha = new TextureAlpha(1, 1, ByteBuffer.wrap(bytes(1)));
		alpha.clone();
		assertEquals(alpha.getDatas(), alpha.clone().getDatas());
		TextureLuminance luminance = new TextureLuminance(1, 1, ByteBuffer.wrap(bytes(1)));
		luminance.clone();
		assertEquals(luminance.getDatas(), luminance.clone().getDatas());
		TextureLuminanceAlpha luminanceAlpha = new TextureLuminanceAlpha(1, 1, ByteBuffer.wrap(bytes(1, 2)));
		luminanceAlpha.clone();
		assertEquals(luminanceAlpha.getDatas(), luminanceAlpha.clone().getDatas());
		TextureDepth depth = new TextureDepth(1, 1, ByteBuffer.wrap(bytes(1)));
		depth.clone();
		assertEquals(depth.getDatas(), depth.clone().getDatas());
		// duplicate gives the DXT3, DXT5 and ATIx textures each their own position over the same
		// 16 bytes.
		ByteBuffer block = ByteBuffer.wrap(bytes(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16));
		TextureDXT1 dxt1 = new TextureDXT1(4, 4, 1, ByteBuffer.wrap(bytes(1, 2, 3, 4, 5, 6, 7, 8)));
		dxt1.clone();
		assertEquals(dxt1.getDatas(), ((ITexture)dxt1.clone()).getDatas());
		TextureDXT3 dxt3 = new TextureDXT3(4, 4, 1, block.duplicate());
		dxt3.clone();
		assertEquals(dxt3.getDatas(), ((ITexture)dxt3.clone()).getDatas());
		TextureDXT5 dxt5 = new TextureDXT5(4, 4, 1, block.duplicate());
		dxt5.clone();
		assertEquals(dxt5.getDatas(), ((ITexture)dxt5.clone()).getDatas());
		TextureATIx ati = new TextureATIx(4, 4, 1, 2, block.duplicate());
		ati.clone();
		assertEquals(ati.getDatas(), ((ITexture)ati.clone()).getDatas());
	}

	@Test
	void convertsToDxt()
	{
		// Block 0: red left half, blue right half, alpha 0x40 / 0xC0; block 1: green
		TextureRGBA texture = new TextureRGBA(8, 4);
		for(int y = 0; y < 4; y++) for(int x = 0; x < 8; x++)
			texture.setColor(x, y, x >= 4 ? 0xFF00FF00 : x < 2 ? 0x400000FF : 0xC0FF0000);
		ICompressedTexture dxt1 = Dds.convert(texture, Dds.DdsFormat.DXT1);
		// The result is two 4x4 blocks of eight bytes each.
		assertEquals(16, dxt1.getDatas().capacity());
		// DXT1 drops the alpha, so red and blue come back opaque at the five-bit value 0xF8.
		assertEquals(0xFF0000F8, dxt1.getColor(1, 2));
		assertEquals(0xFFF80000, dxt1.getColor(3, 0));
		assertEquals(0xFF00FC00, dxt1.getColor(5, 3));
		ICompressedTexture dxt5 = Dds.convert(texture, Dds.DdsFormat.DXT5);
		// DXT5 keeps both alpha values, 0x40 and 0xC0, exactly.
		assertEquals(0x400000F8, dxt5.getColor(0, 3));
		assertEquals(0xC0F80000, dxt5.getColor(2, 1));
	}
}
