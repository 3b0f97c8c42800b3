package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.shape2.ShapeBase;

/**
 * The view of an anchored seal: an anchor box whose element is the shape carrying the seal object.
 */
public class SealObjectView extends AnchorBox {

	public SealObjectView(PageSection owner, int level) {
		super(owner, level);
	}

	/**
	 * The anchored shape; its seal object is the one the seal was placed with. Null when the model
	 * is not an anchor.
	 */
	public ShapeBase getElement() {
		if (getModel() instanceof Anchor)
			return ((Anchor) getModel()).getAnchor().getContent();
		return null;
	}
}
