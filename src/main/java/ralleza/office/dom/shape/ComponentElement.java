/*
 * Models a component control that keeps four values of its own in fields (a custom attribute map,
 * component ID, HTML tag name and URI) and hands its other properties to wrappers. Each table
 * builder and setter works in two steps. First this control adds its own rows or applies the key.
 * Then a freshly built wrapper (ComponentProps, or newStyleWrapper for styles) gets the same table
 * or key, so both sides see every edit. A new wrapper is made on every call, so nothing held in
 * the wrapper itself outlasts a call.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;

import java.util.Enumeration;

import javax.swing.table.DefaultTableModel;

public class ComponentElement extends ControlBase {
	/**
	 * Stays null until setCustomAttribute or applyDataValue supplies a map, so every reader checks
	 * for null.
	 */
	private DomNode customAttributes = null;
	private String componentId = "";
	private String htmlTagName = "";
	private String uri = "";
	public static final String CUSTOM_ATTR_KEY = "自定义属性";
	public static final String CUSTOM_ATTR_DESCRIPTION = "CustomAttr:组件的自定义属性，默认取之于组件定义文件，修改定义文件可扩展自定义属性";
	public static final String HTML_TAG_NAME_KEY = "HTML标签名";
	public static final String HTML_TAG_NAME_DESCRIPTION = "HtmlTaglib:组件解释为HTML时的自定义标签名，不可修改。";
	public static final String URI_KEY = "组件URI";
	public static final String URI_DESCRIPTION = "Uri:组件URI，标识该标签使用哪个URI解释标签，不可修改。";
	public static final String COMPONENT_ID_KEY = "组件标识";
	public static final String COMPONENT_ID_DESCRIPTION = "BiaoShi:组件类型标识，标识该标签属于何种组件，用于指示标签的解释方式，不可修改。";

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getComponentId() {
		return componentId;
	}

	public String getHtmlTagName() {
		return htmlTagName;
	}

	public void setHtmlTagName(String htmlTagName) {
		this.htmlTagName = htmlTagName;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getHtmlTagPrefix() {
		// Returns the text before the first colon, so "x:button" gives "x". A name without a
		// colon, including the empty default, makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		return htmlTagName.substring(0, htmlTagName.indexOf(":"));
	}

	public ComponentProps createPropertyModel() {
		ComponentProps model = new ComponentProps(super.getAttributes());
		model.setListener(this);
		return model;
	}

	@Override
	public int getCellCount() {
		return 20;
	}

	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel table = super.getDataModel();
		addBaseRows(table);
		createPropertyModel().addBehaviorRows(table);
		return table;
	}

	@Override
	public void setPropertyValue(Object name, Object value) {
		applyEventValue(name, value);
		createPropertyModel().applyBehaviorRow(name, value);
	}

	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel modelStyle = super.getStyleModel();
		addEmptyRows(modelStyle);
		newStyleWrapper().addStyleRows(modelStyle);
		return modelStyle;
	}

	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel table = super.getReferenceIds();
		addNameRows(table);
		createPropertyModel().addTextRows(table);
		return table;
	}

	@Override
	public void setEventValue(Object textKey, Object value) {
		applyDataValue(textKey, value);
		createPropertyModel().applyTextRow(textKey, value);
	}

	public DomNode getCustomAttributes() {
		return customAttributes;
	}

	public void setCustomAttribute(String attribute, String value) {
		// The map is created on first use, so the first attribute set on a fresh control allocates
		// it.
		if (customAttributes == null) {
			customAttributes = new AttributeMap();
		}
		customAttributes.set(attribute, value);
	}

	/**
	 * Starts with "page?" when the wrapper has a link page, then appends key=value pairs joined by
	 * "&". For example, link "a.jsp" with attributes x=1 and y=2 gives "a.jsp?x=1&y=2", and
	 * without a link page the result is "x=1&y=2". Each child's string form serves as the key
	 * looked up in the same node.
	 */
	public String buildQueryString() {
		StringBuffer value = new StringBuffer();
		if (createPropertyModel().getLinkPage() != null) {
			value.append(createPropertyModel().getLinkPage() + "?");
		}
		if (getCustomAttributes() != null) {
			DomNode nodes = getCustomAttributes();
			Enumeration i = nodes.children();
			while (i.hasMoreElements()) {
				String key = i.nextElement().toString();
				String val = nodes.get(key).toString();
				value.append(key + "=" + val);
				if (i.hasMoreElements()) {
					value.append("&");
				}
			}
		}
		return value.toString();
	}

	@Override
	public boolean isEditable(String key) {
		// A key the wrapper does not allow is never editable, and the component ID stays fixed
		// even when the wrapper allows it; all other keys defer to the superclass.
		if (!createPropertyModel().isAllowed(key)) {
			return false;
		}
		if (COMPONENT_ID_KEY.equals(key)) {
			return false;
		}
		return super.isEditable(key);
	}

	@Override
	public String getPropertyHint(String key) {
		String hint = null;
		hint = createPropertyModel().getBehaviorHint(key);
		if (hint == null) {
			hint = super.getPropertyHint(key);
		}
		return hint;
	}

	@Override
	protected void addNameRows(DefaultTableModel table) {
		super.addNameRows(table);
		if (getCustomAttributes() != null) {
			// The row holds the map object itself when one exists, and an empty string otherwise.
			table.addRow(new Object[] { CUSTOM_ATTR_KEY, getCustomAttributes() });
		} else {
			table.addRow(new Object[] { CUSTOM_ATTR_KEY, "" });
		}
		table.addRow(new Object[] { COMPONENT_ID_KEY, getComponentId() });
		table.addRow(new Object[] { HTML_TAG_NAME_KEY, getHtmlTagName() });
		table.addRow(new Object[] { URI_KEY, getUri() });
	}

	@Override
	protected void applyDataValue(Object key, Object value) {
		super.applyDataValue(key, value);
		// Replaces the map only with a DomNode that has at least one entry. An empty node or a
		// plain string, such as the "" shown for a missing map, leaves the current map in place.
		// The node is kept by reference.
		if (CUSTOM_ATTR_KEY.equals(key) && value instanceof DomNode) {
			DomNode att = (DomNode) value;
			if (att.size() > 0) {
				customAttributes = att;
			}
		}
		// The three string keys store value.toString(), so a null value throws
		// NullPointerException.
		if (COMPONENT_ID_KEY.equals(key)) {
			setComponentId(value.toString());
		}
		if (HTML_TAG_NAME_KEY.equals(key)) {
			setHtmlTagName(value.toString());
		}
		if (URI_KEY.equals(key)) {
			setUri(value.toString());
		}
	}

	@Override
	public String getEventHint(String key) {
		String result = null;
		if (CUSTOM_ATTR_KEY.equals(key)) {
			result = CUSTOM_ATTR_DESCRIPTION;
		} else if (COMPONENT_ID_KEY.equals(key)) {
			result = COMPONENT_ID_DESCRIPTION;
		} else if (HTML_TAG_NAME_KEY.equals(key)) {
			result = HTML_TAG_NAME_DESCRIPTION;
		}
		// The URI key has no description branch above, so its hint comes from the wrapper or the
		// superclass.
		if (result == null) {
			result = createPropertyModel().getTextHint(key);
		}
		if (result == null) {
			result = super.getEventHint(key);
		}
		return result;
	}

	public ComponentElement copyComponent() {
		ComponentElement copy = new ComponentElement();
		copy.setId(getId());
		copy.setDisplayName(getDisplayName());
		copy.setX(getX());
		copy.setY(getY());
		copy.setWidth(getWidth());
		copy.setHeight(getHeight());
		copy.setVisible(isVisible());
		copy.componentId = componentId;
		copy.htmlTagName = htmlTagName;
		copy.uri = uri;
		// Only the first child of the source map is appended to the copy's new map.
		if (customAttributes != null) {
			copy.customAttributes = new AttributeMap();
			copy.customAttributes.appendChild(customAttributes.getFirstChild());
		}
		copy.setAttributes(getAttributes().getFirstChild(), null);
		return copy;
	}

	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel modelFont = super.getFooterModel();
		addDataRows(modelFont);
		newStyleWrapper().addStyleRows(modelFont);
		return modelFont;
	}

	@Override
	public void setStyleValue(Object key, Object value) {
		applyValue(key, value);
		newStyleWrapper().applyStyleRow(key, value);
	}

	@Override
	public ControlBase copyControl() {
		return copyComponent();
	}
}
