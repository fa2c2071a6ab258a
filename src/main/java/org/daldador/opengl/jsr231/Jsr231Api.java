/*
 * Bundles context, GL, GLU and Cg adapters behind IGLApi for one scene target. The drawable's
 * GLContext and GL reach the context and GL adapters only through update, so it must run before
 * they are used.
 */
package org.daldador.opengl.jsr231;

import javax.media.opengl.GLAutoDrawable;

import org.daldador.opengl.ICG;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLContext;
import org.daldador.opengl.IGLU;
import org.daldador.scene.ISceneTarget;

public class Jsr231Api implements IGLApi{
	private final ISceneTarget sceneTarget;

	private GLAutoDrawable drawable;
	
	private IGLContext glContextImpl;
	private IGL glImpl;
	private IGLU gluImpl;
	private ICG cgImpl;

	
	public Jsr231Api(ISceneTarget sceneTarget){
		this(sceneTarget, null);
	}
	public Jsr231Api(ISceneTarget sceneTarget, Jsr231Api api){
		glContextImpl = new GlContextAdapter();
		glImpl = new GlAdapter();
		gluImpl = new GluAdapter();
		cgImpl = new CgApi();
		
		this.sceneTarget = sceneTarget;
		
		// Share the Cg context of another api instance
		if(api != null && api.getCG() instanceof CgApi)
			((CgApi)cgImpl).context = ((CgApi)api.getCG()).context;
	}

	public void update(GLAutoDrawable drawable){
		this.drawable = drawable;
		
		((GlContextAdapter)glContextImpl).setContext(drawable.getContext());
		((GlAdapter)glImpl).setGL(drawable.getGL());
	}
	public final GLAutoDrawable getGLAutoDrawable(){return drawable;}
	public final ISceneTarget getSceneTarget(){return sceneTarget;}
	
	public final IGLContext getGLContext(){return glContextImpl;}
	public final IGL getGL(){return glImpl;}
	public final IGLU getGLU(){return gluImpl;}
	public final ICG getCG(){return cgImpl;}
}
