package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.Layoutable;

/**
 * 空实现的视图（无任何实际作用）.
 */
public class NullLayoutItem implements Layoutable {

	@Override
	public void begin() {
	}

	@Override
	public void end() {
	}

	@Override
	public boolean isDone() {
		// Never reports done, so a caller that loops until isDone will not stop by that test.
		return false;
	}

	@Override
	public long getStartOffset() {
		return 0;
	}

	@Override
	public long getEndOffset() {
		return 0;
	}

	@Override
	public Block getResult() {
		return null;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public Block layout(float availableX, float availableY, float boxWidth, float boxHeight, long start, long end, Block forSkipping) {
		// Never produces a block; callers must handle null.
		return null;
	}

	@Override
	public Block relayout(float availableX, float availableY, float boxWidth, float boxHeight, long start, long end, Block forSkipping) {
		return null;
	}

	@Override
	public void setDocument(TextDocument doc) {
		// nothing
	}

	@Override
	public void setStartOffset(long offset) {
	}

	@Override
	public void setEndOffset(long offset) {
	}

	@Override
	public void setIndex(int index) {
		// nothing
	}

}
