/*
 * Writes one sentence of text as HTML. A sentence whose only child is a page section with index
 * 44, 45 or 47 writes nothing. A sentence holding a single anchored preset shape can instead
 * become an hr tag (types 71 and 61) or an img tag (type 11 held by an embedded image). The image
 * is referenced through the href prefix or inlined as Base64 PNG. Otherwise the text goes into a
 * span with bookmark ids, a style class and inline style, and is wrapped in a link when a
 * hyperlink region or reference element applies.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.ReferenceElement;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.color.Units;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.StringTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

/**
 * 生成html的文本段落
 * 
 * 
 */
public class HtmlSentence implements HtmlWriter
{
	public static final String SPAN_START = "<span ";

	public static final String SPAN_END = "</span>";

	private Sentence paragraph;

	/**
	 * 图片路径的前缀
	 */
	private String href = null;

	/**
	 * set href
	 */
	public void setHref(String href)
	{
		this.href = href;
	}

	/**
	 * get href
	 */
	public String getHref()
	{
		return this.href;
	}

	/**
	 * constructor
	 */
	public HtmlSentence(Sentence p)
	{
		this.paragraph = p;
	}

	@Override
	@SneakyThrows
	public void writeTo(Writer writer, int indent)
	{
		if (paragraph.getChildCount() == 1)
		{
			// 单独的分隔符不输出
			PageSection as = (PageSection) paragraph.getChild(0);
			if (as.getSectionIndex() == 45)
			{
				return;
			}

			if (as.getSectionIndex() == 44)
			{
				return;
			}

			if (as.getSectionIndex() == 47)
			{
				return;
			}
		}

		// The range's character properties decide the hyperlink, bookmark id, class and style
		// written below.
		CharProperties sc = paragraph.createRange();

		boolean converted = false;
		if (paragraph.getChildCount() == 1 && paragraph.getChild(0) instanceof Anchor)
		{
			Anchor an = (Anchor) paragraph.getChild(0);
			ShapeBase shape = an.getAnchor().getContent();
			if (shape instanceof PresetGeometry)
			{
				PresetGeometry pg = (PresetGeometry) shape;
				if (pg.getPresetType() == 71 || pg.getPresetType() == 61)
				{
					// The line style is written by RowStyleWriter inside a single-quoted style
					// attribute.
					writer.write("<hr");
					// The style attribute is written only when the line properties hold at least one
					// value.
					if (pg.getLineStyle().getTable().size() > 0)
					{
						writer.write(" style='");
						RowStyleWriter lsw = new RowStyleWriter(pg.getLineStyle());
						lsw.writeTo(writer, indent);
						writer.write("'");
					}
					writer.write(">");
					converted = true;
				}
				else if (pg.getPresetType() == 11 && pg.getParent() != null && pg.getParent() instanceof EmbeddedImage)
				{
					EmbeddedImage image = (EmbeddedImage) pg.getParent();
					writer.write("<img");
					writer.write(" id='");
					writer.write(escapeHtml(image.getId()));
					writer.write("'");
					writer.write(" width='");
					// The anchor's width and height are multiplied by Units.UNIT_SCALE and
					// truncated to whole numbers for the attributes.
					writer.write(((int) (an.getAnchor().getProperties().getWidth() * Units.UNIT_SCALE)) + "");
					writer.write("'");
					writer.write(" height='");
					writer.write(((int) (an.getAnchor().getProperties().getHeight() * Units.UNIT_SCALE)) + "");
					writer.write("'");

					if (href != null)
					{
						// Backslashes in the prefix become slashes, and the source is prefix + id
						// + "." + format, so prefix a\b\ with id 5 and format jpg gives a/b/5.jpg.
						writer.write(" src='" + escapeHtml(href.replace('\\', '/') + image.getId() + "." + image.getFormat()) + "'/>");
					}
					else
					{
						// Without a prefix, the image is encoded as PNG and embedded inline as a
						// data URI.
						writer.write(" src='data:image/png;base64,");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						try
						{
							// If writing fails the empty catch leaves the Base64 part empty.
							ImageIO.write(image.getImage(), "png", baos);
						}
						catch (IOException e)
						{
						}
						baos.close();

						writer.write(StringTool.bytesToBase64Str(baos.toByteArray()));

						writer.write("' onerror='src='mhtml:' + document.location.href + '!" + escapeHtml(image.getId()) + ".png';/>");
					}

					converted = true;
				}

			}
		}

		// Text path, taken by every sentence that did not become an hr or img.
		if (!converted)
		{
			boolean hyperlink = false;
			String hyplinkRef = null;
			if (sc.getTextRange() != null)
			{
				RegionList drl = sc.getTextRange();
				if (sc.getTextRange().hasHyperlinkRegion())
				{
					hyperlink = true;
					for (int i = 0; i < drl.getRegionCount(); i++)
					{
						// Region type 1 is a hyperlink; if several exist, the last one's target
						// wins. Its key is the name of its link (the link's source region), which
						// the document finds by name (findLink); its value is the region's own name.
						if (drl.getRegion(i).getType() == 1)
						{
							String hyplinkName = drl.getRegion(i).getKey();
							hyplinkRef = ((TextDocument) paragraph.getDocument()).findLink(hyplinkName).getUrl();
						}
					}
				}
			}
			// A ReferenceElement in the extra data replaces any region hyperlink with an
			// in-document anchor, so a reference named x links to #x.
			if (sc.getExtraData() != null && sc.getExtraData() instanceof ReferenceElement)
			{

				hyperlink = true;
				ReferenceElement re = (ReferenceElement) sc.getExtraData();
				hyplinkRef = "#" + re.getRefName();
			}
			if (hyperlink)
			{
				writer.write("<a href='");
				writer.write(escapeHtml(hyplinkRef));
				writer.write("'>");
			}
			writer.write(SPAN_START);

			if (sc.getTextRange() != null)
			{
				RegionList drl = sc.getTextRange();
				if (sc.getTextRange().hasSignatureRegion())
				{
					for (int i = 0; i < drl.getRegionCount(); i++)
					{
						// Each type 2 region writes an id attribute taken from the bookmark the
						// document looks up by the region's value.
						if (drl.getRegion(i).getType() == 2)
						{
							String bookMarkName = drl.getRegion(i).getValue();
							writer.write("id = '");
							writer.write(escapeHtml(paragraph.getDocument().lookupBookmark(bookMarkName).getName()));
							writer.write("' ");
						}
					}
				}

			}
			if (sc.getParent() != null)
			{
				writer.write("class = '");
				writer.write(escapeHtml(sc.getParent().getName2()));
				writer.write("' ");
			}

			// A range with a parent needs at least two property entries for a style attribute, and
			// one without a parent needs at least one; a parented range with a single entry gets
			// only the class.
			if ((sc.getParent() == null && sc.getTable().size() > 0) || (sc.getParent() != null && sc.getTable().size() > 1))
			{
				writer.write("style='");
				TextStyleWriter2 tsw = new TextStyleWriter2(sc);
				tsw.writeTo(writer, indent);
				writer.write("'");
			}
			writer.write(">");
			// Text is escaped before carriage returns and line breaks (LineBreak's character, \n)
			// become br tags, so the inserted tags are not escaped.
			writer.write(escapeHtml(paragraph.getText()).replaceAll("\r|\n", "<br>"));
			writer.write(SPAN_END);
			if (hyperlink)
			{
				writer.write("</a>");
			}
		}
	}

	/**
	 * Replaces the five HTML special characters with entities so that text and single-quoted
	 * attribute values stay literal; null is returned as null. For example, a<b & 'c' becomes
	 * a&lt;b &amp; &#39;c&#39;.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void main(String argv[])
	{
		String name = "\\Sample0327_ZaiXianBangZhu\\images/bangZhu\\1791\\1895\\1791_1895_1895\\OBJ00016.jpg";
		System.out.println(name.replace('\\', '/'));
	}

}
