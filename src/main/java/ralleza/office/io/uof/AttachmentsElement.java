/*
 * Handles the attachment-collection element. While parsing, it creates an AttachmentElement for
 * each attachment start tag and hands it that tag. When writing, it wraps every attachment in the
 * document's list in a new AttachmentElement.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class AttachmentsElement extends XmlNodeHandler implements UofNameConstants
{
	public static final String	ATTACHMENTS_NAME	= "uof:附件集";
	
	public static final String		ATTACHMENTS_LOC_ID			= "u0077";
	
	private UofDocument			document	= null;

	public AttachmentsElement(UofDocument document)
	{
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		super.setRecording(false);

		if (getElementName().equals(qName))
		{
			if (isIndent())
			{
				System.out.println("开始解析附件集");
			}
		}
		else if (AttachmentElement.ATTACHMENT_NAME.equals(qName))
		{
			// Passing null makes the child create the Attachment and add it to the document when
			// it receives this tag.
			AttachmentElement attrItem = new AttachmentElement(null, document);

			attrItem.setParent(this);
			attrItem.setElementName(qName);

			this.getContext().addChild(attrItem);

			attrItem.startElement(namespaceURI, localName, qName, atts);
		}
	}

	@Override
	public void writeIndent(Writer out, int indent)
	{
		List<Attachment> list = this.document.getAttachments();
		
		writeText(out, indent, ATTACHMENTS_NAME);
		writeNamedAttr(out, "uof:locID", ATTACHMENTS_LOC_ID);

		// The container is opened and closed even for an empty list, giving an element with no
		// children.
		closeStartTag(out, indent);

		for (int i = 0; i < list.size(); i++)
		{
			AttachmentElement attrItem = new AttachmentElement(list.get(i),
					document);

			attrItem.writeIndent(out, indent + 1);
		}

		writeEndTag(out, indent);
	}
}
