/*
 * Paints one buffered image on an AWT panel tied to a dispatch dialog. setImage stores the
 * picture, and paint draws it after the panel's own painting with its corner 40 pixels right and
 * 30 pixels down. Nothing is drawn while no image is set.
 */
package ralleza.security.mgr;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.image.BufferedImage;

class KeyImagePanel extends Panel{
	private static final long serialVersionUID = 1L;
	private int baseX = 40;
	private int baseY = 25;
	private int barWidth = 99; 
	private int barHeight = 52;
	/**
	 * Integer division makes 52 / 6 equal 8, so the value is 9.
	 */
	private int cellSize = barHeight/6+1;
	private int[] values = new int[0];
	int[] data;
	private BufferedImage image = null;
	final FrmDispatchKey owner;
	
	public KeyImagePanel(FrmDispatchKey owner){
		super();
		this.owner = owner;
		initLayout();
	}
	
	private void initLayout(){
		// Asks for 135 by 135 pixels, though a parent's layout manager may still resize the panel.
		this.setSize(135, 135);
		this.setLayout(new GridBagLayout());
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D)g;
		if(this.image!=null){
			// A null image operation draws the image unchanged, with its top-left corner at (40,
			// 30).
			g2d.drawImage(this.image, null, 40, 30);
		}
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		// Only stores the image; nothing here repaints, so the image appears on the panel's next
		// paint.
		this.image = image;
	}
}
