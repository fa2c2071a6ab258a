/*
 * Declares the GLU work the engine asks of a binding: a pick matrix for selection, mipmap
 * building, image rescaling and quadric shapes. Quadric use follows one order: gluNewQuadric gives
 * a handle, the gluQuadric setters style it, the shape methods draw with it, and gluDeleteQuadric
 * ends it.
 */
package org.daldador.opengl;

import java.nio.ByteBuffer;

/**
 * The GLU calls of the engine. Quadrics are opaque handles made by gluNewQuadric.
 */
public interface IGLU
{
	// === PROJECT ===
	public void gluPickMatrix(float x, float y, float width, float height, int[] viewport);
	
	// === MIPMAPPING ===
	public void gluBuild2DMipmaps(int target, int internalFormat, int width, int height, int format, int type, ByteBuffer data);
	
	// === IMAGE UTILITY ===
	public int gluScaleImage(int format, int width, int height, int type, ByteBuffer dataIn, int newWidth, int newHeight, int typeOut, ByteBuffer dataOut);
	
	// === QUADRICS ===
	public Object gluNewQuadric();
	/**
	 * quad must come from the same implementation's gluNewQuadric, since each implementation casts
	 * it back to its own handle type.
	 */
	public void gluDeleteQuadric(Object quad);
	public void gluQuadricDrawStyle(Object quad, int draw);
	public void gluQuadricNormals(Object quad, int normal);
	public void gluQuadricOrientation(Object quad, int orientation);
	public void gluQuadricTexture(Object quad, boolean texture);
	public void gluSphere(Object quad, double radius, int slices, int stacks);
	public void gluCylinder(Object quad, double baseRadius, double topRadius, double height, int slices, int stacks);
	public void gluDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops);
	public void gluPartialDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops, double startAngle, double sweepAngle);
}
