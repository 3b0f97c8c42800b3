package ralleza.office.dom.field;

import java.util.List;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.shape2.PresetGeometry;

public class DocumentTemplate {
	private Object document;

	private int dataCount;

	public TextDocument build() {
		return null;
	}

	public OfficeDocument buildDocument() {
		return null;
	}

	public Anchor createAnchor(PresetGeometry arg0) {
		return null;
	}

	public Object createNamedSentence(String arg0) {
		return null;
	}

	public Paragraph2 createParagraph() {
		return null;
	}

	public Object createSection() {
		return null;
	}

	public Sentence createSentence() {
		return null;
	}

	public Table createTable() {
		return null;
	}

	public Object createTableStyle() {
		return null;
	}

	public Object createTitleParagraph() {
		return null;
	}

	public NamedNode findNamedNode(String arg0) {
		return null;
	}

	public List findNodes(String arg0) {
		return null;
	}

	public Block[] getBlocksOf(NamedNode arg0) {
		return null;
	}

	public int getDataCount() {
		return dataCount;
	}

	public OfficeDocument getDocument() {
		return document;
	}

	public NamedNode getFieldNode(String arg0) {
		return null;
	}

	public String getNodeText(Object arg0) {
		return null;
	}

	public String getTextOf(NamedNode arg0) {
		return null;
	}

	public void initSection(Section arg0) {
	}

	public void registerFonts(TextDocument arg0) {
	}

}
