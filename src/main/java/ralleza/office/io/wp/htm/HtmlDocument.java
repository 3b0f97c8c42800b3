/*
 * Writes a whole text document as XHTML. When wrapped, it writes the doctype, the html start tag
 * and the head, then the body, then the document end part and the html end tag, and finally
 * flushes the writer. When unwrapped, it writes only the body.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;

import java.io.Writer;

import lombok.SneakyThrows;

/**
 * <p>
 * 描述uof文档的html内容
 * </p>
 * 
 * 
 */
public class HtmlDocument implements HtmlWriter
{
	TextDocument document = null;

	private boolean wrapped = true;

	/**
	 * Passed to the body as its id, where it becomes the prefix for image and section output.
	 */
	private String title = null;

	public static final String DOCTYPE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";

	public static final String HTML_START = "<html xmlns=\"http://www.w3.org/1999/xhtml\">";

	public static final String HTML_END = "</html>";

	public HtmlDocument(TextDocument document, boolean wrapped)
	{
		this.document = document;
		this.wrapped = wrapped;
	}

	/**
	 * 传递给正文的标识
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 传递给正文的标识
	 */
	public String getTitle()
	{
		return this.title;
	}

	@Override
	@SneakyThrows
	public void writeTo(Writer writer, int indent)
	{
		if (wrapped)
		{
			FileTool.padBlank(writer, indent);
			writer.write(DOCTYPE);
			FileTool.padEnter(writer);
			FileTool.padBlank(writer, indent);
			writer.write(HTML_START);
			FileTool.padEnter(writer);
			HtmlHeadWriter hw = new HtmlHeadWriter(document);
			hw.writeTo(writer, indent + 1);
		}

		HtmlBody body = new HtmlBody(document, wrapped);
		body.setId(title);
		// The body is written at the same indent as the html tag, while the head goes one level
		// deeper.
		body.writeTo(writer, indent);

		if (wrapped)
		{
			new DocumentEndWriter(document).writeTo(writer, indent);

			FileTool.padBlank(writer, indent);
			writer.write(HTML_END);

			// Only the wrapped form flushes; unwrapped output is left for the caller to flush.
			writer.flush();
		}
	}
}
