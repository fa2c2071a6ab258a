/*
 * Adapts the engine's IGLU interface to a JOGL GLU object for the GL2 pipeline, forwarding
 * picking, mipmap building, image scaling and quadric drawing calls. Quadrics cross the interface
 * as Object: gluNewQuadric creates one, the style setters configure it, the shape methods draw
 * with it, and gluDeleteQuadric releases it, each casting back to GLUquadric.
 */
package org.daldador.opengl.jogl2;

import java.nio.ByteBuffer;

import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;
import com.jogamp.opengl.glu.gl2.GLUgl2;

import org.daldador.opengl.IGLU;

/**
 * Java++ Engine is configured to use JOGL OpenGL + Cg bindings via the {@link IGLU} interface.<br>
 * User is allowed to implement his own bindings. See the {@link Jogl2Api} class for example.<br>
 */
public class GLU_jogl2 implements IGLU
{
	private final GLU glu = new GLUgl2();
	
	protected GLU_jogl2()
	{
	}
	
	
	// === PROJECT ===
	public final void gluPickMatrix(float x, float y, float width, float height, int[] viewport)
	{
		// Offset 0 makes GLU read the viewport from the start of the array, so it must hold x, y,
		// width and height in its first four ints.
		glu.gluPickMatrix(x, y, width, height, viewport, 0);
	}
	
	
	// === MIPMAPPING ===
	public final void gluBuild2DMipmaps(int target, int internalFormat, int width, int height, int format, int type, ByteBuffer data)
	{
		// data holds the base image; GLU scales it as needed and loads each mipmap level into the
		// texture bound to target.
		glu.gluBuild2DMipmaps(target, internalFormat, width, height, format, type, data);
	}
	
	
	// === IMAGE UTILITY ===
	public final int gluScaleImage(int format, int width, int height, int type, ByteBuffer dataIn, int newWidth, int newHeight, int typeOut, ByteBuffer dataOut)
	{
		// The int result is GLU's status code, zero on success.
		return glu.gluScaleImage(format, width, height, type, dataIn, newWidth, newHeight, typeOut, dataOut);
	}
	
	
	// === QUADRICS ===
	public final Object gluNewQuadric()
	{
		// The quadric is returned as Object so callers stay free of JOGL types; pass it back
		// unchanged to the other quadric methods.
		return glu.gluNewQuadric();
	}
	public final void gluDeleteQuadric(Object quad)
	{
		glu.gluDeleteQuadric((GLUquadric)quad);
	}
	public final void gluQuadricDrawStyle(Object quad, int draw)
	{
		glu.gluQuadricDrawStyle((GLUquadric)quad, draw);
	}
	public final void gluQuadricNormals(Object quad, int normal)
	{
		glu.gluQuadricNormals((GLUquadric)quad, normal);
	}
	public final void gluQuadricOrientation(Object quad, int orientation)
	{
		glu.gluQuadricOrientation((GLUquadric)quad, orientation);
	}
	public final void gluQuadricTexture(Object quad, boolean texture)
	{
		// When true, shapes drawn afterwards with this quadric also emit texture coordinates.
		glu.gluQuadricTexture((GLUquadric)quad, texture);
	}
	
	public final void gluSphere(Object quad, double radius, int slices, int stacks)
	{
		glu.gluSphere((GLUquadric)quad, radius, slices, stacks);
	}
	public final void gluCylinder(Object quad, double baseRadius, double topRadius, double height, int slices, int stacks)
	{
		glu.gluCylinder((GLUquadric)quad, baseRadius, topRadius, height, slices, stacks);
	}
	public final void gluDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops)
	{
		glu.gluDisk((GLUquadric)quad, innerRadius, outerRadius, slices, loops);
	}
	public final void gluPartialDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops, double startAngle, double sweepAngle)
	{
		// startAngle and sweepAngle are in degrees, so for example 0 and 90 draw a quarter of the
		// disk.
		glu.gluPartialDisk((GLUquadric)quad, innerRadius, outerRadius, slices, loops, startAngle, sweepAngle);
	}


}
