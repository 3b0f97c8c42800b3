package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;

import java.awt.geom.Point2D;
import java.util.List;

import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Append a straight line segment from the current point to (x, y). 
 * The new current point is (x, y). 
 */
public class LineToOperator implements Operator
{
    public LineToOperator()
    {

    }
    
    public void execute(ContentProcessor processor, PdfLiteral operator, List operands)
    {
        // Expects at least two numeric operands; fewer throw IndexOutOfBoundsException and a
        // non-number throws ClassCastException.
        PdfNumber xCoord = (PdfNumber)operands.get( 0 );
        PdfNumber yCoord = (PdfNumber)operands.get( 1 );
        // Coordinates are mapped through the processor's current transform before being added to
        // the path, so the path holds device space points.
        Point2D point = processor.transformPoint( xCoord.doubleValue(), yCoord.doubleValue() );
        processor.getPath().lineTo( (float)point.getX(), (float)point.getY() );
    }

}
