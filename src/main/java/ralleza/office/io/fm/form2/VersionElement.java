/*
 * Reads and writes a layout control's applet state as attributes of one form element. On reading,
 * startElement copies whichever of the three attributes are present into the CellElement's state.
 * When no CellElement was given, it creates one and adds it to the parent panel. On writing,
 * writeIndent emits the element name, the inherited content and the closing. writeEnd emits only
 * the attributes whose keys the state holds, so unset values are not written as empty attributes.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.AppletControl;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单版式控件(CellElement)的读写：工具栏、JAR列表和调用主类，同字处理控件的写法。
 */
public class VersionElement extends FormControlXml {
	/** 版式类型 **/
	public static final String ELEMENT_NAME = "表单:版式类型";
	/** 工具栏 **/
	public static final String TOOLBAR = "表单:工具栏_FFBF";
	/** Jar列表 **/
	public static final String JAR_LIST = "表单:JAR列表_FFC0";
	/** 调用主类 **/
	public static final String MAIN_CLASS = "表单:调用主类";

	/**
	 * Null when reading into a new control; startElement then creates it, and from that point the
	 * read and write paths share it.
	 */
	private CellElement versionElement;
	private PanelControl parentContainer;

	/**
	 * 版式控件为null时在第一个开始标签处创建并加入父容器。
	 */
	public VersionElement(PanelControl parentContainer, CellElement versionElement) {
		super(versionElement);
		this.versionElement = versionElement;
		this.parentContainer = parentContainer;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// A null control is created only on the first matching start tag; formNode is pointed
			// at it so the base class works on the same object.
			if (versionElement == null) {
				versionElement = new CellElement();
				parentContainer.addElement(versionElement);
				formNode = versionElement;
			}
			// Each attribute is copied only when present, so a missing attribute leaves any value
			// already in the state unchanged.
			AppletControl state = versionElement.createState();
			String value = attrs.getValue(TOOLBAR);
			if (value != null) {
				state.setToolbar(value);
			}
			value = attrs.getValue(JAR_LIST);
			if (value != null) {
				state.setJarList(value);
			}
			value = attrs.getValue(MAIN_CLASS);
			if (value != null) {
				state.setMainClass(value);
			}
		}
		// The base handler sees every start tag, including this element's own, after the state has
		// been filled.
		super.startElement(uri, localName, qName, attrs);
	}

	@Override
	public void writeIndent(Writer w, int level) {
		writeText(w, level, ELEMENT_NAME);
		super.writeIndent(w, level);
		writeEmpty(w, level);
	}

	@Override
	public void writeEnd(Writer w) {
		// The state is taken again on writing, so values set after reading are written too.
		AppletControl state = versionElement.createState();
		// 只写出已设置的属性
		if (state.containsKey(Integer.valueOf(AppletControl.toolbarKey))) {
			writeAttr(w, TOOLBAR, state.getToolbar());
		}
		if (state.containsKey(Integer.valueOf(AppletControl.jarListKey))) {
			writeAttr(w, JAR_LIST, state.getJarList());
		}
		if (state.containsKey(Integer.valueOf(AppletControl.mainClassKey))) {
			writeAttr(w, MAIN_CLASS, state.getMainClass());
		}
	}
}
