/*
 * Reads and writes a TemplatePage entry that names a template page and points at its content file.
 * The Document2 constructor is for reading. Each TemplatePage start tag creates a Watermark2,
 * registers it with the document, and copies ID, Name and ZOrder. When BaseLoc is present, the
 * referenced part is loaded through an OFDPage that shares this handler's data source and root
 * directory. The Watermark2 constructor is for writing, and there the BaseLoc is derived from the
 * given index rather than from any stored location.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Watermark2;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TemplatePageHandler extends BaseOfdHandler
{
	//	模板页的内容文件为 Templates/Temp_n/Content.xml（n 为与模板页关联的数字编号）
	protected static final String templatePageTag = "TemplatePage";
	private static final String baseLocAttr = "BaseLoc";
	private static final String nameAttr = "Name";
	private static final String zOrderAttr = "ZOrder";

	protected static final String templatesTag = "Templates";
	protected static final String tempPrefix = "Temp_";

	private Document2 document = null;
	private Watermark2 templatePage = null;
	private int templateIndex = 0;

	public TemplatePageHandler( Document2 document )
	{
		this.document = document;
		setCurrentPrefix( "http://www.ofdspec.org" );
	}

	public TemplatePageHandler( Watermark2 templatePage, int index )
	{
		this.templatePage = templatePage;
		this.templateIndex = index;
		setCurrentPrefix( "http://www.ofdspec.org" );
	}

	@Override
	public void startElement( String uri, String localName, String qName, Attributes atts )
	{
		// The trace line is printed for every start tag this handler receives, not only for
		// TemplatePage.
		if ( isIndent( ) )
			System.out.println( getClass( ).getSimpleName( ) + "开始解析'" + getElementName( ) + "'" ); //$NON-NLS-1$ //$NON-NLS-2$

		if ( matchesName( templatePageTag, qName ) )
		{
			// template page
			templatePage = new Watermark2( );
			document.addTemplate( templatePage );
			templatePage.setParentDocument( document );

			java.lang.String strID = super.getAttributeValue( atts, "ID" );
			if ( hasValue( strID ) )
				templatePage.setId( strID );

			java.lang.String baseLoc = super.getAttributeValue( atts, baseLocAttr );
			if ( hasValue( baseLoc ) )
			{
				// content
				OFDPage page = new OFDPage( document,templatePage );
				page.setDataSource( getDataSource( ) );
				page.setRootDir( getRootDir( ) );
				// The content part is read as soon as BaseLoc is seen, before Name and ZOrder are
				// applied to the template page.
				readPart( baseLoc, page );
			}
			java.lang.String name = super.getAttributeValue( atts, nameAttr );
			if ( hasValue( name ) )
				templatePage.setWatermarkName( name );

			java.lang.String zOrder = super.getAttributeValue( atts, zOrderAttr );
			if ( hasValue( zOrder ) )
				templatePage.setZOrder( ralleza.office.dom.model.AttributeConverter.parseLayerPlacement( zOrder ) );
		}

	}

	@Override
	public void writeIndent( Writer writer, int indent )
	{
		// Nothing at all is written when no template page is held.
		if(templatePage == null)
			return;
		writeText( writer, indent, prefixWithCurrent( templatePageTag ) );
		// ID
		String strID = templatePage.getId( );
		writeAttribute( writer, attributeName( "ID", 1 ), strID );
		// BaseLoc
		String baseLoc = templatesTag + "/" + tempPrefix + templateIndex + "/" + "Content.xml";
		writeAttribute( writer, attributeName( baseLocAttr, 1 ), baseLoc );
		// Name
		String name = templatePage.getName( );
		// Name is optional and is written only when set.
		if(name != null)
			writeAttribute( writer, attributeName( nameAttr, 1 ), name );
		// ZOrder
		int zOrder = templatePage.getZOrder( );
		writeAttribute( writer, attributeName( zOrderAttr, 1 ), ralleza.office.dom.model.AttributeConverter.formatLayerPlacement( zOrder ) );
		
		writeEndTag( writer, indent );
	}
}
