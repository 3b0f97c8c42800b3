/*
 * Shows a fixed credits text in a ContactDialog over the main frame when triggered; nothing else
 * is read or changed.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import office.swing.ContactDialog;

import java.awt.event.ActionEvent;

public class HelpContactUSAction extends PDAction {
	private static final long serialVersionUID = 1L;

	public void doAction(ActionEvent e) {
		// Each entry carries its own line break; the "..." entry has none and is followed by
		// separate line-break entries.
		String[] content = {
				"                   制作人员\r\n",
				"\r\n",
				"        赵文博(dev@mail.example)\r\n",
				"\r\n",
				"        孙立新                            周海涛\r\n",
				"        吴  磊                            郑  浩\r\n",
				"\r\n",
				"              鸣  谢(排名不分前后)\r\n",
				"\r\n",
				"        钱  静                            冯  雪\r\n",
				"        蒋春晖                            沈建国\r\n",
				"        韩永平                            杨  帆\r\n",
				"        ...                               ...  ",
				"\r\n",
				"\r\n",
				"      我们始终认为，是你们的需求促进了我们的提升。" };
		new ContactDialog(getPdfUi().getFrame(), content).setVisible(true);
	}

}
