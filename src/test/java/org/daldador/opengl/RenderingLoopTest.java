/*
 * Drives a RenderingLoop through start, pause, restart and stop, counting the display() calls made
 * on its displayable. Checks that display runs on a thread other than the caller's, that pausing
 * halts it, and that stop() ends that thread and calls onEnd, even when stop follows start at
 * once.
 */
package org.daldador.opengl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class RenderingLoopTest
{
	@Test
	void startPauseStop() throws Exception
	{
		RenderingLoop loop = new RenderingLoop();
		AtomicInteger calls = new AtomicInteger();
		CountDownLatch ended = new CountDownLatch(1);
		Thread[] displayThread = new Thread[1];
		loop.setDisplayable(() -> { displayThread[0] = Thread.currentThread(); calls.incrementAndGet(); });
		loop.addListener(new RenderingLoop.RenderingLoopListener()
		{
			public void onStart() {}
			public void onEnd() { ended.countDown(); }
		});
		loop.start();
		waitFor(() -> calls.get() > 3);
		assertNotSame(Thread.currentThread(), displayThread[0]);

		loop.pause();
		Thread.sleep(50);
		int paused = calls.get();
		Thread.sleep(100);
		// One extra call is allowed for a display() already under way when the count was read.
		assertTrue(calls.get() <= paused + 1, "display() goes on while paused");

		loop.start();
		waitFor(() -> calls.get() > paused + 3);

		loop.stop();
		assertTrue(ended.await(2, TimeUnit.SECONDS));
		// Holds the thread of the last display() call; join waits up to two seconds for it to end.
		displayThread[0].join(2000);
		assertFalse(displayThread[0].isAlive());

		// stop() right after start(), before the new thread runs, still ends the loop
		for (int i = 0; i < 10; i++)
		{
			AtomicInteger quickCalls = new AtomicInteger();
			RenderingLoop quick = new RenderingLoop();
			quick.setDisplayable(quickCalls::incrementAndGet);
			quick.start();
			quick.stop();
			int stopped = quickCalls.get();
			Thread.sleep(50);
			assertEquals(stopped, quickCalls.get(), "display() goes on after stop()");
		}
	}

	/**
	 * Polls every 5 ms and fails the test once five seconds pass without the condition.
	 */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(5);
		}
	}
}
