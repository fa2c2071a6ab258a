/*
 * Provides an ICG implementation that does nothing, for when Cg cannot be used. Every query
 * returns false, 0 or null, and every command returns without any effect. No state is kept, so
 * calls can come in any order and with any arguments, including null handles. A null from
 * cgCreateProgram or a parameter lookup can be passed back into the other methods here without
 * error.
 */
package org.daldador.opengl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Most methods are final, so a subclass cannot turn single calls back on.
 */
public class CGUnsupported implements ICG
{
	public final boolean cgCreateContext() {return false;}
	public final boolean cgIsContext() {return false;}
	
	/**
	 * Always returns null, so callers get a null program handle and must check for it before using
	 * it elsewhere.
	 */
	public final Object cgCreateProgram(int context, String programStringPointer, int profileI, String entryPointPointer, String[] argsPointer) {return null;}
	public final void cgDestroyProgram(Object program) {}
	public final boolean cgIsProgramCompiled(Object program) {return false;}
	public final void cgCompileProgram(Object program) {}
	public final void cgGLLoadProgram(Object program) {}
	public final int cgGetType(String stringPointer) {return 0;}
	public final String cgGetTypeString(int typeI) {return null;}
	/**
	 * This method and cgGetResourceString are the only ones not declared final, so a subclass may
	 * override just these two lookups.
	 */
	public int cgGetResource(String stringPointer) {return 0;}
	public String cgGetResourceString(int resourceI) {return null;}
	public final Object cgGetNamedParameter(Object program, String nameCString) {return null;}
	public final Object cgGetFirstParameter(Object program) {return null;}
	public final Object cgGetFirstStructParameter(Object param) {return null;}
	public final Object cgGetNextParameter(Object currentParameter) {return null;}
	public final int cgGetParameterType(Object parameter) {return 0;}
	public final String cgGetParameterName(Object parameter) {return null;}
	public final int cgGetParameterResource(Object parameter) {return 0;}
	public final int cgGetArraySize(Object param, int dimension) {return 0;}
	public final Object cgGetArrayParameter(Object array, int index) {return null;}
	public final void cgGLSetParameter(Object param, float x, float y, float z, float w) {}
	public final void cgGLSetParameter(Object param, float x, float y, float z) {}
	public final void cgGLSetParameter(Object param, float x, float y) {}
	public final void cgGLSetParameter(Object param, float x) {}
	public final void cgGLSetParameter(Object param, int x) {}
	public final void cgGLSetParameterPointer(Object param, int fsize, int type, int stride, Buffer pointerPointer) {}
	public final void cgGLEnableClientState(Object param) {}
	public final void cgGLDisableClientState(Object param) {}
	public final void cgGLSetStateMatrixParameter(Object param, int matrixI, int transformI) {}
	public final void cgGLSetMatrixParameterArray(Object param, long offset, long nelements, FloatBuffer parametersPointer) {}
	public final void cgGLEnableProfile(int profileI) {}
	public final void cgGLDisableProfile(int profileI) {}
	/**
	 * Returns false for every profile, so a support check made before enabling a profile never
	 * passes.
	 */
	public final boolean cgGLIsProfileSupported(int profileI) {return false;}
	public final int cgGLGetLatestProfile(int profileType) {return 0;}
	public final void cgGLBindProgram(Object program) {}
	public final void cgGLUnbindProgram(int profileI) {}
	/**
	 * 0 equals ICG.CG_NO_ERROR, so error polling always reports success.
	 */
	public final int cgGetError() {return 0;}
	public final String cgGetErrorString(int errorI) {return null;}
	public final String cgGetLastListing() {return null;}
	/**
	 * The errorCode buffer is left unchanged.
	 */
	public final String cgGetLastErrorString(IntBuffer errorCode) {return null;} 
}
