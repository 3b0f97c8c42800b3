/*
 * Title bar for an OfficeInterFrame built on the BeautyEye internal-frame title pane, with its
 * window icons replaced by images from the application's resources. The superclass defaults are
 * installed first, so these assignments override the look-and-feel icons. The minimize and iconify
 * icons share window_min.gif.
 */
package ralleza.office.ctrl;

import app.office.ResourceLoader;
import org.jb2011.lnf.beautyeye.ch10_internalframe.BEInternalFrameTitlePane;

import javax.swing.JInternalFrame;

/**
 * <p>
 * Frame Title Panel
 * </p>
 * 
 */

class FrameTitlePane extends BEInternalFrameTitlePane {

	private static final long serialVersionUID = -6899734113331463631L;

	final OfficeInterFrame frame;

	public FrameTitlePane(OfficeInterFrame frame, JInternalFrame b) {
		super(b);
		this.frame = frame;
	}

	protected void installDefaults() {
		super.installDefaults();
		maxIcon = ResourceLoader
				.loadIcon("/resources/image/window_normal.gif");
		minIcon = ResourceLoader.loadIcon("/resources/image/window_min.gif");
		closeIcon = ResourceLoader.loadIcon("/resources/image/window_close.gif");
		iconIcon = ResourceLoader.loadIcon("/resources/image/window_min.gif");
	}

}
