/*
 * Declares timed tween creation and playback control. A tween is built from two pairs of float
 * values and a start and end time, and gives back a Block. Playback exposes start, stop and
 * running state, together with duration, elapsed time and repeat count as getters and setters.
 */
package ralleza.office.view;

import ralleza.office.dom.field.TextDocument;

public interface Layoutable {
	/**
	 * The SPAN constants all equal 10, and SIZE_G and SIZE_H equal 8 and 4.
	 */
	public static final int SPAN_A = 10;
	public static final int SPAN_B = 10;
	public static final int SPAN_C = 10;

	public static final int SPAN_D = 10;

	public static final int SPAN_E = 10;
	public static final int SPAN_F = 10;

	public static final int SIZE_G = 8;
	public static final int SIZE_H = 4;

	public Block createTween(float v0, float v1, float w0, float w1,
			long startTime, long endTime, Block destination2);

	public Block createTweenLoop(float v0, float v1, float w0, float w1,
			long startTime, long endTime, Block destination2);

	public Block getFrame();

	public void start();

	public void stop();

	public boolean isRunning();

	public long getDuration();

	public void setDuration(long duration);

	public long getElapsed();

	public void setElapsed(long elapsed);

	public int getRepeatCount();

	public void setRepeatCount(int s);

	public void setListener(TextDocument document);
}
