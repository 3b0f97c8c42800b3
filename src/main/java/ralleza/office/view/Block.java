package ralleza.office.view;

import ralleza.defs.IRectangle;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;

/**
 * A parent view that has a position and a style and maps measurements between local and global
 * coordinates.
 */
public interface Block extends ParentView {
	public IRectangle intersect(Measurement measurement,
			IRectangle indexRectangle);

	/**
	 * Returns the measurement found at the point, starting the search from stateNode.
	 */
	public Measurement hitTest(float x, float y, Measurement stateNode);

	public ContainerView getView();

	public void setStyle(PageSection regionStyle);

	public PageSection getStyle();

	public long getPositionX();

	public long getPositionY();

	public Block withNode(Measurement node);

	public void setPosition(long left, long top);

	public Measurement mapToLocal(Measurement node);

	public Measurement mapToGlobal(Measurement item);
}
