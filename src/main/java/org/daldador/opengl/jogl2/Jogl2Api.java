package org.daldador.opengl.jogl2;

import com.jogamp.opengl.GLAutoDrawable;

import org.daldador.opengl.ICG;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLContext;
import org.daldador.opengl.IGLU;
import org.daldador.scene.ISceneTarget;

/**
 * Java++ Engine is configured to use JOGL OpenGL bindings via the {@link IGLApi} interface.<br>
 * User is allowed to implement his own bindings. See the {@link Jogl2Api} class for example.<br>
 */
public class Jogl2Api implements IGLApi
{
	private final ISceneTarget sceneTarget;
	/**
	 * Null until update is first called; getGLAutoDrawable returns null before then.
	 */
	private GLAutoDrawable drawable;
	
	private GLContext_jogl2 context = new GLContext_jogl2();
	private GL_jogl2 gl = new GL_jogl2();
	private GLU_jogl2 glu = new GLU_jogl2();
	private CG_jogl2 cg = new CG_jogl2();
	
	
	
	public Jogl2Api(ISceneTarget sceneTarget)
	{
		this(sceneTarget, null);
	}
	/**
	 * When shareFrom uses CG_jogl2, its Cg context is reused, so programs compiled there stay
	 * valid here. Any other ICG implementation is ignored and this api keeps a null context until
	 * cgCreateContext.
	 */
	public Jogl2Api(ISceneTarget sceneTarget, Jogl2Api shareFrom)
	{
		this.sceneTarget = sceneTarget;
		
		// Share the Cg context with the given api
		if(shareFrom != null)
		{
			if(shareFrom.getCG() instanceof CG_jogl2)
				this.cg.cgContext = ((CG_jogl2)shareFrom.getCG()).cgContext;
		}
	}
	
	/**
	 * Must be called with each drawable before GL calls, since the context and GL wrappers only
	 * hold what was set here and JOGL may change the GL object between callbacks.
	 */
	public void update(GLAutoDrawable drawable)
	{
		this.drawable = drawable;
		this.context.setContext(drawable.getContext());
		this.gl.setGL(drawable.getGL());
	}
	
	public final GLAutoDrawable getGLAutoDrawable()
	{
		return this.drawable;
	}
	
	public final ISceneTarget getSceneTarget()
	{
		return this.sceneTarget;
	}
	
	public final IGLContext getGLContext()
	{
		return this.context;
	}
	public final IGL getGL()
	{
		return this.gl;
	}
	public final IGLU getGLU()
	{
		return this.glu;
	}
	public final ICG getCG()
	{
		return this.cg;
	}
	
}
