/*
 * An action listener that selects the SVG radio of a FormatConversionDialog and clears its image,
 * OFD, PDF and XPS radios by writing the owner's fields directly.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 格式选项侦听器：选中SVG，取消其他格式选项
 */
class FormatTwoListener implements ActionListener {
	final FormatConversionDialog owner;

	FormatTwoListener(FormatConversionDialog formatConversionDialog) {
		this.owner = formatConversionDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.imageRadio.setSelected(false);
		owner.ofdRadio.setSelected(false);
		owner.pdfRadio.setSelected(false);
		owner.svgRadio.setSelected(true);
		owner.xpsRadio.setSelected(false);
	}

}
