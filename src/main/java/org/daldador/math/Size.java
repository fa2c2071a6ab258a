package org.daldador.math;

public class Size
{
	private int width;
	private int height;
	
	
	/** Creates a new <b><code>Size</code></b> with {@link #width} and {@link #height} defined */
	public Size(int width, int height)
	{
		// Any int is stored as given, including zero or negative values.
		this.width = width;
		this.height = height;
	}
	
	/** Returns a <b>copy</b> of this <b><code>Size</code></b> */
	public Size clone()
	{
		return new Size(width, height);
	}
	
	/** Compares this object with the specified object for equality */
	public final boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj != null && this.getClass() == obj.getClass())
		{
			Size other = (Size) obj;
			if(other.width == this.width && other.height == this.height)
				return true;
		}
		return false;
	}
	
	/** Returns a String representation of this <b><code>Size</code></b> */
	public final String toString()
	{
		return new StringBuilder().append(getClass().getSimpleName()).append("@").append(hashCode()).append("(").append(width).append(", ").append(height).append(")").toString();
	}
	
	/** Returns the hash code value for this <b><code>Size</code></b> */
	public final int hashCode() {
		final int prime = 31;
		long result = 1;
		result = prime * result + width;
		result = prime * result + height;
		return (int)(result ^ (result >> 32));
	}
	
	/** Sets {@link #width} and {@link #height} to defined value */
	public Size set(int width, int height)
	{
		this.width = width;
		this.height = height;
		return this;
	}
	
	
	/** Returns the {@link #width} */
	public int getWidth()
	{
		return width;
	}
	
	/** Returns the {@link #height} */
	public int getHeight()
	{
		return height;
	}
	
	/** Sets {@link #width} to defined value */
	public final Size setWidth(int width)
	{
		this.width = width;
		return this;
	}
	
	/** Sets {@link #height} to defined value */
	public final Size setHeight(int height)
	{
		this.height = height;
		return this;
	}
}
