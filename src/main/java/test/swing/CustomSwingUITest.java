/*
 * Builds a demo window that shows a set of custom Swing widgets under the BeautyEye look and feel.
 * main installs the look and feel, then queues LaunchTask on the event dispatch thread. The
 * constructor calls initialize, which sets the menu bar and then a content pane. That pane holds a
 * strip of three toolbars above a desktop pane with two internal frames. One frame shows a tree
 * beside a ruled document view; the other shows an absolutely positioned gallery of controls above
 * a scrollable item grid. Every component is built lazily by a getter that creates it on the first
 * call and returns the cached field afterwards.
 */
package test.swing;

import org.jb2011.lnf.beautyeye.BeautyEyeLNFHelper;
import org.jb2011.lnf.beautyeye.ch3_button.BEButtonUI;
import ralleza.office.ctrl.OfficeInterFrame;
import ralleza.office.ctrl.OfficeRuler;
import office.swing.ColorComboBox;
import office.swing.ColorComboBox2;
import office.swing.ColorPickerButton;
import office.swing.CustomComboBox;
import office.swing.DocumentPanel;
import office.swing.DropDownButton2;
import office.swing.DropdownButton;
import office.swing.FontComboBox;
import office.swing.ItemGridPanel;
import office.swing.LineSampleComboBox;
import office.swing.LineStyleComboBox;
import office.swing.LineStyleComboBox2;
import office.swing.NumberSpinner;
import office.swing.PopupButton;
import office.swing.SizeComboBox;
import office.swing.WidthComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Each component field starts null and is filled only by its matching getter, so code must call
 * the getter rather than read the field. Because each getter caches its result, it hands back the
 * same instance every time. Adding that instance to a second container would remove it from the
 * first.
 */
public class CustomSwingUITest extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Content pane: a BorderLayout with the toolbar strip in the north and the desktop pane in the
	 * center.
	 */
	private JPanel mainPanel = null;

	/**
	 * Gallery panel with a null layout, so every child added to it needs its own bounds or it
	 * stays zero-sized and invisible.
	 */
	private JPanel fontPanel = null;

	private FontComboBox chineseFontBox = null;

	private JLabel chineseFontLabel = null;

	private JLabel allFontsLabel = null;

	private JLabel westernFontLabel = null;

	private FontComboBox westernFontBox = null;

	private FontComboBox allFontsBox = null;

	private JLabel fontSizeLabel = null;

	private JLabel lineTypeLabel = null;

	private JLabel lineEndLabel = null;

	private LineSampleComboBox lineTypeBox = null;

	private SizeComboBox fontSizeBox = null;

	private LineStyleComboBox lineEndBox = null;

	private JLabel lineWidthLabel = null;

	private CustomComboBox lineWidthBox = null;

	private JLabel printerLabel = null;

	private JComboBox printerBox = null;

	private JLabel colorLabel = null;

	private ColorComboBox2 colorBox = null;

	private JLabel colorButtonLabel = null;

	private ColorPickerButton colorButton = null;

	private JLabel editableLabel = null;

	private JComboBox editableBox = null;

	private JLabel dropDownLabel = null;

	private DropDownButton2 alignDropButton = null;

	private JButton fontColorButton = null;

	private JToolBar formatToolBar = null;

	private DropDownButton2 cutButton = null;

	/**
	 * Popup used only by lineSpaceButton; getLineSpaceMenu fills it with three spacing entries.
	 */
	private JPopupMenu lineSpaceMenu = null;

	private DropdownButton docStructButton = null;

	private JLabel listLabel = null;

	private JList itemList = null;

	private ColorPickerButton highlightButton = null;

	private PopupButton lineSpaceButton = null;

	/**
	 * A single popup instance set on both alignDropButton and cutButton, so any change to its
	 * items shows up under both buttons.
	 */
	private JPopupMenu alignPopupMenu = null;

	private JButton indentDecreaseButton = null;

	private JButton indentIncreaseButton = null;

	private DropdownButton fontTypeButton = null;

	private JComboBox smallComboBox;

	private JTextField smallTextField;

	private JButton textButton;

	private JDesktopPane desktopPane;

	private JSplitPane mainSplitPane;

	private JScrollPane docScrollPane;

	private JTree navigationTree;

	/**
	 * Built with a reference back to this frame; other classes in the package reach it through
	 * getDocView.
	 */
	private DocumentView docView;

	private JSplitPane editorSplitPane;

	private JScrollPane bottomScrollPane;

	/**
	 * Created once, with the scroll pane that will display it passed in as its container.
	 */
	private JPanel bottomPanel;

	private JLabel dashStyleLabel;

	private WidthComboBox dashStyleBox;

	private LineStyleComboBox2 lineStyleCombo;

	private JLabel lineStyleLabel;

	private ColorComboBox fillStyleBox;

	private JLabel fillStyleLabel;

	private JToolBar colorToolBar;

	private JPanel topPanel;

	private JToolBar menuToolBar;

	private JButton menuButton;

	private JButton toolButton;
	
	/**
	 * The one menu bar, installed on this frame and also handed to both internal frames through
	 * getJMenuBar.
	 */
	private JMenuBar menuBar = null;

	private JTextField sampleTextField;

	private JScrollPane sampleScrollPane;

	private JTextArea sampleTextArea;

	private JRadioButton singleChoiceButton;

	private JCheckBox multiChoiceBox;

	/**
	 * On its first call, builds the gallery panel from labels and controls, most of them obtained
	 * through their own lazy getters. Under the null layout, positions are fixed pixel coordinates
	 * that do not follow the split pane's size. Controls beyond the visible area are clipped
	 * rather than moved.
	 */
	private JPanel getFontPanel() {
		if (fontPanel == null) {
			dropDownLabel = new JLabel();
			dropDownLabel.setBounds(new Rectangle(436, 63, 58, 24));
			dropDownLabel.setText("下拉按钮");
			colorButtonLabel = new JLabel();
			colorButtonLabel.setBounds(new Rectangle(436, 10, 71, 23));
			colorButtonLabel.setText("颜色按钮");
			colorLabel = new JLabel();
			colorLabel.setBounds(new Rectangle(165, 119, 92, 21));
			colorLabel.setText("颜色下拉框");
			printerLabel = new JLabel();
			printerLabel.setBounds(new Rectangle(30, 171, 87, 24));
			printerLabel.setText("打印机名");
			lineWidthLabel = new JLabel();
			lineWidthLabel.setBounds(new Rectangle(33, 118, 81, 23));
			lineWidthLabel.setText("线宽");
			lineEndLabel = new JLabel();
			lineEndLabel.setBounds(new Rectangle(300, 61, 87, 24));
			lineEndLabel.setText("线端");
			lineTypeLabel = new JLabel();
			lineTypeLabel.setBounds(new Rectangle(168, 63, 89, 23));
			lineTypeLabel.setText("线型");
			fontSizeLabel = new JLabel();
			fontSizeLabel.setBounds(new Rectangle(34, 63, 74, 23));
			fontSizeLabel.setText("字号");
			westernFontLabel = new JLabel();
			westernFontLabel.setBounds(new Rectangle(168, 8, 112, 24));
			westernFontLabel.setText("西文字体");
			fontPanel = new JPanel();
			// Replacing the default FlowLayout with null keeps each child at the bounds set on it.
			// A layout manager would overwrite those bounds on its next layout pass.
			fontPanel.setLayout(null);
			allFontsLabel = new JLabel();
			allFontsLabel.setBounds(new Rectangle(293, 8, 110, 24));
			allFontsLabel.setText("所有字体");
			fontPanel.add(allFontsLabel, null);
			// The font boxes are created and positioned inside their getters, which run for the
			// first time here.
			fontPanel.add(getAllFontsBox(), null);
			chineseFontLabel = new JLabel();
			chineseFontLabel.setBounds(new Rectangle(34, 9, 69, 22));
			chineseFontLabel.setText("中文字体");
			fontPanel.add(chineseFontLabel, null);
			fontPanel.add(getChineseFontBox(), null);
			fontPanel.add(westernFontLabel, null);
			fontPanel.add(getWesternFontBox(), null);
			fontPanel.add(fontSizeLabel, null);
			fontPanel.add(getFontSizeBox(), null);
			fontPanel.add(lineTypeLabel, null);
			fontPanel.add(getLineTypeBox(), null);
			fontPanel.add(lineEndLabel, null);
			fontPanel.add(getLineEndBox(), null);
			fontPanel.add(lineWidthLabel, null);
			fontPanel.add(getLineWidthBox(), null);
			fontPanel.add(printerLabel, null);
			fontPanel.add(getPrinterBox(), null);
			fontPanel.add(colorLabel, null);
			fontPanel.add(getColorBox(), null);
			fontPanel.add(colorButtonLabel, null);
			fontPanel.add(getColorButton(), null);
			fontPanel.add(dropDownLabel, null);
			// The drop-down slot holds cutButton, whose popup is the same alignment menu used by
			// the toolbar button.
			fontPanel.add(getCutButton(), null);
			editableLabel = new JLabel();
			editableLabel.setBounds(new Rectangle(31, 235, 87, 24));
			editableLabel.setText("可编辑数值框");
			fontPanel.add(editableLabel, null);
			fontPanel.add(getEditableBox(), null);
			listLabel = new JLabel();
			listLabel.setBounds(new Rectangle(436, 116, 58, 24));
			listLabel.setText("列表按钮");
			fontPanel.add(listLabel, null);
			fontPanel.add(getDocStructButton(), null);
			{
				// The braces only scope locals that need no field. The scroll pane gets explicit
				// bounds because the panel has no layout, and the list becomes its viewport view,
				// so the list scrolls within the 175 by 84 area.
				JScrollPane scrollPane = new JScrollPane();
				scrollPane.setBounds(186, 251, 175, 84);
				fontPanel.add(scrollPane);
				scrollPane.setViewportView(getItemList());		
			}
			{
				JLabel systemLabel = new JLabel("单位选择编辑器");
				systemLabel.setBounds(34, 290, 99, 15);
				fontPanel.add(systemLabel);	
			}
			{
				// NumberSpinner is held through the plain JSpinner type; only its bounds are set
				// here.
				JSpinner spinner = new NumberSpinner();
				spinner.setBounds(34, 317, 118, 24);
				fontPanel.add(spinner);
			}
			// These six getters each set their own bounds, so the order of these adds does not
			// change where the controls appear.
			fontPanel.add(getDashStyleLabel());
			fontPanel.add(getDashStyleBox());
			fontPanel.add(getLineStyleCombo());
			fontPanel.add(getLineStyleLabel());
			fontPanel.add(getFillStyleBox());
			fontPanel.add(getFillStyleLabel());
			{
				JLabel popupLabel = new JLabel();
				popupLabel.setText("弹出按钮");
				popupLabel.setBounds(new Rectangle(436, 116, 58, 24));
				popupLabel.setBounds(495, 117, 58, 24);
				fontPanel.add(popupLabel);
			}
			{
				PopupButton findButton = new PopupButton();
				// The leading slash makes the path relative to the classpath root. If the image is
				// missing, getResource returns null and the ImageIcon constructor throws, which
				// aborts the whole panel build.
				findButton.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/edit_find.gif")));
				findButton.setMargin(new Insets(0, 0, 1, 12));
				findButton.setDoubleBuffered(true);
				findButton.setPopupShown(true);
				findButton.setBounds(new Rectangle(436, 143, 45, 24));
				findButton.setBounds(495, 144, 45, 24);
				fontPanel.add(findButton);
			}
			// The last four controls fill the row at y 172 and the area at the lower right; their
			// positions are set in their getters.
			fontPanel.add(getSampleTextField());
			fontPanel.add(getSampleScrollPane());
			fontPanel.add(getSingleChoiceButton());
			fontPanel.add(getMultiChoiceBox());
		}
		return fontPanel;
	}

	/**
	 * This method initializes chineseFontBox
	 * 
	 * @return office.swing.FontComboBox
	 */
	private FontComboBox getChineseFontBox() {
		if (chineseFontBox == null) {
			// The three font boxes differ only in their constructor argument and position. Each is
			// built and placed on the first call, and later calls return the same box.
			chineseFontBox = new FontComboBox(1);
			chineseFontBox.setBounds(new Rectangle(34, 37, 125, 24));
		}
		return chineseFontBox;
	}

	/**
	 * This method initializes westernFontBox
	 * 
	 * @return office.swing.FontComboBox
	 */
	private FontComboBox getWesternFontBox() {
		if (westernFontBox == null) {
			westernFontBox = new FontComboBox(2); 
			westernFontBox.setBounds(new Rectangle(168, 37, 125, 24));
		}
		return westernFontBox;
	}

	/**
	 * This method initializes allFontsBox
	 * 
	 * @return office.swing.FontComboBox
	 */
	private FontComboBox getAllFontsBox() {
		if (allFontsBox == null) {
			// The no-argument constructor sets this box apart from the other two, which take 1 and
			// 2.
			allFontsBox = new FontComboBox();
			allFontsBox.setBounds(new Rectangle(303, 36, 125, 24));
		}
		return allFontsBox;
	}

	/**
	 * This method initializes lineTypeBox
	 * 
	 * @return office.swing.LineSampleComboBox
	 */
	private LineSampleComboBox getLineTypeBox() {
		if (lineTypeBox == null) {
			lineTypeBox = new LineSampleComboBox();
			lineTypeBox.setBounds(new Rectangle(168, 92, 125, 24));
		}
		return lineTypeBox;
	}

	/**
	 * This method initializes fontSizeBox
	 * 
	 * @return office.swing.SizeComboBox
	 */
	private SizeComboBox getFontSizeBox() {
		if (fontSizeBox == null) {
			fontSizeBox = new SizeComboBox();
			fontSizeBox.setBounds(new Rectangle(34, 92, 125, 24));
		}
		return fontSizeBox;
	}

	/**
	 * This method initializes lineEndBox
	 * 
	 * @return office.swing.LineStyleComboBox
	 */
	private LineStyleComboBox getLineEndBox() {
		if (lineEndBox == null) {
			lineEndBox = new LineStyleComboBox();
			lineEndBox.setBounds(new Rectangle(303, 91, 125, 24));
		}
		return lineEndBox;
	}

	/**
	 * This method initializes lineWidthBox
	 * 
	 * @return office.swing.CustomComboBox
	 */
	private CustomComboBox getLineWidthBox() {
		if (lineWidthBox == null) {
			lineWidthBox = new CustomComboBox();
			lineWidthBox.setBounds(new Rectangle(34, 146, 125, 24));
		}
		return lineWidthBox;
	}

	/**
	 * This method initializes printerBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getPrinterBox() {
		if (printerBox == null) {
			printerBox = new JComboBox();
			// Width 489 from x 31 makes the box end at x 520, spanning the three columns of combo
			// boxes above it.
			printerBox.setBounds(new Rectangle(31, 200, 489, 24));
		}
		return printerBox;
	}

	/**
	 * This method initializes colorBox
	 * 
	 * @return office.swing.ColorComboBox2
	 */
	private ColorComboBox2 getColorBox() {
		if (colorBox == null) {
			colorBox = new ColorComboBox2();			
			colorBox.setBounds(new Rectangle(168, 146, 125, 24));
		}
		return colorBox;
	}

	/**
	 * This method initializes colorButton
	 * 
	 * @return office.swing.ColorPickerButton
	 */
	private ColorPickerButton getColorButton() {
		if (colorButton == null) {
			colorButton = new ColorPickerButton();
			// The text sits beside the picker's area. The 12-pixel right margin matches the other
			// popup-style buttons in this frame.
			colorButton.setText("颜色");
			colorButton.setMargin(new Insets(0, 0, 1, 12));
			colorButton.setBounds(new Rectangle(436, 35, 58, 24));
		}
		return colorButton;
	}

	/**
	 * This method initializes editableBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getEditableBox() {
		if (editableBox == null) {
			editableBox = new JComboBox();
			// Being editable adds a text editor, so a typed value need not match an item; the box
			// starts with no items at all.
			editableBox.setEditable(true);
			editableBox.setBounds(new Rectangle(32, 260, 120, 24));
		}
		return editableBox;
	}

	/**
	 * This method initializes alignDropButton
	 * 
	 * @return office.swing.DropDownButton2
	 */
	private DropDownButton2 getAlignDropButton() {
		if (alignDropButton == null) {
			alignDropButton = new DropDownButton2();
			// getClass() resolves the same absolute resource path as CustomSwingUITest.class
			// would, because the leading slash ignores the class's package.
			ImageIcon icon = new ImageIcon(getClass().getResource("/resources/image/align_justify.gif"));
			alignDropButton.setIcon(icon);
			alignDropButton.setDoubleBuffered(true);
			// Whichever of this getter and getCutButton runs first creates and fills the shared
			// alignment menu. In the normal build the top panel is made first, so that happens
			// here.
			alignDropButton.setPopupMenu(getAlignPopupMenu());
			alignDropButton.setMargin(new Insets(3, 3, 3, 12));
			alignDropButton.setPopupShown(true);
			alignDropButton.setToolTipText("ADropButton");
		}
		return alignDropButton;
	}

	/**
	 * This method initializes fontColorButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getFontColorButton() {
		if (fontColorButton == null) {
			fontColorButton = new JButton();
			fontColorButton.setIcon(new ImageIcon(getClass().getResource("/resources/image/font_color.gif")));
			// Plain icon buttons use a 3-pixel right margin. The popup-style buttons and
			// textButton use 12.
			fontColorButton.setMargin(new Insets(3, 3, 4, 3));
		}
		return fontColorButton;
	}

	/**
	 * This method initializes formatToolBar
	 * 
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getFormatToolBar() {
		// JToolBar places items left to right in add order, so this list is the on-screen order.
		// It runs: alignment, font color, separator, highlight, the two indent buttons around line
		// spacing, font type, the small combo box and the text button.
		if (formatToolBar == null) {
			formatToolBar = new JToolBar();
			formatToolBar.setBounds(new Rectangle(34, 350, 359, 28));
			formatToolBar.add(getAlignDropButton());
			formatToolBar.add(getFontColorButton());
			formatToolBar.addSeparator();
			formatToolBar.add(getHighlightButton());
			formatToolBar.add(getIndentIncreaseButton());
			formatToolBar.add(getLineSpaceButton());
			formatToolBar.add(getIndentDecreaseButton());
			formatToolBar.add(getFontTypeButton());
			formatToolBar.add(getSmallComboBox());
			formatToolBar.add(getTextButton());
		}
		return formatToolBar;
	}

	/**
	 * This method initializes cutButton
	 * 
	 * @return office.swing.DropDownButton2
	 */
	private DropDownButton2 getCutButton() {
		if (cutButton == null) {
			cutButton = new DropDownButton2();
			cutButton.setBounds(new Rectangle(436, 91, 45, 24));
			cutButton.setIcon(new ImageIcon(getClass().getResource("/resources/image/edit_cut.gif")));
			cutButton.setMargin(new Insets(0, 0, 1, 12));
			cutButton.setPopupShown(true);
			// Same menu instance as alignDropButton's; a JPopupMenu shown from one button is
			// hidden before it can appear under the other.
			cutButton.setPopupMenu(getAlignPopupMenu());
			cutButton.setDoubleBuffered(true);
		}
		return cutButton;
	}

	/**
	 * This method initializes alignPopupMenu
	 * 
	 * @return javax.swing.JPopupMenu
	 */
	private JPopupMenu getAlignPopupMenu() {
		// Built once; later calls return the already filled menu.
		if (alignPopupMenu == null) {
			alignPopupMenu = new JPopupMenu();

			// Item i gets text ending in i and the i-th alignment icon. For example, i = 2
			// produces the third entry with align_right.gif. Raising the bound beyond 5 would add
			// entries with no icon, since no branch matches.
			for (int i = 0; i < 5; i++) {
				JMenuItem menuItem = new JMenuItem("项目" + i);

				if (i == 0) {
					menuItem.setIcon(new ImageIcon(getClass().getResource(
							"/resources/image/align_left.gif")));
				} else if (i == 1) {
					menuItem.setIcon(new ImageIcon(getClass().getResource(
							"/resources/image/align_center.gif")));
				} else if (i == 2) {
					menuItem.setIcon(new ImageIcon(getClass().getResource(
							"/resources/image/align_right.gif")));
				} else if (i == 3) {
					menuItem.setIcon(new ImageIcon(getClass().getResource(
							"/resources/image/align_justify.gif")));
				} else if (i == 4) {
					menuItem.setIcon(new ImageIcon(getClass().getResource(
							"/resources/image/align_distribute.gif")));
				}

				// Entries are appended in loop order, so the menu lists them from index 0 down to
				// 4.
				alignPopupMenu.add(menuItem);
			}
		}

		return alignPopupMenu;
	}
	
	/**
	 * This method initializes docStructButton
	 * 
	 * @return office.swing.DropdownButton
	 */
	private DropdownButton getDocStructButton() {
		if (docStructButton == null) {
			docStructButton = new DropdownButton();
			docStructButton.setBounds(new Rectangle(436, 144, 45, 24));
			docStructButton.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/edit_docstruct.gif")));
			docStructButton.setMargin(new Insets(0, 0, 1, 12));
			docStructButton.setMultiLevel(true);
			docStructButton.setDoubleBuffered(true);
		}
		return docStructButton;
	}

	/**
	 * This method initializes itemList
	 * 
	 * @return javax.swing.JList
	 */
	private JList getItemList() {
		if (itemList == null) {
			// A fixed four-string model; the list is shown inside the gallery's anonymous scroll
			// pane.
			itemList = new JList(new String[]{"Item1", "Item2", "Item3", "Item4"});
		}
		return itemList;
	}

	/**
	 * This method initializes highlightButton
	 * 
	 * @return office.swing.ColorPickerButton
	 */
	private ColorPickerButton getHighlightButton() {
		if (highlightButton == null) {
			highlightButton = new ColorPickerButton();
			highlightButton.setIcon(new ImageIcon(getClass().getResource("/resources/image/font_highLight.gif")));
			// An icon-only picker; the 12-pixel right margin matches colorButton, the gallery's
			// other ColorPickerButton.
			highlightButton.setMargin(new Insets(3, 3, 4, 12));			
		}
		return highlightButton;
	}

	/**
	 * This method initializes lineSpaceButton
	 * 
	 * @return office.swing.PopupButton
	 */
	private PopupButton getLineSpaceButton() {
		if (lineSpaceButton == null) {
			lineSpaceButton = new PopupButton();
			lineSpaceButton.setDoubleBuffered(true);
			lineSpaceButton.setMargin(new Insets(3, 3, 4, 12));
			lineSpaceButton.setPopupShown(true);
			// The shared spacing menu is set before the icon. The initial icon is the same
			// single-spacing image as menu entry 0.
			lineSpaceButton.setPopupMenu(getLineSpaceMenu());
			lineSpaceButton.setIcon(new ImageIcon(getClass().getResource("/resources/image/wp/linespace_single.gif")));
		}
		return lineSpaceButton;
	}

	/**
	 * This method initializes lineSpaceMenu
	 * 
	 * @return javax.swing.JPopupMenu
	 */
	private JPopupMenu getLineSpaceMenu() {
		if (lineSpaceMenu == null) {
			lineSpaceMenu = new JPopupMenu();

			// Item i pairs with the i-th spacing icon. For example, i = 1 gets
			// linespace_singlehalf.gif; any index of 3 or more would get none.
			for (int i = 0; i < 3; i++) {
				JMenuItem menuItem = new JMenuItem("项目" + i);

				if (i == 0) {
					menuItem
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/resources/image/wp/linespace_single.gif")));
				} else if (i == 1) {
					menuItem
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/resources/image/wp/linespace_singlehalf.gif")));
				} else if (i == 2) {
					menuItem
							.setIcon(new ImageIcon(
									getClass()
											.getResource(
													"/resources/image/wp/linespace_double.gif")));
				}

				lineSpaceMenu.add(menuItem);
			}			
		}
		return lineSpaceMenu;
	}
	
	public static void main(String[] args) {
		// Look-and-feel setup runs on the main thread before any component exists, so UI delegates
		// created later come from BeautyEye.
		try {
			// hide the setup button of the frame title bar
			UIManager.put("RootPane.setupButtonVisible", false);
			// The border style is assigned before launchBeautyEyeLNF so that the launch sees it.
			BeautyEyeLNFHelper.frameBorderStyle = BeautyEyeLNFHelper.FrameBorderStyle.generalNoTranslucencyShadow;		
			BeautyEyeLNFHelper.launchBeautyEyeLNF();
		} catch (Exception e) {
			// A failure here is only printed; main goes on and still schedules the window.
			e.printStackTrace();
		}
        // Queues LaunchTask on the event dispatch thread, where Swing expects component work, and
        // main returns right away.
        SwingUtilities.invokeLater(new LaunchTask()); 
	}
	
	/**
	 * This method initializes indentDecreaseButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getIndentDecreaseButton() {
		if (indentDecreaseButton == null) {
			indentDecreaseButton = new JButton();
			indentDecreaseButton.setDoubleBuffered(true);
			indentDecreaseButton.setMargin(new Insets(3, 3, 4, 3));
			// The icon is loaded when the button is first requested, so a missing image throws
			// during toolbar construction.
			indentDecreaseButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/image/paragraphleftindent_decrease.gif")));
		}

		return indentDecreaseButton;
	}

	/**
	 * This method initializes indentIncreaseButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getIndentIncreaseButton() {
		if (indentIncreaseButton == null) {
			indentIncreaseButton = new JButton();
			indentIncreaseButton.setDoubleBuffered(true);
			indentIncreaseButton.setMargin(new Insets(3, 3, 4, 3));
			indentIncreaseButton.setIcon(new ImageIcon(getClass().getResource(
					"/resources/image/tool_jian.gif")));
		}

		return indentIncreaseButton;
	}

	/**
	 * This method initializes fontTypeButton
	 * 
	 * @return office.swing.DropdownButton
	 */
	private DropdownButton getFontTypeButton() {
		if (fontTypeButton == null) {
			fontTypeButton = new DropdownButton();
			fontTypeButton.setDoubleBuffered(true);
			fontTypeButton.setMargin(new Insets(3, 3, 4, 12));
			fontTypeButton.setMultiLevel(true);
			// Like docStructButton, this DropdownButton is switched to multi-level mode; it sits
			// in the toolbar, which manages its size.
			fontTypeButton.setIcon(new ImageIcon(getClass().getResource("/resources/image/font_type.gif")));
		}

		return fontTypeButton;
	}
	
	/**
	 * This is the default constructor
	 */
	public CustomSwingUITest() {
		super();
		// All building happens in initialize. The frame is fully assembled but not yet visible
		// when the constructor returns.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Fixed starting size of 879 by 498 pixels; the content pane's BorderLayout fills it.
		this.setSize(879, 498);
		// The menu bar must be set before getMainPanel runs. getDesktopPane reads it back with
		// getJMenuBar and passes it to both internal frames, and would get null otherwise.
		this.setJMenuBar(getMainMenuBar());
		// Building the content pane triggers the lazy getters for every other component in the
		// frame.
		this.setContentPane(getMainPanel());
		this.setTitle("JFrame");
	}
	/**
	 * Builds three menus on the first call: text-only items, icon-only items with empty text, and
	 * items with both. The radio and check items in each start selected. It also installs the bar
	 * on this frame, so calling it alone is enough to show the menus.
	 */
	final JMenuBar getMainMenuBar() {
		if (menuBar == null) {
			menuBar = new JMenuBar();
			setJMenuBar(menuBar);
			JMenu textMenu = new JMenu("文本菜单");
			// The mnemonics let Alt with F, E or G open the three menus in turn.
			textMenu.setMnemonic('F');
			menuBar.add(textMenu);
			textMenu.add(new JMenuItem("菜单项"));
			JRadioButtonMenuItem radioButtonMenuItem = new JRadioButtonMenuItem("单选菜单项");
			radioButtonMenuItem.setSelected(true);
			textMenu.add(radioButtonMenuItem);
			JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem("多选菜单项");
			checkBoxMenuItem.setSelected(true);
			textMenu.add(checkBoxMenuItem);
			JMenu pictureMenu = new JMenu("图片菜单");
			pictureMenu.setMnemonic('E');
			menuBar.add(pictureMenu);
			// Empty text plus an icon makes an icon-only entry; the radio and check items below
			// follow the same pattern.
			JMenuItem jMenuItem = new JMenuItem("");
			jMenuItem.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/align_center.gif")));
			pictureMenu.add(jMenuItem);
			JRadioButtonMenuItem radioButtonMenuItem1 = new JRadioButtonMenuItem("");
			radioButtonMenuItem1.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/align_left.gif")));
			radioButtonMenuItem1.setSelected(true);
			pictureMenu.add(radioButtonMenuItem1);
			JCheckBoxMenuItem checkBoxMenuItem1 = new JCheckBoxMenuItem("");
			checkBoxMenuItem1.setSelected(true);
			checkBoxMenuItem1.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/align_right.gif")));
			pictureMenu.add(checkBoxMenuItem1);
			JMenu textPictureMenu = new JMenu("图片文本菜单");
			textPictureMenu.setMnemonic('G');
			menuBar.add(textPictureMenu);
			JMenuItem menuItem = new JMenuItem("菜单项");
			menuItem.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/align_center.gif")));
			// This is the only menu item given a listener; MainMenuListener receives this frame.
			menuItem.addActionListener(new MainMenuListener(this));
			textPictureMenu.add(menuItem);
			JRadioButtonMenuItem radioButtonMenuItem2 = new JRadioButtonMenuItem("单选菜单项");
			radioButtonMenuItem2.setSelected(true);
			radioButtonMenuItem2.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/align_left.gif")));
			textPictureMenu.add(radioButtonMenuItem2);
			JCheckBoxMenuItem checkBoxMenuItem2 = new JCheckBoxMenuItem("多选菜单项");
			checkBoxMenuItem2.setSelected(true);
			checkBoxMenuItem2.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/align_right.gif")));
			textPictureMenu.add(checkBoxMenuItem2);
		}
		return menuBar;
	}	

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			// The top panel is requested before the desktop pane. As a result, the toolbars, along
			// with the shared alignment menu, are created before the gallery.
			mainPanel.add(getTopPanel(), BorderLayout.NORTH);
			mainPanel.add(getDesktopPane(), BorderLayout.CENTER);
		}
		return mainPanel;
	}

	/**
	 * This method initializes smallComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */    
	private JComboBox getSmallComboBox() {
		if (smallComboBox == null) {
			smallComboBox = new JComboBox();
			// Height 12 is set through the preferred size, which the toolbar's layout follows.
			smallComboBox.setPreferredSize(new Dimension(100, 12));
		}
		return smallComboBox;
	}

	/**
	 * This method initializes smallTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getSmallTextField() {
		if (smallTextField == null) {
			smallTextField = new JTextField();
			smallTextField.setPreferredSize(new Dimension(100, 16));
		}
		return smallTextField;
	}

	/**
	 * This method initializes textButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getTextButton() {
		if (textButton == null) {
			textButton = new JButton("文本");
			// TextButtonListener receives this frame; it is the only listener in the format
			// toolbar.
			textButton.addActionListener(new TextButtonListener(this));
			textButton.setMargin(new Insets(3, 3, 4, 12));
			// A preferred size of 100 by 16 fixes the button's width in the toolbar regardless of
			// its text length.
			textButton.setPreferredSize(new Dimension(100, 16));
		}
		return textButton;
	}

	/**
	 * This method initializes desktopPane	
	 * 	
	 * @return javax.swing.JDesktopPane	
	 */    
	private JDesktopPane getDesktopPane() {
		if (desktopPane == null) {
			// Creates two internal frames that share the one menu bar through attachMenuBar. Both
			// start at the origin, so they overlap until moved or resized.
			desktopPane = new JDesktopPane();
			OfficeInterFrame contentPanel2 = new OfficeInterFrame();
			contentPanel2.attachMenuBar(getJMenuBar());
			// The text editor frame starts at 570 by 420, and the widget frame at 700 by 420.
			contentPanel2.setBounds(0, 0, 570, 420);
			contentPanel2.getContentPane().setLayout(new BorderLayout());
			contentPanel2.getContentPane().add(getMainSplitPane(), BorderLayout.CENTER);
			contentPanel2.setMaximizable(true);
			contentPanel2.setClosable(true);
			contentPanel2.setIconifiable(true);
			contentPanel2.setResizable(true);
			contentPanel2.setTitle("文本编辑器");
			contentPanel2.setVisible(true);
			OfficeInterFrame officeInterFrame = new OfficeInterFrame();
			officeInterFrame.setBounds(0, 0, 700, 420);
			officeInterFrame.getContentPane().setLayout(new BorderLayout());
			officeInterFrame.attachMenuBar(getJMenuBar());
			officeInterFrame.setMaximizable(true);
			officeInterFrame.setClosable(true);
			officeInterFrame.setIconifiable(true);
			officeInterFrame.setResizable(true);
			officeInterFrame.setTitle("自定义组件");
			officeInterFrame.getContentPane().add(getEditorSplitPane(), BorderLayout.CENTER);
			officeInterFrame.setVisible(true);
			desktopPane.add(officeInterFrame);
			// The editor frame is added second; setMaximum runs after both adds, so the desktop
			// pane is already its parent when it is maximized.
			desktopPane.add(contentPanel2);
			try {
				// If a listener vetoes maximizing, the exception is swallowed and the frame keeps
				// its 570 by 420 bounds.
				contentPanel2.setMaximum(true);
			} catch (PropertyVetoException e) {
			}
		}
		return desktopPane;
	}

	/**
	 * This method initializes mainSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */    
	private JSplitPane getMainSplitPane() {
		if (mainSplitPane == null) {
			mainSplitPane = new JSplitPane();
			// JSplitPane() defaults to a horizontal split, so the tree sits on the left and the
			// document pane on the right.
			mainSplitPane.setRightComponent(getDocScrollPane());
			mainSplitPane.setLeftComponent(getNavigationTree());
		}
		return mainSplitPane;
	}

	/**
	 * This method initializes docScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getDocScrollPane() {
		if (docScrollPane == null) {
			docScrollPane = new JScrollPane();
			// DocumentPanel is the viewport view, with DocumentView placed inside it. Scrolling
			// therefore moves the panel that holds the view.
			JPanel jPanel3 = new DocumentPanel();
			jPanel3.add(getDocView());
			docScrollPane.setViewportView(jPanel3);
			// OfficeRuler(0) becomes the column header and OfficeRuler(1) the row header.
			// JScrollPane scrolls each header together with the viewport along its own axis.
			OfficeRuler colView = new OfficeRuler(0);
			docScrollPane.setColumnHeaderView(colView);
			OfficeRuler rowView = new OfficeRuler(1);
			docScrollPane.setRowHeaderView(rowView);
			// Both scrollbars are always shown, even when the content fits.
			docScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			docScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return docScrollPane;
	}

	/**
	 * This method initializes navigationTree	
	 * 	
	 * @return javax.swing.JTree	
	 */    
	private JTree getNavigationTree() {
		if (navigationTree == null) {
			// The no-argument JTree displays Swing's built-in sample model.
			navigationTree = new JTree();
		}
		return navigationTree;
	}

	/**
	 * This method initializes docView	
	 * 	
	 * @return test.swing.DocumentView	
	 */    
	final DocumentView getDocView() {
		if (docView == null) {
			// The view is built with this frame and gets its 10.0f scale only on creation; later
			// calls return it unchanged.
			docView = new DocumentView(this);
			docView.setScale(10.0f);
		}
		return docView;
	}

	/**
	 * This method initializes editorSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */    
	private JSplitPane getEditorSplitPane() {
		if (editorSplitPane == null) {
			// A vertical split puts the gallery on top and the item grid below. The divider sits
			// 350 pixels from the top, which leaves room for the gallery's lowest controls. For
			// example, the spinner ends at y 341, which is 317 plus its height of 24.
			editorSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			editorSplitPane.setTopComponent(getFontPanel());
			editorSplitPane.setDividerLocation(350);
			editorSplitPane.setBottomComponent(getBottomScrollPane());
		}
		return editorSplitPane;
	}

	/**
	 * This method initializes bottomScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getBottomScrollPane() {
		if (bottomScrollPane == null) {
			bottomScrollPane = new JScrollPane();
			// The scroll pane passes itself in before it becomes the viewport's holder, so the
			// grid panel is built knowing its container.
			bottomScrollPane.setViewportView(getBottomPanel(bottomScrollPane));
		}
		return bottomScrollPane;
	}

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    private JPanel getBottomPanel(JComponent container) {
		// The container argument is used only on the first call; afterwards the cached panel is
		// returned and the argument is ignored.
		if (bottomPanel == null) {
			bottomPanel = new ItemGridPanel(container);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes dashStyleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */    
	private JLabel getDashStyleLabel() {
		if (dashStyleLabel == null) {
			dashStyleLabel = new JLabel();
			dashStyleLabel.setText("虚实");
			dashStyleLabel.setBounds(new Rectangle(293, 62, 87, 24));
			dashStyleLabel.setBounds(300, 116, 87, 24);
		}
		return dashStyleLabel;
	}

	/**
	 * This method initializes dashStyleBox	
	 * 	
	 * @return office.swing.WidthComboBox	
	 */    
	private WidthComboBox getDashStyleBox() {
		if (dashStyleBox == null) {
			dashStyleBox = new WidthComboBox();
			// The box's final position below the line-end box comes from the second setBounds,
			// which replaces the first rectangle.
			dashStyleBox.setBounds(new Rectangle(296, 92, 114, 24));
			dashStyleBox.setBounds(303, 145, 125, 24);
		}
		return dashStyleBox;
	}

	/**
	 * This method initializes lineStyleCombo	
	 * 	
	 * @return office.swing.LineStyleComboBox2
	 */    
	private LineStyleComboBox2 getLineStyleCombo() {
		if (lineStyleCombo == null) {
			lineStyleCombo = new LineStyleComboBox2();
			lineStyleCombo.setBounds(new Rectangle(296, 92, 114, 24));
			// Its final position at 388, 258, beside the item list, comes from the second
			// setBounds call.
			lineStyleCombo.setBounds(388, 258, 125, 24);
		}
		return lineStyleCombo;
	}

	/**
	 * This method initializes lineStyleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */    
	private JLabel getLineStyleLabel() {
		if (lineStyleLabel == null) {
			lineStyleLabel = new JLabel();
			lineStyleLabel.setText("线条样式");
			lineStyleLabel.setBounds(new Rectangle(293, 62, 87, 24));
			lineStyleLabel.setBounds(385, 229, 87, 24);
		}
		return lineStyleLabel;
	}

	/**
	 * This method initializes fillStyleBox	
	 * 	
	 * @return office.swing.ColorComboBox	
	 */    
	private ColorComboBox getFillStyleBox() {
		if (fillStyleBox == null) {
			fillStyleBox = new ColorComboBox();
			fillStyleBox.setBounds(new Rectangle(296, 92, 114, 24));
			// Its final position at 389, 313, under the fill-style label, comes from the second
			// setBounds call.
			fillStyleBox.setBounds(389, 313, 125, 24);
		}
		return fillStyleBox;
	}

	/**
	 * This method initializes fillStyleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */    
	private JLabel getFillStyleLabel() {
		if (fillStyleLabel == null) {
			fillStyleLabel = new JLabel();
			fillStyleLabel.setText("填充样式");
			fillStyleLabel.setBounds(new Rectangle(293, 62, 87, 24));
			fillStyleLabel.setBounds(386, 284, 87, 24);
		}
		return fillStyleLabel;
	}

	/**
	 * This method initializes colorToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */    
	final JToolBar getColorToolBar() {
		if (colorToolBar == null) {
			colorToolBar = new JToolBar();
			// Two colored buttons surround the small text field, in add order.
			JButton jButton2 = new JButton("绿色按钮");
			jButton2.setMargin(new Insets(3, 3, 4, 3));
			colorToolBar.add(jButton2);
			// The foreground is set to black so the label color stays fixed on the green
			// background.
			jButton2.setForeground(Color.black);
			// setNormalColor returns the UI itself, so the colored UI is built and installed in
			// one call. The UI is set on this button alone. A later updateUI, such as one from a
			// look-and-feel refresh, would replace it with the default button UI from UIManager.
			jButton2.setUI(new BEButtonUI().setNormalColor(BEButtonUI.NormalColor.green));
			// GreenButtonListener and RedButtonListener both receive this frame.
			jButton2.addActionListener(new GreenButtonListener(this));
			// The small text field is the only place getSmallTextField is used, so it lives in
			// this toolbar.
			colorToolBar.add(getSmallTextField());
			JButton jButton3 = new JButton("红色按钮");
			jButton3.setMargin(new Insets(3, 3, 4, 3));
			colorToolBar.add(jButton3);
			jButton3.setForeground(Color.black);
			jButton3.setUI(new BEButtonUI().setNormalColor(BEButtonUI.NormalColor.red));
			jButton3.addActionListener(new RedButtonListener(this));
		}
		return colorToolBar;
	}

	/**
	 * This method initializes topPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JPanel();
			// A one-pixel black line border outlines the toolbar strip.
			topPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
			// In FlowLayout(0, 0, 5), alignment 0 is FlowLayout.LEFT, the horizontal gap is 0 and
			// the vertical gap is 5. The three toolbars therefore pack from the left edge with no
			// space between them.
			FlowLayout flowLayout = new FlowLayout(0, 0, 5);
			topPanel.setLayout(flowLayout);
			topPanel.add(getFormatToolBar());
			topPanel.add(getMenuToolBar());
			topPanel.add(getColorToolBar());
		}
		return topPanel;
	}

	/**
	 * This method initializes menuToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */    
	private JToolBar getMenuToolBar() {
		if (menuToolBar == null) {
			menuToolBar = new JToolBar();
			// The tool button is added before the menu button, so it appears on the left.
			menuToolBar.add(getToolButton());
			menuToolBar.add(getMenuButton());
		}
		return menuToolBar;
	}

	/**
	 * This method initializes menuButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getMenuButton() {
		if (menuButton == null) {
			menuButton = new JButton("菜单");
			menuButton.setMargin(new Insets(3, 3, 4, 3));
			// MenuButtonListener receives this frame; the icon is loaded from the form image
			// folder.
			menuButton.addActionListener(new MenuButtonListener(this));
			menuButton.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/form/align_level.gif")));
		}
		return menuButton;
	}

	/**
	 * This method initializes toolButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getToolButton() {
		if (toolButton == null) {
			toolButton = new JButton("工具3");
			toolButton.setMargin(new Insets(3, 3, 4, 3));
			// ToolButtonListener receives this frame, like the other toolbar listeners.
			toolButton.addActionListener(new ToolButtonListener(this));
			toolButton.setIcon(new ImageIcon(CustomSwingUITest.class.getResource("/resources/image/editpoint.gif")));
		}
		return toolButton;
	}

	/**
	 * This method initializes sampleTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getSampleTextField() {
		if (sampleTextField == null) {
			sampleTextField = new JTextField();
			sampleTextField.setText("中国人名站起来了");
			sampleTextField.setBounds(168, 173, 125, 24);
			// setColumns affects only the preferred width; under the panel's null layout, the
			// bounds set above decide the size.
			sampleTextField.setColumns(10);
		}
		return sampleTextField;
	}

	/**
	 * This method initializes sampleScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getSampleScrollPane() {
		if (sampleScrollPane == null) {
			sampleScrollPane = new JScrollPane();
			sampleScrollPane.setBounds(544, 251, 110, 84);
			sampleScrollPane.setViewportView(getSampleTextArea());
		}
		return sampleScrollPane;
	}

	/**
	 * This method initializes sampleTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */    
	private JTextArea getSampleTextArea() {
		if (sampleTextArea == null) {
			sampleTextArea = new JTextArea();
			// The area starts with sample text and sits inside sampleScrollPane, which scrolls it
			// within 110 by 84 pixels.
			sampleTextArea.setText("中国中国\\r\\n中国zhongguo");
			// Eighteen rows set the preferred height well above the 84-pixel viewport, since 84
			// divided by 18 is under 5 pixels per row. As a result, the vertical scrollbar
			// appears.
			sampleTextArea.setRows(18);
		}
		return sampleTextArea;
	}

	/**
	 * This method initializes singleChoiceButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */    
	private JRadioButton getSingleChoiceButton() {
		if (singleChoiceButton == null) {
			singleChoiceButton = new JRadioButton("单选");
			// The radio button is not in a ButtonGroup, so it can be toggled on its own.
			singleChoiceButton.setBounds(307, 172, 121, 24);
		}
		return singleChoiceButton;
	}

	/**
	 * This method initializes multiChoiceBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */    
	private JCheckBox getMultiChoiceBox() {
		if (multiChoiceBox == null) {
			multiChoiceBox = new JCheckBox("多选");
			// The check box sits at the right end of the same row as the text field and the radio
			// button.
			multiChoiceBox.setBounds(483, 172, 103, 24);
		}
		return multiChoiceBox;
	}

}
