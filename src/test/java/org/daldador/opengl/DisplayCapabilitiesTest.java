/*
 * Opens a JOGL2 scene target and reads, inside one render, the driver's GL_VERSION string and what
 * DisplayCapabilities reports about the version and two extensions.
 */
package org.daldador.opengl;

import static org.junit.jupiter.api.Assertions.*;

import org.daldador.scene.GLTestSupport;
import org.daldador.scene.ISceneTarget;
import org.junit.jupiter.api.Test;

class DisplayCapabilitiesTest
{
	@Test
	void readsVersionAndExtensionsOfTheDriver() throws Exception
	{
		ISceneTarget target = GLTestSupport.open(GLApiName.JOGL2, false);
		try
		{
			Object[] read = GLTestSupport.inGL(target, api -> {
				IGL gl = api.getGL();
				return new Object[]{gl.glGetString(IGL.GL_VERSION), DisplayCapabilities.getVersion(gl),
						DisplayCapabilities.isAvailable(gl, "GL_ARB_vertex_buffer_object"), DisplayCapabilities.isAvailable(gl, "GL_NO_such_extension")};
			});
			String version = (String)read[0];
			// The expected version is the first digit times ten plus the third character's digit;
			// for example, "2.1" gives 21.
			assertEquals((version.charAt(0) - '0') * 10 + version.charAt(2) - '0', read[1]);
			assertEquals(true, read[2]);
			assertEquals(false, read[3]);
		}
		finally
		{
			GLTestSupport.close(target);
		}
	}
}
