/*
 * Terrain contract: a boundable shape that reports a height at any position.
 */
package org.daldador.terrain;

import org.daldador.math.Vector3f;
import org.daldador.visibility.IBoundable;

public interface ITerrain extends IBoundable {
	public float getHeight(Vector3f position);
}
