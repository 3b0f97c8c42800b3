/*
 * Base of every field. It holds a numeric type code, a tree of parent and child fields, the start
 * and end Sentences that bound the field in the text, and a result paragraph. Positions come from
 * the marks: the start is the start sentence's start offset, and the end is the end sentence's end
 * offset plus one. Setting a mark on a child also updates its parents, so a parent spans its
 * children. createField maps codes 1 to 32 to subclasses, and each subclass supplies update.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Field2 {

	/**
	 * Stays at 22 for fields built with the parent constructor, which never sets a type.
	 */
	private int fieldType = 22;

	private boolean enabled = true;

	private Field2 parent = null;

	private List children = null;

	/**
	 * Set only from outside. DateField sets it on its new result's field while it replaces the old
	 * text and clears it afterwards.
	 */
	private boolean marked = false;

	private Paragraph2 resultElement = null;

	private Sentence startMark = null;

	private Sentence endMark = null;
	private boolean visible = true;

	/**
	 * An unknown code prints a message to standard error and returns null. The codes match those
	 * the subclasses pass to the type constructor, such as 9, 15 and 27.
	 */
	public static Field2 createField(int type) {
		Field2 field = null;
		switch (type) {
		case 1:
			field = new ReferenceElement();
			break;
		case 2:
			field = new TocField();
			break;
		case 3:
			field = new BlankField();
			break;
		case 4:
			field = new RefField();
			break;
		case 5:
			field = new SeqField();
			break;
		case 6:
			field = new PlaceholderField6();
			break;		
		case 7:
			field = new TimeField();
			break;
		case 8:
			field = new PageNumberField();
			break;
		case 9:
			field = new AuthorField();
			break;
		case 10:
			field = new FileNameField();
			break;
		case 11:
			field = new TitleField();
			break;	
		case 12:
			field = new PlaceholderField();
			break;
		case 13:
			field = new PlaceholderField13();
			break;
		case 14:
			field = new SaveDateField();
			break;
		case 15:
			field = new CreateDateField();
			break;
		case 16:
			field = new PlaceholderField16();
			break;
		case 17:
			field = new PlaceholderElement();
			break;
		case 18:
			field = new PlaceholderField18();
			break;
		case 19:
			field = new SpacerField();
			break;
		case 20:
			field = new PrintDateField();
			break;
		case 21:
			field = new HyperlinkField();
			break;
		case 22:
			field = new PageRefField();
			break;
		case 23:
			field = new SavedDateField();
			break;
		case 24:
			field = new ReservedField();
			break;
		case 25:
			field = new OverstrikeField();
			break;
		case 26:
			field = new GongWenField();
			break;		
		case 27:
			field = new DateField();
			break;	
		case 28:
			field = new FileNamePathField();
			break;		
		case 29:
			field = new KeywordsField();	
			break;	
		case 30:
			field = new AuthorField2();	
			break;	
		case 31:
			field = new PlaceholderField31();	
			break;	
		case 32:
			field = new UserNameField();	
			break;	
		default:
			System.err.println("错误的代码值，请使用WPModelConsts.AreaType_XXX的枚举值");
			return null;
		}

		return field;
	}


	public Field2(int type) {
		fieldType = type;
	}
	
	/**
	 * A null parent throws at addChild. addChild sets the parent again, so the child ends up
	 * linked in both directions.
	 */
	public Field2(Field2 parent) {
		setParent(parent);
		parent.addChild(this);
	}
	
	public Sentence getStartMark() {
		return startMark;
	}
	/**
	 * A parent moves its start only to an earlier mark. With no start mark, the parent reports
	 * Long.MAX_VALUE, so it always takes its first child's mark. For example, a parent at 120 and
	 * a child mark at 100 move the parent to 100, and the change climbs on up the tree.
	 */
	public void setStartMark(Sentence startMark) {
		this.startMark = startMark;
		if (parent != null) {
			if(parent.getStartPosition()>startMark.getStartOffset()){
				parent.setStartMark(startMark);
			}
		}
	}
	public Sentence getEndMark() {
		return endMark;
	}
	/**
	 * Unlike the start, the end is always passed up without comparison, so the most recent child
	 * end becomes every ancestor's end.
	 */
	public void setEndMark(Sentence endMark) {
		this.endMark = endMark;
		if (parent != null) {
			parent.setEndMark(endMark);
		}
	}
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getType() {
		return fieldType;
	}
	
	public String getTypeName() {
		return AttributeCodec.formatFieldType(fieldType);
	}
	
	public void setType(int value) {
		fieldType = value;
	}

	public Field2 getParent() {
		return parent;
	}

	public void setParent(Field2 parent) {
		this.parent = parent;
	}
	
	public Field2 getChild(int index) {
		if(children == null) return null;
		
		return (Field2) children.get(index);
	}
	
	public void addChild(Field2 child) {
		if(children == null) {
			children = new ArrayList();
		}
		
		children.add(child);
		child.setParent(this);
	}
	
	/**
	 * Does nothing when this field never had children. Otherwise the child's parent is cleared,
	 * even if the child was not in the list.
	 */
	public void removeChild(Field2 child) {
		if(children == null) {
			return;
		}
		
		children.remove(child);
		child.setParent((Field2)null);
	}
	
	public boolean isLastChild() {
		// A root is never a last child. The index is compared with the parent's count minus one.
		if(getParent() == null) return false;
		return getParent().children.indexOf(this) == getParent().getChildCount()-1;
	}
	
	public int getChildCount() {
		if(children == null) {
			return 0;
		}
		
		return children.size();
	}
	
	public abstract void update(TextDocument doc, UndoGroup undo);
	
	public Field2 getRoot() {
		if(getParent() == null) {
			return this;
		} else {
			return getParent().getRoot();
		}
	}
	
	/**
	 * Counts the steps to the root: 0 for a root, 1 for its child.
	 */
	public int getDepth() {
		int depth = 0;
		Field2 p = this;
		while(p.getParent() != null) {
			depth++;
			p = p.getParent();
		}
		return depth;
	}
	
	public boolean isSeparator() {
		return false;
	}
	
	public String getPrefix() {
		return null;
	}
	
	public void setMarked(boolean value) {
		this.marked = value;
	}
	
	public boolean isMarked() {
		return this.marked;
	}
	
	@Override
	public String toString() {
		return "域"+getTypeName()+"["+Long.toString(getStartPosition())+"~"+Long.toString(getEndPosition())+"]";
	}
	

	public long getStartPosition() {
		// Long.MAX_VALUE stands for an unset start, so setStartMark's earlier-than test always
		// accepts the first real mark.
		if (startMark == null) {
			return Long.MAX_VALUE;
		} else
			return startMark.getStartOffset();
	}

	public long getEndPosition() {
		// End is exclusive: an end sentence ending at 49 gives 50, and an unset end gives 0.
		// toString then prints the type name and a range such as [10~50].
		if (endMark == null) {
			return 0;
		} else
			return endMark.getEndOffset() + 1;
	}
	
	public Paragraph2 getResultElement() {
		// Built once and stored, so later calls return the same paragraph, which holds one
		// Sentence at index 0.
		if (resultElement == null) {
			resultElement = new Paragraph2();
			Sentence sb = new Sentence();
			resultElement.insertNodeAt(0, sb);
			TextString ts = new TextString();
			ts.setText(this.getTypeName());
			
			
		}
		return resultElement;
	}

	public void setResultElement(Paragraph2 resultElement) {
		this.resultElement = resultElement;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
