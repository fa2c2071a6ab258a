package org.daldador.opengl;

import org.daldador.scene.ISceneTarget;

/**
 * One GL binding as seen by the engine: the scene target it draws into, its context, and its GL,
 * GLU and Cg wrappers. The wrappers are only usable while the binding's context is current.
 */
public interface IGLApi
{
	public ISceneTarget getSceneTarget();
	
	/**
	 * May be null before the binding has a context, as in LwjglApi before its first update.
	 */
	public IGLContext getGLContext();
	
	public IGL getGL();
	
	public IGLU getGLU();
	
	public ICG getCG();
}
