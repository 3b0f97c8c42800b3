/*
 * Both the click handler doAction and the programmatic entry appAction show the same fixed message
 * dialog, parented to the PDF UI window.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 图像压缩
 */
public class ImageCompressAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		JOptionPane.showMessageDialog(getPdfUi().getWindow(),"正在实现...敬请关注!");
	}


	@Override
	public void appAction() {
		JOptionPane.showMessageDialog(getPdfUi().getWindow(),"正在实现...敬请关注!");
		}

}
