/*
 * Measures the time between successive update() calls and a frame rate averaged over refresh
 * windows, all read from System.nanoTime. The first update() after construction or reset() only
 * records a baseline and zeroes the counters. Every later update() stores the frame's elapsed time
 * and counts a frame. Once at least fpsRefreshTimeNanos have passed since the last refresh, fps is
 * recomputed and the window restarts.
 */
package org.daldador.timer;

public class FPSTimer implements ITimer
{
	private boolean enabled = true;
	private long timePassedNanos = 0;
	private long lastTimeNanos = -1;
	private @SuppressWarnings("unused") long totalNanos = 0;
	
	private float fps = 60f;
	private int frameCount = 0;
	private long lastRefreshNanos = 0;
	
	public int fpsRefreshTimeNanos = 500000000;
	
	public FPSTimer()
	{
		setEnabled(true);
	}
	
	public final long getTimeNanos()
	{
		return System.nanoTime();
	}
	public final long getTimeMicros()
	{
		return getTimeNanos() / 1000;
	}
	public final long getTimeMillis()
	{
		return getTimeNanos() / 1000000;
	}
	
	public void update()
	{
		// While disabled, the counters freeze and getTimePassed keeps the last frame's value.
		if(!enabled) return;
		if(lastTimeNanos == -1)
		{
			lastTimeNanos = getTimeNanos();
			timePassedNanos = 0;
			fps = 0;
			frameCount = 0;
			lastRefreshNanos = lastTimeNanos;
			return;
		}
		
		long currentTimeNanos = getTimeNanos();
		timePassedNanos = currentTimeNanos - lastTimeNanos;
		lastTimeNanos = currentTimeNanos;
		totalNanos += timePassedNanos;
		frameCount++;
		
		long nanosPassed = currentTimeNanos - lastRefreshNanos;
		if(nanosPassed >= fpsRefreshTimeNanos)
		{
			// Frames per millisecond times 1000, with the window truncated to whole milliseconds.
			// Example: 30 frames in 500,000,000 ns gives 30000 / 500 = 60.
			fps = (float)(1000 * frameCount) / (nanosPassed / 1000000);
			frameCount = 0;
			lastRefreshNanos = currentTimeNanos;
		}
	}
	
	public final long getTimePassedMillis()
	{
		return timePassedNanos / 1000000;
	}
	public final long getTimePassedMicros()
	{
		return timePassedNanos / 1000;
	}
	public final long getTimePassedNanos()
	{
		return timePassedNanos;
	}
	
	public final float getFPS()
	{
		return this.fps;
	}
	
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public void reset()
	{
		// Marks the baseline as unset. The next update() takes the first-call branch, which also
		// overwrites lastRefreshNanos.
		lastTimeNanos = -1;
		timePassedNanos = 0;
		totalNanos = 0;
		
		fps = 0;
		frameCount = 0;
		lastRefreshNanos = lastTimeNanos;
	}
	
}
