/*
 * Maps the event-handler attributes of a form events element onto the EventAttributes object that
 * the wrapped control returns from newFormatter, in both directions. On parse, startElement acts
 * only when the incoming qualified name equals getElementName(). It reads each of the eighteen
 * event attributes by its qualified name and copies every one that is present into the formatter,
 * while absent ones leave the formatter's values untouched. On write, writeIndent opens the
 * element, adds the fixed locID and attrList markers, then emits each event attribute only when
 * the formatter reports it set, and closes the element. The constants are the attribute keys for
 * both directions, so changing one changes both reading and writing.
 */
package ralleza.office.io.fm.form;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.EventAttributes;
import ralleza.office.io.XmlNodeHandler;

public class FormEvents extends XmlNodeHandler implements FieldAttributes {
	public static final String ELEMENT_NAME = "表单:事件";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST_NAME = "属性";
	public static final String ON_LOAD = "表单:onLoad";
	public static final String ON_UNLOAD = "表单:onUnLoad";
	public static final String ON_KEY_DOWN = "表单:onKeyDown";
	public static final String ON_KEY_UP = "表单:onKeyUp";
	public static final String ON_KEY_PRESS = "表单:onKeyPress";
	public static final String ON_CLICK = "表单:onClick";
	public static final String ON_DB_CLICK = "表单:ondbClick";
	public static final String ON_MOUSE_DOWN = "表单:onMouseDown";
	public static final String ON_MOUSE_MOVE = "表单:onMouseMove";
	public static final String ON_MOUSE_OUT = "表单:onMouseOut";
	public static final String ON_MOUSE_OVER = "表单:onMouseOver";
	public static final String ON_MOUSE_UP = "表单:onMouseUp";
	public static final String ON_BLUR = "表单:onBlur";
	public static final String ON_CHANGE = "表单:onChange";
	public static final String ON_FOCUS = "表单:onFocus";
	public static final String ON_FOCUS_OUT = "表单:onFocusOut";
	public static final String ON_RESIZE = "表单:onResize";
	public static final String ON_SCROLL = "表单:onScroll";
	/**
	 * The control whose formatter receives parsed events and supplies values for output; both
	 * methods call newFormatter on it, so it must be non-null before either runs.
	 */
	private ControlBase node;

	public FormEvents(ControlBase node) {
		this.node = node;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Any other qName is ignored entirely; only the matching element is processed.
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// The formatter is fetched from the node on each call, and writeIndent fetches it the
			// same way, so parsed values reach the output only through what newFormatter returns.
			EventAttributes events = node.newFormatter();
			// Lookup uses the full prefixed name; null means the attribute is absent and its
			// setter is skipped, while a present but empty value is still passed on as an empty
			// string.
			String onLoad = attributes.getValue(ON_LOAD);
			if (onLoad != null) {
				events.setOnLoad(onLoad);
			}
			String onUnLoad = attributes.getValue(ON_UNLOAD);
			if (onUnLoad != null) {
				events.setOnUnLoad(onUnLoad);
			}
			String onKeyDown = attributes.getValue(ON_KEY_DOWN);
			if (onKeyDown != null) {
				events.setOnKeyDown(onKeyDown);
			}
			String onKeyUp = attributes.getValue(ON_KEY_UP);
			if (onKeyUp != null) {
				events.setOnKeyUp(onKeyUp);
			}
			String onKeyPress = attributes.getValue(ON_KEY_PRESS);
			if (onKeyPress != null) {
				events.setOnKeyPress(onKeyPress);
			}
			String onClick = attributes.getValue(ON_CLICK);
			if (onClick != null) {
				events.setOnClick(onClick);
			}
			// The constant is spelled ondbClick and feeds setOnDBClick, so input must use that
			// exact spelling to be picked up.
			String onDbClick = attributes.getValue(ON_DB_CLICK);
			if (onDbClick != null) {
				events.setOnDBClick(onDbClick);
			}
			String onMouseDown = attributes.getValue(ON_MOUSE_DOWN);
			if (onMouseDown != null) {
				events.setOnMouseDown(onMouseDown);
			}
			String onMouseMove = attributes.getValue(ON_MOUSE_MOVE);
			if (onMouseMove != null) {
				events.setOnMouseMove(onMouseMove);
			}
			String onMouseOut = attributes.getValue(ON_MOUSE_OUT);
			if (onMouseOut != null) {
				events.setOnMouseOut(onMouseOut);
			}
			String onMouseOver = attributes.getValue(ON_MOUSE_OVER);
			if (onMouseOver != null) {
				events.setOnMouseOver(onMouseOver);
			}
			String onMouseUp = attributes.getValue(ON_MOUSE_UP);
			if (onMouseUp != null) {
				events.setOnMouseUp(onMouseUp);
			}
			String onBlur = attributes.getValue(ON_BLUR);
			if (onBlur != null) {
				events.setOnBlur(onBlur);
			}
			String onChange = attributes.getValue(ON_CHANGE);
			if (onChange != null) {
				events.setOnChange(onChange);
			}
			String onFocus = attributes.getValue(ON_FOCUS);
			if (onFocus != null) {
				events.setOnFocus(onFocus);
			}
			String onFocusOut = attributes.getValue(ON_FOCUS_OUT);
			if (onFocusOut != null) {
				events.setOnFocusOut(onFocusOut);
			}
			String onResize = attributes.getValue(ON_RESIZE);
			if (onResize != null) {
				events.setOnResize(onResize);
			}
			String onScroll = attributes.getValue(ON_SCROLL);
			if (onScroll != null) {
				events.setOnScroll(onScroll);
			}
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// Each hasAttribute key is paired with one getter, so a key and its getter must be changed
		// together or the output will report the wrong value.
		EventAttributes events = node.newFormatter();
		// Attributes appear in the output in the order these calls are made, between writeText and
		// writeEnd.
		writeText(writer, indent, ELEMENT_NAME);
		writeAttribute(writer, "uof:locID", LOC_ID);
		writeAttribute(writer, "uof:attrList", ATTR_LIST_NAME);
		// An unset attribute is left out rather than written empty; the write order matches the
		// read order in startElement.
		if (events.hasAttribute(807403626)) {
			writeAttribute(writer, ON_LOAD, events.getOnLoad());
		}
		if (events.hasAttribute(807403627)) {
			writeAttribute(writer, ON_UNLOAD, events.getOnUnLoad());
		}
		if (events.hasAttribute(807403641)) {
			writeAttribute(writer, ON_KEY_DOWN, events.getOnKeyDown());
		}
		if (events.hasAttribute(807403642)) {
			writeAttribute(writer, ON_KEY_UP, events.getOnKeyUp());
		}
		if (events.hasAttribute(807403640)) {
			writeAttribute(writer, ON_KEY_PRESS, events.getOnKeyPress());
		}
		if (events.hasAttribute(807403636)) {
			writeAttribute(writer, ON_CLICK, events.getOnClick());
		}
		if (events.hasAttribute(807403637)) {
			writeAttribute(writer, ON_DB_CLICK, events.getOnDBClick());
		}
		if (events.hasAttribute(807403638)) {
			writeAttribute(writer, ON_MOUSE_DOWN, events.getOnMouseDown());
		}
		if (events.hasAttribute(807403643)) {
			writeAttribute(writer, ON_MOUSE_MOVE, events.getOnMouseMove());
		}
		if (events.hasAttribute(807403628)) {
			writeAttribute(writer, ON_MOUSE_OUT, events.getOnMouseOut());
		}
		if (events.hasAttribute(807403629)) {
			writeAttribute(writer, ON_MOUSE_OVER, events.getOnMouseOver());
		}
		if (events.hasAttribute(807403639)) {
			writeAttribute(writer, ON_MOUSE_UP, events.getOnMouseUp());
		}
		if (events.hasAttribute(807403634)) {
			writeAttribute(writer, ON_BLUR, events.getOnBlur());
		}
		if (events.hasAttribute(807403630)) {
			writeAttribute(writer, ON_CHANGE, events.getOnChange());
		}
		if (events.hasAttribute(807403635)) {
			writeAttribute(writer, ON_FOCUS, events.getOnFocus());
		}
		if (events.hasAttribute(807403631)) {
			writeAttribute(writer, ON_FOCUS_OUT, events.getOnFocusOut());
		}
		if (events.hasAttribute(807403632)) {
			writeAttribute(writer, ON_RESIZE, events.getOnResize());
		}
		if (events.hasAttribute(807403633)) {
			writeAttribute(writer, ON_SCROLL, events.getOnScroll());
		}
		// No child content is written, so the element ends directly after its attributes.
		writeEnd(writer, indent);
	}
}
