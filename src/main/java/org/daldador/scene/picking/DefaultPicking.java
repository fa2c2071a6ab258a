/*
 * Picks with OpenGL selection mode. Once the subclass accepts the event, gluPickMatrix narrows the
 * projection to the event's area and the subclass draws its named objects. The hit records
 * returned on leaving GL_SELECT go to processPicked, or to pickMissed when no named record is
 * found. Area and Drag events get every named hit, other events only the nearest one. The
 * projection matrix is pushed and popped around the pass, and GL_MODELVIEW is current both while
 * renderObjects runs and on return.
 */
package org.daldador.scene.picking;

import java.nio.IntBuffer;
import java.util.List;
import java.util.Vector;

import org.daldador.math.Area;
import org.daldador.math.Matrix16f;
import org.daldador.opengl.GLEnumeration;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLU;
import org.daldador.scene.IScene;
import org.daldador.view.Viewport;

public abstract class DefaultPicking implements IPickable {

	/**
	 * Pick region width or height, in pixels, used when the area has zero size, as for clicks and
	 * moves.
	 */
	public int PICKABLE_PRECISION = 3;
	
	private IntBuffer selectBuffer = null;
	
	public void processPicking(IGLApi api, PickingEvent event, Area area) {
		if(!pickEvent(api, event, area)) {
			return;
		}
		
		final IGL gl = api.getGL();
		final IGLU glu = api.getGLU();

		IScene scene = api.getSceneTarget().getScene();
		final Viewport viewport = scene.getViewport();
		final Matrix16f projectionMatrix = scene.getProjection().getProjectionMatrix();
		if(projectionMatrix == null) return;
		
		// Four ints for each unit of getNameStackSize; the buffer is reused and replaced only when
		// too small, so it grows but never shrinks.
		int bufferSize = 4 * getNameStackSize();
		if(selectBuffer == null || selectBuffer.capacity() < bufferSize) {
			selectBuffer = api.getGL().getMemoryAllocator().newIntBuffer(bufferSize);
		}
        gl.glSelectBuffer(selectBuffer.capacity(), selectBuffer);
        gl.glRenderMode(GLEnumeration.GL_SELECT);

        // Setup the projection matrix for picking
        int[] viewportArray = new int[]{viewport.x, viewport.y, viewport.width, viewport.height};
        
		gl.glMatrixMode(GLEnumeration.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		
		
		glu.gluPickMatrix((int)area.getCenterX(), (int)area.getCenterY(), area.getWidth() == 0 ? PICKABLE_PRECISION : area.getWidth(), area.getHeight() == 0 ? PICKABLE_PRECISION : area.getHeight(), viewportArray);
		
		gl.glMultMatrix(projectionMatrix);
		
		
		gl.glMatrixMode(GLEnumeration.GL_MODELVIEW);
		
		
		// Render all pickable object for selection
		renderObjects(api);

		// Back to GL_RENDER, then restore the projection matrix
		int hitCount = gl.glRenderMode(GLEnumeration.GL_RENDER);
		gl.glMatrixMode(GLEnumeration.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GLEnumeration.GL_MODELVIEW);
		
		if(hitCount <= 0) {
			pickMissed(api, event, area);
			return;
		}
		
		boolean collectHits = event == PickingEvent.Area || event == PickingEvent.Drag;
		Vector<int[]> hits = collectHits ? new Vector<int[]>(hitCount) : null;
		int[] topHit = null;
		
		// Read select hits
		int k = 0;
		int closestDepth = 0;
		int depth = 0;
		// Each record holds a name count, near depth, far depth, then the names, and depths
		// compare unsigned. For single-hit events, a record whose near depth is not below the last
		// one read is skipped whole, so the first nearest record wins. For Area and Drag, a record
		// nearer than the one before it goes to the front of the list and the rest go to the back.
		for(int i=0; i<hitCount; ++i) {
			if(k != 0 && !collectHits && Integer.compareUnsigned(selectBuffer.get(k + 1), closestDepth) >= 0) {
				int n = selectBuffer.get(k++);
				k += n + 2;
				continue;
			}
			
			int nameCount = selectBuffer.get(k++);
			
			// Near depth, an unsigned int
			depth = selectBuffer.get(k++);
			
			// Skip the far depth
			k++;
			
			if(nameCount > 0) {
				int[] names = new int[nameCount];
				for(int j=0; j<nameCount; ++j) {
					names[j] = selectBuffer.get(k++);
				}
				topHit = names;
				
				if(collectHits) {
					if(Integer.compareUnsigned(depth, closestDepth) < 0) {
						hits.insertElementAt(names, 0);
					} else {
						hits.add(names);
					}
				}
			}
			closestDepth = depth;
		}
		
		// Records with no names never set topHit, so a pass that hit only unnamed objects counts
		// as a miss.
		if(topHit == null) {
			pickMissed(api, event, area);
			return;
		} else if(!collectHits){
			hits = new Vector<int[]>(1);
			hits.add(topHit);
		}
		
		if(hits.size() > 0) {
			processPicked(api, event, area, hits);
		} else {
			pickMissed(api, event, area);
		}
	}
	
	public abstract boolean pickEvent(IGLApi api, PickingEvent event, Area area);
	
	public abstract int getNameStackSize();

	public abstract void renderObjects(IGLApi api);
	
	public abstract void processPicked(IGLApi api, PickingEvent event, Area area, List<int[]> hits);

	public abstract void pickMissed(IGLApi api, PickingEvent event, Area area);

}
