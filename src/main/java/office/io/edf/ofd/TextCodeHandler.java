/*
 * Parses one TextCode element into a TextRun and writes it back. The start tag sets the run's
 * start X and baseline from X and Y. When either is absent, it falls back to the last values the
 * parent supplied through setLastX and setLastY. DeltaX and DeltaY are turned into absolute
 * position arrays anchored at those values. Text is recorded only after the attributes are read,
 * and endElement stores it on the run. Writing turns positions back into scaled deltas, adds X and
 * Y from the first positions, and writes the escaped text inline.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.util.StringTool;

import org.xml.sax.Attributes;

public class TextCodeHandler extends BaseOfdHandler
{
	private static final String  textCodeTag = "TextCode";
	private static final String deltaXAttr = "DeltaX";
	private static final String deltaYAttr = "DeltaY";
	private static final String xAttr = "X";
	private static final String yAttr = "Y";
	
	
	private TextRun textCode;
	private TextObject textObject;
	private float lastX;
	private float lastY;
	public TextCodeHandler( TextObject textObject, TextRun textCode ) 
	{
		this.textObject = textObject;
		this.textCode = textCode;
		setCurrentPrefix( "http://www.ofdspec.org" );
	}
	
	public TextRun getTextCode()
	{
		return textCode;
	}
	
	@Override
	public void startElement( java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes atts ) 
	{
		// Recording stays off while the start tag is handled and is switched on only for a
		// matching tag, so text is collected only for this element.
		setRecording( false );
		
		if ( getElementName( ).equalsIgnoreCase( qName ))
		{
			if ( isIndent( ) )
				System.out.println( getClass( ).getSimpleName( ) + "开始解析'" + getElementName( ) + "'" ); //$NON-NLS-1$ //$NON-NLS-2$
			
			if ( textCode == null )
				textCode = new TextRun( );
			String xStr = super.getAttributeValue( atts, xAttr );
			// Only a missing attribute falls back; an empty or non-numeric value reaches
			// Float.valueOf and throws NumberFormatException.
			if ( xStr != null )
			{
				textCode.setStartX(Float.valueOf( xStr ));
				this.lastX = Float.valueOf( xStr );
			}
			else
			{
				// lastX is 0 unless the parent supplied the previous run's start through setLastX.
				textCode.setStartX(lastX);
			}
			
			String yStr = super.getAttributeValue( atts, yAttr );
			if ( yStr != null )
			{
				float y = Float.valueOf( yStr ).floatValue( );
				textCode.setBaseline(y);
				this.lastY = y;
			}
			else
			{
				textCode.setBaseline(lastY);
			}

			String deltaXStr = super.getAttributeValue( atts, deltaXAttr );
			if ( deltaXStr != null )
			{
				// By this point lastX equals X when X was given, so the deltas are anchored at the
				// run's start.
				float[] xPos = this.parseDeltas( lastX, deltaXStr);
				textCode.setXPositions( xPos );
			}
			String deltaYStr = super.getAttributeValue( atts, deltaYAttr );
			if ( deltaYStr != null )
			{
				float[] yPos = this.parseDeltas(lastY, deltaYStr);
				textCode.setYPositions( yPos );
			}
			setRecording( true );
		}
	}
	
	// turns the delta list into absolute positions beginning at start
	private float[] parseDeltas(float start, String str)
	{
		// An empty delta string yields null, which leaves the run without positions on that axis.
		if ( StringTool.isEmpty( str ) )
			return null;
		if ( str.startsWith( "[" ) )
		{
			// The first and last characters are dropped, so a bracketed list such as "[1 2]"
			// becomes "1 2".
			str = str.substring( 1, str.length( ) - 1 );
		}
		String[] bb = null;
		// When commas occur, a comma with optional spaces or a run of whitespace separates items;
		// otherwise whitespace alone does. For example, "1, 2 3" gives 1, 2, 3, and split drops
		// trailing empty items, so "1,2," gives two.
		if ( str.contains( "," ) )
		{
			bb = str.trim( ).split( "\\s*,\\s*|\\s+" );
		}
		else
		{
			bb = str.trim( ).split( "\\s+|," );
		}
		float[] nums = new float[bb.length];
		for ( int i = 0; i < bb.length; i++ )
		{
			// An empty item, as in "1,,2", repeats the previous delta, giving 1, 1, 2; at the
			// start it counts as 0.
			if ( StringTool.isEmpty( bb[i] ) )
			{
				if ( i > 0 )
					nums[i] = nums[i - 1];
				else
					nums[i] = 0;
				continue;
			}
			try
			{
				// A token that cannot be parsed keeps the 0 the array was created with.
				nums[i] = java.lang.Float.valueOf( bb[i] ).floatValue( );
			}
			catch(Exception e)
			{
			}
		}
		
		// The result holds the start plus running sums, one entry longer than the deltas: start 10
		// with "2 3" gives [10, 12, 15].
		float[] points = new float[nums.length + 1];
		points[0] = start;
		for ( int i = 0; i < nums.length; i++ )
		{
			points[i + 1] = points[i] + nums[i];
		}
		return points;
	}

	@Override
	public void endElement( String uri, String localName, String qName )
	{
		if ( matchesName(textCodeTag, qName ) )
		{
			String txt = getText();
			// textCode was set in startElement, so the matching start tag must have been seen
			// first.
			textCode.setText( txt );
		}
		super.endElement( uri, localName, qName );
	}

	@Override
	public void writeIndent( java.io.Writer writer, int indent )
	{
		writeText( writer, indent, prefixWithCurrent ( getElementName( ) ) );
		float[] xPos = textCode.getXPositions( );
		float[] yPos = textCode.getYPositions( );
		// When the horizontal offset index is a multiple of 180 and the vertical one a multiple of
		// 90, both delta lists and X and Y are written. Otherwise only the X steps are written,
		// under the DeltaY name.
		if ( textObject.getStyleSet( ).getHorizontalOffsetIndex( ) % 180 == 0 && textObject.getStyleSet( ).getVerticalOffsetIndex( ) % 90 == 0 )
		{
			if ( xPos != null && xPos.length > 1 )
			{
				// Each delta is the gap between neighbouring positions times the scale: positions
				// [10, 12, 15] at scale 1 give [2, 3].
				float[] deltas = new float[xPos.length - 1];
				for ( int i = 0; i < xPos.length - 1; i++ )
				{
					deltas[i] = xPos[i + 1] - xPos[i];
					deltas[i] *= this.getScale( );
				}
				writeAttribute( writer, attributeName( deltaXAttr, 1 ), StringTool.floatArrayToStr( deltas ) );
			}
			if ( yPos != null && yPos.length > 1 )
			{
				float[] deltas = new float[yPos.length - 1];
				for ( int i = 0; i < yPos.length - 1; i++ )
				{
					deltas[i] = yPos[i + 1] - yPos[i];
					deltas[i] *= this.getScale( );
				}
				// DeltaY is left out when every Y step is zero.
				int n = 0;
				for ( int i = 0; i < deltas.length; i++ )
				{
					if ( deltas[i] == 0 )
					{
						continue;
					}
					n++;
				}
				if (n != 0)
				{
					writeAttribute( writer, attributeName( deltaYAttr, 1 ), StringTool.floatArrayToStr( deltas ) );
				}
			}
			if ( xPos != null && xPos.length > 0 )
			{
				// X comes from the first absolute position, which parsing set to the start value.
				float dx = xPos[0];
				writeAttribute( writer, attributeName( xAttr, 1 ), dx * this.getScale( ) );
			}
			if ( yPos != null && yPos.length > 0 )
			{
				float dy = yPos[0];
				writeAttribute( writer, attributeName( yAttr, 1 ), dy * this.getScale( ) );
			}
		}
		else
		{
			if ( xPos != null && xPos.length > 1 )
			{
				float[] deltas = new float[xPos.length - 1];
				for ( int i = 0; i < xPos.length - 1; i++ )
				{
					deltas[i] = xPos[i + 1] - xPos[i];
					deltas[i] *= this.getScale( );
				}
				writeAttribute( writer, attributeName( deltaYAttr, 1 ), StringTool.floatArrayToStr( deltas ) );
			}
		}
		closeStartTagInline( writer, indent );
		writeTextEscaped( writer, textCode.getText( ), true);
		writeEndTag( writer, indent );
	}
	
	/**
	 * The parent calls this before startElement, so a TextCode without X continues from the
	 * previous run.
	 */
	public void setLastX(float x)
	{
		this.lastX = x;
	}
	
	public void setLastY(float y)
	{
		this.lastY = y;
	}
}
