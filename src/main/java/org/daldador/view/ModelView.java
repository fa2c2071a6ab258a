/*
 * Holds one model-view matrix; the field is final, never replaced.
 */
package org.daldador.view;

import org.daldador.math.Matrix16f;

public class ModelView
{
	/**
	 * The modelView matrix.
	 */
	public final Matrix16f modelView = new Matrix16f();
}
