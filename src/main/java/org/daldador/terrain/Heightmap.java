package org.daldador.terrain;

import java.io.IOException;

import org.daldador.io.Stream;
import org.daldador.math.Vector3f;
import org.daldador.texture.ITexture;
import org.daldador.texture.TextureReader;
import org.daldador.visibility.BoundingBox;
import org.daldador.visibility.IBoundingVolume;

/**
 * Terrain sampled from a grid of heights, one cell per UNIT world units along x and z; x indexes
 * the outer array and z the inner one.
 */
public class Heightmap implements ITerrain {
	
	private float heights[][];
	/**
	 * Running bounds of every height written through setGridHeight; they only ever widen, so
	 * lowering a point never shrinks them.
	 */
	private float minHeight = .0f, maxHeight = .0f;
	/**
	 * World size of one grid cell; getHeight divides world x and z by it and the width, depth and
	 * bounding box multiply by it.
	 */
	public float UNIT = 1.0f;
	
	/**
	 * For each point in the grid, we have 256 choices in height depending of the grayscale picture (255- white: high, 0-black: low)
	 * In "picture grid", the point (0,0) is the most top left and (255,255) is the most bottom right.
	 * @param picture
	 * @param maxHeight (the minHeight will be 0.0)
	 * @throws IOException
	 */
	public Heightmap(Stream picture, float maxHeight) throws IOException {
		this(picture, 0.0f, maxHeight);
	}
	
	/**
	 * For each point in the grid, we have 256 choices in height depending of the grayscale picture (255- white: high, 0-black: low)
	 * In "picture grid", the point (0,0) is the most top left and (255,255) is the most bottom right.
	 * @param picture
	 * @param minHeight
	 * @param maxHeight
	 * @throws IOException
	 */
	public Heightmap(Stream picture, float minHeight, float maxHeight) throws IOException {
		// Only channel 0 of each pixel is read below, so a luminance picture, or a colour one with
		// equal channels, gives its gray level directly.
		ITexture texture = (new TextureReader()).readTexture(picture);
		if(texture == null) {
			throw new IOException("Fail to read: "+picture.getPath());
		}
		// Grid size equals the picture size in pixels, so a 256x256 picture gives a 256x256 height
		// grid.
		this.heights = new float[texture.getWidth()][texture.getHeight()];
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
		// Bounds are set before the loop so setGridHeight only widens them when a sample falls
		// outside minHeight..maxHeight.
		for(int x = 0; x < getGridWidth(); x++) {
			for(int z = 0; z < getGridDepth(); z++) {
				//Picture grid to Heightmap grid (reverse z because picture z coordinate increase from top to bottom but terrain increase from bottom to top)
				int color = (texture.getColor(0, x, z)&0xff);
				// The height is minHeight + (maxHeight-minHeight)*color/255: min 10, max 50, color 255 gives 50.
				setGridHeight(x, getGridDepth()-1-z, minHeight + ((maxHeight-minHeight)*color)/255.0f);
			}
		}
	}
	
	/**
	 * Heights start at 0 and both bounds start at 0, so the box always contains 0 until widened.
	 */
	public Heightmap(int width, int depth) {
		this.heights = new float[width][depth];
	}
	
	/**
	 * Copies each row so the clone's heights are independent of this one; UNIT is not copied and
	 * stays at 1.
	 */
	public Heightmap clone() {
		Heightmap hm = new Heightmap(getGridWidth(), getGridDepth());
		for(int x = 0; x < heights.length; x++) {
			System.arraycopy(heights[x], 0, hm.heights[x], 0, heights[x].length);
		}
		hm.minHeight = minHeight;
		hm.maxHeight = maxHeight;
		return hm;
	}
	
	public int getGridWidth() {
		return heights.length;
	}
	
	/**
	 * Reads row 0, so a grid with zero width throws here.
	 */
	public int getGridDepth() {
		return heights[0].length;
	}
	
	public float getWidth() {
		return heights.length*UNIT;
	}
	
	public float getDepth() {
		return heights[0].length*UNIT;
	}
	
	/**
	 * Get the point height for the given location. 
	 * The point will be bilinearly interpolated between the four corners of the grid square that the point is in.
	 * @param location, the position where we want to get it's height
	 * @return the point's height
	 */
	public float getHeight(Vector3f location) {
		return getHeight(location.getX(), location.getY(), location.getZ());
	}
	
	/**
	 * Get the point height for the given location. 
	 * The point will be bilinearly interpolated between the four corners of the grid square that the point is in.
	 * @param x
	 * @param y
	 * @param z, the position where we want to get it's height
	 * @return the point's height
	 */
	public float getHeight(float x, float y, float z) {
		// Converts world units into grid units before splitting into cell index and fraction.
		x /= UNIT;
		z /= UNIT;
		// Casting truncates toward zero, so a negative coordinate between -1 and 0 gives cell 0
		// and a negative fraction that extrapolates instead of clamping.
		int x1 = clampX( (int)x ); // point coordinates in heightmap grid
		int z1 = clampZ( (int)z );
		// On the last row or column x2 clamps to x1, so h2 equals h1 and the x-fraction has no
		// effect there.
		int x2 = clampX( (int)x + 1 );
		int z2 = clampZ( (int)z + 1 );
		// The fraction is taken from the clamped cell, so past the far edge it grows beyond 1 and
		// extrapolates along the edge slope.
		float xf = x - x1; // interpolation coefficients at this point
		float zf = z - z1;
		float h1 = getGridHeight(x1, z1); // height of the four adjacent points
		float h2 = getGridHeight(x2, z1);
		float h3 = getGridHeight(x1, z2);
		float h4 = getGridHeight(x2, z2);
		// Interpolates along x on the near z row, then the next line blends toward the far z row:
		// h1=0, h2=2, h3=4, h4=6, xf=0.5, zf=0.5 gives 1, then 1+0.5*(5-1)=3.
		float h = h1 + xf*(h2-h1);
		h += zf*(h3 + xf*(h4 - h3) - h);
		return h;
	}
	
	private int clampX(int x) {
		if(x < 0) {
			x = 0;
		}
		if(x > getGridWidth()-1) {
			x = getGridWidth()-1;
		}
		return x;
	}
	
	private int clampZ(int z) {
		if(z < 0) {
			z = 0;
		}
		if(z > getGridDepth()-1) {
			z = getGridDepth()-1;
		}
		return z;
	}

	public float getGridHeight(int x, int z) {
		return heights[x][z];
	}
	
	/**
	 * Uses else-if, so a single write widens only one bound; with bounds at 0 both branches cannot
	 * be needed at once anyway, since they are ordered.
	 */
	public void setGridHeight(int x, int z, float height) {
		heights[x][z] = height;
		if(height > maxHeight) {
			maxHeight = height;
		}else if(height < minHeight) {
			minHeight = height;
		}
	}

	public IBoundingVolume getBoundingVolume(int bvType) {
		// The sphere bit of bvType selects a volume kind this class does not build; anything else gets an
		// axis-aligned box from the origin to the world size.
		if( (bvType&IBoundingVolume.BoundingVolumeOptions.BoundingVolume_Sphere) == IBoundingVolume.BoundingVolumeOptions.BoundingVolume_Sphere) {
			throw new UnsupportedOperationException();
		}else {
			float width = getGridWidth()*UNIT;
			float depth = getGridDepth()*UNIT;
			return new BoundingBox(new Vector3f(0.0f, minHeight, 0.0f), new Vector3f(width, maxHeight, depth));
		}
	}
	
	/**
	 * Same box as getBoundingVolume but in grid cells rather than world units, so UNIT is ignored.
	 */
	public BoundingBox getGridBounds() {
		return new BoundingBox(new Vector3f(0, minHeight, 0), new Vector3f(getGridWidth(), maxHeight, getGridDepth()));
	}
	
	public float getMaxHeight() {
		return maxHeight;
	}
	
	public float getMinHeight() {
		return minHeight;
	}

}
