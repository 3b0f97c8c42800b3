/*
 * Small dialog that wraps a lazily created `GlyphOutlinePanel` and forwards the glyph, its bounds
 * and units-per-em to it. Its size is the panel size plus 24 pixels of height. It hides itself
 * when it loses focus, and each resize re-centres it on the owner's screen.
 */
package office.swing;

import font.opentype.Glyph;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class GlyphOutlineDialog extends JDialog {
	private static final long serialVersionUID = -7606683306859966318L;

	private JComponent owner = null;

	private GlyphOutlinePanel glyphPanel;

	public GlyphOutlineDialog(JComponent owner) {
		super(BaseDialog.getParentFrame(owner));
		this.owner = owner;
		setTitle("glyf outline");
		setLayout(new BorderLayout());
		add(getGlyphPanel(), BorderLayout.CENTER);
		// The height is 200 + 24 = 224 with the default panel size.
		int frameHeight = GlyphOutlinePanel.panelHeight+24;
		setSize(GlyphOutlinePanel.panelWidth, frameHeight);
		addFocusListener(new HideOnFocusLostListener(this));
	}

	private GlyphOutlinePanel getGlyphPanel() {
		if (glyphPanel == null) {
			glyphPanel = new GlyphOutlinePanel();
		}
		return glyphPanel;
	}
	
	public void setGlyphBounds(Rectangle r){
		getGlyphPanel().setGlyphBounds(r);
	}
	
	public void setUnitsPerEm(int i){
		getGlyphPanel().setUnitsPerEm(i);
	}
	
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		if (owner != null) {
			// These are the bounds of the screen that shows the owner, not of the owner itself.
			// With a 1920x1080 screen at the origin and a 200x224 dialog, the dialog is placed at
			// (1000, 428), 100 pixels right of centre.
			Rectangle ownerBounds = owner.getGraphicsConfiguration()
					.getBounds();
			this.setLocation(ownerBounds.x + ownerBounds.width / 2 - width / 2
					+ 100, ownerBounds.y + ownerBounds.height / 2 - height / 2);
		}
	}

	public void setGlyph(Glyph glyph){
		getGlyphPanel().setGlyph(glyph);
	}
}
