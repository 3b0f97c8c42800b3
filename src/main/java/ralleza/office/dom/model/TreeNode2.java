/*
 * Holds a tree node's display name, visibility, font, size, color, outline level and a flag word.
 * Children are kept in a lazily created list, and the parent back-link is set by addChild and
 * cleared by removeChild. The Row interface is served partly by delegating to these members, with
 * the row name and cell count taken from the node's name and child count. The owner link entry
 * leads through getOwnerLayer to getOwnerGroup, and the font falls back to the document's font
 * named 宋体.
 */
package ralleza.office.dom.model;

import app.office.FontConfig;
import app.office.Row;
import app.office.StringMapping;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.UofDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形结点类，实现 Row 接口
 */
public class TreeNode2 implements Row {

	private String name = "新建节点";
	private boolean visible = true;
	private FontConfig font = null;
	private float fontSize = 20;
	private SpreadsheetColor colorType = SpreadsheetColor.BLACK;

	private int outlineLevel = 2;

	private ralleza.office.dom.document.LinkEntry owner = null;
	private int flags;

	/**
	 * The list stays null until the first addChild and goes back to null when the last child is
	 * removed. getChildCount and getChild handle null, but getChildren can return null, and
	 * removeChild needs the list to exist.
	 */
	private List children;

	/**
	 * Returns null when there is no owner layer. Otherwise each call asks the layer to
	 * createHyperlink again.
	 */
	public Hyperlink getOwnerGroup() {
		if (getOwnerLayer() == null)
			return null;
		return getOwnerLayer().createHyperlink();
	}

	public ShapeRef getOwnerLayer() {
		if (getOwner() == null)
			return null;
		// The owner's bookmark is cast to ShapeRef.
		return (ShapeRef) getOwner().getBookmark();
	}

	public boolean isVisible() {

		return this.visible;
	}

	public void setVisible(boolean visible2) {
		this.visible = visible2;
	}

	public SpreadsheetColor getColorType() {
		return colorType;
	}

	public void setColorType(SpreadsheetColor color) {
		this.colorType = color;
	}

	private ralleza.office.dom.document.UofDocument document;

	public TreeNode2(UofDocument document) {
		this.document = document;
	}

	/**
	 * 结点的标识位
	 */
	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public List getChildren() {
		return children;
	}

	public void addChild(TreeNode2 node) {
		if (children == null) {
			children = new ArrayList();
		}
		node.setParent(this);
		children.add(node);
	}

	public void removeChild(TreeNode2 node2) {
		// The parent is cleared only if the node really was a child. Dropping an empty list keeps
		// null as the sign of having no children.
		if (children.remove(node2)) {
			node2.setParent((TreeNode2) null);
		}
		if (children.size() == 0)
			children = null;
	}

	/**
	 * 元素的父结点
	 */
	private TreeNode2 parent;

	public TreeNode2 getParent() {

		return parent;
	}

	public void setParent(TreeNode2 parent) {
		this.parent = parent;
	}

	public String getName4() {
		return name;
	}

	public void setName4(String name) {

		StringBuffer buf = new StringBuffer();

		// Each char below 32 becomes a space, so "a\tb\n" is stored as "a b ". A null name throws.
		for (int i = 0; i < name.length(); i++) {
			char cc = name.charAt(i);
			if (cc < 32) {
				cc = 32;
			}
			buf.append(cc);
		}

		this.name = buf.toString();
	}

	public int getChildCount() {
		if (children == null)
			return 0;

		return children.size();
	}

	public TreeNode2 getChild(int i) {

		if (children == null)
			return null;

		return (TreeNode2) children.get(i);
	}

	@Override
	public String toString() {
		return name;
	}

	public boolean isLocked() {
		// Bit 1 marks locked and bit 2 marks fixed. Both setters set or clear the bit according
		// to the argument.
		return (flags & 1) == 1;
	}

	public void setLocked(boolean is) {
		if (is)
			flags |= 1;
		else
			flags &= ~1;
	}

	
	public FontConfig getFont() {
		if (font != null)
			return font;
		// With no font set, the font is looked up in the document on every call.
		return document.getFontByName("宋体");
	}

	public void setFont(FontConfig font) {
		this.font = font;
	}

	
	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	
	public boolean isFixed() {
		return (flags & 2) == 2;
	}

	public void setFixed(boolean is) {
		if (is)
			flags |= 2;
		else
			flags &= ~2;
	}

	public ralleza.office.dom.document.LinkEntry getOwner() {
		return owner;
	}

	public void setOwner(ralleza.office.dom.document.LinkEntry owner) {
		this.owner = owner;
	}

	
	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}

	public ralleza.office.dom.document.UofDocument getDocument() {
		return this.document;
	}

	//===================================================================
	/**
	 * Row的实现结构
	 */
	@Override
	public String getName23() {
		return null;
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public String getCellValue(String name) {

		return null;
	}

	@Override
	public String getName3() {

		return getName4();
	}

	@Override
	public void setCellValue(String name, String value) {
	
	}

	@Override
	public void setName3(String name) {
		setName4(name);
	}

	@Override
	public int getColumnCount() {

		return 0;
	}

	@Override
	public StringMapping getCellAt(int index) {
	
		return null;
	}

	@Override
	public StringMapping getCellSlot(int index) {
	
		// Each call creates a new Hyperlink and makes it this node's owner, replacing any earlier
		// owner, so getOwnerLayer then reads this hyperlink's bookmark.
		Hyperlink hyperlink = new Hyperlink();
		this.setOwner(hyperlink);
		return hyperlink;
	}

	@Override
	public void addCell(StringMapping cell) {

	}

	@Override
	public int getCellCount() {
	
		// The cell count is the child count, while getColumnCount stays 0.
		return getChildCount();
	}

	@Override
	public Row getSubRow(int index) {

		// A negative index gives null. Other indexes go straight to the list, so they throw when
		// out of range or when there are no children.
		if (index < 0) {
			return null;
		}

		return (TreeNode2) this.getChildren().get(index);
	}

	@Override
	public Row getSubRowAt(int index) {

		TreeNode2 node = new TreeNode2(this.getDocument());
		if (index < 0) {
			this.getChildren().add(0, node);
		}

		return null;
	}

	@Override
	public void addSubRow(Row subRow) {

		this.getChildren().remove((TreeNode2) subRow);
	}

	public TreeNode2 findNodeByName(String label) {

		// The comparison ignores case. The node checks itself first, then searches its children
		// depth-first from last to first. If descendants under children A and B are both named
		// "x", the one under B is returned.
		if (this.name.equalsIgnoreCase(label)) {
			return this;
		} else {

			if (children == null) {
				return null;
			}

			for (int i = this.children.size() - 1; i > -1; i--) {
				TreeNode2 child = (TreeNode2) children.get(i);
				TreeNode2 lastNode = child.findNodeByName(label);
				if (lastNode != null) {
					return lastNode;
				}
			}
		}

		return null;
	}

}
