/*
 * Renders a FormDocument as HTML. When standalone is set, it first writes the page head, the body
 * attributes and up to three toolbar applet blocks; otherwise it writes only the fragment. With
 * more than one sheet it adds a tab strip in which tab i calls secBoard(i) on click, while the
 * body onload calls secBoard(0). Inside a contents div, each sheet's Table children then go
 * through AbsoluteHtmlWriter and its GroupElement children through HtmlContentCell. setStandalone
 * and setBrowser must be called before writeHtml to take effect.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class HtmlPageWriter extends HtmlNodeBase
		implements
			HtmlWriter {

	private FormDocument document = null;
	/**
	 * False by default, so only the tab strip and the contents are written.
	 */
	private boolean standalone = false;
	/**
	 * Passed unchanged to every AbsoluteHtmlWriter through setMode.
	 */
	private String browser = "ie";

	public boolean getStandalone() {
		return standalone;
	}

	/**
	 * Displays complete page if true.
	 * 
	 * @param standalone
	 */
	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	/**
	 * The document is read on every writeHtml call, and writeHtml also writes the output style and
	 * layout back into its page setup.
	 */
	public HtmlPageWriter(FormDocument document) {
		this.document = document;
	}

	@Override
	public void writeHtml(Writer writer, int indent) throws IOException {
		// Every child of the document is cast to DocumentControl here and in the loops below, so
		// each child must be one.
		DocumentControl sheet = (DocumentControl) this.document.getChild(0);
		if (getStandalone()) {
			writer.write("<html xmlns='http://www.w3.org/1999/xhtml'>\r\n");
			writer.write("     <head>\r\n");
			writer
					.write("           <meta http-equiv='Content-Type' content='text/html; charset=UTF-8'/>\r\n");
			writer.write("           <title>" + escapeHtml(this.document.getTitle())
					+ "</title>\r\n");
			// A "table" layout picks a different stylesheet; the two script tags are the same in
			// both branches.
			if ("table".equalsIgnoreCase(ValueCodec.formatContainerType(this.document.getPageSetup().getLayoutArch()))) {
				writer
						.write("           <link rel='stylesheet' type='text/css' href='cpcofficet.css'/>\r\n");
				writer
						.write("           <script type='text/javascript' src='cpcoffice.js'></script>\r\n");
				writer
						.write("           <script type='text/javascript' src='loadapplet.js'></script>\r\n");
			} else {
				writer
						.write("           <link rel='stylesheet' type='text/css' href='cpcoffice.css'/>\r\n");
				writer
						.write("           <script type='text/javascript' src='cpcoffice.js'></script>\r\n");
				writer
						.write("           <script type='text/javascript' src='loadapplet.js'></script>\r\n");

			}

			writer.write("     </head>\r\n");
			writer.write("     <body " + bodyAttributes(this.document)
					+ ">\r\n");
			writer.write("           <center>\r\n");

			// For type 18 elements, the first one whose attribute is linked adds the trace editor
			// toolbar, and the labelled break stops the scan so the toolbar is written at most
			// once. The empty write inside the loop outputs nothing.
			List toolElements = this.document
					.getElementsOfType(18);
			if (toolElements != null && toolElements.size() > 0) {
				outer: for (int i = 0; i < toolElements.size(); i++) {
					if (((LabelNode) toolElements.get(i)).getAttr().isLinked()) {
						writer
								.write("                <div id='divtools' class='toolbar'>\r\n");
						writer
								.write("                     <applet id='tool1' name='tool1' width='800px' height='100px' code='ralleza.office.applet.WTraceEditor.class' sarchive='ralleza-office-comm.jar,ralleza-office-wp.jar'></applet>\r\n");
						writer
								.write("                </div>\r\n");
						break outer;
					}
					writer.write("");
				}
			}
			// Types 31 and 32 repeat the same scan, each with its own flag and applet. The three
			// scans are independent, so one page can get more than one toolbar block.
			List toolElements2 = this.document
					.getElementsOfType(31);
			if (toolElements2 != null && toolElements2.size() > 0) {
				outer: for (int i = 0; i < toolElements2.size(); i++) {
					if (((CellElement) toolElements2.get(i)).createState()
							.getFillMode()) {
						writer
								.write("                <div id='divtools' class='toolbar'>\r\n");
						writer
								.write("                     <applet id='tool1' name='tool1' width='800px' height='100px' code='ralleza.office.applet.WEdfViewer.class' sarchive='ralleza-office-comm.jar,ralleza-office-edf.jar'></applet>\r\n");
						writer
								.write("                </div>\r\n");
						break outer;
					}
					writer.write("");
				}
			}
			List toolElements3 = this.document
					.getElementsOfType(32);
			if (toolElements3 != null && toolElements3.size() > 0) {
				outer: for (int i = 0; i < toolElements3.size(); i++) {
					if (((LabelElement) toolElements3.get(i))
							.createProperties().getFillMode()) {
						writer
								.write("                <div id='divtools' class='toolbar'>\r\n");
						writer
								.write("                     <applet id='tool1' name='tool1' width='800px' height='100px' code='ralleza.office.applet.WSSViewer.class' sarchive='ralleza-office-comm.jar,ralleza-office-ss.jar'></applet>\r\n");
						writer
								.write("                </div>\r\n");
						break outer;
					}
					writer.write("");
				}
			}
			// Content inside the standalone shell is nested four levels deeper.
			indent = indent + 4;
		}
		// A single-sheet document gets no tab strip.
		if (this.document.getChildCount() > 1) {
			super.writeIndent(writer, indent);
			writer
					.write("<table id='tabs' class='tabs' cellspacing='0' cellpadding='0'>");
			super.writeNewline(writer);
			super.writeIndent(writer, indent + 1);
			writer.write("<tr>");
			super.writeNewline(writer);

			for (int i = 0; i < this.document.getChildCount(); i++) {
				DocumentControl sheetx = (DocumentControl) this.document.getChild(i);

				super.writeIndent(writer, indent + 2);
				writer.write("<td style='width:80px'>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 3);
				// Each tab's table id carries its index i, and a click calls secBoard with the
				// same index that setContentId gives that sheet's content below.
				writer
						.write("<table id = 'tab"
								+ i
								+ "' style='width:100%;border:0;' cellspacing='0' cellpadding='0' class='noselecttab' onclick='secBoard("
								+ i + ")'>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 4);
				writer.write("<tr>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 5);
				writer
						.write("<td class='tab_lc' style='width:10px;'>&nbsp;&nbsp;</td>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 5);
				writer.write("<td nowrap class='tab_bg'>" + escapeHtml(sheetx.getDisplayName())
						+ "</td>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 5);
				writer
						.write("<td class='tab_rc' style='width:10px;'>&nbsp;&nbsp;</td>");
				super.writeNewline(writer);

				super.writeIndent(writer, indent + 4);
				writer.write("</tr>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 3);
				writer.write("</table>");
				super.writeNewline(writer);
				super.writeIndent(writer, indent + 2);
				writer.write("</td>");
				super.writeNewline(writer);
			}
			super.writeIndent(writer, indent + 2);
			// The filler cell takes the rest of an 800px strip at 80px per tab: 3 sheets give 800
			// - 240 = 560px, and 11 or more sheets give a negative width.
			writer
					.write("<td style='width:"
							+ (800 - 80 * this.document.getChildCount())
							+ "px'>");
			writer.write("&nbsp;");
			writer.write("</td>");
			super.writeNewline(writer);
			super.writeIndent(writer, indent + 1);
			writer.write("</tr>");
			super.writeNewline(writer);
			super.writeIndent(writer, indent);
			writer.write("</table>");
			super.writeNewline(writer);
		}
		super.writeIndent(writer, indent);
		writer.write("<div id='contents' class='contcontainer'>");
		super.writeNewline(writer);
		// The output style and layout are captured once as text and parsed back before each sheet,
		// so every sheet starts from the values the page setup held before the loop.
		String st = ValueCodec.formatScriptType(this.document.getPageSetup().getOutputStyle());
		String sw = ValueCodec.formatContainerType(this.document.getPageSetup().getLayoutArch());
		for (int i = 0; i < this.document.getChildCount(); i++) {
			DocumentControl sheetf = (DocumentControl) this.document.getChild(i);
			this.document.getPageSetup().setOutputStyle(ValueCodec.parseScriptType(st));
			this.document.getPageSetup().setLayoutArch(ValueCodec.parseContainerType(sw));
			for (int j = 0; j < sheetf.getChildCount(); j++) {
				// Children that are neither a Table nor a GroupElement produce no output.
				if (sheetf.getChild(j) instanceof Table) {
					AbsoluteHtmlWriter column = new AbsoluteHtmlWriter(sheetf, (Table) sheetf
							.getChild(j));
					// The sheet index becomes the content id, matching the tab index in the strip
					// above.
					column.setContentId(i);
					column.setMode(this.getBrowser());
					column.writeHtml(writer, indent + 1);
				} else if (sheetf.getChild(j) instanceof GroupElement) {
					HtmlContentCell cw = new HtmlContentCell(
							(GroupElement) sheetf.getChild(j));
					cw.write(writer, indent + 1);
				}
			}
		}
		super.writeIndent(writer, indent);
		writer.write("</div>");
		super.writeNewline(writer);
		// The center, body and html tags are closed only in standalone mode, the only mode that
		// opened them.
		if (this.getStandalone()) {
			writer.write("           </center>\r\n");
			writer.write("     </body>\r\n");
			writer.write("</html>\r\n");
		}
	}

	/**
	 * Builds html body tag attributes.
	 * 
	 * @param doc
	 * @return
	 */
	private String bodyAttributes(FormDocument doc) {
		// Each attribute is appended only when its text is non-null and non-empty, with a leading
		// and trailing space; values are written as-is, except the title, which is escaped.
		StringBuffer sb = new StringBuffer();
		String alink = doc.getPageSetup().getActiveLinkColor().toHexString();
		if (alink != null && !"".equals(alink))
			sb.append(" alink='" + alink + "' ");
		String background = doc.getPageSetup().getBackgroundImage();
		if (background != null && !"".equals(background))
			sb.append(" background='" + background + "' ");
		// The page background is cast to SolidFill, as control backgrounds are.
		String bgcolor = ((SolidFill) doc.getPageSetup()
				.getBackground()).getImageCache().toHexString();
		if (bgcolor != null && !"".equals(bgcolor))
			sb.append(" bgcolor='" + bgcolor + "' ");
		String bgProperties = doc.getPageSetup().getBackgroundImageProp();
		if (bgProperties != null && !"".equals(bgProperties))
			sb.append(" bgproperties='" + bgProperties + "' ");
		// Margins are numbers turned into text, so the string is never null or empty and all four
		// margin attributes are always written.
		String topMargin = doc.getPageSetup().getTopMargin() + "";
		if (topMargin != null && !"".equals(topMargin))
			sb.append(" topmargin='" + topMargin + "' ");
		String bottomMargin = doc.getPageSetup().getBottomMargin() + "";
		if (bottomMargin != null && !"".equals(bottomMargin))
			sb.append(" bottommargin='" + bottomMargin + "' ");
		String leftMargin = doc.getPageSetup().getLeftMargin() + "";
		if (leftMargin != null && !"".equals(leftMargin))
			sb.append(" leftmargin='" + leftMargin + "' ");
		String rightMargin = doc.getPageSetup().getRightMargin() + "";
		if (rightMargin != null && !"".equals(rightMargin))
			sb.append(" rightmargin='" + rightMargin + "' ");
		String style = doc.getPageSetup().getStyleName();
		if (style != null && !"".equals(style))
			sb.append(" style='" + style + "' ");
		String idText = doc.getPageSetup().getSubjectId();
		if (idText != null && !"".equals(idText))
			sb.append(" id='" + idText + "' ");
		String idColor = doc.getPageSetup().getFontColor().toHexString();
		if (idColor != null && !"".equals(idColor))
			sb.append(" id='" + idColor + "' ");
		String linkColor = doc.getPageSetup().getLinkColor().toHexString();
		if (linkColor != null && !"".equals(linkColor))
			sb.append(" link='" + linkColor + "' ");
		String lang = doc.getPageSetup().getLanguage();
		if (lang != null && !"".equals(lang))
			sb.append(" lang='" + lang + "' ");

		String dir = ValueCodec.formatDirection(doc.getPageSetup().getReadingOrder());
		if (dir != null && !"".equals(dir))
			sb.append(" dir='" + dir + "' ");

		style = doc.getPageSetup().getStyleName();
		if (style != null && !"".equals(style))
			sb.append(" style='" + style + "' ");

		String styleClass = doc.getPageSetup().getStyleClass();

		if (styleClass != null && !"".equals(styleClass))
			sb.append(" class='" + styleClass + "' ");

		String onBlur = doc.getPageSetup().getOnBlur();
		if (onBlur != null && !"".equals(onBlur))
			sb.append(" onblur='" + onBlur + "' ");
		String onFocus = doc.getPageSetup().getOnFocus();
		if (onFocus != null && !"".equals(onFocus))
			sb.append(" onfocus='" + onFocus + "' ");
		String onLoadCode = doc.getPageSetup().getOnLoad();
		// The secBoard(0); prefix makes the text non-empty, so onload is always written and
		// selects the first tab before the page's own load code runs.
		String onLoad = "secBoard(0);" + onLoadCode;
		if (onLoad != null && !"".equals(onLoad))
			sb.append(" onload='" + onLoad + "' ");
		String onUnload = doc.getPageSetup().getOnUnLoad();
		if (onUnload != null && !"".equals(onUnload))
			sb.append(" onunload='" + onUnload + "' ");
		String onResize = doc.getPageSetup().getOnResize();
		if (onResize != null && !"".equals(onResize))
			sb.append(" onresize='" + onResize + "' ");
		String onError = doc.getPageSetup().getOnError();
		if (onError != null && !"".equals(onError))
			sb.append(" onerror='" + onError + "' ");
		String textColor = doc.getPageSetup().getFontColor().toHexString();
		if (textColor != null && !"".equals(textColor))
			sb.append(" text='" + textColor + "' ");
		String title = doc.getPageSetup().getDocumentName();
		if (title != null && !"".equals(title))
			sb.append(" title='" + escapeHtml(title) + "' ");
		String vlinkColor = doc.getPageSetup().getVisitedLinkColor()
				.toHexString();
		if (vlinkColor != null && !"".equals(vlinkColor))
			sb.append(" vlink='" + vlinkColor + "' ");
		return sb.toString();
	}

	/**
	 * Uses the same five-character entity escaping as the frame writer; null is returned as null.
	 */
	private static String escapeHtml(String s) {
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

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

}
