/*
 * Runs a Displayable's display() over and over on its own daemon thread until stopped, with pause
 * and resume. Every state change goes through the shared lock object. start creates the thread and
 * clears pause, while pause and stop set the volatile flags and notify waiters. The thread checks
 * those flags after each frame. Listeners get onStart before the first frame and onEnd after the
 * loop ends, both on the render thread. By default, stop waits on the lock for the thread's final
 * notifyAll.
 */
package org.daldador.opengl;

import org.daldador.io.log.DebugOutput;
import org.daldador.util.FastVector;

public class RenderingLoop
{
	public static interface Displayable
	{
		public abstract void display();
	}
	
	public static interface RenderingLoopListener
	{
		public abstract void onStart();
		public abstract void onEnd();
	}
	
	
	
	/**
	 * Shared by all instances and used only to number thread names, e.g. RenderLoop-0, then
	 * RenderLoop-1.
	 */
	private static int threadCounter = 0;
	
	private Displayable displayable;
	private FastVector<RenderingLoopListener> listeners;
		
	protected volatile RenderLoopThread thread;
	protected volatile boolean running;
	protected volatile boolean paused;
	private final Object lock = new Object();
	
	
	public RenderingLoop()
	{
		listeners = new FastVector<RenderingLoopListener>();
	}
	
	public void addListener(RenderingLoopListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeListener(RenderingLoopListener listener)
	{
		listeners.remove(listener);
	}
	
	public void setDisplayable(Displayable displayable)
	{
		// The render thread reads this field on every frame, so it may only change while no thread
		// exists.
		if (this.thread != null) throw new IllegalStateException();
		this.displayable = displayable;
	}
	
	public void start()
	{
		if (displayable == null)
		{
			DebugOutput.print("Displayable not available");
			return;
		}
		synchronized (lock)
		{
			// A thread that has died without clearing the field is replaced.
			if (this.thread==null || !this.thread.isAlive())
			{
				this.thread = new RenderLoopThread("RenderLoop-" + (threadCounter++));
				this.thread.setPriority(Thread.MAX_PRIORITY);
				this.thread.setDaemon(true);
				// Set before the thread begins, so a stop() or pause() right after this call is not lost.
				this.running = true;
				this.thread.start();
			}
			// On a loop that is already running, start only resumes it.
			setPaused(false);
		}
	}
	
	public void pause()
	{
		setPaused(true);
	}
	
	private void setPaused(boolean paused)
	{
		synchronized (lock)
		{
			if (this.paused != paused)
			{	
				this.paused = paused;
				lock.notifyAll();
			}
		}
	}
	
	public void stop()
	{
		synchronized (lock)
		{
			// Unpausing first wakes a paused render thread so it can see running is false and
			// exit.
			setPaused(false);
			if (running)
			{
				running = false;
				// Waiting on the render thread itself would block forever, since that thread must
				// send the notify. lock.wait releases the lock, so the thread's finally block can
				// enter.
				if (thread != null
					&& Thread.currentThread() != thread
					&& isWaitLoopEnd())
				{
					try
					{
						lock.wait();
					} catch (InterruptedException e) {/*ignore*/}
				}
			}
		}
	}
	
	/**
	 * Subclasses may return false to make stop return without waiting for the loop to end.
	 */
	protected boolean isWaitLoopEnd()
	{
		return true;
	}
	
	final class RenderLoopThread extends Thread
	{
		private RenderingLoop renderingLoop;

		public RenderLoopThread(String name)
		{
			super(name);
			this.renderingLoop = RenderingLoop.this;
		}
		
		public final void run()
		{
			try
			{
				synchronized (renderingLoop.lock)
				{
					for (RenderingLoopListener listener : renderingLoop.listeners)
					{
						try
						{
							listener.onStart();
						}
						catch (Throwable e)
						{
							DebugOutput.printStack(e);
						}
					}
				}
				
				while (true)
				{
					// Runs outside the lock, so pause and stop calls are not blocked while a frame
					// draws.
					renderingLoop.displayable.display();
					
					synchronized (renderingLoop.lock)
					{
						if (renderingLoop.paused)
						{
							try
							{
								renderingLoop.lock.wait();
							} catch (InterruptedException e) {/*ignore*/}
						}
						// Checked after the pause wait, so a stop during a pause exits without
						// drawing another frame.
						if (!renderingLoop.running)
						{
							break;
						}
					}
				}
			}
			finally
			{
				// Also runs if display throws. It resets the state so start can create a new
				// thread, and notifyAll releases a caller blocked in stop.
				synchronized (renderingLoop.lock)
				{
					renderingLoop.running = false;
					renderingLoop.paused = false;
					renderingLoop.thread = null;
					
					for (RenderingLoopListener listener : renderingLoop.listeners)
					{
						try
						{
							listener.onEnd();
						}
						catch (Throwable e)
						{
							DebugOutput.printStack(e);
						}
					}
					
					renderingLoop.lock.notifyAll();
				}
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		stop();
		
		super.finalize();
	}
}
