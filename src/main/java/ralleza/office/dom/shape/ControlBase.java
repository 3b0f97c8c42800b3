/*
 * Base for form controls kept in a node tree. Each control holds an id, display name, bounds
 * rectangle, item code and visible flag, and finds its FormDocument page and DocumentControl
 * container by walking parent links. Geometry setters also mark the control visible; the Tracked
 * variants and the table-edit paths record ShapeBoundsAction or layout commands that are pushed to
 * the page controller. Four lazily built two-column table models back the property editor: each
 * getter clears and returns its model for subclasses to refill, and each set*Value applies the
 * keys this class owns before passing the same key to a fresh attribute wrapper.
 */
package ralleza.office.dom.shape;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.AttributeHolder;
import ralleza.office.dom.document.AbstractUofNode;
import ralleza.office.dom.document.UofDocument;
import app.office.dom.DomNode;
import ralleza.office.text.AttributeUndoCommand;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.shape.ElementLayoutCommand;
import ralleza.office.text.shape.ShapeBoundsAction;

import java.awt.geom.Point2D;

import javax.swing.table.DefaultTableModel;

/**
 * 控件基类
 */
public abstract class ControlBase extends AbstractUofNode
        implements TableModelProvider, ElementConstants, AttributeHolder {

    public static boolean defaultFlag = false;

    public static final String idKey = "标识符";

    public static final String idHint = "id：唯一标识";
    public static final String nameKey = "名称";
    public static final String nameHint = "name：控件(组件)的名称";
    public static final String typeKey = "类型";

    public static final String typeHint = "Type：控件(组件)的类型";
    public static final String xKey = "X坐标";
    public static final String xHint = "X：控件(组件)左侧距离容器的尺寸，默认以磅为单位";
    public static final String yKey = "Y坐标";

    public static final String yHint = "Y：控件(组件)顶部距离容器的尺寸，默认以磅为单位";

    public static final String widthKey = "宽度";
    public static final String widthHint = "Width：控件(组件)的宽度，默认以磅为单位";
    public static final String heightKey = "高度";
    public static final String heightHint = "Height：控件(组件)的高度，默认以磅为单位";

    public static final String itemCodeKey = "栏目代码";
    public static final String itemCodeHint = "ItemCode：栏目代码";

    private String id = "";
    private String displayName = "";// 名称
    private IRectangle bounds = new RectangleF(0.0, 0.0, 0.0, 0.0);
    private ColumnItem itemCode = null;//栏目代码
    /**
     * Starts true and is set true again by every geometry setter and by setBounds, so a
     * setVisible(false) lasts only until the next position or size change.
     */
    private boolean visible = true;

    /**
     * Each model is created by one table getter and then reused: propertyModel by getDataModel,
     * eventModel by getReferenceIds, dataModel by getStyleModel and styleModel by getFooterModel.
     */
    private DefaultTableModel propertyModel = null;//属性
    private DefaultTableModel dataModel = null;
    private DefaultTableModel eventModel = null;
    private DefaultTableModel styleModel = null;//样式

    @Override
    public abstract int getCellCount();

    /**
     * The type code under its other name.
     */
    public int getType() {
        return getCellCount();
    }

    public abstract ControlBase copyControl();

    /** Gives the copy this control's id, name and bounds, and returns it. */
    protected ControlBase copyBoundsTo(ControlBase copy) {
        // Only id, name and geometry are copied; item code and attributes stay as the copy had
        // them. Because the geometry setters run, the copy always ends up visible.
        copy.setId(getId());
        copy.setDisplayName(getDisplayName());
        copy.setX(getX());
        copy.setY(getY());
        copy.setWidth(getWidth());
        copy.setHeight(getHeight());
        return copy;
    }

    @Override
    public String toString() {

        // Falls back to a type name only when the id is null or empty. The cases are getCellCount
        // codes: an ItemControl (code 29) with an empty id prints ElementConstants.frame's name,
        // and a code with no case, such as 19, prints the unrecognised-type text.
        String name = this.getId();
        if (name == null || name.equals("")) {
            switch (this.getCellCount()) {
                case 1: {
                    name = ElementConstants.label.getName();
                    break;
                }
                case 2: {
                    name = ElementConstants.text.getName();
                    break;
                }
                case 3: {
                    name = ElementConstants.multText.getName();
                    break;
                }
                case 4: {
                    name = ElementConstants.checkbox.getName();
                    break;
                }
                case 5: {
                    name = ElementConstants.radio.getName();
                    break;
                }
                case 6: {
                    name = ElementConstants.list.getName();
                    break;
                }
                case 7: {
                    name = ElementConstants.combox.getName();
                    break;
                }
                case 8: {
                    name = ElementConstants.date.getName();
                    break;
                }
                case 9: {
                    name = ElementConstants.time.getName();
                    break;
                }

                case 10: {
                    name = ElementConstants.image.getName();
                    break;
                }
                case 11: {
                    name = ElementConstants.line.getName();
                    break;
                }
                case 12: {
                    name = ElementConstants.rectangle.getName();
                    break;
                }
                case 13: {
                    name = ElementConstants.round.getName();
                    break;
                }
                case 14: {
                    name = ElementConstants.table.getName();
                    break;
                }
                case 15: {
                    name = ElementConstants.button.getName();
                    break;
                }
                case 16: {
                    name = ElementConstants.browse.getName();
                    break;
                }
                case 17: {
                    name = ElementConstants.superlink.getName();
                    break;
                }
                case 18: {
                    name = ElementConstants.word.getName();
                    break;
                }
                case 21: {
                    name = ElementConstants.panel.getName();
                    break;
                }
                case 25: {

                    name = ElementConstants.row.getName();
                    break;
                }
                case 26: {

                    name = ElementConstants.cell.getName();
                    break;
                }
                case 29: {
                    name = ElementConstants.frame.getName();
                    break;
                }
                case 31: {
                    name = ElementConstants.edf.getName();
                    break;
                }
                case 32: {

                    name = ElementConstants.ss.getName();
                    break;
                }
                case 20000: {
                    name = ElementConstants.content.getName();
                    break;
                }
                default:
                    name = "未能识别的类型";

            }
        }
        return name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /**
     * Returns the field itself, so changes made through it bypass the visible flag and any undo
     * recording.
     */
    public IRectangle getBounds() {
        return this.bounds;
    }

    public float getX() {
        return bounds.getX();
    }

    public void setX(float X) {
        bounds.setX(X);
        this.setVisible(true);
    }

    /**
     * When commd is non-null, a ShapeBoundsAction for this control is added before the coordinate
     * changes, so it is built while the old bounds are still in place; with a null group the
     * control just moves. setYTracked, setWidthTracked and setHeightTracked keep the same order.
     */
    public void setXTracked(float X, UndoGroup commd) {
        if (commd != null) {
            commd.addCommand(new ShapeBoundsAction(this));
        }
        this.bounds.setX(X);
        this.setVisible(true);
    }

    public float getY() {
        return bounds.getY();
    }

    public void setY(float Y) {
        bounds.setY(Y);
        this.setVisible(true);
    }

    public void setYTracked(float Y, UndoGroup commd) {
        if (commd != null) {
            commd.addCommand(new ShapeBoundsAction(this));
        }
        this.bounds.setY(Y);
        this.setVisible(true);
    }

    public float getLeft() {
        return getX();
    }

    public float getRight() {
        return this.bounds.getRight();
    }

    public float getTop() {
        return getY();
    }

    public float getBottom() {
        return this.bounds.getBottom();
    }

    public void setWidth(float width) {
        bounds.setWidth(width);
        this.setVisible(true);
    }

    public void setWidthTracked(float width, UndoGroup commd) {
        if (commd != null) {
            commd.addCommand(new ShapeBoundsAction(this));
        }
        setWidth(width);
    }

    public float getWidth() {
        return bounds.getWidth();
    }

    public void setHeight(float height) {
        this.bounds.setHeight(height);
        this.setVisible(true);
    }

    public void setHeightTracked(float height, UndoGroup commd) {
        if (commd != null) {
            commd.addCommand(new ShapeBoundsAction(this));
        }
        setHeight(height);
    }

    public float getHeight() {
        return bounds.getHeight();
    }

    /**
     * Left plus half the width in float arithmetic: left 10 and width 25 give 22.5.
     */
    public float getCenterX() {
        return bounds.getLeft() + bounds.getWidth() / 2;
    }

    public float getCenterY() {
        return bounds.getTop() + bounds.getHeight() / 2;
    }

    public Point2D getCenter() {
        return new Point2D.Float(getCenterX(), getCenterY());
    }

    /**
     * Needs the control to be on a page, because getPage() is dereferenced. The ShapeBoundsAction
     * is built before the four setters run and added to the layout command afterwards, so one
     * command covers the whole move before it goes to the page controller.
     */
    public void setBounds(IRectangle bounds) {
        ElementLayoutCommand commd = new ElementLayoutCommand(this.getPage());
        ShapeBoundsAction action = new ShapeBoundsAction(this);
        this.setX(bounds.getX());
        this.setY(bounds.getY());
        this.setWidth(bounds.getWidth());
        this.setHeight(bounds.getHeight());
        commd.addCommand(action);
        this.getPage().getController().addCommand(commd);
        this.setVisible(true);
    }

    /**
     * Only clips the graphics to the bounds and draws nothing itself.
     */
    public void paint(AbstractGraphics g2d) {
        g2d.clipRect(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public boolean isWritable() {
        return false;
    }

    /**
     * Builds a new WidgetProperties over this node's attributes on each call, with this control
     * registered as listener.
     */
    public WidgetProperties newWrapper() {
        WidgetProperties property = new WidgetProperties(super.getAttributes());
        property.setListener(this);
        return property;
    }
    public EventAttributes newFormatter(){
        return new EventAttributes(super.getAttributes());
    }

    public ColumnItem getItemCode() {
        return itemCode;
    }

    public void setItemCode(ColumnItem itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Creates the two-column model on first use. Later calls remove its rows one by one and return
     * the same instance, so callers must refill it each time, as ItemControl does. The other three
     * table getters work the same way.
     */
    @Override
    public DefaultTableModel getDataModel() {
        if (propertyModel == null) {
            propertyModel = new DefaultTableModel();
            propertyModel.addColumn("名称");
            propertyModel.addColumn("值");
        } else {
            while (propertyModel.getRowCount() > 0) {
                propertyModel.removeRow(0);
            }
        }
        return propertyModel;
    }

    /**
     * Both steps run for every key: id, type, x and y are handled by applyEventValue, then the
     * same key goes to the wrapper's applyBehaviorRow.
     */
    public void setPropertyValue(Object key, Object value) {
        applyEventValue(key, value);
        this.newWrapper().applyBehaviorRow(key, value);
    }

    @Override
    public DefaultTableModel getReferenceIds() {
        if (eventModel == null) {
            eventModel = new DefaultTableModel();
            eventModel.addColumn("名称");
            eventModel.addColumn("值");
        } else {
            while (eventModel.getRowCount() > 0) {
                eventModel.removeRow(0);
            }
        }
        return eventModel;
    }

    /**
     * Name and item code are applied by applyDataValue, then the same key goes to the wrapper's
     * applyTextRow.
     */
    public void setEventValue(Object key, Object value) {
        applyDataValue(key,value);
        this.newWrapper().applyTextRow(key, value);
    }

    @Override
    public DefaultTableModel getStyleModel() {
        if (dataModel == null) {
            dataModel = new DefaultTableModel();
            dataModel.addColumn("名称");
            dataModel.addColumn("值");
        } else {
            while (dataModel.getRowCount() > 0) {
                dataModel.removeRow(0);
            }
        }
        return dataModel;
    }

    /**
     * applyFormatValue is an empty hook in this class, so here only the formatter's setAttribute
     * has an effect.
     */
    public void setFormatValue(Object key, Object value) {
            applyFormatValue(key, value);
        this.newFormatter().setAttribute(key, value);
    }

    @Override
    public DefaultTableModel getFooterModel() {

        if (styleModel == null) {
            styleModel = new DefaultTableModel();
            styleModel.addColumn("样式(Html)");
            styleModel.addColumn("值");
        } else {
            while (styleModel.getRowCount() > 0) {
                styleModel.removeRow(0);
            }
        }
        return styleModel;
    }

    /**
     * Width and height are handled by applyValue, then the key is also passed to the wrapper's
     * applyStyleRow.
     */
    public void setStyleValue(Object key, Object value) {
        applyValue(key,value);
        this.newWrapper().applyStyleRow(key, value);
    }

    /**
     * Needs a page. Float.valueOf turns "12.5" into 12.5; non-numeric text throws
     * NumberFormatException before the command reaches the controller. Each edit gets its own
     * layout command.
     */
    public void applyValue(Object key, Object value) {
        if (widthKey.equals(key)) {
            ElementLayoutCommand commd = new ElementLayoutCommand(this.getPage());
            this.setWidthTracked(Float.valueOf(value.toString()), commd);
            this.getPage().getController().addCommand(commd);
        } else if (heightKey.equals(key)) {
            ElementLayoutCommand commd = new ElementLayoutCommand(this.getPage());
            this.setHeightTracked(Float.valueOf(value.toString()), commd);
            this.getPage().getController().addCommand(commd);
        }
    }

    /**
     * Values become strings by concatenation, so width 100 shows as "100.0", which applyValue
     * parses back.
     */
    public void addDataRows(DefaultTableModel model) {
        model.addRow(new Object[]{widthKey, this.getWidth() + ""});
        model.addRow(new Object[]{heightKey, this.getHeight() + ""});
    }

    public String getDataHint(String key) {
        String Hint = null;

        if (widthKey.equals(key)) {

            Hint = widthHint;
        } else if (heightKey.equals(key)) {
            Hint = heightHint;
        }
        else{
          Hint =this.newWrapper().getStyleHint(key);
        }
        return Hint;
    }

    /**
     * Id and type are read-only here, matching applyEventValue, which ignores edits to them.
     */
    public boolean isEditable(String key) {
        if (ControlBase.idKey.equals(key)) {
            return false;
        } else if (ControlBase.typeKey.equals(key)) {
            return false;
        }
        return true;
    }

    protected void addBaseRows(DefaultTableModel model) {
        model.addRow(new Object[]{ControlBase.idKey, this.getId()});
        model.addRow(new Object[]{ControlBase.typeKey, ValueCodec.formatLayoutName(this.getCellCount())});
        model.addRow(new Object[]{ControlBase.xKey, this.getX() + ""});
        model.addRow(new Object[]{ControlBase.yKey, this.getY() + ""});
    }

    /**
     * Id and type edits have no effect. x and y parse the text as a float and move the control
     * inside a layout command pushed to the page controller, so a page is required.
     */
    protected void applyEventValue(Object key, Object value) {
        if (ControlBase.idKey.equals(key)) {

        } else if (ControlBase.typeKey.equals(key)) {

        } else if (xKey.equals(key)) {
            ElementLayoutCommand command = new ElementLayoutCommand(this.getPage());
            this.setXTracked(Float.valueOf(value.toString()), command);
            this.getPage().getController().addCommand(command);
        } else if (yKey.equals(key)) {
            ElementLayoutCommand commd = new ElementLayoutCommand(this.getPage());
            this.setYTracked(Float.valueOf(value.toString()), commd);
            this.getPage().getController().addCommand(commd);
        }
    }

    public String getPropertyHint(String key) {
        String Hint = null;
        if (idKey.equals(key)) {
            Hint = idHint;
        } else if (typeKey.equals(key)) {
            Hint = typeHint;
        } else if (xKey.equals(key)) {
            Hint = xHint;
        } else if (yKey.equals(key)) {
            Hint = yHint;
        }
        else {
            Hint = this.newWrapper().getBehaviorHint(key);
        }

        return Hint;
    }

    /**
     * The item code row holds the ColumnItem itself, or an empty string when none is set.
     */
    protected void addNameRows(DefaultTableModel model) {
        model.addRow(new Object[]{nameKey, this.getDisplayName()});
        if (this.getItemCode() != null) {
            model.addRow(new Object[]{itemCodeKey, this.getItemCode()});
        } else {
            model.addRow(new Object[]{itemCodeKey, ""});
        }
    }

    /**
     * A null name throws, because toString is called on it. A null item code clears it; any other
     * value must be a ColumnItem. A new ColumnItem copies its key, group and label. Its detail
     * becomes the page's table schema for the source's type name, fetched or created by
     * getOrCreateTable, and that schema's remark is overwritten with the source's remark.
     */
    protected void applyDataValue(Object key, Object value) {
        if (nameKey.equals(key)) {
            this.setDisplayName(value.toString());

        } else if (itemCodeKey.equals(key)) {
            if (value == null) {
                this.setItemCode((ColumnItem) null);

            } else {

                ColumnItem column = (ColumnItem) value;
                ColumnItem tmpItem = new ColumnItem();
                tmpItem.setKey(column.getKey());
                tmpItem.setGroup(column.getGroup());
                tmpItem.setLabel(column.getLabel());
                String typeName = column.getDetail().getTypeName();
                TableSchema schema = this.getPage().getOrCreateTable(typeName);
                schema.setRemark(column.getDetail().getRemark());
                tmpItem.setDetail(schema);
                this.setItemCode(tmpItem);
            }
        }
    }

    public String getEventHint(String key) {
        String Hint = null;
       if (nameKey.equals(key)) {
            Hint = nameHint;
        } else if (itemCodeKey.equals(key)) {
            Hint = itemCodeHint;
        } else {
            Hint = this.newWrapper().getTextHint(key);
        }

        return Hint;
    }

   
    /**
     * No-op hook; ItemControl calls it before adding the formatter rows.
     */
    protected void addEmptyRows(DefaultTableModel model) {
    }

    protected void applyFormatValue(Object key, Object value) {
    }

    public String getStyleHint(String key) {
        String Hint = null;
        Hint=this.newFormatter().getDescription(key);
       
        return Hint;
    }

    /**
     * Takes the given control out: removeChild and the page's removeElementTracked both record
     * into one layout command, which is then pushed to the page controller.
     */
    public void addChild(ControlBase control) {
        ElementLayoutCommand commd = new ElementLayoutCommand(this.getPage());
        this.removeChild(control, commd);
        this.getPage().removeElementTracked(control,commd);
        this.getPage().getController().addCommand(commd);
    }

    /**
     * The container assigns a unique id before the display name is copied from it, and
     * onChildAdded runs before insert; both record into the same command. A GraphShape whose graph
     * object has no display name is also registered with the page. Needs both a container and a
     * page.
     */
    public void insertChild(int index, ControlBase para) {
        ElementLayoutCommand commd = new ElementLayoutCommand(this.getPage());
        DocumentControl document = this.getContainer();
        document.assignUniqueId(para);

        para.setDisplayName(para.getId());

        this.onChildAdded(para, commd);
        this.insert(index, para, commd);
        if(para instanceof GraphShape){
            GraphShape graph=(GraphShape)para;
            if(graph.getGraphObject().getDisplayName()==null){
                this.getPage().registerGraphic(graph.getGraphObject());
            }
        }
        this.getPage().getController().addCommand(commd);
    }

    protected void onChildAdded(ControlBase para, UndoGroup commd) {
    }

    /**
     * Walks up the parents. Returns null when detached and the FormDocument once reached; any
     * other parent must be a ControlBase, or the cast fails.
     */
    public FormDocument getPage() {
    	if(getParent() == null){
    		return null;
    	}
    	if(getParent() instanceof FormDocument){
    		return (FormDocument)getParent();
    	}
        return ((ControlBase)getParent()).getPage();
    }

    /**
     * This control if it is a DocumentControl, otherwise the nearest DocumentControl ancestor, or
     * null when the chain ends without one.
     */
    public DocumentControl getContainer() {
        if (this instanceof DocumentControl) {
            return (DocumentControl) this;
        }
        if(getParent() == null){
        	return null;
        }
        if (getParent() instanceof DocumentControl) {
            return (DocumentControl) getParent();
        }
        return ((ControlBase)getParent()).getContainer();
    }

    /**
     * 输出本控件及其子节点的层级描述
     */
    @Override
    public String formatPageNumber(int level) {
        // Indents four spaces per level and recurses with level + 1. An ItemControl 100 wide and
        // 20 high with no children at level 1 gives "    ItemControl[100.0,20.0],子节点:0\r\n". Every
        // child must be a ControlBase.
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < level; i++) {
            buff.append("    ");
        }
        buff.append(this.getClass().getSimpleName() + "[" + this.getWidth() + "," + this.getHeight() + "]" + ",子节点:" + this.getChildCount() + "\r\n");
        for (int i = 0; i < this.getChildCount(); i++) {
        	ControlBase control=(ControlBase)this.getChild(i);
            buff.append(control.formatPageNumber(level+1));
        }
        return buff.toString();
    }

    /**
     * 是否可见
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置可见标志
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public TextFormat newStyleWrapper() {
        TextFormat format = new TextFormat(this.getAttributes());
        format.setListener(this);
        return format;
    }

    public WidgetProperties newWrapperCopy(){
    WidgetProperties property=new WidgetProperties(this.getAttributes());
        property.setListener(this);
        return property;
   
    }

    @Override
    public UofDocument getDocument() {
        // Null when the control is not on a page.
        return this.getPage();
    }


    /**
     * Puts the given control where this one stands, recording the move in the undo group.
     */
    public void attachTo(ControlBase control, UndoGroup undo) {
        // With a non-null group this records two ShapeBoundsActions, one per coordinate; width and
        // height are left unchanged.
        control.setXTracked(this.getX(), undo);
        control.setYTracked(this.getY(), undo);
    }

    /**
     * Merges the attributes into this control's own, recording the change in the undo group.
     */
    public void attachTo(DomNode attrs, UndoGroup undo) {
        addAttributes(attrs, undo);
    }

    /**
     * Removes the attributes that hold the given values, recording the change in the undo group.
     */
    public void detachFrom(DomNode attrs, UndoGroup undo) {
        // The undo command is built before the attributes change and is recorded only when undo is
        // non-null.
        AttributeUndoCommand c = new AttributeUndoCommand(this);
        getAttributes().insertBefore(attrs);
        if (undo != null) {
            undo.addCommand(c);
        }
    }
}
