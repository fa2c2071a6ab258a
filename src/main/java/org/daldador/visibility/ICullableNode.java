package org.daldador.visibility;

import java.util.Iterator;

import org.daldador.math.Matrix16f;

/**
 * Interface declaring methods to make a node's children and bounding box accessible for FrustumCulling.
 * <br>A 'cullable' means that the object makes culling at some way.
 */
public interface ICullableNode<T extends ICullableNode<T, U>, U extends ICullableNode<U, ?>> extends ICullable
{
	/** 
	 * Returns an iterator over this nodes's children cullable Octree Nodes.
	 * @return an iterator over this nodes's children cullable Octree Nodes.
	 */
	public Iterator<T> getCullableNodes();

	/** 
	 * Returns an iterator over this nodes's subnodes (like scene nodes, entities, etc.).
	 * @return an iterator over this nodes's subnodes (like scene nodes, entities, etc.).
	 */
	public Iterator<U> getCullableSubNodes();

	/**
	 * Retrieve the node's World Matrix. The matrix must include all ancestor tranforms.
	 * @param result the result matrix
	 * @return the result matrix
	 */
	public Matrix16f getMatrix(Matrix16f result);
}
