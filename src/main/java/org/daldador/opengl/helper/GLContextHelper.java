package org.daldador.opengl.helper;

import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLContext;

public class GLContextHelper
{
	private final IGLApi api;
	private final GLActionListener listener;
	
	public GLContextHelper(IGLApi api, GLActionListener listener)
	{
		this.api = api;
		this.listener = listener;
	}
	
	public void runInContext()
	{
		IGLContext context = this.api.getGLContext();
		//0: context could not be made current, 2: a new context was created
		final int makeCurrent = context.makeCurrent();
		// Any value other than 0 means a context is current and the listener can run.
		if(makeCurrent != IGLContext.CONTEXT_NOT_CURRENT)
		{
			RuntimeException exceptionRTE = null;
			Error exceptionError = null;
			try
			{
				listener.actionPerformed(this.api);
			}
			catch(RuntimeException e)
			{exceptionRTE = e;}
			catch(Error e)
			{exceptionError = e;}
			//Restore old context and release unused contexts.
			context.release();
			if(makeCurrent == IGLContext.CONTEXT_CURRENT_NEW)
			{//Only destroy context if a new current is created
				// A context that already existed before this call is left alive.
				context.destroy();
			}
			if(exceptionRTE != null)
			{
				throw exceptionRTE;
			}
			if(exceptionError != null)
			{
				throw exceptionError;
			}
		}
		else
		{
			throw new UnsupportedOperationException("Context not current");
		}
	}
}
