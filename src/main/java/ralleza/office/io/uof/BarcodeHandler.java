/*
 * Reads and writes a barcode block that has an optional one-dimensional part and an optional
 * two-dimensional part, and stores both in a NamedProps container. The SAX callbacks split the
 * work. startElement decides which elements have their text recorded, creates the BarcodeInfo and
 * reads attributes. endElement moves each recorded text into the matching BarcodeInfo setter. It
 * also hands the finished object to the container when the two-dimensional element closes.
 * writeIndent walks the container and writes the same element tree back, leaving out empty values.
 */
package ralleza.office.io.uof;

import ralleza.barcode.BarcodeInfo;
import ralleza.office.dom.field.NamedProps;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

/**
 * A single instance parses one barcode block into the container passed to the constructor, and it
 * also serialises that container's contents.
 */
public class BarcodeHandler  extends XmlNodeHandler implements XmlTagNames
{
	/**
	 * The outer element name is matched ignoring case when read, while every other element name
	 * here is compared exactly.
	 */
	public static final String BARCODE = "条码";

	/**
	 * The text of ONE_D_BARCODE becomes the container's name, while the children of TWO_D_BARCODE
	 * fill a BarcodeInfo that becomes the container's props.
	 */
	public static final String ONE_D_BARCODE = "一维条码";
	public static final String TWO_D_BARCODE = "二维条码";

	/**
	 * Each of these names is a child of TWO_D_BARCODE, and endElement maps each one to exactly one
	 * BarcodeInfo setter.
	 */
	public static final String BARCODE_VERSION_ID = "条码版本标识";
	public static final String BARCODE_NUMBER = "条码编号";
	public static final String ISSUING_UNIT = "发文单位";
	public static final String DOCUMENT_TYPE = "文种或刊名";
	/**
	 * CATEGORY_ID, SECRECY_PERIOD and URGENCY_CODE are attribute names rather than elements, read
	 * from DOCUMENT_TYPE, SECRECY_LEVEL and URGENCY_LEVEL respectively.
	 */
	public static final String CATEGORY_ID = "种类标识";
	public static final String ISSUE_NUMBER = "文号或期号";
	public static final String RECIPIENT_UNIT = "主送单位";
	public static final String TITLE = "文件标题";
	public static final String SECRECY_LEVEL = "秘密等级";
	public static final String SECRECY_PERIOD = "保密期限";
	public static final String URGENCY_LEVEL = "紧急程度";
	public static final String URGENCY_CODE = "紧急度代码";
	public static final String DATE_ISSUED = "成文日期";
	public static final String PUBLISH_LEVEL = "发布层次";
	public static final String BARCODE_DATE = "条码制作日期";
	public static final String BARCODE_UNIT = "条码制作单位";
	public static final String CUSTOM_FIELD = "自定义字段";
	/**
	 * The target shared by reading and writing: parsing stores the name and props here, and
	 * writeIndent reads them back.
	 */
	private NamedProps container = null;
	/**
	 * The barcode under construction, which stays null until a TWO_D_BARCODE element starts.
	 */
	private BarcodeInfo barcode = null;

	public BarcodeHandler( NamedProps container )
	{
		this.container = container;
	}
	@Override
	public void startElement(java.lang.String namespace, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes attrs)
	{
		// Recording is switched off at every element start and switched back on only in the
		// branches below, so text is collected only for the value-carrying elements that
		// endElement reads with getText.
		super.setRecording(false);
		if( BARCODE.equalsIgnoreCase(qName))
		{
			if( this.isIndent())
			{
				System.out.println( this.getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
			}
		}
		else if( ONE_D_BARCODE.equals(qName))
		{
			super.setRecording(true);
		}
		else if( TWO_D_BARCODE.equals(qName))
		{
			super.setRecording(true);
			// A fresh BarcodeInfo is created for each two-dimensional block; the field branches in
			// both callbacks dereference it, so their elements must appear after this start tag.
			this.barcode = new BarcodeInfo();
		}
		else if( ralleza.office.io.uof.BarcodeHandler.BARCODE_VERSION_ID.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.BARCODE_NUMBER.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.ISSUING_UNIT.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.DOCUMENT_TYPE.equals(qName))
		{
			super.setRecording(true);
			// The attribute is taken here because attributes exist only at the start tag; the
			// element's own text is stored later, in endElement, through setDocumentType.
			String value = attrs.getValue( ralleza.office.io.uof.BarcodeHandler.CATEGORY_ID);
			if( value != null)
			{
				this.barcode.setCategoryId(value);
			}
		}
		else if( ralleza.office.io.uof.BarcodeHandler.ISSUE_NUMBER.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.RECIPIENT_UNIT.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.TITLE.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.SECRECY_LEVEL.equals(qName))
		{
			super.setRecording(true);
			// The same pattern applies here: the attribute is stored at the start tag and the
			// element text at the end tag.
			String value = attrs.getValue( ralleza.office.io.uof.BarcodeHandler.SECRECY_PERIOD);
			if( value != null)
			{
				this.barcode.setSecrecyPeriod(value);
			}
		}
		else if( ralleza.office.io.uof.BarcodeHandler.URGENCY_LEVEL.equals(qName))
		{
			super.setRecording(true);
			// Urgency follows the same split, with the code read from an attribute and the level
			// from the element text.
			String value = attrs.getValue( ralleza.office.io.uof.BarcodeHandler.URGENCY_CODE);
			if( value != null)
			{
				this.barcode.setUrgencyCode(value);
			}
		}
		else if( ralleza.office.io.uof.BarcodeHandler.DATE_ISSUED.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.PUBLISH_LEVEL.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.BARCODE_DATE.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.BARCODE_UNIT.equals(qName))
		{
			super.setRecording(true);
		}
		else if( ralleza.office.io.uof.BarcodeHandler.CUSTOM_FIELD.equals(qName))
		{
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(java.lang.String namespace, java.lang.String localName, java.lang.String qName)
	{
		// Each branch copies the text recorded since the matching start into one field; unlisted
		// elements are ignored.
		if(  ONE_D_BARCODE.equals(qName))
		{
			// A one-dimensional barcode is kept only as the container's name, not inside a
			// BarcodeInfo.
			container.setName(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.BARCODE_VERSION_ID.equals(qName))
		{
			this.barcode.setVersion(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.BARCODE_NUMBER.equals(qName))
		{
			this.barcode.setNumber(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.ISSUING_UNIT.equals(qName))
		{
			this.barcode.setIssuingUnit(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.DOCUMENT_TYPE.equals(qName))
		{
			this.barcode.setDocumentType(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.ISSUE_NUMBER.equals(qName))
		{
			this.barcode.setIssueNumber(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.RECIPIENT_UNIT.equals(qName))
		{
			this.barcode.setRecipientUnit(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.TITLE.equals(qName))
		{
			this.barcode.setTitle(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.SECRECY_LEVEL.equals(qName))
		{
			this.barcode.setSecrecyLevel(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.URGENCY_LEVEL.equals(qName))
		{
			this.barcode.setUrgencyLevel(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.DATE_ISSUED.equals(qName))
		{
			this.barcode.setDateIssued(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.PUBLISH_LEVEL.equals(qName))
		{
			this.barcode.setPublishLevel(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.BARCODE_DATE.equals(qName))
		{
			this.barcode.setBarcodeDate(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.BARCODE_UNIT.equals(qName))
		{
			this.barcode.setBarcodeUnit(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.CUSTOM_FIELD.equals(qName))
		{
			this.barcode.setCustomField(getText());
		}
		else if(  ralleza.office.io.uof.BarcodeHandler.TWO_D_BARCODE.equals(qName))
		{
			this.container.setProps(this.barcode);
		}
	}
	@Override
	public void writeIndent( java.io.Writer out, int depth)
	{
		// The output mirrors the parsed structure: the outer element first, then the
		// one-dimensional child and the two-dimensional child, each written only when present.
		this.writeText(out, depth, ralleza.office.io.uof.BarcodeHandler.BARCODE);
		// The one-dimensional child is written only when the container has a non-null name.
		if( this.container.getName() != null)
		{
			this.writeText(out, depth + 1, ralleza.office.io.uof.BarcodeHandler.ONE_D_BARCODE);
			this.writeAttr(out, this.container.getName());
			this.writeEmpty(out, depth + 1);
		}

		// The two-dimensional block and all its fields are skipped when no props were stored.
		if( this.container.getProps() != null)
		{
			this.writeText(out, depth + 1, ralleza.office.io.uof.BarcodeHandler.TWO_D_BARCODE);
			BarcodeInfo barcode = this.container.getProps();
			// Each field is written only when it is not the empty string; the main getters are
			// compared with equals directly, so they must return non-null values.
			if( barcode.getVersion().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.BARCODE_VERSION_ID);
				this.writeAttr(out, barcode.getVersion());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getNumber().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.BARCODE_NUMBER);
				this.writeAttr(out, barcode.getNumber());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getIssuingUnit().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.ISSUING_UNIT);
				this.writeAttr(out, barcode.getIssuingUnit());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getDocumentType().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.DOCUMENT_TYPE);
				// The category attribute is written before the element's value and only when it is
				// neither null nor empty; secrecy period and urgency code below follow the same
				// rule.
				if( barcode.getCategoryId() != null &&  barcode.getCategoryId().equals("") == false)
				{
					this.writeStringAttr(out, CATEGORY_ID, barcode.getCategoryId());
				}
				this.writeAttr(out, barcode.getDocumentType());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getIssueNumber().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.ISSUE_NUMBER);
				this.writeAttr(out, barcode.getIssueNumber());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getRecipientUnit().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.RECIPIENT_UNIT);
				this.writeAttr(out, barcode.getRecipientUnit());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getTitle().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.TITLE);
				this.writeAttr(out, barcode.getTitle());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getSecrecyLevel().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.SECRECY_LEVEL);
				// The secrecy period is written as an attribute of the secrecy level element, the
				// same way it was read in startElement.
				if( barcode.getSecrecyPeriod()!= null && barcode.getSecrecyPeriod().equals("") == false)
				{
					this.writeStringAttr(out, ralleza.office.io.uof.BarcodeHandler.SECRECY_PERIOD, barcode.getSecrecyPeriod());
				}
				this.writeAttr(out, barcode.getSecrecyLevel());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getUrgencyLevel().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.URGENCY_LEVEL);
				if( barcode.getUrgencyCode()!= null && barcode.getUrgencyCode().equals("") == false)
				{
					// The urgency code goes out as an attribute of the urgency level element,
					// before that element's value.
					this.writeStringAttr(out, URGENCY_CODE, barcode.getUrgencyCode());
				}
				this.writeAttr(out, barcode.getUrgencyLevel());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getDateIssued().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.DATE_ISSUED);
				this.writeAttr(out, barcode.getDateIssued());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getPublishLevel().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.PUBLISH_LEVEL);
				this.writeAttr(out, barcode.getPublishLevel());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getBarcodeDate().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.BARCODE_DATE);
				this.writeAttr(out, barcode.getBarcodeDate());
				this.writeEmpty(out, depth + 2);
			}
			if( barcode.getBarcodeUnit().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.BARCODE_UNIT);
				this.writeAttr(out, barcode.getBarcodeUnit());
				this.writeEmpty(out, depth + 2);
			}

			// Fields are written in the same order as the read dispatch lists them, with the
			// custom field last.
			if( barcode.getCustomField().equals("") == false)
			{
				this.writeText(out, depth + 2, ralleza.office.io.uof.BarcodeHandler.CUSTOM_FIELD);
				this.writeAttr(out, barcode.getCustomField());
				this.writeEmpty(out, depth + 2);
			}
			// This closes the two-dimensional element at depth + 1; the call after the block
			// closes the outer element at depth.
			this.writeEmpty(out, depth + 1);
		}
		this.writeEmpty(out, depth);
	}
}
