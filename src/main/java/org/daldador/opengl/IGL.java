package org.daldador.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import org.daldador.math.Matrix16f;
import org.daldador.memory.IMemoryAllocator;

/**
 * The fixed-function GL calls of the engine, one form each. The buffers passed in must be direct
 * and in native order, as made by getMemoryAllocator or BufferPool.
 */
public interface IGL extends GLEnumeration
{
	public IMemoryAllocator getMemoryAllocator();
	
	// === STATE ===
	public void glEnable(int cap);
	public void glDisable(int cap);
	public boolean glIsEnabled(int cap);
	public void glAlphaFunc(int func, float ref);
	public void glLineWidth(float width);
	/**
	 * pname is a pixel-store name such as GL_UNPACK_ALIGNMENT.
	 */
	public void glPixelStore(int pname, int param);
	/** Null when GL has no such string */
	public String glGetString(int name);
	
	// === IMMEDIATE MODE ===
	public void glBegin(int mode);
	public void glEnd();
	/**
	 * Takes the colour, normal and texture coordinate set before it, so those calls come first.
	 */
	public void glVertex(float x, float y, float z);
	public void glColor(float red, float green, float blue);
	public void glNormal(float nx, float ny, float nz);
	public void glTexCoord(float s, float t);
	
	// === VERTEX ARRAYS ===
	public void glEnableClientState(int array);
	public void glDisableClientState(int array);
	public void glVertexPointer(int size, int type, int stride, FloatBuffer pointer);
	public void glTexCoordPointer(int size, int type, int stride, FloatBuffer pointer);
	/**
	 * count is the number of indices, not triangles; type is GL_UNSIGNED_SHORT for a ShortBuffer.
	 */
	public void glDrawElements(int mode, int count, int type, ShortBuffer indices);
	
	// === MATRICES ===
	public void glMatrixMode(int mode);
	public void glLoadIdentity();
	/**
	 * Expects the column-major order that Matrix16f stores.
	 */
	public void glLoadMatrix(Matrix16f m);
	public void glMultMatrix(Matrix16f m);
	public void glPushMatrix();
	public void glPopMatrix();
	/**
	 * angle is in degrees, around the axis (x, y, z).
	 */
	public void glRotate(float angle, float x, float y, float z);
	/**
	 * The origin is the bottom-left corner, as in Area.
	 */
	public void glViewport(int x, int y, int width, int height);
	
	// === DISPLAY LISTS ===
	public int glGenLists(int range);
	public void glNewList(int list, int mode);
	public void glEndList();
	public void glCallList(int list);
	public void glDeleteLists(int list, int range);
	public boolean glIsList(int list);
	
	// === TEXTURES ===
	/** @return one new texture name */
	public int glGenTextures();
	public void glDeleteTextures(int texture);
	public boolean glIsTexture(int texture);
	public void glBindTexture(int target, int texture);
	public void glTexParameter(int target, int pname, int param);
	public void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, ByteBuffer pixels);
	/** The image size is the data's remaining bytes */
	public void glCompressedTexImage2D(int target, int level, int internalFormat, int width, int height, int border, ByteBuffer data);
	
	// === READ BACK ===
	public void glReadPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels);
	
	// === SELECTION ===
	/** @return GL's raw count: the hit records when leaving GL_SELECT, -1 on overflow */
	public int glRenderMode(int mode);
	/**
	 * Must be set before glRenderMode(GL_SELECT).
	 */
	public void glSelectBuffer(int size, IntBuffer buffer);
	public void glInitNames();
	public void glPushName(int name);
	public void glLoadName(int name);
}
