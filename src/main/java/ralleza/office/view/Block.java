/*
 * Declares a parent view tied to a PageSection model. It converts between Measurement positions
 * and view rectangles or points, and reports the start and end positions it covers. It also finds
 * the child block for a node, steps to the next or previous node, and names its ContainerView
 * layout host.
 */
package ralleza.office.view;

import ralleza.defs.IRectangle;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;

public interface Block extends ParentView {
	public IRectangle modelToView(Measurement measurement,
			IRectangle indexRectangle);

	public Measurement viewToModel(float x, float y, Measurement stateNode);

	public ContainerView getLayoutHost();

	public void setModel(PageSection regionStyle);

	public PageSection getModel();

	public long getStartPos();

	public long getEndPos();

	public Block findChildAt(Measurement node);

	public void updateRange(long left, long top);

	public Measurement findNext(Measurement node);

	public Measurement findPrev(Measurement item);

	public String dumpTree(int level);
}
