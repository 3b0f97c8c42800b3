/*
 * Builds table-of-contents entries from a tree whose nodes carry heading paragraphs as user
 * objects. buildToc turns one heading into an entry paragraph stored in the node, made of a
 * hyperlinked sentence with optional numbering and a tab, and a page-reference sentence, both tied
 * to a bookmark on the heading. buildTocRecursive applies this to a subtree in pre-order, and
 * collectTocContent must run afterwards to gather the stored entries in that same order.
 */
package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import app.office.dom.ElementNode;
import ralleza.office.dom.document.TabStop;

public class TocNode extends ElementTreeNode {
	private static final Log log = LogFactory.getLog(TocNode.class);

	private static final long serialVersionUID = 1L;
	/**
	 * The entry paragraph built most recently by buildToc; it stays null until a build succeeds.
	 */
	private Paragraph2 p = null;

	public TocNode() {
		super();
	}

	public TocNode(Object userObject) {
		super(userObject);
	}

	public Paragraph2 getTocData() {
		Paragraph2 toc = null;

		Object obj = super.getUserObject();
		if (obj instanceof Paragraph2) {
			toc = (Paragraph2) obj;
		}

		return toc;
	}

	/**
	 * Returns null, and leaves p unchanged, for a non-paragraph user object or an outline level
	 * outside the TOC field's level range.
	 */
	public Paragraph2 buildToc(long startPosition, TocField tocBook) {
		// This local p is the heading, which shadows the field; this.p is the new entry being
		// built.
		Paragraph2 p = getTocData();
		if (p == null)
			return null;

		ParagraphProperties2 headPpt = p.getProperties();
		byte tocLevel = headPpt.getOutlineLevel();
		// The range is inclusive: with start 1 and end 3, headings at levels 1 to 3 get entries
		// and a level-4 heading returns null.
		if (tocLevel < tocBook.getStartLevel() || tocLevel > tocBook.getEndLevel())
			return null;

		this.p = new Paragraph2();

		String tocStyleName = "toc " + tocLevel;

		TextDocument doc = (TextDocument) p.getDocument();
		ElementNode style = doc.findElementByNameOrId(tocStyleName);

		ParagraphProperties2 ppt = this.p.getProperties();
		// When the document lacks the style but the registry has it, the style is added to the
		// document and looked up again from it. If neither has it, the error is logged and the
		// entry keeps no parent style.
		if (style == null) {
			style = StyleRegistry.getInstance().findStyle(tocStyleName);

			if (style == null) {
				log.error("未找到样式名为:[" + tocStyleName + "]的样式!");
			} else {
				doc.addElement(style);
				ppt.setParent(doc.findElementByNameOrId(tocStyleName));
			}
		} else {
			ppt.setParent(style);
		}

		// The same bookmark is the target of both the hyperlink and the page reference.
		BookmarkField bkHead = findOrCreateTocField(p);
		HyperlinkField hyperlink = new HyperlinkField();
		hyperlink.setAddress(bkHead.getBookmarkName());
		hyperlink.setParent(tocBook);

		Sentence sen = new Sentence();
		sen.createRange().setExtraData(hyperlink);

		ParagraphProperties numPPT = headPpt.getAutoNumbering();
		String headString = p.getText();

		float tabPosition = 415.64f;

		if (numPPT != null) {
			tabPosition = 436.49f;

			PageSetup2 ps = headPpt.getAutoNumbering().getTab(tocLevel);
			String tabFormat = ps.getFormat();
			// The number is this node's index among its parent's children plus one, so the third
			// child gets 3.
			String numberString = PageSetup2.formatNumber(tabFormat, ps.getNumberType(), tocLevel, parent.getIndex(this) + 1);

			// For the format "Chapter %1.", prefixLength is 8 and postfixStart is 10, giving
			// "Chapter " + number + ".". Without a '%', prefixLength is -1 and the formatted
			// number is used unchanged.
			int prefixLength = tabFormat.indexOf("%");
			int postfixStart = tabFormat.lastIndexOf("%") + 2; // skip '%' and the character after it

			if (prefixLength > -1 && postfixStart > -1) {
				numberString = tabFormat.substring(0, prefixLength) + numberString + tabFormat.substring(postfixStart);
			}

			sen.insertString(numberString);
			sen.insertField(1, null);
		}

		TabStop ts = ensureTocLayout(doc, startPosition, tocBook.getSeparator(), tabPosition);
		TabStop[] tis = new TabStop[1];
		tis[0] = ts;

		ppt.setTabStops(tis);

		// The last character of the heading text is dropped, so an empty heading text would throw
		// here.
		sen.insertString(headString.substring(0, headString.length() - 1));
		sen.addNode(new ralleza.office.dom.field.TabStop());

		this.p.insertNodeAt(0, sen);

		Sentence pageBox = new Sentence();
		// The page-reference field spans this sentence from its start mark to its end mark, with
		// "1" as the initial text.
		pageBox.insertString("1");

		PageRefField pageRef = new PageRefField();
		pageRef.setPageRef(bkHead.getBookmarkName());
		pageRef.setParent(tocBook);
		pageBox.createRange().setExtraData(pageRef);

		pageRef.setStartMark(pageBox);
		pageRef.setEndMark(pageBox);

		this.p.insertNodeAt(1, pageBox);

		return this.p;
	}

	/**
	 * Searches the first sentence's regions for a type-2 region whose key starts with "bk__Toc".
	 * If none matches, it creates a bookmark named "_Toc" plus the next field id (id 7 gives
	 * "_Toc7") and attaches it to that sentence. The first child must be a Sentence.
	 */
	private BookmarkField findOrCreateTocField(Paragraph2 p) {
		TextDocument doc = (TextDocument) p.getDocument();

		Sentence sentence = (Sentence) p.getFirstChild();
		BookmarkField bookmark = null;
		if (sentence.createRange().getTextRange() != null) {
			for (int i = 0; i < sentence.createRange().getTextRange().getRegionCount(); i++) {
				RegionItem item = sentence.createRange().getTextRange().getRegion(i);

				if (item.getType() == 2 && item.getKey().startsWith("bk__Toc")) {
					bookmark = (BookmarkField) doc.lookupBookmark(item.getKey());
					break;
				}
			}
		}

		// Bookmark not found, create one and add it.
		if (bookmark == null) {
			String bkName = "_Toc" + doc.nextFieldId();

			bookmark = new BookmarkField(bkName);
			bookmark.setName(bkName);
			doc.addBookmark(bookmark);
			bookmark.setOwner(sentence);

			CharProperties ppt = new CharProperties(new ralleza.office.dom.data.AttributeMap());
			ppt.setTextRange(sentence.createRange().getTextRange());
			ppt.addTextRange(RegionItem.createSignatureRegion(bookmark));

			sentence.addAttributes(ppt.getTable(), null);
		}

		return bookmark;
	}

	/**
	 * The TabStop is read from the sentence at startPosition, so every entry built with the same
	 * startPosition shares one TabStop object. Its leader is reset on every call.
	 */
	private TabStop ensureTocLayout(TextDocument doc, long startPosition, char separator, float tabPosition) {
		CharProperties ppt = doc.getSentenceAt(startPosition).createRange();
		TabStop ts = ppt.getHighlight();
		if (ts == null) {
			ts = new TabStop(tabPosition, 2);
			ppt.setHighlight(ts);
		}

		ts.setLeader(separator);
		return ts;
	}

	public void buildTocRecursive(long startPosition, TocField tocBook) {
		this.buildToc(startPosition, tocBook);

		for (int i = 0; i < getChildCount(); i++) {
			((TocNode) getChildAt(i)).buildTocRecursive(startPosition, tocBook);
		}
	}

	/**
	 * A null argument starts a new list. Nodes whose field p is null add nothing, and the same
	 * list is returned so recursion keeps appending to it.
	 */
	public List collectTocContent(List result) {
		if (result == null) {
			result = new ArrayList();
		}

		if (this.p != null)
			result.add(p);

		for (int i = 0; i < getChildCount(); i++) {
			((TocNode) getChildAt(i)).collectTocContent(result);
		}

		return result;
	}

}
