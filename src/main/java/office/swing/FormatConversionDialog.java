/*
 * Builds a conversion-options dialog from four titled panels placed with absolute bounds: output
 * format, colour, file paths and other switches. Lazy getters create each control once and attach
 * listener objects, and some of those listeners reach back into package-private fields here to
 * toggle radios, enable rows or fill in paths. applySettings must run first: it stores the
 * PrinterConfig and copies it into the controls, while readSettings writes the controls back into
 * that same object. onOk then hands the config to the OfficeAction given through setAction and
 * hides the dialog.
 */
package office.swing;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.print.PageableDocument;
import ralleza.office.print.PrinterConfig;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FormatConversionDialog extends BaseDialog
{

	private static final long serialVersionUID22 = 1L;
	private JPanel contentPanel7 = null;
	private JPanel formatPanel = null;
	private JPanel colorPanel = null;
	private JPanel filePanel = null;
	private JPanel otherPanel = null;
	/**
	 * Package-private so the select listeners can set and clear these radios directly.
	 */
	JRadioButton ofdRadio = null;
	JRadioButton imageRadio = null;
	private JRadioButton colorPrintRadio = null;
	private JRadioButton blackPrintRadio = null;
	private JLabel tempFileLabel = null;
	private JTextField tempFileField = null;
	/**
	 * Package-private, as are browserButton and watermarkBrowseButton, because
	 * FileBrowseMouseListener identifies the clicked button by comparing the event source with
	 * them.
	 */
	JButton tempFileBrowseButton = null;
	private JCheckBox previewCheck = null;
	JLabel previewLabel = null;
	/**
	 * Created inside getFilePanel rather than lazily, so it stays null until the file panel is
	 * built; the toggle listeners read it directly.
	 */
	JLabel browserLabel;
	private JTextField browserField = null;
	JButton browserButton = null;
	private JCheckBox watermarkCheck = null;
	JLabel watermarkLabel = null;
	JLabel watermarkFileLabel;
	private JTextField watermarkField = null;
	JButton watermarkBrowseButton = null;
	private JCheckBox compressImagesCheck = null;
	private JCheckBox mergeSameLineTextCheck = null;
	private JCheckBox saveProcessFileCheck = null;
	private JCheckBox embedFontsCheck = null;
	private JCheckBox mergePolygonsCheck = null;
	private JCheckBox logPrintCheck = null;
	/**
	 * Assigned only by applySettings; readSettings fills in and returns this same object, so it
	 * needs applySettings to have run.
	 */
	private PrinterConfig config=null;
	ItemListener previewListener;
	ItemListener watermarkListener;
	MouseListener browseListener;
	/**
	 * Written by FileBrowseMouseListener: the last chosen path, and which field it went to (0
	 * none, 1 temp file, 2 browser, 3 watermark).
	 */
	String selectedPath;
	byte browseTarget;
	/**
	 * Set by setAction; while it is null, onOk only shows its message and hides the dialog.
	 */
	private OfficeAction action8;
	public FormatConversionDialog(JComponent jcomponent)
	{
		super(jcomponent, true, 3);
		selectedPath = "";
		browseTarget = 0;
		// The three listeners must exist before initDialog, because the lazy getters it reaches
		// attach them to the check boxes and browse buttons.
		previewListener = new PrintPreviewToggleListener(this);
		watermarkListener = new WatermarkToggleListener(this);
		browseListener = new FileBrowseMouseListener(this);
		initDialog();
	}
	private void initDialog()
	{
		// 551 by 460 leaves room for the panels, whose bounds reach x 526 (397 + 129) and y 375
		// (291 + 84).
		setSize(551, 460);
		setContentPane(getRootPanel());
		setTitle("转换为版式");
		// A disabled button is added to the left panel that BaseDialog provides.
		JPanel panel = super.getLeftPanel();
		JButton button = new JButton("高级");
		button.setEnabled(false);
		panel.add(button);
	}

	private JPanel getRootPanel()
	{
		if(contentPanel7 == null)
		{
			contentPanel7 = new JPanel();
			// Null layout: every panel places itself with setBounds.
			contentPanel7.setLayout(null);
			contentPanel7.add(getFormatPanel(), null);
			contentPanel7.add(getColorPanel(), null);
			contentPanel7.add(getFilePanel(), null);
			contentPanel7.add(getOtherPanel(), null);
		}
		return contentPanel7;
	}

	private JPanel getFormatPanel()
	{
		if(formatPanel == null)
		{
			formatPanel = new JPanel();
			formatPanel.setLayout(null);
			formatPanel.setBounds(new Rectangle(15, 15, 376, 84));
			// Justification 4 is LEADING and position 2 is TOP; the other panels pass 0, 0 for the
			// defaults.
			formatPanel.setBorder(new TitledBorder(null, "输出格式", 4, 2, null, null));
			// The five format radios share no ButtonGroup, so keeping them exclusive is left to
			// their action listeners.
			formatPanel.add(getOfdRadio(), null);
			formatPanel.add(getImageRadio(), null);
			formatPanel.add(getPdfRadio());
			formatPanel.add(getSvgRadio());
			formatPanel.add(getXpsRadio());
		}
		return formatPanel;
	}

	private JPanel getColorPanel()
	{
		if(colorPanel == null)
		{
			colorPanel = new JPanel();
			colorPanel.setLayout(null);
			colorPanel.setBounds(new Rectangle(397, 15, 129, 84));
			colorPanel.setBorder(BorderFactory.createTitledBorder(null, "色彩选项", 0, 0, null));
			// A ButtonGroup keeps colour and black-and-white exclusive; the repeated getter calls
			// return the same cached radios, so the grouped buttons are the ones added to the
			// panel.
			ButtonGroup buttongroup = new ButtonGroup();
			buttongroup.add(getColorPrintRadio());
			buttongroup.add(getBlackPrintRadio());
			colorPanel.add(getColorPrintRadio(), null);
			colorPanel.add(getBlackPrintRadio(), null);
		}
		return colorPanel;
	}

	private JPanel getFilePanel()
	{
		if(filePanel == null)
		{
			// Three rows at y 24, 84 and 142 hold a label, field and browse button, with the
			// preview and watermark check boxes between them at y 58 and 116; the browser and
			// watermark rows start disabled.
			watermarkFileLabel = new JLabel();
			watermarkFileLabel.setText("水印文件：");
			watermarkFileLabel.setBounds(new Rectangle(38, 142, 79, 24));
			watermarkFileLabel.setEnabled(false);
			browserLabel = new JLabel();
			browserLabel.setText("执行浏览器：");
			browserLabel.setBounds(new Rectangle(38, 84, 79, 24));
			browserLabel.setEnabled(false);
			tempFileLabel = new JLabel();
			tempFileLabel.setBounds(new Rectangle(38, 24, 79, 24));
			tempFileLabel.setText("临时文件：");
			filePanel = new JPanel();
			filePanel.setLayout(null);
			filePanel.setBounds(new Rectangle(15, 105, 511, 176));
			filePanel.setBorder(BorderFactory.createTitledBorder(null, "文件关联", 0, 0, null));
			filePanel.add(tempFileLabel, null);
			filePanel.add(getTempFileField(), null);
			filePanel.add(getTempFileBrowseButton(), null);
			filePanel.add(getPreviewCheck(), null);
			filePanel.add(browserLabel, null);
			filePanel.add(getBrowserField(), null);
			filePanel.add(getBrowserButton(), null);
			filePanel.add(getWatermarkCheck(), null);
			filePanel.add(watermarkFileLabel, null);
			filePanel.add(getWatermarkField(), null);
			filePanel.add(getWatermarkBrowseButton(), null);
		}
		return filePanel;
	}

	private JPanel getOtherPanel()
	{
		if(otherPanel == null)
		{
			otherPanel = new JPanel();
			otherPanel.setLayout(null);
			otherPanel.setBounds(new Rectangle(15, 291, 511, 84));
			otherPanel.setBorder(BorderFactory.createTitledBorder(null, "其他设置", 0, 0, null));
			otherPanel.add(getCompressImagesCheck(), null);
			otherPanel.add(getMergeSameLineTextCheck(), null);
			otherPanel.add(getEmbedFontsCheck(), null);
			otherPanel.add(getSaveProcessFileCheck(), null);
			otherPanel.add(getMergePolygonsCheck(), null);
			otherPanel.add(getLogPrintCheck(), null);
		}
		return otherPanel;
	}

	private JRadioButton getOfdRadio()
	{
		if(ofdRadio == null)
		{
			ofdRadio = new JRadioButton();
			ofdRadio.addActionListener(new OfdSelectListener(this));
			ofdRadio.setBounds(new Rectangle(20, 22, 100, 24));
			ofdRadio.setText("输出为OFD");
		}
		return ofdRadio;
	}

	private JRadioButton getImageRadio()
	{
		if(imageRadio == null)
		{
			imageRadio = new JRadioButton();
			imageRadio.addActionListener(new ImageSelectListener(this));
			imageRadio.setBounds(new Rectangle(20, 48, 100, 24));
			imageRadio.setText("输出为图片");
		}
		return imageRadio;
	}

	private JRadioButton getColorPrintRadio()
	{
		if(colorPrintRadio == null)
		{
			colorPrintRadio = new JRadioButton();
			colorPrintRadio.setBounds(new Rectangle(20, 22, 100, 24));
			colorPrintRadio.setText("彩色打印");
			colorPrintRadio.setSelected(true);
		}
		return colorPrintRadio;
	}

	private JRadioButton getBlackPrintRadio()
	{
		if(blackPrintRadio == null)
		{
			blackPrintRadio = new JRadioButton();
			blackPrintRadio.setBounds(new Rectangle(20, 48, 100, 24));
			blackPrintRadio.setText("黑白打印");
		}
		return blackPrintRadio;
	}

	/**
	 * Package-private so FileBrowseMouseListener can write the chosen path into it, as it does
	 * with the browser and watermark fields.
	 */
	final JTextField getTempFileField()
	{
		if(tempFileField == null)
		{
			tempFileField = new JTextField();
			tempFileField.setBounds(new Rectangle(118, 24, 312, 24));
		}
		return tempFileField;
	}

	private JButton getTempFileBrowseButton()
	{
		if(tempFileBrowseButton == null)
		{
			tempFileBrowseButton = new JButton();
			tempFileBrowseButton.setText("浏览");
			tempFileBrowseButton.setBounds(new Rectangle(437, 24, 62, 24));
			tempFileBrowseButton.addMouseListener(browseListener);
		}
		return tempFileBrowseButton;
	}

	final JCheckBox getPreviewCheck()
	{
		if(previewCheck == null)
		{
			previewCheck = new JCheckBox();
			previewCheck.setBounds(new Rectangle(14, 58, 209, 24));
			previewCheck.setText("查看打印效果");
			previewCheck.addItemListener(previewListener);
		}
		return previewCheck;
	}

	final JTextField getBrowserField()
	{
		if(browserField == null)
		{
			browserField = new JTextField();
			browserField.setBounds(new Rectangle(118, 84, 312, 24));
			// Starts disabled; PrintPreviewToggleListener enables it when the preview box is
			// ticked.
			browserField.setEnabled(false);
		}
		return browserField;
	}

	final JButton getBrowserButton()
	{
		if(browserButton == null)
		{
			browserButton = new JButton();
			browserButton.setText("浏览");
			browserButton.setBounds(new Rectangle(437, 84, 62, 24));
			browserButton.setEnabled(false);
			browserButton.addMouseListener(browseListener);
		}
		return browserButton;
	}

	final JCheckBox getWatermarkCheck()
	{
		if(watermarkCheck == null)
		{
			watermarkCheck = new JCheckBox();
			watermarkCheck.setText("在页面中加入指定水印标记");
			watermarkCheck.setBounds(new Rectangle(14, 116, 209, 24));
			watermarkCheck.addItemListener(watermarkListener);
		}
		return watermarkCheck;
	}

	final JTextField getWatermarkField()
	{
		if(watermarkField == null)
		{
			watermarkField = new JTextField();
			watermarkField.setBounds(new Rectangle(118, 142, 312, 24));
			// Starts disabled; WatermarkToggleListener enables it together with the watermark box.
			watermarkField.setEnabled(false);
		}
		return watermarkField;
	}

	final JButton getWatermarkBrowseButton()
	{
		if(watermarkBrowseButton == null)
		{
			watermarkBrowseButton = new JButton();
			watermarkBrowseButton.setText("浏览");
			watermarkBrowseButton.setBounds(new Rectangle(437, 142, 62, 24));
			watermarkBrowseButton.setEnabled(false);
			watermarkBrowseButton.addMouseListener(browseListener);
		}
		return watermarkBrowseButton;
	}


	private JCheckBox getCompressImagesCheck()
	{
		if(compressImagesCheck == null)
		{
			compressImagesCheck = new JCheckBox();
			compressImagesCheck.setBounds(new Rectangle(15, 24, 121, 24));
			compressImagesCheck.setText("启用压缩图像");
		}
		return compressImagesCheck;
	}

	private JCheckBox getMergeSameLineTextCheck()
	{
		if(mergeSameLineTextCheck == null)
		{
			mergeSameLineTextCheck = new JCheckBox();
			mergeSameLineTextCheck.setBounds(new Rectangle(193, 24, 121, 24));
			mergeSameLineTextCheck.setText("合并同行文本");
		}
		return mergeSameLineTextCheck;
	}

	private JCheckBox getSaveProcessFileCheck()
	{
		if(saveProcessFileCheck == null)
		{
			saveProcessFileCheck = new JCheckBox();
			saveProcessFileCheck.setBounds(new Rectangle(345, 24, 121, 24));
			saveProcessFileCheck.setText("保存过程文件");
		}
		return saveProcessFileCheck;
	}

	private JCheckBox getEmbedFontsCheck()
	{
		if(embedFontsCheck == null)
		{
			embedFontsCheck = new JCheckBox();
			embedFontsCheck.setText("启用字体嵌入");
			embedFontsCheck.setBounds(new Rectangle(15, 50, 121, 24));
		}
		return embedFontsCheck;
	}

	private JCheckBox getMergePolygonsCheck()
	{
		if(mergePolygonsCheck == null)
		{
			mergePolygonsCheck = new JCheckBox();
			mergePolygonsCheck.setText("合并多边形");
			mergePolygonsCheck.setBounds(new Rectangle(193, 50, 121, 24));
		}
		return mergePolygonsCheck;
	}

	private JCheckBox getLogPrintCheck()
	{
		if(logPrintCheck == null)
		{
			logPrintCheck = new JCheckBox();
			logPrintCheck.setText("记录打印日志");
			logPrintCheck.setBounds(new Rectangle(345, 50, 121, 24));
		}
		return logPrintCheck;
	}

	@Override
	protected void onOk(ActionEvent e)
	{
		// Message type 2 is WARNING_MESSAGE; it is shown each time onOk runs, before any action.
		JOptionPane.showMessageDialog(null,getTitle()+"为完成","提示",2); 
		if(action8!=null){
			readSettings();
			// The config is set on the action as "option" only for the appAction call and removed
			// afterwards, so it does not linger on the action for later calls.
			action8.addParameter("option", readSettings());
			action8.appAction();
			action8.removeParameter("option");
		}
		// Hidden rather than disposed, so the dialog can be shown again with its controls as they
		// were left.
		setVisible(false);
	}
	
	public void setAction(OfficeAction action)
	{
		this.action8=action;
	}
	/**
	 * Package-private, like ofdRadio and imageRadio, so the format listeners can set them.
	 */
	JRadioButton pdfRadio;
	JRadioButton svgRadio;
	JRadioButton xpsRadio;
	private JRadioButton getPdfRadio()
	{
		if(pdfRadio == null)
		{
			pdfRadio = new JRadioButton();
			pdfRadio.addActionListener(new FormatOneListener(this));
			pdfRadio.setText("输出为PDF");
			pdfRadio.setBounds(new Rectangle(20, 22, 100, 24));
			// The later setBounds call is the one that takes effect, putting PDF in a second
			// column at x 140 beside OFD.
			pdfRadio.setBounds(140, 22, 100, 24);
		}
		return pdfRadio;
	}

	private JRadioButton getSvgRadio()
	{
		if(svgRadio == null)
		{
			svgRadio = new JRadioButton();
			svgRadio.addActionListener(new FormatTwoListener(this));
			svgRadio.setText("输出为SVG");
			svgRadio.setBounds(new Rectangle(20, 48, 100, 24));
			// Likewise SVG ends at (140, 48), beside the image radio.
			svgRadio.setBounds(140, 48, 100, 24);
		}
		return svgRadio;
	}
	private JRadioButton getXpsRadio()
	{
		if(xpsRadio == null)
		{
			xpsRadio = new JRadioButton();
			xpsRadio.addActionListener(new FormatThreeListener(this));
			xpsRadio.setText("输出为XPS");
			xpsRadio.setBounds(new Rectangle(20, 22, 100, 24));
			// XPS ends in a third column at (260, 22).
			xpsRadio.setBounds(260, 22, 100, 24);
		}
		return xpsRadio;
	}
	PageableDocument callback=null;
	public void setCallback(PageableDocument documentComponent)
	{
		this.callback = documentComponent;
	}
	/**
	 * The chosen format is stored in the config's copy count (image 1, OFD 2, SVG 3, PDF 4, XPS
	 * 5); with no format radio selected, the count stays unchanged.
	 */
	public PrinterConfig readSettings(){
		if(getImageRadio().isSelected()){
			config.setCopyCount(1);
		}else if(getOfdRadio().isSelected()){
			config.setCopyCount(2);
		}else if(getPdfRadio().isSelected()){
			config.setCopyCount(4);
		}else if(getSvgRadio().isSelected()){
			config.setCopyCount(3);
		}else if(getXpsRadio().isSelected()){
			config.setCopyCount(5);
		}
		// The ButtonGroup leaves at most one of these two true, so colour printing and flag B are
		// never both set here.
		config.setColorPrinting(getColorPrintRadio().isSelected());
		config.setEnableFlagB(getBlackPrintRadio().isSelected());
		// An empty field still overwrites the stored temp path with an empty string.
		if(getTempFileField().getText()!=null){
			config.setTempPath(getTempFileField().getText());
		}
		config.setEnableFlagE(getCompressImagesCheck().isSelected());
		config.setEnableFlagJ(getLogPrintCheck().isSelected());
		config.setEnableFlagH(getEmbedFontsCheck().isSelected());
		config.setEnableFlagG(getSaveProcessFileCheck().isSelected());
		config.setEnableFlagI(getMergePolygonsCheck().isSelected());
		config.setEnableFlagF(getMergeSameLineTextCheck().isSelected());
		return config;
	}
	/**
	 * Reverses readSettings: a copy count of 1 to 5 selects the matching format radio, and any
	 * other value leaves the format radios as they are.
	 */
	public void applySettings(PrinterConfig printerconfig){
		this.config = printerconfig;
		if(config.getCopyCount()==1){
			getImageRadio().setSelected(true);
		}else if(config.getCopyCount()==2){
			getOfdRadio().setSelected(true);
		}else if(config.getCopyCount()==4){
			getPdfRadio().setSelected(true);
		}else if(config.getCopyCount()==3){
			getSvgRadio().setSelected(true);
		}else if(config.getCopyCount()==5){
			getXpsRadio().setSelected(true);
		}
		// A null temp path keeps the field's current text.
		if(config.getTempPath()!=null){
			getTempFileField().setText(config.getTempPath());
		}
		// Colour wins when both flags are set; when neither is, the colour group keeps its current
		// selection.
		if(config.isColorPrinting()){
			getColorPrintRadio().setSelected(true);
		}else if(config.isEnableFlagB()){
			getBlackPrintRadio().setSelected(true);
		}
		// Check boxes are only ever ticked here, never cleared, so a false flag leaves a box in
		// its present state.
		if(config.isEnableFlagE()){
			getCompressImagesCheck().setSelected(true);
		}
		if(config.isEnableFlagI()){
			getMergePolygonsCheck().setSelected(true);
		}
		if(config.isEnableFlagH()){
			getEmbedFontsCheck().setSelected(true);
		}
		if(config.isEnableFlagF()){
			getMergeSameLineTextCheck().setSelected(true);
		}
		if(config.isEnableFlagJ()){
			getLogPrintCheck().setSelected(true);
		}
		if(config.isEnableFlagG()){
			getSaveProcessFileCheck().setSelected(true);
		}
		
	}
}
