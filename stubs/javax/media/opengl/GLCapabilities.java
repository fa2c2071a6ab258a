package javax.media.opengl;

import com.jogamp.opengl.GLProfile;

/**
 * Stand-in for JOGL 1.1.1's GLCapabilities (JSR-231): its no-argument constructor, giving JOGL 2.6
 * capabilities of the GL2 profile, which the GL stand-in needs. The setters the JSR-231 targets
 * call are JOGL 2.6's own.
 */
public class GLCapabilities extends com.jogamp.opengl.GLCapabilities
{
	public GLCapabilities()
	{
		super(GLProfile.get(GLProfile.GL2));
	}
}
