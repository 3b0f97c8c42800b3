/*
 * Maps the event-handler attributes of one form element onto a control's EventAttributes and
 * writes them back out. On reading, startElement acts only when the qualified name equals
 * getElementName(), then copies each event attribute it finds into the object returned by the
 * control's newFormatter. On writing, writeIndent fetches that object again and writes only the
 * events it reports as present, so absent events produce no output. Only attributes are written
 * here, with no start or end tag of its own.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.EventAttributes;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FormEventHandler extends AbstractPart {


	/** 事件 */
	public static final String FORM_EVENT = "表单:表单事件_FF1C";

	/** 加载时 */
	public static final String ON_LOAD = "表单:onLoad_FF1D";

	/** 卸除时 */
	public static final String ON_UNLOAD = "表单:onUnLoad_FF1E";

	/** 按键按下时 */
	public static final String ON_KEY_DOWN = "表单:onKeyDown_FF1F";

	/** 按键放开时 */
	public static final String ON_KEY_UP = "表单:onKeyUp_FF20";

	/** 按键键入时 */
	public static final String ON_KEY_PRESS = "表单:onKeyPress_FF21";

	/** 鼠标单击时 */
	public static final String ON_CLICK = "表单:onClick_FF22";

	/** 鼠标双击时 */
	public static final String ON_DB_CLICK = "表单:ondbClick_FF23";

	/** 鼠标按压事件 */
	public static final String ON_MOUSE_DOWN = "表单:onMouseDown_FF24";

	/** 鼠标移动时 */
	public static final String ON_MOUSE_MOVE = "表单:onMouseMove_FF25";

	/** 鼠标移出时 */
	public static final String ON_MOUSE_OUT = "表单:onMouseOut_FF26";

	/** 鼠标移上时 */
	public static final String ON_MOUSE_OVER = "表单:onMouseOver_FF27";

	/** 鼠标按键松开事件 */
	public static final String ON_MOUSE_UP = "表单:onMouseUp_FF28";

	/** 失焦时 */
	public static final String ON_BLUR = "表单:onBlur_FF29";

	/** 改变时 */
	public static final String ON_CHANGE = "表单:onChange_FF2A";

	/** 获焦时 */
	public static final String ON_FOCUS = "表单:onFocus_FF2B";

	/** 失焦时 */
	public static final String ON_FOCUS_OUT = "表单:onFocusOut_FF2C";

	/** 改变大小时 */
	public static final String ON_RESIZE = "表单:onResize_FF2D";

	/** 滚动显示时 */
	public static final String ON_SCROLL = "表单:onScroll_FF2E";


	/**
	 * Control whose event attributes are read and written; set only by the constructor, so a null
	 * model makes the first matching startElement or any writeIndent throw a NullPointerException.
	 */
	private ControlBase formModel;
	public FormEventHandler(ControlBase model) {
		this.formModel=model;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Elements with any other name are ignored entirely; unlike the control handlers in this
		// package, nothing is passed on to a superclass startElement.
		if (getElementName().equals(qName)) {
			// Debug tracing prints to standard output, not to a logger.
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}

			//数据模型
			EventAttributes em=formModel.newFormatter();

			//加载时
			String onLoad = attributes.getValue(ON_LOAD);
			// Every event below follows this pattern: a missing attribute (getValue returns null)
			// leaves the model's current value untouched, while any present value is stored
			// unchanged, with no checks on its text.
			if (onLoad != null) {
				em.setOnLoad(onLoad);
			}
			// 卸除时
			String onUnLoad = attributes.getValue(ON_UNLOAD);
			if (onUnLoad != null) {
				em.setOnUnLoad(onUnLoad);
			}
			// 按键按下时
			String onKeyDown = attributes.getValue(ON_KEY_DOWN);
			if (onKeyDown != null) {
				em.setOnKeyDown(onKeyDown);
			}
			// 按键放开时
			String onKeyUp = attributes.getValue(ON_KEY_UP);
			if (onKeyUp != null) {
				em.setOnKeyUp(onKeyUp);
			}
			// 按键键入时
			String onKeyPress = attributes.getValue(ON_KEY_PRESS);
			if (onKeyPress != null) {
				em.setOnKeyPress(onKeyPress);
			}
			String onClick = attributes.getValue(ON_CLICK);
			if (onClick != null) {
				em.setOnClick(onClick);
			}
			String onDbClick = attributes.getValue(ON_DB_CLICK);
			if (onDbClick != null) {
				// The constant and the setter spell double-click differently (ON_DB_CLICK and
				// setOnDBClick), so search both spellings when tracing this event.
				em.setOnDBClick(onDbClick);
			}
			String onMouseDown = attributes.getValue(ON_MOUSE_DOWN);
			if (onMouseDown != null) {
				em.setOnMouseDown(onMouseDown);
			}
			String onMouseMove = attributes.getValue(ON_MOUSE_MOVE);
			if (onMouseMove != null) {
				em.setOnMouseMove(onMouseMove);
			}
			String onMouseOut = attributes.getValue(ON_MOUSE_OUT);
			if (onMouseOut != null) {
				em.setOnMouseOut(onMouseOut);
			}
			String onMouseOver = attributes.getValue(ON_MOUSE_OVER);
			if (onMouseOver != null) {
				em.setOnMouseOver(onMouseOver);
			}
			String onMouseUp = attributes.getValue(ON_MOUSE_UP);
			if (onMouseUp != null) {
				em.setOnMouseUp(onMouseUp);
			}
			String onBlur = attributes.getValue(ON_BLUR);
			if (onBlur != null) {
				em.setOnBlur(onBlur);
			}
			String onChange = attributes.getValue(ON_CHANGE);
			if (onChange != null) {
				em.setOnChange(onChange);
			}
			String onFocus = attributes.getValue(ON_FOCUS);
			if (onFocus != null) {
				em.setOnFocus(onFocus);
			}
			String onFocusOut = attributes.getValue(ON_FOCUS_OUT);
			if (onFocusOut != null) {
				// Focus-out and blur are distinct attribute names that fill distinct fields,
				// although their doc labels are the same.
				em.setOnFocusOut(onFocusOut);
			}
			String onResize = attributes.getValue(ON_RESIZE);
			if (onResize != null) {
				em.setOnResize(onResize);
			}
			String onScroll = attributes.getValue(ON_SCROLL);
			if (onScroll != null) {
				em.setOnScroll(onScroll);
			}
		}
	}

	@Override
	public void writeIndent(Writer writer, int pos) {
		// The attributes are fetched again instead of being kept from startElement, so the output
		// reflects whatever the control holds at write time.
		EventAttributes em=formModel.newFormatter();

		// Each check passes a fixed numeric key to hasAttribute and writes the attribute only when
		// it reports true. The keys do not follow the order of the constants, so adding an event
		// means pairing its key, constant and getter by hand.
		if (em.hasAttribute(Integer.valueOf(807403626))) {
			writeAttribute(writer, ON_LOAD,em.getOnLoad());
		}
		if (em.hasAttribute(Integer.valueOf(807403627))) {
			writeAttribute(writer, ON_UNLOAD,em.getOnUnLoad());
		}
		if (em.hasAttribute(Integer.valueOf(807403641))) {
			writeAttribute(writer, ON_KEY_DOWN,em.getOnKeyDown());
		}
		if (em.hasAttribute(Integer.valueOf(807403642))) {
			writeAttribute(writer, ON_KEY_UP,em.getOnKeyUp());
		}
		if (em.hasAttribute(Integer.valueOf(807403640))) {
			writeAttribute(writer, ON_KEY_PRESS,em.getOnKeyPress());
		}
		if (em.hasAttribute(Integer.valueOf(807403636))) {
			writeAttribute(writer, ON_CLICK,em.getOnClick());
		}
		if (em.hasAttribute(Integer.valueOf(807403637))) { 
			writeAttribute(writer, ON_DB_CLICK,em.getOnDBClick());
		}
		if (em.hasAttribute(Integer.valueOf(807403638))) {
			writeAttribute(writer, ON_MOUSE_DOWN,em.getOnMouseDown());
		}
		if (em.hasAttribute(Integer.valueOf(807403643))) {
			writeAttribute(writer, ON_MOUSE_MOVE,em.getOnMouseMove());
		}
		if (em.hasAttribute(Integer.valueOf(807403628))) {
			writeAttribute(writer, ON_MOUSE_OUT,em.getOnMouseOut());
		}
		if (em.hasAttribute(Integer.valueOf(807403629))) {
			writeAttribute(writer, ON_MOUSE_OVER,em.getOnMouseOver());
		}
		if (em.hasAttribute(Integer.valueOf(807403639))) {
			writeAttribute(writer, ON_MOUSE_UP,em.getOnMouseUp());
		}
		if (em.hasAttribute(Integer.valueOf(807403634))) {
			writeAttribute(writer, ON_BLUR,em.getOnBlur());
		}
		if (em.hasAttribute(Integer.valueOf(807403630))) {
			writeAttribute(writer, ON_CHANGE,em.getOnChange());
		}
		if (em.hasAttribute(Integer.valueOf(807403635))) {
			writeAttribute(writer, ON_FOCUS,em.getOnFocus());
		}
		if (em.hasAttribute(Integer.valueOf(807403631))) { 
			writeAttribute(writer, ON_FOCUS_OUT,em.getOnFocusOut());
		}
		if (em.hasAttribute(Integer.valueOf(807403632))) {
			writeAttribute(writer, ON_RESIZE,em.getOnResize());
		}
		if (em.hasAttribute(Integer.valueOf(807403633))) {
			writeAttribute(writer, ON_SCROLL,em.getOnScroll());
		}
	}
}
