/*
 * Mutable RGBA color with float channels in a protected four-slot array that Color3f reads
 * directly. Setters and set overloads change this instance and return it; only set(Color4f) and
 * setA write alpha, and the default constructor gives black with alpha 1.
 */
package org.daldador.math;

import org.daldador.util.IObject;

public class Color4f implements Cloneable, IObject {
	private static final long serialVersionUID = 65794L;

	//private
	protected final float[] rgba;

	//constructor
	public Color4f() {
		this(0.0f, 0.0f, 0.0f, 1.0f);
	}
	public Color4f(float r, float g, float b, float a) {
		rgba = new float[4];
		
		rgba[0] = r;
		rgba[1] = g;
		rgba[2] = b;
		rgba[3] = a;
	}
	public Color4f clone() {
		return new Color4f(getR(), getG(), getB(), getA());
	}

	//object equals
	public final boolean equals(Object o) {
		if(this == o) return true;
		else if(o != null && this.getClass() == o.getClass()) {
			Color4f col = (Color4f)o;
			if(  col.getR() == getR()
			  && col.getG() == getG()
			  && col.getB() == getB()
			  && col.getA() == getA())
				 return true;
			else return false;
		}
		else return false;
	}
	
	/**
	 * Copies only the first three entries, leaving alpha as it was; the array needs at least three
	 * slots.
	 */
	public final Color4f set(float[] rgba) {
		this.rgba[0] = rgba[0];
		this.rgba[1] = rgba[1];
		this.rgba[2] = rgba[2];
		return this;
	}
	public final Color4f set(Color3f col) {
		rgba[0] = col.getR();
		rgba[1] = col.getG();
		rgba[2] = col.getB();
		return this;
	}
	public final Color4f set(Color4f col) {
		rgba[0] = col.rgba[0];
		rgba[1] = col.rgba[1];
		rgba[2] = col.rgba[2];
		rgba[3] = col.rgba[3];
		return this;
	}
	
	//others
	public final boolean isBlack() {
		// Alpha is ignored; like Color3f this tests the channel sum, so (0.005, 0.002, 0) counts
		// as black and (3, 0, 0) counts as white in isWhite.
		if(rgba[0] + rgba[1] + rgba[2] < 0.01f) return true;
		else return false;
	}
	public final boolean isWhite() {
		if(rgba[0] + rgba[1] + rgba[2] > 2.99f) return true;
		else return false;
	}
	public final boolean hasAlpha() {
		return false;
	}
	
	//color 
	public final float[] getColor() {
		// Returns the internal array, so writes through it, alpha included, change this color.
		return rgba;
	}
	public final void getColor(float[] colors) {
		colors[0] = rgba[0];
		colors[1] = rgba[1];
		colors[2] = rgba[2];
		colors[3] = rgba[3];
	}
	//r
	public final float getR() {
		return rgba[0];
	}
	public final Color4f setR(float r) {
		rgba[0] = r;
		return this;
	}
	//g
	public final float getG() {
		return rgba[1];
	}
	public final Color4f setG(float g) {
		rgba[1] = g;
		return this;
	}
	//b
	public final float getB() {
		return rgba[2];
	}
	public final Color4f setB(float b) {
		rgba[2] = b;
		return this;
	}
	//a
	public final float getA() {
		return rgba[3];
	}
	public final Color4f setA(float a) {
		rgba[3] = a;
		return this;
	}
	
	public final Color4f set(float r, float g, float b) {
		rgba[0] = r;
		rgba[1] = g;
		rgba[2] = b;
		return this;
	}
	
	/**
	 * Returns a new Color3f; alpha is dropped.
	 */
	public final Color3f toColor3f() {
		return new Color3f(getR(), getG(), getB());
	}
	
	//hashcode
	public final int hashCode() {
		// Zero channels, -0.0f included, are skipped so hashes agree with equals. For the default
		// (0, 0, 0, 1) only alpha is added: bits = 1 + 31 * 1 + 1065353216 = 1065353248.
		long bits = 1l;
		//r
		if(getR() != 0.0f) bits += (31 + Float.floatToIntBits(getR()));
		//g
		if(getG() != 0.0f) bits += (31 * bits + Float.floatToIntBits(getG()));
		//b
		if(getB() != 0.0f) bits += (31 * bits + Float.floatToIntBits(getB()));
		//a
		if(getA() != 0.0f) bits += (31 * bits + Float.floatToIntBits(getA()));
		return (int) (bits ^ bits >> 32);
	}
		
	//toString
	public final String toString()
	{
		return getClass().getSimpleName()+"@" + hashCode()
				+ "("
				+ getR() + ", " 
				+ getG() + ", " 
				+ getB() + ", " 
				+ getA() 
				+ ")";
	}
}
