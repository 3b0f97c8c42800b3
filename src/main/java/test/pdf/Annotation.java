package test.pdf;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.color.PDGamma;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

/**
 * This example shows how to use annotations to augment a PDF document.
 */
public class Annotation 
{
    /**
     * Constructor.
     */
    private Annotation()
    {
        //should not be constructed
    }
    
    /**
     * This will create a simple pdf document with a circle and a square annotation.
     * 
     * @param args Command line arguments.
     * @throws IOException If there is an error writing the data.
     * @throws COSVisitorException If there is an error writing the data.
     */
    public static void main( String[] args ) throws IOException, COSVisitorException
    {
        // Exactly one argument is required, the output PDF path.
        if( args.length != 1 )
        {
            printUsage();
        }
        else
        {
            PDDocument document = new PDDocument();
            try
            {
                PDPage page = new PDPage();
                document.addPage(page);
                
                //add an annotation, a circle and a square
                List annotations = page.getAnnotations();
                // PDF user space counts 72 units per inch, so inch is the layout unit.
                float inch = 72;
                
                //create a new color object with a red interior
                PDGamma red = new PDGamma();
                // PDGamma parts default to 0, so setting only R gives pure red.
                red.setR( 1 );
                
                //create a new color object with a blue outline
                PDGamma blue = new PDGamma();
                blue.setB( 1 );
                
                // yellow, font, position, circlebs' siblings aside, and linebs are built here but
                // never attached to any annotation.
                PDGamma yellow = new PDGamma();
                
                PDBorderStyleDictionary circlebs = new PDBorderStyleDictionary();
                // 72/12 gives a 6 unit border, one twelfth of an inch.
                circlebs.setWidth( inch / 12 );
                PDBorderStyleDictionary underlinebs = new PDBorderStyleDictionary();
                underlinebs.setWidth( inch / 72 );
                PDBorderStyleDictionary linebs = new PDBorderStyleDictionary();
                linebs.setStyle( PDBorderStyleDictionary.STYLE_UNDERLINE );
                linebs.setWidth( inch / 72 );
                
                // The upper-right corner of the media box, taken as page width and height, assumes
                // its origin is at 0, 0.
                float pageWidth = page.getMediaBox().getUpperRightX();
                float pageHeight = page.getMediaBox().getUpperRightY();
                PDType1Font font = PDType1Font.HELVETICA_BOLD;
                PDRectangle position = new PDRectangle();
                
                //create a new circle annotation
                PDAnnotationSquareCircle circle = new PDAnnotationSquareCircle( PDAnnotationSquareCircle.SUB_TYPE_CIRCLE );
                circle.setInteriorColour( red );
                circle.setColour( blue );
                
                circle.setBorderStyle( underlinebs );
                
                //lets create a rectangle that will be our annot
                PDRectangle rect = new PDRectangle();
                rect.setLowerLeftX( inch );
                // A one-inch box whose top is 3 inches below the page top and whose left edge is 1
                // inch in.
                rect.setLowerLeftY( pageHeight-(3*inch)-inch );
                rect.setUpperRightX( 2*inch );
                rect.setUpperRightY( pageHeight-(3*inch) );
                
                //now set the annot with the rectangle where it should appear
                circle.setRectangle( rect );
                annotations.add( circle );
                
                //now create a square annotation
                PDAnnotationSquareCircle square = new PDAnnotationSquareCircle( PDAnnotationSquareCircle.SUB_TYPE_SQUARE );
                
                square.setContents("Square Annotation");
                square.setColour( red );
                square.setBorderStyle( circlebs );
                rect = new PDRectangle();
                rect.setLowerLeftX( pageWidth-(2*inch) );
                // The square sits 3.5 inches below the top, one inch from the right edge, and is
                // one inch wide.
                rect.setLowerLeftY( pageHeight-(float)(3.5*inch)-inch );
                rect.setUpperRightX( pageWidth-inch );
                rect.setUpperRightY( pageHeight-(float)(3.5*inch) );
                square.setRectangle( rect );
                annotations.add( square );
                
                document.save( args[0] );
            }
            finally
            {
                // Closing in finally releases the document even when save fails.
                document.close();
            }
        }
    }

    /**
     * This will print out a message telling how to use this example.
     */
    private static void printUsage()
    {
        System.err.println( "Usage: java org.apache.pdfbox.examples.pdmodel.Annotation <output-pdf>" );
    }
}
