package org.daldador.texture;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.daldador.io.ByteInputStream;
import org.daldador.texture.format.TextureDXT1;
import org.daldador.texture.format.TextureDXT3;
import org.daldador.texture.format.TextureDXT5;

public class Dds {
	
	/**
	 * Pixel format flag: the texture contains alpha data.
	 */
	protected static final int DDPF_ALPHAPIXELS = 0x00000001;
	
	public static class DDSurfaceDesc
	{
	    int height;
	    int width;
	    int mipmapCount;
	    DdsPixelFormat pixelFormat;
	    private DdsCaps2 caps;
		
		protected DDSurfaceDesc() {}
		
		public void read(ByteInputStream byteInputStream) throws IOException {
			pixelFormat = new DdsPixelFormat();
			caps = new DdsCaps2();
			
		    int size = byteInputStream.readInt();// size of the structure
		    int flags = byteInputStream.readInt();// determines what fields are valid
		    this.height = byteInputStream.readInt(); // height of surface to be created
		    this.width = byteInputStream.readInt(); // width of input surface
		    int pitchOrLinearSize = byteInputStream.readInt(); //  The pitch or number of bytes per scan line in an uncompressed texture; the total number of bytes in the top level texture for a compressed texture
		    int depth = byteInputStream.readInt();// Depth of a volume texture (in pixels), otherwise unused
		    this.mipmapCount = byteInputStream.readInt(); // number of mip-map levels requested
		    int sizeA = byteInputStream.readInt(); // alpha bytes
		    int reserved1 = byteInputStream.readInt();// Reserved
		    int reserved2 = byteInputStream.readInt();// Reserved
		    int reserved3 = byteInputStream.readInt();// Reserved
			int reserved4 = byteInputStream.readInt();// Reserved
			int reserved5 = byteInputStream.readInt();// Reserved
			int reserved6 = byteInputStream.readInt();// Reserved
			int reserved7 = byteInputStream.readInt();// Reserved
			int reserved8 = byteInputStream.readInt();// Reserved
			int reserved9 = byteInputStream.readInt();// Reserved
			int reserved10= byteInputStream.readInt();// Reserved
			this.pixelFormat.read(byteInputStream);
			this.caps.read(byteInputStream);
			int textureStage = byteInputStream.readInt();// Reserved
		}
	}
	
	public static class DdsPixelFormat
	{
		private int structSize;
		int fourCC;
		int bitCount;
		
		protected DdsPixelFormat() {}
		
		public void read(ByteInputStream byteInputStream) throws IOException {
			this.structSize = byteInputStream.readInt();					// Size of structure
		    if(this.structSize != 32) {
		    	throw new IOException("DDPIXELFORMAT: wrong structure size.");
		    }
		    int flags = byteInputStream.readInt();							// Pixel flags 
		    this.fourCC = byteInputStream.readInt();						// (FOURCC code)
		    this.bitCount = byteInputStream.readInt();						// How many bits per pixel
		    int bitMaskR = byteInputStream.readInt();						// Red mask
		    int bitMaskG = byteInputStream.readInt();						// Green mask
		    int bitMaskB = byteInputStream.readInt();						// Blue mask
		    int bitMaskA = byteInputStream.readInt();						// Alpha mask
		}
	}
	
	public static class DdsCaps2
	{
		protected DdsCaps2() {}
		
		public void read(ByteInputStream byteInputStream) throws IOException {
            int cap0 = byteInputStream.readInt();// Direct3D surface caps
		    int cap1 = byteInputStream.readInt();// Volume texture flags
		    int reserved1 = byteInputStream.readInt();// Reserved
		    int reserved2 = byteInputStream.readInt();// Reserved
		}
	}
	
	/**
	 * Decode the RGB colour of the texel (x, y) from a DXT colour block.
	 * @param datas
	 * @param blockOffset
	 * @param x, 0-3
	 * @param y, 0-3
	 * @return the texel colour as 0x00RRGGBB
	 */
	public static int getTileTexelRGB(byte[] datas, final int blockOffset, final int x, final int y) {
		// Both 16-bit endpoints are stored little-endian at the start of a colour block.
		final int color0 = (datas[blockOffset + 0]&0xff) | ((datas[blockOffset + 1]&0xff)<<8);
		final int color1 = (datas[blockOffset + 2]&0xff) | ((datas[blockOffset + 3]&0xff)<<8);
		// Each of the four index bytes holds one row; texel x takes the 2 bits starting at bit
		// 2*x.
		final int n = (datas[blockOffset + 4 + y]>>(x<<1)) & 0x3;
		
		final DdsBlock.DdsRgb c0 = new DdsBlock.DdsRgb((short) (color0&0xffff));
		final DdsBlock.DdsRgb c1 = new DdsBlock.DdsRgb((short) (color1&0xffff));
		DdsBlock.Channel[] generateBlockChannels = c0.generateBlockChannels(c1);
		int color = generateBlockChannels[n].getColor();
		// Drops the alpha byte that DdsRgb.getColor always sets to 0xff.
		return color&0x00ffffff;
	}
	
	/**
	 * Expand the alpha component of the texel (x, y) from a DXT3 alpha block.
	 * @param datas
	 * @param alphaBlockOffset
	 * @param x, 0-3
	 * @param y, 0-3
	 * @return the alpha as 0xAA000000
	 */
	public static int getTileTexelA_DXT3(byte[] datas, final int alphaBlockOffset, final int x, final int y) {
		//each texel is 4 bits
		int index = (y<<2)+x;
		// Texels are packed two per byte, even index in the low nibble, odd in the high nibble.
		int high = (index%2!=0) ?1 :0;
		int mask = (high!=0 ?0xf0 :0x0f);
		mask &= datas[alphaBlockOffset + (index/2)];
		if(high!=0) {//data is in high 4bits 
			mask >>= 4;
		}
		// Repeating the nibble maps 0..15 evenly onto 0..255, so 0xF becomes 0xFF and 0x8 becomes
		// 0x88.
		mask = (mask << 4) | mask;  //Expand the 4 bits to 8 bits
		return (mask<<24) ;
	}
	
	/**
	 * Decode the alpha component of the texel (x, y) from a DXT5 alpha block.
	 * @param data
	 * @param alphaBlockOffset
	 * @param x, 0-3
	 * @param y, 0-3
	 * @return the alpha as 0xAA000000
	 */
	public static int getTileTexelA_DXT5(byte[] data, final int alphaBlockOffset, final int x, final int y) {
		final int alpha0 = data[alphaBlockOffset]&0xff;
	    final int alpha1 = data[alphaBlockOffset+1]&0xff;
	    final int dataOffset = alphaBlockOffset + 2;
	    int dataLow;
	    int index = (y<<2)+x;
	    int mask;
	    // The 48 index bits are handled as two 24-bit halves of 8 texels each, so no 3-bit index
	    // straddles the two ints.
	    if (index < 8) {
	    	dataLow =   (data[dataOffset]&0xff) 
	    			| (data[dataOffset + 1]&0xff)<<8
	    			| (data[dataOffset + 2]&0xff)<<16;
	        mask = dataLow >> (index * 3);
	    } else {
	    	index -= 8;
	        dataLow =    (data[dataOffset + 3]&0xff) 
	        		| (data[dataOffset + 4]&0xff)<<8 
	        		| (data[dataOffset + 5]&0xff)<<16;
	        mask = dataLow >> (index * 3);
	    }
	    
	    DdsBlock.DdsA c0 = new DdsBlock.DdsA(alpha0);
	    DdsBlock.DdsA c1 = new DdsBlock.DdsA(alpha1);
	    DdsBlock.Channel[] generateBlockChannels = c0.generateBlockChannels(c1);
	    // Only the low 3 bits select one of the 8 alpha levels.
	    int alpha = generateBlockChannels[mask & 0x0007].getColor();
	    return alpha&0xff000000;
	}
	
	public static enum DdsFormat {
		NO_COMP	(0x00000000),
		DXT1	(0x31545844),
		DXT3	(0x33545844),
		DXT5	(0x35545844),
		ATI1	(0x31495441),
		ATI2	(0x32495441),
		A2XY	(0x59583241);
		
		private final int fourCC;
		
		private DdsFormat(int fourCC) {
			this.fourCC = fourCC;
		}
		
		public final int getFourCC() {
			return fourCC;
		}
		
		/**
		 * Returns null for any code not listed, so callers must check the result.
		 */
		public static DdsFormat get(int fourCC) {
			for(DdsFormat ddsFormat : DdsFormat.values()) {
				if(ddsFormat.getFourCC() == fourCC) {
					return ddsFormat;
				}
			}
			return null;
		}
	}
	
	/**
	 * Holds one 4x4 block of 32-bit colours, indexed colors[x][y], and encodes it as DXT1, DXT3 or
	 * DXT5.
	 */
	static final class DdsBlock {

		public int[][] colors = new int[4][4];
		//This is manipulated on write
		private byte[] alphaData = new byte[8];
		private final short[] colorEndpoints = new short[2];
		private final byte[] colorIndices = new byte[4];
		
		private final DdsFormat format;
		
		public DdsBlock(DdsFormat format) {
			this.format = format;
			switch(format) {
				case DXT1:
				case DXT3:
				case DXT5:
					break;
				default:
					throw new UnsupportedOperationException("DdsFormat not yet supported, contact support.");
			}
		}
		
		/**
		 * DXT1 stores only the 8-byte colour block; DXT3 and DXT5 add an 8-byte alpha block before
		 * it.
		 */
		public final int blockSize() {
			switch(format) {
				case DXT1: return 8;
				case DXT3:
				case DXT5: return 16;
				default: throw new RuntimeException();
			}
		}
		
		public final void writeBlock(ByteBuffer byteBuffer) {
			//Alpha Block
			if (format == DdsFormat.DXT3) {
				for (int y = 0; y < 4; y++)
					for (int x = 0; x < 4; x += 2) {
						// The top alpha nibble of the even texel goes low and the odd texel's goes
						// high, matching the reader in getTileTexelA_DXT3.
						byte c0 = (byte) ((colors[x][y] & 0xf0000000) >>> 28);
						byte c1 = (byte) ((colors[x+1][y] & 0xf0000000) >>> 24);
						byte color = (byte) (c0 | c1);
						alphaData[y * 2 + (x / 2)] = color;
					}
			}else if (format == DdsFormat.DXT5) {
				Channel[] colour = new Channel[16];
				for (int y = 0; y < 4; ++y) {
					for (int x = 0; x < 4; ++x) {
						colour[(y<<2) + x] = DdsA.create(colors[x][y]);
					}
				}
				BlockPartition block = choosePartition(colour);
				alphaData[0] = (byte) colour[block.endpoints[0]].getChannel();
				alphaData[1] = (byte) colour[block.endpoints[1]].getChannel();
				
				int alphaHigh = 0;
				int alphaLow = 0;
				// The 16 indices split into two groups of 8, each packed into 24 bits at 3 bits
				// per texel.
				int length = block.indices.length/2;
				for (int i = 0; i < length; i++) {
					alphaHigh |= (7&block.indices[i]) << i*3;
					alphaLow  |= (7&block.indices[length+i]) << i*3;
				}
				//temp buffer
				alphaData[2] = (byte)(alphaHigh);
				alphaData[3] = (byte)(alphaHigh>> 8);
				alphaData[4] = (byte)(alphaHigh>> 16);
				alphaData[5] = (byte)(alphaLow);
				alphaData[6] = (byte)(alphaLow>> 8);
				alphaData[7] = (byte)(alphaLow>> 16);
			}
			// The alpha block must come before the colour block in each 16-byte block.
			if(format == DdsFormat.DXT3 || format == DdsFormat.DXT5) {
				for (int i = 0; i < alphaData.length; i++) {
					byteBuffer.put(alphaData[i]);
				}
			}
			
			
			//Primary Block
			Channel[] colour = new Channel[16];
			for (int y = 0; y < 4; ++y) {
				for (int x = 0; x < 4; ++x) {
					colour[(y<<2) + x] = DdsRgb.create(colors[x][y]);
				}
			}
			BlockPartition block = choosePartition(colour);
			{
				// Endpoints are copied from texels of the block, so only colours actually present
				// can be endpoints.
				colorEndpoints[0] = (short) colour[block.endpoints[0]].getChannel();
				colorEndpoints[1] = (short) colour[block.endpoints[1]].getChannel();
			}
			for (int y = 0; y < 4; ++y) {
				int indices = 0;
				for (int x = 0; x < 4; ++x) {
					indices |= (block.indices[(y<<2)+x] & 3) << (x<<1);
				}
				colorIndices[y] = (byte)indices;
			}
			{
				// Each endpoint is written low byte first, then the four row index bytes.
				for (int i = 0; i < colorEndpoints.length; i++) {
					byteBuffer.put((byte)colorEndpoints[i]);
					byteBuffer.put((byte)(colorEndpoints[i]>>8));
				}
				for (int i = 0; i < colorIndices.length; i++) {
					byteBuffer.put(colorIndices[i]);
				}
			}
		}
		
		/**
		 * Picks the two most distant texels as endpoints, then maps each texel to its nearest of
		 * the generated levels; error is the mean squared distance.
		 */
		private BlockPartition choosePartition(Channel[] colour) {
			//Choose a pair of points from the pixel distribution that are the most distant
			int heighestDist = Integer.MIN_VALUE;
			int e0 = 0, e1 = 0;
			for (int i = 0; i < colour.length - 1; i++) {
				for (int j = i + 1; j < colour.length; j++) {
					final int dist = colour[i].distance(colour[j]);
					if (dist > heighestDist) {
						heighestDist = dist;
						e0 = i;
						e1 = j;
					}
				}
		    }
			
			//Put the endpoint with the larger packed value first: four colours, or eight alpha levels
			if (colour[e1].getChannel() > colour[e0].getChannel()) {
				int temp = e0;
				e0 = e1;
				e1 = temp;
			}
			
			//Create and calculate block partition error for each possible index
			final Channel[] blockChannels = colour[e0].generateBlockChannels(colour[e1]);
			BlockPartition blockPartition = new BlockPartition();
					blockPartition.endpoints[0] = e0;
		        	blockPartition.endpoints[1] = e1;
		    
			for (int y = 0; y < 4; y++) {
				for (int x = 0; x < 4; x++) {
					final int pixelIndex = (y<<2) + x;
					int minDist = Integer.MAX_VALUE;
					int minIndex = 0;
					for (int i = 0; i < blockChannels.length; ++i) {
						final int metric = colour[pixelIndex].distance(blockChannels[i]);
						if (metric < minDist) {
							minDist = metric;
							minIndex = i;
						}
					}
					
					blockPartition.indices[pixelIndex] = minIndex;
					
					blockPartition.error += minDist;
				}
			}
				
			// Averages over the 16 texels of the block.
			blockPartition.error /= 16;
			return blockPartition;
		}
		
		final class BlockPartition {
			int[] endpoints;
			int[] indices;
			float error;

			  BlockPartition(){
			    this.endpoints = new int[2];
				this.indices = new int[16];
				this.error = 0;
			  }
			}
		
		interface Channel {
			/**
			 * Returns the channel, so R,G,B / A or 0x000RGB/A as in DXT A or DXT RGB
			 * @return
			 */
			int getChannel();
			
			/**
			 * Returns the colour, so R,G,B /A as 0xFFRRGGBB/0xAA000000 as in Normal Colour format for a texel 
			 * @return
			 */
			int getColor();
			
			int magnitude();
			int distance(Channel channel2);
			
			Channel[] generateBlockChannels(Channel channel);
		}

		public static class DdsA implements Channel {
			//0xff000000
			private final int a;
			
			public static DdsA create(int color) {
				return new DdsA((color>>>24));
			}
			
			private DdsA(int alpha) {
				this.a = alpha;
			}

			@Override
			public int getChannel() {
				return a;
			}

			@Override
			public int getColor() {
				return (a)<<24;
			}
			
			@Override
			public int magnitude() {
				return (a)*(a);
			}

			@Override
			public int distance(Channel channel2) {
				final DdsA channels = (DdsA) channel2;
				final int a = channels.a - this.a;
				return a*a;
			}

			public boolean isSpecialChannel() {
				return a==0x00||a==0xFF;
			}

			@Override
			public Channel[] generateBlockChannels(final Channel channel2) {
				final DdsA channels = (DdsA) channel2;
				final Channel[] blockChannels = new Channel[8];
				blockChannels[0] = this;
				blockChannels[1] = channels;

		    	// Levels are placed in DXT5 index order: 0 and 1 are the endpoints, then the
		    	// interpolated ones.
		    	int a0 = 0, a1 = 0,
		    		a2 = 0, a3 = 0, a4 = 0, a5 = 0;
		    	
				// When the first endpoint is greater, six levels lie between the ends in sevenths;
				// otherwise four in fifths plus fixed 0 and 255.
				if (a > channels.a) {
				    a2 = (6 * a + channels.a) / 7;		// bit code 010
					a3 = (5 * a + 2 * channels.a) / 7;	// bit code 011
					a4 = (4 * a + 3 * channels.a) / 7;	// bit code 100
					a5 = (3 * a + 4 * channels.a) / 7;	// bit code 101
					a0 = (2 * a + 5 * channels.a) / 7;	// bit code 110
					a1 = (a + 6 * channels.a) / 7;		// bit code 111
				} else {
				    a2 = (4 * a + channels.a) / 5;		// Bit code 010
					a3 = (3 * a + 2 * channels.a) / 5;	// Bit code 011
					a4 = (2 * a + 3 * channels.a) / 5;	// Bit code 100
					a5 = (a + 4 * channels.a) / 5;		// Bit code 101
					a0 = 0;                             // Bit code 110
					a1 = 255;                           // Bit code 111

			    }
				blockChannels[2] = new DdsA(a2);
				blockChannels[3] = new DdsA(a3);
				blockChannels[4] = new DdsA(a4);
				blockChannels[5] = new DdsA(a5);
				blockChannels[6] = new DdsA(a0);
				blockChannels[7] = new DdsA(a1);
		    
				return blockChannels;
			}
		}

		public static class DdsRgb implements Channel {
			private final int red;
			private final int green;
			private final int blue;

			public static DdsRgb create(final int color) {
				// Keeps the top 5, 6 and 5 bits of red, green and blue for the 5:6:5 layout.
				int r = (color&0x000000ff)>>3; 
				int g = (color&0x0000ff00)>>10; 
				int b = (color&0x00ff0000)>>19;
				
				r &= 0x1f;
				g &= 0x3f;
				b &= 0x1f; 
				
				return new DdsRgb(r, g ,b);
			}

			private DdsRgb(final short compressed) {
				final int mask1 = 0xf800;
				final int mask2 = 0x07e0;
				final int mask3 = 0x001f;
				this.red   = (compressed&mask1)>>11&0x1f;
				this.green = (compressed&mask2)>>5&0x3f;
				this.blue  = (compressed&mask3&mask3);
			}

			private DdsRgb(int red, int green, int blue) {
				this.red = red;
				this.green = green;
				this.blue = blue;
			}

			@Override
			public int getChannel() {
				// Red sits in the top 5 bits and blue in the low 5, as in the 5:6:5 layout.
				return (red<<11)|(green<<5)|blue ;
			}

			@Override
			public int getColor() {
				final int alpha = 0xff000000;
				// Shifting back by 3, 2 and 3 bits leaves the low bits zero, so 0x1f becomes 0xf8.
				return alpha+(blue<<19)+(green<<10)+(red<<3);
			}

			@Override
			public int magnitude() {
				return red*red+green*green+blue*blue;
			}
			
			@Override
			public int distance(Channel channel2) {
				final DdsRgb channels = (DdsRgb) channel2;
				final int r = channels.red - this.red;
				final int g = channels.green - this.green;
				final int b = channels.blue - this.blue;
				return r*r + g*g + b*b;
			}
		    
			public boolean isSpecialChannel() {
				// We don't support special colors for this algorithm
				return false;
			}
		    
			@Override
			public Channel[] generateBlockChannels(final Channel channel2) {
				final DdsRgb channels = (DdsRgb) channel2;
				final Channel[] blockChannels = new Channel[4];
				blockChannels[0] = this;
				blockChannels[1] = channels;

				int R0 = 0, R1 = 0,
					G0 = 0, G1 = 0,
					B0 = 0, B1 = 0;

				// The packed endpoints choose one interpolation mode for the whole block, as the
				// standard decoder does.
				final boolean fourColours = getChannel() > channels.getChannel();
				if (fourColours) {
					R0 = (2 * red + channels.red) / 3;		// Diff bits = 01
					R1 = (red + 2 * channels.red) / 3;		// Diff bits = 10
				} else {
					R0 = (red + channels.red) / 2;			// Diff bits = 00
					R1 = 0;									// 01 Special
		        }
		    
				if (fourColours) {
					G0 = (2 * green + channels.green) / 3;	// Diff bits = 01
					G1 = (green + 2 * channels.green) / 3;	// Diff bits = 10
				} else {
					G0 = (green + channels.green) / 2;		// Diff bits = 00
					G1 = 0;									// 01 Special
				}

				if (fourColours) {
					B0 = (2 * blue + channels.blue) / 3;	// Diff bits = 01
					B1 = (blue + 2 * channels.blue) / 3;	// Diff bits = 10
				} else {
					B0 = (blue + channels.blue) / 2;		// Diff bits = 00
					B1 = 0;									// 01 Special
				}
		    	
				blockChannels[2] = new DdsRgb(R0, G0, B0);
				blockChannels[3] = new DdsRgb(R1, G1, B1);
		    
				return blockChannels;
			}
		}
	}

	/**
	 * Compress the texture into the given DXT format (DXT1, DXT3 or DXT5).
	 * @param texture
	 * @param format
	 * @return the compressed texture
	 */
	public static ICompressedTexture convert(ITexture texture, DdsFormat format) {
		final int textureWidth = texture.getWidth();
		final int textureHeight = texture.getHeight();
		// Block counts round up, so a 5-pixel side needs 2 blocks; texels beyond the image read as
		// transparent black.
		final int blocksWide = ((texture.getWidth() + 3)/4);
		final int blocksHigh = ((texture.getHeight() + 3)/4);
		DdsBlock block = new DdsBlock(format);
		
		
		// Buffer holds one fixed-size block per 4x4 tile, written in row-major block order.
		ByteBuffer byteBuffer = ByteBuffer.allocate((blocksWide * blocksHigh)*block.blockSize());
		
		for (int y = 0; y < blocksHigh; ++y) {
			for (int x = 0; x < blocksWide; ++x) {
				//4 rows per block
				for (int py = 0; py < 4; ++py) {
					//4 columns per block
					for (int px = 0; px < 4; ++px) {
						int color = 0x00000000;
						try {
							//IndexOutOfBoundsException when we exceed x/y coords, we set to transparent black 0x00000000 if this occurs
							color = texture.getColor((x<<2) + px, (y<<2) + py);
						} catch(RuntimeException e) {}
						block.colors[px][py] = color;
					}
				}

				//Compress the block and write
				block.writeBlock(byteBuffer);
			}
		}
		switch (format) {
			case DXT1: return new TextureDXT1(textureWidth, textureHeight, 1, byteBuffer); 
			case DXT3: return new TextureDXT3(textureWidth, textureHeight, 1, byteBuffer); 
			case DXT5: return new TextureDXT5(textureWidth, textureHeight, 1, byteBuffer);
			default: return null;
		}
	}
}
