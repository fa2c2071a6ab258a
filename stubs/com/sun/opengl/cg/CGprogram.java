/*
 * Stand-in for JOGL 1.1.1's com.sun.opengl.cg.CGprogram: NVIDIA's Cg runtime cannot be had here,
 * so this is a plain object holding what CgGL.cgCreateProgram was given. Nothing is compiled.
 */
package com.sun.opengl.cg;

import java.util.ArrayList;
import java.util.List;

/**
 * A Cg program of the stand-in: its context, source, profile, entry and the parameters asked for
 * by name.
 */
public final class CGprogram
{
	final CGcontext context;
	final String source;
	final int profile;
	final String entry;
	boolean compiled = false;
	final List<CGparameter> parameters = new ArrayList<CGparameter>();
	
	CGprogram(CGcontext context, String source, int profile, String entry)
	{
		this.context = context;
		this.source = source;
		this.profile = profile;
		this.entry = entry;
	}
}
