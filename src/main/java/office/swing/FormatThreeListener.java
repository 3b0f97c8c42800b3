/*
 * An action listener that selects the XPS radio of a FormatConversionDialog and clears its image,
 * OFD, PDF and SVG radios by writing the owner's fields directly.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 格式选项侦听器：选中XPS，取消其他格式选项
 */
class FormatThreeListener implements ActionListener {

	final FormatConversionDialog owner;

	FormatThreeListener(FormatConversionDialog formatConversionDialog) {
		this.owner = formatConversionDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.imageRadio.setSelected(false);
		owner.ofdRadio.setSelected(false);
		owner.pdfRadio.setSelected(false);
		owner.svgRadio.setSelected(false);
		owner.xpsRadio.setSelected(true);
	}
}
