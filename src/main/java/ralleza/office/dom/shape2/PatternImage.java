/*
 * Produces small ARGB tiles, from 2x2 up to 10x10 pixels, each painted with one of 49 numbered
 * two-color designs, so a caller can repeat the tile across a filled area. forType hands out one
 * shared object per number through a static map. createImage on that object first checks a
 * per-object map keyed by number and both colors, and calls drawPattern only on a miss, so each
 * tile is drawn once per combination and the same BufferedImage object is returned afterwards.
 * drawPattern chooses the design with a switch on the type field. Numbers without a case yield
 * null, which is cached and returned like any other tile.
 */
package ralleza.office.dom.shape2;

import ralleza.office.color.SpreadsheetColor;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds small tile images for the numbered fill patterns and caches them per color pair.
 */
public class PatternImage {
	
	/**
	 * Pattern number that drawPattern switches on and that createImage puts into the cache key;
	 * only 0 through 48 have a design.
	 */
	private int type = 0;
	/**
	 * Class-wide registry that maps the decimal text of a pattern number (for example "7") to its
	 * single PatternImage; the map is raw, so values are cast when read.
	 */
	private static Map instances = new HashMap();
	/**
	 * Per-instance tile cache; keys have the form type_fgArgb_bgArgb and values are the drawn
	 * BufferedImage, or null when the type has no case.
	 */
	private Map imageCache = new HashMap();
	
	/**
	 * Returns the registered instance for a number, creating and registering it on the first
	 * request; calling forType(3) twice returns the same object, so both callers share one tile
	 * cache. Any int is accepted, including numbers drawPattern has no case for.
	 */
	public static PatternImage forType(int type) {
		if(instances.containsKey(type + "")){
			return (PatternImage)instances.get(type + "");
		}
		PatternImage pat = new PatternImage(type);
		instances.put(type+"", pat);
		
		return pat;
	}
	
	/**
	 * Private, so instances come only from forType, which keeps one per number in the registry.
	 */
	private PatternImage(int type) {
		this.type = type;
	}
	
	/**
	 * Returns the tile for this pattern in the given colors and draws it only on the first request
	 * for that combination. A null fg becomes WHITE and a null bg becomes BLACK before the key is
	 * built, so a call with nulls and a call with those two colors share one cached tile. The
	 * cached object itself is returned, so drawing on it changes what later callers receive.
	 */
	public BufferedImage createImage(SpreadsheetColor fg, SpreadsheetColor bg) {
		if(fg==null) fg = SpreadsheetColor.WHITE;
		if(bg==null) bg = SpreadsheetColor.BLACK;
		// The key is built from the toArgb values rather than the color objects, so two different
		// SpreadsheetColor objects that give the same toArgb value hit the same entry.
		String key = this.type + "_" + fg.toArgb() + "_" + bg.toArgb();
		BufferedImage img = null;
		if(this.imageCache.containsKey(key)) {
			img = (BufferedImage)this.imageCache.get(key);
		} else {
			// A miss stores whatever drawPattern returns, even null; a later call with the same
			// key then finds the entry and returns null without drawing again.
			img = drawPattern(fg, bg);
			this.imageCache.put(key, img);
		}
		
		return img;
	}
	
	/**
	 * Paints a new tile for the current type. Most cases create a BufferedImage of the case's
	 * size, clear it to the background with clearRect, and then set foreground pixels with
	 * one-pixel fillRect calls and drawLine segments. drawLine covers both end points, so
	 * drawLine(1,0,3,0) sets three pixels. Graphics2D clips anything drawn past the image edge, so
	 * only pixels inside the tile take effect.
	 */
	private BufferedImage drawPattern(SpreadsheetColor fc, SpreadsheetColor bc) {
	    BufferedImage image = null;
		Map atts = null;
		// Starting size only; every case that returns an image assigns its own width and height
		// first.
		int width = 10;
		int height = 10;
		
	    // The color passed as fc becomes the tile background and bc becomes the drawing color.
	    // With createImage's defaults, a null fg therefore gives a white background and a null bg
	    // gives black marks.
	    Color bg = fc.toAwtColor();
	    Color fg = bc.toAwtColor();
	    
	    switch(this.type){
	    // Design 0 is only cleared, which gives a 4x4 tile entirely in the background color; the
	    // color set by setColor is never painted.
	    case 0: {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.setColor(fg);
	        g2.clearRect(0,0,width,height);
	        break;
	    } 
	    // Two dots per 8x8 tile, at (0,0) and (4,4), so tiled copies stagger the dots by half a
	    // tile.
	    case 1: {
	        width = 8; height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(4,height/2,1,1);
	        break;
	    }
	    // 8x4 tile with dots at (0,0) and (4,2): the same staggered layout as design 1 at half the
	    // height.
	    case 2 : {
	        width = 8; height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(width/2, height/2,1,1);
	        break;    
	    }
	    // 4x4 tile with dots at (0,0) and (2,2), twice as dense as design 1 in each direction.
	    case 3:  {
	        width = 4; height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(2,height/2,1,1);
	        break;
	    }
	    // Four dots: x=3 on rows 0 and 2, and x=1 on rows 1 and 3, so every row has one dot and
	    // the column alternates from row to row.
	    case 4:  {
	        width = 4; height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(width-1,0,1,1);
	        g2.fillRect(1,1,1,1);
	        g2.fillRect(width-1,height/2,1,1);
	        g2.fillRect(1,height-1,1,1);
	        break;
	    }
	    // Six dots: the full main diagonal (0,0),(1,1),(2,2),(3,3) plus (1,3) and (3,1).
	    case 5:   {
	        width = 4; height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(1,1,1,1);
	        g2.fillRect(width-1,height-1,1,1);
	        g2.fillRect(width/2,height/2,1,1);
	        g2.fillRect(1,height-1,1,1);
	        g2.fillRect(width-1,1,1,1);
	        
	        break;
	    }
	    // Builds a one-pixel checker with odd columns on odd rows and even columns on even rows;
	    // row 0 leaves (0,0) clear and row 4 leaves (4,4) clear.
	    case 6: {
	        width = 8; height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(2,0,1,1);
	        g2.fillRect(4,0,1,1);
	        g2.fillRect(6,0,1,1);
	        
	        g2.fillRect(1,1,1,1);
	        g2.fillRect(3,1,1,1);
	        g2.fillRect(5,1,1,1);
	        g2.fillRect(7,1,1,1);
	        
	        g2.fillRect(0,2,1,1);
	        g2.fillRect(2,2,1,1);
	        g2.fillRect(4,2,1,1);
	        g2.fillRect(6,2,1,1);
	        g2.fillRect(8,2,1,1);
	        
	        g2.fillRect(0,2,1,1);
	        g2.fillRect(2,2,1,1);
	        g2.fillRect(4,2,1,1);
	        g2.fillRect(6,2,1,1);
	        g2.fillRect(8,2,1,1);
	        
	        g2.fillRect(1,3,1,1);
	        g2.fillRect(3,3,1,1);
	        g2.fillRect(5,3,1,1);
	        g2.fillRect(7,3,1,1);
	        
	        g2.fillRect(0,4,1,1);
	        g2.fillRect(2,4,1,1);
	        g2.fillRect(6,4,1,1);
	        g2.fillRect(8,4,1,1);
	        
	        g2.fillRect(1,5,1,1);
	        g2.fillRect(3,5,1,1);
	        g2.fillRect(5,5,1,1);
	        g2.fillRect(7,5,1,1);
	        
	        g2.fillRect(0,6,1,1);
	        g2.fillRect(2,6,1,1);
	        g2.fillRect(4,6,1,1);
	        g2.fillRect(6,6,1,1);
	        g2.fillRect(8,6,1,1);
	        
	        g2.fillRect(1,7,1,1);
	        g2.fillRect(3,7,1,1);
	        g2.fillRect(5,7,1,1);
	        g2.fillRect(7,7,1,1);
	        
	        break;
	    }
	    // On the 2x2 tile only (0,0) and (1,1) fall inside, giving a one-pixel checkerboard.
	    case 7 : {
	        width = 2; height = 2;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(2,0,1,1);
	        g2.fillRect(1,1,1,1);
	        g2.fillRect(2,1,1,1);
	        g2.fillRect(3,1,1,1);
	        g2.fillRect(0,2,1,1);
	        g2.fillRect(2,2,1,1);
	        break;
	    }
	    // Result by row: row 0 x 0 and 2..3 (the line to x=4 is clipped at 3), row 1 x 1 and 3,
	    // row 2 x 0..2, row 3 x 1 and 3.
	    case 8: {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.drawLine(2,0,4,0);
	        g2.fillRect(1,1,1,1);
	        g2.fillRect(3,1,1,1);
	        g2.drawLine(0,2,2,2);
	        g2.fillRect(1,3,1,1);
	        g2.fillRect(3,3,1,1);
	        break;
	    }
	    // 4x2 tile: row 0 x 1..3 and row 1 x 0..1 and 3, so only (0,0) and (2,1) stay background.
	    case 9: {
	        width = 4; height = 2;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.drawLine(1,0,3,0);
	        g2.drawLine(0,1,1,1);
	        g2.fillRect(3,1,1,1);
	        break;    
	    }
	    // Almost all foreground: the four rows leave background only at (0,1) and (2,3).
	    case 10 : {
	        width = 4; height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(0,0,3,0);
	        g2.drawLine(1,1,3,1);
	        g2.drawLine(0,2,3,2);
	        g2.drawLine(0,3,1,3);
	        g2.fillRect(3,3,1,1);
	        break;
	    }
	    // Drawing is inverted here: the whole 8x5 tile is filled with the drawing color, then
	    // (1,1) and (5,3) are set back to the background color.
	    case 11 : {
	        width = 8; height = 5;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setPaint(fg);
	        g2.fillRect(0,0,width,height);
	        g2.setPaint(bg);
	        g2.fillRect(1,1,1,1);
	        g2.fillRect(width-3,height-2,1,1);
	        break;
	    }
	    // The same inversion on 8x8, with background dots at (0,0) and (4,4); the second dot's y
	    // uses width/2, which equals height/2 on this square tile.
	    case 12 : {
	        width = 8; height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setPaint(fg);
	        g2.fillRect(0,0,width,height);
	        g2.setPaint(bg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(width/2, width/2, 1, 1);
	        break;
	    }
	    // drawLine(0,0,5,5) on a 5x5 tile sets (0,0) through (4,4), so tiled copies join into
	    // continuous down-right stripes.
	    case 13 : {
	        width = height = 5;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(0,0,width,height);
	        break;
	    }
	    // The line from (0,5) to (5,0) keeps (1,4),(2,3),(3,2),(4,1) inside the tile; the extra
	    // pixel at (0,0) is where the clipped end (0,5) lands in the next tile down, which keeps
	    // the stripe unbroken across tile edges.
	    case 14 : {
	        width = height = 5;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.drawLine(0,height,width,0);
	        break;
	    }
	    // Two-pixel runs move right by one per row: x 0..1, 1..2, 2..3, and in row 3 the run 3..4
	    // wraps to x 3 and 0.
	    case 15 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,2,1);
	        g2.fillRect(1,1,2,1);
	        g2.fillRect(2,2,2,1);
	        g2.fillRect(0,3,1,1);
	        g2.fillRect(3,3,1,1);
	        break;
	    }
	    // Mirror of design 15, with runs moving left: row 0 x 0..1, row 1 x 3 and 0 (wrapped), row
	    // 2 x 2..3, row 3 x 1..2.
	    case 16 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,2,1);
	        g2.fillRect(0,1,1,1);
	        g2.fillRect(3,1,1,1);
	        g2.fillRect(2,2,2,1);
	        g2.fillRect(1,3,2,1);
	        break;
	    }
	    // 8x8 form with three-pixel runs moving right by one per row from x 0..2; rows 6 and 7
	    // wrap their run around the edge (row 6 x 6,7,0 and row 7 x 7,0,1).
	    case 17 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,3,1);
	        g2.fillRect(1,1,3,1);
	        g2.fillRect(2,2,3,1);
	        g2.fillRect(3,3,3,1);
	        g2.fillRect(4,4,3,1);
	        g2.fillRect(5,5,3,1);
	        g2.fillRect(0,6,1,1);
	        g2.fillRect(6,6,2,1);
	        g2.fillRect(0,7,2,1);
	        g2.fillRect(7,7,1,1);
	        break;
	    }
	    // Mirror with runs moving left: row 0 x 0..2, row 1 x 7,0,1, row 2 x 6,7,0, then x 5..7
	    // down to x 1..3 in row 7.
	    case 18 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,3,1);
	        g2.fillRect(0,1,2,1);
	        g2.fillRect(7,1,1,1);
	        g2.fillRect(0,2,1,1);
	        g2.fillRect(6,2,2,1);
	        g2.fillRect(5,3,3,1);
	        g2.fillRect(4,4,3,1);
	        g2.fillRect(3,5,3,1);
	        g2.fillRect(2,6,3,1);
	        g2.fillRect(1,7,3,1);
	        break;
	    }
	    // Vertical line at x=2 through all four rows; the end point at y=4 lies outside and is
	    // clipped.
	    case 19 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(width/2,0,width/2,height);
	        break;
	    }
	    // Horizontal counterpart, along row 2.
	    case 20 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(0,height/2,width,height/2);
	        break;
	    }
	    // On 2x2 the line fills column 1, so vertical stripes alternate every pixel.
	    case 21 : {
	        width = height = 2;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(width/2,0,width/2,height);
	        break;
	    }
	    // Fills row 1 of the 2x2 tile, giving horizontal stripes that alternate every pixel.
	    case 22 : {
	        width = height = 2;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(0,height/2,width,height/2);
	        break;
	    }
	    // Left half of the 4x4 tile, giving two-pixel vertical bars with two-pixel gaps.
	    case 23 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,2,4);
	        break;
	    }
	    // Top half, giving two-pixel horizontal bars.
	    case 24 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,4,2);
	        break;
	    }
	    // 4x8 tile with the diagonal (0,0)..(3,3) in the upper four rows only; the lower four rows
	    // stay background.
	    case 25 : {
	        width = 4; height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(0,0,3,3);
	        break;
	    }
	    // Same 4x8 tile with the rising diagonal from (3,0) to (0,3).
	    case 26 : {
	        width = 4; height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(3,0,0,3);
	        break;
	    }
	    // Two four-pixel dashes, x 4..7 on row 1 and x 0..3 on row 5, offset by half the tile each
	    // way.
	    case 27 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(4,1,7,1);
	        g2.drawLine(0,5,3,5);
	        break;
	    }
	    // Vertical counterpart: column 1 rows 0..3 and column 5 rows 4..7.
	    case 28 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(1,0,1,3);
	        g2.drawLine(5,4,5,7);
	        break;
	    }
	    // Six scattered dots: (7,0),(2,1),(6,3),(4,4),(1,5),(5,6).
	    case 29 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(width-1,0,1,1);
	        g2.fillRect(2,1,1,1);
	        g2.fillRect(width-2,3,1,1);
	        g2.fillRect(width/2,width/2,1,1);
	        g2.fillRect(1,height-3,1,1);
	        g2.fillRect(width-3,height-2,1,1);
	        break;
	    }
	    // Six 2x2 blocks with top-left corners at (4,0),(1,1),(6,2),(2,4),(5,5),(0,6).
	    case 30 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(width/2,0,2,2);
	        g2.fillRect(1,1,2,2);
	        g2.fillRect(width-2,2,2,2);
	        g2.fillRect(2,width/2,2,2);
	        g2.fillRect(width-3,height-3,2,2);
	        g2.fillRect(0,height-2,2,2);
	        
	        break;
	    }
	    // With width 10 the four lines run (1,4)-(4,1), (6,1)-(9,4), (1,9)-(5,5) and (6,6)-(9,9),
	    // plus dots at (0,0) and (5,0).
	    case 31 : {
	        width = height = 10;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.fillRect(5,0,1,1);
	        g2.drawLine(width-9,width/2-1,width/2-1,width-9);
	        g2.drawLine(width/2+1,width-9,width-1,width/2-1);
	        g2.drawLine(width-9,width-1,width/2,width/2);
	        g2.drawLine(width/2+1,width/2+1,width-1,width-1);
	        break;
	    }
	    // Pixels: x 0..1 on row 1, (2,2), (4,2), (7,2), and x 5..6 on row 3.
	    case 32: {
	        width = 8; height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,1,2,1);
	        g2.fillRect(2,2,1,1);
	        g2.fillRect(width/2,height/2,1,1);
	        g2.fillRect(width-1,height/2,1,1);
	        g2.fillRect(width-3,height-1,2,1);
	        break;
	    }
	    // Dot at (0,0); the line (0,10)-(10,0) keeps the pixels from (1,9) to (9,1); the line from
	    // (5,5) keeps (5,5) to (9,9).
	    case 33 : {
	        width = height = 10;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,1,1);
	        g2.drawLine(0,height,width,0);
	        g2.drawLine(width/2,height/2,width+2,height+2);
	        g2.fillRect(height,width,1,1);
	        break;
	    }
	    // Row 0 and row 5 run the full width, and the vertical joins sit at x=5 in rows 0..5 and
	    // at x=0 in rows 5..9, so the joins alternate between halves.
	    case 34 : {
	        width = height = 10;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.drawLine(0,0,width,0);
	        g2.drawLine(width/2,0,width/2,height/2);
	        g2.drawLine(0,height/2,width+0,height/2);
	        g2.drawLine(0,height/2,0,height);
	        g2.drawLine(0,height,width+0,height);
	        break;
	    }
	    // Two parallel diagonals, (3,0)-(7,4) and (0,1)-(5,6), with the single dots below adding
	    // scattered marks.
	    case 35 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.drawLine(height/2-1,0,width-1,height-width/2);
	        g2.fillRect(width-1,0,1,1);
	        g2.drawLine(0,1,width-3,height-2);
	        g2.fillRect(width-2,1,1,1);
	        g2.fillRect(0,height/2-1,1,1);
	        g2.fillRect(width/2-2,height-3,1,1);
	        g2.fillRect(width-2,height-3,1,1);
	        g2.fillRect(1,height-2,1,1);
	        g2.fillRect(0,height-1,1,1);
	        g2.fillRect(width/2-2,height-1,1,1);
	        break;
	    }
	    // The upper four rows get a one-pixel checkerboard; the lower half gets solid blocks in
	    // columns 0..1 and 6..7.
	    case 36 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        // Covers rows 0..3 (height>>1 is 4), setting pixels where x+y is odd, so (1,0) is set
	        // and (0,0) is not.
	        for (int i=0;i<width;i++)
	            for (int j=0;j<(height>>1);j++)
	                if ((i+j)%2!=0)
	                    g2.fillRect(i,j,1,1);
	        // width/4 is 2, so these fills cover x 0..1 and x 6..7 from row 4 down, leaving x 2..5
	        // of the lower half as background.
	        g2.fillRect(0,(height>>1),width/4,height/2);
	        g2.fillRect(width-width/4,(height>>1),width/4,height/2);
	        
	        break;
	    }
	    // Two three-pixel chevrons: (5,1),(6,2),(5,3) pointing right and (2,4),(1,5),(2,6)
	    // pointing left.
	    case 37 :{
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(width-width/4-1,1,1,1);
	        g2.fillRect(width-width/4,2,1,1);
	        g2.fillRect(width-width/4-1,3,1,1);
	        g2.fillRect(width/4,height/2,1,1);
	        g2.fillRect(width/4-1,height/2+1,1,1);
	        g2.fillRect(width/4,height/2+2,1,1);
	        break;
	    }
	    case 38 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        // i is passed as x and j as y; dots land where x+y is even on row 0 or column 0,
	        // giving (0,0),(2,0),(4,0),(6,0),(0,2),(0,4),(0,6).
	        for (int i=0;i<height;i++)
	            for (int j=0;j<width;j++)
	                if ((i+j)%2==0 && (i==0||j==0))
	                    g2.fillRect(i,j,1,1);
	        
	        break;
	    }
	    // Six dots: (4,0),(2,2),(6,2),(0,4),(2,6),(6,6).
	    case 39 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(width/2,0,1,1);
	        g2.fillRect(2,2,1,1);
	        g2.fillRect(width-2,2,1,1);
	        g2.fillRect(0,height/2,1,1);
	        g2.fillRect(2,height-2,1,1);
	        g2.fillRect(width-2,height-2,1,1);
	        break;
	    }
	    // A V from (1,0) to (3,2) and back up from (4,2) to (6,0), plus (5,3),(6,3),(7,4), column
	    // 0 rows 5..7, and (7,7).
	    case 40 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.drawLine(1,0,3,2);
	        g2.drawLine(4,2,6,0);
	        g2.fillRect(5,3,2,1);
	        g2.fillRect(7,4,1,1);
	        g2.fillRect(0,5,1,3);
	        g2.fillRect(7,7,1,1);
	        break;
	    }
	    // Rows 0 and 2 full, row 1 x 2..3, and row 3 x 0..1.
	    case 41 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(0,0,4,1);
	        g2.fillRect(2,1,2,1);
	        g2.fillRect(0,2,4,1);
	        g2.fillRect(0,3,2,1);
	        
	        break;
	    }
	    case 42 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(1,0,3,1);
	        g2.fillRect(5,0,3,1);
	        g2.fillRect(1,4,3,1);
	        g2.fillRect(5,4,7,1);
	        g2.fillRect(0,1,1,3);
	        g2.fillRect(0,5,1,3);
	        g2.fillRect(4,1,1,3);
	        g2.fillRect(4,5,1,3);
	        g2.fillRect(1,2,2,2);
	        g2.fillRect(3,1,1,4);
	        g2.fillRect(5,6,2,2);
	        g2.fillRect(7,5,1,4);
	        break;
	    }
	    // Top row and left column only, so tiled copies form a one-pixel grid every four pixels.
	    case 43 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(0,0,4,1);
	        g2.fillRect(0,1,1,3);
	        
	        break;
	    }
	    // The same grid with a spacing of eight pixels.
	    case 44 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.fillRect(0,0,8,1);
	        g2.fillRect(0,1,1,7);
	        
	        break;
	    }
	    // Foreground quadrants at top-left and bottom-right make a checkerboard of two-pixel
	    // squares; the second fill reaches past the edge and is clipped to 2x2, and the bg fills
	    // repaint quadrants that clearRect already made background.
	    case 45 : {
	        width = height = 4;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,width/2,height/2);
	        g2.fillRect(width/2,height/2,width,height);
	        g2.setColor(bg);
	        g2.fillRect(0,height/2,width/2,height/2);
	        g2.fillRect(width/2,0,width/2,height/2);
	        break;
	    }
	    // Same quadrant checkerboard with four-pixel squares.
	    case 46 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        g2.fillRect(0,0,width/2,height/2);
	        g2.fillRect(width/2,height/2,width,height);
	        g2.setColor(bg);
	        g2.fillRect(0,height/2,width/2,height/2);
	        g2.fillRect(width/2,0,width/2,height/2);
	        break;
	    }
	    // Four lines outline a diamond: (0,4)-(4,0), (1,5)-(3,7), (5,1)-(7,3), and (5,7)-(7,5).
	    case 47 : {
	        width = height = 8;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        g2.setPaint(fg);
	        
	        g2.drawLine(0,height/2,width/2,0);
	        g2.drawLine(1,height/2+1,width/2-1,height-1);
	        g2.drawLine(width/2+1,1,width-1,width/2-1);
	        g2.drawLine(width/2+1,height-1,width-1,width/2+1);
	        
	        break;
	    }
	    // Filled diamond centred on x=3 (7/2), with row widths 1,3,5,7,5,3,1.
	    case 48 : {
	        width = 7; height = 7;
	        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2 = image.createGraphics();
	        g2.setPaint(fg);
	        g2.setBackground(bg);
	        g2.clearRect(0, 0, width, height);
	        
	        g2.fillRect(width/2,0,1,1);
	        g2.fillRect(width/2-1,1,3,1);
	        g2.fillRect(width/2-2,2,5,1);
	        g2.fillRect(width/2-3,3,7,1);
	        g2.fillRect(width/2-2,4,5,1);
	        g2.fillRect(width/2-1,5,3,1);
	        g2.fillRect(width/2,6,1,1);
	        break;
	    }
	    

	    // Any number without a case returns null, and createImage caches that null.
	    default:
	        return null;
	    }
	    
	    return image;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changes only the field. forType's registry still holds this object under the number it was
	 * created with, while cache keys built after this call use the new number.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
