/*
 * Writes the document body: styles first, then embedded images, then each section in order. When
 * wrapped, this content sits inside body, page div and container div tags. Each tag is opened on
 * its own indented line and closed in reverse order, and the content is indented three levels
 * deeper. When unwrapped, no tags are written and the content is only one level deeper. The id is
 * passed as a prefix to both the image writer and every section writer.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;

import java.io.Writer;

import lombok.SneakyThrows;

/**
 * BODY部分
 * 
 * 
 */
public class HtmlBody implements HtmlWriter
{
	public static final String BODY_START = "<body>";

	public static final String BODY_END = "</body>";

	public static final String PAGE_DIV_START = "<div id=\"page\" >";

	public static final String CONTAINER_DIV_START = "<div class=\"blkContainer\">";

	public static final String DIV_START = "<div>";

	public static final String DIV_END = "</div>";

	public static final String CENTER_START = "<center>";

	public static final String CENTER_END = "</center>";

	public static final String PARAGRAPH_START = "<p>";

	public static final String PARAGRAPH_END = "</p>";

	public static final String HR_TAG = "<hr>";

	private TextDocument document = null;

	/**
	 * Chooses whether the body and two div wrappers are written around the content.
	 */
	private boolean wrapped = true;

	/**
	 * Prefix handed to the image and section writers; it must be set before writeTo, or null is
	 * passed.
	 */
	private String id = null;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return this.id;
	}

	public HtmlBody(TextDocument document, boolean wrapped)
	{
		this.document = document;
		this.wrapped = wrapped;
	}

	/**
	 * Lombok's SneakyThrows rethrows the writer's IOExceptions even though the signature declares
	 * none.
	 */
	@Override
	@SneakyThrows
	public void writeTo(Writer writer, int indent)
	{
		if (wrapped)
		{
			FileTool.padBlank(writer, indent);
			writer.write(BODY_START);
			FileTool.padEnter(writer);
			FileTool.padBlank(writer, indent + 1);
			writer.write(PAGE_DIV_START);
			FileTool.padEnter(writer);
			FileTool.padBlank(writer, indent + 2);
			writer.write(CONTAINER_DIV_START);
			FileTool.padEnter(writer);
		}
		// Styles are written first so they come before the images and sections in the output.
		StylesWriter sw = new StylesWriter(document);
		if (wrapped)
			sw.writeTo(writer, indent + 3);
		else
			sw.writeTo(writer, indent + 1);

		EmbeddedImageWriter eim = new EmbeddedImageWriter(document);
		eim.setPrefix(id);
		if (wrapped)
			eim.writeImages(writer, indent + 3);
		else
			eim.writeImages(writer, indent + 1);

		// Each section is written in turn.
		for (int i = 0; i < document.getSectionCount(); i++) {
			Section s = document.getSection(i);
			SectionWriter sw2 = new SectionWriter(s);
			sw2.setPrefix(id);
			if (wrapped)
				sw2.writeTo(writer, indent + 3);
			else
				sw2.writeTo(writer, indent + 1);
		}

		// Closing tags mirror the opening ones: the container div at indent+2, the page div at
		// indent+1, and body at indent.
		if (wrapped)
		{
			FileTool.padBlank(writer, indent + 2);
			writer.write(DIV_END);
			FileTool.padEnter(writer);

			FileTool.padBlank(writer, indent + 1);
			writer.write(DIV_END);
			FileTool.padEnter(writer);

			FileTool.padBlank(writer, indent);
			writer.write(BODY_END);
			FileTool.padEnter(writer);
		}
	}
}
