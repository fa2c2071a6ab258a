/*
 * Mutable RGB color stored as three signed Java bytes that carry unsigned 0 to 255 channel values;
 * createFrom scales floats into this form, and the getters, setters and array fillers move the raw
 * bytes unchanged.
 */
package org.daldador.math;

import org.daldador.util.IObject;

public class Color3ub implements Cloneable, IObject {
	private static final long serialVersionUID = 65794L;
	
	//static create factory
	public static Color3ub createFrom(Color3f color) {
		// Each channel is multiplied by 255, truncated toward zero, then cut to its low 8 bits:
		// 1.0 gives 255, stored as -1; 0.5 gives 127; 1.2 gives 306, which wraps to 50.
		int r = (int) (color.getR()*255f);
		int g = (int) (color.getG()*255f);
		int b = (int) (color.getB()*255f);
		return new Color3ub((byte)r, (byte)g, (byte)b);
	}
	
	//private
	private byte r, g, b;
	
	//constructor
	public Color3ub() {
		this((byte)0, (byte)0, (byte)0);
	}
	
	public Color3ub(byte r, byte g, byte b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
	
	public Color3ub clone() {
		return new Color3ub(r, g, b);
	}
	
	//object equals
	public final boolean equals(Object o) {
		if(this == o) return true;
		else if(o != null && this.getClass() == o.getClass()) {
			Color3ub col = (Color3ub)o;
			if(  col.r == r
			  && col.g == g
			  && col.b == b)
				 return true;
			else return false;
		}
		else return false;
	}
	
	//others
	public final boolean isBlack() {
		if(r == 0 && g == 0 && b == 0) return true;
		else return false;
	}
	public final boolean isWhite() {
		//bytes are signed, compare the unsigned values
		if((r & 0xff) == 255 && (g & 0xff) == 255 && (b & 0xff) == 255) return true;
		else return false;
	}
	public final boolean hasAlpha() {
		return false;
	}
	
	//color 
	public final byte[] getRGB(byte[] colors) {
		// The caller's array must hold at least three slots; it is filled and returned.
		colors[0] = r;
		colors[1] = g;
		colors[2] = b;
		return colors;
	}
	public final byte[] getRGBA(byte[] colors) {
		colors[0] = r;
		colors[1] = g;
		colors[2] = b;
		// -1 is 255 unsigned, the alpha value that Color4ub.hasAlpha reads as having no alpha.
		colors[3] = -1;
		return colors;
	}
	//r
	public final byte getR() {
		return r;
	}
	public final void setR(byte r) {
		this.r = r;
	}
	//g
	public final byte getG() {
		return g;
	}
	public final void setG(byte g) {
		this.g = g;
	}
	//b
	public final byte getB() {
		return b;
	}
	public final void setB(byte b) {
		this.b = b;
	}
	
	//hashcode
	public final int hashCode() {
		long bits = 31l * (31l * (31l + r & 0xffl) + g & 0xffl) + b & 0xffl;
		return (int) (bits ^ bits >> 32);
	}
		
	//toString
	public final String toString()
	{
		// Prints the signed byte values, so a channel of 255 shows as -1.
		return  getClass().getSimpleName()+"@" + hashCode()
				+ "("
				+ r + ", "
				+ g + ", "
				+ b
				+ ")";
	}
}
