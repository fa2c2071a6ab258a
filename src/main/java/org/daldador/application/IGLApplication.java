package org.daldador.application;

import org.daldador.scene.ISceneTarget;

/**
 * IGLApplication class
 * 
 */
public interface IGLApplication extends Runnable{
	

	
	
	/**
	 * Initialize application with scene target ready
	 * @param sceneTarget : scene target ready
	 */
	public void init(ISceneTarget sceneTarget);
	
	
	/**
	 * Switch on and off fullscreen mode
	 * @param displayMode : display mode or null if you want to switch off
	 */
	public void setDisplayMode(DisplayMode displayMode);
	
	
	/**
	 * Get the scene target
	 * @return : scene target
	 */
	public ISceneTarget getSceneTarget();
	
	
	/**
	 * Exit this GL application
	 */
	public void exit();
	
}
