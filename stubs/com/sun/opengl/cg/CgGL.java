/*
 * Stand-in for JOGL 1.1.1's com.sun.opengl.cg.CgGL, NVIDIA's Cg runtime: no registry serves a
 * runnable Cg runtime, so only the members that CG_jogl2 and jsr231/CgApi call are here. Contexts,
 * programs and parameters are plain objects that keep what they were given; no program is really
 * compiled, the GL-side calls draw nothing, no profile is supported and no error is ever reported.
 */
package com.sun.opengl.cg;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

/**
 * The Cg and CgGL calls of the stand-in.
 */
public final class CgGL
{
	public static final int CG_NO_ERROR = 0;
	public static final int CG_PROFILE_UNKNOWN = 0x1801;
	public static final int CG_PROGRAM = 4109;
	public static final int CG_UNKNOWN_TYPE = 0;
	public static final int CG_UNDEFINED = 0x0CB8;
	
	private CgGL()
	{
	}
	
	
	// === CONTEXTS ===
	public static CGcontext cgCreateContext()
	{
		return new CGcontext();
	}
	public static boolean cgIsContext(CGcontext context)
	{
		return context != null;
	}
	
	
	// === PROGRAMS ===
	public static CGprogram cgCreateProgram(CGcontext context, int programType, String source, int profile, String entry, String[] args)
	{
		// The type and args are ignored and the program starts uncompiled, where Cg compiles the
		// source at creation.
		return new CGprogram(context, source, profile, entry);
	}
	public static void cgDestroyProgram(CGprogram program)
	{
		program.compiled = false;
		program.parameters.clear();
	}
	public static boolean cgIsProgramCompiled(CGprogram program)
	{
		return program.compiled;
	}
	/** Marks the program compiled; the source is kept as it is */
	public static void cgCompileProgram(CGprogram program)
	{
		program.compiled = true;
	}
	public static void cgGLLoadProgram(CGprogram program)
	{
	}
	
	
	// === TYPES, RESOURCES ===
	public static int cgGetType(String typeName)
	{
		return CG_UNKNOWN_TYPE;
	}
	public static String cgGetTypeString(int type)
	{
		return "unknown";
	}
	public static int cgGetResource(String resourceName)
	{
		return CG_UNDEFINED;
	}
	public static String cgGetResourceString(int resource)
	{
		return "undefined";
	}
	
	
	// === PARAMETERS ===
	/** Returns the program's parameter of that name, made on the first request */
	public static CGparameter cgGetNamedParameter(CGprogram program, String name)
	{
		// Any name yields a parameter here, made on first request, while Cg returns null for a
		// name the program lacks.
		for(CGparameter parameter : program.parameters)
		{
			if(parameter.name.equals(name))
				return parameter;
		}
		CGparameter parameter = new CGparameter(program, name);
		program.parameters.add(parameter);
		return parameter;
	}
	/** The parameters are walked in the order they were first asked for */
	public static CGparameter cgGetFirstParameter(CGprogram program, int nameSpace)
	{
		return program.parameters.isEmpty() ? null : program.parameters.get(0);
	}
	public static CGparameter cgGetFirstStructParameter(CGparameter parameter)
	{
		return null;
	}
	public static CGparameter cgGetNextParameter(CGparameter parameter)
	{
		List<CGparameter> parameters = parameter.program.parameters;
		int next = parameters.indexOf(parameter) + 1;
		return next > 0 && next < parameters.size() ? parameters.get(next) : null;
	}
	public static String cgGetParameterName(CGparameter parameter)
	{
		return parameter.name;
	}
	public static int cgGetParameterType(CGparameter parameter)
	{
		return CG_UNKNOWN_TYPE;
	}
	public static int cgGetParameterResource(CGparameter parameter)
	{
		return CG_UNDEFINED;
	}
	public static int cgGetArraySize(CGparameter parameter, int dimension)
	{
		return 0;
	}
	public static CGparameter cgGetArrayParameter(CGparameter parameter, int index)
	{
		return null;
	}
	
	
	// === PARAMETER VALUES ===
	public static void cgGLSetParameter4f(CGparameter parameter, float x, float y, float z, float w)
	{
		parameter.values = new float[]{x, y, z, w};
	}
	public static void cgGLSetParameter3f(CGparameter parameter, float x, float y, float z)
	{
		parameter.values = new float[]{x, y, z};
	}
	public static void cgGLSetParameter2f(CGparameter parameter, float x, float y)
	{
		parameter.values = new float[]{x, y};
	}
	public static void cgGLSetParameter1f(CGparameter parameter, float x)
	{
		parameter.values = new float[]{x};
	}
	public static void cgGLSetParameterPointer(CGparameter parameter, int size, int type, int stride, Buffer pointer)
	{
	}
	public static void cgGLEnableClientState(CGparameter parameter)
	{
	}
	public static void cgGLDisableClientState(CGparameter parameter)
	{
	}
	public static void cgGLSetStateMatrixParameter(CGparameter parameter, int matrix, int transform)
	{
	}
	public static void cgGLSetMatrixParameterArrayfc(CGparameter parameter, long offset, long nelements, FloatBuffer matrices)
	{
	}
	
	
	// === PROFILES ===
	public static void cgGLEnableProfile(int profile)
	{
	}
	public static void cgGLDisableProfile(int profile)
	{
	}
	/**
	 * False for every profile here, unlike Cg, which answers for the hardware.
	 */
	public static boolean cgGLIsProfileSupported(int profile)
	{
		return false;
	}
	public static int cgGLGetLatestProfile(int profileType)
	{
		return CG_PROFILE_UNKNOWN;
	}
	public static void cgGLBindProgram(CGprogram program)
	{
	}
	public static void cgGLUnbindProgram(int profile)
	{
	}
	
	
	// === ERRORS ===
	public static int cgGetError()
	{
		// Always CG_NO_ERROR here, where Cg reports the last error raised.
		return CG_NO_ERROR;
	}
	public static String cgGetErrorString(int error)
	{
		return error == CG_NO_ERROR ? "CG_NO_ERROR" : "CG_UNKNOWN_ERROR";
	}
	/** No program is compiled, so there is never a listing */
	public static String cgGetLastListing(CGcontext context)
	{
		return null;
	}
	public static String cgGetLastErrorString(IntBuffer error)
	{
		error.put(error.position(), CG_NO_ERROR);
		return cgGetErrorString(CG_NO_ERROR);
	}
}
