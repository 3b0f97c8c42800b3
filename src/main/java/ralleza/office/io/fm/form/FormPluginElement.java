/*
 * Reads and writes a layout plug-in control. On its own start tag it creates a CellElement in the
 * parent panel when none was given. It then copies the toolbar, JAR list, main class and linked
 * flag into the state from createState. Every event also goes on to the base class for id, name
 * and events. On write, the base calls writeEnd back, which emits only the keys the state holds.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.AppletControl;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单:版式 元素与版式控件(CellElement)的读写：工具栏、JAR列表、调用主类和是否关联，
 * 同字处理元素的写法。
 */
public class FormPluginElement extends FormControlElement {
	public static final String ELEMENT_NAME = "表单:版式";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST = "属性";
	public static final String TOOLBAR = "表单:工具栏";
	public static final String JAR_LIST = "表单:JAR列表";
	public static final String MAIN_CLASS = "表单:调用主类";
	public static final String LINKED = "表单:是否关联";

	private CellElement plugin;
	private PanelControl parentDoc;

	/**
	 * 版式控件为null时在第一个开始标签处创建并加入父容器。
	 */
	public FormPluginElement(PanelControl parentDoc, CellElement plugin) {
		super(plugin);
		this.plugin = plugin;
		this.parentDoc = parentDoc;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (plugin == null) {
				plugin = new CellElement();
				parentDoc.addElement(plugin);
				// Setting control lets the base handler's getNode find the new element for id,
				// name and events.
				control = plugin;
			}
			AppletControl state = plugin.createState();
			String value = atts.getValue(TOOLBAR);
			if (value != null) {
				state.setToolbar(value);
			}
			value = atts.getValue(JAR_LIST);
			if (value != null) {
				state.setJarList(value);
			}
			value = atts.getValue(MAIN_CLASS);
			if (value != null) {
				state.setMainClass(value);
			}
			value = atts.getValue(LINKED);
			if (value != null) {
				// Boolean.valueOf gives true only for "true" in any letter case; any other text
				// stores false.
				state.setLinked(Boolean.valueOf(value).booleanValue());
			}
		}
		// Runs for every event so event sub-elements reach the base class.
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer out, int depth) {
		writeText(out, depth, ELEMENT_NAME);
		writeStringAttr(out, "uof:locID", LOC_ID);
		writeStringAttr(out, "uof:attrList", ATTR_LIST);
		// The base writes the shared attributes and the ones from writeEnd, then closes the start
		// tag; writeEmpty ends the element.
		super.writeIndent(out, depth);
		writeEmpty(out, depth);
	}

	@Override
	public void writeEnd(Writer out) {
		AppletControl state = plugin.createState();
		// 只写读入或设置过的属性
		if (state.containsKey(Integer.valueOf(AppletControl.toolbarKey))) {
			writeStringAttr(out, TOOLBAR, state.getToolbar());
		}
		if (state.containsKey(Integer.valueOf(AppletControl.jarListKey))) {
			writeStringAttr(out, JAR_LIST, state.getJarList());
		}
		if (state.containsKey(Integer.valueOf(AppletControl.mainClassKey))) {
			writeStringAttr(out, MAIN_CLASS, state.getMainClass());
		}
		if (state.containsKey(Integer.valueOf(AppletControl.linkedKey))) {
			writeBooleanAttr(out, LINKED, state.getFillMode());
		}
	}
}
