/*
 * Holds the OpenGL constant values used by the engine, grouped by the calls that take them; IGL
 * extends this interface, so its implementations and callers use the names unqualified.
 */
package org.daldador.opengl;

/**
 * The OpenGL constants of the engine, with their GL values.
 */
public interface GLEnumeration
{
	// === PRIMITIVES ===
	public static final int GL_LINES = 0x0001;
	/**
	 * Primitive modes taken by glBegin and glDrawElements.
	 */
	public static final int GL_LINE_LOOP = 0x0002;
	public static final int GL_TRIANGLES = 0x0004;
	public static final int GL_TRIANGLE_STRIP = 0x0005;
	public static final int GL_TRIANGLE_FAN = 0x0006;
	public static final int GL_QUADS = 0x0007;
	
	// === STATE ===
	public static final int GL_GEQUAL = 0x0206;
	/**
	 * GL_GEQUAL is the comparison for glAlphaFunc once GL_ALPHA_TEST is enabled: a fragment passes
	 * when its alpha is at least the reference.
	 */
	public static final int GL_ALPHA_TEST = 0x0BC0;
	public static final int GL_TEXTURE_2D = 0x0DE1;
	/**
	 * Name for glPixelStore, setting the row alignment of the pixel data that glTexImage2D reads.
	 */
	public static final int GL_UNPACK_ALIGNMENT = 0x0CF5;
	public static final int GL_LINE = 0x1B01;
	public static final int GL_FILL = 0x1B02;
	
	// === STRINGS ===
	public static final int GL_VERSION = 0x1F02;
	/**
	 * Names for glGetString, which returns null when GL has no such string.
	 */
	public static final int GL_EXTENSIONS = 0x1F03;
	
	// === MATRICES ===
	public static final int GL_MODELVIEW = 0x1700;
	public static final int GL_PROJECTION = 0x1701;
	
	// === DISPLAY LISTS, SELECTION ===
	public static final int GL_COMPILE_AND_EXECUTE = 0x1301;
	public static final int GL_RENDER = 0x1C00;
	/**
	 * glRenderMode switches to GL_SELECT for picking; switching back to GL_RENDER returns the hit
	 * count, or -1 on overflow.
	 */
	public static final int GL_SELECT = 0x1C02;
	
	// === VERTEX ARRAYS ===
	public static final int GL_VERTEX_ARRAY = 0x8074;
	public static final int GL_TEXTURE_COORD_ARRAY = 0x8078;
	
	// === DATA TYPES ===
	public static final int GL_UNSIGNED_BYTE = 0x1401;
	/**
	 * GL_UNSIGNED_SHORT matches the ShortBuffer indices of glDrawElements.
	 */
	public static final int GL_UNSIGNED_SHORT = 0x1403;
	public static final int GL_FLOAT = 0x1406;
	
	// === PIXEL FORMATS ===
	public static final int GL_DEPTH_COMPONENT = 0x1902;
	public static final int GL_ALPHA = 0x1906;
	public static final int GL_RGB = 0x1907;
	public static final int GL_RGBA = 0x1908;
	public static final int GL_LUMINANCE = 0x1909;
	public static final int GL_LUMINANCE_ALPHA = 0x190A;
	
	// === INTERNAL FORMATS ===
	public static final int GL_ALPHA4 = 0x803B;
	public static final int GL_ALPHA8 = 0x803C;
	public static final int GL_LUMINANCE4 = 0x803F;
	public static final int GL_LUMINANCE8 = 0x8040;
	public static final int GL_LUMINANCE4_ALPHA4 = 0x8043;
	public static final int GL_LUMINANCE8_ALPHA8 = 0x8045;
	public static final int GL_RGB4 = 0x804F;
	public static final int GL_RGB5 = 0x8050;
	public static final int GL_RGB8 = 0x8051;
	public static final int GL_RGBA2 = 0x8055;
	public static final int GL_RGBA4 = 0x8056;
	public static final int GL_RGBA8 = 0x8058;
	public static final int GL_DEPTH_COMPONENT16 = 0x81A5;
	public static final int GL_DEPTH_COMPONENT32 = 0x81A7;
	/**
	 * The S3TC formats are for glCompressedTexImage2D, which takes the image size from the data's
	 * remaining bytes.
	 */
	public static final int GL_COMPRESSED_RGB_S3TC_DXT1_EXT = 0x83F0;
	public static final int GL_COMPRESSED_RGBA_S3TC_DXT3_EXT = 0x83F2;
	public static final int GL_COMPRESSED_RGBA_S3TC_DXT5_EXT = 0x83F3;
	
	// === TEXTURE PARAMETERS ===
	public static final int GL_NEAREST = 0x2600;
	public static final int GL_LINEAR = 0x2601;
	/**
	 * GL_LINEAR_MIPMAP_LINEAR is valid only as a minification filter.
	 */
	public static final int GL_LINEAR_MIPMAP_LINEAR = 0x2703;
	public static final int GL_TEXTURE_MAG_FILTER = 0x2800;
	public static final int GL_TEXTURE_MIN_FILTER = 0x2801;
	public static final int GL_TEXTURE_MAX_LEVEL = 0x813D;
	public static final int GL_TEXTURE_CUBE_MAP = 0x8513;
	/**
	 * GL numbers the six cube faces consecutively from this one, so a face target is this value
	 * plus the face index.
	 */
	public static final int GL_TEXTURE_CUBE_MAP_POSITIVE_X = 0x8515;
}
