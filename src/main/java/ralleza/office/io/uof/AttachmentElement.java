/*
 * Serializes one attachment entry and, during parsing, fills the Attachment it describes. Built
 * without an attachment, the handler creates one on the opening tag, registers it with the
 * document and sets the attributes that are present. Built with one, writeIndent emits its
 * attributes and then either a path element or a data element. The data element's content is the
 * encoded bytes for the attachment key.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import office.util.DataUtil;
import ralleza.util.FileTool;

import java.io.ByteArrayOutputStream;
import java.io.Writer;

import org.xml.sax.Attributes;

public class AttachmentElement extends XmlNodeHandler implements UofNameConstants
{
	public static final String	ATTACHMENT_NAME	= "uof:附件";

	public static final String	ATTACHMENT_LOC_ID			= "u0078";

	public static final String	ATTACHMENT_ATTR_LIST		= "标识符 类型 名称 添加日期";

	public static final String	ATTACHMENT_ADD_DATE_NAME		= "uof:添加日期";

	public static final String	ATTACHMENT_PATH_NAME				= "uof:路径";

	public static final String	PATH_LOC_ID				= "u0079";

	public static final String	DATA_NAME				= "uof:数据";

	public static final String	DATA_LOC_ID				= "u0080";

	private UofDocument			attachmentDocument	= null;

	private Attachment		attachment	= null;

	private boolean				isPathMode			= false;

	public AttachmentElement(Attachment attachment, UofDocument document)
	{
		this.attachment = attachment;
		this.attachmentDocument = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		super.setRecording(false);

		if (getElementName().equals(qName))
		{
			if (isIndent())
			{
				System.out.println("开始解析附件");
			}

			// A null attachment, as AttachmentsElement passes while parsing, is created and added
			// to the document here, before any attribute is applied to it.
			if (attachment == null)
			{
				attachment = new Attachment();
				
				this.attachmentDocument.addAttachment(attachment);
			}

			if (atts.getValue("uof:类型") != null)
			{
				attachment.setEncoding(atts.getValue("uof:类型"));
			}

			if (atts.getValue("uof:标识符") != null)
			{
				attachment.setName(atts.getValue("uof:标识符"));
			}

			if (atts.getValue(ATTACHMENT_PATH_NAME) != null)
			{//如果是路径的话。。存到content里面
				attachment.setContent(atts.getValue(ATTACHMENT_PATH_NAME));
			}
		}
	}

	@Override
	public void writeIndent(Writer out, int indent)
	{
		try
		{
			writeText(out, indent, ATTACHMENT_NAME);
			writeNamedAttr(out, "uof:locID", ATTACHMENT_LOC_ID);
			writeNamedAttr(out, "uof:attrList", ATTACHMENT_ATTR_LIST);

			if (attachment.getIdentifier() != null)
			{
				writeNamedAttr(out, "uof:标识符", String.valueOf(attachment.getIdentifier()));
			}
			if (attachment.getEncoding() != null)
			{
				writeNamedAttr(out, "uof:类型", attachment.getEncoding());
			}

			if (attachment.getId() != null)
			{
				writeNamedAttr(out, "uof:名称", attachment.getId());
			}

			if (attachment.getMimeType() != null)
			{
				writeNamedAttr(out, ATTACHMENT_ADD_DATE_NAME, attachment.getMimeType());
			}

			// With null content no child element is written, so the entry is only the
			// attribute-bearing element.
			if (attachment.getContent() != null)
			{
				if (this.isPathMode)
				{
					writeText(out, indent + 1, ATTACHMENT_PATH_NAME);
					writeNamedAttr(out, "uof:locID", PATH_LOC_ID);

					closeStartTag(out, indent + 1);

					writeAttr(out, attachment.getContent());

					writeEndTag(out, indent + 1);
				}
				else
				{
					writeText(out, indent + 1, DATA_NAME);
					writeNamedAttr(out, "uof:locID", DATA_LOC_ID);

					closeStartTag(out, indent + 1);

					// The bytes FileTool.saveTo writes for the attachment key are buffered in
					// memory. DataUtil.encodeBase64 then turns them into the data element's
					// content.
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					FileTool.saveTo(attachment.getKey(), output);

					output.close();

					byte[] data = output.toByteArray();
					output.close();

					writeAttr(out, DataUtil.encodeBase64(data));

					output = null;

					writeEndTag(out, indent + 1);
				}
			}

			writeEndTag(out, indent);
		}
		catch (Throwable e)
		{
			// sneakyThrow always throws, so this throw is never reached; it only ends the path for
			// the compiler while the original throwable propagates unwrapped.
			throw sneakyThrow(e);
		}
	}

	// rethrows checked exceptions from the stream handling without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
