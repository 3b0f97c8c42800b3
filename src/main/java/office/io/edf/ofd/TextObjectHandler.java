/*
 * Reads and writes a text object: its attributes, plus a sequence of CGTransform and TextCode
 * children. The start tag fills the TextObject's font, size, direction, weight and visibility
 * settings. CGTransform children go to GlyphsHandler instances and TextCode children to
 * TextCodeHandler instances, each pushed on the parse context. finishElement collects each child's
 * result: glyph runs wait in pendingTransforms until the next TextCode finishes and are then
 * attached to that run. That run's first positions become the fallback start for the following
 * TextCode. On output, writeEnd produces the attributes and writeEmptyHook the children, each run
 * preceded by its transforms.
 */
package office.io.edf.ofd;

import app.office.FontConfig;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.color.Units;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class TextObjectHandler extends GraphicObjectReader
{
	private static final String fontAttr = "Font";
	private static final String sizeAttr = "Size";
	private static final String strokeAttr = "Stroke";
	private static final String fillAttr = "Fill";
	private static final String hScaleAttr = "HScale";
	private static final String readDirectionAttr = "ReadDirection";
	private static final String charDirectionAttr = "CharDirection";
	private static final String cgTransformTag = "CGTransform";
	private static final String textCodeTag = "TextCode";
	private static final String weightAttr = "Weight";
	private static final String italicAttr = "Italic";
	
	private Document2 document = null;
	private TextObject textObject;
	private float lastX;
	private float lastY;
	private List pendingTransforms = null;
	
	public TextObjectHandler( Document2 doc, TextObject textObject )
	{
		super( doc, textObject );
		document = doc;
		this.textObject = textObject;
		setCurrentPrefix( "http://www.ofdspec.org" );
	}
	
	public TextObject getTextObject()
	{
		return textObject;
	}
	
	@Override
	public void startElement( String uri, String localName, String qName, Attributes atts )
	{
		if ( getElementName( ).equalsIgnoreCase( qName ))
		{
			if ( isIndent( ) )
				System.out.println( getClass( ).getSimpleName( ) + "开始解析" + getElementName( ) ); //$NON-NLS-1$ //$NON-NLS-2$
			
			if ( textObject == null )
				textObject = new TextObject( );
			this.setUnit(textObject);
			FontProperties fontProps = textObject.getFontSet();
			CharProperties charProps = textObject.getStyleSet();
			
			String fontStr = super.getAttributeValue( atts, fontAttr );
			if ( hasValue( fontStr ) )
			{
				FontConfig font = document.getFontById( fontStr );
				if(font != null )
				{
					fontProps.setAsianFont( font );
					// On success, the text object is registered as a reference of the font it now
					// uses.
					font.addReference(textObject);
				}
				else
				{
					// FontId所指向的字体不存在,替换为宋体
					fontProps.setAsianFont( document.getFontByName( "Simsun" ) );
					System.err.println( "Font的ID为" + fontStr + "的字体不存在,使用宋体代替" );
				}
			}

			String sizeStr = super.getAttributeValue( atts, sizeAttr );
			if ( hasValue( sizeStr ) )
			{
				float unitScale = Units.getFactor( 5, 3 );
				// Size is multiplied by the factor Units.getFactor gives for (5, 3) before it is
				// stored; writeEnd multiplies by the factor for (3, 5).
				float size = java.lang.Float.valueOf( sizeStr ).floatValue( );
				fontProps.setFontSize(size * unitScale);
			}

			String strokeStr = super.getAttributeValue( atts, strokeAttr );
			PropertySet vs =  textObject.getProperties();
			// Stroke maps to the visible flag and defaults to false when absent. Boolean.valueOf
			// is true only for "true" in any case, so any other text also reads as false.
			if ( hasValue( strokeStr ) )
				vs.setVisible( Boolean.valueOf( strokeStr ).booleanValue( ) );
			else
				vs.setVisible( false );

			String fillStr = super.getAttributeValue( atts, fillAttr );
			// Fill maps to the printable flag and defaults to true when absent; writeEnd writes
			// Fill only when it is false.
			if ( hasValue( fillStr ) )
				vs.setPrintable( Boolean.valueOf( fillStr ).booleanValue( ) );
			else
				vs.setPrintable( true );

			String hScale = super.getAttributeValue( atts, hScaleAttr );
			if ( hasValue( hScale ) )
			{
				float scale = java.lang.Float.parseFloat( hScale );
				if(scale != 1.0) // the default scale is not stored
					charProps.setScale(scale);
			}

			String rd = super.getAttributeValue( atts, readDirectionAttr );
			if ( hasValue( rd ) )
				charProps.setHorizontalOffsetIndex(Integer.valueOf( rd ).intValue( ));

			String cd = super.getAttributeValue( atts, charDirectionAttr );
			if ( hasValue( cd ) )
				charProps.setVerticalOffsetIndex(Integer.valueOf( cd ).intValue( ));
			
			String weight = super.getAttributeValue( atts, weightAttr );
			if ( hasValue( weight ) )
			{
				int weightN = Integer.parseInt( weight );
				// Weight 400 stores nothing, 700 only sets bold, and any other number is kept as
				// the weight. A non-numeric value makes parseInt throw.
				if ( weightN != 400 ) 
				{
					if ( weightN == 700 )
						charProps.setBold(true);
					else
						charProps.setWeight(weightN);
				}
			}

			String italic = super.getAttributeValue( atts, italicAttr );
			if ( hasValue( italic ) )
				charProps.setShadow(Boolean.valueOf( italic ).booleanValue( ));
		}
		else if(matchesName(cgTransformTag, qName ))
		{
			// The glyph handler starts without a run, and its result is picked up in finishElement
			// once the element ends.
			GlyphsHandler run = new GlyphsHandler( null );
			run.setParent(this);
			run.setElementName( qName );
			this.getContext( ).push( run );
			run.startElement( uri, localName, qName, atts );
		}
		else if(matchesName(textCodeTag, qName ))
		{
			TextCodeHandler code = new TextCodeHandler( textObject, null );
			// Each TextCode handler starts from the position left by the previous run, so a
			// TextCode without X or Y continues from it.
			code.setLastX(lastX);
			code.setLastY(lastY);
			code.setParent(this);
			code.setElementName( qName );
			this.getContext( ).push( code );
			code.startElement( uri, localName, qName, atts );
		}
		// The base reader also receives every start tag, after any child handler has been pushed.
		super.startElement( uri, localName, qName, atts );
	}

	@Override
	public void endElement( String uri, String localName, String qName )
	{
		if ( getElementName( ).equalsIgnoreCase( qName ) )
		{
			if(textObject.getProperties().isVisible())
			{
			}
		}
		super.endElement( uri, localName, qName );
	}

	@Override
	public void finishElement( XmlNodeHandler handler )
	{
		if ( handler instanceof TextCodeHandler )
		{
			TextRun code = ((TextCodeHandler)( handler )).getTextCode( );
			// An all-blank run is not added to the object, yet pending transforms still attach to
			// it and its positions still update lastX and lastY.
			if ( !StringTool.isAllBlank( code.getText( ) ) )
			{
				textObject.addRun( code );
				// positions beyond the text length are dropped, the shorter list is padded with its first value
				if(code.getXPositions( ) != null && code.getXPositions( ).length > code.getTextLength())
				{
					// With a text length of 3, X positions [10, 12, 15, 18] become [10, 12, 15].
					float[] xPos = code.getXPositions( );
					float[] newXPos = new float[code.getTextLength()];
					for ( int i = 0; i < code.getTextLength(); i++ )
					{
						newXPos[i] = xPos[i]; 
					}		
					code.setXPositions( newXPos );
				}
				if(code.getYPositions( ) != null && code.getYPositions( ).length > code.getTextLength())
				{
					float[] horiPos = code.getYPositions( );
					float[] newVertPos = new float[code.getTextLength()];
					for ( int i = 0; i < code.getTextLength(); i++ )
					{
						newVertPos[i] = horiPos[i]; 
					}		
					code.setYPositions( newVertPos );
				}
				if(code.getXPositions().length < code.getYPositions().length)
				{
					// For example, X [10] against Y [5, 5, 5] becomes X [10, 10, 10].
					float[] xPos = new float[code.getYPositions().length];
					for ( int i = 0; i < code.getYPositions().length; i++ )
					{
						xPos[i] = code.getXPositions()[0]; 
					}					
					code.setXPositions( xPos );
				}
				if(code.getXPositions().length > code.getYPositions().length)
				{
					float[] yPos = new float[code.getXPositions().length];
					for ( int i = 0; i < code.getXPositions().length; i++ )
					{
						yPos[i] = code.getYPositions()[0]; 
					}					
					code.setYPositions( yPos );
				}
			}	
			if(pendingTransforms != null && pendingTransforms.size() > 0)
			{
				// Transforms gathered since the previous TextCode are attached to this run in
				// their original order, then the list is emptied, so each belongs to the TextCode
				// that follows it.
				for ( int i = 0; i < pendingTransforms.size(); i++ )
				{
					code.addSpan( (PageIndex)pendingTransforms.get( i ) );
				}	
				pendingTransforms.clear( );
			}
			code.setWidth(textObject.getTop());
			code.setLineHeight(textObject.getLeft());
			// These first absolute positions are handed to the next TextCode handler as its
			// fallback start.
			this.lastX = code.getXPositions()[0];
			this.lastY = code.getYPositions()[0];
		}
		else if ( handler instanceof GlyphsHandler )
		{
			PageIndex pageIndex = ((GlyphsHandler)handler).getGlyphRun();
			// A CGTransform that produced no glyph run is dropped.
			if(pageIndex != null)
			{
				if(pendingTransforms == null)
					pendingTransforms = new ArrayList<PageIndex>(1);
				pendingTransforms.add( pageIndex );
			}
		}
		super.finishElement( handler );
	}

	@Override
	public void writeIndent( Writer writer, int indent )
	{
		writeText( writer, indent, prefixWithCurrent ( getElementName( ) ) );
		setUnit(textObject);
		super.writeIndent( writer, indent );
		writeEndTag( writer, indent );
	}
	
	@Override
	public void writeEnd( Writer writer )
	{
		PropertySet vs = textObject.getProperties();
		CharProperties charProps = textObject.getStyleSet();
		FontProperties fontProps = textObject.getFontSet();
		
		// Alpha
		if (vs.contains(1073938460)){
			writeAttribute( writer, attributeName( "Alpha", 1 ), vs.getAlpha() );
		}
		
		// Boundary
		if(textObject.getWidth2() > 0 || textObject.getHeight2() > 0 || textObject.getTop() > 0 || textObject.getLeft() > 0)
			writeAttribute( writer, attributeName( "Boundary", 1 ), StringTool.floatArrayToStr( new float[] {textObject.getWidth2() * this.getScale( ), textObject.getHeight2()* this.getScale( ),
					textObject.getTop()* this.getScale( ), textObject.getLeft()* this.getScale( )} ) );
			
		// Cap
		if (vs.contains(1073938447)){
			writeAttribute( writer, attributeName( "Cap", 1 ), app.office.dom.ValueMapper.formatLineCap( vs.getLineCap( ) ));
		}

		// CharDirection <=> vertical offset
		if(charProps.contains(268501025))
			 writeAttribute( writer, attributeName( charDirectionAttr, 1 ),charProps.getVerticalOffsetIndex( ) );
		
		// CTM
		if(vs.contains(1073938443))
		{
			AffineTransform matrix = vs.getTransform();
			if(matrix != null)
			{
				double[] m = new double[6];
				// getMatrix fills m00, m10, m01, m11, m02, m12, so only indexes 4 and 5, the
				// translation, are scaled. Each value gets three decimals and a following space,
				// and the last space is then removed.
				matrix.getMatrix( m );
				StringBuffer buf = new StringBuffer( );
				for ( int i = 0; i < m.length; i++ )
				{
					if(i > 3)
						buf.append( StringTool.getStrValue(m[i] * this.getScale( ) , 3) + " ");
					else
						buf.append( StringTool.getStrValue(m[i],3) + " ");
				}
				buf.delete( buf.length( ) - 1, buf.length( ) );
				writeAttribute( writer, attributeName( "CTM", 1 ), new String( buf ) );
			}
		}
		
		// DashOffset
		if (vs.contains(1073938456)) {
			writeAttribute( writer, attributeName( "DashOffset", 1 ), vs.getDashOffset( ) * this.getScale( ) );
		}

		// DashPattern
		if (vs.contains(1073938448)) {
			float[] dashP = vs.getDashPattern();
			// getDashPattern hands back a copy, so the scaling leaves the stored pattern as it was.
			for ( int i = 0; i < dashP.length; i++ )
			{
				dashP[i] *= this.getScale( );
			}
			writeAttribute( writer, attributeName( "DashPattern", 1 ), StringTool.floatArrayToStr(dashP)	);
		}
		
		// DrawParam
		if (vs.contains(-3)) {
			writeAttribute( writer, attributeName( "DrawParam", 1 ), vs.getParent().getName() );
		}

		// Fill, Printable
		if ( !vs.isPrintable( ) )
		{
			// Fill is written only when false, the opposite of its reading default of true.
			writeAttribute( writer, attributeName( fillAttr, 1 ), vs.isPrintable( ) );
		}

		// Font
		FontConfig font = null;
		// The font ID is taken from getFillMode when that key is present, and from getFont
		// otherwise.
		if ( fontProps.contains( 536936450 ) )
			font = fontProps.getFillMode( );
		else if(fontProps.contains(536936449))
			font = fontProps.getFont( );
		if ( font != null )
			writeAttribute( writer, attributeName( fontAttr, 1 ), font.getId( ) );

		//HScale <=> scale
		if(charProps.contains(268501011))
			writeAttribute( writer, attributeName( hScaleAttr, 1 ), charProps.getScale( ) );
		
		// ID
		if ( textObject.getName23( ) != null ){
			writeAttribute( writer, attributeName( "ID", 1 ), textObject.getName23() );
		}else{
			// An object without an ID gets a new one from the document, and it is stored back with
			// setName.
			String strID = document.createId((Object) textObject);
			writeAttribute( writer, attributeName( "ID", 1 ), strID );
			textObject.setName( strID );
		}

		//Italic <=> shadow
		if(charProps.contains(268500994))
			writeAttribute( writer, attributeName( italicAttr, 1 ), charProps.isShadow( ) );
		
		// Join
		if(vs.contains(1073938445))
			writeAttribute( writer, attributeName( "Join", 1 ), ralleza.office.dom.model.AttributeConverter.formatLineJoin( vs.getLineStyle( ) ));
		
		// LineWidth
		if (vs.contains(1073938444))
			writeAttribute( writer, attributeName( "LineWidth", 1 ), vs.getLineWidth( ) * this.getScale( ) );

		// MiterLimit
		if ((vs.contains(1073938446))) {
			writeAttribute( writer, attributeName( "MiterLimit", 1 ), vs.getMinSpacing() * this.getScale( ) );
		}

		// Name
		if ( vs.getTitle( ) != null )
			writeAttribute( writer, attributeName( "Name", 1 ), vs.getTitle( ) );
		
		// Printable
		if((vs.contains(1073938462)) && ( ! vs.isFixed( ) ))
		{
			// Printable is written only when the fixed flag is false, so it is always written as
			// false.
			writeAttribute( writer, attributeName( "Printable", 1 ), vs.isFixed( ) );
		}
		
		// ReadDirection <=> horizontal offset 
		if(charProps.contains(268501026))
			writeAttribute( writer, attributeName( readDirectionAttr, 1 ), charProps.getHorizontalOffsetIndex( ) );
		
		// Size <=> font size
		float scale = Units.getFactor( 3, 5 );
		// Size is always written, converted with the factor for (3, 5) to mirror the reading step.
		writeAttribute( writer, attributeName( sizeAttr, 1 ), fontProps.getFontSize( ) * scale );
		
		// Stroke, Visible
		if ( vs.isVisible( ) )
			writeAttribute( writer, attributeName( strokeAttr, 1 ), vs.isVisible( ) );

		// Visible
		if((vs.contains(1073938452)) && ( ! vs.isLocked( ) ))
			writeAttribute( writer, attributeName( "Visible", 1 ), vs.isLocked( ) );

		// Weight <=> weight
		if(charProps.contains(268500993))
			writeAttribute( writer, attributeName( weightAttr, 1 ), charProps.getWeight( ) );
	}

	@Override
	public void writeEmptyHook( Writer writer, int indent )
	{
		// each TextCode is preceded by its CGTransform elements, as the reader attaches them
		for ( int i = 0; i < textObject.runCount(); i++ )
		{
			// Each run gets a fresh TextCodeHandler over the same object, and its transforms and
			// the run are written one level deeper than the text object.
			TextRun code = textObject.getRun(i);
			TextCodeHandler textCode = new TextCodeHandler( textObject, code );
			textCode.setElementName( textCodeTag );
			textCode.setParent( this );
			if ( code.getSpans( ) != null && !code.getSpans( ).isEmpty( ) )
			{
				for ( int j = 0; j < code.getSpans( ).size( ); j++ )
				{
					GlyphsHandler span = new GlyphsHandler( (PageIndex)code.getSpans().get(j) );
					span.setElementName( cgTransformTag );
					span.setParent( this );
					span.writeIndent( writer, indent + 1 );
				}
			}
			textCode.writeIndent( writer, indent + 1 );
		}
	}
}
