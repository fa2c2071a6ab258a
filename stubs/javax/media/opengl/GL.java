/*
 * Each call goes straight to the wrapped JOGL 2.6 GL2. Unlike JOGL 1.1.1, where GL is an interface
 * the library implements, this is a final class, and its package-private constructor lets only
 * classes of this package make one.
 */
package javax.media.opengl;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * Stand-in for JOGL 1.1.1's GL (JSR-231), whose native libraries cannot be had here. It keeps only
 * the calls of the JSR-231 binding (org.daldador.opengl.jsr231.GlAdapter and the scene targets),
 * with JOGL 1.1.1's signatures, and hands each on to the JOGL 2.6 GL2 it wraps.
 */
public final class GL
{
	final com.jogamp.opengl.GL2 gl;
	
	GL(com.jogamp.opengl.GL2 gl)
	{
		this.gl = gl;
	}
	
	public void setSwapInterval(int interval)
	{
		gl.setSwapInterval(interval);
	}
	
	public void glEnable(int cap)
	{
		gl.glEnable(cap);
	}
	public void glDisable(int cap)
	{
		gl.glDisable(cap);
	}
	public boolean glIsEnabled(int cap)
	{
		return gl.glIsEnabled(cap);
	}
	public void glAlphaFunc(int func, float ref)
	{
		gl.glAlphaFunc(func, ref);
	}
	public void glLineWidth(float width)
	{
		gl.glLineWidth(width);
	}
	public void glPixelStorei(int pname, int param)
	{
		gl.glPixelStorei(pname, param);
	}
	public String glGetString(int name)
	{
		return gl.glGetString(name);
	}
	
	public void glBegin(int mode)
	{
		gl.glBegin(mode);
	}
	public void glEnd()
	{
		gl.glEnd();
	}
	public void glVertex3f(float x, float y, float z)
	{
		gl.glVertex3f(x, y, z);
	}
	public void glColor3f(float red, float green, float blue)
	{
		gl.glColor3f(red, green, blue);
	}
	public void glNormal3f(float nx, float ny, float nz)
	{
		gl.glNormal3f(nx, ny, nz);
	}
	public void glTexCoord2f(float s, float t)
	{
		gl.glTexCoord2f(s, t);
	}
	
	public void glEnableClientState(int array)
	{
		gl.glEnableClientState(array);
	}
	public void glDisableClientState(int array)
	{
		gl.glDisableClientState(array);
	}
	public void glVertexPointer(int size, int type, int stride, Buffer pointer)
	{
		gl.glVertexPointer(size, type, stride, pointer);
	}
	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer)
	{
		gl.glTexCoordPointer(size, type, stride, pointer);
	}
	public void glDrawElements(int mode, int count, int type, Buffer indices)
	{
		gl.glDrawElements(mode, count, type, indices);
	}
	
	public void glMatrixMode(int mode)
	{
		gl.glMatrixMode(mode);
	}
	public void glLoadIdentity()
	{
		gl.glLoadIdentity();
	}
	public void glLoadMatrixf(float[] m, int offset)
	{
		gl.glLoadMatrixf(m, offset);
	}
	public void glMultMatrixf(float[] m, int offset)
	{
		gl.glMultMatrixf(m, offset);
	}
	public void glPushMatrix()
	{
		gl.glPushMatrix();
	}
	public void glPopMatrix()
	{
		gl.glPopMatrix();
	}
	public void glRotatef(float angle, float x, float y, float z)
	{
		gl.glRotatef(angle, x, y, z);
	}
	public void glViewport(int x, int y, int width, int height)
	{
		gl.glViewport(x, y, width, height);
	}
	
	public int glGenLists(int range)
	{
		return gl.glGenLists(range);
	}
	public void glNewList(int list, int mode)
	{
		gl.glNewList(list, mode);
	}
	public void glEndList()
	{
		gl.glEndList();
	}
	public void glCallList(int list)
	{
		gl.glCallList(list);
	}
	public void glDeleteLists(int list, int range)
	{
		gl.glDeleteLists(list, range);
	}
	public boolean glIsList(int list)
	{
		return gl.glIsList(list);
	}
	
	public void glGenTextures(int n, int[] textures, int offset)
	{
		gl.glGenTextures(n, textures, offset);
	}
	public void glDeleteTextures(int n, int[] textures, int offset)
	{
		gl.glDeleteTextures(n, textures, offset);
	}
	public boolean glIsTexture(int texture)
	{
		return gl.glIsTexture(texture);
	}
	public void glBindTexture(int target, int texture)
	{
		gl.glBindTexture(target, texture);
	}
	public void glTexParameteri(int target, int pname, int param)
	{
		gl.glTexParameteri(target, pname, param);
	}
	public void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, Buffer pixels)
	{
		gl.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels);
	}
	public void glCompressedTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int imageSize, Buffer data)
	{
		gl.glCompressedTexImage2D(target, level, internalFormat, width, height, border, imageSize, data);
	}
	
	public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels)
	{
		gl.glReadPixels(x, y, width, height, format, type, pixels);
	}
	
	public int glRenderMode(int mode)
	{
		return gl.glRenderMode(mode);
	}
	public void glSelectBuffer(int size, IntBuffer buffer)
	{
		gl.glSelectBuffer(size, buffer);
	}
	public void glInitNames()
	{
		gl.glInitNames();
	}
	public void glPushName(int name)
	{
		gl.glPushName(name);
	}
	public void glLoadName(int name)
	{
		gl.glLoadName(name);
	}
}
