/*
 * Base for elements that draw their data from a TextDocument's item list. setOwner binds the
 * document and takes its items as the children list. Name lookups search those items, ignoring
 * case. findNodeByName turns the first sentence of a named array item into a Sentence carrying a
 * GongWenField with that name. applyTo binds a document and then builds; subclasses supply the
 * section, paragraph and table factories and getDocument.
 */
package ralleza.office.dom.field;

import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.NamedNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementNode {
	public static final int CONTAINER_TYPE = 10000;
	public static final int CELL_TYPE = 20000;
	
	/**
	 * The list returned by the owner's getItems, set by setOwner. While it is null, childCount
	 * gives 0, but the name lookups throw NullPointerException.
	 */
	private List children = null;
	
	protected TextDocument owner = null;
	
	public List getChildrenByName(String name) {
		List firstChildren = new ArrayList();
		NamedNode item = null;
		// Every item must be a NamedNode. Matching ignores case, so Title matches TITLE, and all
		// matches are returned in list order.
		for (int i = 0; i < children.size(); i++) {
			item = (NamedNode) children.get(i);
			if (item.getName().equalsIgnoreCase(name)) {
				firstChildren.add(item);
			}
		}
		return firstChildren;
	}
	
	public NamedNode getChildByName(String name) {
		NamedNode item = null;
		for (int i = 0; i < children.size(); i++) {
			item = (NamedNode) children.get(i);
			if (item.getName().equalsIgnoreCase(name)) {
				return item;
			}
		}
		return null;
	}

	
	public int childCount() {
		return children != null ? children.size() : 0;
	}
	
	/**
	 * A missing item or an empty array gives "". Otherwise the first child, which must be a
	 * Sentence, supplies the text.
	 */
	protected String textOf(NamedNode eb) {
		if (eb == null) {
			return "";
		}
		ArrayNode eba = (ArrayNode)eb;
		if (eba.getChildren().length == 0) {
			return "";
		}
		
		Sentence sb = (Sentence)eba.getChildren()[0];
		
		return sb.getText();
	}
	
	/**
	 * 获取数组元素的子对象
	 * @param eb
	 */
	protected PageSection[] getChildArray(NamedNode eb) {
		if (eb == null)
			return null;
		ArrayNode eba = (ArrayNode)eb;
		return eba.getChildren();
	}
	
	protected abstract Section newSection();
	protected abstract Paragraph2 newParagraph();
	protected abstract Table newTable();
	
	protected Sentence newSentence() {
		return new Sentence();
	}
	
	protected Anchor newAnchor(ShapeBase shape2) {
		Anchor anchor = new Anchor();
		FrameElement frame = new FrameElement();
		frame.setContent(shape2);
		anchor.setAnchor(frame);
		return anchor;
	}
	

	/**
	 * 返回，该元素所属的文档元素
	 * @return
	 */
	public abstract TextDocument getDocument();
	/**
	 *  设置元素所属的UOF文档
	 * @param doc
	 */
	public void setOwner(TextDocument doc) {
		// A null document clears the owner but keeps the previous children list.
		owner = doc;
		if(doc != null) {
			children = doc.getItems();
		}
	}
	
	public TextDocument getOwner() {
		return owner;
	}
	
	public static ElementNode createElement(int type) {
		// Codes 1, 2, 3 and 10001 select a subclass; any other code gives null.
		if (type == 1) {
			return new OfficialDocBuilder();
		} else if (type == 2) {
			return new revisionLevel();
		} else if (type == 3) {
			return new TableCellStyle();
		} else if (type == 10001) {
			return new LandRightCertTemplate();
		} else {
			return null;
		}
	}
	
	/**
	 * 获取文档内的标签id信息
	 * @param name
	 * @return
	 */
	public Sentence findNodeByName(String name) {
		// A null or empty name returns null without any lookup. A name with no matching item still
		// yields a sentence, because textOf gives "" for the missing item.
		if (name == null || "".equals(name)) {
			return null;
		}
		
		return buildNode(textOf(getChildByName(name)), name);
	}

	
	public Sentence buildNode(String text, String name) {
		Sentence sentence = newSentence();
		if (text == null) {
			text = "";
		}
		sentence.insertString(text);
		
		if (name == null || "".equals(name)) {
			return sentence;
		}

		// The same sentence serves as both start and end mark, and the field becomes the extra
		// data of the sentence's range. For example, name title and text Notice give the sentence
		// Notice tagged with identifier title.
		GongWenField field = new GongWenField();
		field.setIdentifier(name);
		field.setStartMark(sentence);
		field.setEndMark(sentence);
		field.setDisplayText(sentence.getText());
		sentence.createRange().setExtraData(field);
		
		return sentence;

	}
	
	
	

	public TextDocument build() {
		// The element built into its owner document; templates lay out their content.
		return getDocument();
	}

	/**
	 * Attaches the element to the document, taking the document's queued items as its data, and
	 * builds its content there.
	 */
	public void applyTo(TextDocument doc) {
		// Must come before build, because it sets the children that the build reads.
		setOwner(doc);
		build();
	}
}
