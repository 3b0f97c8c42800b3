/*
 * Parses one named reference into a bookmark entry of a UofDocument and writes it back out. The
 * outer element supplies the name. The child element that follows decides the kind of reference: a
 * text bookmark, a sheet range pair, or a page-layout ShapeRef. Each kind is registered through
 * document.addBookmark as soon as it is built. writeIndent picks the child element from the
 * runtime type of the stored reference and leaves out layout attributes that equal the defaults
 * used on read.
 */
package ralleza.office.io.uof;

import ralleza.defs.RectangleF;
import ralleza.office.dom.cell.NamePair;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.io.XmlNodeHandler;

public class ReferenceHandler  extends XmlNodeHandler implements UofNameConstants
{
	public static final String BOOKMARK_TAG = "uof:书签";
	public static final String LOC_ID_BOOKMARK = "u0028";

	public static final String TEXT_POSITION_TAG = "uof:文本位置";
	public static final String LOC_ID_TEXT_POSITION = "u0029";

	public static final String RANGE_REF_TAG = "区域引用";
	public static final String RANGE_REF_ATTR = "字:区域引用";

	public static final String NAMED_EXPR_TAG = "uof:命名表达式";
	public static final String LOC_ID_NAMED_EXPR = "u0030";
	public static final String RANGE_REF_VALUE = "区域引用";
	public static final String ROW_COL_RANGE_ATTR = "uof:行列区域";
	public static final String SHEET_NAME_ATTR2 = "uof:工作表名";

	public static final String LAYOUT_POS_TAG = "uof:版式位置";
	public static final String LOC_ID_LAYOUT_POS = "u0031";

	public static final String LAYOUT_ATTR_LIST = "页面引用 缩放模式 水平位置 垂直位置 区域宽度 区域高度 缩放比";

	public static final String PAGE_REF_ATTR =  "uof:页面引用";
	public static final String ZOOM_MODE_ATTR =  "uof:缩放模式";
	public static final String HORIZONTAL_POS_ATTR =  "uof:水平位置";
	public static final String VERTICAL_POS_ATTR =  "uof:垂直位置";
	public static final String WIDTH_ATTR2 =  "uof:区域宽度";
	public static final String HEIGHT_ATTR2 =  "uof:区域高度";
	public static final String SCALE_ATTR =  "uof:缩放比";

	/**
	 * Receives every reference built during parsing.
	 */
	private UofDocument document = null;
	/**
	 * The current reference: possibly given by the constructor, replaced by whichever child
	 * element is parsed, and read by writeIndent.
	 */
	private NamedEntity ref = null;
	/**
	 * The outer element's name attribute, kept so the child element parsed next can label the
	 * reference it creates.
	 */
	private String name = null;

	public ReferenceHandler( NamedEntity  ref, UofDocument document)
	{
		this.document = document;
		this.ref = ref;
	}

	@Override
	public void startElement(java.lang.String namespace, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes attrs)
	{
		if(  this.getElementName().equalsIgnoreCase(qName))
		{
			if( this.isIndent())
			{
				System.out.println( this.getClass().getSimpleName() + "开始解析");
			}
			// The name must be captured here, because the child branches below run later and read
			// this.name.
			this.name = attrs.getValue( "uof:名称");
		}
		else if(  TEXT_POSITION_TAG.equalsIgnoreCase(qName))
		{
			String value = attrs.getValue( RANGE_REF_ATTR);

			// The bookmark's own name is the outer element's name, and its range text comes from
			// RANGE_REF_ATTR, which may be null when that attribute is absent.
			this.ref = new BookmarkField( this.name);
			((BookmarkField)this.ref).setBookmarkName( value);
			this.document.addBookmark( this.ref);
		}
		else if(  NAMED_EXPR_TAG.equalsIgnoreCase(qName))
		{
			String value = attrs.getValue( ROW_COL_RANGE_ATTR);
			if( value != null)
			{
				// The value must contain "!": for "Sheet1!A1:B2" the pieces are ["Sheet1",
				// "A1:B2"], and the pair is built as NamePair("A1:B2", "Sheet1").
				String[] values = value.split("!");
				
				this.ref = new NamePair( values[1],  values[0]);
				this.ref.setName( this.name);
				this.document.addBookmark( this.ref);
			}
		}
		else if(  LAYOUT_POS_TAG.equalsIgnoreCase(qName))
		{
			// The page reference is required, because Integer.valueOf throws NumberFormatException
			// when the attribute is missing or not an integer.
			int refId = Integer.valueOf( attrs.getValue( PAGE_REF_ATTR));
			// The defaults are a zoom mode of 5, left and top of 10, and width and height of 100;
			// writeIndent leaves out any attribute equal to these values, so they come back on
			// read.
			byte zoomMode = 5;
			String value = attrs.getValue( ZOOM_MODE_ATTR);
			if( value != null)
			{
				zoomMode = AttributeConverter.parseDestFitType( value);
			}
			float left = 10;
			value = attrs.getValue( HORIZONTAL_POS_ATTR);
			if( value != null)
			{
				left = Float.valueOf( value);
			}
			float top = 10;
			value = attrs.getValue( VERTICAL_POS_ATTR);
			if( value != null)
			{
				top = Float.valueOf( value);
			}
			float width = 100;
			value = attrs.getValue( WIDTH_ATTR2);
			if( value != null)
			{
				width = Float.valueOf( value);
			}
			float height = 100;
			value = attrs.getValue( HEIGHT_ATTR2);
			if( value != null)
			{
				height = Float.valueOf( value);
			}
			// The page id is a child index of the document; the bookmark set is read before the
			// pages, so the index is kept here and bound to its page once the pages are read
			// (RootHandler, at the end of the file).
			ShapeRef sr = new ShapeRef( refId);
			sr.setBounds( new RectangleF( left, top, width, height));
			sr.setPrecision( zoomMode);
			
			// The scale is set only when the attribute is present; otherwise the ShapeRef keeps
			// its own initial scale.
			value = attrs.getValue(SCALE_ATTR);
			if( value != null)
			{
				sr.setScale( Float.valueOf(value));
			}			
			this.ref = sr;
			this.ref.setName( this.name);
			this.document.addBookmark( this.ref);
		}
		
	}

	@Override
	public void writeIndent( java.io.Writer out, int depth)
	{
		// The outer bookmark element always carries the name, then one child element chosen by the
		// reference's type; ref must be non-null here.
		this.writeText(out, depth, BOOKMARK_TAG);
		this.writeStringAttr(out, "uof:locID", LOC_ID_BOOKMARK);
		this.writeStringAttr(out, "uof:attrList", "名称");
		this.writeStringAttr(out, "uof:名称", this.ref.getName());
		if( this.ref instanceof  ralleza.office.dom.field.BookmarkField)
		{
			 ralleza.office.dom.field.BookmarkField bookmark = ( ralleza.office.dom.field.BookmarkField)  this.ref;
			this.writeText(out, depth + 1, TEXT_POSITION_TAG);
			this.writeStringAttr(out, "uof:locID", LOC_ID_TEXT_POSITION);
			this.writeStringAttr(out, "uof:attrList",RANGE_REF_TAG);
			this.writeStringAttr(out, RANGE_REF_ATTR, bookmark.getBookmarkName());
			this.writeEmpty(out, depth + 1);
		}
		else if( this.ref instanceof  ralleza.office.dom.cell.NamePair)
		{
			 ralleza.office.dom.cell.NamePair bookmark = ( ralleza.office.dom.cell.NamePair)  this.ref;
			this.writeText(out, depth + 1, NAMED_EXPR_TAG);
			this.writeStringAttr(out, "uof:locID", LOC_ID_NAMED_EXPR);
			this.writeStringAttr(out, "uof:attrList", RANGE_REF_VALUE);
			// Written as "sheet!range", the form the reader splits on "!".
			this.writeStringAttr(out, ROW_COL_RANGE_ATTR, bookmark.getPrefix()+ "!" + bookmark.getSuffix());
			this.closeEmptyTag( out, depth + 1);
		}
		else if( this.ref instanceof  ralleza.office.dom.model.ShapeRef)
		{
			ShapeRef sr = ( ShapeRef)  this.ref;
			this.writeText(out, depth + 1, LAYOUT_POS_TAG);
			this.writeStringAttr(out, "uof:locID", LOC_ID_LAYOUT_POS);
			this.writeStringAttr(out, "uof:attrList", LAYOUT_ATTR_LIST);

			// The page index is always written, because the reader has no default for it.
			this.writeIntAttr(out, PAGE_REF_ATTR, sr.getRefIndex());

			// Each layout attribute is written only when it differs from the read default; for
			// example, a left of 10 is left out and reads back as 10.
			if(  sr.getPrecision() != 5)
			{
				this.writeIntAttr(out, ZOOM_MODE_ATTR, sr.getPrecision());
			}
			if(  sr.getLeft()!= 10)
			{
				// Position and size values are written multiplied by this handler's getScale(),
				// while the zoom mode and SCALE_ATTR are written as stored.
				this.writeFloatAttr(out, HORIZONTAL_POS_ATTR, sr.getLeft() * this.getScale());
			}
			if(  sr.getTop()!= 10)
			{
				this.writeFloatAttr(out, VERTICAL_POS_ATTR, sr.getTop() * this.getScale());
			}
			if(  sr.getBounds().getWidth()!= 100)
			{
				this.writeFloatAttr(out, WIDTH_ATTR2, sr.getBounds().getWidth() * this.getScale());
			}
			if(  sr.getBounds().getHeight()!= 100)
			{
				this.writeFloatAttr(out, HEIGHT_ATTR2, sr.getBounds().getHeight() * this.getScale());
			}
			
			// The scale attribute is left out when it is 100.
			if( sr.getScale()!=100)
			{
				this.writeFloatAttr(out, SCALE_ATTR, sr.getScale());
			}
			this.writeEmpty(out, depth + 1);
			
		}
		this.writeEmpty(out, depth);
	}

}
