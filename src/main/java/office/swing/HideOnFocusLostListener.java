/*
 * Hides the glyph outline dialog as soon as it loses keyboard focus.
 */
package office.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/*package*/ class HideOnFocusLostListener extends FocusAdapter{
	final GlyphOutlineDialog owner;
	HideOnFocusLostListener(GlyphOutlineDialog owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent e){
		owner.setVisible(false);
	}
}
