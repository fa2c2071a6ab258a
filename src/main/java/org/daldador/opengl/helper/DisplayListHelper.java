package org.daldador.opengl.helper;

import org.daldador.opengl.GLEnumeration;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;

public class DisplayListHelper
{
	private int displayList = 0;
	private final GLActionListener listener;
	
	public DisplayListHelper(GLActionListener listener)
	{
		this.listener = listener;
		if(this.listener == null)
		{
			throw new RuntimeException("GLActionListener must be non null !");
		}
	}
	
	/**
	 * The first call compiles and runs the listener in one pass; later calls only replay the
	 * stored list.
	 */
	public void renderInDL(IGLApi api)
	{
		IGL gl = api.getGL();
		
		//Compile display list
		if(this.displayList != 0)
		{//Display list already compiled
			gl.glCallList(this.displayList);
		}
		else
		{//Display list not compiled
			this.displayList = gl.glGenLists(1);
			gl.glNewList(this.displayList, GLEnumeration.GL_COMPILE_AND_EXECUTE);
			
			//Catch failures so the display list is always ended before rethrowing
			RuntimeException exceptionRTE = null;
			Error exceptionError = null;
			try
			{
				listener.actionPerformed(api);
			}
			catch(RuntimeException e)
			{exceptionRTE = e;}
			catch(Error e)
			{exceptionError = e;}
			gl.glEndList();
			if(exceptionRTE != null)
			{
				throw exceptionRTE;
			}
			if(exceptionError != null)
			{
				throw exceptionError;
			}
		}
	}
	
	public void renderInDirectMode(IGLApi api)
	{
		listener.actionPerformed(api);
	}
	
	/**
	 * displayList is reset, so a later renderInDL compiles a new list.
	 */
	public void release(IGLApi api)
	{
		IGL gl = api.getGL();
		if(gl.glIsList(this.displayList))
		{
			gl.glDeleteLists(this.displayList, 1);
		}
		this.displayList = 0;
	}
}
