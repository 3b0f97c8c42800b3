/*
 * Reads and writes the document's comment collection. Parsing keeps the most recently opened
 * comment in shared fields. Each comment start tag creates a FieldInfo, adds it to the document
 * and points the paragraphs field at its property container, so later paragraph and table handlers
 * fill that comment. Writing emits each comment from document.getComments() with its attributes,
 * then its paragraph and table children through ParagraphWriter and TableWriter two levels in.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.field.ElementContainer;
import ralleza.office.dom.field.FieldInfo;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.AbstractElement;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.ParagraphWriter;
import ralleza.office.io.wp.body.TableWriter;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.Date;
import java.util.Iterator;

import org.xml.sax.Attributes;

public class CommentsElement extends XmlNodeHandler implements UofNameConstants
{
	public static final String	COMMENTS_NAME	= "字:批注集";

	public static final String	COMMENTS_LOC_ID	= "t0014";

	public static final String	COMMENT_NAME	= "字:批注";

	public static final String	COMMENT_LOC_ID	= "t0015";

	public static final String	COMMENT_ATTR_LIST	= "区域引用 作者 日期 作者缩写";

	public static final String	COMMENT_RANGE_ATTR_NAME	= "字:区域引用";

	public static final String	COMMENT_AUTHOR_ABBR_ATTR_NAME	= "字:作者缩写";

	public static final String	COMMENT_AUTHOR_ATTR_NAME	= "字:作者";

	public static final String	COMMENT_DATE_ATTR_NAME	= "字:日期";

	private UofDocument			document;

	/**
	 * Container of the comment currently being parsed; it is replaced at each comment start tag
	 * and used by every paragraph or table handler until the next one.
	 */
	private ElementContainer			paragraphs			= null;

	private AbstractElement				comment				= null;

	public CommentsElement(UofDocument document)
	{
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		super.setRecording(false);

		if (getElementName().equalsIgnoreCase(qName))
		{
			if (isIndent())
			{
				System.out.println(this.getClass().getSimpleName() + "开始解析" + "'" + getElementName() + "'");
			}
		}
		else if (COMMENT_NAME.equalsIgnoreCase(qName))
		{
			FieldInfo fieldInfo = new FieldInfo();
			document.addAnnotation(fieldInfo);
			// The comment's paragraphs and tables go into its own property container.
			comment = fieldInfo;
			paragraphs = comment.getProperties();
			String range = atts.getValue(COMMENT_RANGE_ATTR_NAME);
			if (range != null)
			{
				fieldInfo.setRangeReference(range);
			}
			String authorName = atts.getValue(COMMENT_AUTHOR_ATTR_NAME);
			if (authorName != null)
			{
				fieldInfo.setOwner(document.findTemplateByName(authorName));
			}
			String dateValue = atts.getValue(COMMENT_DATE_ATTR_NAME);
			if (dateValue != null)
			{
				// A date that StringTool.getDateFromString rejects is ignored, leaving the comment
				// without a date instead of aborting the parse.
				try
				{
					Date date = StringTool.getDateFromString(dateValue);
					fieldInfo.setDate(date);
				}
				catch (Exception e)
				{}
			}
			String authorAbbr = atts.getValue(COMMENT_AUTHOR_ABBR_ATTR_NAME);
			if (authorAbbr != null)
			{
				fieldInfo.setDescription(authorAbbr);
			}
		}
		else if ("字:段落".equalsIgnoreCase(qName))
		{
			// Paragraphs, like tables below, are built into the current comment's container and
			// are handed this start tag after being registered with the context.
			ParagraphWriter paragraph = new ParagraphWriter(paragraphs, document);

			paragraph.setParent(this);
			paragraph.setElementName(qName);

			this.getContext().addChild(paragraph);

			paragraph.startElement(namespaceURI, localName, qName, atts);
		}else if ("字:文字表".equalsIgnoreCase(qName))
		{
			TableWriter table = new TableWriter(paragraphs, document);

			table.setParent(this);
			table.setElementName(qName);

			this.getContext().addChild(table);

			table.startElement(namespaceURI, localName, qName, atts);
		}
	}

	@Override
	public void writeIndent(Writer out, int indent)
	{
		// The collection element is written only for a non-empty list; the same check guards the
		// closing tag below, so the pair stays matched.
		if (document.getComments() != null && document.getComments().size() > 0)
		{
			writeText(out, indent, COMMENTS_NAME);
			writeNamedAttr(out, "uof:locID", COMMENTS_LOC_ID);
		}

		// Each comment gets its range reference only when it is a FieldInfo; author name and
		// abbreviation are written only when an owner is set, the date only when it has one.
		Iterator it = document.getComments().listIterator();

		while (it.hasNext())
		{
			AbstractElement currComment = (AbstractElement) it.next();

			writeText(out, indent + 1, COMMENT_NAME);
			writeNamedAttr(out, "uof:locID", COMMENT_LOC_ID);
			writeNamedAttr(out, "uof:attrList", COMMENT_ATTR_LIST);
			if (currComment instanceof FieldInfo)
			{
				writeNamedAttr(out, COMMENT_RANGE_ATTR_NAME,((FieldInfo) currComment).getRangeReference());
			}

			// The author attribute comes from the owner's getUserName and the abbreviation from
			// getDisplayName.
			OfficeUser author = currComment.getOwner();

			if (author != null)
			{
				writeNamedAttr(out, COMMENT_AUTHOR_ATTR_NAME, author.getUserName());
				writeNamedAttr(out, COMMENT_AUTHOR_ABBR_ATTR_NAME, author.getDisplayName());
			}

			if (currComment.getDate() != null)
				writeNamedAttr(out, COMMENT_DATE_ATTR_NAME, StringTool.getDateStrFromDate(currComment.getDate()));

			closeStartTag(out, indent + 1);

			// Children are tested for Paragraph2 and Table separately; a node of any other type
			// writes nothing.
			for (int nodeIndex = 0; nodeIndex < currComment.getProperties().getChildCount(); nodeIndex++)
			{
				UofNode node = currComment.getProperties().getChild(nodeIndex);

				if (node instanceof Paragraph2)
				{
					ParagraphWriter p = new ParagraphWriter(this.document, (Paragraph2) node);

					p.writeIndent(out, indent + 2);
				}
				if (node instanceof Table)
				{
					TableWriter table = new TableWriter(this.document, (Table) node);

					table.writeIndent(out, indent + 2);
				}
			}

			writeEndTag(out, indent + 1);
		}

		if (document.getComments() != null && document.getComments().size() > 0)
		{
			writeEndTag(out, indent);
		}
	}
}
