package test.pdf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class PDFPagePanelTest extends JPanel
{
    private static final long serialVersionUID = 1L;

    private PDPage page;
    private PageDrawer drawer = null;
    
    private List selectionRects = new ArrayList();
    private List pageImages = new ArrayList();
    
    public void setPage( PDPage aPage )
    {
    }
    
    /**
     * That it'll combine pages in order in which they appear in the list
     * @param pages
     * @throws IOException 
     */
    public void drawPages(List pages) throws IOException {
    	// clear old ones
    	pageImages.clear();
    	
    	Dimension totalSize = new Dimension();
    	PDPage page;
    	BufferedImage pageImg;
    	for(int i = 0; i < pages.size(); i++) {
    		page = (PDPage)pages.get(i);
    		pageImg = renderPage(page);
    		pageImages.add(pageImg);
    		
    		totalSize.width+= pageImg.getWidth();
    		// This gap is added once per page, so n pages gain n(n-1)·20 pixels; for 3 pages that
    		// is 120, while paint uses only 40.
    		totalSize.width+= 20 * (pages.size()-1);
    		if(pageImg.getHeight() > totalSize.height) {
    			totalSize.height = pageImg.getHeight();
    		}
    	}
    	
    	// With an empty list the size becomes 0 by 0.
    	setSize(totalSize);
    	this.setBackground(Color.white);
    }
    
    /**
     * Render a page so that it is ready to paint in the GUI.
     * 
     * @param page
     * @return
     * @throws IOException
     */
    private BufferedImage renderPage(PDPage page)
    	throws IOException
    {
		PageDrawer drawer = new PageDrawer();
		PDRectangle mediaBox = page.findMediaBox();

		Dimension pageDimension = mediaBox.createDimension();
		Dimension pageSize = null;
		
		// Pages turned 90 or 270 degrees swap width and height; 96/72 scales 72 dpi points to 96
		// dpi pixels, so a 612 point width gives 816.
		int rotation = page.findRotation();
		if (rotation == 90 || rotation == 270) {
		    pageSize = new Dimension(Math.round(pageDimension.height * 96f / 72f),
		        Math.round(pageDimension.width * 96f / 72f));
		} else {
		    // Integer arithmetic here truncates before rounding, unlike the float branch.
		    pageSize = new Dimension(Math.round(pageDimension.width * 96 / 72),
		        Math.round(pageDimension.height * 96 / 72));
		}

		BufferedImage image = new BufferedImage(pageSize.width, pageSize.height,
				BufferedImage.TYPE_3BYTE_BGR);
		
		int rotation2 = page.findRotation();
		
		Graphics2D graphics = image.createGraphics();
		
		graphics.setColor(this.getBackground());
		graphics.fillRect( 0, 0, pageSize.width, pageSize.height );
		
		/* rotate the canvas for pages turned by 90 or 270 degrees */
		if (rotation2 == 90 || rotation2 == 270) {
		    // Shifting by the image width (90) or height (270), then rotating, maps the turned
		    // page back onto the canvas.
		    if (rotation2 == 90) {
		        graphics.translate(pageSize.getWidth(), 0);
		    } else {
		        graphics.translate(0, pageSize.getHeight());
		    }
		    graphics.rotate(Math.toRadians(rotation2));
		}

		graphics.scale( ((double) 96)/72, ((double) 96) / 72 );
		Rectangle clip = new Rectangle(pageDimension);
		// Drawing is clipped to the page area.
		graphics.setClip(clip.x, clip.y, clip.width, clip.height);
		try {
		    drawer.drawPage(graphics, page, pageDimension);
		} catch (IOException e) {
			// A failed draw is only logged, and the image is still returned, filled with
			// background.
			e.printStackTrace();
		}
    	return image;
    }
    

//
// JComponent stuff 
//
    /**
     * Paint the rendered page images side by side, then the selection.
     */
    @Override
    public void paint( Graphics g )
    {
    	g.setColor(this.getBackground());
    	g.fillRect(0,  0,  this.getWidth(), this.getHeight());
    	
    	// Pages are drawn left to right from x = 2 with a 20 pixel gap after each one.
    	int x = 2;
    	BufferedImage image;
    	for(int i = 0; i < pageImages.size(); i++) {
    		image = (BufferedImage)pageImages.get(i);
    		g.drawImage(image, x, 0, null);
    		x+= image.getWidth() + 20; // 20 = space between pageImages
    	}
           
        drawSelection( g );
        
        g.setColor(Color.black);
        g.drawRect( 0, 0, getWidth()-1, getHeight()-1 );
    }

    private void drawSelection(Graphics g ) {
        Color oldColor = g.getColor();
        //XOR-fill the selection rectangles so they stay visible on any background
        g.setXORMode(new Color(oldColor.getRGB() ^ 0xFFFFFF));
        for (int i = 0; i < selectionRects.size(); i++) {
           Rectangle r = (Rectangle) selectionRects.get(i);
           g.fillRect(r.x, r.y, r.width, r.height);
        }
        // Resets to XOR with the old colour, not to paint mode, so later drawing on g stays in XOR
        // mode.
        g.setXORMode(oldColor);
    }
    
    public void addRandomSelection() {
    	int W = this.getWidth();
    	int H = this.getHeight();
    	
    	// Width and height are up to one fifth of the panel, and the position stays in roughly the
    	// upper-left half.
    	int width = (int)Math.round(Math.random() * W) / 5;
    	int height = (int)Math.round(Math.random() * H) / 5;
        int x = (int)Math.round(Math.random() * (W-width) / 2);
        int y = (int)Math.round(Math.random() * (H-height) / 2);
        Rectangle r = new Rectangle(x, y, width, height);
        selectionRects.add(r);
    }

    public void handleMouse(MouseEvent e) {
    	
    }
    
    public static void main(String[] args) {
    	for (int i = 0; i < 10; i++) {
    		// Prints ten random integers from 0 to 9; the panel itself is never shown.
    		System.out.println(Math.round(Math.random() * 9));
    	}
    }
}
