package javax.media.opengl.glu;

import java.nio.Buffer;

/**
 * Stand-in for JOGL 1.1.1's GLU (JSR-231): only the calls of GluAdapter, with JOGL 1.1.1's
 * signatures, handed on to a JOGL 2.6 GLU, which works on the GL current on the calling thread.
 */
public class GLU
{
	private final com.jogamp.opengl.glu.GLU glu = new com.jogamp.opengl.glu.GLU();
	
	public void gluPickMatrix(double x, double y, double delX, double delY, int[] viewport, int viewportOffset)
	{
		glu.gluPickMatrix(x, y, delX, delY, viewport, viewportOffset);
	}
	
	public int gluBuild2DMipmaps(int target, int internalFormat, int width, int height, int format, int type, Buffer data)
	{
		return glu.gluBuild2DMipmaps(target, internalFormat, width, height, format, type, data);
	}
	
	public int gluScaleImage(int format, int widthIn, int heightIn, int typeIn, Buffer dataIn, int widthOut, int heightOut, int typeOut, Buffer dataOut)
	{
		return glu.gluScaleImage(format, widthIn, heightIn, typeIn, dataIn, widthOut, heightOut, typeOut, dataOut);
	}
	
	public GLUquadric gluNewQuadric()
	{
		return new GLUquadric(glu.gluNewQuadric());
	}
	public void gluDeleteQuadric(GLUquadric quad)
	{
		glu.gluDeleteQuadric(quad.quadric);
	}
	public void gluQuadricDrawStyle(GLUquadric quad, int draw)
	{
		glu.gluQuadricDrawStyle(quad.quadric, draw);
	}
	public void gluQuadricNormals(GLUquadric quad, int normal)
	{
		glu.gluQuadricNormals(quad.quadric, normal);
	}
	public void gluQuadricOrientation(GLUquadric quad, int orientation)
	{
		glu.gluQuadricOrientation(quad.quadric, orientation);
	}
	public void gluQuadricTexture(GLUquadric quad, boolean texture)
	{
		glu.gluQuadricTexture(quad.quadric, texture);
	}
	public void gluSphere(GLUquadric quad, double radius, int slices, int stacks)
	{
		glu.gluSphere(quad.quadric, radius, slices, stacks);
	}
	public void gluCylinder(GLUquadric quad, double base, double top, double height, int slices, int stacks)
	{
		glu.gluCylinder(quad.quadric, base, top, height, slices, stacks);
	}
	public void gluDisk(GLUquadric quad, double inner, double outer, int slices, int loops)
	{
		glu.gluDisk(quad.quadric, inner, outer, slices, loops);
	}
	public void gluPartialDisk(GLUquadric quad, double inner, double outer, int slices, int loops, double start, double sweep)
	{
		glu.gluPartialDisk(quad.quadric, inner, outer, slices, loops, start, sweep);
	}
}
