/*
 * Panel that draws the image of the dialog's current node at its natural size. Each layout or
 * paint call asks the dialog for the node again, so a change of node shows on the next repaint;
 * with no node or image the panel is blank.
 */
package office.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;

import javax.swing.JPanel;

import ralleza.office.dom.document.AbstractSealObject;

/**
 * 对象信息对话框的内容区：画出对话框当前对象(getNode)的图像，没有对象或图像时为空白
 */
class PreviewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final UofInfoDialog dialog;

	PreviewPanel(UofInfoDialog dialog) {
		this.dialog = dialog;
	}

	private RenderedImage getImage() {
		AbstractSealObject node = dialog.getNode();
		if (node == null)
			return null;
		// Prefers getRenderedImage and falls back to getImage2 only when that is null.
		return node.getRenderedImage() != null ? node.getRenderedImage() : node.getImage2();
	}

	@Override
	public Dimension getPreferredSize() {
		RenderedImage image = getImage();
		if (image == null)
			return super.getPreferredSize();
		// The preferred size is the image's pixel size, so an enclosing scroll pane can scroll
		// large images.
		return new Dimension(image.getWidth(), image.getHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		RenderedImage image = getImage();
		// super has already cleared the background; the identity transform draws the image
		// unscaled at the panel's top-left corner.
		if (image != null)
			((Graphics2D) g).drawRenderedImage(image, new AffineTransform());
	}
}
