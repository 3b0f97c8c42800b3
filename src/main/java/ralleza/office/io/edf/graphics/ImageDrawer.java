package ralleza.office.io.edf.graphics;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.defs.IRectangle;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.io.DataSource;
import office.util.AppPaths;
import ralleza.util.FileTool;

import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.InputStream;

public class ImageDrawer extends BaseRenderer {
	private  ImageShape image;
	public ImageDrawer(ImageShape image) {
		super();
		this.image = image;
	}
	public void writeImage(Document document,PdfWriter writer){
		drawImage(document, writer.getDirectContent());
	}
	/**
	 * Places the image through its transform scaled by the renderer's scale, with a y origin
	 * flipped from the page bottom, since PDF y runs upward.
	 */
	public void drawImage(Document document,PdfContentByte cb){
		
		float scale = paragraphContainer;
		IRectangle bound = image.getBounds();
		
		AffineTransform tm = image.getProperties().getTransform();
		if(tm == null)
			tm =  AffineTransform.getScaleInstance(image.getTop(), image.getLeft());
		else
			tm = (AffineTransform)tm.clone();
		
		
		double mat[] = new double[6];
		double ctm[] = new double[6];
		tm.getMatrix(ctm);
		tm.concatenate(AffineTransform.getScaleInstance(scale, scale));
		tm.getMatrix(mat);
		// The off-diagonal terms change sign with the y axis turned upside down for PDF. The
		// transform maps the unit square about the object's origin (y down), and PDF draws the
		// image from its bottom-left corner, the transform's point (0, 1).
		mat[1] = -mat[1];
		mat[2] = -mat[2];
		mat[4] = (bound.getX()+ctm[2]+ctm[4])*scale;
		mat[5] = (getPage().getHeight()-(bound.getY()+ctm[3]+ctm[5]))*scale;
		
		cb.saveState();
		cb.transform(new java.awt.geom.AffineTransform(mat));
		
		try {
			String fileName = image.getImage().getFilePath();
			
			// extract the image to a temporary file when it is not on disk
			File file = new File(fileName);
			boolean deleteTemp = false;
			// Images missing from disk are copied from the document's data source into a temp
			// file; if there is no data source, loading the missing path fails.
			if (!file.exists()){
				DataSource ds = getPage().getDocument().getDataSource();
				
				if (ds != null){
					InputStream input = ds.open(fileName);
					String extension = image.getImage().getExtension();
					file = AppPaths.createTempFileInDir("edf", extension);
					FileTool.saveTo(input, file);
					input.close();
					deleteTemp = true;
				}
			}
			com.lowagie.text.Image iText;
			iText = Image.getInstance(file.getAbsolutePath());
			// OpenPDF keys out the clear colour of an image whose pixels are all clear or opaque
			// (/Mask [r r g g b b]), which the viewer's PDFBox 1.8.16 does not apply, so a seal's
			// clear white would hide the text under it: the clear pixels go as a soft mask instead.
			int[] key = iText.getTransparency();
			if (key != null && key.length == 6) {
				byte[] rgb = iText.getRawData(), alpha = new byte[rgb.length / 3];
				for (int i = 0; i < alpha.length; i++)
					if ((rgb[3 * i] & 0xFF) != key[0] || (rgb[3 * i + 1] & 0xFF) != key[2] || (rgb[3 * i + 2] & 0xFF) != key[4])
						alpha[i] = (byte) 0xFF;
				Image mask = Image.getInstance((int) iText.getWidth(), (int) iText.getHeight(), 1, 8, alpha);
				mask.makeMask();
				iText.setImageMask(mask);
				iText.setTransparency(null);
			}
			// The unit matrix draws the image into the 1x1 square that the current transform maps
			// onto the target box.
			cb.addImage(iText, 1, 0, 0, 1, 0,0);
			
			// remove temp file 
			if (deleteTemp){
				FileTool.delete(file);
			}
			
		} catch (Throwable e1) {
			// On failure restoreState is skipped, so the graphics state stays saved.
			throw sneakyThrow(e1);
		}
		
		cb.restoreState();
		
		
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
	

}
