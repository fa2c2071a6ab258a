/*
 * Builds a box-shaped frustum from six inward-facing planes and checks BoundingBox and
 * BoundingSphere against it. The checks cover insideFrustum, the Inside, Intersect or Outside
 * result, and the distance to the near plane. A rotation test checks that a transformed box
 * encloses every rotated corner. A small node tree, each node with an x translation and a bounding
 * volume, then goes through FrustumCulling to check its counts, depth and culled flags.
 */
package org.daldador.visibility;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.daldador.math.Matrix16f;
import org.daldador.math.Plane;
import org.daldador.math.Vector3f;
import org.daldador.visibility.IBoundingVolume.VolumeIntersection;
import org.junit.jupiter.api.Test;

class FrustumTest
{
	/** The box x, y in [-10, 10], z in [-100, -1], near plane at z = -1. */
	private static Frustum frustum()
	{
		Frustum f = new Frustum();
		// Each plane passes through the given point with its normal facing into the box. sides[5]
		// is the near plane that the distance checks use.
		f.sides[0] = Plane.createFromNormal(new Vector3f(1, 0, 0), new Vector3f(-10, 0, 0));
		f.sides[1] = Plane.createFromNormal(new Vector3f(-1, 0, 0), new Vector3f(10, 0, 0));
		f.sides[2] = Plane.createFromNormal(new Vector3f(0, 1, 0), new Vector3f(0, -10, 0));
		f.sides[3] = Plane.createFromNormal(new Vector3f(0, -1, 0), new Vector3f(0, 10, 0));
		f.sides[4] = Plane.createFromNormal(new Vector3f(0, 0, 1), new Vector3f(0, 0, -100));
		f.sides[5] = Plane.createFromNormal(new Vector3f(0, 0, -1), new Vector3f(0, 0, -1));
		return f;
	}

	private static BoundingBox box(float x, float y, float z)
	{
		// The size 2 reaches one unit each way from the centre, so box (0,0,-5) reaches z = -4,
		// three units from the near plane.
		return BoundingBox.create(new Vector3f(x, y, z), new Vector3f(2, 2, 2));
	}

	@Test
	void boxInOutAndIntersecting()
	{
		Frustum f = frustum();
		assertTrue(box(0, 0, -5).insideFrustum(f));
		assertEquals(VolumeIntersection.Inside, box(0, 0, -5).intersectFrustum(f));
		assertEquals(3f, box(0, 0, -5).distanceToNearPlane(f), 1e-6f);
		// This box spans x from 9 to 11 and so crosses the x = 10 side. insideFrustum still
		// answers true, while intersectFrustum reports Intersect.
		assertTrue(box(10, 0, -5).insideFrustum(f));
		assertEquals(VolumeIntersection.Intersect, box(10, 0, -5).intersectFrustum(f));
		assertFalse(box(0, 0, 5).insideFrustum(f));
		assertEquals(VolumeIntersection.Outside, box(0, 20, -5).intersectFrustum(f));
	}

	@Test
	void transformedBoxCoversEveryCorner()
	{
		// the rotation with the rows (1, 2, 2)/3, (2, 1, -2)/3 and (-2, 2, -1)/3
		Matrix16f rotation = new Matrix16f();
		float[] m = rotation.getArray();
		m[0] = 1/3f; m[1] = 2/3f; m[2] = -2/3f;
		m[4] = 2/3f; m[5] = 1/3f; m[6] = 2/3f;
		m[8] = 2/3f; m[9] = -2/3f; m[10] = -1/3f;
		// The constructor takes the corners (0,0,0) and (3,3,3). Over the eight corners, x' = (x +
		// 2y + 2z) / 3 runs from 0 to 5, y' = (2x + y - 2z) / 3 from -2 to 3, and z' = (-2x + 2y -
		// z) / 3 from -3 to 2.
		BoundingBox rotated = BoundingBox.create().transform(new BoundingBox(new Vector3f(0, 0, 0), new Vector3f(3, 3, 3)), rotation);
		assertArrayEquals(new float[] {0, -2, -3}, rotated.getMin().get(), 1e-5f);
		assertArrayEquals(new float[] {5, 3, 2}, rotated.getMax().get(), 1e-5f);
	}

	@Test
	void sphereInOutAndIntersecting()
	{
		Frustum f = frustum();
		BoundingSphere inside = new BoundingSphere(new Vector3f(0, 0, -5), 1);
		assertTrue(inside.insideFrustum(f));
		assertEquals(VolumeIntersection.Inside, inside.intersectFrustum(f));
		assertEquals(3f, inside.distanceToNearPlane(f), 1e-6f);
		// This sphere reaches z from -1.5 to 0.5, so it crosses the near plane.
		assertEquals(VolumeIntersection.Intersect, new BoundingSphere(new Vector3f(0, 0, -0.5f), 1).intersectFrustum(f));
		assertFalse(new BoundingSphere(new Vector3f(0, -12, -5), 1).insideFrustum(f));
		assertEquals(VolumeIntersection.Outside, new BoundingSphere(new Vector3f(0, 0, 1), 1).intersectFrustum(f));
	}

	/**
	 * The node moves its volume by an x translation, takes its children from the test and records
	 * whatever setCulled is given. culled stays null on a node that never gets a verdict.
	 */
	private static final class Node implements ICullableNode<Node, Node>
	{
		final Matrix16f matrix = new Matrix16f();
		final IBoundingVolume volume;
		final boolean visible;
		List<Node> children = Collections.emptyList();
		Boolean culled;

		Node(float x, IBoundingVolume volume, boolean visible)
		{
			matrix.translate(new Vector3f(x, 0, 0));
			this.volume = volume;
			this.visible = visible;
		}

		public Iterator<Node> getCullableNodes() { return children.iterator(); }
		public Iterator<Node> getCullableSubNodes() { return Collections.emptyIterator(); }
		public Matrix16f getMatrix(Matrix16f result) { return result.set(matrix); }
		public boolean isVisible() { return visible; }
		public boolean isCulled() { return culled; }
		public void setCulled(boolean culled) { this.culled = culled; }
		public IBoundingVolume getBoundingVolume(int type)
		{
			// A box answers only the OBB-visible type and a sphere every other type; any other
			// request gets null.
			return (volume instanceof BoundingBox) == (type == BoundingBox.BoundingBoxType.BoundingBox_OBB_Visible) ? volume : null;
		}
	}

	@Test
	void processVisibilityOverNodeTree()
	{
		// Every node carries the same local volume near z = -5 and differs only by its
		// translation. in sits at x 5, and out at 15 is beyond the x = 10 side. sphereOut sits at
		// -15, and sphereIn at -9 with radius 2 crosses x = -10.
		Node root = new Node(0, box(0, 0, -5), true);
		Node in = new Node(5, box(0, 0, -5), true);
		Node out = new Node(15, box(0, 0, -5), true);
		Node sphereOut = new Node(-15, new BoundingSphere(new Vector3f(0, 0, -5), 2), true);
		Node sphereIn = new Node(-9, new BoundingSphere(new Vector3f(0, 0, -5), 2), true);
		Node hidden = new Node(0, box(0, 0, -5), false);
		root.children = Arrays.asList(in, out, sphereOut, sphereIn, hidden);
		in.children = List.of(new Node(0, box(0, 0, -5), true));

		FrustumCulling culling = new FrustumCulling();
		FrustumCulling.FrustumCullingInfos infos = culling.processVisibility(frustum(), root);
		// The seven nodes are the root, its five children including hidden, and in's child two
		// levels below the root.
		assertEquals(7, infos.nodesProcessed);
		assertEquals(2, infos.maxDepth);
		// hidden counts as invisible and gets no culling verdict, while out and sphereOut are the
		// two culled nodes.
		assertEquals(1, infos.nodesInvisible);
		assertEquals(2, infos.nodesCulled);
		assertEquals(List.of(false, false, true, true, false), Arrays.asList(root.culled, in.culled, out.culled, sphereOut.culled, sphereIn.culled));
		assertNull(hidden.culled);
		// Culling leaves the node's own sphere centre where it was.
		assertEquals(new Vector3f(0, 0, -5), ((BoundingSphere)sphereIn.volume).getCenter());

		culling.setMaxDepth(0);
		// With a depth limit of 0, only the root is processed.
		assertEquals(1, culling.processVisibility(frustum(), root).nodesProcessed);
	}
}
