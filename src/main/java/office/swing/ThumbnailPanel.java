/*
 * Paints one thumbnail cell of an ItemGridPanel: the image for its index as a texture inside a
 * black frame. When its index is the model's selected item, it adds a grey fill and a black outer
 * frame, and while highlighted, a red outer frame. A disabled cell draws only a grey outline.
 */
package office.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * 子画面
 */
class ThumbnailPanel extends JPanel {

	
	private static final long serialVersionUID = -694448587578994164L;
	
	private boolean highlighted = false;
	private int index;

	final ItemGridPanel source;
	public ThumbnailPanel(ItemGridPanel source, int index) {
		super();
		this.source = source;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	void highlight() {
		// paint reads the flag; repaint schedules the redraw.
		highlighted = true;
		repaint();
	}

	void clearHighlight() {
		highlighted = false;
		repaint();
	}

	@Override
	public void paint(Graphics grahpics) {

		super.paint(grahpics);
		int width = getWidth();
		int height = getHeight();

		if (this.isEnabled()) {

			// Mark the currently selected item with a filled background and frame
			if (this.index == ((Integer) source.model.getSelectedItem())
					.intValue()) {
				// The model's selected item is an Integer index, compared with this cell's index.
				grahpics.setColor(Color.lightGray);
				grahpics.fillRect(0, 0, width - 1, height - 1);
				grahpics.setColor(Color.black);
				grahpics.drawRect(0, 0, width - 2, height - 2);
			}

			if (highlighted) {
				// Drawn after the selection frame, so the red outline covers the black one.
				grahpics.setColor(Color.RED);
				grahpics.drawRect(0, 0, width - 2, height - 2);
			}

			// Fill the inset area with the thumbnail image as a texture
			BufferedImage image;
			image = source.getImage(index);
			Graphics2D g2d = (Graphics2D) grahpics;

			// The texture is anchored at the panel origin, so the image's top-left three pixels
			// fall outside the fill, and it tiles if the panel is larger than the image.
			g2d.setPaint(new TexturePaint(image, new Rectangle(0, 0, image
					.getWidth(), image.getHeight())));
			g2d.fillRect(3, 3, width - 7, height - 7);

			grahpics.setColor(Color.black);

			// Example: width 60 gives a fill over x 3 to 55 and a frame over x 2 to 56, one pixel
			// around it.
			grahpics.drawRect(2, 2, width - 6, height - 6);

		} else {

			grahpics.setColor(Color.gray);
			grahpics.drawRect(0, 0, width - 2, height - 2);

		}

	}
}
