/*
 * Passes makeCurrent, release and destroy straight to the JOGL context given by setContext, and
 * JOGL's makeCurrent result codes share the interface's values.
 */
package org.daldador.opengl.jogl2;

import com.jogamp.opengl.GLContext;

import org.daldador.opengl.IGLContext;

public class GLContext_jogl2 implements IGLContext
{
	private GLContext glContext;
	
	protected GLContext_jogl2()
	{
	}
	
	protected final void setContext(GLContext glContext)
	{
		this.glContext = glContext;
	}
	
	public final int makeCurrent()
	{
		return glContext.makeCurrent();
	}
	
	public final void release()
	{
		glContext.release();
	}
	
	public final void destroy()
	{
		glContext.destroy();
	}
}
