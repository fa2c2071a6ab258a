/*
 * Adapts the engine's ICG interface to JOGL's static CgGL bindings, forwarding each call one to
 * one. Cg handles cross the interface as plain Object and are cast back to CGprogram or
 * CGparameter on entry, so callers never see Cg types but must pass back only handles these
 * methods returned. The only state is the Cg context: cgCreateContext sets it once, or Jogl2Api
 * copies it from another instance to share it. Program creation, cgIsContext and cgGetLastListing
 * read it.
 */
package org.daldador.opengl.jogl2;

import com.sun.opengl.cg.CGcontext;
import com.sun.opengl.cg.CGparameter;
import com.sun.opengl.cg.CGprogram;
import com.sun.opengl.cg.CgGL;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.daldador.opengl.ICG;

/**
 * Java++ Engine is configured to use JOGL OpenGL + Cg bindings via the {@link ICG} interface.<br>
 * User is allowed to implement his own bindings. See the {@link Jogl2Api} class for example.<br>
 */
public class CG_jogl2 implements ICG
{
	/**
	 * Protected so Jogl2Api, in the same package, can copy another instance's context here to
	 * share it; null until created or shared.
	 */
	protected CGcontext cgContext;
	
	protected CG_jogl2()
	{
	}
	
	public final boolean cgCreateContext()
	{
		// Returns early when a context already exists, including one shared from another instance,
		// so repeated calls never create a second context.
		if(this.cgContext != null)
			return true;
		
		this.cgContext = CgGL.cgCreateContext();
		// A null result from the native call leaves the field null, so the method reports false
		// and a later call tries again.
		if(this.cgContext != null)
			return true;
		else
			return false;
	}
	
	public final boolean cgIsContext()
	{
		// Passes the field as it is, so before any context exists the binding is asked about null.
		return CgGL.cgIsContext(cgContext);
	}
	
	public final Object cgCreateProgram(int programType, String source, int profile, String entry, String[] args)
	{
		// Compiles against the stored context, so cgCreateContext or sharing must have set it
		// first; the resulting CGprogram is handed out as Object.
		return CgGL.cgCreateProgram(cgContext, programType, source, profile, entry, args);
	}
	public final void cgDestroyProgram(Object program)
	{
		// The cast throws ClassCastException for any object that did not come from
		// cgCreateProgram.
		CgGL.cgDestroyProgram((CGprogram)program);
	}
	public final boolean cgIsProgramCompiled(Object program)
	{
		return CgGL.cgIsProgramCompiled((CGprogram)program);
	}
	public final void cgCompileProgram(Object program)
	{
		CgGL.cgCompileProgram((CGprogram)program);
	}
	
	public final void cgGLLoadProgram(Object program)
	{
		CgGL.cgGLLoadProgram((CGprogram)program);
	}
	
	public final int cgGetType(String typeName)
	{
		return CgGL.cgGetType(typeName);
	}
	public final String cgGetTypeString(int type)
	{
		return CgGL.cgGetTypeString(type);
	}
	public final int cgGetResource(String resourceName)
	{
		return CgGL.cgGetResource(resourceName);
	}
	public final String cgGetResourceString(int resource)
	{
		return CgGL.cgGetResourceString(resource);
	}
	
	public final Object cgGetNamedParameter(Object program, String paramName)
	{
		return CgGL.cgGetNamedParameter((CGprogram)program, paramName);
	}
	/**
	 * Walks the program's own parameter name space rather than the global one.
	 */
	public final Object cgGetFirstParameter(Object program)
	{
		// Parameter name space of the program
		return CgGL.cgGetFirstParameter((CGprogram)program, CgGL.CG_PROGRAM);
	}
	public final Object cgGetFirstStructParameter(Object param)
	{
		return CgGL.cgGetFirstStructParameter((CGparameter)param);
	}
	public final Object cgGetNextParameter(Object param)
	{
		return CgGL.cgGetNextParameter((CGparameter)param);
	}
	public final String cgGetParameterName(Object param)
	{
		return CgGL.cgGetParameterName((CGparameter)param);
	}
	public final int cgGetParameterType(Object param)
	{
		return CgGL.cgGetParameterType((CGparameter)param);
	}
	public final int cgGetParameterResource(Object param)
	{
		return CgGL.cgGetParameterResource((CGparameter)param);
	}
	public final int cgGetArraySize(Object param, int dim)
	{
		return CgGL.cgGetArraySize((CGparameter)param, dim);
	}
	public final Object cgGetArrayParameter(Object param, int index)
	{
		return CgGL.cgGetArrayParameter((CGparameter)param, index);
	}
	
	public final void cgGLSetParameter(Object param, float x, float y, float z, float w)
	{
		CgGL.cgGLSetParameter4f((CGparameter)param, x, y, z, w);
	}
	public final void cgGLSetParameter(Object param, float x, float y, float z)
	{
		CgGL.cgGLSetParameter3f((CGparameter)param, x, y, z);
	}
	public final void cgGLSetParameter(Object param, float x, float y)
	{
		CgGL.cgGLSetParameter2f((CGparameter)param, x, y);
	}
	public final void cgGLSetParameter(Object param, float x)
	{
		CgGL.cgGLSetParameter1f((CGparameter)param, x);
	}
	public final void cgGLSetParameter(Object param, int x)
	{
		// The int is widened to float and sent through the same one-component setter, so for
		// example 3 arrives as 3.0f.
		CgGL.cgGLSetParameter1f((CGparameter)param, x);
	}
	public final void cgGLSetParameterPointer(Object param, int size, int type, int stride, Buffer buffer)
	{
		CgGL.cgGLSetParameterPointer((CGparameter)param, size, type, stride, buffer);
	}
	public final void cgGLEnableClientState(Object param)
	{
		CgGL.cgGLEnableClientState((CGparameter)param);
	}
	public final void cgGLDisableClientState(Object param)
	{
		CgGL.cgGLDisableClientState((CGparameter)param);
	}
	public final void cgGLSetStateMatrixParameter(Object param, int matrix, int transform)
	{
		CgGL.cgGLSetStateMatrixParameter((CGparameter)param, matrix, transform);
	}
	public final void cgGLSetMatrixParameterArray(Object param, long offset, long nelements, FloatBuffer matrices)
	{
		// Uses the float column-major variant, so each matrix in the buffer is read in column
		// order, filling nelements array elements starting at offset.
		CgGL.cgGLSetMatrixParameterArrayfc((CGparameter)param, offset, nelements, matrices);
	}
	
	public final void cgGLEnableProfile(int profile)
	{
		CgGL.cgGLEnableProfile(profile);
	}
	public final void cgGLDisableProfile(int profile)
	{
		CgGL.cgGLDisableProfile(profile);
	}
	public final boolean cgGLIsProfileSupported(int profile)
	{
		return CgGL.cgGLIsProfileSupported(profile);
	}
	public final int cgGLGetLatestProfile(int profileType)
	{
		return CgGL.cgGLGetLatestProfile(profileType);
	}
	
	public final void cgGLBindProgram(Object program)
	{
		CgGL.cgGLBindProgram((CGprogram)program);
	}
	public final void cgGLUnbindProgram(int profile)
	{
		CgGL.cgGLUnbindProgram(profile);
	}
	
	public final int cgGetError()
	{
		return CgGL.cgGetError();
	}
	public final String cgGetErrorString(int error)
	{
		return CgGL.cgGetErrorString(error);
	}
	public final String cgGetLastListing()
	{
		// Reads from the stored context, so with a shared context it can report output from
		// another instance's compile.
		return CgGL.cgGetLastListing(cgContext);
	}
	public final String cgGetLastErrorString(IntBuffer errno)
	{
		// The binding fills errno with the error code that goes with the returned message.
		return CgGL.cgGetLastErrorString(errno);
	}
}
