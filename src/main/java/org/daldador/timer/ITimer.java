/*
 * Clock contract: absolute time readings, a per-frame update, the last frame's duration, and the
 * frame rate.
 */
package org.daldador.timer;

public interface ITimer
{
	public long getTimeMillis();
	public long getTimeMicros();
	public long getTimeNanos();
	
	public void update();
	
	public long getTimePassedMillis();
	public long getTimePassedMicros();
	public long getTimePassedNanos();
	
	public float getFPS();
}
