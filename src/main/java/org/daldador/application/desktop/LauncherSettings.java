/*
 * Holds the choices that drive a launch: the OpenGL renderer, the application and scene classes,
 * display settings and capabilities, a shared context, the launcher-GUI flag and a title. Most
 * setters return this so calls can be chained, and setGLApiReadOnly can lock the renderer against
 * change.
 */
package org.daldador.application.desktop;

import org.daldador.application.IGLApplication;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.GLApiName;
import org.daldador.opengl.IGLApi;
import org.daldador.scene.IScene;
import org.daldador.scene.ISceneTarget;

public class LauncherSettings
{
	private GLApiName openGLApi;
	private boolean glApiReadOnly = false;
	private Class<? extends IGLApplication> glApplication;
	private Class<? extends IScene> glScene;
	private final DisplaySettings displaySettings;
	private final DisplayCapabilities glCapabilities;
	private final IGLApi glContextShared;
	private boolean glSceneTargetLightweight = false;
	private boolean showLauncherGUI = false;
	private String title = "";
	
	public LauncherSettings(final GLApiName openGLApi)
	{
		// Chains to the full constructor with null capabilities, a null shared context and a new
		// DisplaySettings.
		this(openGLApi, null, null);
	}
	
	public LauncherSettings(final GLApiName openGLApi, final DisplayCapabilities glCapabilities, final IGLApi glContextShared)
	{
		this(openGLApi, glCapabilities, glContextShared, new DisplaySettings());
	}
	
	public LauncherSettings(final GLApiName openGLApi, final DisplayCapabilities glCapabilities, final IGLApi glContextShared, final DisplaySettings displaySettings)
	{
		// Display settings are required, as LauncherDialog reads and writes them directly. The
		// renderer itself is stored without any isSupported check.
		if(displaySettings == null) throw new IllegalArgumentException();
		this.openGLApi = openGLApi;
		this.displaySettings = displaySettings;
		this.glCapabilities = glCapabilities;
		this.glContextShared = glContextShared;
	}
	
	/* BASIC LAUNCHER SETTINGS */
	public GLApiName getOpenGLApi()
	{
		return openGLApi;
	}
	public void setOpenGLApi(final GLApiName renderer)
	{
		// The read-only check comes first, so a locked renderer throws "Renderer is read only"
		// even for an unsupported argument. Otherwise an unsupported renderer throws and leaves
		// the old one in place.
		if(!glApiReadOnly)
		{
			if(!GLApiName.isSupported(renderer))
			{
				throw new RuntimeException("Renderer not supported");
			}
			this.openGLApi = renderer;
		}else throw new RuntimeException("Renderer is read only");
	}
	/**
	 * This can be turned back off at any time. LauncherDialog shows a one-entry renderer list when
	 * this is true at the time the dialog is built.
	 */
	public LauncherSettings setGLApiReadOnly(final boolean glApiReadOnly)
	{
		this.glApiReadOnly = glApiReadOnly;
		return this;
	}
	public boolean isGLApiReadOnly()
	{
		return glApiReadOnly;
	}
	public LauncherSettings setGLApplication(final Class<? extends IGLApplication> glApplication)
	{
		this.glApplication = glApplication;
		return this;
	}
	public Class<? extends IGLApplication> getGLApplication()
	{
		return glApplication;
	}
	public Class<ISceneTarget> getGLSceneTarget()
	{
		return null;
	}
	public LauncherSettings setGLScene(final Class<? extends IScene> glScene)
	{
		this.glScene = glScene;
		return this;
	}
	public Class<? extends IScene> getGLScene()
	{
		return glScene;
	}
	
	/* DISPLAY SETTINGS */
	public DisplaySettings getDisplaySettings()
	{
		return displaySettings;
	}
	
	public DisplayCapabilities getGLCapabilities()
	{
		return glCapabilities;
	}
	public IGLApi getGLContextShared()
	{
		return glContextShared;
	}
	
	public LauncherSettings setShowLauncherGUI(final boolean showLauncherGUI)
	{
		this.showLauncherGUI = showLauncherGUI;
		return this;
	}
	public boolean isShowLauncherGUI()
	{
		return showLauncherGUI;
	}
	/**
	 * Unlike most setters here, this one returns nothing and cannot be chained.
	 */
	public void setGLSceneTargetLightweight(final boolean flag)
	{
		glSceneTargetLightweight = flag;
	}
	public boolean isGLSceneTargetLightweight()
	{
		return glSceneTargetLightweight;
	}
	public LauncherSettings setTitle(final String title)
	{
		this.title = title;
		return this;
	}
	public String getTitle()
	{
		return title;
	}
}
