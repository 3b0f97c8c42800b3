/*
 * Implements the root form control. Besides its DOM children, it keeps a lazily created `children`
 * list that drives id lookup, unique-id generation and the debug dump. Its width follows the
 * page's paper width when a page is set, and its height falls back to the single child or to the
 * paper height when the stored value is under 10. Inserting a child stretches it to the width
 * between the margins and recomputes this control's height in the same undo group. Attach, detach
 * and insert-with-reference each wrap their work in one ElementLayoutCommand submitted to the
 * page's controller. Property-table rows, hints and editability go through getPadding before the
 * inherited ones.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.shape.ElementLayoutCommand;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * 表单文档控件，保存表单中所有控件的集合
 */
public class DocumentControl extends PanelControl {
	/**
	 * This list is separate from the DOM children reached by getChild, and is created on first
	 * access by getChildren.
	 */
	private List children = null;
	
	public DocumentControl() {
		setDisplayName("新表单");
	}
	@Override
	public int getCellCount() {
		return 20000;
	}

	/**
	 * 获取所有表单中控件的集合
	 */
	public List getChildren() {
		if (this.children == null) {
			children = new ArrayList();
		}
		return children;
	}
	/**
	 * 根据控件id查找控件
	 * @param name	控件id
	 * @return		与控件id匹配的控件
	 */
	public ControlBase findChildByName(String name) {
		if (name == null) {
			return null;
		}
		// The name is trimmed before comparing, so " Text0 " matches a control with id "Text0";
		// only the `children` list is searched.
		name = name.trim();
		if (name.length() == 0) {
			return null;
		}
		if (this.children == null) {
			return null;
		}
		for (int i = 0; i < this.children.size(); i++) {
			if(((ControlBase)this.children.get(i)).getId().equals(name)){
				return (ControlBase) this.children.get(i);
			}
		}
		return null;
	}
	
	@Override
	public float getWidth() {
		if (getPage() != null) {
			return getPage().getPageSetup().getPaperWidth();
		}
		return super.getWidth();
	}
	
	@Override
	public float getHeight() {
		float h = super.getHeight();
		// A height under 10 counts as unset. With exactly one child, its height is used; for
		// example a stored 0 with one 30-high child gives 30.
		if (h < 10 && getChildCount() == 1) {
			h = ((ControlBase) getChild(0)).getHeight();
		}
		// If the height is still under 10, for example from a 5-high only child, the paper height
		// is used when a page is set.
		if (h < 10 && getPage() != null) {
			h = getPage().getPageSetup().getPaperHeight();
		}
		return h;
	}
	
	/**
	 * 在同一个布局命令中，由参考元素和父元素处理给定的元素，并提交到控制器
	 * @param f					要处理的元素
	 * @param refElement		参考元素
	 * @param parentElement		父元素，为null时不做处理
	 */
	public void insertElement(ControlBase f, ControlBase refElement, ControlBase parentElement) {
		// Nothing happens when parentElement is null; otherwise refElement and getPage() must be
		// non-null. Attaching and appending share one command, so the controller receives them as
		// a single step.
		if (parentElement != null) {
			ElementLayoutCommand layoutCommand = new ElementLayoutCommand(this.getPage());
			refElement.attachTo(f, layoutCommand);
			parentElement.append((UofNode) f, layoutCommand);
			getPage().getController().addCommand(layoutCommand);
		}
	}
	
	/**
	 * 插入子节点后，调整该子节点的宽度，并根据所有子节点的高度刷新自身高度
	 */
	@Override
	public void insert(int index, UofNode f, UndoGroup undoGroup) {
		super.insert(index, f, undoGroup);
		//处理控件大小（超出页边距的控件）
		if (getPage() != null) {
			// When a page is set, getWidth is the paper width, so a paper width of 210 with left
			// and right margins of 20 gives 210-20-21=169 for the inserted child.
			float width = this.getWidth() - getPage().getPageSetup().getRightMargin() - (getPage().getPageSetup().getLeftMargin()+1);
				((ControlBase) f).setWidth(width );
		}
		//刷新高度
		float height = 0;
		// The sum covers every DOM child, including the one just inserted; for example children of
		// 30 and 40 with top and bottom margins of 10 give 90, stored as 95.
		for(int i = 0; i <getChildCount(); i++){
			height += ((ControlBase) getChild(i)).getHeight() ;
		}
		if (getPage() != null) {height = height + getPage().getPageSetup().getTopMargin()+ getPage().getPageSetup().getBottomMargin();
		}
		//加5防止出框
		setHeightTracked(height+5, undoGroup);
	}
	/**
	 * 
	 * @param element		插入的对象
	 * @param parentNode	父节点
	 */
	public void attachChild(ControlBase element, DomNode parentNode) {
		// getPage() must be non-null, since both the command and its controller come from the
		// page.
		ElementLayoutCommand layoutCommand = new ElementLayoutCommand(this.getPage());
		element.attachTo(parentNode, layoutCommand);
		getPage().getController().addCommand(layoutCommand);
	}
	
	/**
	 * 删除子节点
	 * @param element		要删除的对象
	 * @param parentNode	父节点
	 */
	public void detachChild(ControlBase element, DomNode parentNode) {
		ElementLayoutCommand layoutCommand = new ElementLayoutCommand(this.getPage());
		element.detachFrom(parentNode, layoutCommand);
		getPage().getController().addCommand(layoutCommand);
	}
	
	@Override
	public String formatPageNumber(int indent) {
		// Produces an indented tree dump with four spaces per level: a header line, then a line
		// listing the `children` entries, then each DOM child recursively one level deeper.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indent; i++) {
			sb.append("    ");
		}
		sb.append(getClass().getSimpleName() + "[" + getWidth() + "," + getHeight() + "],子节点:" + getChildCount() + "\r\n");
		for (int i = 0; i <= indent; i++) {
			sb.append("    ");
		}
		//打印控件集合
		if (children == null) {
			sb.append("无节点");
		}
		if (children != null) {
			sb.append("Objects[" + children.size() + "]:");
			for (int i = 0; i < children.size(); i++) {
				ControlBase  element = (ControlBase) children.get(i);
				//获取子节点的id
				sb.append(element.getClass().getSimpleName() + ":" + element.getId() + ",");
			}
		}
		
		sb.append("\r\n");
		for (int i = 0; i <= indent; i++) {
			sb.append("    ");
		}
		for (int i = 0; i < getChildCount(); i++) {
			sb.append(((ControlBase) getChild(i)).formatPageNumber(indent + 1));
		}
		return sb.toString();
	}
	
	public void assignUniqueId(ControlBase element) {
		List l = new ArrayList();
		//获取相同的子节点id
		if (children != null) {
			//获取相同类型的id
			for (int j = 0; j < children.size(); j++) {
				ControlBase tempElement = (ControlBase) children.get(j);
				// Only ids of controls with the same type in `children` are collected, so the
				// result is unique only among those.
				if (tempElement.getType() == element.getType()) {
					l.add(tempElement.getId());
				}
			}
		}
		//获取id前缀
		String str = "Label";
		switch (element.getType()) {
		case 1:
			str = "Label";
			break;
		case 2:
			str = "Text";
			break;
		case 3:
			str = "MultText";
			break;
		case 4:
			str = "CheckBox";
			break;
		case 5:
			str = "RadioButton";
			break;
		case 6:
			str = "List";
			break;
		case 7:
			str = "ComboBox";
			break;
		case 8:
			str = "Date";
			break;
		case 9:
			str = "Time";
			break;
		case 10:
			str = "Pic";
			break;
		case 11:
			str = "Line";
			break;
		case 12:
			str = "Graph";
			break;
		case 13:
			str = "Graph";
			break;
		case 14:
			str = "Table";
			break;
		case 15:
			str = "Button";
			break;
		case 16:
			str = "Browse";
			break;
		case 17:
			str = "Link";
			break;
		case 18:
			str = "Word";
			break;
		case 20:
			str = "Zujian";
			break;
		case 21:
			str = "Panel";
			break;
		case 22:
			str = "Sign";
			break;
		case 23:
			str = "Barcode";
			break;
		case 24:
			str = "RTable";
			break;
		case 25:
			str = "Row";
			break;
		case 26:
			str = "Cell";
			break;
		case 28:
			str = "Graph";
			break;
		case 29:
			str = "Frame";
			break;
		case 30:
			str = "RBlock";
			break;
		
		case 31:
			str = "edf";
			break;
		case 32:
			str = "ss";
			break;
		case 10000:
			str = "Document";
			break;
		case 20000:
			str = "Doc";
			break;
		
		}
		//设置新id
		for (int i = 0; i <= l.size(); i++) {
			String id = this.getId() + str + i;
			if (!l.contains(id)) {
				element.setId(id);
				return;
			}
		}
		System.err.println(this.getClass().getSimpleName() + "getOnlyId err happended.");
		
		
	}
	
	@Override
	public boolean isEditable(String name) {
		// The padding properties can veto editing before the superclass is asked.
		if (!getPadding().isAllowed(name)) {
			return false;
		}
		return super.isEditable(name);
	}
	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model);
		getPadding().addBehaviorRows(model);
		return model;
	}
	@Override
	public void setPropertyValue(Object name, Object value) {
		this.applyEventValue(name,value);
		getPadding().applyBehaviorRow(name, value);
	}
	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model);
		newFormatter().addEventRows(model);
		return model;
	}
	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model);
		getPadding().addTextRows(model);
		return model;
	}
	@Override
	protected void addBaseRows(DefaultTableModel model) {
		super.addBaseRows(model);
	}
	@Override
	protected void applyEventValue(Object name, Object value) {
		super.applyEventValue(name, value);
	}
	@Override
	public String getPropertyHint(String propertyName) {
		String hint = null;
		hint = getPadding().getBehaviorHint(propertyName);
		if (hint == null) {
			hint = super.getPropertyHint(propertyName);
		}
		return hint;
	}
	
	@Override
	public String getEventHint(String propertyName) {
		String hint = null;
		hint = getPadding().getTextHint(propertyName);
		if (hint == null) {
			hint = super.getEventHint(propertyName);
		}
		return hint;
	}
	
	public PanelControl copyDocument() {
		DocumentControl p = new DocumentControl();
		p.setId(this.getId());
		p.setDisplayName(this.getDisplayName());
		p.setX(this.getX());
		p.setY(this.getY());
		p.setWidth(this.getWidth());
		p.setHeight(this.getHeight());
		p.setItemCode(getItemCode());
		p.setAttributes(getAttributes().getFirstChild(), null);
		// Only DOM children are copied, each through copyControl and addElement, so their ids are
		// kept and no unique ids are generated.
		for(int i = 0; i < getChildCount(); i++) {
			p.addElement(((ControlBase) this.getChild(i)).copyControl());
		}
		return p;
	}
	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model);
		getPadding().addStyleRows(model);
		return model;
	}
	
	@Override
	public void setStyleValue(Object name, Object value) {
		this.applyValue(name, value);
		getPadding().applyStyleRow(name, value);
	}
	@Override
	public String getDataHint(String propertyName) {
		String hint = null;
		hint = getPadding().getStyleHint(propertyName);
		if (hint == null) {
			hint = super.getDataHint(propertyName);
		}
		return hint;
	}

	@Override
	public ControlBase copyControl() {
		return copyDocument();
	}
}
