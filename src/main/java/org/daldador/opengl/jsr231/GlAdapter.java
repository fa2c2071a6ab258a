/*
 * Adapts the older JSR-231 GL to the engine's GL interface with the same call mapping as the JOGL
 * 2 binding, and because this GL type carries the fixed-function calls itself, no profile lookup
 * is made. Texture names pass through one-element arrays, matrices go as float arrays read from
 * index 0, and compressed sizes come from the buffer's remaining bytes.
 */
package org.daldador.opengl.jsr231;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.media.opengl.GL;

import org.daldador.math.Matrix16f;
import org.daldador.memory.DirectMemoryAllocator;
import org.daldador.memory.IMemoryAllocator;
import org.daldador.opengl.IGL;

/**
 * Forwards the engine's GL calls to the GL set by setGL; each call throws NullPointerException
 * until that has happened.
 */
final class GlAdapter implements IGL{
	/**
	 * This is the adapter's only state, and each setGL overwrites it, so one adapter can be
	 * pointed at another drawable's GL.
	 */
	private GL gl;
	
	protected GlAdapter(){}
	
	/**
	 * The GL is stored as given with no profile check, and a null argument leaves every later call
	 * throwing NullPointerException.
	 */
	protected final void setGL(GL gl){this.gl = gl;}
	
	public final IMemoryAllocator getMemoryAllocator(){
		return DirectMemoryAllocator.INSTANCE;
	}
	
	// === STATE ===
	public final void glEnable(int cap){
		gl.glEnable(cap);
	}
	public final void glDisable(int cap){
		gl.glDisable(cap);
	}
	public final boolean glIsEnabled(int cap){
		return gl.glIsEnabled(cap);
	}
	public final void glAlphaFunc(int func, float ref){
		gl.glAlphaFunc(func, ref);
	}
	public final void glLineWidth(float width){
		gl.glLineWidth(width);
	}
	public final void glPixelStore(int pname, int param){
		gl.glPixelStorei(pname, param);
	}
	public final String glGetString(int name){
		return gl.glGetString(name);
	}
	
	// === IMMEDIATE MODE ===
	public final void glBegin(int mode){
		gl.glBegin(mode);
	}
	public final void glEnd(){
		gl.glEnd();
	}
	public final void glVertex(float x, float y, float z){
		gl.glVertex3f(x, y, z);
	}
	public final void glColor(float red, float green, float blue){
		gl.glColor3f(red, green, blue);
	}
	public final void glNormal(float nx, float ny, float nz){
		gl.glNormal3f(nx, ny, nz);
	}
	public final void glTexCoord(float s, float t){
		gl.glTexCoord2f(s, t);
	}
	
	// === VERTEX ARRAYS ===
	public final void glEnableClientState(int array){
		gl.glEnableClientState(array);
	}
	public final void glDisableClientState(int array){
		gl.glDisableClientState(array);
	}
	public final void glVertexPointer(int size, int type, int stride, FloatBuffer pointer){
		gl.glVertexPointer(size, type, stride, pointer);
	}
	public final void glTexCoordPointer(int size, int type, int stride, FloatBuffer pointer){
		gl.glTexCoordPointer(size, type, stride, pointer);
	}
	public final void glDrawElements(int mode, int count, int type, ShortBuffer indices){
		// count shorts are read starting at the buffer's current position.
		gl.glDrawElements(mode, count, type, indices);
	}
	
	// === MATRICES ===
	public final void glMatrixMode(int mode){
		gl.glMatrixMode(mode);
	}
	public final void glLoadIdentity(){
		gl.glLoadIdentity();
	}
	public final void glLoadMatrix(Matrix16f m){
		gl.glLoadMatrixf(m.getArray(), 0);
	}
	public final void glMultMatrix(Matrix16f m){
		gl.glMultMatrixf(m.getArray(), 0);
	}
	public final void glPushMatrix(){
		gl.glPushMatrix();
	}
	public final void glPopMatrix(){
		gl.glPopMatrix();
	}
	public final void glRotate(float angle, float x, float y, float z){
		gl.glRotatef(angle, x, y, z);
	}
	public final void glViewport(int x, int y, int width, int height){
		gl.glViewport(x, y, width, height);
	}
	
	// === DISPLAY LISTS ===
	public final int glGenLists(int range){
		// A return of 0 means no lists were reserved, and otherwise the names run from the result
		// to the result plus range minus 1.
		return gl.glGenLists(range);
	}
	public final void glNewList(int list, int mode){
		gl.glNewList(list, mode);
	}
	public final void glEndList(){
		gl.glEndList();
	}
	public final void glCallList(int list){
		gl.glCallList(list);
	}
	public final void glDeleteLists(int list, int range){
		gl.glDeleteLists(list, range);
	}
	public final boolean glIsList(int list){
		return gl.glIsList(list);
	}
	
	// === TEXTURES ===
	public final int glGenTextures(){
		int[] textures = new int[1];
		// A one-slot array is used because the call writes names into an array at an offset, and
		// the slot starts at 0.
		gl.glGenTextures(1, textures, 0);
		return textures[0];
	}
	public final void glDeleteTextures(int texture){
		// GL ignores name 0 and names that are not textures, so repeated unloads of one TextureID
		// do nothing.
		gl.glDeleteTextures(1, new int[]{texture}, 0);
	}
	public final boolean glIsTexture(int texture){
		return gl.glIsTexture(texture);
	}
	public final void glBindTexture(int target, int texture){
		gl.glBindTexture(target, texture);
	}
	public final void glTexParameter(int target, int pname, int param){
		gl.glTexParameteri(target, pname, param);
	}
	public final void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, ByteBuffer pixels){
		gl.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels);
	}
	public final void glCompressedTexImage2D(int target, int level, int internalFormat, int width, int height, int border, ByteBuffer data){
		// The byte count GL needs is the buffer's remaining bytes, so position and limit must
		// frame one compressed level exactly.
		gl.glCompressedTexImage2D(target, level, internalFormat, width, height, border, data.remaining(), data);
	}
	
	// === READ BACK ===
	public final void glReadPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels){
		// GL's window origin is bottom-left, so the first row written is the lowest one, and
		// pixels fill from the buffer's position.
		gl.glReadPixels(x, y, width, height, format, type, pixels);
	}
	
	// === SELECTION ===
	public final int glRenderMode(int mode){
		// Returns the hit count when leaving GL_SELECT, a negative value on overflow, and 0 when
		// leaving GL_RENDER.
		return gl.glRenderMode(mode);
	}
	public final void glSelectBuffer(int size, IntBuffer buffer){
		// This must come before glRenderMode(GL_SELECT), and size is passed separately from the
		// buffer.
		gl.glSelectBuffer(size, buffer);
	}
	public final void glInitNames(){
		gl.glInitNames();
	}
	public final void glPushName(int name){
		gl.glPushName(name);
	}
	public final void glLoadName(int name){
		// This replaces the top name, so the stack must already hold one pushed after glInitNames.
		gl.glLoadName(name);
	}
}
