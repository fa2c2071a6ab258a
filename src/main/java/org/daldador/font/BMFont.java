/*
 * Reads a bitmap-font text descriptor (lines starting with "info", "common" and "char") into a
 * FontData table, then loads the matching image as an OpenGL texture and draws strings as textured
 * quads through fixed-function client arrays. init must run first: it fills the glyph table, the
 * size and baseline metrics, the texture and the GL handle, all of which drawTextAt and
 * getTextSize read. Each draw measures the string, shifts the origin for the chosen alignment, and
 * scales by the ratio of the requested size to the descriptor's size. It builds one quad per known
 * character and issues a single indexed draw.
 */
package org.daldador.font;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.StringTokenizer;
import java.util.Vector;

import org.daldador.io.Stream;
import org.daldador.io.log.ErrorOutput;
import org.daldador.math.Vector2f;
import org.daldador.math.Vector3f;
import org.daldador.memory.BufferPool;
import org.daldador.opengl.GLEnumeration;
import org.daldador.opengl.IGL;
import org.daldador.opengl.IGLApi;
import org.daldador.texture.ITexture;
import org.daldador.texture.TextureID;
import org.daldador.texture.TextureLoader;
import org.daldador.texture.TextureParam;
import org.daldador.texture.TextureReader;
import org.daldador.texture.TextureUtils;
import org.daldador.texture.format.TextureAlpha;

public class BMFont implements IFont
{
	/**
	 * Holds both source streams, the parsed metrics and the glyph table; the table stays null
	 * until init has parsed the descriptor.
	 */
	private FontData fontData;
	private TextureID texture;

	/**
	 * Stays null until init reaches the texture step; drawTextAt calls getGL on it, so drawing
	 * needs that step to have run.
	 */
	private IGLApi glApi;

	public BMFont(Stream infoFile, Stream imageFile)
	{
		this.fontData = new FontData(infoFile, imageFile);
		this.glApi = null;
	}

	public boolean init(IGLApi glApi)
	{
		// Each trimmed, non-empty line is split on whitespace, and its first token picks the
		// record kind; any other record kind is ignored.
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(fontData.infoStream.openStream())))
		{
	        String line;
	        // Indexed by glyph id, so an id becomes an array position and unused ids stay null;
	        // 256 is only the starting capacity.
	        Vector vec = new Vector(256);
	        	        
	        while((line = reader.readLine()) != null)
	        {
	            line = line.trim();
	            if(line.length() <= 0)
	                continue;
	            
	            StringTokenizer tokenizer = new StringTokenizer(line);
	            String token = tokenizer.nextToken();
	            
	            // The "chars" record carries only a count, so its tokens are consumed and
	            // discarded.
	            if(token.equalsIgnoreCase("chars"))
	            {
	                while(tokenizer.hasMoreTokens())
	                    tokenizer.nextToken();
	            } 
	            else if(token.equalsIgnoreCase("char"))
	            {
	                // Attributes that come before "id=" on a line are skipped, because glyph is
	                // still null when they are read.
	                int index = -1;
	                FontData.Glyph glyph = null;
	                
	                while(tokenizer.hasMoreTokens()) {
	                    token = tokenizer.nextToken();
	                    if(token.startsWith("id="))
	                    {
	                        try
	                        {
	                            
	                            index = Integer.parseInt(token.substring("id=".length()));
	                            glyph = fontData.new Glyph();
	                            
	                            // Pads with nulls up to the id so set can reach it: with 0 entries
	                            // and id=65, slots 0..65 are added as null and slot 65 then gets
	                            // the glyph; a repeated id replaces the earlier glyph.
	                            for(int i = vec.size(); i <= index; i++) {
	                                vec.add(i, null);
	                            }
	                            
	                            vec.set(index, glyph);
	                        }
	                        catch(Exception e)
	                        {
	                        }
	                        continue;
	                    }
	                    
	                    if(glyph == null) {
	                        continue;
	                    }
	                        
	                    // A malformed number is swallowed and leaves the field at its earlier
	                    // value, 0 for a new glyph; keys are matched case-sensitively, unlike the
	                    // record tag.
	                    if(token.startsWith("x="))
	                    {
	                    	try
	                    	{
	                    		glyph.srcX = Integer.parseInt(token.substring("x=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("y="))
	                    {
	                    	try
	                    	{
	                    		glyph.srcY = Integer.parseInt(token.substring("y=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("width="))
	                    {
	                    	try
	                    	{
	                    		glyph.width = Integer.parseInt(token.substring("width=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("height="))
	                    {
	                    	try
	                    	{
	                    		glyph.height = Integer.parseInt(token.substring("height=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("xoffset="))
	                    {
	                    	try
	                    	{
	                    		glyph.offsetX = Float.parseFloat(token.substring("xoffset=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("yoffset="))
	                    {
	                    	try
	                    	{
	                    		glyph.offsetY = Float.parseFloat(token.substring("yoffset=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("xadvance="))
	                    {
	                    	try
	                    	{
	                    		glyph.advance = Float.parseFloat(token.substring("xadvance=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    }
	                }
	            } 
	            else if(token.equalsIgnoreCase("common"))
	            {
	                while(tokenizer.hasMoreTokens()) {
	                    token = tokenizer.nextToken();
	                    
	                    if(token.startsWith("lineHeight="))
	                    {
	                    	try
	                    	{
	                    		fontData.lineHeight = Integer.parseInt(token.substring("lineHeight=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    } 
	                    else if(token.startsWith("base="))
	                    {
	                    	try
	                    	{
	                    		fontData.base = Integer.parseInt(token.substring("base=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                    }
	                }
	            } 
	            else if(token.equalsIgnoreCase("info"))
	            {
	                while(tokenizer.hasMoreTokens()) {
	                    token = tokenizer.nextToken();
	                    if(token.startsWith("size="))
	                    {
	                    	try
	                    	{
	                    		fontData.size = Integer.parseInt(token.substring("size=".length()));
	                    	}
	                    	catch(Exception exception) {}
	                }
	            }
	
	            }
	        }
	        
	        // Drops any null slots at the end so the array length is one past the highest glyph
	        // id.
	        for(int i = vec.size() - 1; i >= 0 && vec.get(i) == null; i--) {
	        	vec.remove(i);
	        }
	        
	        vec.trimToSize();
	        
	        // For example, ids 32 to 126 give a 127-entry array whose first 32 entries are null.
	        fontData.glyphs = new FontData.Glyph[vec.size()];
	        vec.toArray(fontData.glyphs);
	        
	        // The reader closes the info stream too, also when an IOException ends the parsing.
	        fontData.infoStream.closeStream();
		}
		catch(IOException ioException)
		{
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, ioException);
			return false;
		}
		
		// The texture is only loaded once the descriptor has parsed without an IOException, and
		// the result of init is the texture load's result.
		return loadTexture(glApi);
	}
	
	private final boolean loadTexture(IGLApi glApi)
	{
        // Stored before the load is tried, so the GL handle is set even when the image fails to
        // load.
        this.glApi = glApi;
        
		try
		{
			TextureReader reader = new TextureReader();
			TextureLoader loader = new TextureLoader(glApi);
			ITexture texture = reader.readTexture(fontData.imageStream);
			TextureParam texParam = new TextureParam();
			
	        // An image without four channels has its red channel copied into a single-channel
	        // alpha texture, so the glyph shapes come out as coverage for the alpha test.
	        if(texture.getNumChannels() != 4) {
	            ITexture t = new TextureAlpha(texture.getWidth(), texture.getHeight());
	            TextureUtils.copyRToA(t, texture);
	            texture = t;
	        }
	        
			// Linear filtering without mipmaps keeps scaled text smooth using only the base level.
			texParam.mipmap = false;
			texParam.minFilter = GLEnumeration.GL_LINEAR;
			texParam.magFilter = GLEnumeration.GL_LINEAR;
	
			// The atlas size in pixels is kept to turn glyph pixel rectangles into 0..1 texture
			// coordinates.
			fontData.width = texture.getWidth();
			fontData.height = texture.getHeight();
			
	        this.texture = loader.loadTexture2D(texture, texParam);
	        
	        // Returns whether the loader recognises the uploaded id as a texture; any exception is
	        // logged and yields false.
	        return loader.isTexture(this.texture);
		}
		catch(Exception e)
		{
			ErrorOutput.printStack(ErrorOutput.ErrorLevel.Medium, e);
		}
		
        return false;
	}
	
	/**
	 * Uses a fresh loader on the caller's GL handle to release the font texture.
	 */
	public void destroy(IGLApi glApi) {
		TextureLoader loader = new TextureLoader(glApi);
		loader.unloadTexture(texture);
	}

	/**
	 * A fontSize of -1 gives a scale factor of 1, a null align keeps the bottom-left anchor, and a
	 * null position means the origin.
	 */
	public Vector2f drawText(String text) {
		return drawTextAt(text, null, -1, null);
	}
	
	public Vector2f drawText(String text, FontAlign align, int fontSize) {
		return drawTextAt(text, align, fontSize, null);
	}

	public Vector2f drawTextAt(String text, Vector3f positionIn) {
		return drawTextAt(text, null, -1, positionIn);
	}
	
    /**
     * Positions are in unscaled font units times the size factor, and y grows upward: the anchor
     * is the bottom-left of the text box, and glyphs hang down from the baseline placed above it.
     * Returns the scaled size from getTextSize.
     */
    public Vector2f drawTextAt(String text, FontAlign align, int fontSize, Vector3f positionIn)
    {
        // An empty string returns a zero size and touches no GL state.
        if(text.length() <= 0) {
      		return new Vector2f(0, 0);
   		}
        
        // The size is measured first because alignment needs it, and the same object is returned.
        Vector2f size = getTextSize(text, fontSize);
        float factor = this.getFactor(fontSize);
        
        float x = 0;
        float y = 0;
        float z = 0;
        
        if(positionIn != null)
        {
        	x = positionIn.getX();
        	y = positionIn.getY();
        	z = positionIn.getZ();
        }
        
        // The origin is shifted so that the named point of the box lands on the position: with a
        // size of (100, 20), Center moves x by -50 and y by -10.
        if(align != null && align != FontAlign.BotLeft) {
            switch(align) {
            default:
            case BotLeft:
            
                break;
    
            case TopLeft:
                y -= (int)size.getY();
                break;
    
            case TopCenter:
                // The cast truncates, so a width of 101 centred shifts x by 50, keeping the shift
                // in whole units.
                x -= (int)(size.getX() / 2f);
                y -= (int)size.getY();
                break;
    
            case TopRight:
                x -= (int)size.getX();
                y -= (int)size.getY();
                break;
    
            case Left:
                y -= (int)(size.getY() / 2f);
                break;
    
            case Center:
                x -= (int)(size.getX() / 2f);
                y -= (int)(size.getY() / 2f);
                break;
    
            case Right:
                x -= (int)size.getX();
                y -= (int)(size.getY() / 2f);
                break;
    
            case BotCenter:
                x -= (int)(size.getX() / 2f);
                break;
    
            case BotRight:
                x -= (int)size.getX();
                
    
            }
        }
        
        float tw = fontData.width;
        float th = fontData.height;
        
        // Raises y from the box bottom to the baseline, which sits base units below the top of a
        // line.
        y += fontData.base * factor;
        
        IGL gl = this.glApi.getGL();
      	//States
       	gl.glBindTexture(GLEnumeration.GL_TEXTURE_2D, this.texture == null ? 0 : this.texture.id);
        // Records whether texturing and alpha testing were already on, so the end of the method
        // disables only what this call turned on.
        boolean texIsEnabled = gl.glIsEnabled(GLEnumeration.GL_TEXTURE_2D);
        if(!texIsEnabled)
        	gl.glEnable(GLEnumeration.GL_TEXTURE_2D);
        boolean alphaIsEnabled = gl.glIsEnabled(GLEnumeration.GL_ALPHA_TEST);
        if(!alphaIsEnabled)
        	gl.glEnable(GLEnumeration.GL_ALPHA_TEST);
        // Fragments with alpha below 0.4 are discarded, which cuts glyph edges out of the quad;
        // this alpha function and the texture binding remain set after the call.
        gl.glAlphaFunc(GLEnumeration.GL_GEQUAL, 0.4f);
        /* Using fixed-function pipeline with client-side arrays */
        int length = text.length();
        // Each character reserves four vertices of 3 floats, four texture coordinates of 2 floats
        // and six indices; skipped characters leave the tail unused, and elementCount bounds the
        // draw.
        FloatBuffer vertexBuffer = BufferPool.useFloatBuffer(length * 12);
        FloatBuffer texCoordBuffer = BufferPool.useFloatBuffer(length * 8);
        ShortBuffer indexBuffer = BufferPool.useShortBuffer(length * 6);
        BufferPool.rewind();
        int elementCount = 0;
        int index = 0;
        for(int i = 0; i < length; i++)
        {
        	// A character with no glyph is skipped without advancing x.
        	FontData.Glyph glyph = fontData.getGlyph(text.charAt(i));
            if(glyph == null)
                continue;
            
            // Normalises the glyph rectangle: srcX 64 and width 16 in a 256-pixel-wide atlas give
            // u from 0.25 to 0.3125.
            float srcX = glyph.srcX / tw;
            float x2 = (glyph.srcX + glyph.width) / tw;
            float srcY = glyph.srcY / th;
            float y2 = (glyph.srcY + glyph.height) / th;
            // Horizontal offsets push right and vertical offsets push down from the baseline, both
            // scaled by the size factor.
            float x1 = x + (glyph.offsetX * factor);
            float x3 = (x1 + ((glyph.width) * factor));
            float y1 = y - (glyph.offsetY * factor);
            float y3 = (y1 -  (glyph.height * factor)); 
            
            // The v coordinate is flipped so that atlas row 0 maps to v 1; corners go top-left,
            // bottom-left, bottom-right, top-right.
            texCoordBuffer.put(srcX).put(1 - srcY);
            vertexBuffer.put(x1).put(y1).put(z);

            texCoordBuffer.put(srcX).put(1 - y2);
            vertexBuffer.put(x1).put(y3).put(z);

            texCoordBuffer.put(x2).put(1 - y2);
            vertexBuffer.put(x3).put(y3).put(z);

            texCoordBuffer.put(x2).put(1 - srcY);
            vertexBuffer.put(x3).put(y1).put(z);

            // Two triangles, (0,1,2) and (0,2,3), cover each quad; index counts vertices, not
            // characters.
            indexBuffer.put((short)index).put((short)(index + 1)).put((short)(index + 2));
            indexBuffer.put((short)index).put((short)(index + 2)).put((short)(index + 3));

            elementCount += 6;
            index += 4;
            
            // The advance, not the glyph width, moves the pen, so glyph spacing follows the
            // descriptor.
            x += (glyph.advance * factor);
        }

        // Rewinds each buffer so GL reads from its start rather than from the write position.
        vertexBuffer.rewind();
        texCoordBuffer.rewind();
        indexBuffer.rewind();
        gl.glEnableClientState(GLEnumeration.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GLEnumeration.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GLEnumeration.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GLEnumeration.GL_FLOAT, 0, texCoordBuffer);
        gl.glDrawElements(GLEnumeration.GL_TRIANGLES, elementCount, GLEnumeration.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glDisableClientState(GLEnumeration.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GLEnumeration.GL_TEXTURE_COORD_ARRAY);
    	//States
        if(!texIsEnabled)
        	gl.glDisable(GLEnumeration.GL_TEXTURE_2D);
        // Restores only the states that were off on entry.
        if(!alphaIsEnabled)
        	gl.glDisable(GLEnumeration.GL_ALPHA_TEST);
        
        return size;
    }

	/**
	 * Width is the sum of the advances of every known glyph in the string, with no line breaking.
	 * Height is the largest of base minus yoffset and base minus glyph height: base 26, yoffset 4
	 * and height 18 give max(22, 8) = 22. Both values are then scaled by the factor.
	 */
	public Vector2f getTextSize(String text, int fontSize)
	{
        float longestLineWidth = 0;
        float totalHeight = 0;
        int i = 0;
        
        while(i < text.length()) {
            FontData.Glyph glyph;
			if((glyph = fontData.getGlyph(text.charAt(i))) != null) {
                    longestLineWidth += glyph.advance;
                    
                    float h2 = fontData.base - glyph.offsetY;
                    if(h2 > totalHeight)
                        totalHeight = h2;
                    
                    float h3 = fontData.base - glyph.height;
                    if(h3 > totalHeight)
                        totalHeight = h3;
            }
            ++i;
        }
        float factor = getFactor(fontSize);
        if(factor != 1)
        	return new Vector2f(longestLineWidth * factor, totalHeight * factor);
        return new Vector2f(longestLineWidth, totalHeight);
	}
	
    /**
     * The ratio of the requested size to the descriptor's size: asking for 16 from a 32 font gives
     * 0.5. A zero or negative value on either side gives 1.
     */
    public float getFactor(int size)
    {
        int s = fontData.size, i = size;
        if(s <= 0 || i <= 0)
            return 1;
        
        return (float)i / (float)s;
    }
    
    public int getFontSize() {
		return fontData.size;
	}
    
	public boolean isBold() {
		return false;
	}
	/**
	 * Doesn't work for this font
	 */
	public void isBold(boolean bold) {
		
	}
	public boolean isItalic() {
		return false;
	}
	/**
	 * Doesn't work for this font
	 */
	public void setItalic(boolean italic) {
		
	}
	public int getLineHeight() {
		return fontData.lineHeight;
	}
	/**
	 * Doesn't work for this font
	 */
	public void setLineHeight(int lineHeight) {
		
	}
	
	public TextureID getFontTexture() {
		return texture;
	}
	
	/**
	 * Parsed descriptor state plus the streams it came from; it is an inner class so that Glyph
	 * instances are created through a FontData instance.
	 */
	final class FontData
	{
		private Stream infoStream, imageStream;
		/**
		 * width and height are the atlas size in pixels, size is the descriptor's font size, and
		 * base is the baseline distance below the top of a line.
		 */
		private int width, height, size, lineHeight, base;
		private Glyph[] glyphs;
		
		private FontData(Stream infoFile, Stream imageFile) {
			this.infoStream = infoFile;
			this.imageStream = imageFile;
		}
		
	    /**
	     * The character's code is the array index; a code past the end, or an id the descriptor
	     * never defined, yields null.
	     */
	    public final Glyph getGlyph(char ch)
	    {
	    	try
	    	{
	    		return glyphs[ch];
	    	}
	    	catch(IndexOutOfBoundsException e)
	    	{
		        return null;
	    	}
	    }	
		
	    /**
	     * Pixel rectangle in the atlas, placement offsets from the pen position, and the
	     * horizontal pen advance, all in unscaled font units.
	     */
	    final class Glyph {
	        int srcX, srcY;
	        int width, height;
	        float offsetX, offsetY;
	        float advance;
	    }
	}
}
