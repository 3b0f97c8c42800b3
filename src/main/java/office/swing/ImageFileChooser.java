/*
 * File chooser with a 130-pixel preview label as its accessory. Each change of the selected file
 * calls showPreview, which loads the file as an image and shows it shrunk to fit, or clears the
 * label when there is nothing to show.
 */
package office.swing;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * 选择图片文件的选择器：右侧预览选中的图片
 */
public class ImageFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	private static final int PREVIEW = 120;

	private final JLabel preview = new JLabel();

	public ImageFileChooser() {
		super();
		preview.setPreferredSize(new Dimension(PREVIEW + 10, PREVIEW + 10));
		preview.setHorizontalAlignment(SwingConstants.CENTER);
		preview.setBorder(BorderFactory.createEtchedBorder());
		setAccessory(preview);
		addPropertyChangeListener(SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				showPreview((File) evt.getNewValue());
			}
		});
	}

	/**
	 * 缩放到预览区大小显示图片；不是图片时清空
	 */
	void showPreview(File f) {
		if (f == null || !f.isFile()) {
			preview.setIcon(null);
			return;
		}
		ImageIcon icon = new ImageIcon(f.getPath());
		// A file that does not load as an image reports no positive width, so it clears the
		// preview instead of showing an empty icon.
		if (icon.getIconWidth() <= 0) {
			preview.setIcon(null);
			return;
		}
		// Example: a 600x300 image gives scale min(1, 120/600) = 0.2, so it is shown at 120x60; an
		// 80x40 image keeps scale 1 and is never enlarged.
		double scale = Math.min(1.0, (double) PREVIEW / Math.max(icon.getIconWidth(), icon.getIconHeight()));
		// Math.max(1, ...) keeps very thin images at least 1 pixel: 1200x5 at scale 0.1 would
		// otherwise round 0.5 down to 0.
		Image img = icon.getImage().getScaledInstance((int) Math.max(1, icon.getIconWidth() * scale),
				(int) Math.max(1, icon.getIconHeight() * scale), Image.SCALE_SMOOTH);
		preview.setIcon(new ImageIcon(img));
	}

	public ImageIcon getPreviewIcon() {
		// Null when no preview is shown.
		return (ImageIcon) preview.getIcon();
	}
}
