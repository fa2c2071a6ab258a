package org.daldador.opengl;

import org.daldador.io.log.DebugOutput;

/**
 * Plain holder of requested display settings. Setters store values unchecked, so zero or negative
 * counts pass through to whatever builds the display.
 */
public class DisplayCapabilities {

    /**
     * Checks if the required extension is available for the given IGL interface
     * 
     * @param gl IGL Interface
     * @param extension name of the extension
     * @return boolean if the extension is available this returns true, otherwise false
     */
    public static boolean isAvailable(IGL gl, String extension)
    {
        // Matches whole space-separated names, so a prefix of a longer listed extension is not
        // found. Throws a NullPointerException if glGetString returns null.
        boolean result;
        if(result = (" " + gl
                .glGetString(GLEnumeration.GL_EXTENSIONS)
                .concat(" "))
                .indexOf(" " + extension + " ") >=0) {
            DebugOutput.printf("Extension found: %s\n", extension);
        }
        return result;
    }
    
    /**
     * Returns the OpenGL version multiplied by 10 (e.g. 21 for 2.1), or 11 if the
     * version string can't be parsed.
     * 
     * @param gl IGL Interface
     * @return int
     */
    public static int getVersion(IGL gl) {
        try {
            // Reads only the first three characters, so "2.1.0" gives 21 and "1.5" gives 15. Float
            // rounding can make the product fall just below the whole number before the int cast
            // truncates it. A version string shorter than three characters throws
            // StringIndexOutOfBoundsException, which is not caught here.
            return (int) (10 * Float.parseFloat(gl.glGetString(GLEnumeration.GL_VERSION).substring(0, 3)));
        } catch (NumberFormatException nfe) {
            DebugOutput.printStack(nfe);
            // Falls back to 11, that is version 1.1, when the prefix is not a number.
            return 11;
        }
    }

	/**
	 * Defaults request a 24-bit depth buffer, 8 bits per color channel, no alpha, stencil or
	 * accumulation bits, no multisampling, and forced vsync on.
	 */
	private boolean forceVSync = true;
	private boolean vsync = true;
	private int depthBits = 24;
	private int redBits = 8;
	private int greenBits = 8;
	private int blueBits = 8;
	private int alphaBits = 0;
	private int stencilBits = 0;
	private int accumRedBits = 0;
	private int accumGreenBits = 0;
	private int accumBlueBits = 0;
	private int accumAlphaBits = 0;
	private int sampleBuffers = 0;

	/**
	 * Whether hardware acceleration is requested. The default value is {@code true}.
	 */
	private boolean hardwareAcceleration = true;

	/**
	 * <p>Specifies if the display's vsync mode must be forced. If {@code forceVSync} is true,
	 * the value returned by {@link #isVSync()} is set to {@code bVSync}.
	 * 
	 * @param forceVSync whether the vsync mode is forced
	 * @param bVSync the vsync value to use when forced
	 */
	public void setVSyncMode(boolean forceVSync, boolean bVSync)
	{
		// When forceVSync is false the previous vsync value is kept, so isVSync alone does not say
		// whether vsync is enforced. Check isForceVSync first.
		this.forceVSync = forceVSync;
		if(this.forceVSync) {
			this.vsync = bVSync;
		}
	}


	/**
	 * <p>Retrieves the number of depth bits the internal display should use. the default value is
	 * 24. A higher value is preferable for 3D games, but the higher the value is, the more graphics
	 * memory is required.
	 * @return The depth bits.
	 */
	public int getNumDepthBits()
	{
		return depthBits;
	}
	
	/**
	 * <p>Sets the number of depth bits the internal display should use. the default value is 24. A
	 * higher value is preferable for 3D games, but the higher the value is, the more graphics
	 * memory is required.
	 * @param depthBits The depth bits.
	 */
	public void setNumDepthBits(int depthBits)
	{
		this.depthBits = depthBits;
	}
	
	/**
	 * Retrieves the number of stencil bits the internal display should use. the default value is 0.
	 * @return The stencil bits.
	 */
	public int getNumStencilBits()
	{
		return stencilBits;
	}
	
	/**
	 * Sets the number of stencil bits the internal display should use. the default value is 0.
	 * @param stencilBits The stencil bits.
	 */
	public void setNumStencilBits(int stencilBits)
	{
		this.stencilBits = stencilBits;
	}
	
	/**
	 * <p> Retrieves bits per component for red in the color buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The red bits.
	 */
	public int getNumRedBits()
	{
		return redBits;
	}
	
	/**
	 * <p> Sets bits per component for red in the color buffer. The default value is 8. </p>
	 * @param redBits <code>The red bits</code>
	 */
	public void setNumRedBits(int redBits)
	{
		this.redBits = redBits;
	}
	
	/**
	 * <p> Retrieves bits per component for green in the color buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The green bits.
	 */
	public int getNumGreenBits()
	{
		return greenBits;
	}
	
	/**
	 * <p> Sets bits per component for green in the color buffer. The default value is 8. </p>
	 * @param greenBits <code>The green bits</code>
	 */
	public void setNumGreenBits(int greenBits)
	{
		this.greenBits = greenBits;
	}
	
	/**
	 * <p> Retrieves bits per component for blue in the color buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The blue bits.
	 */
	public int getNumBlueBits()
	{
		return blueBits;
	}
	
	/**
	 * <p> Sets bits per component for blue in the color buffer. The default value is 8. </p>
	 * @param blueBits <code>The blue bits</code>
	 */
	public void setNumBlueBits(int blueBits)
	{
		this.blueBits = blueBits;
	}
	
	/**
	 * Retrieves the number of alpha bits the internal display should use. the default value is 0.
	 * @return The alpha bits.
	 */
	public int getNumAlphaBits()
	{
		return alphaBits;
	}
	
	/**
	 * Sets the number of alpha bits the internal display should use. the default value is 0.
	 * @param alphaBits The number of alpha bits.
	 */
	public void setNumAlphaBits(int alphaBits)
	{
		this.alphaBits = alphaBits;
	}
	
	/**
	 * <p> Retrieves bits per component for red in the accumulation buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The red bits.
	 */
	public int getNumAccumRedBits()
	{
		return accumRedBits;
	}
	
	/**
	 * <p> Sets bits per component for red in the accumulation buffer. </p>
	 * @param accumRedBits The red bits. The default value is 0.
	 */
	public void setNumAccumRedBits(int accumRedBits)
	{
		this.accumRedBits = accumRedBits;
	}
	
	/**
	 * <p> Retrieves bits per component for green in the accumulation buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The green bits.
	 */
	public int getNumAccumGreenBits()
	{
		return accumGreenBits;
	}
	
	/**
	 * <p> Sets bits per component for green in the accumulation buffer. </p>
	 * @param accumGreenBits The green bits. The default value is 0.
	 */
	public void setNumAccumGreenBits(int accumGreenBits)
	{
		this.accumGreenBits = accumGreenBits;
	}
	
	/**
	 * <p> Retrieves bits per component for blue in the accumulation buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The blue bits.
	 */
	public int getNumAccumBlueBits()
	{
		return accumBlueBits;
	}
	
	/**
	 * <p> Sets bits per component for blue in the accumulation buffer. </p>
	 * @param accumBlueBits The blue bits. The default value is 0.
	 */
	public void setNumAccumBlueBits(int accumBlueBits)
	{
		this.accumBlueBits = accumBlueBits;
	}
	
	/**
	 * <p> Retrieves bits per component for alpha in the accumulation buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The alpha bits.
	 */
	public int getNumAccumAlphaBits()
	{
		return accumAlphaBits;
	}
	
	/**
	 * <p> Sets bits per component for alpha in the accumulation buffer. </p>
	 * @param accumAlphaBits The alpha bits. The default value is 0.
	 */
	public void setNumAccumAlphaBits(int accumAlphaBits)
	{
		this.accumAlphaBits = accumAlphaBits;
	}
	
	/**
	 * <p> Retrieves number of different multisamples of the color buffer. </p>
	 * <p> The returned value may be zero. </p>
	 * @return The number of different multisamples of the color buffer.
	 */
	public int getNumSampleBuffers()
	{
		return sampleBuffers;
	}
	
	/**
	 * <p> Sets number of different multisamples of the color buffer. </p>
	 * @param sampleBuffers The number of different multisamples of the color buffer. The default value is 0.
	 */
	public void setNumSampleBuffers(int sampleBuffers)
	{
		this.sampleBuffers = sampleBuffers;
	}
	
	/**
	 * <p> Gets the hardware acceleration flag. </p>
	 * @return whether hardware acceleration is requested.
	 */
	public boolean getHardwareAcceleration()
	{
		return hardwareAcceleration;
	}
	
	/**
	 * Sets the hardware acceleration flag.
	 * @param hardwareAcceleration whether hardware acceleration is requested. The default value is {@code true}.
	 */
	public void setHardwareAcceleration(boolean hardwareAcceleration)
	{
		this.hardwareAcceleration = hardwareAcceleration;
	}
	
	
	/**
	 * Returns whether the {@link #isVSync()} value needs to be followed
	 * @return whether the {@link #isVSync()} value needs to be followed
	 */
    public boolean isForceVSync() {
        return forceVSync;
    }


    /**
     * Returns the forced value
     * @return the forced value
     */
    public boolean isVSync() {
        return vsync;
    }
	
}
