/*
 * Wraps an LWJGL AWTGLCanvas as a scene target. init takes the pixel format and share drawable
 * from a passed LwjglApi, or otherwise builds a format from the capabilities. It creates the
 * canvas, stores the canvas and format in the base's api, builds an IGLContext over the canvas and
 * has the rendering loop repaint it. The anonymous canvas subclass forwards initGL and paintGL to
 * the base and records each resize as a delayed reshape, which the base applies in its next GL
 * callback. If creation fails, the error is logged and init returns with no canvas and no context.
 */
package org.daldador.scene.target.lwjgl;

import java.awt.event.ComponentEvent;

import org.daldador.application.IGLApplication;
import org.daldador.io.log.DebugOutput;
import org.daldador.io.log.ErrorOutput;
import org.daldador.math.InlineMath;
import org.daldador.opengl.DisplayCapabilities;
import org.daldador.opengl.IGLApi;
import org.daldador.opengl.IGLContext;
import org.daldador.opengl.RenderingLoop;
import org.daldador.opengl.lwjgl.LwjglApi;
import org.daldador.scene.IComponent;
import org.daldador.scene.IScene;
import org.daldador.util.awt.ComponentWrapper;
import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.AWTGLCanvas;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.Drawable;
import org.lwjgl.opengl.PixelFormat;

/**
 * 
 * AWTGLCanvas scene
 * 
 */
public class GLCanvas_lwjgl extends LwjglSceneTarget
{
	private AWTGLCanvas canvas = null;
	private IGLContext glContext = null;

	/**
	 * Create AWTGLCanvas scene
	 * 
	 * @param application
	 *            reference to your application
	 */
	public GLCanvas_lwjgl(IGLApplication application)
	{
		super(application);
	}

	/**
	 * {@inheritDoc}
	 */
	public void init(IScene scene, DisplayCapabilities capabilities, IGLApi api)
	{
		// canvas is set only by a successful creation below; a failed one leaves it null, so init
		// can be attempted again.
		if(canvas != null)
			throw new RuntimeException("Already initialized.");

		PixelFormat pixelFormat;
		Drawable drawable;

		if(api instanceof LwjglApi) {
			LwjglApi lwjglApi = (LwjglApi)api;
			super.init(scene, capabilities, lwjglApi);

			// The parent's pixel format, with its drawable passed as the shared drawable, lets the
			// new canvas use the GL objects of the existing one.
			pixelFormat = lwjglApi.pixelFormat;
			drawable = lwjglApi.drawable;
		}else {
			super.init(scene, capabilities, null);

			pixelFormat = createPixelFormat(capabilities);
			drawable = null;
		}

		try {
			canvas = new AWTGLCanvas(null, pixelFormat, drawable) {
				private static final long serialVersionUID = 1L;
				// Queues a reshape to the current canvas size before the base initGL, which
				// applies pending reshapes first, so the scene learns its size before scene.init.
				protected final void initGL() {
					reshapeToCanvasSize();
					GLCanvas_lwjgl.this.initGL();
				}

				public final void paintGL() {
					GLCanvas_lwjgl.this.paintGL();
					try {
						// Buffers are swapped after each frame; a failed swap is ignored, and that
						// frame is simply not shown.
						swapBuffers();
					}
					catch(LWJGLException e) {}
				}

				@Override
				public final void componentResized(ComponentEvent e) {
					// Only records the new size; the scene's reshape then runs inside the next
					// paintGL, where the canvas context is current.
					super.componentResized(e);
					reshapeToCanvasSize();
				}

				private final void reshapeToCanvasSize() {
					GLCanvas_lwjgl.this.reshapeDelayed(0, 0, getWidth(), getHeight());
				}
			};
		}catch(LWJGLException e) {
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, e,
					"Fail to create " + LwjglSceneTarget.class + " class.");
			this.canvas = null;
			return;
		}

		//Share the canvas and its pixel format with the GL API
		getGLApi().drawable = canvas;
		getGLApi().pixelFormat = pixelFormat;

		// Adapts the canvas to IGLContext: makeCurrent reports CONTEXT_CURRENT, or
		// CONTEXT_NOT_CURRENT if LWJGL throws; release ignores any failure.
		glContext = new IGLContext() {
			/**
			 * {@inheritDoc}
			 */
			public final int makeCurrent()
			{
				try {
					canvas.makeCurrent();
					return IGLContext.CONTEXT_CURRENT;
				}catch(LWJGLException e) {}
				return IGLContext.CONTEXT_NOT_CURRENT;
			}

			/**
			 * {@inheritDoc}
			 */
			public final void release()
			{
				try {
					canvas.releaseContext();
				}catch(LWJGLException e) {}
			}

			/**
			 * {@inheritDoc}
			 */
			public final void destroy()
			{
			}
		};

		renderingLoop.setDisplayable(new RenderingLoop.Displayable() {
			public final void display() {
				// Repaints only when the canvas exists, is displayable and is visible; repaint
				// queues AWT painting, which leads to paintGL.
				if(canvas != null && canvas.isDisplayable() && canvas.isVisible())
					canvas.repaint();
				// Display.sync(75) sleeps as needed to hold the loop to about 75 iterations per
				// second, whether or not a repaint was queued.
				Display.sync(75);
			}
		});
	}

	/**
	 * Before building the format, sets a system property that lets LWJGL use software OpenGL when
	 * hardware acceleration is not requested; a failure to set it is only logged. Color depth is
	 * the largest of the red, green and blue counts, so 5/6/5 gives withBitsPerPixel(6);
	 * accumulation depth is derived the same way. Null capabilities give LWJGL's default format
	 * and leave the property untouched.
	 */
	protected static PixelFormat createPixelFormat(DisplayCapabilities capabilities)
	{
		PixelFormat pixelFormat;
		if(capabilities != null) {
			try {//To allow software opengl under LWJGL
				System.setProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL", Boolean.toString(!capabilities.getHardwareAcceleration()));
			}
			catch(Throwable e) {
				DebugOutput.printStack(e);
			}

			pixelFormat = new PixelFormat().withDepthBits(capabilities.getNumDepthBits())
					.withStencilBits(capabilities.getNumStencilBits())
					.withBitsPerPixel(InlineMath.max(InlineMath.max(capabilities.getNumRedBits(), capabilities.getNumGreenBits()), capabilities.getNumBlueBits()))
					.withAlphaBits(capabilities.getNumAlphaBits())
					.withAccumulationBitsPerPixel(InlineMath.max(InlineMath.max(capabilities.getNumAccumRedBits(), capabilities.getNumAccumGreenBits()), capabilities.getNumAccumBlueBits()))
					.withAccumulationAlpha(capabilities.getNumAccumAlphaBits())
					.withSamples(capabilities.getNumSampleBuffers());
		}else
			pixelFormat = new PixelFormat();
		return pixelFormat;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IGLContext getGLContext()
	{
		return glContext;
	}

	/**
	 * {@inheritDoc}
	 */
	public IComponent getComponent()
	{
		// A new wrapper is built on each call; it wraps null before init or after a failed canvas
		// creation.
		return new ComponentWrapper(canvas);
	}
}
