package ralleza.office.dom.document;

import app.office.dom.DomNode;
import ralleza.office.dom.graphic.Appearance;
import ralleza.office.dom.shape.AppletAttr;
import ralleza.office.dom.shape.AppletControl;
import ralleza.office.dom.shape.AppletProperties;
import ralleza.office.dom.shape.ColumnItem;
import ralleza.office.dom.shape.ComboBoxProperties;
import ralleza.office.dom.shape.DateFieldControl;
import ralleza.office.dom.shape.FileUploadControl;
import ralleza.office.dom.shape.HyperlinkProperties;
import ralleza.office.dom.shape.IFrame;
import ralleza.office.dom.shape.LayoutProperties;
import ralleza.office.dom.shape.LineAlignProperties;
import ralleza.office.dom.shape.PictureProperties;
import ralleza.office.dom.shape.TextFormat;
import ralleza.office.dom.shape.WidgetProperties;

public abstract class AbstractUofElement extends AbstractUofNode {
	private Appearance appearance;
	private AppletAttr appletAttr;
	private AppletControl appletControl;
	private AppletProperties appletProperties;
	private Object attributeMap;
	private ComboBoxProperties comboBoxProperties;
	private Object commonProperties;
	private Object componentProperties;
	private float controlHeight;
	private int controlType;
	private float controlWidth;
	private float controlX;
	private DateFieldControl dateField;
	private ColumnItem domNode;
	private EmbeddedImage filePath;
	private FileUploadControl fileUpload;
	private AbstractUofNode fontManager;
	private IFrame frame;
	private float height4;
	private HyperlinkProperties hyperlinkProperties;
	private int itemType;
	private LayoutProperties layout;
	private LayoutProperties layoutProperties;
	private LineAlignProperties lineAlignProperties;
	private Object lineProperties;
	private ColumnItem model;
	private String name;
	private String name12;
	private DomNode node;
	private Object ownerDocument;
	private PictureProperties pictureProperties;
	private float shapeHeight;
	private float shapeWidth;
	private Object styleAttr;
	private Object styleAttributes;
	private Object styleProperties;
	private TextFormat textFormat;
	private Object textFormatCode;
	private Object type;
	private WidgetProperties widgetProperties;
	private float width4;
	private float x3;

	public void addColumn(ColumnItem arg0) {
		append((UofNode) arg0, null);
	}

	public Appearance getAppearance() {
		return appearance;
	}

	public AppletAttr getAppletAttr() {
		return appletAttr;
	}

	public AppletControl getAppletControl() {
		return appletControl;
	}

	public AppletProperties getAppletProperties() {
		return appletProperties;
	}

	public Object getAttributeMap() {
		return attributeMap;
	}

	public ComboBoxProperties getComboBoxProperties() {
		return comboBoxProperties;
	}

	public Object getCommonProperties() {
		return commonProperties;
	}

	public Object getComponentProperties() {
		return componentProperties;
	}

	public float getControlHeight() {
		return controlHeight;
	}

	public int getControlType() {
		return controlType;
	}

	public float getControlWidth() {
		return controlWidth;
	}

	public DateFieldControl getDateField() {
		return dateField;
	}

	public ColumnItem getDomNode() {
		return domNode;
	}

	public EmbeddedImage getFilePath() {
		return filePath;
	}

	public FileUploadControl getFileUpload() {
		return fileUpload;
	}

	public AbstractUofNode getFontManager() {
		return fontManager;
	}

	public IFrame getFrame() {
		return frame;
	}

	public float getHeight4() {
		return height4;
	}

	public HyperlinkProperties getHyperlinkProperties() {
		return hyperlinkProperties;
	}

	public int getItemType() {
		return itemType;
	}

	public LayoutProperties getLayout() {
		return layout;
	}

	public LayoutProperties getLayoutProperties() {
		return layoutProperties;
	}

	public LineAlignProperties getLineAlignProperties() {
		return lineAlignProperties;
	}

	public Object getLineProperties() {
		return lineProperties;
	}

	public ColumnItem getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public String getName12() {
		return name12;
	}

	public DomNode getNode() {
		return node;
	}

	public Object getOwnerDocument() {
		return ownerDocument;
	}

	public PictureProperties getPictureProperties() {
		return pictureProperties;
	}

	public float getShapeHeight() {
		return shapeHeight;
	}

	public float getShapeWidth() {
		return shapeWidth;
	}

	public Object getStyleAttr() {
		return styleAttr;
	}

	public Object getStyleAttributes() {
		return styleAttributes;
	}

	public Object getStyleProperties() {
		return styleProperties;
	}

	public TextFormat getTextFormat() {
		return textFormat;
	}

	public Object getTextFormatCode() {
		return textFormatCode;
	}

	public Object getType() {
		return type;
	}

	public WidgetProperties getWidgetProperties() {
		return widgetProperties;
	}

	public float getWidth4() {
		return width4;
	}

	public void setControlX(float arg0) {
		this.controlX = arg0;
	}

	public void setX3(float arg0) {
		this.x3 = arg0;
	}

}
