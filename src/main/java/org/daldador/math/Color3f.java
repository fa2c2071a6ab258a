/*
 * Mutable RGB color with float channels kept in a four-slot array; setters and arithmetic methods
 * change this instance and return it for chaining. Color4f channels are read straight from its
 * protected array, and alpha is dropped in every conversion from it.
 */
package org.daldador.math;

import org.daldador.util.IObject;

public class Color3f implements Cloneable, IObject {
	private static final long serialVersionUID = 65794L;
	
	//private
	private final float[] rgb;
	
	//constructor
	public Color3f() {
		this(0.0f, 0.0f, 0.0f);
	}
	public Color3f(float r, float g, float b) {
		// Slot 3 is set to 1 and is never read by this class's methods; it is only reachable
		// through getColor().
		rgb = new float[4];
		
		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
		rgb[3] = 1.0f;
	}
	public Color3f clone() {
		return new Color3f(getR(), getG(), getB());
	}
	
	//object equals
	public final boolean equals(Object o) {
		if(this == o) return true;
		else if(o != null && this.getClass() == o.getClass()) {
			Color3f col = (Color3f)o;
			if(  col.getR() == getR()
			  && col.getG() == getG()
			  && col.getB() == getB())
				 return true;
			else return false;
		}
		else return false;
	}
	
	public final Color3f set(Color3f col) {
		rgb[0] = (col.rgb[0]);
		rgb[1] = (col.rgb[1]);
		rgb[2] = (col.rgb[2]);
		return this;
	}
	public final Color3f set(Color4f col) {
		rgb[0] = (col.rgba[0]);
		rgb[1] = (col.rgba[1]);
		rgb[2] = (col.rgba[2]);
		return this;
	}
	
	//others
	public final boolean isBlack() {
		// Tests the sum of the channels, so (0.005, 0.002, 0) counts as black, and negative
		// channels can pull the sum under 0.01.
		if(getR() + getG() + getB() < 0.01f) return true;
		else return false;
	}
	public final boolean isWhite() {
		// Also a sum test: (3, 0, 0) passes as white, since no channel is checked on its own.
		if(getR() + getG() + getB() > 2.99f) return true;
		else return false;
	}
	public final boolean hasAlpha() {
		return false;
	}
	
	//color 
	public final float[] getColor() {
		// Returns the internal array, not a copy, so writes through it change this color.
		return rgb;
	}
	/**
	 * Needs an array of at least three slots; only the first three are written.
	 */
	public final void getColor(float[] colors) {
		colors[0] = rgb[0];
		colors[1] = rgb[1];
		colors[2] = rgb[2];
	}
	//r
	public final float getR() {
		return rgb[0];
	}
	public final Color3f setR(float r) {
		rgb[0] = (r);
		return this;
	}
	//g
	public final float getG() {
		return rgb[1];
	}
	public final Color3f setG(float g) {
		rgb[1] = (g);
		return this;
	}
	//b
	public final float getB() {
		return rgb[2];
	}
	public final Color3f setB(float b) {
		rgb[2] = (b);
		return this;
	}
		
	public final Color3f set(float r, float g, float b) {
		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
		return this;
	}
	
	/**
	 * Clamp this color floats between min and max floats
	 */
	public Color3f clamp(float min, float max)
	{
		rgb[0] = InlineMath.clamp(this.rgb[0], min, max);
		rgb[1] = InlineMath.clamp(this.rgb[1], min, max);
		rgb[2] = InlineMath.clamp(this.rgb[2], min, max);
		return this;
	}
	
	public final Color3f add(Color3f c1) {
		rgb[0] += (c1.rgb[0]);
		rgb[1] += (c1.rgb[1]);
		rgb[2] += (c1.rgb[2]);
		return this;
	}
	public final Color3f add(Color3f c1, Color3f c2) {
		rgb[0] = c1.rgb[0] + (c2.rgb[0]);
		rgb[1] = c1.rgb[1] + (c2.rgb[1]);
		rgb[2] = c1.rgb[2] + (c2.rgb[2]);
		return this;
	}
	public final Color3f multiply(float s) {
		rgb[0] *= s;
		rgb[1] *= s;
		rgb[2] *= s;
		return this;
	}
	public final Color3f scaleAdd(Color4f c1, float s) {
		rgb[0] += (c1.rgba[0]) *s;
		rgb[1] += (c1.rgba[1]) *s;
		rgb[2] += (c1.rgba[2]) *s;
		return this;
	}
		
	//hashcode
	public final int hashCode() {
		// Zero channels are skipped, and since -0.0f != 0.0f is false, -0.0f and 0.0f hash alike,
		// matching the == test in equals. For (1, 0, 0): bits = 1 + 31 + 1065353216 = 1065353248,
		// and with the high half zero the result is that value.
		long bits = 1l;
		//r
		if(getR() != 0.0f) bits += (31 + Float.floatToIntBits(getR()));
		//g
		if(getG() != 0.0f) bits += (31 * bits + Float.floatToIntBits(getG()));
		//b
		if(getB() != 0.0f) bits += (31 * bits + Float.floatToIntBits(getB()));
		return (int) (bits ^ bits >> 32); 
	}
	
	//toString
	public final String toString()
	{
		return getClass().getSimpleName()+"@" + hashCode()
				+ "("
				+ getR() + ", " 
				+ getG() + ", " 
				+ getB() 
				+ ")";
	}
}
