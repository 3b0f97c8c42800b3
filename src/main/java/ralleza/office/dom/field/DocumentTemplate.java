package ralleza.office.dom.field;

import java.util.List;

import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.shape2.ShapeBase;

/**
 * Base of the templates that lay out a document from named data: the data nodes come from the
 * owner document (see setOwner), and the content is written into that same document.
 * Subclasses supply the section, the title paragraph and the table style.
 */
public abstract class DocumentTemplate extends ElementNode {

	protected abstract Section createSection();

	protected abstract Paragraph2 createTitleParagraph();

	protected abstract Table createTableStyle();

	@Override
	protected Section newSection() {
		return createSection();
	}

	@Override
	protected Paragraph2 newParagraph() {
		return createTitleParagraph();
	}

	@Override
	protected Table newTable() {
		return createTableStyle();
	}

	/**
	 * The document being built is the owner.
	 */
	@Override
	public TextDocument getDocument() {
		return getOwner();
	}

	/**
	 * Builds the document: registers the fonts, lays out the content and returns the document.
	 */
	public TextDocument build() {
		registerFonts(getDocument());
		return buildDocument();
	}

	/**
	 * Lays out the content; the base has nothing to add.
	 */
	public TextDocument buildDocument() {
		return getDocument();
	}

	/**
	 * Fonts the template writes with; the base uses the document's own.
	 */
	public void registerFonts(TextDocument document) {
	}

	public Paragraph2 createParagraph() {
		return newParagraph();
	}

	public Sentence createSentence() {
		return newSentence();
	}

	public Table createTable() {
		return newTable();
	}

	public Anchor createAnchor(ShapeBase shape) {
		return newAnchor(shape);
	}

	/**
	 * A sentence holding the text of the named data node, marked as a field of that name.
	 */
	public Sentence createNamedSentence(String name) {
		return findNodeByName(name);
	}

	public NamedNode findNamedNode(String name) {
		return getChildByName(name);
	}

	public NamedNode getFieldNode(String name) {
		return getChildByName(name);
	}

	public List findNodes(String name) {
		return getChildrenByName(name);
	}

	public int getDataCount() {
		return childCount();
	}

	/**
	 * The number of data nodes, under the name the templates use.
	 */
	public int getFooterCount() {
		return childCount();
	}

	public String getTextOf(NamedNode node) {
		return textOf(node);
	}

	public String getNodeText(Object node) {
		return textOf((NamedNode) node);
	}

	public PageSection[] getBlocksOf(NamedNode node) {
		return getChildArray(node);
	}
}
