package org.daldador.opengl.lwjgl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import org.daldador.math.Matrix16f;
import org.daldador.memory.DirectMemoryAllocator;
import org.daldador.memory.IMemoryAllocator;
import org.daldador.opengl.IGL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

/**
 * Java++ Engine is configured to use LWJGL OpenGL bindings via the {@link IGL} interface.<br>
 * User is allowed to implement his own bindings. See the {@link LwjglApi} class for example.<br>
 * LWJGL takes the element count of a buffer from its remaining elements, so where a count is
 * passed the buffer is handed over as a view limited to that count, and the caller's buffer keeps
 * its position and limit.
 */
public class GL_lwjgl implements IGL
{
	/**
	 * The 16 floats of glLoadMatrix and glMultMatrix, since LWJGL takes a direct buffer.
	 */
	private final FloatBuffer matrix = DirectMemoryAllocator.INSTANCE.newByteBuffer(16 * 4).asFloatBuffer();
	
	protected GL_lwjgl()
	{
	}
	
	/**
	 * Same allocator as the other bindings, so the direct buffers it makes are the kind LWJGL
	 * needs.
	 */
	public final IMemoryAllocator getMemoryAllocator()
	{
		return DirectMemoryAllocator.INSTANCE;
	}
	
	
	// === STATE ===
	public final void glEnable(int cap)
	{
		GL11.glEnable(cap);
	}
	public final void glDisable(int cap)
	{
		GL11.glDisable(cap);
	}
	public final boolean glIsEnabled(int cap)
	{
		return GL11.glIsEnabled(cap);
	}
	public final void glAlphaFunc(int func, float ref)
	{
		GL11.glAlphaFunc(func, ref);
	}
	public final void glLineWidth(float width)
	{
		GL11.glLineWidth(width);
	}
	public final void glPixelStore(int pname, int param)
	{
		// Only the integer form is exposed. TextureLoader sets GL_UNPACK_ALIGNMENT through it.
		GL11.glPixelStorei(pname, param);
	}
	public final String glGetString(int name)
	{
		return GL11.glGetString(name);
	}
	
	
	// === IMMEDIATE MODE ===
	public final void glBegin(int mode)
	{
		GL11.glBegin(mode);
	}
	public final void glEnd()
	{
		GL11.glEnd();
	}
	public final void glVertex(float x, float y, float z)
	{
		GL11.glVertex3f(x, y, z);
	}
	public final void glColor(float red, float green, float blue)
	{
		GL11.glColor3f(red, green, blue);
	}
	public final void glNormal(float nx, float ny, float nz)
	{
		GL11.glNormal3f(nx, ny, nz);
	}
	public final void glTexCoord(float s, float t)
	{
		GL11.glTexCoord2f(s, t);
	}
	
	
	// === VERTEX ARRAYS ===
	public final void glEnableClientState(int array)
	{
		GL11.glEnableClientState(array);
	}
	public final void glDisableClientState(int array)
	{
		GL11.glDisableClientState(array);
	}
	/**
	 * The type is GL_FLOAT, the only one a FloatBuffer holds.
	 */
	public final void glVertexPointer(int size, int type, int stride, FloatBuffer pointer)
	{
		// LWJGL takes the type from the buffer and reads from its position. GL reads the array at
		// draw time, so the buffer must stay unchanged until then.
		GL11.glVertexPointer(size, stride, pointer);
	}
	public final void glTexCoordPointer(int size, int type, int stride, FloatBuffer pointer)
	{
		// As in glVertexPointer, the type argument is not passed on, because LWJGL takes it from
		// the FloatBuffer.
		GL11.glTexCoordPointer(size, stride, pointer);
	}
	/**
	 * The type is GL_UNSIGNED_SHORT, the only one a ShortBuffer holds.
	 */
	public final void glDrawElements(int mode, int count, int type, ShortBuffer indices)
	{
		// Example: position 6 and count 12 hand over a view of indices 6 to 17, while the caller's
		// position and limit stay put.
		GL11.glDrawElements(mode, indices.duplicate().limit(indices.position() + count));
	}
	
	
	// === MATRICES ===
	public final void glMatrixMode(int mode)
	{
		GL11.glMatrixMode(mode);
	}
	public final void glLoadIdentity()
	{
		GL11.glLoadIdentity();
	}
	public final void glLoadMatrix(Matrix16f m)
	{
		// put(0, array) writes at absolute indices, so the position stays 0 and LWJGL reads all 16
		// floats. The one shared buffer is refilled on every call.
		GL11.glLoadMatrix(matrix.put(0, m.getArray()));
	}
	public final void glMultMatrix(Matrix16f m)
	{
		// Shares the matrix buffer with glLoadMatrix, so each call overwrites what the previous
		// one wrote.
		GL11.glMultMatrix(matrix.put(0, m.getArray()));
	}
	public final void glPushMatrix()
	{
		GL11.glPushMatrix();
	}
	public final void glPopMatrix()
	{
		GL11.glPopMatrix();
	}
	public final void glRotate(float angle, float x, float y, float z)
	{
		GL11.glRotatef(angle, x, y, z);
	}
	public final void glViewport(int x, int y, int width, int height)
	{
		GL11.glViewport(x, y, width, height);
	}
	
	
	// === DISPLAY LISTS ===
	public final int glGenLists(int range)
	{
		return GL11.glGenLists(range);
	}
	public final void glNewList(int list, int mode)
	{
		GL11.glNewList(list, mode);
	}
	public final void glEndList()
	{
		GL11.glEndList();
	}
	public final void glCallList(int list)
	{
		GL11.glCallList(list);
	}
	public final void glDeleteLists(int list, int range)
	{
		GL11.glDeleteLists(list, range);
	}
	public final boolean glIsList(int list)
	{
		return GL11.glIsList(list);
	}
	
	
	// === TEXTURES ===
	public final int glGenTextures()
	{
		// LWJGL's single-name form, so no array is needed.
		return GL11.glGenTextures();
	}
	public final void glDeleteTextures(int texture)
	{
		// GL ignores name 0 and names that are not textures.
		GL11.glDeleteTextures(texture);
	}
	public final boolean glIsTexture(int texture)
	{
		return GL11.glIsTexture(texture);
	}
	public final void glBindTexture(int target, int texture)
	{
		GL11.glBindTexture(target, texture);
	}
	public final void glTexParameter(int target, int pname, int param)
	{
		GL11.glTexParameteri(target, pname, param);
	}
	public final void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, ByteBuffer pixels)
	{
		GL11.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels);
	}
	public final void glCompressedTexImage2D(int target, int level, int internalFormat, int width, int height, int border, ByteBuffer data)
	{
		// Compressed textures are core since GL 1.3, hence GL13. The image size is the buffer's
		// remaining bytes.
		GL13.glCompressedTexImage2D(target, level, internalFormat, width, height, border, data);
	}
	
	
	// === READ BACK ===
	public final void glReadPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels)
	{
		GL11.glReadPixels(x, y, width, height, format, type, pixels);
	}
	
	
	// === SELECTION ===
	public final int glRenderMode(int mode)
	{
		// Leaving GL_SELECT returns the hit count, or a negative value when the select buffer
		// overflowed.
		return GL11.glRenderMode(mode);
	}
	/**
	 * GL keeps writing hits into the caller's buffer until GL_RENDER is set again.
	 */
	public final void glSelectBuffer(int size, IntBuffer buffer)
	{
		// Example: size 64 at position 0 hands GL a view of entries 0 to 63. The view shares
		// content, so hits show up in the caller's buffer.
		GL11.glSelectBuffer(buffer.duplicate().limit(buffer.position() + size));
	}
	public final void glInitNames()
	{
		GL11.glInitNames();
	}
	public final void glPushName(int name)
	{
		GL11.glPushName(name);
	}
	public final void glLoadName(int name)
	{
		GL11.glLoadName(name);
	}
}
