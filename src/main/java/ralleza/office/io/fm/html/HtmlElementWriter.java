/*
 * Shared attribute and inline-style output for form control writers. Subclasses keep a ControlBase
 * in element and call writeId, writeName, writeClassAttr, writeStyleAttr and writeEventHandlers
 * while a start tag is open. Each call writes a single-quoted attribute followed by a space, so
 * the calls can be chained. buildStyle scales the element's size by pixelScale for width and
 * height, then appendStyles adds font, colour, alignment, orientation and visibility declarations
 * taken from the element's wrappers. Every method dereferences element, so it must be non-null
 * when they run.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.TextFormat;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

import java.io.IOException;
import java.io.Writer;

/**
 * Base class for form element writers. Collects common output attributes.
 */
public abstract class HtmlElementWriter extends HtmlNodeBase {

	public static final int indentStep = 2;

	public static float defaultSize = Units.ratio(9, 2);

	/**
	 * Scale applied to element width and height.
	 */
	public static float pixelScale = Units.ratio(3, 2);

	/**
	 * Control form element for writing.
	 */
	protected ControlBase element = null;

	/**
	 * Stores the control without a null check; the subclass writeHtml methods test element for
	 * null before using it.
	 */
	public HtmlElementWriter(ControlBase element) {
		this.element = element;
	}

	/**
	 * Writes html 'id' attribute for element.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void writeId(Writer writer) throws IOException {
		// The id is written as-is; of the attribute writers here, only writeValue escapes its
		// text.
		writer.write("id='" + this.element.getId() + "' ");
	}

	/**
	 * Writes html 'value' attribute for element.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void writeValue(Writer writer) throws IOException {
		// any value is written, a single character too
		if (element.newWrapper().getValue() != null
				&& element.newWrapper().getValue().length() > 0) {
			// Ampersands are replaced first, so the entities produced by the later replacements
			// are not escaped again; for example a<b becomes a&lt;b, not a&amp;lt;b.
			writer.write("value='" + element.newWrapper().getValue()
					.replace("&", "&amp;").replace("<", "&lt;")
					.replace(">", "&gt;").replace("'", "&#39;")
					.replace("\"", "&quot;") + "' ");
		}
	}

	/**
	 * Writes html 'name' attribute for element.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void writeName(Writer writer) throws IOException {
		// The display name is used only when it has at least two characters; a null, empty or
		// one-character name such as "A" falls back to the element id.
		if (element.getDisplayName() != null && element.getDisplayName().length() > 1) {
			writer.write("name='" + element.getDisplayName() + "' ");
		}else{
			writer.write("name='" + element.getId() + "' ");
		}
	}

	/**
	 * Writes html 'class' attribute for element.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void writeClassAttr(Writer writer) throws IOException {
		// Uses the same two-character minimum as the name, so a one-character class is dropped.
		if (element.newWrapper().getStyleClass() != null
				&& element.newWrapper().getStyleClass().length() > 1) {
			writer.write("class='" + element.newWrapper().getStyleClass()
					+ "' ");
		}
		// Written whenever the control is not enabled, whether or not a class was written.
		if (!element.newWrapper().isEnabled()) {
			writer.write("disabled='true' ");
		}
	}

	public void writeStyleAttr(Writer writer) throws IOException {
		String style = buildStyle();
		// buildStyle always appends a width declaration, so this test passes and a style attribute
		// is always written.
		if (style.length() > 1) {
			writer.write("style='" + style + "' ");
		}
	}

	public String buildStyle() {
		StringBuffer sb = new StringBuffer();
		// Sizes are multiplied by the static, non-final pixelScale and rounded to the nearest
		// whole pixel; changing pixelScale changes the output of every writer.
		int width = Math.round(this.element.getWidth() * pixelScale);
		int height = Math.round(this.element.getHeight() * pixelScale);
		sb.append("width:" + width + "px;");

		// Elements whose cell count is 11 get a width but no height.
		if (this.element.getCellCount() != 11)
			sb.append("height:" + height + "px;");

		// Declarations are appended into the same buffer, so the returned text is not needed here.
		appendStyles(sb);
		return sb.toString();
	}

	/**
	 * Appends declarations to the caller's buffer and returns the whole buffer text, including
	 * anything that was already in it.
	 */
	public String appendStyles(StringBuffer sb) {
		TextFormat f = element.newStyleWrapper();
		// A font size of 16 is treated as the default and left out; other sizes are cast to int,
		// so 10.5 becomes font-size:10pt.
		if (f.getFontSize() != 16)
			sb.append("font-size:" + (int) f.getFontSize() + "pt;");

		// A black foreground is left out; the hex comparison ignores case.
		if (!"#000000".equalsIgnoreCase(element.newWrapper().getForeground()
				.toHexString())) {
			sb.append("color:" + element.newWrapper().getForeground().toHexString() + ";");
		}

		// The background is cast to SolidFill, so any other fill type throws ClassCastException; a
		// white fill is left out.
		if (element.newWrapper().getBackground() != null) {
			SpreadsheetColor ec =  ((SolidFill)element.newWrapper()
					.getBackground()).getImageCache();
			if (!"#ffffff".equalsIgnoreCase(ec.toHexString()))
				sb.append("background:" + ec.toHexString() + ";");
		}
		// text-align is always written, whatever the alignment value is.
		sb.append("text-align:"
				+ ValueCodec.formatDisplayMode(f.getTextAlign()) + ";");

		// The font family is written only when the format map contains this key.
		if (f.containsKey(Integer.valueOf(807403535)))
			sb.append("font-family:" + f.getFont().getName() + ";");

		if (f.isBold())
			sb.append("font-weight:bold;");

		if (f.isItalic())
			sb.append("font-style:italic;");

		if (f.isUnderline())
			sb.append("text-decoration:underline;");

		// Buttons whose fill mode is false are rendered with a vertical, top-to-bottom writing
		// mode.
		if (element instanceof ButtonElement)
			if (!((ButtonElement)element).getButtonProps().getFillMode()) {
				sb.append("writing-mode:tb-rl;");
			}

		// Hidden controls stay in the output, but with display:none.
		if (!element.newWrapper().isShown())
			sb.append("display:none;");

		// The style name is appended raw, with no property name or separator, so it lands as
		// literal declaration text after the previous semicolon.
		if (element.newWrapper().getStyleName() != null
				&& element.newWrapper().getStyleName().length() > 1)
			sb.append(element.newWrapper().getStyleName());

		return sb.toString();
	}

	/**
	 * Writes html event handler attributes for element.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void writeEventHandlers(Writer writer) throws IOException {
		// Each handler is written only when it is non-null and non-empty, in this fixed order,
		// with spaces around the equals sign; the code text is placed inside single quotes without
		// escaping.
		if (element.newFormatter().getOnLoad() != null
				&& element.newFormatter().getOnLoad().length() > 0) {
			writer.write("onload = '" + element.newFormatter().getOnLoad() + "' ");
		}
		if (element.newFormatter().getOnUnLoad() != null
				&& element.newFormatter().getOnUnLoad().length() > 0) {
			writer.write("onunload = '" + element.newFormatter().getOnUnLoad()
					+ "' ");
		}
		if (element.newFormatter().getOnKeyDown() != null
				&& element.newFormatter().getOnKeyDown().length() > 0) {
			writer.write("onkeydown = '" + element.newFormatter().getOnKeyDown()
					+ "' ");
		}
		if (element.newFormatter().getOnKeyUp() != null
				&& element.newFormatter().getOnKeyUp().length() > 0) {
			writer.write("onkeyup = '" + element.newFormatter().getOnKeyUp()
					+ "' ");
		}
		if (element.newFormatter().getOnKeyPress() != null
				&& element.newFormatter().getOnKeyPress().length() > 0) {
			writer.write("onkeypress = '"
					+ element.newFormatter().getOnKeyPress() + "' ");
		}
		if (element.newFormatter().getOnClick() != null
				&& element.newFormatter().getOnClick().length() > 0) {
			writer.write("onclick = '" + element.newFormatter().getOnClick() + "' ");
		}
		if (element.newFormatter().getOnDBClick() != null
				&& element.newFormatter().getOnDBClick().length() > 0) {
			writer.write("ondblclick = '" + element.newFormatter().getOnDBClick()
					+ "' ");
		}
		if (element.newFormatter().getOnMouseDown() != null
				&& element.newFormatter().getOnMouseDown().length() > 0) {
			writer.write("onmousedown = '"
					+ element.newFormatter().getOnMouseDown() + "' ");
		}
		if (element.newFormatter().getOnMouseOver() != null
				&& element.newFormatter().getOnMouseOver().length() > 0) {
			writer.write("onmouseover = '" + element.newFormatter().getOnMouseOver()
					+ "' ");
		}
		if (element.newFormatter().getOnMouseOut() != null
				&& element.newFormatter().getOnMouseOut().length() > 0) {
			writer.write("onmouseout = '" + element.newFormatter().getOnMouseOut()
					+ "' ");
		}
		if (element.newFormatter().getOnMouseMove() != null
				&& element.newFormatter().getOnMouseMove().length() > 0) {
			writer.write("onmousemove = '" + element.newFormatter().getOnMouseMove()
					+ "' ");
		}
		if (element.newFormatter().getOnMouseUp() != null
				&& element.newFormatter().getOnMouseUp().length() > 0) {
			writer.write("onmouseup = '" + element.newFormatter().getOnMouseUp()
					+ "' ");
		}
		if (element.newFormatter().getOnChange() != null
				&& element.newFormatter().getOnChange().length() > 0) {
			writer.write("onchange = '" + element.newFormatter().getOnChange()
					+ "' ");
		}
		if (element.newFormatter().getOnFocus() != null
				&& element.newFormatter().getOnFocus().length() > 0) {
			writer.write("onfocus = '" + element.newFormatter().getOnFocus()
					+ "' ");
		}
		if (element.newFormatter().getOnFocusOut() != null
				&& element.newFormatter().getOnFocusOut().length() > 0) {
			writer.write("onfocusout = '"
					+ element.newFormatter().getOnFocusOut() + "' ");
		}
		if (element.newFormatter().getOnResize() != null
				&& element.newFormatter().getOnResize().length() > 0) {
			writer.write("onresize = '" + element.newFormatter().getOnResize()
					+ "' ");
		}
		if (element.newFormatter().getOnScroll() != null
				&& element.newFormatter().getOnScroll().length() > 0) {
			writer.write("onscroll = '" + element.newFormatter().getOnScroll()
					+ "' ");
		}
		if (element.newFormatter().getOnBlur() != null
				&& element.newFormatter().getOnBlur().length() > 0) {
			writer.write("onblur = '" + element.newFormatter().getOnBlur() + "' ");
		}
	}
}
