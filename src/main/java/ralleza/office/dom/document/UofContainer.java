/*
 * Abstract tree node whose delegating child edits (addChild, addNode, addSection, removeChild,
 * clear2) hand the caller's UndoGroup on to the inherited append, remove or clear. Sentences and
 * sections are added by casting them to UofNode, which throws ClassCastException if the object is
 * not one. Beside the children it keeps sheet and row state (sheet name and index, workbook, row
 * index, format handler, column list), which is read through getters. The reference setters also
 * take an UndoGroup but simply store the value.
 */
package ralleza.office.dom.document;

import java.util.List;
import ralleza.office.dom.cell.DatasourceNode;
import ralleza.office.dom.cell.Section;
import ralleza.office.dom.cell.SheetAttributes;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.field.Sentence;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.text.UndoGroup;

public abstract class UofContainer extends AbstractUofNode {
	private UofNode anchor;
	private SheetAttributes attributes6;
	private Object bounds;
	private boolean children;
	private List columnList;
	private Section comment;
	private Sentence formulaSentence;
	private byte kind;
	private String name17;
	private byte nodeType;
	private DatasourceNode owner;
	private UofDocument ownerDocument;
	private Object page;
	private Object parentRow;
	private FrameElement range;
	private int rowIndex;
	private Sentence sentence;
	private XmlNodeHandler sheetFormat;
	private int sheetIndex;
	private String sheetName;
	private Workbook workbook;

	/**
	 * Takes the same path as addNode: the cast only changes the static type, so the sentence must
	 * already be a UofNode.
	 */
	public void addChild(Sentence sentence, UndoGroup undo) {
		append((UofNode) sentence, undo);
	}

	public void addNode(UofNode node, UndoGroup undo) {
		append(node, undo);
	}

	public void addSection(Section section, UndoGroup undo) {
		append((UofNode) section, undo);
	}

	public void clear2(UndoGroup undo) {
		clear(undo);
	}

	public Object copyObject() {
		return null;
	}

	public Object deepCopyObject() {
		return null;
	}

	public SheetAttributes getAttributes6() {
		return attributes6;
	}

	public Object getBounds() {
		return bounds;
	}

	public List getColumnList() {
		return columnList;
	}

	public byte getKind() {
		return kind;
	}

	public String getName17() {
		return name17;
	}

	public byte getNodeType() {
		return nodeType;
	}

	public DatasourceNode getOwner() {
		return owner;
	}

	public UofDocument getOwnerDocument() {
		return ownerDocument;
	}

	public Object getPage() {
		return page;
	}

	public Object getParentRow() {
		return parentRow;
	}

	public FrameElement getRange() {
		return range;
	}

	public XmlNodeHandler getSheetFormat() {
		return sheetFormat;
	}

	public int getSheetIndex() {
		return sheetIndex;
	}

	public String getSheetName() {
		return sheetName;
	}

	public Workbook getWorkbook() {
		return workbook;
	}

	public boolean hasChildren() {
		return children;
	}

	public void removeAllChildren(UndoGroup undo) {
	}

	/**
	 * Mirrors addChild, removing through the inherited remove with the same undo group.
	 */
	public void removeChild(Sentence sentence, UndoGroup undo) {
		remove((UofNode) sentence, undo);
	}

	/**
	 * The undo group plays no part here; the field is overwritten in place, as in setComment,
	 * setSentence and setFormulaSentence.
	 */
	public void setAnchor(UofNode anchor, UndoGroup undo) {
		this.anchor = anchor;
	}

	public void setComment(Section comment, UndoGroup undo) {
		this.comment = comment;
	}

	public void setFormulaSentence(Sentence formulaSentence, UndoGroup undo) {
		this.formulaSentence = formulaSentence;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setSentence(Sentence sentence, UndoGroup undo) {
		this.sentence = sentence;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public Object shallowCopy() {
		return null;
	}

}
