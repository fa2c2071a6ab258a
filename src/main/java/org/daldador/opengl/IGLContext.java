package org.daldador.opengl;

/**
 * The GL context of a binding, made current outside the binding's own render callbacks.
 */
public interface IGLContext
{
	/** makeCurrent could not make the context current */
	public static final int CONTEXT_NOT_CURRENT = 0;
	/** makeCurrent made the existing context current */
	public static final int CONTEXT_CURRENT = 1;
	/** makeCurrent made a newly created context current */
	public static final int CONTEXT_CURRENT_NEW = 2;
	
	/**
	 * @return one of CONTEXT_NOT_CURRENT, CONTEXT_CURRENT or CONTEXT_CURRENT_NEW
	 */
	public int makeCurrent();
	
	/**
	 * Releases the context made current by makeCurrent, so it only applies after that returned
	 * CONTEXT_CURRENT or CONTEXT_CURRENT_NEW.
	 */
	public void release();
	
	public void destroy();
}
