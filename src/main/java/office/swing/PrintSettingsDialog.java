/*
 * Builds a print settings dialog whose controls sit at fixed pixel positions, and turns the user's
 * choices into a PrintSetting handed to an OfficeAction. Each control is created lazily by a
 * getter that caches it in a field, so panels, button groups and onOk all share the same
 * instances. setAction stores the action and, for a spreadsheet document, swaps the page-range
 * panels for spreadsheet ones. onOk reads the same doctype parameter to decide which set of
 * controls to read. Companion listeners in the package reach into package-private fields to
 * enable, disable or refresh controls.
 */
package office.swing;

import app.office.ResourceLoader;
import ralleza.paper.PageModel;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.print.PrintSetting;
import office.util.DataUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class PrintSettingsDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Root content pane with a null layout; every child panel is placed by absolute bounds within
	 * the 550x445 dialog.
	 */
	private JPanel contentPanel6 = null;

	private JPanel printerPanel = null;

	private JPanel pageRangePanel = null;

	private JPanel scalePanel = null;

	private JPanel copiesPanel = null;

	private JCheckBox collateCheckBox = null;

	private JLabel copiesLabel = null;

	/**
	 * Package-private so DuplexItemListener can disable it while manual duplex is checked.
	 */
	JComboBox pagesPerSheetCombo = null;

	private JLabel nameLabel = null;

	private JLabel statusLabel = null;

	private JLabel typeLabel = null;

	private JLabel commentLabel = null;

	/**
	 * The status, type and comment value labels are package-private because
	 * PrinterSelectionListener rewrites them whenever another printer is chosen.
	 */
	JLabel statusValue = null;

	/**
	 * Holds one ImageIcon per print service, each carrying the service name as its description;
	 * onOk uses that text as the printer name.
	 */
	JComboBox printerCombo = null;

	private JCheckBox printToFileCheckBox = null;

	/**
	 * Package-private so CurrentPageItemListener can disable it while the current-page radio is
	 * selected.
	 */
	JCheckBox duplexCheckBox = null;

	JLabel typeValue = null;

	JLabel commentValue = null;

	private JRadioButton allPagesRadio = null;

	private JRadioButton currentPageRadio = null;

	private JRadioButton pageNumberRadio = null;

	private JRadioButton selectionRadio = null;

	private JTextField pageRangeField = null;

	private JLabel pageRangeHint = null;

	private JLabel copyIconLeft = null;

	private JLabel copyIconRight = null;

	private JSpinner copiesSpinner = null;

	private JLabel pagesPerSheetLabel = null;

	private JLabel scaleLabel = null;

	/**
	 * Disabled together with the pages-per-sheet combo while duplex is checked.
	 */
	JComboBox paperSizeCombo = null;

	private JLabel contentLabel = null;

	private JLabel printLabel = null;

	private JComboBox docContentCombo = null;

	private JComboBox pageRangeCombo = null;

	private JPanel bottomPanel2 = null;

	private JButton propertiesButton = null;

	private JPanel ssPageRangePanel = null;

	private JRadioButton ssAllRadio = null;

	private JRadioButton ssPageRangeRadio = null;

	private JLabel ssPageRangeHint = null;

	private JTextField ssPageRangeField = null;

	private JPanel ssContentPanel = null;

	private JRadioButton selectedAreaRadio = null;

	private JRadioButton wholeWorkbookRadio = null;

	private JRadioButton selectedSheetRadio = null;

	/**
	 * Receives the built settings in onOk; while it is null, OK only hides the dialog.
	 */
	private OfficeAction action = null;

	/**
	 * Both default to 0 until their setters run; with pageCount 0 the all-pages path adds no pages
	 * at all.
	 */
	private int pageCount;
	private int currentPage;

	public static final String TITLE = "打印设置";

	/**
	 * Passed to PageModel.fromName when the custom size entry is chosen; this class only reads it,
	 * so it is null unless another class in the package assigns it.
	 */
	String customPaperSize = null;

	/**
	 * 打印设置定框
	 *
	 * @param parent
	 */
	public PrintSettingsDialog(JComponent parent) {
		// All layout is built during construction, so every control exists before setAction or the
		// page setters are called.
		super(parent, true, 3);
		initDialog();
	}

	private void initDialog() {
		// The fixed, non-resizable size matches the absolute bounds of the child panels, which
		// would not move if the window were resized.
		this.setSize(550, 445);
		this.setResizable(false);
		this.setCentered(true);
		this.setContentPane(getRootPanel());
		this.setTitle(TITLE);

		// The options button added to the base dialog's left panel is shown but stays disabled.
		JPanel leftPanel = super.getLeftPanel();
		JButton optionBut = new JButton("选项...");
		optionBut.setEnabled(false);
		leftPanel.add(optionBut);

		// When no print service is found, an information message is shown. The root panel, with
		// its empty printer combo, was already built above.
		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
		if (printServices == null
				|| printServices.length == 0) {
			JOptionPane.showMessageDialog(null, "未找到有效的打印机!\n请确保服务进程开启，并重新安装打印机或更新驱动程序。", "系统提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
	}

	private JPanel getRootPanel() {
		if (contentPanel6 == null) {
			// These two labels are created first because getBottomPanel2 adds them to its panel,
			// and adding them while still null would fail.
			printLabel = new JLabel();
			printLabel.setText("打印：");
			printLabel.setBounds(new Rectangle(14, 40, 40, 24));
			contentLabel = new JLabel();
			contentLabel.setText("打印内容：");
			contentLabel.setBounds(new Rectangle(14, 10, 60, 24));
			contentPanel6 = new JPanel();
			contentPanel6.setLayout(null);
			// getBottomPanel builds the printer box, getApplyButton the page range, getOkButton
			// the scaling, getYesButton the copies and getBottomPanel2 the print-content and
			// page-subset combos; each returns a panel despite its name.
			contentPanel6.add(getBottomPanel(), null);
			contentPanel6.add(getApplyButton(), null);
			contentPanel6.add(getOkButton(), null);
			contentPanel6.add(getYesButton(), null);
			contentPanel6.add(getBottomPanel2(), null);
		}
		return contentPanel6;
	}

	/**
	 * This method initializes printerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel() {
		if (printerPanel == null) {
			// The value labels are created before getDefaultButton runs below, because building
			// the printer combo writes into statusValue, typeValue and commentValue.
			commentValue = new JLabel();
			commentValue.setBounds(new Rectangle(65, 96, 320, 22));
			commentValue.setText("正常");
			typeValue = new JLabel();
			typeValue.setBounds(new Rectangle(65, 72, 319, 24));
			statusValue = new JLabel();
			statusValue.setBounds(new Rectangle(64, 48, 320, 24));
			statusValue.setText("正常");
			commentLabel = new JLabel();
			commentLabel.setBounds(new Rectangle(14, 96, 40, 24));
			commentLabel.setText("备注：");
			typeLabel = new JLabel();
			typeLabel.setBounds(new Rectangle(14, 72, 40, 24));
			typeLabel.setText("类型：");
			statusLabel = new JLabel();
			statusLabel.setBounds(new Rectangle(14, 48, 40, 24));
			statusLabel.setText("状态：");
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(14, 20, 40, 24));
			nameLabel.setText("名称：");
			printerPanel = new JPanel();
			printerPanel.setLayout(null);
			printerPanel.setBounds(new Rectangle(10, 10, 525, 129));
			printerPanel.setBorder(BorderFactory.createTitledBorder(null, "打印机", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
			printerPanel.add(nameLabel, null);
			printerPanel.add(statusLabel, null);
			printerPanel.add(typeLabel, null);
			printerPanel.add(commentLabel, null);
			printerPanel.add(statusValue, null);
			printerPanel.add(getDefaultButton(), null);
			printerPanel.add(getCancelButton(), null);
			printerPanel.add(getButtonPanel(), null);
			printerPanel.add(typeValue, null);
			printerPanel.add(commentValue, null);
			printerPanel.add(getPropertiesButton(), null);
		}
		return printerPanel;
	}

	/**
	 * This method initializes pageRangePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getApplyButton() {
		if (pageRangePanel == null) {
			pageRangeHint = new JLabel();
			pageRangeHint.setBounds(new Rectangle(70, 80, 140, 38));
			pageRangeHint.setText("<html><center>请输入页码或页码范围<br>（例如：1,3,5-12）</center></html>");
			pageRangePanel = new JPanel();
			pageRangePanel.setLayout(null);
			pageRangePanel.setBounds(new Rectangle(10, 144, 252, 130));
			pageRangePanel.setBorder(BorderFactory.createTitledBorder(null, "页面范围", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
			pageRangePanel.add(getAllPagesRadio(), null);
			pageRangePanel.add(getCurrentPageRadio(), null);
			pageRangePanel.add(getPageNumberRadio(), null);
			pageRangePanel.add(getSelectionRadio(), null);

			// All four radios join one ButtonGroup so only one range mode is selected at a time;
			// the cached getters make the group and the panel hold the same buttons.
			ButtonGroup group = new ButtonGroup();
			group.add(getAllPagesRadio());
			group.add(getCurrentPageRadio());
			group.add(getPageNumberRadio());
			group.add(getSelectionRadio());

			pageRangePanel.add(getPageRangeField(), null);
			pageRangePanel.add(pageRangeHint, null);
		}
		return pageRangePanel;
	}

	/**
	 * This method initializes scalePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getOkButton() {
		if (scalePanel == null) {
			scaleLabel = new JLabel();
			scaleLabel.setBounds(new Rectangle(14, 48, 100, 24));
			scaleLabel.setText("按纸张大小缩放：");
			scalePanel = new JPanel();
			scalePanel.setLayout(null);
			scalePanel.setBounds(new Rectangle(275, 282, 260, 86));
			scalePanel.setBorder(BorderFactory.createTitledBorder(null, "缩放", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
			pagesPerSheetLabel = new JLabel();
			pagesPerSheetLabel.setBounds(new Rectangle(14, 20, 100, 24));
			pagesPerSheetLabel.setText("每页的版数：");
			scalePanel.add(pagesPerSheetLabel, null);
			scalePanel.add(getPagesPerSheetCombo(), null);
			scalePanel.add(scaleLabel, null);
			scalePanel.add(getPaperSizeCombo(), null);
		}
		return scalePanel;
	}

	/**
	 * This method initializes copiesPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getYesButton() {
		if (copiesPanel == null) {
			copyIconRight = new JLabel();
			copyIconRight.setIcon(ResourceLoader.loadIcon("/resources/image/pagenum.gif"));
			copyIconRight.setLocation(new Point(72, 67));
			copyIconRight.setSize(new Dimension(44, 48));
			copyIconLeft = new JLabel();
			copyIconLeft.setIcon(ResourceLoader.loadIcon("/resources/image/pagenum.gif"));
			copyIconLeft.setLocation(new Point(21, 68));
			copyIconLeft.setSize(new Dimension(44, 48));
			copiesLabel = new JLabel();
			copiesLabel.setText("份数：");
			copiesLabel.setLocation(new Point(14, 20));
			copiesLabel.setSize(new Dimension(60, 24));
			copiesPanel = new JPanel();
			copiesPanel.setLayout(null);
			copiesPanel.setBorder(BorderFactory.createTitledBorder(null, "副本", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));
			copiesPanel.setBounds(new Rectangle(276, 144, 258, 129));
			copiesPanel.add(copiesLabel, null);
			copiesPanel.add(getCopiesSpinner(), null);
			copiesPanel.add(copyIconLeft, null);
			copiesPanel.add(copyIconRight, null);
			copiesPanel.add(getCollateCheckBox(), null);
		}
		return copiesPanel;
	}

	/**
	 * This method initializes collateCheckBox
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCollateCheckBox() {
		if (collateCheckBox == null) {
			collateCheckBox = new JCheckBox();
			collateCheckBox.setBounds(new Rectangle(132, 66, 100, 24));
			// Collate starts checked.
			collateCheckBox.setSelected(true);
			collateCheckBox.setText("逐份打印");
		}
		return collateCheckBox;
	}

	/**
	 * This method initializes pagesPerSheetCombo
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getPagesPerSheetCombo() {
		if (pagesPerSheetCombo == null) {
			// onOk matches these exact strings to pick the pages-per-sheet count, so renaming an
			// item without changing onOk leaves the count unset.
			pagesPerSheetCombo = new JComboBox(new String[] { "1 版", "2 版", "4 版", "6 版", "8 版", "16 版" });
			// Under a null layout the preferred size has no effect on placement; only the explicit
			// location and size below apply.
			pagesPerSheetCombo.setPreferredSize(new Dimension(31, 24));
			pagesPerSheetCombo.setLocation(new Point(130, 20));
			pagesPerSheetCombo.setSize(new Dimension(120, 24));
		}
		return pagesPerSheetCombo;
	}

	/**
	 * This method initializes printerCombo
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getDefaultButton() {
		if (printerCombo == null) {

			printerCombo = new JComboBox();

			// Services are looked up here because this runs while the root panel is built, before
			// the constructor's own lookup.
			PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
			// With no services the combo is left empty and 20 pixels high, with no selection
			// listener, and the type value is not filled.
			if (printServices.length == 0) {
				statusValue.setText("空闲");
				commentValue.setText("");
				printerCombo.setLocation(new Point(64, 20));
				printerCombo.setSize(new Dimension(320, 20));
				printerCombo.setRenderer(new ImageIconCellRenderer(this));
				return printerCombo;
			}

			ImageIcon[] printerIcons = new ImageIcon[printServices.length];
			// When services exist but there is no default print service, the first printer is preselected.
			PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
			String defaultPrinter = defaultService == null ? null : defaultService.getName();

			int selectedPrinter = 0;

			// A service whose name equals the default printer's gets the default icon and becomes
			// the selection. For example, services A, B and C with default B give plain, default
			// and plain icons and select index 1. If names repeat, the last match wins.
			for (int i = 0; i < printServices.length; i++) {
				if (printServices[i].getName().equals(defaultPrinter)) {
					printerIcons[i] = new ImageIcon(getClass().getResource("/resources/image/dialog/default_print_header.gif"));
					selectedPrinter = i;
				} else {
					printerIcons[i] = new ImageIcon(getClass().getResource("/resources/image/dialog/print_header.gif"));
				}

				// ImageIcon.toString returns this description, which is how onOk recovers the
				// printer name from the selected item.
				printerIcons[i].setDescription(printServices[i].getName());
				printerCombo.addItem(printerIcons[i]);
			}

			printerCombo.setLocation(new Point(64, 20));
			printerCombo.setSize(new Dimension(320, 24));
			printerCombo.setRenderer(new ImageIconCellRenderer(this));

			// The selection is set before the listener is added, so PrinterSelectionListener does
			// not fire for it; the labels are filled by hand just below instead.
			printerCombo.setSelectedIndex(selectedPrinter);

			printerCombo.addActionListener(new PrinterSelectionListener(this));
			ImageIcon selectedIcon = (ImageIcon) printerCombo.getSelectedItem();
			statusValue.setText("空闲");
			typeValue.setText(selectedIcon.getDescription());
			commentValue.setText("");
		}
		return printerCombo;
	}

	/**
	 * This method initializes printToFileCheckBox
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCancelButton() {
		if (printToFileCheckBox == null) {
			printToFileCheckBox = new JCheckBox();
			printToFileCheckBox.setBounds(new Rectangle(388, 56, 120, 24));
			printToFileCheckBox.setText("打印到文件");
		}
		return printToFileCheckBox;
	}

	/**
	 * This method initializes duplexCheckBox
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getButtonPanel() {
		if (duplexCheckBox == null) {
			duplexCheckBox = new JCheckBox();
			duplexCheckBox.setBounds(new Rectangle(388, 82, 120, 24));
			duplexCheckBox.setText("手动双面打印");
			// Checking this box disables the pages-per-sheet and paper-size combos through
			// DuplexItemListener.
			duplexCheckBox.addItemListener(new DuplexItemListener(this));
		}
		return duplexCheckBox;
	}

	/**
	 * 全部
	 */
	private JRadioButton getAllPagesRadio() {
		if (allPagesRadio == null) {
			allPagesRadio = new JRadioButton();
			allPagesRadio.setBounds(new Rectangle(14, 20, 60, 24));
			// Starts selected. onOk has no explicit test for this radio: it falls to the final
			// else branch, which adds pages 0 to pageCount-1.
			allPagesRadio.setSelected(true);
			allPagesRadio.setText("全部");
		}
		return allPagesRadio;
	}

	/**
	 * 当前页
	 */
	private JRadioButton getCurrentPageRadio() {
		if (currentPageRadio == null) {
			currentPageRadio = new JRadioButton();
			currentPageRadio.setBounds(new Rectangle(76, 20, 70, 24));
			currentPageRadio.setText("当前页");
			// Selecting this radio disables the duplex box, and deselecting it enables the box
			// again.
			currentPageRadio.addItemListener(new CurrentPageItemListener(this));
		}
		return currentPageRadio;
	}

	/**
	 * 页码单选按钮
	 */
	final JRadioButton getPageNumberRadio() {
		// Package-private so PageRangeFocusListener can select it when the range field gains
		// focus; deselecting it clears that field.
		if (pageNumberRadio == null) {
			pageNumberRadio = new JRadioButton();
			pageNumberRadio.addItemListener(new PageNumberItemListener(this));
			pageNumberRadio.setBounds(new Rectangle(14, 50, 60, 24));
			pageNumberRadio.setText("页码");
		}
		return pageNumberRadio;
	}

	/**
	 * 所选内容
	 */
	private JRadioButton getSelectionRadio() {
		if (selectionRadio == null) {
			selectionRadio = new JRadioButton();
			selectionRadio.setBounds(new Rectangle(154, 20, 90, 24));
			selectionRadio.setEnabled(false);
			selectionRadio.setText("所选内容");
		}
		return selectionRadio;
	}

	/**
	 * 页面范围
	 */
	final JTextField getPageRangeField() {
		// Package-private so PageNumberItemListener can clear it. Because gaining focus selects
		// the page-number radio, clicking into the field to type a range switches to that mode.
		if (pageRangeField == null) {
			pageRangeField = new JTextField();
			pageRangeField.addFocusListener(new PageRangeFocusListener(this));
			pageRangeField.setBounds(new Rectangle(76, 50, 140, 24));
		}
		return pageRangeField;
	}

	/**
	 * This method initializes bottomPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel2() {
		if (bottomPanel2 == null) {
			bottomPanel2 = new JPanel();
			bottomPanel2.setLayout(null);
			bottomPanel2.setBounds(new Rectangle(10, 289, 250, 77));
			bottomPanel2.add(contentLabel, null);
			bottomPanel2.add(printLabel, null);
			bottomPanel2.add(getDocContentCombo(), null);
			bottomPanel2.add(getPageRangeCombo(), null);
		}
		return bottomPanel2;
	}

	/**
	 * This method initializes ssPageRangePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSsPageRangePanel() {
		if (ssPageRangePanel == null) {
			ssPageRangeHint = new JLabel();
			ssPageRangeHint.setBounds(new Rectangle(15, 80, 228, 30));
			ssPageRangeHint.setText("<html>请输入页码和/或用逗号分隔的页码范围<br>（例如：1,3,5-12）</html>");
			ssPageRangePanel = new JPanel();
			ssPageRangePanel.setLayout(null);
			ssPageRangePanel.setBounds(new Rectangle(12, 122, 252, 127));
			ssPageRangePanel.setBorder(BorderFactory.createTitledBorder(null, "打印范围", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));

			// This panel is added to the root panel only by setAction for spreadsheet documents;
			// its radios form their own group, apart from the other page-range group.
			ButtonGroup group = new ButtonGroup();
			ssPageRangePanel.add(getSsAllRadio(), null);
			group.add(getSsAllRadio());
			ssPageRangePanel.add(getSsPageRangeRadio(), null);
			group.add(getSsPageRangeRadio());
			ssPageRangePanel.add(ssPageRangeHint, null);
			ssPageRangePanel.add(getSsPageRangeField(), null);
		}
		return ssPageRangePanel;
	}

	/**
	 * This method initializes ssAllRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSsAllRadio() {
		if (ssAllRadio == null) {
			ssAllRadio = new JRadioButton();
			ssAllRadio.setBounds(new Rectangle(20, 20, 87, 21));
			ssAllRadio.setText("全部");
			// Starts selected, so by default onOk adds the single -1 entry for spreadsheet
			// documents.
			ssAllRadio.setSelected(true);
		}
		return ssAllRadio;
	}

	/**
	 * This method initializes ssPageRangeRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSsPageRangeRadio() {
		if (ssPageRangeRadio == null) {
			ssPageRangeRadio = new JRadioButton();
			ssPageRangeRadio.setBounds(new Rectangle(20, 50, 93, 21));
			ssPageRangeRadio.setText("页码范围");
		}
		return ssPageRangeRadio;
	}

	/**
	 * This method initializes ssPageRangeField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getSsPageRangeField() {
		// Read by onOk only when the page-range radio is selected; its trimmed text is passed to
		// DataUtil.parseRanges.
		if (ssPageRangeField == null) {
			ssPageRangeField = new JTextField();
			ssPageRangeField.setBounds(new Rectangle(113, 50, 119, 20));
		}
		return ssPageRangeField;
	}

	/**
	 * This method initializes ssContentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSsContentPanel() {
		if (ssContentPanel == null) {
			ssContentPanel = new JPanel();
			ssContentPanel.setLayout(null);
			ssContentPanel.setBounds(new Rectangle(13, 258, 250, 74));
			ssContentPanel.setBorder(BorderFactory.createTitledBorder(null, "打印内容", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));

			// Selected area is created disabled and selected sheet starts selected, so a
			// spreadsheet print defaults to the selected sheet.
			ButtonGroup group = new ButtonGroup();
			ssContentPanel.add(getSelectedAreaRadio(), null);
			group.add(getSelectedAreaRadio());
			ssContentPanel.add(getWholeWorkbookRadio(), null);
			group.add(getWholeWorkbookRadio());
			ssContentPanel.add(getSelectedSheetRadio(), null);
			group.add(getSelectedSheetRadio());
		}
		return ssContentPanel;
	}

	/**
	 * This method initializes selectedAreaRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSelectedAreaRadio() {
		if (selectedAreaRadio == null) {
			selectedAreaRadio = new JRadioButton();
			selectedAreaRadio.setBounds(new Rectangle(21, 26, 90, 21));
			selectedAreaRadio.setText("选定区域");
			selectedAreaRadio.setEnabled(false);
		}
		return selectedAreaRadio;
	}

	/**
	 * This method initializes wholeWorkbookRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getWholeWorkbookRadio() {
		if (wholeWorkbookRadio == null) {
			wholeWorkbookRadio = new JRadioButton();
			wholeWorkbookRadio.setBounds(new Rectangle(128, 26, 97, 21));
			wholeWorkbookRadio.setText("整个工作薄");
			wholeWorkbookRadio.setSelected(false);
		}
		return wholeWorkbookRadio;
	}

	/**
	 * This method initializes selectedSheetRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getSelectedSheetRadio() {
		if (selectedSheetRadio == null) {
			selectedSheetRadio = new JRadioButton();
			selectedSheetRadio.setBounds(new Rectangle(21, 49, 140, 21));
			selectedSheetRadio.setSelected(true);
			selectedSheetRadio.setText("选定工作表");
		}
		return selectedSheetRadio;
	}

	/**
	 * This method initializes copiesSpinner
	 *
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getCopiesSpinner() {
		if (copiesSpinner == null) {
			// Starts at 1 and ranges from 1 to Short.MAX_VALUE (32767) in steps of 1; the model
			// holds Integer values, which onOk relies on when it casts.
			SpinnerNumberModel model = new SpinnerNumberModel(1, 1, Short.MAX_VALUE, 1);
			copiesSpinner = new JSpinner(model);
			copiesSpinner.setBounds(new Rectangle(96, 20, 140, 24));
		}
		return copiesSpinner;
	}

	/**
	 * This method initializes paperSizeCombo
	 *
	 * @return javax.swing.JComboBox
	 */
	final JComboBox getPaperSizeCombo() {
		if (paperSizeCombo == null) {
			paperSizeCombo = new JComboBox();
			// CustomPaperSizeListener receives this combo's item events; the last entry, 自定义, is
			// the one onOk resolves through customPaperSize.
			paperSizeCombo.addItemListener(new CustomPaperSizeListener(this));

			// These strings must match onOk's comparisons exactly, since each named size is passed
			// unchanged to PageModel.fromName.
			paperSizeCombo.setModel(new DefaultComboBoxModel(new String[] { "自动", "无缩放", "A3", "A4", "A5", "B4", "B5",
					"16开(18.4×26厘米)", "32开(13×18.4厘米)", "大32开(14×29.3厘米)", "自定义" }));

			paperSizeCombo.setLocation(new Point(130, 48));
			paperSizeCombo.setSize(new Dimension(120, 24));
		}
		return paperSizeCombo;
	}

	/**
	 * This method initializes docContentCombo
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getDocContentCombo() {
		if (docContentCombo == null) {
			docContentCombo = new JComboBox(new String[] { "文档", "文档正文和附件", "文档属性", "显示标记的文档", "标记列表", "样式", "\"自动图文集\"词条" });
			docContentCombo.setBounds(new Rectangle(84, 10, 160, 24));
		}
		return docContentCombo;
	}

	/**
	 * This method initializes pageRangeCombo
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getPageRangeCombo() {
		if (pageRangeCombo == null) {
			pageRangeCombo = new JComboBox(new String[] { "范围中所有页面", "奇数页", "偶数页" });
			pageRangeCombo.setBounds(new Rectangle(84, 40, 160, 24));
		}
		return pageRangeCombo;
	}

	@Override
	protected void onOk(ActionEvent event) {
		// Without an action no settings are built or sent, and the dialog is simply hidden.
		if (action != null) {
			PrintSetting printSettings = PrintSetting.create();

			// The selected item is an ImageIcon whose toString gives the service name; with no
			// printers the selection is null and no printer name is set.
			Object selectedPrinterItem = getDefaultButton().getSelectedItem();
			if (selectedPrinterItem != null) {
				printSettings.setPrinterName(selectedPrinterItem.toString());
			}

			printSettings.setCopies(((Integer) getCopiesSpinner().getValue()).intValue());
			printSettings.setPrintArray(true);
			printSettings.setCollate(getCollateCheckBox().isSelected());
			Object pageSetting = getPagesPerSheetCombo().getSelectedItem();

			// Each label maps to the number it shows, so "4 版" gives 4; a value that matches none
			// of them leaves the PrintSetting default untouched.
			if ("1 版".equals(pageSetting)) {
				printSettings.setPublishNum(1);
			} else if ("2 版".equals(pageSetting)) {
				printSettings.setPublishNum(2);
			} else if ("4 版".equals(pageSetting)) {
				printSettings.setPublishNum(4);
			} else if ("6 版".equals(pageSetting)) {
				printSettings.setPublishNum(6);
			} else if ("8 版".equals(pageSetting)) {
				printSettings.setPublishNum(8);
			} else if ("16 版".equals(pageSetting)) {
				printSettings.setPublishNum(16);
			}

			Object paperSetting = getPaperSizeCombo().getSelectedItem();
			// Auto and no-scaling set only the letter name A4 and keep whatever page size
			// PrintSetting.create supplied. Each named size sets both the name and the page size
			// from the same string, so "B5" gives letter B5 and PageModel.fromName("B5").
			if ("自动".equals(paperSetting)) {
				printSettings.setLetterName("A4");
			} else if ("无缩放".equals(paperSetting)) {
				printSettings.setLetterName("A4");

			} else if ("A3".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("A4".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("A5".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("B4".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("B5".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("16开(18.4×26厘米)".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("32开(13×18.4厘米)".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("大32开(14×29.3厘米)".equals(paperSetting)) {
				printSettings.setLetterName(paperSetting.toString());
				printSettings.setPageSize(PageModel.fromName(paperSetting.toString()));

			} else if ("自定义".equals(paperSetting)) {

				// The custom choice stores the fixed letter name "custom" and takes the page size
				// from customPaperSize instead of from the label.
				printSettings.setLetterName("custom");
				printSettings.setPageSize(PageModel.fromName(customPaperSize));

			}

			// The doctype parameter chooses which controls are read, matching the panel swap made
			// in setAction.
			if ("ss".equals(action.getParameter("doctype"))) {
				if (getSsAllRadio().isSelected()) {
					// For spreadsheets the whole-range case adds one -1 entry rather than listing
					// each page.
					printSettings.getPages().add(Integer.valueOf(-1));
				} else if (getSsPageRangeRadio().isSelected()) {
					// The field is trimmed before parsing, and each returned number is added in
					// array order.
					int[] page = DataUtil.parseRanges(getSsPageRangeField().getText().trim());
					for (int i = 0; i < page.length; i++) {
						printSettings.getPages().add(Integer.valueOf(page[i]));
					}
				}

				// page type: 2 = selected area, 3 = whole workbook, 1 = selected sheet
				if (getSelectedAreaRadio().isSelected()) {
					printSettings.setPageType(2);
				} else if (getWholeWorkbookRadio().isSelected()) {
					printSettings.setPageType(3);
				} else if (getSelectedSheetRadio().isSelected()) {
					printSettings.setPageType(1);
				}
			} else {

				// The final else covers the all-pages radio and also the disabled selection radio.
				if (getCurrentPageRadio().isSelected()) {
					//当前页
					int page = currentPage;
					// The current page is added exactly as passed to setCurrentPage.
					printSettings.getPages().add(Integer.valueOf(page));
				} else if (getPageNumberRadio().isSelected()) {

					//页码范围
					int[] page = DataUtil.parseRanges(getPageRangeField().getText().trim());
					for (int i = 0; i < page.length; i++) {
						printSettings.getPages().add(Integer.valueOf(page[i]));
					}
				} else {
					//所有页面
					for (int i = 0; i < pageCount; i++) {
						// Adds indices 0 to pageCount-1, so pageCount 3 adds 0, 1 and 2, and
						// pageCount 0 adds nothing.
						printSettings.getPages().add(Integer.valueOf(i));
					}
				}
			}

			// The parameter must be in place before appAction runs; clearCommandPar is called only
			// after appAction returns.
			action.addParameter("print", printSettings);

			action.appAction();
			action.clearCommandPar();
		}

		setVisible(false);
	}

	public void setAction(OfficeAction action) {
		this.action = action;

		// getParCount is checked before doctype is read. Only for a spreadsheet document are the
		// page-range and print-content panels replaced by the spreadsheet range and content
		// panels.
		if (this.action.getParCount() > 0 && "ss".equals(this.action.getParameter("doctype"))) {

			getRootPanel().remove(getApplyButton());
			getRootPanel().remove(getBottomPanel2());

			getRootPanel().add(getSsPageRangePanel(), null);
			getRootPanel().add(getSsContentPanel(), null);
			// validate and repaint are needed because components were swapped after the dialog had
			// been laid out.
			validate();
			repaint();
		}
	}

	/**
	 * This method initializes propertiesButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getPropertiesButton() {
		if (propertiesButton == null) {
			propertiesButton = new JButton();
			propertiesButton.setBounds(new Rectangle(394, 20, 100, 24));
			propertiesButton.setText("属性");
			propertiesButton.addActionListener(new PrinterSetupListener(this));
		}
		return propertiesButton;
	}

	public void setPageCount(int pageCount) {
		// Read only by onOk's all-pages branch.
		this.pageCount = pageCount;
	}

	public void setCurrentPage(int currentPage) {
		// onOk adds this number unchanged when the current-page radio is chosen.
		this.currentPage = currentPage;
	}

}
