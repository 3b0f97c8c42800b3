/*
 * Builds the format conversion dialog on fixed coordinates: five output-format radio buttons in a
 * titled panel, then a destination folder label, a text field and a browse button. The radios
 * share one ButtonGroup, only image and OFD are enabled, and image starts selected. Each component
 * is created once by its lazy getter, so initComponents and getFormatPanel receive the same
 * instances. OK closes the dialog only after setAction has supplied an action. Two static helpers
 * build file choosers limited to a single "key" or "dat" filter.
 */
package office.swing;

import ralleza.office.ctrl.OfficeAction;
import ralleza.paper.ExtensionFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 转换对话框
 * */
public class ConvertDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;
	private JPanel contentPanel = null;
	private OfficeAction action;
	private JRadioButton imageRadio;
	private JRadioButton ofdRadio;
	private JLabel pathLabel;
	private JTextField pathField;
	private JRadioButton pdfRadio;
	private JRadioButton xpsRadio;
	private JRadioButton svgRadio;
	private JPanel formatPanel;
	private JButton browseButton;
	/**
	 * 构造函数
	 * @param a 父组件
	 */
	public ConvertDialog(JComponent a) {
		super(a, true, 3);
		initComponents();
	}
	/**
	 * 初始化组件
	 */
	private void initComponents() {
		// The fixed 545x283 size is not resizable, so the absolute setBounds coordinates below
		// stay inside the dialog (the content reaches x 530, y 194).
		this.setSize(545, 283);
		this.setResizable(false);
		this.setContentPane(getConvertPanel());
		this.setTitle("版式转换");
		// Grouping makes picking one radio deselect the previous one; the getters return the
		// instances already placed in the format panel by getConvertPanel above.
		ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(getImageRadio());
		radioGroup.add(getOfdRadio());
		radioGroup.add(getPdfRadio());
		radioGroup.add(getXpsRadio());
		radioGroup.add(getSvgRadio());
	}
	/**
	 * 对话框内容面板
	 */
	private JPanel getConvertPanel() {
		if(contentPanel == null){
			contentPanel = new JPanel();
			// Null layout: every child is placed by its own setBounds, so moving or resizing one
			// component means editing its coordinates by hand.
			contentPanel.setLayout(null);
			contentPanel.add(getFormatPanel());
			contentPanel.add(getPathLabel());
			contentPanel.add(getPathField());
			contentPanel.add(getBrowseButton());
		}
		return contentPanel;
	}
	
	public static JFileChooser createKeyFileChooser(){
		JFileChooser fc = new JFileChooser();
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		// With the accept-all filter turned off, the "key" filter is the only choice in the
		// chooser.
		fc.setAcceptAllFileFilterUsed(false);
		ExtensionFileFilter eff = new ExtensionFileFilter("key", "密匙文件");
		fc.addChoosableFileFilter(eff);
		return fc;
	}
	
	/**
	 * Save-dialog variant; a non-null file is preselected, while null keeps the chooser's default
	 * selection.
	 */
	public static JFileChooser createEdfFileChooser(File file){
		JFileChooser fc = new JFileChooser();
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setAcceptAllFileFilterUsed(false);
		ExtensionFileFilter eff = new ExtensionFileFilter("dat", "加密EDF文件");
		fc.addChoosableFileFilter(eff);
		if(file != null)
			fc.setSelectedFile(file);
		return fc;
	}
	
	@Override
	protected void onOk(ActionEvent e) {
		// Without an action from setAction, pressing OK does nothing and the dialog stays open.
		if(action != null){
			this.dispose();	
		}
	}
	
	public void setAction(OfficeAction oa) {
		action = oa;
	}
	/**
	 * 转换为图片选项
	 */
	private JRadioButton getImageRadio() {
		if(imageRadio == null){
			imageRadio = new JRadioButton("转换为图片");
			// Preselected so that a format is chosen as soon as the dialog opens.
			imageRadio.setSelected(true);
			imageRadio.setBounds(30, 30, 120, 24);
		}
		return imageRadio;
	}
	/**
	 * 转换为OFD选项
	 */
	private JRadioButton getOfdRadio() {
		if(ofdRadio == null){
			ofdRadio = new JRadioButton("转换为OFD");
			ofdRadio.setBounds(200, 30, 120, 24);
		}
		return ofdRadio;
	}
	/**
	 * 存放位置提示Label
	 */
	private JLabel getPathLabel() {
		if(pathLabel == null){
			pathLabel = new JLabel("请选择转换后文件的存放位置（文件夹）");
			pathLabel.setBounds(20, 130, 500, 24);
		}
		return pathLabel;
	}
	/**
	 * 存放位置输入框
	 */
	private JTextField getPathField() {
		if(pathField == null){
			pathField = new JTextField();
			pathField.setBounds(20, 170, 440, 24);
			pathField.setColumns(10);
		}
		return pathField;
	}

	/**
	 * PDF-RADIO
	 */
	private JRadioButton getPdfRadio() {
		if(pdfRadio == null){
			pdfRadio = new JRadioButton("转换为PDF");
			// Shown but disabled, as are the XPS and SVG options, so the user can only pick image
			// or OFD.
			pdfRadio.setEnabled(false);
			pdfRadio.setBounds(370, 30, 120, 24);
		}
		return pdfRadio;
	}
	
	/**
	 * XPS RADIO
	 */
	private JRadioButton getXpsRadio() {
		if(xpsRadio == null){
			xpsRadio = new JRadioButton("转换为XPS");
			xpsRadio.setEnabled(false);
			xpsRadio.setBounds(200, 66, 120, 24);
		}
		return xpsRadio;
	}
	
	/**
	 * SVG RADIO
	 */
	private JRadioButton getSvgRadio() {
		if(svgRadio == null){
			svgRadio = new JRadioButton("转换为SVG");
			svgRadio.setEnabled(false);
			svgRadio.setBounds(30, 66, 120, 24);
		}
		return svgRadio;
	}
	
	/**
	 * 格式选择面板
	 */
	private JPanel getFormatPanel() {
		if(formatPanel == null){
			formatPanel = new JPanel();
			formatPanel.setBorder(new TitledBorder(null, "格式输出选项", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			// The radio coordinates are relative to this panel: image, OFD and PDF sit on the row
			// at y 30, and SVG and XPS on the row at y 66.
			formatPanel.setBounds(10, 10, 520, 109);
			formatPanel.setLayout(null);
			formatPanel.add(getImageRadio());
			formatPanel.add(getOfdRadio());
			formatPanel.add(getPdfRadio());
			formatPanel.add(getXpsRadio());
			formatPanel.add(getSvgRadio());
		}
		return formatPanel;
	}
	
	/**
	 * 浏览按钮
	 */
	private JButton getBrowseButton() {
		if(browseButton == null){
			browseButton = new JButton("浏览");
			browseButton.setBounds(460, 170, 60, 24);
		}
		return browseButton;
	}
}
