/*
 * Represents a graph block in the document: a control that holds a ShapeBase graph object and an
 * integer graph type, and reaches line settings through a LineProperties view over the control's
 * own attributes. Each property panel is a pair of calls. A model getter appends the superclass
 * rows, then this class's rows, then the matching LineProperties rows, and the matching setter
 * sends each edited key first to this class's handler and then to LineProperties. getDataModel
 * pairs with setPropertyValue, getReferenceIds with setEventValue and getFooterModel with
 * setStyleValue. Resizing makes the graph object visible, and copyGraphShape gives the copy its
 * own graph object through copy().
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.shape2.ShapeBase;

import javax.swing.table.DefaultTableModel;

/**
 * 图形节点
 */
public class GraphShape extends ControlBase {
	/**
	 * Null until setGraphObject is called; addBaseRows and the graph reference branch of
	 * applyEventValue read it, so a graph object must be set before those panels are built or
	 * edited.
	 */
	private ShapeBase graphObject = null;
	/**
	 * Starts at 13; it is shown in the table through ValueCodec.formatSpanName and read back
	 * through ValueCodec.parseSpanCode.
	 */
	private int graphType = 13;
	
	/** 图形类型 */
	public static final String GRAPH_TYPE_ID = "图像类型";
	/** 描述文档 */
	public static final String GRAPH_TYPE_DESCRIPTION = "GraphType：图像类型";
	/** 图形引用	*/
	public static final String GRAPH_OBJ_ID = "图形引用";
	/** 描述文档 */
	public static final String GRAPH_OBJ_DESCRIPTION = "GraphObj：图形引用";

	public GraphShape() {
		super();
	}

	public ShapeBase getGraphObject() {
		return graphObject;
	}
	/** 设置图形块高度时把图形块设成可见
     * @param height        高度
     */
    @Override
    public void setHeight(float height) {
        // The superclass stores the size first, and only then is an attached graph object made
        // visible; with no graph object the call only resizes.
        super.setHeight(height);
        if (graphObject != null)
            graphObject.setVisible(true);
    }
    /** 设置图形块宽度时把图形块设成可见
     * @param width        宽度
     */
    @Override
    public void setWidth(float width) {
        // Same rule as setHeight, so a change to either dimension reveals the graph object.
        super.setWidth(width);
        if (graphObject != null)
            graphObject.setVisible(true);
    }
	public void setGraphObject(ShapeBase shape) {
		this.graphObject = shape;
	}
	
	public int getGraphType() {
		return graphType;
	}
	
	public void setGraphType(int graphType) {
		this.graphType = graphType;
	}
	/** 属性：
	 * 线条属性
	 */
	public LineProperties getLineProperties() {
		// Every call builds a new wrapper over the same attribute node, so line width and style
		// live in the control's attributes and not in the returned object; this control is its
		// listener.
		LineProperties properties = new LineProperties(super.getAttributes());
		properties.setListener(this);
		return properties;
	}
	/**
     * 获取小对象的项目个数
     * @return int  返回项目个数
     */
    @Override
    public int getCellCount() {
        // Fixed item count of 28 reported for this control.
        return 28;
    }
	
	/**
     * 获取属性模型
     * @return 返回模型
     */
    @Override
    public DefaultTableModel getDataModel() {
        // Rows come in a fixed order: superclass rows, then graph type and graph reference from
        // addBaseRows, then the LineProperties behavior rows with line width and line style.
        DefaultTableModel model = super.getDataModel();
        addBaseRows(model);
        getLineProperties().addBehaviorRows(model);
        return model;
    }
    
	/**
	 * 属性设置<br>
     * @param key  属性名
     * @param value  属性值
     */
    @Override
    public void setPropertyValue(Object key, Object value) {
        // The same key is offered to both handlers in turn; for example the graph type key is
        // applied here, and LineProperties.applyBehaviorRow does not match it among its own keys
        // and passes it on to its superclass.
        applyEventValue(key, value);
        getLineProperties().applyBehaviorRow(key, value);
    }
	
	/**
     * 获得文档设计面板的样式扩展项属性模型，这个模型第一列为属性名称，第二列至后为属性值<br>
     * @return DefaultTableModel 模型
     */
    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel model = super.getStyleModel();

        // Superclass rows, empty rows, then event rows from a new formatter; LineProperties adds
        // no rows to this panel.
        addEmptyRows(model);
        newFormatter().addEventRows(model);
        return model;
    }
    
    /**
     * 属性模型(样式)<br>
     * @return 返回Model对象
     */
    @Override
    public DefaultTableModel getReferenceIds() {
        DefaultTableModel model = super.getReferenceIds();
        addNameRows(model);
        getLineProperties().addTextRows(model);
        return model;
    }
	
	/**
	 * 属性设置<br>
     * 
     * @param key  属性名
     * @param value  属性值
     */
    @Override
    public void setEventValue(Object key, Object value) {
        // Mirrors getReferenceIds: data-value handling runs first, then the LineProperties text
        // rows.
        applyDataValue(key, value);
        getLineProperties().applyTextRow(key, value);
    }
	
	/**
     * 应用“编辑”面板（设计态）的属性值的更改
     * @param name  属性名
     * @param newValue 属性值
     */
    @Override
    protected void applyEventValue(Object name, Object newValue){
    	Object key = name;
    	Object value = newValue;
        // Only the graph type and graph reference keys are handled here, and any other key goes to
        // the superclass; values are read through toString, so any cell type works if its text
        // parses.
        if(GRAPH_TYPE_ID.equals(key))
        	setGraphType(ValueCodec.parseSpanCode(value.toString()));
        else if(GRAPH_OBJ_ID.equals(key))
        	getGraphObject().setReference(value.toString());
        else
        	super.applyEventValue(key, value);
    }
    /**
     * 内部方法，增加基础属性值<br>
     * @param model 添加的模型
     */
    @Override
    protected void addBaseRows(DefaultTableModel model) {
        super.addBaseRows(model);
        model.addRow(new Object[] {GRAPH_TYPE_ID,
                ValueCodec.formatSpanName(getGraphType())});
        model.addRow(new Object[] {GRAPH_OBJ_ID,
                getGraphObject().getReference()});
    }
	
	/**
	 * 获取属性说明
	 * @param key 属性名
	 * @return 属性说明
	 */
	@Override
	public String getPropertyHint(String key) {
		String retMao = null;
		// Lookup order is this class's two keys, then LineProperties behavior hints, then the
		// superclass; the first non-null result wins.
		if (GRAPH_TYPE_ID.equals(key))
			retMao = GRAPH_TYPE_DESCRIPTION;
		else if (GRAPH_OBJ_ID.equals(key))
			retMao = GRAPH_OBJ_DESCRIPTION;
		
		if (retMao==null)
	    	retMao = getLineProperties().getBehaviorHint(key);
	    if (retMao==null)
	    	retMao = super.getPropertyHint(key);
	    return retMao;
	}

	/**
	 * 事件属性注释说明<br>
     * @param key    属性名
     * @return String 返回事件注释
     */
	@Override
	public String getEventHint(String key) {
	    String msg = null;
	    msg = getLineProperties().getTextHint(key);
	    if (msg == null)
	        msg = super.getEventHint(key);
	    return msg;
	}
	
	/**
	 * 判断指定的属性是否可编辑
	 * @param method 属性名
	 * @return True:可编辑，false:不可编辑<br> 
	 */
	@Override
	public boolean isEditable( String method ) {
		// LineProperties can veto editing; only a key it allows reaches the superclass check.
		if (!getLineProperties().isAllowed(method))
	    	return false;
		return super.isEditable(method);
	}
	
	public GraphShape copyGraphShape() {
		// Width and height are set before the graph object, so the overridden size setters find a
		// null graph object on the copy and leave its visibility alone; a null graph object stays
		// null.
		GraphShape shape = new GraphShape();
		shape.setId( getId() );
		shape.setDisplayName( getDisplayName() );
		shape.setX( getX() );
		shape.setY( getY() );
		shape.setWidth( getWidth() );
		shape.setHeight( getHeight() );
		shape.setItemCode( getItemCode() );
		shape.setGraphObject(getGraphObject() == null ? null : getGraphObject().copy());
		shape.setGraphType(getGraphType());
		// Attributes are copied last, from the first child of this control's attribute node.
		shape.setAttributes(getAttributes().getFirstChild(), null);
		return shape;
	}
	@Override
	public ControlBase copyControl() {
		return copyGraphShape();
	}
	/**
	 * 获取底部属性对应的模型
	 * @return 返回底部属性对应的模型
	 */
    @Override
    public DefaultTableModel getFooterModel() {
        // Footer rows are superclass rows, data rows, then LineProperties style rows;
        // setStyleValue applies edits in the same two stages.
        DefaultTableModel model = super.getFooterModel();
        addDataRows(model);
        getLineProperties().addStyleRows(model);
        return model;
    }
    /**
	 * 设置图形块的属性
	 * @param key 属性名
	 * @param value 属性值
	 */
    @Override
    public void setStyleValue(Object key, Object value) {
        applyValue(key, value);
        getLineProperties().applyStyleRow(key, value);
    }
}
