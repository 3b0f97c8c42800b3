/*
 * Measures wall-clock time in milliseconds between a call to start and a later call to stop.
 */
package ccit.security.crypto.util;

/**
 * 计时器.
 */
public class ElapsedTimer {

	private long startTime;
	private long stopTime;

	public void start() {
		startTime = System.currentTimeMillis();
		// Setting stopTime equal to startTime makes getElapsedMillis return 0 until stop is
		// called.
		stopTime = startTime;
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
	}

	public long getElapsedMillis() {
		return stopTime - startTime;
	}
}
