package org.daldador.visibility;

/**
 * The child's center is passed as a single float value.
 */
public interface IOctree<T extends ICullableNode<?, ?>>
{
	/**
	 * Use this method to instanciate cullable Octree nodes and their contents within the Octree.
	 * @param childDepth New nodes should be created at this depth.
	 * @param childIndex New nodes should be created in this child id.
	 * @param childCenter New nodes should be created with this center.
	 */
	public T create(int childDepth, int childIndex, float childCenter);
}
