package javax.media.opengl.glu;

/**
 * Stand-in for JOGL 1.1.1's GLUquadric (JSR-231): the handle GLU's gluNewQuadric gives, holding
 * the JOGL 2.6 quadric that the GLU stand-in draws with.
 */
public final class GLUquadric
{
	final com.jogamp.opengl.glu.GLUquadric quadric;
	
	GLUquadric(com.jogamp.opengl.glu.GLUquadric quadric)
	{
		this.quadric = quadric;
	}
}
