/*
 * Callback that the helpers invoke with the GL API to do work.
 */
package org.daldador.opengl.helper;

import org.daldador.opengl.IGLApi;

public interface GLActionListener
{
	/**
	 * User actions
	 */
	public void actionPerformed(IGLApi api);
}
