/*
 * Stand-in for JOGL 1.1.1's com.sun.opengl.cg.CGcontext: NVIDIA's Cg runtime cannot be had here,
 * so this is a plain object, made by CgGL.cgCreateContext, that nothing compiles into.
 */
package com.sun.opengl.cg;

/**
 * A Cg context of the stand-in.
 */
public final class CGcontext
{
	CGcontext()
	{
	}
}
