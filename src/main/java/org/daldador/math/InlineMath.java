package org.daldador.math;

/**
 * Float versions of the usual math functions, so callers need no casts from double.
 */
public final class InlineMath
{
	/**
	 * Tolerance used by {@link #floatEquals(float, float)}.
	 */
	private static final float FLOAT_TOLERANCE = 0.0001f;
	
	private InlineMath() {} //unable to instantiate
	
	public static float abs(float v)
	{
		return Math.abs(v);
	}
	
	public static int abs(int v)
	{
		// Integer.MIN_VALUE has no positive int, so it comes back negative.
		return Math.abs(v);
	}
	
	public static float min(float a, float b)
	{
		return Math.min(a, b);
	}
	
	public static int min(int a, int b)
	{
		return Math.min(a, b);
	}
	
	public static float max(float a, float b)
	{
		return Math.max(a, b);
	}
	
	public static int max(int a, int b)
	{
		return Math.max(a, b);
	}
	
	/**
	 * A negative value gives NaN.
	 */
	public static float sqrt(float v)
	{
		return (float)Math.sqrt(v);
	}
	
	public static float sin(float radians)
	{
		return (float)Math.sin(radians);
	}
	
	public static float cos(float radians)
	{
		return (float)Math.cos(radians);
	}
	
	public static float tan(float radians)
	{
		return (float)Math.tan(radians);
	}
	
	public static float atan(float v)
	{
		return (float)Math.atan(v);
	}
	
	/**
	 * The value is not clamped: past -1 or 1 the result is NaN.
	 */
	public static float acos(float v)
	{
		return (float)Math.acos(v);
	}
	
	/**
	 * Returns -1, 0 or 1 according to the sign of the value.
	 */
	public static float signum(float v)
	{
		// NaN gives NaN, and a zero keeps its sign.
		return Math.signum(v);
	}
	
	public static float toRadians(float degrees)
	{
		return (float)Math.toRadians(degrees);
	}
	
	public static float toDegrees(float radians)
	{
		return (float)Math.toDegrees(radians);
	}
	
	/**
	 * Limits a value to the range [min, max].
	 */
	public static float clamp(float v, float min, float max)
	{
		// NaN fails both comparisons and comes back unchanged.
		return v < min ? min : (v > max ? max : v);
	}
	
	/**
	 * Linear interpolation: ratio 0 gives from, ratio 1 gives to.
	 */
	public static float interpolate(float from, float to, float ratio)
	{
		// The ratio is not clamped: from 1 to 3 gives 2 at ratio 0.5 and 5 at ratio 2.
		return from + (to - from) * ratio;
	}
	
	/**
	 * Tests two floats for equality with regard to a tolerance, such that |a - b| &lt; tolerance.
	 */
	public static boolean isFloatEquals(float a, float b, float tolerance)
	{
		// The test is strict, so a tolerance of zero never matches, and NaN never equals anything.
		return Math.abs(a - b) < tolerance;
	}
	
	/**
	 * Tests two floats for equality with a small fixed tolerance.
	 */
	public static boolean floatEquals(float a, float b)
	{
		return isFloatEquals(a, b, FLOAT_TOLERANCE);
	}
}
