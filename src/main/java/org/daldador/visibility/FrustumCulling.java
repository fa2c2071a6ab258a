package org.daldador.visibility;

import java.util.Iterator;

import org.daldador.math.Matrix16f;
import org.daldador.util.MatrixStack;

/** 
 * This class makes view culling.
 * <br>FrustumCulling is only a visibility test. No objects are deleted, put apart, etc...
 * <br>FrustumCulling doesn't support concurrency.
 * 
 */
public final class FrustumCulling
{
	/**
	 * Some informations about the last Frustum's culling
	 *
	 */
	public class FrustumCullingInfos
	{
		/** The number of nodes processed */
		public int nodesProcessed;
		/** The number of nodes invisibles */
		public int nodesInvisible;
		/** The number of nodes out of the frustum */
		public int nodesCulled;
		/** The max depth reached by the algorithm */
		public int maxDepth;
		/** Current depth reached by the algorithm */
		protected int curDepth;
		
		private FrustumCullingInfos()
		{
			nodesProcessed = 0;
			nodesInvisible = 0;
			nodesCulled = 0;
			maxDepth = 0;
			curDepth = 0;
		}
		
		/**
		 * Gets the number of nodes in the frustum
		 * @return the nodes processed minus the culled nodes 
		 */
		public int getNodeInsideFrustum()
		{
			return nodesProcessed - nodesCulled;
		}
	}
	
	/**
	 * This is reused for every node, so it holds only the current node's matrix while cullNode
	 * runs.
	 */
	private final Matrix16f nodeMatrix;
	private final MatrixStack matrixStack;
	private int maxDepth;

	public FrustumCulling()
	{
		this(-1);
	}
	
	/**
	 * Creates a FrustumCulling object with a maximum depth to reach.
	 * @param maxDepth the max depth. If maxDepth &lt; 0, the depth is unlimited (default behaviour)
	 */
	public FrustumCulling(int maxDepth)
	{
		//instance
		nodeMatrix = new Matrix16f();
		matrixStack = new MatrixStack();
		//params
		this.maxDepth = maxDepth;
	}

	/**
	 * Recursively tests if a node is visible.
	 * <br>The culled attribute of the 'isCulled()' methods is updated for each node.
	 * @param rootNode the root node in the tree
	 * @return informations about this culling. See {@link FrustumCulling.FrustumCullingInfos FrustumCullingInfos}
	 */
	final public FrustumCullingInfos processVisibility(Frustum frustum, ICullableNode<?, ?> rootNode)
	{
		FrustumCullingInfos infos = new FrustumCullingInfos();
		// The stack is cleared, so an earlier run that ended abnormally cannot leave matrices on
		// it.
		matrixStack.clear();
		cullNode(frustum, rootNode, infos);
		return infos;
	} 

	private void cullNode(Frustum frustum, ICullableNode<?, ?> node, FrustumCullingInfos infos)
	{
		// Invisible nodes are also counted as processed, but their children are never visited.
		infos.nodesProcessed++;
		infos.maxDepth = Math.max(infos.maxDepth, infos.curDepth);
		if(node.isVisible())
		{
			// The push here is balanced by the pop at the end of this branch. The stack top is
			// then the product of all the ancestors' matrices.
			matrixStack.push();
			matrixStack.multiply(node.getMatrix(nodeMatrix));
			//Get bounding volume
			IBoundingVolume boundingVolume;
			// The oriented box is preferred, with the oriented sphere as a fallback. A node with
			// neither is treated as culled.
			if ((boundingVolume = node.getBoundingVolume(BoundingBox.BoundingBoxType.BoundingBox_OBB_Visible)) == null)
				boundingVolume = node.getBoundingVolume(BoundingSphere.BoundingSphereType.BoundingSphere_O_Visible);
			boolean insideFrustum;
			if (boundingVolume != null)
			{
				Matrix16f volumeMatrix = matrixStack.top();
				//Test if bounding volume is visible
				if (volumeMatrix != null)
				{
					TransformedBoxTest transformedBoxTest = new TransformedBoxTest(boundingVolume, volumeMatrix);
					if (transformedBoxTest.volume instanceof BoundingBox)
						insideFrustum = transformedBoxTest.insideFrustum(frustum);
					else
					{
						//Spheres are transformed in a copy before the test
						BoundingSphere sphere = (BoundingSphere)transformedBoxTest.volume;
						// A clone is transformed from the original sphere, so the node's own
						// sphere is not changed.
						insideFrustum = sphere.clone().transform(sphere, transformedBoxTest.matrix).insideFrustum(frustum);
					}
				}
				else
					insideFrustum = boundingVolume.insideFrustum(frustum);
			}
			else
				insideFrustum = false;
			
			node.setCulled(!insideFrustum);

			if(insideFrustum)
			{
				//Go to next children
				if((maxDepth >= 0) && (infos.curDepth >= maxDepth))
					; //Stop recursing
				else {
					// Subnodes are visited before child nodes. Each recursion raises curDepth and
					// then lowers it again.
					for(Iterator i = node.getCullableSubNodes(); i.hasNext(); )
					{
						ICullableNode n = (ICullableNode)i.next();
						infos.curDepth++;
						cullNode(frustum, n, infos);
						infos.curDepth--;
					}
					for(Iterator i = node.getCullableNodes(); i.hasNext(); )
					{
						ICullableNode n = (ICullableNode)i.next();
						infos.curDepth++;
						cullNode(frustum, n, infos);
						infos.curDepth--;
					}
				}
			}
			else
			{
				infos.nodesCulled++;
			}
			matrixStack.pop(); // Pops cur node back off the matrix stack
		}
		else//Node not visible
			infos.nodesInvisible++;
	}

	/**
	 * Tests if a ICullable object is visible.
	 * <br>The culled attribute of the 'isCulled()' methods is updated.
	 * @param cullable the object to test
	 * @return 1 if the object is inside the frustum, -1 if it is culled, 0 if it is not visible
	 */
	final public int processVisibility(Frustum frustum, ICullable cullable)
	{
		if(cullable.isVisible())
		{
			// The axis-aligned types are used here, with no matrix applied.
			IBoundingVolume boundingVolume = cullable.getBoundingVolume(BoundingBox.BoundingBoxType.BoundingBox_AABB_Visible);
			if(boundingVolume == null)
				boundingVolume = cullable.getBoundingVolume(BoundingSphere.BoundingSphereType.BoundingSphere_AA_Visible);
			boolean culled = (boundingVolume == null) || !boundingVolume.insideFrustum(frustum);
			cullable.setCulled(culled);
	
			if(culled)
				return -1;
			else
				return 1;
		}
		else
			return 0;
	}

	/**
	 * Set the max depth to reach
	 * @param depth the new max depth. If maxDepth &lt; 0, the depth is unlimited (default behaviour)
	 */
	final public void setMaxDepth(int depth)
	{
		this.maxDepth = depth;
	}
	
	/**
	 * Get the max depth to reach
	 * @return the max depth. If maxDepth &lt; 0, the depth is unlimited (default behaviour)
	 */
	final public int getMaxDepth()
	{
		return maxDepth;
	}

}
