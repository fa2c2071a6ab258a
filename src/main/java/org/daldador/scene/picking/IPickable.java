/*
 * Receives each pending picking event with its GL window-space area.
 */
package org.daldador.scene.picking;

import org.daldador.math.Area;
import org.daldador.opengl.IGLApi;

public interface IPickable {
	
	void processPicking(IGLApi api, PickingEvent event, Area area);

}
