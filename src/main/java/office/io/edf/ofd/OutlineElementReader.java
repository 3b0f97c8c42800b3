/*
 * Reads an OFD outline entry and its nested entries into a tree of TreeNode2 nodes, and writes
 * such a tree back. The first OutlineElem seen fills this reader's node. Each deeper OutlineElem
 * gets its own child reader, whose node finishElement adds under this one, and an Action child
 * becomes the node's owner. writeIndent walks the tree recursively, with a new reader for each
 * child.
 */
package office.io.edf.ofd;

import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class OutlineElementReader extends BaseOfdHandler {
	private static final String	OUTLINE_ELEM	= "OutlineElem";
	private static final String	TITLE_ATTR		= "Title";
	private static final String	COUNT_ATTR		= "Count";
	private static final String	EXPANDED_ATTR	= "Expanded";
	private TreeNode2			outline			= null;
	private Document2			document		= null;
	/**
	 * Tells this reader's own entry from nested ones: once set, every further OutlineElem goes to
	 * a child reader.
	 */
	private boolean				rootRead		= false;

	public OutlineElementReader(Document2 document, TreeNode2 outline) {
		this.document = document;
		this.outline = outline;
		setCurrentPrefix("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String strUri, String localName, String strTag, Attributes attrlist) {
		if (matchesName(OUTLINE_ELEM, strTag)) {
			if (!rootRead) {
				if (isIndent()) {
					System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
				}
				rootRead = true;
				// A reader made without a node, as child readers are, creates a Sheet for the
				// entry.
				if (outline == null) {
					outline = new ralleza.office.dom.model.Sheet(document);
				}
				String title = super.getAttributeValue(attrlist, TITLE_ATTR);
				if (hasValue(title)) {
					outline.setName4(title);
				}
				String count = super.getAttributeValue(attrlist, COUNT_ATTR);

				String expanded = super.getAttributeValue(attrlist, EXPANDED_ATTR);
				if (hasValue(expanded)) {
					// Expanded maps to the node's visibility, and only "true" in any letter case
					// reads as expanded.
					boolean isExpanded = Boolean.valueOf(expanded);
					outline.setVisible(isExpanded);
				}
			} else {
				OutlineElementReader outlineElementReader = new OutlineElementReader(document, null);
				outlineElementReader.setElementName(strTag);
				outlineElementReader.setParent(this);
				getContext().addChild(outlineElementReader);
				outlineElementReader.startElement(strUri, localName, strTag, attrlist);
			}
		} else if (matchesName("Action", strTag)) {
			ActionElement actionElement = new ActionElement(document, null);
			actionElement.setElementName(strTag);
			actionElement.setParent(this);
			getContext().addChild(actionElement);
			actionElement.startElement(strUri, localName, strTag, attrlist);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof ActionElement) {
			ralleza.office.dom.model.Hyperlink action = ((ActionElement) child).getAction();
			// Each Action replaces the owner, so when there are several the last one read is kept.
			outline.setOwner(action);
		} else if (child instanceof OutlineElementReader) {
			OutlineElementReader outlineElementReader = (OutlineElementReader) child;
			// Child entries are added in the order their elements end, which for sibling entries
			// is document order.
			outline.addChild(outlineElementReader.getOutline());
		}
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer wr, int spc) {
		writeText(wr, spc, prefixWithCurrent(OUTLINE_ELEM));
		// Expanded is written either way: an absent attribute reads back as expanded.
		writeBooleanAttr(wr, formatName(EXPANDED_ATTR, 1), outline.isVisible());
		if (outline.getName4() != null) {
			writeStringAttr(wr, formatName(TITLE_ATTR, 1), outline.getName4());
		}
		closeStartTag(wr, spc);
		// An owner is written back as one Action inside an Actions wrapper, cast to Hyperlink.
		ralleza.office.dom.document.LinkEntry act = outline.getOwner();
		if (act != null) {
			ralleza.office.dom.model.Hyperlink action = (ralleza.office.dom.model.Hyperlink) act;
			writeText(wr, spc + 1, prefixWithCurrent("Actions"));
			closeStartTag(wr, spc + 1);
			new ActionElement(document, action).writeIndent(wr, spc + 2);
			writeEmpty(wr, spc + 1);
		}
		// Children are written in index order one level deeper, each by a new reader holding that
		// child.
		int count = outline.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				TreeNode2 child = outline.getChild(i);
				new OutlineElementReader(document, child).writeIndent(wr, spc + 1);
			}
		}
		writeEmpty(wr, spc);
	}

	public TreeNode2 getOutline() {
		return outline;
	}
}
