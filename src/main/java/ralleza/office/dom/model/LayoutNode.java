package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

/**
 * Base element that covers a range of positions in the document, with
 * lookup of children by position.
 */
public abstract class LayoutNode extends UofElement implements DocElement {
	/**
	 * Cached start position; recomputed only while the attached flag is set, then reused.
	 */
	private long startPos = 0;
	/**
	 * Cached position count; a leaf covers exactly one position.
	 */
	private int count = 1;

	public LayoutNode() {
	}

	@Override
	public String getTypeName3() {
		return AttributeConverter.formatElementType((byte) getTypeCode());
	}

	/*
	 * The start position is the end of the previous sibling plus one, or the
	 * start of the parent for the first child
	 */
	@Override
	public long getStart() {
		// After recomputing, the attached flag is cleared, so later calls return the cached value
		// until the flag is set again.
		if (isAttached()) {
			if (null == getParent()) {
				System.err.println(getClass() + ": struct fatal error, has no parrent!");
			} else {
				UofNode parrent = getParent();
				int index = parrent.indexOfChild(this);
				if (index > 0) {
					DocElement brother = (DocElement) parrent.getChild(index - 1);
					// Each child starts right after its previous sibling, e.g. a sibling covering
					// 5 to 9 puts this start at 10; the sibling's own start is resolved
					// recursively.
					startPos = brother.getEnd() + 1;
				} else {
					if (parrent instanceof DocElement) {
						startPos = ((DocElement) parrent).getStart();
					} else {
						startPos = 0;
					}
				}
			}
			setAttached(false);
			return startPos;
		} else {
			return startPos;
		}
	}

	/*
	 * Number of positions covered: one for a leaf, otherwise the sum over the
	 * children
	 */
	@Override
	public long getLength() {
		// The count is recomputed only while modified; the sum over children recurses into each
		// subtree.
		if (isModified()) {
			if (getContext() == 0) {
				count = 1;
			} else {
				count = 0;
				for (int i = 0; i < getContext(); i++) {
					DocElement brother = (DocElement) getChild(i);
					count += brother.getLength();
				}
			}
			// the flag is only cleared once the owning document is no longer modified
			UofDocument doc = findPage();
			if (doc != null) {
				if (!doc.isModified()) {
					setModified(false);
				}
			}
		}
		return count;
	}

	@Override
	public long getEnd() {
		// Inclusive end: start 10 with count 3 gives end 12.
		long end = getStart() + getLength() - 1;
		return end;
	}

	public boolean contains2(Object attr) {
		return getAttributes().contains(attr);
	}

	// 找到文档页
	@Override
	public Document2 findPage() {
		if (null != getParent()) {
			if (getParent() instanceof DocElement) {
				return ((DocElement) getParent()).findPage();
			} else if (getParent() instanceof Document2) {
				return ((Document2) getParent());
			} else {
				return null;
			}
		}
		return null;
	}

	@Override
	public Page getDocument2() {
		if (null != getParent()) {
			return ((DocElement) getParent()).getDocument2();
		} else {
			return null;
		}
	}

	@Override
	public String formatPageNumber(int layout) {
		StringBuffer result = new StringBuffer();
		int counter = 0;
		while (counter < layout) {
			counter++;
			result.append("--");
		}
		counter = 0;
		result.append(super.formatPageNumber(0));
		result.append(": ");
		result.append(getElementName());
		result.append(" [");
		result.append(getStart());
		result.append("~");
		result.append(getEnd());
		result.append("]");
		result.append("\r\n");
		while (counter < getContext()) {
			DocElement formatter = (DocElement) getChild(counter);
			counter++;
			result.append(formatter.formatPageNumber(layout + 1));
		}
		return result.toString();
	}

	/**
	 * append
	 * 
	 * @param child
	 *            UofNode
	 */
	public void append3(UofNode child) {
		append2(child, null);
	}

	/**
	 * insert
	 * 
	 * @param index
	 *            int
	 * @param child
	 *            UofNode
	 */
	public void insert(int index, UofNode child) {
		insert(index, child, null);
	}

	/**
	 * remove
	 * 
	 * @param child
	 *            UofNode
	 */
	public void add(UofNode child) {
		remove2(child, null);
	}

	/*
	 * Returns the child element covering the given position.
	 */
	public DocElement findChild(long pos) {
		// With exactly one child it is returned without checking pos against the range.
		if (getContext() == 1) {
			return (DocElement) getFirstChild2();
		}
		if (pos < getStart()) {
			return null;
		}
		if (pos > getEnd()) {
			return null;
		}
		// Relies on the children covering contiguous, ascending ranges so that binary search is
		// valid.
		return (DocElement) getChild(search(0, getContext(), pos));
	}

	/*
	 * Binary search over the children for the one covering pos.
	 */
	private int search(int beg, int end, long pos) {
		// Checks the child count, not the beg..end span, so a single child is always index 0.
		if (getContext() == 1) {
			return 0;
		} else {
			int mid = (end + beg) / 2;
			DocElement medielement = (DocElement) getChild(mid);
			if (medielement.getStart() <= pos && pos <= medielement.getEnd()) {
				return mid;
			} else {
				if (medielement.getStart() > pos) {
					// A range that has shrunk to one element without a match is reported but the
					// search continues, so a gap in coverage can recurse without end.
					if (mid == end) {
						System.err.println("getPosintion(" + beg + "," + end
								+ "," + pos + ") wrong at [" + getStart() + ","
								+ getEnd() + "]");
					}
					return search(beg, mid, pos);
				} else {
					if (mid == beg) {
						System.err.println("getPosintion(" + beg + "," + end
								+ "," + pos + ") wrong at [" + getStart() + ","
								+ getEnd() + "]");
					}
					return search(mid, end, pos);
				}
			}
		}
	}

	/**
	 * delete
	 * 
	 * @param index
	 *            int
	 */
	public void removeAt(int index) {
		removeAt(index, (UndoGroup) null);
	}

	/**
	 * Name used in the structure dump: the element type's name.
	 */
	public String getElementName() {
		return getTypeName3();
	}

	/**
	 * Element type code; subclasses return their own, the base gives the stored type.
	 */
	public int getKind() {
		return super.getElementType();
	}

	public int getTypeCode() {
		return getKind();
	}

	/** The exporters ask for the element type code under this name. */
	public int getNodeType() {
		return getKind();
	}

	@Override
	public int getElementType() {
		return getKind();
	}

	/**
	 * clearContext
	 */
	public void clear() {
		clear2((UndoGroup) null);
	}

	public boolean covers(Measurement p) {
		long pos = p.getTimestamp();
		if (p.isValid()) {
			// A valid measurement counts positions just after the start up to end plus one;
			// otherwise start through end, e.g. start 10, end 12 gives 11 to 13 versus 10 to 12.
			if (pos > getStart() && pos <= getEnd() + 1) {
				return true;
			}
		} else {
			if (pos >= getStart() && pos < getEnd() + 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * render
	 * 
	 * @param graphics
	 *            AbstractGraphics
	 * @param region
	 *            IRectangle
	 */
	@Override
	public void render(AbstractGraphics graphics, IRectangle region) {
		draw(graphics, region, null);
	}

	@Override
	public void scale(double factor) {
		// Children are scaled before this node, so setScale runs after the whole subtree is
		// updated.
		for (int i = 0; i < getContext(); i++) {
			UofNode p = getChild(i);
			if (p instanceof DocElement) {
				((DocElement) p).scale(factor);
			}
		}
		setScale(factor);
	}

	/**
	 * Scales this node's own values; nodes that hold none keep the default that does nothing.
	 */
	public void setScale(double factor) {
	}

	@Override
	public Measurement hitTest(IRectangle location) {
		if (location == null) {
			return null;
		} else {
			Measurement p = null;
			// The first child returning a match wins; later children are not tested.
			for (int i = 0; i < getContext(); i++) {
				p = ((DocElement) getChild(i)).hitTest(location);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	@Override
	public IRectangle locate(Measurement caret) {
		if (caret == null) {
			return null;
		} else {
			IRectangle location = null;
			for (int i = 0; i < getContext(); i++) {
				location = ((DocElement) getChild(i)).locate(caret);
				if (location != null) {
					return location;
				}
			}
		}
		return null;
	}

	@Override
	public Document2 getDocument() {
		return findPage();
	}
}
