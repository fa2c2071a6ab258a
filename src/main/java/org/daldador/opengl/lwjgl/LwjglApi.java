package org.daldador.opengl.lwjgl;

import org.daldador.opengl.CGUnsupported;
import org.daldador.opengl.ICG;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLContext;
import org.daldador.opengl.IGLU;
import org.daldador.scene.ISceneTarget;
import org.lwjgl.opengl.Drawable;
import org.lwjgl.opengl.PixelFormat;

/**
 * Java++ Engine is configured to use LWJGL OpenGL bindings via the {@link IGLApi} interface.<br>
 * LWJGL calls go to the context current on the calling thread, so the GL and GLU wrappers hold no
 * GL object and work before the first update. Cg is not available under LWJGL.<br>
 */
public class LwjglApi implements IGLApi
{
	private final ISceneTarget sceneTarget;
	/**
	 * The pixel format and the drawable of the scene target's canvas. A canvas made from this api
	 * uses them to share its context.
	 */
	public PixelFormat pixelFormat;
	public Drawable drawable;
	
	/**
	 * Null until update is first called.
	 */
	private IGLContext context;
	/**
	 * The wrappers call LWJGL's static GL, so they can be made here and are never replaced for the
	 * api's life.
	 */
	private GL_lwjgl gl = new GL_lwjgl();
	private GLU_lwjgl glu = new GLU_lwjgl();
	private CGUnsupported cg = new CGUnsupported();
	
	
	
	/**
	 * When shareFrom is given, this api starts with its pixel format and drawable, until the scene
	 * target sets its own.
	 */
	public LwjglApi(ISceneTarget sceneTarget, LwjglApi shareFrom)
	{
		this.sceneTarget = sceneTarget;
		
		// Without shareFrom, both stay null until the scene target sets them.
		if(shareFrom != null)
		{
			this.pixelFormat = shareFrom.pixelFormat;
			this.drawable = shareFrom.drawable;
		}
	}
	
	/**
	 * Called by the scene target with its context before each frame's GL calls.
	 */
	public void update(IGLContext context)
	{
		// Only stores the context. Making it current is left to the caller.
		this.context = context;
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
