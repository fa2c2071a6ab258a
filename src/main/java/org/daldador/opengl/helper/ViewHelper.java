/*
 * Switches GL drawing into a pixel-sized 2D view and back, and copies the rendered frame into a
 * texture. beginOrtho pushes both the projection and modelview matrices before replacing them, so
 * every call must be matched by endOrtho, which pops both; takeScreenshot reads the scene target's
 * full area.
 */
package org.daldador.opengl.helper;

import java.nio.ByteBuffer;

import org.daldador.math.Matrix16f;
import org.daldador.math.Size;
import org.daldador.memory.IMemoryAllocator;
import org.daldador.opengl.GLEnumeration;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.texture.ITexture;
import org.daldador.texture.format.TextureRGBA;

public class ViewHelper {

	/**
	 * Shared by every beginOrtho call: created on first use, then overwritten each time rather
	 * than reallocated.
	 */
	private static Matrix16f orthoMatrix = null;
	

	public static void beginOrtho(IGLApi api) {
		beginOrtho(api, -1f, 1f);
	}
	public static void beginOrtho(IGLApi api, float near, float far) {
		IGL gl = api.getGL();
		Size size = api.getSceneTarget().getComponent().getSize();
		final int width = size.getWidth();
		final int height = size.getHeight();

		gl.glMatrixMode(GLEnumeration.GL_PROJECTION);// acces projection matrix
		gl.glPushMatrix();

		if(orthoMatrix == null) {
			orthoMatrix = new Matrix16f();
		}
		// One unit equals one pixel with the origin at bottom-left; for an 800x600 component,
		// (800, 600) maps to the top-right corner.
		gl.glLoadMatrix(orthoMatrix.setOrthographicProjection(0.0f, width, 0.0f, height, near, far));

		gl.glMatrixMode(GLEnumeration.GL_MODELVIEW);// acces model view matrix
		gl.glPushMatrix();
		gl.glLoadIdentity();
	}

	/**
	 * Leaves the matrix mode on modelview.
	 */
	public static void endOrtho(IGLApi api){
		IGL gl = api.getGL();
		gl.glMatrixMode(GLEnumeration.GL_PROJECTION);// acces projection matrix
		gl.glPopMatrix();

		gl.glMatrixMode(GLEnumeration.GL_MODELVIEW);// acces model view matrix
		gl.glPopMatrix();
	}

	public static ITexture takeScreenshot(IGLApi api) {
		IGL gl = api.getGL();
		IMemoryAllocator memoryAllocator = gl.getMemoryAllocator();
		
		Size size = api.getSceneTarget().getComponent().getSize();
		final int width = size.getWidth();
		final int height = size.getHeight();
		
		// Four bytes per pixel to match GL_RGBA with GL_UNSIGNED_BYTE; 800x600 needs 1,920,000
		// bytes.
		ByteBuffer screenShotData = memoryAllocator.newByteBuffer(4*width*height);
		
		gl.glReadPixels(
				0, 0, 
				width, height, 
				GLEnumeration.GL_RGBA,
				GLEnumeration.GL_UNSIGNED_BYTE,
				screenShotData
		);
		return new TextureRGBA(width, height, screenShotData);
	}
}
