/*
 * An action listener that selects the PDF radio of a FormatConversionDialog and clears its image,
 * OFD, SVG and XPS radios by writing the owner's fields directly.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 格式选项侦听器：选中PDF，取消其他格式选项
 */
class FormatOneListener implements ActionListener {
	final FormatConversionDialog owner;

	FormatOneListener(FormatConversionDialog formatConversionDialog) {
		this.owner = formatConversionDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.imageRadio.setSelected(false);
		owner.ofdRadio.setSelected(false);
		owner.pdfRadio.setSelected(true);
		owner.svgRadio.setSelected(false);
		owner.xpsRadio.setSelected(false);
	}
}
