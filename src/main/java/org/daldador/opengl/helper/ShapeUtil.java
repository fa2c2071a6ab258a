package org.daldador.opengl.helper;

import org.daldador.math.InlineMath;
import org.daldador.math.Vector3f;
import org.daldador.opengl.GLEnumeration;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.visibility.BoundingBox;

/**
 * 3D shapes drawing methods
 */
public final class ShapeUtil {

	/**
	 * Only static helpers, so instances are never created.
	 */
	private ShapeUtil() {
	}


	/*------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------
			SOME 2D RECTANGLE PRIMITIVES
		------------------------------------------------------------------------
		------------------------------------------------------------------------
	 	------------------------------------------------------------------------ */

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the rectangle,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a rectangle on plane Z=0.<br>
	 * Vertices + UVs + Normals, no offset.
	 */
	public static void drawRectangle_ZPlane_VtxUvNrm(IGL gl,
			float width, float height,
			float uScale, float vScale) {
		//NOTE : normal is at +Z
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
			gl.glNormal(0f, 0f, +1f);

			//1st Vertex
			gl.glTexCoord(0f, vScale);
			gl.glVertex(0f, height, 0f);

			//2nd Vertex
			gl.glTexCoord(0f, 0f);
			gl.glVertex(0f, 0f, 0f);

			//3rd Vertex
			gl.glTexCoord(uScale, 0f);
			gl.glVertex(width, 0f, 0f);

			//4th Vertex
			gl.glTexCoord(uScale, vScale);
			gl.glVertex(width, height, 0f);
		gl.glEnd();
	}

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the rectangle,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a rectangle on plane Z=0.<br>
	 * Vertices + UVs.
	 */
	public static void drawRectangle_ZPlane_VtxUv(IGL gl,
			float width, float height,
			float uScale, float vScale,
			Vector3f offset) {
		// Offset must be non-null here; it is dereferenced without a check, unlike the box and
		// sphere methods.
		float x = offset.getX();
		float y = offset.getY();
		float z = offset.getZ();

		// The four corners are sent in fan order, top-left, bottom-left, bottom-right, top-right,
		// so two triangles cover the quad.
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
			//1st Vertex
			gl.glTexCoord(0f, vScale);
			gl.glVertex(x, y + height, z);

			//2nd Vertex
			gl.glTexCoord(0f, 0f);
			gl.glVertex(x, y, z);

			//3rd Vertex
			gl.glTexCoord(uScale, 0f);
			gl.glVertex(x + width, y, z);

			//4th Vertex
			gl.glTexCoord(uScale, vScale);
			gl.glVertex(x + width, y + height, z);

		gl.glEnd();
	}

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the rectangle,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a rectangle on plane Z=0.<br>
	 * Vertices + UVs + Normals.
	 */
	public static void drawRectangle_ZPlane_VtxUvNrm(IGL gl,
			float width, float height,
			float uScale, float vScale,
			Vector3f offset) {

		float x = offset.getX();
		float y = offset.getY();
		float z = offset.getZ();

		// The normal is emitted once before the vertices, so every corner shares it.
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
			gl.glNormal(0f, 0f, +1f);

			//1st Vertex
			gl.glTexCoord(0f, vScale);
			gl.glVertex(x, y + height, z);

			//2nd Vertex
			gl.glTexCoord(0f, 0f);
			gl.glVertex(x, y, z);

			//3rd Vertex
			gl.glTexCoord(uScale, 0f);
			gl.glVertex(x + width, y, z);

			//4th Vertex
			gl.glTexCoord(uScale, vScale);
			gl.glVertex(x + width, y + height, z);
		gl.glEnd();
	}







	/*------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------
			SOME 3D PLANE PRIMITIVES
		------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------ */


	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the rectangle,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a rectangle on plane Y=0.<br>
	 * Vertices + UVs + Normals, no offset.
	 */
	public static void drawRectangle_YPlane_VtxUvNrm(IGL gl,
			float width, float height,
			float uScale, float vScale) {

		// The rectangle spans X by width and Z by height at Y=0; height grows along +Z here, not
		// +Y.
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
			gl.glNormal(0f, +1f, 0f);

			//1st Vertex
			gl.glTexCoord(0f, vScale);
			gl.glVertex(0f, 0f, 0f);

			//2nd Vertex
			gl.glTexCoord(0f, 0f);
			gl.glVertex(0f, 0f, height);

			//3rd Vertex
			gl.glTexCoord(uScale, 0f);
			gl.glVertex(width, 0f, height);

			//4th Vertex
			gl.glTexCoord(uScale, vScale);
			gl.glVertex(width, 0f, 0f);
		gl.glEnd();
	}

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the rectangle,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a rectangle on plane Y=0.<br>
	 * Vertices + UVs.
	 */
	public static void drawRectangle_YPlane_VtxUv(IGL gl,
			float width, float height,
			float uScale, float vScale, 
			Vector3f offset){
		float x = offset.getX();
		float y = offset.getY();
		float z = offset.getZ();

		// The corner order matches the Z-plane variants, with Z taking the role of Y.
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
			//1st Vertex
			gl.glTexCoord(0f, vScale);
			gl.glVertex(x, y, z);

			//2nd Vertex
			gl.glTexCoord(0f, 0f);
			gl.glVertex(x, y, z + height);

			//3rd Vertex
			gl.glTexCoord(uScale, 0f);
			gl.glVertex(x + width, y, z + height);

			//4th Vertex
			gl.glTexCoord(uScale, vScale);
			gl.glVertex(x + width, y, z);
		gl.glEnd();
	}

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the rectangle,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a rectangle on plane Y=0.<br>
	 * Vertices + UVs + Normals.
	 */
	public static void drawRectangle_YPlane_VtxUvNrm(IGL gl,
			float width, float height,
			float uScale, float vScale, 
			Vector3f offset) {
		float x = offset.getX();
		float y = offset.getY();
		float z = offset.getZ();

		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
			gl.glNormal(0f, +1f, 0f);

			//1st Vertex
			gl.glTexCoord(0f, vScale);
			gl.glVertex(x, y, z);

			//2nd Vertex
			gl.glTexCoord(0f, 0f);
			gl.glVertex(x, y, z + height);

			//3rd Vertex
			gl.glTexCoord(uScale, 0f);
			gl.glVertex(x + width, y, z + height);

			//4th Vertex
			gl.glTexCoord(uScale, vScale);
			gl.glVertex(x + width, y, z);
		gl.glEnd();
	}







	/*------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------
			SOME 3D VOLUME PRIMITIVES
		------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------ */

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the box,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a box with the given box.<br>
	 * Vertices
	 */
	public static final int drawBox_Vtx(IGL gl,
			BoundingBox box) {
		// Min and max are read corner-wise, and faces are built from every min/max combination of
		// x, y and z.
		Vector3f minVector = box.getMin();
		Vector3f maxVector = box.getMax();
		float x0 = minVector.getX();
		float y0 = minVector.getY();
		float z0 = minVector.getZ();
		float x1 = maxVector.getX();
		float y1 = maxVector.getY();
		float z1 = maxVector.getZ();

		// GL_QUADS takes four vertices per face, so the six faces below emit 24 vertices.
		gl.glBegin(GLEnumeration.GL_QUADS);
			//face x1
			gl.glVertex(x1,y1,z1);
			gl.glVertex(x1,y0,z1);
			gl.glVertex(x1,y0,z0);
			gl.glVertex(x1,y1,z0);

			//face z0
			gl.glVertex(x1,y1,z0);
			gl.glVertex(x1,y0,z0);
			gl.glVertex(x0,y0,z0);
			gl.glVertex(x0,y1,z0);

			//face x0
			gl.glVertex(x0,y1,z0);
			gl.glVertex(x0,y0,z0);
			gl.glVertex(x0,y0,z1);
			gl.glVertex(x0,y1,z1);

			//face z1
			gl.glVertex(x0,y1,z1);
			gl.glVertex(x0,y0,z1);
			gl.glVertex(x1,y0,z1);
			gl.glVertex(x1,y1,z1);

			//face y1
			gl.glVertex(x0,y1,z0);
			gl.glVertex(x0,y1,z1);
			gl.glVertex(x1,y1,z1);
			gl.glVertex(x1,y1,z0);

			//face y0
			gl.glVertex(x0,y0,z1);
			gl.glVertex(x0,y0,z0);
			gl.glVertex(x1,y0,z0);
			gl.glVertex(x1,y0,z1);
		gl.glEnd();

		return 24;
	}


	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the box,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 *  Draw a box with the given dimensions.<br>
	 *  Vertices + UVs
	 */
	public static final int drawBox_VtxUv(IGL gl,
			BoundingBox box,
			Vector3f offset) {
		Vector3f minVector = box.getMin();
		Vector3f maxVector = box.getMax();
		float x0 = minVector.getX();
		float y0 = minVector.getY();
		float z0 = minVector.getZ();
		float x1 = maxVector.getX();
		float y1 = maxVector.getY();
		float z1 = maxVector.getZ();

		// Here the offset scales the texture coordinates instead of moving the box; a null offset
		// leaves every face with UVs from 0 to 1.
		float sX = 1.0f;
		float sY = 1.0f;
		float sZ = 1.0f;
		if(offset != null) {
			sX = offset.getX();
			sY = offset.getY();
			sZ = offset.getZ();
		}
		gl.glBegin(GLEnumeration.GL_QUADS);
			//face x1
			gl.glTexCoord(0f,sY);
			gl.glVertex(x1,y1,z1);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x1,y0,z1);

			gl.glTexCoord(sZ,0f);
			gl.glVertex(x1,y0,z0);

			gl.glTexCoord(sZ,sY);
			gl.glVertex(x1,y1,z0);


			//face z0
			gl.glTexCoord(0f,sY);
			gl.glVertex(x1,y1,z0);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x1,y0,z0);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x0,y0,z0);

			gl.glTexCoord(sX,sY);
			gl.glVertex(x0,y1,z0);


			//face x0
			gl.glTexCoord(0f,sY);
			gl.glVertex(x0,y1,z0);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y0,z0);

			gl.glTexCoord(sZ,0f);
			gl.glVertex(x0,y0,z1);

			gl.glTexCoord(sZ,sY);
			gl.glVertex(x0,y1,z1);


			//face z1
			gl.glTexCoord(0f,sY);
			gl.glVertex(x0,y1,z1);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y0,z1);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x1,y0,z1);

			gl.glTexCoord(sX,sY);
			gl.glVertex(x1,y1,z1);


			//face y1
			gl.glTexCoord(0f,sZ);
			gl.glVertex(x0,y1,z0);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y1,z1);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x1,y1,z1);

			gl.glTexCoord(sX,sZ);
			gl.glVertex(x1,y1,z0);


			//face y0
			gl.glTexCoord(0f,sZ);
			gl.glVertex(x0,y0,z1);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y0,z0);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x1,y0,z0);

			gl.glTexCoord(sX,sZ);
			gl.glVertex(x1,y0,z1);

		gl.glEnd();

		return 24;
	}


	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the box,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a box with the given dimensions.<br>
	 * Vertices + UVs + Normals
	 */
	public static final int drawBox_VtxUvNrm(IGL gl,
			BoundingBox box,
			Vector3f offset) {
		Vector3f minVector = box.getMin();
		Vector3f maxVector = box.getMax();
		float x0 = minVector.getX();
		float y0 = minVector.getY();
		float z0 = minVector.getZ();
		float x1 = maxVector.getX();
		float y1 = maxVector.getY();
		float z1 = maxVector.getZ();

		// As in drawBox_VtxUv, a null offset gives a UV scale of 1 on every axis.
		float sX = 1.0f;
		float sY = 1.0f;
		float sZ = 1.0f;
		if(offset != null) {
			sX = offset.getX();
			sY = offset.getY();
			sZ = offset.getZ();
		}

		gl.glBegin(GLEnumeration.GL_QUADS);
			//face x1
			gl.glNormal(1f, 0f, 0f);
			gl.glTexCoord(0f,sY);
			gl.glVertex(x1,y1,z1);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x1,y0,z1);

			gl.glTexCoord(sZ,0f);
			gl.glVertex(x1,y0,z0);

			gl.glTexCoord(sZ,sY);
			gl.glVertex(x1,y1,z0);


			//face z0
			gl.glNormal(0f, 0f, -1f);
			gl.glTexCoord(0f,sY);
			gl.glVertex(x1,y1,z0);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x1,y0,z0);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x0,y0,z0);

			gl.glTexCoord(sX,sY);
			gl.glVertex(x0,y1,z0);


			//face x0
			gl.glNormal(-1f, 0f, 0f);
			gl.glTexCoord(0f,sY);
			gl.glVertex(x0,y1,z0);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y0,z0);

			gl.glTexCoord(sZ,0f);
			gl.glVertex(x0,y0,z1);

			gl.glTexCoord(sZ,sY);
			gl.glVertex(x0,y1,z1);


			//face z1
			gl.glNormal(0f, 0f, 1f);
			gl.glTexCoord(0f,sY);
			gl.glVertex(x0,y1,z1);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y0,z1);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x1,y0,z1);

			gl.glTexCoord(sX,sY);
			gl.glVertex(x1,y1,z1);


			//face y1
			gl.glNormal(0f, 1f, 0f);
			gl.glTexCoord(0f,sZ);
			gl.glVertex(x0,y1,z0);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y1,z1);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x1,y1,z1);

			gl.glTexCoord(sX,sZ);
			gl.glVertex(x1,y1,z0);


			//face y0
			gl.glNormal(0f, -1f, 0f);
			gl.glTexCoord(0f,sZ);
			gl.glVertex(x0,y0,z1);

			gl.glTexCoord(0f,0f);
			gl.glVertex(x0,y0,z0);

			gl.glTexCoord(sX,0f);
			gl.glVertex(x1,y0,z0);

			gl.glTexCoord(sX,sZ);
			gl.glVertex(x1,y0,z1);
		gl.glEnd();

		return 24;
	}





	/*------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------
			SOME 3D RENDERING SYSTEM PRIMITIVES
		------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------ */

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to create the geometry,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw x, y and z axis.<br>
	 * x axis is red.<br>
	 * y axis is green.<br>
	 * z axis is blue
	 */
	public static int drawAxisSystem_Line(IGLApi api,
			float axisSize,
			float axisWidth){
		IGL gl = api.getGL();
		
		// The width set here stays in effect for all the lines until glEnd.
		gl.glLineWidth(axisWidth);

		gl.glBegin(GLEnumeration.GL_LINES);
			//Draw x axis in red color
			gl.glColor(1f, 0f, 0f);
			gl.glVertex(0f,0f,0f);
			gl.glVertex(axisSize,0f,0f);

			//Draw y axis in green color
			gl.glColor(0f, 1f, 0f);
			gl.glVertex(0f,0f,0f);
			gl.glVertex(0f,axisSize,0f);

			//Draw z axis in blue color
			gl.glColor(0f, 0f, 1f);
			gl.glVertex(0f,0f,0f);
			gl.glVertex(0f,0f,axisSize);

			//set back the white color
			gl.glColor(1f,1f,1f);
		gl.glEnd();

		// The width is put back to 1.0, whatever it was before the call.
		gl.glLineWidth(1.0f);

		return 6;
	}


	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to create the geometry,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw x, y and z axis.<br>
	 * x axis is red.<br>
	 * y axis is green.<br>
	 * z axis is blue
	 */
	public static void drawAxisSystem_Arrow(IGLApi api,
			float arrowLength) {
		IGL gl = api.getGL();
		gl.glColor(0f, 0f, 1f);
		// Each arrow is a wireframe cone from a base radius of one twentieth of the length to a
		// tip of 0; for example, length 2 gives a base radius of 0.1.
		drawCylinder(api, GLEnumeration.GL_LINE, arrowLength/20f, 0f, arrowLength, 5, 5);

		// Each rotation is undone right after its draw, so the model-view matrix returns to where
		// it started.
		gl.glRotate(90.0f, 0.0f, 1.0f, 0.0f);
		gl.glColor(1f, 0f, 0f);
		drawCylinder(api, GLEnumeration.GL_LINE, arrowLength/20f, 0f, arrowLength, 5, 5);

		gl.glRotate(-90.0f, 0.0f, 1.0f, 0.0f);

		gl.glRotate(-90.0f, 1.0f, 0.0f, 0.0f);
		gl.glColor(0f, 1f, 0f);
		drawCylinder(api, GLEnumeration.GL_LINE, arrowLength/20f, 0f, arrowLength, 5, 5);
		gl.glRotate(90.0f, 1.0f, 0.0f, 0.0f);
	}





	/*------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------
			SOME OTHER PRIMITIVES
		------------------------------------------------------------------------
		------------------------------------------------------------------------
		------------------------------------------------------------------------ */

	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the sphere,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a sphere.<br>
	 * Vertices
	 * @param gl 
	 * @param radius
	 * @param offset
	 * @param slices 
	 * @param stacks 
	 * @return Geometry count
	 */
	public static final int drawSphere_Vtx(IGL gl,
			float radius,
			Vector3f offset,
			int slices, int stacks){

		float x = 0f;
		float y = 0f;
		float z = 0f;
		if(offset != null) {
			x = offset.getX();
			y = offset.getY();
			z = offset.getZ();
		}

		// Pre-compute stuff
		final float stacksAngle = (float) Math.PI / stacks;
		final float slicesAngle = 2f * (float) Math.PI / slices;
		final float horizontalAngle = stacksAngle;
		final float cosAngle = InlineMath.cos(horizontalAngle);
		final float sinAngle = InlineMath.sin(horizontalAngle);

		// Draw the top cap
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
		{
			// The top cap fans out from the pole at +radius on Z to the first ring, one stack
			// angle down.
			gl.glVertex(x, y, radius + z);

			for(int i=0; i <= slices; i++) {
				// The last slice reuses angle 0 instead of slices*slicesAngle, so the ring closes
				// on exactly the same vertex as the first one and leaves no float gap at the seam.
				final float verticalAngle = (i==slices) ? 0f : i*slicesAngle;
				final float verticalAngleSin = InlineMath.sin(verticalAngle);
				final float verticalAngleCos = InlineMath.cos(verticalAngle);

				gl.glVertex( 	
						/* X */x + (-verticalAngleSin*sinAngle*radius), 
						/* Y */y + ( verticalAngleCos*sinAngle*radius), 
						/* Z */z + ( cosAngle*radius) 
				);

			}
		}
		gl.glEnd();

		// Draw the stacks between the top and bottom caps
		for(int curStack=1; curStack < stacks-1; curStack++)
		{
			final float horizontalAngle_A = curStack*stacksAngle;
			final float horizontalAngle_B = horizontalAngle_A + stacksAngle;

			final float sinAngle_A = InlineMath.sin(horizontalAngle_A);
			final float cosAngle_A = InlineMath.cos(horizontalAngle_A);
			final float sinAngle_B = InlineMath.sin(horizontalAngle_B);
			final float cosAngle_B = InlineMath.cos(horizontalAngle_B);

			// Draw a strip of triangles for every slice in this stack
			gl.glBegin(GLEnumeration.GL_TRIANGLE_STRIP);
			{
				for(int i=0; i <= slices; i++)
				{
					float verticalAngle = (i==slices) ? 0f : i*slicesAngle;

					float verticalAngle_sin = InlineMath.sin(verticalAngle);
					float verticalAngle_cos = InlineMath.cos(verticalAngle);

					// Each slice adds a vertex pair, one on ring A and one on ring B, and the
					// strip zigzags between the two rings.
					gl.glVertex( 	
							/* X */x + (-verticalAngle_sin*sinAngle_A*radius),
							/* Y */y + ( verticalAngle_cos*sinAngle_A*radius), 
							/* Z */z + (cosAngle_A*radius) 
					);
					gl.glVertex( 	
							/* X */x + (-verticalAngle_sin*sinAngle_B*radius), 
							/* Y */y + ( verticalAngle_cos*sinAngle_B*radius), 
							/* Z */z + ( cosAngle_B*radius) 
					);
				}
			}
			gl.glEnd();
		}

		// Draw the bottom cap
		gl.glBegin(GLEnumeration.GL_TRIANGLE_FAN);
		{
			gl.glVertex(x, y, -radius + z);

			// The bottom ring sits one stack angle above the -Z pole.
			final float phi = (float)Math.PI - stacksAngle;
			final float phiSin = InlineMath.sin(phi);
			final float phiCos = InlineMath.cos(phi);

			// The slices are walked in reverse here so that the bottom fan winds the opposite way
			// to the top fan, as seen from outside.
			for(int i=slices; i >= 0; i--) {
				final float theta = (i==slices) ? 0 : i*slicesAngle;
				gl.glVertex(
						/* X */ x + (-InlineMath.sin(theta)*phiSin*radius), 
						/* Y */ y + ( InlineMath.cos(theta)*phiSin*radius), 
						/* Z */ z + ( phiCos*radius) 
				);
			}
		}
		gl.glEnd();

		return stacks * slices;
	}


	/**
	 * <b><font color="red">
	 *    Be carefull to the use of this method because it use 'glBegin' and 'glEnd' to draw the cylinder,
	 *    hence you lost advantage of OpenGL optimisations and this method will be SLOWER.
	 * </font></b><br>
	 * <br>
	 * Draw a cylinder.<br>
	 * @param api 
	 * @param drawStyle 6913 (GL_LINE) draws a wireframe, 6914 (GL_FILL) draws filled strips; other values draw nothing
	 * @param baseRadius The radius of the base
	 * @param topRadius The radius of the top
	 * @param length The length of the cylinder
	 * @param slices The number of slices
	 * @param stacks The number of stacks
	 */
	public static void drawCylinder(IGLApi api, 
			int drawStyle, 
			float baseRadius, float topRadius, 
			float length, 
			int slices, int stacks) {
		IGL gl = api.getGL();

		// With zero slices or stacks these float divisions give infinity or NaN rather than
		// throwing.
		float angleIncrement = 2f * (float) Math.PI / slices;
		float dr = (topRadius - baseRadius) / stacks;
		final float dz = length / stacks;

		// Normals
		final float nsign = (baseRadius-topRadius) / length;
		
		if (drawStyle == GLEnumeration.GL_LINE) {
			float r = baseRadius;
			float z = 0f;
			
			//draw the stacks
			for(int i=0; i<=stacks; i++) {
				gl.glBegin(GLEnumeration.GL_LINE_LOOP);
				
				// A line loop closes itself, so the first slice is not repeated.
				for (int s=0; s<slices; s++) {
					float cosAngle = InlineMath.cos(s * angleIncrement);
					float sinAngle = InlineMath.sin(s * angleIncrement);
		
					emitNormal(gl, cosAngle, sinAngle, nsign);
		
					gl.glVertex(r*cosAngle, r*sinAngle, z);
				}
				gl.glEnd();
		
				// Radius and height step together, so ring i sits at z=i*dz with radius
				// baseRadius+i*dr.
				z += dz;
				r += dr;
			}
		
			//draw the slices
			gl.glBegin(GLEnumeration.GL_LINES);
			// Each slice line joins the base ring to the top ring directly.
			for (int s=0; s<slices; s++) {
				float cosAngle = InlineMath.cos(s * angleIncrement);
				float sinAngle = InlineMath.sin(s * angleIncrement);
		
				emitNormal(gl, cosAngle, sinAngle, nsign);
		
				gl.glVertex(baseRadius*cosAngle, baseRadius*sinAngle, 0f);
				gl.glVertex(topRadius*cosAngle, topRadius*sinAngle, length);
			}
			gl.glEnd();
		} else if (drawStyle == GLEnumeration.GL_FILL) {
			float r = baseRadius;
			float z = 0f;
			
			// Each strip spans from ring i to ring i+1, using the r and r+dr radii.
			for(int i=0; i<stacks; i++) {
				gl.glBegin(GLEnumeration.GL_TRIANGLE_STRIP);
				for (int s=0; s<=slices; s++) {
					float sinAngle;
					float cosAngle;
					// The extra closing vertex uses angle 0 exactly, so the strip meets its start
					// with no seam gap.
					if (s==slices) {
						sinAngle = InlineMath.sin(0f);
						cosAngle = InlineMath.cos(0f);
					} else {
						sinAngle = InlineMath.sin(s * angleIncrement);
						cosAngle = InlineMath.cos(s * angleIncrement);
					}
		
					emitNormal(gl, sinAngle, cosAngle, nsign);
					gl.glVertex(r * sinAngle, r * cosAngle, z);
		
					emitNormal(gl, sinAngle, cosAngle, nsign); 
					gl.glVertex(( r+dr)*sinAngle, (r+dr)*cosAngle, z+dz);
				}
				gl.glEnd();
				r += dr;
				z += dz;
			}
		}
	}

	/**
	 * Outputs given <code>nx</code>, <code>ny</code> and <code>nz</code> as a unit length normal.
	 * 
	 * @param nx the nx coordinate of the normal
	 * @param ny the ny coordinate of the normal
	 * @param nz the nz coordinate of the normal
	 */
	private static void emitNormal(IGL gl, float nx, float ny, float nz) {
		// A zero vector is passed through unchanged, because it cannot be scaled to unit length.
		float len = (float) Math.sqrt((nx*nx) + (ny*ny) + (nz*nz));

		if(len > 0f) {
			len = 1f/len;
			nx *= len;
			ny *= len;
			nz *= len;
		}

		gl.glNormal(nx, ny, nz);
	}
}
