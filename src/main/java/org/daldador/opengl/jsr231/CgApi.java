/*
 * Adapts the ICG interface onto the static CgGL binding, and holds one CGcontext that program
 * creation and listing retrieval run against. Programs and parameters cross the interface as plain
 * Object handles and are cast back to CGprogram or CGparameter on each call, so only handles
 * produced by these methods may be passed in; anything else throws ClassCastException.
 * cgCreateContext must succeed before cgCreateProgram or cgGetLastListing, unless a context was
 * copied into the field by Jsr231Api.
 */
package org.daldador.opengl.jsr231;

import com.sun.opengl.cg.CGcontext;
import com.sun.opengl.cg.CGparameter;
import com.sun.opengl.cg.CGprogram;
import com.sun.opengl.cg.CgGL;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.daldador.opengl.ICG;

final class CgApi implements ICG{
	/**
	 * Null until cgCreateContext succeeds; Jsr231Api may assign it directly so that several
	 * instances work in one context.
	 */
	protected CGcontext context;
	
	protected CgApi(){}
	
	// cgGL
	public final boolean cgCreateContext(){
		// An existing context is kept rather than replaced, so a repeat call, or a call on an
		// instance whose context was shared, creates nothing and reports success.
		if(context != null)
			return true;
		context = CgGL.cgCreateContext();
		// If the native call yields no context the field stays null and false is returned, so a
		// later call can try again.
		if(context != null)
			return true;
		return false;
	}
	public final boolean cgIsContext(){
		return CgGL.cgIsContext(context);
	}
	/**
	 * Compiles under the stored context; the returned handle is a CGprogram, to be passed back to
	 * the other program methods.
	 */
	public final Object cgCreateProgram(int programType, String program, int profile, String entry, String[] args){
		return CgGL.cgCreateProgram(context, programType, program, profile, entry, args);
	}
	public final void cgDestroyProgram(Object program){
		CgGL.cgDestroyProgram((CGprogram)program);
	}
	public final boolean cgIsProgramCompiled(Object program){
		return CgGL.cgIsProgramCompiled((CGprogram)program);
	}
	public final void cgCompileProgram(Object program){
		CgGL.cgCompileProgram((CGprogram)program);
	}
	public final void cgGLLoadProgram(Object program){
		CgGL.cgGLLoadProgram((CGprogram)program);
	}
	public final int cgGetType(String type){
		return CgGL.cgGetType(type);
	}
	public final String cgGetTypeString(int type){
		return CgGL.cgGetTypeString(type);
	}
	public final int cgGetResource(String resource){
		return CgGL.cgGetResource(resource);
	}
	public final String cgGetResourceString(int resource){
		return CgGL.cgGetResourceString(resource);
	}
	public final Object cgGetNamedParameter(Object program, String parameterName){
		return CgGL.cgGetNamedParameter((CGprogram)program, parameterName);
	}
	public final Object cgGetFirstParameter(Object program){
		// Starts in the CG_PROGRAM namespace, so it walks the program's own parameters; continue
		// with cgGetNextParameter for the rest.
		return CgGL.cgGetFirstParameter((CGprogram)program, CgGL.CG_PROGRAM);
	}
	public final Object cgGetFirstStructParameter(Object parameter){
		return CgGL.cgGetFirstStructParameter((CGparameter)parameter);
	}
	public final Object cgGetNextParameter(Object parameter){
		return CgGL.cgGetNextParameter((CGparameter)parameter);
	}
	public final String cgGetParameterName(Object parameter){
		return CgGL.cgGetParameterName((CGparameter)parameter);
	}
	public final int cgGetParameterType(Object parameter){
		return CgGL.cgGetParameterType((CGparameter)parameter);
	}
	public final int cgGetParameterResource(Object parameter){
		return CgGL.cgGetParameterResource((CGparameter)parameter);
	}
	public final int cgGetArraySize(Object parameter, int dimensionIndex){
		return CgGL.cgGetArraySize((CGparameter)parameter, dimensionIndex);
	}
	public final Object cgGetArrayParameter(Object parameter, int index){
		return CgGL.cgGetArrayParameter((CGparameter)parameter, index);
	}

	/**
	 * The float overloads pick the 4f, 3f, 2f or 1f call by argument count, setting that many
	 * components.
	 */
	public final void cgGLSetParameter(Object parameter, float x, float y, float z, float w){
		CgGL.cgGLSetParameter4f((CGparameter)parameter, x, y, z, w);
	}
	public final void cgGLSetParameter(Object parameter, float x, float y, float z){
		CgGL.cgGLSetParameter3f((CGparameter)parameter, x, y, z);
	}
	public final void cgGLSetParameter(Object parameter, float x, float y){
		CgGL.cgGLSetParameter2f((CGparameter)parameter, x, y);
	}
	public final void cgGLSetParameter(Object parameter, float x){
		CgGL.cgGLSetParameter1f((CGparameter)parameter, x);
	}
	
	/**
	 * The int is widened to float and sent through the single-float call, so integers above
	 * 16777216 in magnitude can be rounded.
	 */
	public final void cgGLSetParameter(Object parameter, int x){
		CgGL.cgGLSetParameter1f((CGparameter)parameter, x);
	}
	public final void cgGLSetParameterPointer(Object parameter, int size, int type, int stride, Buffer buffer){
		CgGL.cgGLSetParameterPointer((CGparameter)parameter, size, type, stride, buffer);
	}
	public final void cgGLEnableClientState(Object parameter){
		CgGL.cgGLEnableClientState((CGparameter)parameter);
	}
	public final void cgGLDisableClientState(Object parameter){
		CgGL.cgGLDisableClientState((CGparameter)parameter);
	}
	public final void cgGLSetStateMatrixParameter(Object parameter, int matrix, int transform){
		CgGL.cgGLSetStateMatrixParameter((CGparameter)parameter, matrix, transform);
	}
	/**
	 * offset and nelements pick which matrices of the array parameter to set, and m supplies their
	 * floats in column-major order, as the fc call expects.
	 */
	public final void cgGLSetMatrixParameterArray(Object parameter, long offset, long nelements, FloatBuffer m){
		CgGL.cgGLSetMatrixParameterArrayfc((CGparameter)parameter, offset, nelements, m);
	}
	public final void cgGLEnableProfile(int profile){
		CgGL.cgGLEnableProfile(profile);
	}
	public final void cgGLDisableProfile(int profile){
		CgGL.cgGLDisableProfile(profile);
	}
	public final boolean cgGLIsProfileSupported(int profile){
		return CgGL.cgGLIsProfileSupported(profile);
	}
	public final int cgGLGetLatestProfile(int profileType){
		return CgGL.cgGLGetLatestProfile(profileType);
	}
	public final void cgGLBindProgram(Object program){
		CgGL.cgGLBindProgram((CGprogram)program);
	}
	public final void cgGLUnbindProgram(int profile){
		CgGL.cgGLUnbindProgram(profile);
	}
	
	// cg
	public final int cgGetError(){
		return CgGL.cgGetError();
	}
	public final String cgGetErrorString(int error){
		return CgGL.cgGetErrorString(error);
	}
	
	/**
	 * Reads the listing of the stored context, so it reflects the latest compile by any instance
	 * sharing that context.
	 */
	public final String cgGetLastListing(){
		return CgGL.cgGetLastListing(context);
	}
	/**
	 * The numeric error code is written into errorCode, and the returned string describes it.
	 */
	public final String cgGetLastErrorString(IntBuffer errorCode){
		return CgGL.cgGetLastErrorString(errorCode);
	}
}
