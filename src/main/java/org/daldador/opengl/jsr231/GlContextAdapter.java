/*
 * Forwards makeCurrent, release and destroy to a JOGL GLContext, which setContext must supply
 * before any of them is called.
 */
package org.daldador.opengl.jsr231;

import javax.media.opengl.GLContext;

import org.daldador.opengl.IGLContext;

final class GlContextAdapter implements IGLContext{
	private GLContext glContext;
	
	protected GlContextAdapter(){}
	
	protected final void setContext(GLContext glContext){this.glContext = glContext;}
	
	public final int makeCurrent(){
		return glContext.makeCurrent();
	}

	public final void release(){
		glContext.release();
	}

	public final void destroy(){
		glContext.destroy();
	}
	
}
