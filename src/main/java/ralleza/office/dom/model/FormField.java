package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.FontConfig;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.UofNode;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 表单域。
 * <p>
 * 表单域的刷新操作为{@link #refresh()}方法。
 */
public abstract class FormField extends AbstractResource implements Cloneable, ralleza.office.dom.document.Formula{
	protected static final Log LOG = LogFactory.getLog(Page.class);

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 矩形
	 */
	private IRectangle bounds = new RectangleF(0.0, 0.0, 0.0, 0.0);

	/**
	 * 文本样式
	 */
	private TextStyle state;

	/**
	 * 用户簿
	 */
	private DomNode data = null;
	/**
	 * 附加值
	 */
	private Object value = null;

	/**
	 * 该域的占位形状。
	 */
	private ShapeElement section = null;

	/**
	 * 公式
	 */
	private String formula;

	/**
	 * 标记该域已渲染数据
	 */
	private boolean updated;

	/**
	 * 占位权属形状。
	 */
	private static final GroupShape PLACEHOLDER = new GroupShape();

	/**
	 * 获得类型。
	 * @return int
	 */
	@Override
	public int getType(){return 20;}

	/**
	 * 获得x坐标。
	 * @return float
	 */
	public float getX(){return bounds.getX();}
	/**
	 * 获得y坐标。
	 * @return float
	 */
	public float getY(){return bounds.getY();}
	/**
	 * 设置x坐标。
	 * @param x float
	 */
	public void setX(float x){this.bounds.setX(x);}
	/**
	 * 设置y坐标。
	 * @param y float
	 */
	public void setY(float y){this.bounds.setY(y);}
	/**
	 * 获得宽度。
	 * @return float
	 */
	public float getWidth(){return this.bounds.getWidth();}
	/**
	 * 设置宽度。
	 * @param f float
	 */
	public void setWidth(float f){this.bounds.setWidth(f);}
	/**
	 * 获得高度。
	 * @return float
	 */
	public float getHeight(){return this.bounds.getHeight();}
	/**
	 * 设置高度。
	 * @param f float
	 */
	public void setHeight(float f){this.bounds.setHeight(f);}

	/**
	 * 设置矩形。
	 * @param rect 矩形
	 */
	public void setBounds(IRectangle rect) {
		// The values are copied into the existing rectangle, so getBounds keeps returning the same
		// object and later changes to rect do not move this field.
		bounds.setX(rect.getX());
		bounds.setY(rect.getY());
		bounds.setWidth(rect.getWidth());
		bounds.setHeight(rect.getHeight());
	}
	/**
	 * 读取矩形。
	 * @return IRectangle
	 */
	public IRectangle getBounds(){return this.bounds;}

	/**
	 * 获得值。
	 * @return Object
	 */
	public Object getValue(){return this.value;}
	/**
	 * 设置附加值。
	 * @param values Object
	 */
	public void setValue(Object values){this.value= values;}

	/**
	 * 获得名称。
	 * @return String 
	 */
	public String getName(){return name;}
	/**
	 * 设置名称。
	 * @param name 名称
	 */
	public void setName(String name){this.name = name;}
	
	/**
	 * 脏标志。数据渲染后更新为true。
	 * @param flag
	 */
	public void setUpdated(boolean flag) {
		this.updated = flag;
	}
	/**
	 * 判断是否脏。
	 * 当因某种原因，已渲染的数据属性值未改变，则不用再则新的属性值对数据先作渲染，直接可采用原值渲染。
	 * @return the updated
	 */
	public boolean isUpdated() {
		return updated;
	}
	/**
	 * @return the section
	 */
	public ShapeElement getSection() {
		return section;
	}
	/**
	 * @param section the section to set
	 */
	public void setSection(ShapeElement section) {
		this.section = section;
	}

	/**
	 * 获得公式。
	 * @return 公式
	 */
	public String getFormula() {
		return formula;
	}
	/**
	 * 设置公式。
	 * @param formula 公式
	 */
	public void setFormula(String formula) {
		this.formula = formula;
	}
	/**
	 * 获得用户簿。
	 * @return 用户簿
	 */
	public DomNode getData() {
		// Created on first read, so getData never returns null. getState builds its style on this
		// same store.
		if( data == null )
			data = new AttributeMap();
		return data;
	}
	/**
	 * 获得文本样式。
	 * @return TextStyle 文本样式
	 */
	public TextStyle getState(){
		// The style is created once, over getData, so it reads and writes the same attribute store
		// as the field's data.
		if( state == null )
			state = new TextStyle( getData() );
		return state;
	}
	/**
	 * 创建字体渲染器。
	 * @return FontInfo
	 */
	protected FontInfo createRenderer() {
		// Returns null when the style has no font. draw passes the result straight to setFontInfo.
		FontConfig font = getState().getFont();
		if( font == null )
			return null;
		float dpm = getState().getFontSize();
		float unitScale = 0;
		// The section must already be set. The font size is divided by the document's unit scale,
		// or by a fixed unit conversion when the section has no document.
		if( section.getDocument() != null )
			unitScale = section.getDocument().getUnitScale();
		else
			unitScale = Units.convert(5, 2);
		FontInfo ri = new FontInfo(font, dpm/unitScale );
		ri.setWeight(getState().getWeight());
		ri.setItalic(getState().isItalic());
		return ri;
	}
	/**
	 * 比例调整。
	 * @param ratio 缩放比例
	 */
	public void scale( double ratio ){
		// Position and size are scaled alike. For example, ratio 2 turns (10, 5, 30, 8) into (20,
		// 10, 60, 16).
		bounds.setX( (float) ( bounds.getX() * ratio ));
		bounds.setY( (float) ( bounds.getY() * ratio ));
		bounds.setWidth( (float) ( bounds.getWidth() * ratio ));
		bounds.setHeight( (float) ( bounds.getHeight() * ratio ));
	}
	/**
	 * 绘制表单域。
	 * @param g 图形对象
	 * @param clip 裁剪
	 * @param options 选项
	 */
	public void draw(AbstractGraphics g, IRectangle clip, RenderOptions options){
		
	}
	/**
	 * 恢复矢量图形。
	 * @param values 名字-值映射。无对应值时以占位形状替换该域的形状。
	 */
	public void restore( Map values ){
		// Values are looked up by field name. A non-null value is stored and applied through
		// refresh.
		Object value = values.get(getName());
		if( value != null ){
			this.value = value;
			refresh();
		}
		else {
			if( LOG.isTraceEnabled() );
			// 恢复为原先的状态
			ShapeElement shape = getSection();
			int index = shape.getIndex();
			UofNode parent = shape.getParent();
			parent.removeAt(index, null);
			parent.insert(index, new GroupShape(), null);
		}
	}
	/**
	 * 刷新文档的DOM。
	 */
	public abstract void refresh();

	/**
	 * @return the name
	 */
	@Override public String toString() {
		return getClass().getSimpleName() + " Field["+getName()+"]";
	}

	/**
	 * 复制表单域。
	 * @return FormField
	 */
	public FormField copy(){
		FormField res = (FormField)super.copy();
		// The copy starts not updated and without a section, so it refreshes again and must be
		// given its own shape. The data node is appended to a fresh store rather than shared as a
		// field.
		res.updated = false;
		res.name = this.name;
		res.value = this.value;
		res.data = null;
		res.section = null;
		res.bounds = new RectangleF(getX(), getY(), getWidth(), getHeight());
		if( data != null )
			res.getData().appendChild(data);
		return res;
	}

	public AbstractResource getFooterCount() {
		return copy();
	}
	@Override
	public Object clone(){ return copy();}

	// The field's ID in the form part (OFD Form/ID); the appearance refers to it.
	private String id;

	public String getId() { return id; }

	public void setId(String id) { this.id = id; }

	// The id the document's formula registry gives the field (fmla_N).
	private String objectId;

	public String getObjectId() { return objectId; }

	public void setObjectId(String objectId) { this.objectId = objectId; }
}
