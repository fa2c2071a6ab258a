/*
 * Mutable RGBA color stored as four signed Java bytes carrying unsigned 0 to 255 values;
 * constructors without alpha set it to -1, which is 255 unsigned, and hasAlpha reports any alpha
 * below that.
 */
package org.daldador.math;

import org.daldador.util.IObject;

public class Color4ub implements Cloneable, IObject {
	private static final long serialVersionUID = 65794L;
	
	//static create factory
	public static Color4ub createFrom(Color4f color) {
		// Same conversion as Color3ub.createFrom, applied to alpha too: each float times 255 is
		// truncated and cut to its low 8 bits, so alpha 1.0 becomes -1.
		int r = (int) (color.getR()*255f);
		int g = (int) (color.getG()*255f);
		int b = (int) (color.getB()*255f);
		int a = (int) (color.getA()*255f);
		return new Color4ub((byte)r, (byte)g, (byte)b, (byte)a);
	}
	
	//private
	private byte r, g, b, a;
	
	//constructor
	public Color4ub() {
		this((byte)0, (byte)0, (byte)0);
	}
	public Color4ub(byte r, byte g, byte b) {
		this(r, g, b, (byte)-1);
	}
	public Color4ub(byte r, byte g, byte b, byte a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
	
	public Color4ub clone() {
		return new Color4ub(r, g, b, a);
	}
	
	//object equals
	public final boolean equals(Object o) {
		if(this == o) return true;
		else if(o != null && this.getClass() == o.getClass()) {
			Color4ub col = (Color4ub)o;
			if(  col.r == r
			  && col.g == g
			  && col.b == b
			  && col.a == a)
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
		// Masks with 0xff to compare unsigned: alpha (byte) -128 is 128, below 255, so true; alpha
		// -1 is 255, so false.
		if((a & 0xff) < 255) return true;
		else return false;
	}
	
	//color 
	public final byte[] getRGB(byte[] colors) {
		colors[0] = r;
		colors[1] = g;
		colors[2] = b;
		return colors;
	}
	/**
	 * Needs an array of at least four slots; alpha goes to slot 3 unchanged.
	 */
	public final byte[] getRGBA(byte[] colors) {
		colors[0] = r;
		colors[1] = g;
		colors[2] = b;
		colors[3] = a;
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
	//a
	public final byte getA() {
		return a;
	}
	public final void setA(byte a) {
		this.a = a;
	}
	
	//hashcode
	public final int hashCode() {
		long bits = 31l * (31l * (31l * (31l + r & 0xffl) + g & 0xffl) + b & 0xffl) + a & 0xffl;
		return (int) (bits ^ bits >> 32);
	}
		
	//toString
	public final String toString()
	{
		// Prints signed bytes, so a full channel or full alpha shows as -1.
		return  getClass().getSimpleName()+"@" + hashCode()
				+ "("
				+ r + ", "
				+ g + ", "
				+ b + ", "
				+ a
				+ ")";
	}
}
