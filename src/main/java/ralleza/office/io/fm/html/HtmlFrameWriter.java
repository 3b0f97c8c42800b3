/*
 * Writes a control whose cell count is 29 as an iframe. The shared id, name, class and style
 * attributes come first, then frame attributes read from the control's item model, then the event
 * handlers, then an immediately closed tag. Long description, title and source are escaped; the
 * other attributes are not.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class HtmlFrameWriter extends HtmlElementWriter implements HtmlWriter {

	public HtmlFrameWriter(ControlBase element) {
		super(element);
	}

    @Override
	public void writeHtml(Writer writer, int indent) throws IOException {
		// Any other cell count, or a null element, writes nothing; a matching element is cast to
		// ItemControl, so it must be one.
		if (this.element == null || this.element.getCellCount() != 29)
			return;
		ItemControl item = (ItemControl) this.element;

		super.writeIndent(writer, indent);
		writer.write("<iframe ");
		super.writeId(writer);
		super.writeName(writer);
		super.writeClassAttr(writer);
		super.writeStyleAttr(writer);

		writer.write("align='" + ValueCodec.formatTargetTypeName(item.newItemModel().getFillMode()) + "' ");
		if (item.newItemModel().isTransparent())
			writer.write("allowtransparency='true' ");
		// frameborder='0' is written only when no frame object is set.
		if (item.newItemModel().getFrame() == null)
			writer.write("frameborder='0' ");
		// Optional attributes depend on whether the model holds the matching key, so an absent key
		// leaves the attribute out entirely.
		if (item.newItemModel().containsKey(Integer.valueOf(807403676)))
			writer.write("longdesc='" + escapeAttr(item.newItemModel().getLongDesc()) + "' ");
		// Margins are always written, with a px suffix.
		writer.write("marginwidth='" + item.newItemModel().getMarginWidth() + "px' ");
		writer.write("marginheight='" + item.newItemModel().getMarginHeight() + "px' ");
		if (item.newItemModel().containsKey(Integer.valueOf(807403679)))
			writer.write("scrolling='" + ValueCodec.formatRenderValue(item.newItemModel().getScrolling()) + "' ");

		if (item.newItemModel().containsKey(Integer.valueOf(807403523)))
			writer.write("title='" + escapeAttr(item.newItemModel().getToolTip()) + "' ");

		if (item.newItemModel().containsKey(Integer.valueOf(807403680)))
			writer.write("src='" + escapeAttr(item.newItemModel().getSrc()) + "' ");

		super.writeEventHandlers(writer);
		writer.write(">");
		// Unlike the div writer, no newline follows the closing tag.
		writer.write("</iframe>");
	}

	/**
	 * Replaces the five HTML special characters with entities, so a&'b becomes a&amp;&#39;b; null
	 * is returned as null.
	 */
	private static String escapeAttr(String s) {
		if (s == null)
			return null;
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '\'': out.append("&#39;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
