/*
 * Each adapter creates its own GLU and sends every call through it, passing quadric handles out
 * and back without wrapping them. The GLU field is the adapter's only state.
 */
package org.daldador.opengl.jsr231;

import java.nio.ByteBuffer;

import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;

import org.daldador.opengl.IGLU;

/**
 * Forwards the engine's GLU calls to one GLU, which works on the GL current on the calling thread,
 * so they belong inside a drawable's callbacks. Quadric handles are the GLUquadric objects made by
 * gluNewQuadric; anything else throws ClassCastException.
 */
final class GluAdapter implements IGLU{
	private final GLU glu = new GLU();
	
	protected GluAdapter(){}
	
	// === PROJECT ===
	public final void gluPickMatrix(float x, float y, float width, float height, int[] viewport){
		// viewport is read from index 0 as x, y, width, height, the way glGetIntegerv(GL_VIEWPORT)
		// fills it, and the pick region is centred on x, y.
		glu.gluPickMatrix(x, y, width, height, viewport, 0);
	}
	
	// === MIPMAPPING ===
	public final void gluBuild2DMipmaps(int target, int internalFormat, int width, int height, int format, int type, ByteBuffer data){
		// GLU rescales an image whose sides are not powers of two, then uploads each level down to
		// 1 by 1.
		glu.gluBuild2DMipmaps(target, internalFormat, width, height, format, type, data);
	}
	
	// === IMAGE UTILITY ===
	public final int gluScaleImage(int format, int width, int height, int type, ByteBuffer dataIn, int newWidth, int newHeight, int typeOut, ByteBuffer dataOut){
		// Returns 0 on success or a GLU error code, and dataOut needs room for newWidth by
		// newHeight pixels of typeOut.
		return glu.gluScaleImage(format, width, height, type, dataIn, newWidth, newHeight, typeOut, dataOut);
	}
	
	// === QUADRICS ===
	public final Object gluNewQuadric(){
		return glu.gluNewQuadric();
	}
	public final void gluDeleteQuadric(Object quad){
		glu.gluDeleteQuadric((GLUquadric)quad);
	}
	public final void gluQuadricDrawStyle(Object quad, int draw){
		glu.gluQuadricDrawStyle((GLUquadric)quad, draw);
	}
	public final void gluQuadricNormals(Object quad, int normal){
		glu.gluQuadricNormals((GLUquadric)quad, normal);
	}
	public final void gluQuadricOrientation(Object quad, int orientation){
		glu.gluQuadricOrientation((GLUquadric)quad, orientation);
	}
	public final void gluQuadricTexture(Object quad, boolean texture){
		glu.gluQuadricTexture((GLUquadric)quad, texture);
	}
	public final void gluSphere(Object quad, double radius, int slices, int stacks){
		// The sphere is centred at the origin, with slices cut around the z axis and stacks along
		// it.
		glu.gluSphere((GLUquadric)quad, radius, slices, stacks);
	}
	public final void gluCylinder(Object quad, double baseRadius, double topRadius, double height, int slices, int stacks){
		glu.gluCylinder((GLUquadric)quad, baseRadius, topRadius, height, slices, stacks);
	}
	public final void gluDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops){
		glu.gluDisk((GLUquadric)quad, innerRadius, outerRadius, slices, loops);
	}
	public final void gluPartialDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops, double startAngle, double sweepAngle){
		// Angles are in degrees, with 0 on the +y axis and 90 on the +x axis.
		glu.gluPartialDisk((GLUquadric)quad, innerRadius, outerRadius, slices, loops, startAngle, sweepAngle);
	}
}
