/*
 * A do-nothing Layoutable. Every method is empty or returns zero, false or null, so it can stand
 * in wherever a layout item is required but nothing should run or be produced.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.Layoutable;

/**
 * 空实现的视图（无任何实际作用）.
 */
public class NullLayoutItem implements Layoutable {

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public boolean isRunning() {
		// Always reports not running, and elapsed, duration and repeat count are always 0 whatever
		// the setters were given.
		return false;
	}

	@Override
	public long getElapsed() {
		return 0;
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public Block getFrame() {
		return null;
	}

	@Override
	public int getRepeatCount() {
		return 0;
	}

	@Override
	public Block createTween(float availableX, float availableY, float boxWidth, float boxHeight, long start, long end, Block forSkipping) {
		return null;
	}

	@Override
	public Block createTweenLoop(float availableX, float availableY, float boxWidth, float boxHeight, long start, long end, Block forSkipping) {
		return null;
	}

	@Override
	public void setListener(TextDocument doc) {
		// nothing
	}

	@Override
	public void setElapsed(long offset) {
	}

	@Override
	public void setDuration(long offset) {
	}

	@Override
	public void setRepeatCount(int index) {
		// nothing
	}

}
