/*
 * Stand-in for JOGL 1.1.1's com.sun.opengl.cg.CGparameter: NVIDIA's Cg runtime cannot be had
 * here, so this is a plain object holding a program parameter's name and the values last set.
 */
package com.sun.opengl.cg;

/**
 * A parameter of a stand-in program, made the first time its name is asked for.
 */
public final class CGparameter
{
	final CGprogram program;
	final String name;
	/** The values last set by a cgGLSetParameter call, null before */
	float[] values = null;
	
	CGparameter(CGprogram program, String name)
	{
		this.program = program;
		this.name = name;
	}
}
