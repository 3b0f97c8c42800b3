/*
 * Holds a shape inside a frame whose layout settings sit in the element's attribute node and are
 * reached through a new FrameProperties view on each call. The resize methods build a property set
 * over the attribute table's parent, change size or distance values, and pass it to setAttributes.
 * setAttributes copies the filtered values back and, given an undo group, records the state before
 * and after. Copies share the shape, and setContext registers the shape and any embedded picture
 * or OLE parent with the document.
 */
package ralleza.office.dom.document;

import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.cell.CellAddress;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;

public class FrameElement extends UofElement implements Cloneable {
	/**
	 * The framed shape; copy passes this same reference to the new element rather than copying the
	 * shape.
	 */
	private ShapeBase content = null;

	private int order;

	public ShapeBase getContent() {
		return this.content;
	}

	public void setContent(ShapeBase content) {
		this.content = content;
	}

	public FrameProperties createProperties() {
		return new FrameProperties(getAttributes());
	}

	@Override
	public FrameProperties getFrameProperties() {
		return createProperties();
	}

	@Override
	public void setAttributes(DomNode parent, UndoGroup undoGroup) {
		// The old state must be taken before copyFiltered changes the attributes; with a null undo
		// group nothing is taken or recorded.
		DomNode oldAttr = null;
		if (undoGroup != null) {
			oldAttr = getAttributes().getParent();
		}
		FrameProperties fp = createProperties();
		fp.copyFiltered(parent);
		if (undoGroup != null)
			undoGroup.addCommand(new PropertyValueCommand(this,
					new FrameProperties(oldAttr),
					new FrameProperties(getAttributes().getParent())));
	}

	public FrameElement copy() {
		// super.deepCopy() runs the UofElement implementation, not the override below, so copy and
		// deepCopy do not call each other in a loop.
		FrameElement fe = (FrameElement) super.deepCopy();
		fe.setContent(getContent());
		fe.createProperties().copyFiltered(
				createProperties().getTable().getParent());
		return fe;
	}

	public int getOrder() {
		return this.order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void resizeWithFill(float w, float h, CellAddress fillStyle,
			UndoGroup undoGroup) {
		FrameProperties fp = new FrameProperties(createProperties().getTable()
				.getParent());
		fp.setFallbackEnabled(false);
		// Both branches store the converted w and h as the horizontal and vertical distances. A
		// fill style turns the 537001988 flag and vertical percent off, while null turns them on
		// and clears the fill style.
		if (fillStyle != null) {
			fp.setAutoSize(false);
			fp.setVerticalPercent(false);
			fp.setFillStyle(fillStyle);
			fp.setHorizontalDistance((float)Units.convertLength(w));
			fp.setVerticalDistance((float)Units.convertLength(h));
			this.setAttributes(fp.getTable(), undoGroup);
		} else {
			fp.setAutoSize(true);
			fp.setVerticalPercent(true);
			fp.setFillStyle((CellAddress) null);
			fp.setHorizontalDistance((float)Units.convertLength(w));
			fp.setVerticalDistance((float)Units.convertLength(h));
			this.setAttributes(fp.getTable(), undoGroup);
		}
	}

	public void resizeTo(float width, float height, UndoGroup undoGroup) {
		FrameProperties fp = new FrameProperties(createProperties().getTable()
				.getParent());
		fp.setFallbackEnabled(false);
		fp.setWidth((float)Units.convertLength(width));
		fp.setHeight((float)Units.convertLength(height));
		this.setAttributes(fp.getTable(), undoGroup);
	}

	@Override
	public boolean setContext(UofDocument doc) {
		// content must be set before this runs, since getContent() is dereferenced directly.
		doc.addShape(getContent());
		AbstractSealObject parent = getContent().getParent();
		if(parent != null){
			// 7 marks an embedded picture, 6 an OLE object
			if (parent.getType() == 7) {
				doc.loadImageFromPath(((EmbeddedImage) getContent().getParent()).getFilePath());
			} else if (parent.getType() == 6) {
				doc.addOleObject(((OleObject) getContent().getParent()));
			}
		}
		return true;
	}

	@Override
	public UofElement deepCopy() {
		return copy();
	}

	@Override
	public UofNode copyNode() {
		return copy();
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * The frame's properties over its attributes.
	 */
	@Override
	public FrameProperties getProperties() {
		return createProperties();
	}
}
