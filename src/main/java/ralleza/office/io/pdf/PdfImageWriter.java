package ralleza.office.io.pdf;

import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.LayoutNode;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.io.RandomAccessBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDCcitt;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDJpeg;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDPixelMap;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.util.Matrix;

/**
 * Draws one ImageShape onto a page; the file type is chosen from the path extension only.
 */
public class PdfImageWriter extends PdfBase
{
	private ImageShape imageElement = null;
	private PDDocument pdDocument = null;
	private PDPage pdPage = null;
	
	public PdfImageWriter(PDDocument pdDocument, PDPage pdPage, LayoutNode element){
		this.pdDocument = pdDocument;
		this.pdPage = pdPage;
		this.imageElement = (ImageShape)element;
	}
	
	public void drawImage() throws IOException{
		if (null == this.imageElement)
			return;
		
		String bitmapPath = this.imageElement.getImage().getFilePath();
		InputStream is = null;
		// A path that is not on disk is read from the document resources instead.
		if (!new File(bitmapPath).exists()){
			is = this.imageElement.getDocument().getDataSource().open(bitmapPath);
		}
		else
			is = new FileInputStream(bitmapPath);
		
		PDXObjectImage ximage = null;
		if (bitmapPath.toLowerCase().endsWith(".jpg") || bitmapPath.toLowerCase().endsWith(".jpeg")){
			ximage = new PDJpeg(pdDocument, is);
		}
		else if (bitmapPath.toLowerCase().endsWith(".tif") || bitmapPath.toLowerCase().endsWith(".tiff")){
			// TIFF is read from the stream as the other types, so an image of the document's
			// resources is found as well as a file on disk.
			byte[] tiff = is.readAllBytes();
			RandomAccessBuffer buffer = new RandomAccessBuffer();
			buffer.write(tiff, 0, tiff.length);
			ximage = new PDCcitt(pdDocument, buffer);
		}
		else if (bitmapPath.toLowerCase().endsWith(".png") || bitmapPath.toLowerCase().endsWith(".bmp")){
			BufferedImage bimg = ImageIO.read(is);
			PDPixelMap pxImage= new PDPixelMap(pdDocument,bimg);
            ximage=pxImage;
		}
		else{
			throw new IOException("Image type not supported:" + bitmapPath);
		}
		
    	// The content stream appends to what is already on the page and is compressed, so earlier
    	// shapes are kept.
    	PDPageContentStream contentStream = new PDPageContentStream(pdDocument, pdPage, true, true);
    	
    	// An image without a transform of its own fills its box, as the OFD writer and the maker's
    	// PDF take it (getTransform would give the identity, a box of one unit).
    	AffineTransform nativeAT = null != this.imageElement.getProperties().getTransform() ? this.imageElement.getTransform()
    			: AffineTransform.getScaleInstance(this.imageElement.getWidth(), this.imageElement.getHeight());
    	AffineTransform flipTranform = null;
    	if (null != nativeAT){
    		Matrix tempMatrix = new Matrix();
    		tempMatrix.setFromAffineTransform(nativeAT);
    		//PDF坐标系原点在左下角，与java相反
    		tempMatrix.setValue(0, 0, tempMatrix.getValue(0, 0) * UNIT_SCALE );
    		// The off-diagonal terms change sign with the y axis turned upside down for PDF.
    		tempMatrix.setValue(0, 1, -1f * tempMatrix.getValue(0, 1) * UNIT_SCALE );
    		tempMatrix.setValue(1, 0, -1f * tempMatrix.getValue(1, 0) * UNIT_SCALE );
    		tempMatrix.setValue(1, 1, tempMatrix.getValue(1, 1) * UNIT_SCALE );
    		// The transform maps the unit square about the object's origin (y down), and PDF draws
    		// the image from its bottom-left corner, the transform's point (0, 1).
    		tempMatrix.setValue(2, 0, (this.imageElement.getX() + (float) (nativeAT.getShearX() + nativeAT.getTranslateX())) * UNIT_SCALE );
    		tempMatrix.setValue(2, 1, flipY(this.imageElement.getDocument2().getHeight()
    				,this.imageElement.getY()
    				,(float) (nativeAT.getScaleY() + nativeAT.getTranslateY())) * UNIT_SCALE );
    		flipTranform = tempMatrix.createAffineTransform();
    	}
    		
    	contentStream.drawXObject(ximage, flipTranform);
    	if (null != contentStream)
    		contentStream.close();
	}
	
	public PDAnnotation createAnnotation(){
		return null;
	}
}
