package javax.media.opengl;

/**
 * Stand-in for JOGL 1.1.1's GLContext (JSR-231): only the calls of the JSR-231 binding
 * (GlContextAdapter, Jsr231RenderingLoop), handed on to the JOGL 2.6 context it wraps. Its
 * makeCurrent answers JOGL's CONTEXT_NOT_CURRENT (0), CONTEXT_CURRENT (1) or CONTEXT_CURRENT_NEW (2).
 */
public final class GLContext
{
	final com.jogamp.opengl.GLContext context;
	
	GLContext(com.jogamp.opengl.GLContext context)
	{
		this.context = context;
	}
	
	/**
	 * @return the context current on this thread, or null when there is none
	 */
	public static GLContext getCurrent()
	{
		com.jogamp.opengl.GLContext current = com.jogamp.opengl.GLContext.getCurrent();
		// Wraps anew on each call, so two results are never ==.
		return current == null ? null : new GLContext(current);
	}
	
	public int makeCurrent()
	{
		return context.makeCurrent();
	}
	
	public void release()
	{
		context.release();
	}
	
	public void destroy()
	{
		context.destroy();
	}
}
