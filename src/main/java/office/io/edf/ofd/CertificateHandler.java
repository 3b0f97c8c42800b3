/*
 * Reads and writes an electronic certificate element under the qz prefix. Parsing reacts only to
 * the certificate start tag, creating a QuanZhengNode when none was given, and passes over the
 * header, body and end-note tags. Writing emits an XML declaration, then the certificate tag
 * carrying its own namespace declaration, then the end tag.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.QuanZhengNode;
import ralleza.office.io.AbstractPart;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

public class CertificateHandler extends AbstractPart implements OfdConstants
{
	protected static final String certificateTag = "qz:电子权证";

	private QuanZhengNode certificate;

	public CertificateHandler( Document2 doc, QuanZhengNode certificate )
	{
		setCurrentPrefix( "http://www.quanzheng.org" );
		this.certificate = certificate;
	}

	@Override
	public void startElement( String uri, String localName, String qName, Attributes atts )
	{
		if ( matchesName( certificateTag, qName ) )
		{
			if ( isIndent( ) )
				System.out.println( getClass( ).getSimpleName( ) + "开始解析'" + getElementName( ) + "'" );
			// A node handed to the constructor is kept; a new one is made only when none was
			// given.
			if ( certificate == null )
				certificate = new QuanZhengNode( );
		}
		else if ( matchesName( "版头", qName ) || matchesName( "主体", qName ) || matchesName( "版记", qName ) )
		{
			// header, body and end notes are not used
		}
	}

	@Override
	public void writeIndent( Writer writer, int indent ) throws IOException
	{
		// <?xml version="1.0" encoding="UTF-8"?>
		writeText( writer, indent, "?xml version=\"1.0\" encoding=\"UTF-8\"?" );
		closeStartTag( writer, indent );

		writeText( writer, indent, prefixWithCurrent( certificateTag ) );
		// The qz prefix used by the tag name is declared on this same element.
		writeRaw( writer, "xmlns:qz=\"http://www.quanzheng.org\"" );
		closeStartTag( writer, indent );

		writeEndTag( writer, indent );
	}
}
