/*
 * Parses a page area element into a StyledTextItem and writes it back. The element's ID, Width and
 * Height go to the item's name, X and Y. Thumbnail and Substitution children are skipped. A
 * Content child is handed to a new OFDPageBlock that is pushed on the parse context. Writing emits
 * the same three attributes, then a Content block built from the item's style one level deeper,
 * then the end tag.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.StyledTextItem;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageAreaHandler extends BaseOfdHandler
{
	private static final String widthAttr = "Width";
	private static final String heightAttr = "Height";
	
	private static final String thumbnailTag = "Thumbnail";
	private static final String substitutionTag = "Substitution";
	private static final String contentTag = "Content";

	private Document2 document;
	private StyledTextItem pageArea;
	
	public PageAreaHandler( Document2 doc, StyledTextItem item ) 
	{
		document = doc;
		pageArea = item;
		
		setCurrentPrefix( "http://www.ofdspec.org" );
	}
	
	@Override
	public void startElement( String uri, String localName, String qName, Attributes atts )
	{
		if( matchesName(getElementName( ), qName ))
		{
			if ( isIndent( ) )
				System.out.println( getClass( ).getSimpleName( ) + "开始解析'" + getElementName( ) + "'" ); //$NON-NLS-1$ //$NON-NLS-2$
			
			// When no item was supplied, a fresh one gets a GroupShape style tied to the document,
			// because each Content block is built from that style.
			if(pageArea == null)
			{
				pageArea = new StyledTextItem( );
				pageArea.setStyle( new GroupShape( ) );
				pageArea.getStyle( ).setDocument( document );
			}

			String idStr = getAttributeValue( atts, "ID");
			if ( hasValue( idStr ) )
				pageArea.setName( idStr );

			String widthStr = getAttributeValue( atts, widthAttr );
			if ( hasValue( widthStr ) )
				pageArea.setX(Float.valueOf( widthStr ).floatValue( ));

			String heightStr = getAttributeValue( atts, heightAttr );
			if ( hasValue( heightStr ) )
				pageArea.setY(Float.valueOf( heightStr ).floatValue( ));
		}
		
		// Thumbnail element
		else if(matchesName( thumbnailTag, qName ))
		{
			// ignore now
		}
		// Substitution element
		else if(matchesName( substitutionTag, qName ))
		{
			// ignore now
		}
		
		// Content element
		else if(matchesName( contentTag, qName ))
		{
			// content
			OFDPageBlock block = new OFDPageBlock( document, pageArea.getStyle( ) );
			block.setElementName( qName );
			block.setParent( this );
			this.getContext( ).push( block );
			// The block is pushed before it receives this start tag, so its first event is the
			// Content element itself.
			block.startElement( uri, localName, qName, atts );
		}
	}

	@Override
	public void writeIndent( Writer writer,int indent )
	{
		writeText( writer, indent, prefixWithCurrent ( getElementName( ) ) );
		
		// Writing needs pageArea to be set, either by the constructor or by an earlier parse.
		writeAttribute( writer, attributeName( "ID", 1 ), pageArea.getName( ) );
		writeAttribute(writer, attributeName(widthAttr, 1), pageArea.getX());
		writeAttribute(writer, attributeName(heightAttr, 1), pageArea.getY());
		closeStartTag( writer, indent );

		// Content element
		OFDPageBlock block = new OFDPageBlock( document, pageArea.getStyle( ) );
		block.setElementName( contentTag );
		block.writeIndent( writer, indent + 1 );
		
		writeEndTag( writer, indent );
	}

	public StyledTextItem getPageArea()
	{
		return pageArea;
	}
}
