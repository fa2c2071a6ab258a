/*
 * Contract for drawable fonts that BMFont implements: init prepares GL resources from a GL handle,
 * destroy releases them, and each drawing method returns a size.
 */
package org.daldador.font;

import org.daldador.math.Vector2f;
import org.daldador.math.Vector3f;
import org.daldador.opengl.IGLApi;

public interface IFont
{
    public boolean init(IGLApi glApi);
	public void destroy(IGLApi glApi);
	
	public Vector2f drawText(String text);
	public Vector2f drawText(String text, FontAlign align, int fontSize);
	public Vector2f drawTextAt(String text, Vector3f positionIn);
    public Vector2f drawTextAt(String text, FontAlign align, int fontSize, Vector3f positionIn);
    
	public Vector2f getTextSize(String text, int fontSize);
	
	public int getFontSize();
    
	public boolean isBold();
	public void isBold(boolean bold);
	public boolean isItalic();
	public void setItalic(boolean italic);
	public int getLineHeight();
	public void setLineHeight(int lineHeight);
	
    /**
     * Names which point of the text box is placed at the drawing position.
     */
    enum FontAlign {
        TopLeft,
        TopCenter,
        TopRight,
        Left,
        Center,
        Right,
        BotLeft,
        BotCenter,
        BotRight
    }
	
}
