/*
 * Extends Block with the controls of a top-level layout host. It holds two Layoutable timelines
 * and can lay out and refresh its content. It sets offset, range, viewport, window and selection
 * values, attaches nodes, and hit-tests a point to a LineView.
 */
package ralleza.office.view;

import app.office.dom.Measurement;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.wordprocessing.LineView;

public interface ContainerView extends Block {
	/** 主时间线Timeline */
	public Layoutable getPrimaryTimeline();

	/** 二级时间线 */
	public Layoutable getSecondaryTimeline();

	public boolean isAnimating();

	public void layout();

	public void setOffset(float x, float y);

	public void setRange(long start, long end);

	public void setViewport(long start, long length);

	public void setWindow(long left, long width);

	public void setSelection(long start, long length);

	public Block attachNode(Measurement node);

	public Box getRoot();

	public void refresh();

	public void setEditable(boolean value);

	public void setListener(TextDocument document);

	public long getViewLeft();

	public long getViewTop();

	public long getViewRight();

	public long getViewBottom();

	public LineView getRegion(int x, int y);
}
