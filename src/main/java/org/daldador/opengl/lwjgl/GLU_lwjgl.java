package org.daldador.opengl.lwjgl;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.daldador.opengl.IGLU;
import org.lwjgl.util.glu.Cylinder;
import org.lwjgl.util.glu.Disk;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.PartialDisk;
import org.lwjgl.util.glu.Quadric;
import org.lwjgl.util.glu.Sphere;

/**
 * Java++ Engine is configured to use LWJGL OpenGL bindings via the {@link IGLU} interface.<br>
 * User is allowed to implement his own bindings. See the {@link LwjglApi} class for example.<br>
 */
public class GLU_lwjgl implements IGLU
{
	protected GLU_lwjgl()
	{
	}
	
	
	// === PROJECT ===
	public final void gluPickMatrix(float x, float y, float width, float height, int[] viewport)
	{
		// LWJGL's GLU reads the viewport in Java, so a wrapped array will do.
		GLU.gluPickMatrix(x, y, width, height, IntBuffer.wrap(viewport));
	}
	
	
	// === MIPMAPPING ===
	public final void gluBuild2DMipmaps(int target, int internalFormat, int width, int height, int format, int type, ByteBuffer data)
	{
		// LWJGL's GLU scales to power-of-two sizes if needed and uploads each level to the bound
		// texture.
		GLU.gluBuild2DMipmaps(target, internalFormat, width, height, format, type, data);
	}
	
	
	// === IMAGE UTILITY ===
	public final int gluScaleImage(int format, int width, int height, int type, ByteBuffer dataIn, int newWidth, int newHeight, int typeOut, ByteBuffer dataOut)
	{
		// Returns 0 on success, otherwise a GLU error code.
		return GLU.gluScaleImage(format, width, height, type, dataIn, newWidth, newHeight, typeOut, dataOut);
	}
	
	
	// === QUADRICS ===
	public final Object gluNewQuadric()
	{
		// LWJGL has one quadric class per shape, so the handle holds a sphere, a cylinder, a disk
		// and a partial disk, in that order, and the style methods set all four alike. Only
		// handles from this method may be passed in.
		return new Quadric[] {new Sphere(), new Cylinder(), new Disk(), new PartialDisk()};
	}
	public final void gluDeleteQuadric(Object quad)
	{
		// LWJGL's quadrics hold nothing native, so the handle is simply dropped.
	}
	/**
	 * Each setting goes to all four shapes, so whichever shape is drawn next sees the same style.
	 */
	public final void gluQuadricDrawStyle(Object quad, int draw)
	{
		// A handle not made by gluNewQuadric fails here with ClassCastException.
		for(Quadric quadric : (Quadric[])quad)
			quadric.setDrawStyle(draw);
	}
	public final void gluQuadricNormals(Object quad, int normal)
	{
		for(Quadric quadric : (Quadric[])quad)
			quadric.setNormals(normal);
	}
	public final void gluQuadricOrientation(Object quad, int orientation)
	{
		for(Quadric quadric : (Quadric[])quad)
			quadric.setOrientation(orientation);
	}
	public final void gluQuadricTexture(Object quad, boolean texture)
	{
		for(Quadric quadric : (Quadric[])quad)
			quadric.setTextureFlag(texture);
	}
	
	/**
	 * Quadric draw calls emit geometry into the current GL context, so they belong inside a
	 * drawable's render callback.
	 */
	public final void gluSphere(Object quad, double radius, int slices, int stacks)
	{
		((Sphere)((Quadric[])quad)[0]).draw((float)radius, slices, stacks);
	}
	/**
	 * Index 1 holds the Cylinder put there by gluNewQuadric. Radii and height are narrowed to
	 * float, because LWJGL's quadrics draw in float precision.
	 */
	public final void gluCylinder(Object quad, double baseRadius, double topRadius, double height, int slices, int stacks)
	{
		((Cylinder)((Quadric[])quad)[1]).draw((float)baseRadius, (float)topRadius, (float)height, slices, stacks);
	}
	/**
	 * Index 2 holds the Disk. The sizes are narrowed to float like the other shapes.
	 */
	public final void gluDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops)
	{
		((Disk)((Quadric[])quad)[2]).draw((float)innerRadius, (float)outerRadius, slices, loops);
	}
	/**
	 * Index 3 holds the PartialDisk. Angles are in degrees, as in GLU, and are narrowed to float
	 * like the sizes.
	 */
	public final void gluPartialDisk(Object quad, double innerRadius, double outerRadius, int slices, int loops, double startAngle, double sweepAngle)
	{
		((PartialDisk)((Quadric[])quad)[3]).draw((float)innerRadius, (float)outerRadius, slices, loops, (float)startAngle, (float)sweepAngle);
	}


}
