/*
 * Dialog for choosing what a signature seal protects. Two titled groups are laid out with absolute
 * bounds: the protected content (whole document, current page, or a typed page range) and the
 * stamp scope. On OK, the content choice is written to the document through `setPassword` as
 * "all", "current" or the typed range text, and the dialog is then disposed. Nothing is written,
 * and the dialog stays open, unless both a document and an action have been supplied.
 */
package office.swing;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.document.AbstractUofDocument;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 设置签章保护对象
 */
public class SignProtectDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;

	private JPanel mainPanel = null;

	private JPanel protectContentPanel = null;

	private JRadioButton allRadio = null;

	private JRadioButton currentPageRadio = null;

	private JRadioButton pageRangeRadio = null;

	/**
	 * Package-visible so that `RangeRadioListener` can enable and disable it.
	 */
	JTextField pageRangeField = null;

	private JLabel hintLabel = null;
	
	private AbstractUofDocument document = null;
	
	/**
	 * Field initializers run before `initDialog`, so the listener already exists when the radio
	 * getters attach it.
	 */
	ActionListener radioListener = new RangeRadioListener(this);
	
	/**
	 * Stays null until `setAction` is called, and until then OK does nothing.
	 */
	private OfficeAction action;
	
	private JPanel stampPanel = null;
	private JRadioButton onceRadio = null;
	private JRadioButton multiRadioScope = null;
	private JRadioButton multiRadioAnnotation = null;
	
	/**
	 * @param document
	 * @param owner
	 */
	public SignProtectDialog(AbstractUofDocument document, JComponent owner) {
		super(owner, true, 3);
		this.document = document;
		initDialog();
	}

	/**
	 * This method initializes this
	 */
	private void initDialog() {
		this.setSize(310, 329);
		this.setContentPane(getMainPanel());
		this.setTitle("签章保护对象");
		// The stamp group is added after `getMainPanel` has built the content group; with a null
		// layout, each group appears only at the bounds it sets itself.
		this.getMainPanel().add(getStampPanel());
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			// A null layout means every child needs its own `setBounds`, or it is laid out with
			// zero size.
			mainPanel.setLayout(null);
			mainPanel.add(getProtectContentPanel(), null);
		}
		return mainPanel;
	}

	/**
	 * This method initializes protectContentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getProtectContentPanel() {
		if (protectContentPanel == null) {
			protectContentPanel = new JPanel();
			protectContentPanel.setLayout(null);
			protectContentPanel.setBounds(new Rectangle(10, 10, 283, 126));
			protectContentPanel.setBorder(BorderFactory.createTitledBorder(
					null, "保护内容", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null));
			hintLabel = new JLabel();
			// Sits below the page-range field at y 50 to 74, as a hint for that field.
			hintLabel.setBounds(new Rectangle(86, 78, 140, 38));
			hintLabel.setText("<html><center>请输入页码或页码范围"
					+ "<br>"
					+ "（例如：1，3，5-12）</center></html>");
			protectContentPanel.add(hintLabel);
			protectContentPanel.add(getAllRadio(), null);
			protectContentPanel.add(getCurrentPageRadio(), null);
			protectContentPanel.add(getPageRangeRadio(), null);
			protectContentPanel.add(getPageRangeField(), null);

			// Makes the three radios mutually exclusive. "全文" starts selected and the range field
			// starts disabled, so the two agree.
			ButtonGroup group = new ButtonGroup();
			group.add(getAllRadio());
			group.add(getCurrentPageRadio());
			group.add(getPageRangeRadio());

		}
		return protectContentPanel;
	}

	/**
	 * This method initializes allRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getAllRadio() {
		if (allRadio == null) {
			allRadio = new JRadioButton();
			allRadio.addActionListener(radioListener);
			allRadio.setBounds(new Rectangle(10, 20, 60, 24));
			allRadio.setSelected(true);
			allRadio.setText("全文");
			allRadio.setActionCommand("all");
		}
		return allRadio;
	}

	/**
	 * This method initializes currentPageRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getCurrentPageRadio() {
		if (currentPageRadio == null) {
			currentPageRadio = new JRadioButton();
			currentPageRadio.addActionListener(radioListener);
			currentPageRadio.setBounds(new Rectangle(86, 20, 80, 24));
			currentPageRadio.setText("当前页");
			currentPageRadio.setActionCommand("current");
		}
		return currentPageRadio;
	}

	/**
	 * This method initializes pageRangeRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getPageRangeRadio() {
		if (pageRangeRadio == null) {
			pageRangeRadio = new JRadioButton();
			pageRangeRadio.addActionListener(radioListener);
			pageRangeRadio.setBounds(new Rectangle(10, 50, 60, 24));
			pageRangeRadio.setText("页码");
			pageRangeRadio.setActionCommand("pagerange");
		}
		return pageRangeRadio;
	}

	/**
	 * This method initializes pageRangeField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getPageRangeField() {
		if (pageRangeField == null) {
			pageRangeField = new JTextField();
			pageRangeField.setBounds(new Rectangle(76, 50, 160, 24));
			// Stays disabled until the page-range radio fires "pagerange".
			pageRangeField.setEnabled(false);
			pageRangeField.addKeyListener(new PageRangeKeyFilter(this));
		}
		return pageRangeField;
	}

	@Override
	protected void onOk(ActionEvent e) {
		// With a null action or document, this method returns without writing anything or closing
		// the dialog.
		if (action != null) {
			if (document != null) {
				if (getAllRadio().isSelected()) {
					document.setPassword("all");
				} else if (getCurrentPageRadio().isSelected()) {
					document.setPassword("current");
				} else if (getPageRangeRadio().isSelected()) {
					// Text that is only whitespace counts as empty and falls back to "all". Other
					// text is stored as typed, untrimmed, so " 1,3 " keeps its spaces.
					if (getPageRangeField().getText() != null
							&& getPageRangeField().getText().trim().length() > 0) {
						document.setPassword(getPageRangeField().getText());
					} else {
						document.setPassword("all");
					}
				}
				// Disposes only after a value has been written.
				this.dispose();
			}
			
		}
	}
	
	public void setAction(OfficeAction action) {
		this.action = action;
	}
	
	private JPanel getStampPanel(){
		if (stampPanel == null) {
			stampPanel = new JPanel();
			stampPanel.setBorder(new TitledBorder(null, "印章范围",
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			// Placed at y 136, directly below the content group, which spans y 10 to 136.
			stampPanel.setBounds(10, 136, 283, 118);
			stampPanel.setLayout(null);
			
			stampPanel.add(getOnceRadio());
			stampPanel.add(getMultiScopeRadio());
			stampPanel.add(getMultiAnnotationRadio());

			ButtonGroup group = new ButtonGroup();
			group.add(getOnceRadio());
			group.add(getMultiScopeRadio());
			group.add(getMultiAnnotationRadio());
			
		}
		return stampPanel;
	}

	private JRadioButton getOnceRadio(){
		if (onceRadio == null) {
			// Shown but disabled, so it cannot be chosen.
			onceRadio = new JRadioButton("只允许盖一次章");
			onceRadio.setEnabled(false);
			onceRadio.setBounds(10, 20, 150, 24);
		}
		return onceRadio;
	}

	private JRadioButton getMultiScopeRadio(){
		if (multiRadioScope == null) {
			multiRadioScope = new JRadioButton("允许多次盖章，并只保护盖章范围内容");
			// The only selectable stamp option, and selected by default.
			multiRadioScope.setSelected(true);
			multiRadioScope.setBounds(10, 50, 267, 24);
		}
		return multiRadioScope;
	}

	private JRadioButton getMultiAnnotationRadio(){
		if (multiRadioAnnotation == null) {
			multiRadioAnnotation = new JRadioButton("允许多次盖章，并保护注释层");
			multiRadioAnnotation.setEnabled(false);
			multiRadioAnnotation.setBounds(10, 80, 215, 24);
		}
		return multiRadioAnnotation;
	}
}
