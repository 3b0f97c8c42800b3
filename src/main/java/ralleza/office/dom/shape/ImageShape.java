/*
 * An image control that draws its embedded image within its bounds, or a fixed placeholder figure
 * when no image path is set. Picture settings come from a PictureProperties view built fresh over
 * the control's attributes. Each property panel pairs a model getter, which appends superclass
 * rows and then PictureProperties rows, with a setter that passes each edited key first to this
 * class and then to PictureProperties. Copies share the same EmbeddedImage object.
 */
package ralleza.office.dom.shape;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.swing.table.DefaultTableModel;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.EmbeddedImage;

/** 图像
 */
public class ImageShape extends ControlBase{
	
	//图形属性
	private EmbeddedImage imageSource;
    
    /** 获取imageSource中的图片
     * @return image
     */
    public RenderedImage getRenderedImage() {
        // Returns null when no source is attached, so paint and other callers must handle a null
        // image.
        if (imageSource == null)
            return null;
        return imageSource.getImage();
    }
    /** 设置imageSource
     * @param imageSource
     */
    public void setImageSource(EmbeddedImage imageSource) {
        this.imageSource = imageSource;
    }
    /** 得到imageSource
     * @return imageSource
     */
    public EmbeddedImage getImageSource() {
        return imageSource;
    }

	/** 构造函数
	 */
	public ImageShape(){
		super();
	}
	
	/** 图形属性
     * @return properties
     */
	public PictureProperties getProperties() {
		// A new PictureProperties over the same attributes is made on each call; values persist in
		// the attribute node, not in the returned object.
		PictureProperties properties = new PictureProperties(super.getAttributes());
		properties.setListener(this);
		return properties;
	}
	
	/** 获取小对象的项目个数
     * @return 10
     */
    @Override
    public int getCellCount() {
        // Fixed item count of 10 for this control.
        return 10;
    }
	
	/** 绘制
	 * @param g        画图对象
     */
	@Override
	public void paint(AbstractGraphics g){
		// Placeholder or real image is chosen from the image path in PictureProperties, not from
		// whether imageSource is set; a set path with no source draws nothing.
		String src = getProperties().getImagePath();
		if (src==null || src.length()==0){
			g.setStrokeStyle(SpreadsheetColor.WHITE);
			g.setFillStyle(SpreadsheetColor.BLACK);
			SpreadsheetColor i1 = g.getStrokeStyle();
			SpreadsheetColor i2 = g.getFillStyle();
			// The placeholder is clipped to the control's width and height from the origin, then
			// to the 20 by 25 box at (10, 10) around the oval, so the red rectangles starting at
			// (15, 15) are cut at that box's edges.
			g.clipRect(0.0, 0.0, getBounds().getWidth(), getBounds().getHeight());
			{//绘制未加载的图片
				g.setStrokeStyle(SpreadsheetColor.WHITE);
				g.setFillStyle(SpreadsheetColor.GRAY);
				g.drawOval(10.0, 10.0, 20.0, 25.0);
				g.clipRect(10.0, 10.0, 20.0, 25.0);
				{
					g.setFillStyle(SpreadsheetColor.RED);
					g.fillRect(15.0, 15.0, 25.0, 30.0);
					g.fillRect(25.0, 15.0, 15.0, 30.0);
				}
			}
			// Stroke and fill go back to the colors read into i1 and i2 once the placeholder is
			// drawn.
			g.setStrokeStyle(i1);
			g.setFillStyle(i2);
		}else{
			RenderedImage img = getRenderedImage();
			// Only a BufferedImage is drawn, so a null image or another RenderedImage leaves the
			// area blank; bounds are truncated to int, so bounds of 120.7 by 80.2 pass 120 and 80.
			if (img instanceof BufferedImage){
				g.drawImage((BufferedImage)img, 0, 0, img.getWidth(), img.getHeight(),
					0, 0, (int)getBounds().getWidth(), (int)getBounds().getHeight());
			}
		}
	}
	
	/** 获取属性模型
     * @return DefaultTableModel 
     */
    @Override
    public DefaultTableModel getDataModel() {
        // Row order is superclass rows, base rows, then PictureProperties behavior rows.
        DefaultTableModel model = super.getDataModel();
        addBaseRows(model);
        getProperties().addBehaviorRows(model);
        return model;
    }
    
    /** 属性设置
     * @param key  属性名
     * @param value  属性值
     */
    @Override
    public void setPropertyValue(Object key, Object value) {
        // applyEventValue here only defers to the superclass; the key then also goes to
        // PictureProperties.
        applyEventValue(key, value);
        getProperties().applyBehaviorRow(key, value);
    }

    /** 获得文档设计面板的样式扩展项属性模型，这个模型第一列为属性名称，第二列至后为属性值
     * @return DefaultTableModel
     */
    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel model = super.getStyleModel();

        addEmptyRows(model);
        newFormatter().addEventRows(model);
        return model;
    }

    /** 属性模型(样式)
     * @return DefaultTableModel
     */
    @Override
    public DefaultTableModel getReferenceIds() {
        // Superclass reference rows, name rows, then PictureProperties text rows; setEventValue
        // applies edits in the same order.
        DefaultTableModel model = super.getReferenceIds();
        addNameRows(model);
        getProperties().addTextRows(model);
        return model;
    }
    
    /** 属性设置
     * @param key  属性名
     * @param value  属性值
     */
    @Override
    public void setEventValue(Object key, Object value) {
        // Data-value handling runs first, then the PictureProperties text rows.
        applyDataValue(key, value);
        getProperties().applyTextRow(key, value);
    }
    /** 应用属性值的更改
     * @param key 属性类型
     * @param value 属性
     */
    @Override
    protected void applyEventValue(Object key, Object value) {
    	super.applyEventValue(key, value);
    }
    
    /** 内部方法，增加基础属性值
     * @param model 设置的模型
     */
    @Override
    protected void addBaseRows(DefaultTableModel model) {
        super.addBaseRows(model);
    }
    
    /**
     * 获取属性说明
     * @param key 属性名
     * @return 属性说明
     */
    @Override
    public String getPropertyHint(String key) {
        // PictureProperties hints are checked before the superclass; the first non-null result
        // wins.
        String retMao = getProperties().getBehaviorHint(key);
        if (retMao==null)
            retMao = super.getPropertyHint(key);
        return retMao;
    }

    /** 事件属性注释说明
     * @param key    属性名
     * @return 返回事件注释说明
     */
    @Override
    public String getEventHint(String key) {
        String msg = null;
        msg = getProperties().getTextHint(key);
        if (msg == null)
            msg = super.getEventHint(key);
        return msg;
    }

    /**
     * 判断指定的属性是否可编辑
     * @param key 属性名
     * @return True:可编辑，false:不可编辑
     */
    @Override
    public boolean isEditable( String key ) {
        // PictureProperties can veto editing; only keys it allows reach the superclass check.
        if (!getProperties().isAllowed(key))
            return false;
        return super.isEditable(key);
    }
    
    public ImageShape copyImageShape(){
    	// Copies id, name, position, size and item code, then the image source, then attributes
    	// from the first child of this control's attribute node.
    	ImageShape shape = new ImageShape();
		shape.setId(getId());
		shape.setDisplayName(getDisplayName());
		shape.setX(getX());
		shape.setY(getY());
		shape.setWidth( getWidth() );
		shape.setHeight( getHeight() );
		shape.setItemCode( getItemCode() );
		shape.setImageSource(getImageSource());//应用浅复制，这样使得图片不会被复制
		shape.setAttributes(getAttributes().getFirstChild(), null);
		return shape;
    }
    @Override
    public ControlBase copyControl(){
    	return copyImageShape();
    }
    /** 获取底部属性对应的模型
     * @return DefaultTableModel
     */
    @Override
    public DefaultTableModel getFooterModel() {
        // Superclass footer rows, data rows, then PictureProperties style rows; setStyleValue
        // applies edits in the same two stages.
        DefaultTableModel model = super.getFooterModel();
        addDataRows(model);
        getProperties().addStyleRows(model);
        return model;
    }
    /**
     * 设置图形块的属性
     * @param key 属性名
     * @param value 属性值
     */
    @Override
    public void setStyleValue( Object key, Object value ){
        applyValue(key, value);
        getProperties().applyStyleRow(key, value);
    }
}
