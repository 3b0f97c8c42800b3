/*
 * Swing window that keeps key records in four tables, one per tab: in use, lost, revoked and
 * expired. Each widget is built lazily by a getter that creates it on first call and caches it in
 * a field, so the constructor's calls to getToolBar and getTabbedPane build the whole component
 * tree. Later getter calls return the same instances. Records come in as CardInfoBean lists
 * through distributeRecords, which sorts them by a numeric status code, and go out through
 * collectAllRecords, which turns the tab labels back into those codes. The status actions pick a
 * table from the selected tab index and change column 10 of the selected row; after the user
 * confirms, they publish the new code to an LDAP entry and move the row with moveRows.
 */
package ralleza.security.mgr;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import app.release.LdapPublisher;
import cert.security.CardInfoBean;

/**
 * All four tables share one column layout: 0 card number, 1 PIN, 2 certificate, 3 container name,
 * 4 key serial, 5 issuer, 6 valid from, 7 valid to, 8 serial number, 9 subject, 10 status label,
 * 11 phone. Column 9 is also the value that distributeRecords and the status actions pass to
 * isExpired. Column 5 is where the status actions look for the CN= part that names the directory
 * entry.
 */
public class FrmKeyManager extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel rootPanel;
	private JToolBar toolBar;
	private JButton generateRootButton;
	private JButton importRootButton;
	private JButton issueKeyButton;
	private JButton lostKeyButton;
	private JButton revokeButton;
	private JButton renewButton;
	private JTabbedPane tabbedPane;
	private JPanel inUsePanel;
	private JPanel lostPanel;
	private JPanel revokedPanel;
	private JScrollPane revokedScrollPane;
	/**
	 * Package-private, like the other three tables, so classes in the same package can reach it
	 * directly; getRevokedTable fills it on first use.
	 */
	JTable revokedTable;
	private JPanel expiredPanel;
	private JScrollPane expiredScrollPane;
	JTable expiredTable;
	private JScrollPane lostScrollPane;
	JTable lostTable;
	private JScrollPane inUseScrollPane;
	JTable inUseTable;
	private JButton unfreezeButton;
	private JButton unrevokeButton;
	private JMenuBar menuBar;
	private JMenu fileMenu;
	private JMenuItem readFromFileItem;
	private JMenuItem readFromLdapItem;
	private JMenuItem saveToFileItem;
	private JMenuItem saveToLdapItem;
	private JSeparator firstSeparator;
	private JPopupMenu popupMenu;
	private JMenu moveMenu;
	private JMenuItem inUseItem;
	private JMenuItem lostItem;
	private JMenuItem revokeItem;
	private JMenuItem expiredItem;
	private JSeparator secondSeparator;
	private JMenuItem writeKeyItem;
	/**
	 * Set by a field initializer, which runs before the constructor body, so every listener
	 * created in the constructor and the lazy getters receives a non-null frame.
	 */
	FrmKeyManager self = this;
	private JMenuItem readFromDbItem;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Queues a KeyManagerLauncher on the Swing event dispatch thread; main itself returns at
		// once.
		EventQueue.invokeLater(new KeyManagerLauncher());
	}

	/**
	 * Create the frame.
	 */
	public FrmKeyManager() {
		setTitle("KEY管理器");
		addWindowListener(new CloseConfirmListener(self));

		// 窗口参数设定
		setBounds(100, 100, 901, 650);

		// 设定菜单选项
		setJMenuBar(getMainMenuBar());

		// 建立窗口面板
		rootPanel = new JPanel();
		rootPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		rootPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(rootPanel);

		// 图形组件设定
		rootPanel.add(getToolBar(), BorderLayout.NORTH);
		// getTabbedPane creates all four panels, scroll panes and tables at this point, so the
		// table getters used by the data methods find them already built.
		rootPanel.add(getTabbedPane(), BorderLayout.CENTER);
	}

	/**
	 * Builds the right-click menu once and then reuses it; it holds only the move submenu from
	 * getMoveMenu.
	 */
	final JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();
			popupMenu.add(getMoveMenu());
		}
		return popupMenu;
	}

	private JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.add(getGenerateRootButton());
			toolBar.add(getImportRootButton());
			toolBar.add(getIssueKeyButton());
			toolBar.add(getRenewButton());
			toolBar.add(getLostKeyButton());
			toolBar.add(getUnfreezeButton());
			toolBar.add(getRevokeButton());
			toolBar.add(getUnrevokeButton());
		}
		return toolBar;
	}

	private JButton getGenerateRootButton() {
		if (generateRootButton == null) {
			generateRootButton = new JButton("生成ROOT");
			generateRootButton.setToolTipText("生成本级CA的根");
			generateRootButton.addActionListener(new NoOpActionListener(self));
		}
		return generateRootButton;
	}
	private JButton getImportRootButton() {
		if (importRootButton == null) {
			importRootButton = new JButton("导入ROOT");
			importRootButton.setToolTipText("导入含有私钥证书作为CA的根");
			importRootButton.addActionListener(new NoOpActionListener2(self));
		}
		return importRootButton;
	}

	private JButton getIssueKeyButton() {
		if (issueKeyButton == null) {
			issueKeyButton = new JButton("签发Key");
			issueKeyButton.setToolTipText("签发新的USBKey");
			issueKeyButton.addActionListener(new DispatchKeyListener(self));
		}
		return issueKeyButton;
	}

	private JButton getLostKeyButton() {
		if (lostKeyButton == null) {
			lostKeyButton = new JButton("挂失Key");
			lostKeyButton.setToolTipText("将USBKey的状态更改为挂失");
			// dispatchRowAction matches on this command string, not on the button text, so the
			// explicit command is what lets this button reach the lost branch there.
			lostKeyButton.setActionCommand("挂失印章");
			lostKeyButton.addActionListener(new KeyInfoActionListener(self));
		}
		return lostKeyButton;
	}

	private JButton getUnfreezeButton() {
		if (unfreezeButton == null) {
			unfreezeButton = new JButton("解除挂失");
			unfreezeButton.setToolTipText("将USBKey的状态更改为正常");
			// No action command is set, so Swing reports the button text, which is the same string
			// dispatchRowAction checks for the unfreeze branch.
			unfreezeButton.addActionListener(new KeyInfoActionListener(self));
		}
		return unfreezeButton;
	}

	private JButton getRevokeButton() {
		if (revokeButton == null) {
			revokeButton = new JButton("吊销");
			revokeButton.setToolTipText("吊销指定的Key对应的证书");
			revokeButton.setActionCommand("吊销证书");
			revokeButton.addActionListener(new KeyInfoActionListener(self));
		}
		return revokeButton;
	}

	private JButton getUnrevokeButton() {
		if (unrevokeButton == null) {
			unrevokeButton = new JButton("解除吊销");
			unrevokeButton.setToolTipText("将已吊销的证书从吊销记录中移除，恢复正常使用");
			// As with the unfreeze button, the button text serves as the action command and equals
			// the string dispatchRowAction tests for unrevoking.
			unrevokeButton.addActionListener(new KeyInfoActionListener(self));
		}
		return unrevokeButton;
	}

	private JButton getRenewButton() {
		if (renewButton == null) {
			renewButton = new JButton("续办Key");
			renewButton.setToolTipText("为已经签发的Key重新生成证书");
			// This command string is not one of the four strings that dispatchRowAction handles.
			renewButton.setActionCommand("续办证书");
			renewButton.addActionListener(new KeyInfoActionListener(self));
		}
		return renewButton;
	}

	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			// Tab indices 0 to 3 are in use, lost, revoked and expired in this order; every method
			// that switches on getSelectedIndex depends on it, as does the labels array in
			// moveSelectedTo.
			tabbedPane.addTab("  在用  ", null, getInUsePanel(), null);
			tabbedPane.addTab("  挂失  ", null, getLostPanel(), null);
			tabbedPane.addTab("  吊销  ", null, getRevokedPanel(), null);
			tabbedPane.addTab("  过期  ", null, getExpiredPanel(), null);
		}
		return tabbedPane;
	}

	private JPanel getInUsePanel() {
		if (inUsePanel == null) {
			inUsePanel = new JPanel();
			inUsePanel.setLayout(new BorderLayout(0, 0));
			inUsePanel.add(getInUseScrollPane(), BorderLayout.CENTER);
		}
		return inUsePanel;
	}

	private JPanel getLostPanel() {
		if (lostPanel == null) {
			lostPanel = new JPanel();
			lostPanel.setLayout(new BorderLayout(0, 0));
			lostPanel.add(getLostScrollPane(), BorderLayout.CENTER);
		}
		return lostPanel;
	}

	private JPanel getRevokedPanel() {
		if (revokedPanel == null) {
			revokedPanel = new JPanel();
			revokedPanel.setLayout(new BorderLayout(0, 0));
			revokedPanel.add(getRevokedScrollPane(), BorderLayout.CENTER);
		}
		return revokedPanel;
	}

	private JScrollPane getRevokedScrollPane() {
		if (revokedScrollPane == null) {
			revokedScrollPane = new JScrollPane();
			revokedScrollPane.setViewportView(getRevokedTable());
		}
		return revokedScrollPane;
	}

	final JTable getRevokedTable() {
		if (revokedTable == null) {
			revokedTable = new JTable();
			// Each table gets its own KeyTableModel instance; distributeRecords casts it back to
			// KeyTableModel, while clearAllTables and moveRows cast it to DefaultTableModel.
			revokedTable.setModel(new KeyTableModel(self));
			// Reordering is off because the data methods address cells by fixed column numbers,
			// and JTable getValueAt and setValueAt take view column indices, which would shift if
			// a user dragged a header.
			revokedTable.getTableHeader().setReorderingAllowed(false);
			revokedTable.addMouseListener(new KeyTablePopupListener(self));
		}
		return revokedTable;
	}

	private JPanel getExpiredPanel() {
		if (expiredPanel == null) {
			expiredPanel = new JPanel();
			expiredPanel.setLayout(new BorderLayout(0, 0));
			// Added without a constraint, which BorderLayout places in CENTER, the same position
			// the other three panels use.
			expiredPanel.add(getExpiredScrollPane());
		}
		return expiredPanel;
	}

	private JScrollPane getExpiredScrollPane() {
		if (expiredScrollPane == null) {
			expiredScrollPane = new JScrollPane();
			expiredScrollPane.setViewportView(getExpiredTable());
		}
		return expiredScrollPane;
	}

	final JTable getExpiredTable() {
		if (expiredTable == null) {
			expiredTable = new JTable();
			expiredTable.setModel(new KeyTableModel(self));
			expiredTable.getTableHeader().setReorderingAllowed(false);
			expiredTable.addMouseListener(new SecondTablePopupListener(self));
		}
		return expiredTable;
	}

	private JScrollPane getLostScrollPane() {
		if (lostScrollPane == null) {
			lostScrollPane = new JScrollPane();
			lostScrollPane.setViewportView(getLostTable());
		}
		return lostScrollPane;
	}

	final JTable getLostTable() {
		if (lostTable == null) {
			lostTable = new JTable();
			lostTable.setModel(new KeyTableModel(self));
			lostTable.getTableHeader().setReorderingAllowed(false);
			lostTable.addMouseListener(new ThirdTablePopupListener(self));
		}
		return lostTable;
	}

	private JScrollPane getInUseScrollPane() {
		if (inUseScrollPane == null) {
			inUseScrollPane = new JScrollPane();
			inUseScrollPane.setViewportView(getInUseTable());
		}
		return inUseScrollPane;
	}

	/**
	 * Like the other three table getters, this one is package-private and final, so callers in the
	 * package always get the one cached table.
	 */
	final JTable getInUseTable() {
		if (inUseTable == null) {
			inUseTable = new JTable();
			inUseTable.setModel(new KeyTableModel(self));
			inUseTable.getTableHeader().setReorderingAllowed(false);
			inUseTable.addMouseListener(new FourthTablePopupListener(self));
		}
		return inUseTable;
	}

	private JMenuBar getMainMenuBar() {
		if (menuBar == null) {
			menuBar = new JMenuBar();
			menuBar.add(getFileMenu());
		}
		return menuBar;
	}

	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu("文件");
			fileMenu.add(getReadFromFileItem());
			fileMenu.add(getReadFromLdapItem());
			fileMenu.add(getFirstSeparator());
			fileMenu.add(getSaveToFileItem());
			fileMenu.add(getSaveToLdapItem());
			fileMenu.add(getSecondSeparator());
			fileMenu.add(getWriteKeyItem());
			fileMenu.add(getReadFromDbItem());
		}
		return fileMenu;
	}

	private JMenuItem getReadFromFileItem() {
		if (readFromFileItem == null) {
			readFromFileItem = new JMenuItem("从文件获取Key信息");
			// The read, save and write items each get their own StorageActionListener instance
			// bound to this frame.
			readFromFileItem.addActionListener(new StorageActionListener(self));
		}
		return readFromFileItem;
	}

	private JMenuItem getReadFromLdapItem() {
		if (readFromLdapItem == null) {
			readFromLdapItem = new JMenuItem("从LDAP中获取Key信息");
			readFromLdapItem.addActionListener(new StorageActionListener(self));
		}
		return readFromLdapItem;
	}

	private JMenuItem getSaveToFileItem() {
		if (saveToFileItem == null) {
			saveToFileItem = new JMenuItem("保存到文件");
			saveToFileItem.addActionListener(new StorageActionListener(self));
		}
		return saveToFileItem;
	}

	private JMenuItem getSaveToLdapItem() {
		if (saveToLdapItem == null) {
			saveToLdapItem = new JMenuItem("保存到LDAP");
			saveToLdapItem.addActionListener(new StorageActionListener(self));
		}
		return saveToLdapItem;
	}

	private JSeparator getFirstSeparator() {
		if (firstSeparator == null) {
			firstSeparator = new JSeparator();
		}
		return firstSeparator;
	}

	private JSeparator getSecondSeparator() {
		if (secondSeparator == null) {
			secondSeparator = new JSeparator();
		}
		return secondSeparator;
	}

	private JMenuItem getWriteKeyItem() {
		if (writeKeyItem == null) {
			writeKeyItem = new JMenuItem("将数据写入Key");
			writeKeyItem.addActionListener(new StorageActionListener(self));
		}
		return writeKeyItem;
	}

	/**
	 * Walks the tables in tab order and turns every row into a new CardInfoBean, so the list holds
	 * in-use rows first, then lost, revoked and expired ones. Cells go through String.valueOf, so
	 * an empty cell becomes the text "null". Column 10 instead goes through statusCode, so the
	 * bean's email field carries the code that distributeRecords expects. Example: a lost-tab row
	 * labeled 挂失 yields a bean whose email is "2".
	 */
	@SuppressWarnings("rawtypes")
	public List collectAllRecords() {
		List records = new ArrayList();
		CardInfoBean bean;
		for (int i = 0; i < getInUseTable().getRowCount(); i++) {
			bean = new CardInfoBean();
			bean.setCardNo(String.valueOf(getInUseTable().getValueAt(i, 0)));
			bean.setPin(String.valueOf(getInUseTable().getValueAt(i, 1)));
			bean.setCertificate(String.valueOf(getInUseTable().getValueAt(i, 2)));
			bean.setContainerName(String.valueOf(getInUseTable().getValueAt(i, 3)));
			bean.setKeySerial(String.valueOf(getInUseTable().getValueAt(i, 4)));
			bean.setIssuer(String.valueOf(getInUseTable().getValueAt(i, 5)));
			// Subject comes from column 9 and serial number from column 8; this mapping is the
			// same in all four loops and in getSelectedRecord, and distributeRecords writes the
			// columns back in the same positions.
			bean.setSubject(String.valueOf(getInUseTable().getValueAt(i, 9)));
			bean.setSerialNumber(String.valueOf(getInUseTable().getValueAt(i, 8)));
			bean.setValidFrom(String.valueOf(getInUseTable().getValueAt(i, 6)));
			bean.setValidTo(String.valueOf(getInUseTable().getValueAt(i, 7)));
			bean.setEmail(statusCode(getInUseTable().getValueAt(i, 10)));
			bean.setPhone(String.valueOf(getInUseTable().getValueAt(i, 11)));
			records.add(bean);
		}
		for (int i = 0; i < getLostTable().getRowCount(); i++) {
			bean = new CardInfoBean();
			bean.setCardNo(String.valueOf(getLostTable().getValueAt(i, 0)));
			bean.setPin(String.valueOf(getLostTable().getValueAt(i, 1)));
			bean.setCertificate(String.valueOf(getLostTable().getValueAt(i, 2)));
			bean.setContainerName(String.valueOf(getLostTable().getValueAt(i, 3)));
			bean.setKeySerial(String.valueOf(getLostTable().getValueAt(i, 4)));
			bean.setIssuer(String.valueOf(getLostTable().getValueAt(i, 5)));
			bean.setSubject(String.valueOf(getLostTable().getValueAt(i, 9)));
			bean.setSerialNumber(String.valueOf(getLostTable().getValueAt(i, 8)));
			bean.setValidFrom(String.valueOf(getLostTable().getValueAt(i, 6)));
			bean.setValidTo(String.valueOf(getLostTable().getValueAt(i, 7)));
			bean.setEmail(statusCode(getLostTable().getValueAt(i, 10)));
			bean.setPhone(String.valueOf(getLostTable().getValueAt(i, 11)));
			records.add(bean);
		}
		for (int i = 0; i < getRevokedTable().getRowCount(); i++) {
			bean = new CardInfoBean();
			bean.setCardNo(String.valueOf(getRevokedTable().getValueAt(i, 0)));
			bean.setPin(String.valueOf(getRevokedTable().getValueAt(i, 1)));
			bean.setCertificate(String.valueOf(getRevokedTable().getValueAt(i, 2)));
			bean.setContainerName(String.valueOf(getRevokedTable().getValueAt(i, 3)));
			bean.setKeySerial(String.valueOf(getRevokedTable().getValueAt(i, 4)));
			bean.setIssuer(String.valueOf(getRevokedTable().getValueAt(i, 5)));
			bean.setSubject(String.valueOf(getRevokedTable().getValueAt(i, 9)));
			bean.setSerialNumber(String.valueOf(getRevokedTable().getValueAt(i, 8)));
			bean.setValidFrom(String.valueOf(getRevokedTable().getValueAt(i, 6)));
			bean.setValidTo(String.valueOf(getRevokedTable().getValueAt(i, 7)));
			bean.setEmail(statusCode(getRevokedTable().getValueAt(i, 10)));
			bean.setPhone(String.valueOf(getRevokedTable().getValueAt(i, 11)));
			records.add(bean);
		}
		for (int i = 0; i < getExpiredTable().getRowCount(); i++) {
			bean = new CardInfoBean();
			bean.setCardNo(String.valueOf(getExpiredTable().getValueAt(i, 0)));
			bean.setPin(String.valueOf(getExpiredTable().getValueAt(i, 1)));
			bean.setCertificate(String.valueOf(getExpiredTable().getValueAt(i, 2)));
			bean.setContainerName(String.valueOf(getExpiredTable().getValueAt(i, 3)));
			bean.setKeySerial(String.valueOf(getExpiredTable().getValueAt(i, 4)));
			bean.setIssuer(String.valueOf(getExpiredTable().getValueAt(i, 5)));
			bean.setSubject(String.valueOf(getExpiredTable().getValueAt(i, 9)));
			bean.setSerialNumber(String.valueOf(getExpiredTable().getValueAt(i, 8)));
			bean.setValidFrom(String.valueOf(getExpiredTable().getValueAt(i, 6)));
			bean.setValidTo(String.valueOf(getExpiredTable().getValueAt(i, 7)));
			bean.setEmail(statusCode(getExpiredTable().getValueAt(i, 10)));
			bean.setPhone(String.valueOf(getExpiredTable().getValueAt(i, 11)));
			records.add(bean);
		}
		return records;
	}

	/**
	 * Appends each bean as a row to the table chosen by its email field, which must hold a status
	 * code. Code 1 with a date that has not passed goes to in use, 2 to lost, and 3 to revoked.
	 * Code 4, or any bean whose column 9 value isExpired reports as past, goes to expired. So a
	 * code-1 bean that has expired fails the first test and lands in expired. A code outside 1–4
	 * with a date not yet past matches no branch and is skipped. Existing rows stay;
	 * clearAllTables is what empties them.
	 */
	@SuppressWarnings("rawtypes")
	public void distributeRecords(List records) {
		KeyTableModel model;
		CardInfoBean bean;
		Object[] data;
		for (int i = 0; i < records.size(); i++) {
			bean = (CardInfoBean) records.get(i);
			// The array follows the column layout, so index 10 holds the numeric code until the
			// branch below replaces it with the tab's label.
			data = new Object[] { bean.getCardNo(), bean.getPin(), bean.getCertificate(), bean.getContainerName(),
					bean.getKeySerial(), bean.getIssuer(), bean.getValidFrom(), bean.getValidTo(), bean.getSerialNumber(),
					bean.getSubject(), bean.getEmail(), bean.getPhone() };
			if (bean.getEmail().equals("1") && !isExpired(bean.getSubject())) {
				model = (KeyTableModel) getInUseTable().getModel();
				// Tables show labels rather than codes; statusCode maps these labels back to codes
				// when collectAllRecords saves.
				data[10] = "在用";
				model.addRow(data);
				getInUseTable().setModel(model);
			} else if (bean.getEmail().equals("2")) {
				model = (KeyTableModel) getLostTable().getModel();
				data[10] = "挂失";
				model.addRow(data);
				getLostTable().setModel(model);
			} else if (bean.getEmail().equals("3")) {
				model = (KeyTableModel) getRevokedTable().getModel();
				data[10] = "吊销";
				model.addRow(data);
				getRevokedTable().setModel(model);
			} else if (bean.getEmail().equals("4") || isExpired(bean.getSubject())) {
				model = (KeyTableModel) getExpiredTable().getModel();
				data[10] = "过期";
				model.addRow(data);
				getExpiredTable().setModel(model);
			}
		}
	}

	/**
	 * All twelve cells of the selected row are overwritten in place. If the bean's status label
	 * differed from column 10, the user is then asked whether to move the row. This relies on
	 * the tab order 0–3 and on a selected row.
	 */
	public void updateSelectedRecord(CardInfoBean bean) {
		JTable table = null;
		int tabIndex = getTabbedPane().getSelectedIndex();
		if (tabIndex == 0) {
			table = getInUseTable();
		} else if (tabIndex == 1) {
			table = getLostTable();
		} else if (tabIndex == 2) {
			table = getRevokedTable();
		} else if (tabIndex == 3) {
			table = getExpiredTable();
		}
		// With nothing selected this is -1; with several rows selected, JTable reports the first
		// selected row, and only that row is overwritten.
		int rowIndex = table.getSelectedRow();
		String state = bean.getEmail();
		// The comparison has to run before the cells are overwritten, because column 10 then takes
		// the bean's value and the difference would be lost. The bean's email must hold a label,
		// as getSelectedRecord returns it, because the branches below compare it against the four
		// labels.
		boolean changed = !state.equals(table.getValueAt(rowIndex, 10));
		table.setValueAt(bean.getCardNo(), rowIndex, 0);
		table.setValueAt(bean.getPin(), rowIndex, 1);
		table.setValueAt(bean.getCertificate(), rowIndex, 2);
		table.setValueAt(bean.getContainerName(), rowIndex, 3);
		table.setValueAt(bean.getKeySerial(), rowIndex, 4);
		table.setValueAt(bean.getIssuer(), rowIndex, 5);
		table.setValueAt(bean.getSubject(), rowIndex, 9);
		table.setValueAt(bean.getSerialNumber(), rowIndex, 8);
		table.setValueAt(bean.getValidFrom(), rowIndex, 6);
		table.setValueAt(bean.getValidTo(), rowIndex, 7);
		table.setValueAt(bean.getEmail(), rowIndex, 10);
		table.setValueAt(bean.getPhone(), rowIndex, 11);
		if (changed) {
			// Answering no leaves the overwritten row in its current tab.
			if (JOptionPane.showConfirmDialog(null, "当前状态已经变成" + state + "，是否将其移动到" + state + "？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				JTable targetTable = null;
				if (state.equals("在用")) {
					targetTable = getInUseTable();
				} else if (state.equals("挂失")) {
					targetTable = getLostTable();
				} else if (state.equals("吊销")) {
					targetTable = getRevokedTable();
				} else if (state.equals("过期")) {
					targetTable = getExpiredTable();
				}
				// moveRows moves every selected row of the source table, not only the one updated
				// above, and returns at once if the target is the current table.
				moveRows(table, targetTable);
			}
		}
	}

	/**
	 * Reads the selected row of the current tab into a new bean, using the same column mapping as
	 * collectAllRecords. The difference is that column 10 is copied as its label, so the email
	 * field holds, for example, 挂失 rather than "2". It needs a tab index of 0–3 and a selected
	 * row; with no selection, getSelectedRow returns -1.
	 */
	public cert.security.CardInfoBean getSelectedRecord(String title) {
		CardInfoBean bean = new CardInfoBean();
		int tabIndex = getTabbedPane().getSelectedIndex();
		JTable table = null;
		if (tabIndex == 0) {
			table = getInUseTable();
		} else if (tabIndex == 1) {
			table = getLostTable();
		} else if (tabIndex == 2) {
			table = getRevokedTable();
		} else if (tabIndex == 3) {
			table = getExpiredTable();
		}
		int rowIndex = table.getSelectedRow();
		bean.setCardNo(String.valueOf(table.getValueAt(rowIndex, 0)));
		bean.setPin(String.valueOf(table.getValueAt(rowIndex, 1)));
		bean.setCertificate(String.valueOf(table.getValueAt(rowIndex, 2)));
		bean.setContainerName(String.valueOf(table.getValueAt(rowIndex, 3)));
		bean.setKeySerial(String.valueOf(table.getValueAt(rowIndex, 4)));
		bean.setIssuer(String.valueOf(table.getValueAt(rowIndex, 5)));
		bean.setSubject(String.valueOf(table.getValueAt(rowIndex, 9)));
		bean.setSerialNumber(String.valueOf(table.getValueAt(rowIndex, 8)));
		bean.setValidFrom(String.valueOf(table.getValueAt(rowIndex, 6)));
		bean.setValidTo(String.valueOf(table.getValueAt(rowIndex, 7)));
		bean.setEmail(String.valueOf(table.getValueAt(rowIndex, 10)));
		bean.setPhone(String.valueOf(table.getValueAt(rowIndex, 11)));
		return bean;
	}

	/**
	 * Status label of column 10 to the code the key files and the directory keep (1 in use, 2 lost,
	 * 3 revoked, 4 expired), as distributeRecords reads them back.
	 */
	private static String statusCode(Object label) {
		if ("在用".equals(label)) {
			return "1";
		} else if ("挂失".equals(label)) {
			return "2";
		} else if ("吊销".equals(label)) {
			return "3";
		} else if ("过期".equals(label)) {
			return "4";
		}
		// Any other value passes through as its text, so an unknown label stays as it is and null
		// becomes "null".
		return String.valueOf(label);
	}

	/**
	 * Empties all four tables by removing row 0 until none remain, which also handles a table that
	 * is already empty. Each cast requires the table's model to be a DefaultTableModel.
	 */
	public void clearAllTables() {
		DefaultTableModel model;

		model = (DefaultTableModel) getInUseTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}
		getInUseTable().setModel(model);

		model = (DefaultTableModel) getLostTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}
		getLostTable().setModel(model);

		model = (DefaultTableModel) getRevokedTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}
		getRevokedTable().setModel(model);

		model = (DefaultTableModel) getExpiredTable().getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}
		getExpiredTable().setModel(model);
	}

	/**
	 * Parses the argument as 14 digits in yyyyMMddHHmmss form, in the default time zone, and
	 * reports whether the current time is strictly later. For a parse exception the stack trace is
	 * printed and the date counts as not expired.
	 */
	public boolean isExpired(String validTo) {
		// A new formatter is made for each call. SimpleDateFormat is lenient by default, so
		// out-of-range fields such as month 13 roll over instead of raising ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = sdf.parse(validTo);
			d2 = new Date();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// d2 is assigned only when parsing succeeds, so the d1 != null test also keeps d2 from
		// being read while null.
		return d1 != null && d2.after(d1);
	}

	private JMenu getMoveMenu() {
		if (moveMenu == null) {
			moveMenu = new JMenu("移动到");
			moveMenu.add(getInUseMenuItem());
			moveMenu.add(getLostMenuItem());
			moveMenu.add(getRevokeMenuItem());
			moveMenu.add(getExpiredMenuItem());
		}
		return moveMenu;
	}

	private JMenuItem getInUseMenuItem() {
		if (inUseItem == null) {
			inUseItem = new JMenuItem("在用");
			inUseItem.addActionListener(new MoveKeyActionListener(self));
		}
		return inUseItem;
	}

	private JMenuItem getLostMenuItem() {
		if (lostItem == null) {
			lostItem = new JMenuItem("挂失");
			lostItem.addActionListener(new MoveKeyActionListener(self));
		}
		return lostItem;
	}

	private JMenuItem getRevokeMenuItem() {
		if (revokeItem == null) {
			revokeItem = new JMenuItem("吊销");
			revokeItem.addActionListener(new MoveKeyActionListener(self));
		}
		return revokeItem;
	}

	private JMenuItem getExpiredMenuItem() {
		if (expiredItem == null) {
			expiredItem = new JMenuItem("过期");
			expiredItem.addActionListener(new MoveKeyActionListener(self));
		}
		return expiredItem;
	}

	/**
	 * Copies each selected row of sourceTable to the end of targetTable, then deletes those rows
	 * from the source, and returns at once when both are the same table. The buffer holds twelve
	 * values, the width the rest of the class uses. It expects at least one selected row, because
	 * the model variable is assigned only inside the loops before the final setModel.
	 */
	private void moveRows(JTable sourceTable, JTable targetTable) {
		if (sourceTable.equals(targetTable)) {
			return;
		}
		DefaultTableModel model = null;
		int[] rows = sourceTable.getSelectedRows();
		// One buffer is reused for every row; its values are overwritten column by column before
		// each addRow.
		Object[] data = new Object[12];
		int columns = sourceTable.getColumnCount();
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < columns; j++) {
				// Values are read in view column order, which matches the model order because
				// header reordering is disabled.
				data[j] = sourceTable.getValueAt(rows[i], j);
			}
			model = (DefaultTableModel) targetTable.getModel();
			model.addRow(data);
			targetTable.setModel(model);
		}
		// remove from the bottom up so earlier indices stay valid
		for (int i = rows.length - 1; i >= 0; i--) {
			model = (DefaultTableModel) sourceTable.getModel();
			model.removeRow(rows[i]);
		}
		sourceTable.setModel(model);
	}

	/**
	 * Handles the unrevoke step for the single selected row, and changes only a row labeled 吊销.
	 * Column 9 decides the new state: 过期 with directory code 4 if isExpired says the date has
	 * passed, otherwise 在用 with code 1. The label is set at once. The directory write and the move
	 * to the matching tab happen only after the user confirms. A failed write shows a message and
	 * returns, so the row keeps its new label but stays in its tab.
	 */
	private void unrevokeRecord(JTable table) {
		// Only more than one selected row is refused; with none selected, getSelectedRow returns
		// -1, so exactly one row should be selected.
		if (table.getSelectedRowCount() > 1) {
			JOptionPane.showMessageDialog(null, "请只选择一条数据进行操作！", "", 1);
			return;
		}
		String currentStatus = table.getValueAt(table.getSelectedRow(), 10).toString();
		String validTo = table.getValueAt(table.getSelectedRow(), 9).toString();
		if ("吊销".equals(currentStatus)) {
			if (isExpired(validTo)) {
				table.setValueAt("过期", table.getSelectedRow(), 10);
				if (JOptionPane.showConfirmDialog(null, "解除吊销成功，但该Key以过期，是否将该数据移动到过期栏里？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					System.out.println("放到过期");
					LdapPublisher publisher = new LdapPublisher();
					String subject1 = table.getValueAt(table.getSelectedRow(), 5).toString();
					// The entry name is everything after the first "CN=" in column 5, to the end
					// of the string. Example: "O=Org,CN=user1" gives "user1" and the dn
					// "ou=user1,ou=RootCA,dc=keymanager,dc=example". Without "CN=", indexOf
					// returns -1 and the cut starts at index 2.
					String subject = subject1.substring(subject1.indexOf("CN=") + 3, subject1.length());
					String dn = "ou=" + subject + "," + "ou=RootCA,dc=keymanager,dc=example";
					System.out.println("dn =======================dn=======================" + dn);
					String status = "4";
					try {
						// Any exception from the publish call is reported with the no-permission
						// message, and the row is then not moved.
						publisher.publishCertToDn(dn, status);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, "没有权限！", "", 1);
						return;
					}
					moveRows(table, getExpiredTable());
				}
			} else {
				table.setValueAt("在用", table.getSelectedRow(), 10);// 設定狀態碼
				if (JOptionPane.showConfirmDialog(null, "解除吊销成功，是否将该数据移动到在用栏里？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					System.out.println("放到在用");
					LdapPublisher publisher = new LdapPublisher();
					String subject1 = table.getValueAt(table.getSelectedRow(), 5).toString();
					String subject = subject1.substring(subject1.indexOf("CN=") + 3, subject1.length());
					String dn = "ou=" + subject + "," + "ou=RootCA,dc=keymanager,dc=example";
					System.out.println("dn =======================dn=======================" + dn);
					String status = "1";
					try {
						publisher.publishCertToDn(dn, status);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, "没有权限！", "", 1);
						return;
					}
					moveRows(table, getInUseTable());
				}
			}
		} else {
			JOptionPane.showMessageDialog(null, "此Key没有吊销！", "", 1);
		}
	}

	/**
	 * Marks the single selected row as revoked, from any tab, unless its label already is 吊销.
	 * After confirmation it writes code 3 to the directory entry named from column 5, then moves
	 * the row to the revoked tab. Declining, or a failed write, keeps the row where it is with the
	 * new label.
	 */
	private void revokeRecord(JTable table) {
		if (table.getSelectedRowCount() > 1) {
			JOptionPane.showMessageDialog(null, "请只选择一条数据进行操作！", "", 1);
			return;
		}
		String currentStatus = table.getValueAt(table.getSelectedRow(), 10).toString();
		if (!"吊销".equals(currentStatus)) {
			table.setValueAt("吊销", table.getSelectedRow(), 10);// 設定狀態碼
			if (JOptionPane.showConfirmDialog(null, "吊销成功，是否将该条数据移动到吊销栏里？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				System.out.println("放到吊销");
				LdapPublisher publisher = new LdapPublisher();
				String subject1 = table.getValueAt(table.getSelectedRow(), 5).toString();
				String subject = subject1.substring(subject1.indexOf("CN=") + 3, subject1.length());
				String dn = "ou=" + subject + "," + "ou=RootCA,dc=keymanager,dc=example";
				System.out.println("dn =======================dn=======================" + dn);
				String status = "3";
				try {
					publisher.publishCertToDn(dn, status);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "没有权限！", "", 1);
					return;
				}
				moveRows(table, getRevokedTable());
			}
		} else {
			JOptionPane.showMessageDialog(null, "此Key已经吊销，不能再次吊销！", "", 1);
		}
	}

	/**
	 * Works like unrevokeRecord but for rows labeled 挂失. The new state is 过期 with code 4 when the
	 * column 9 date has passed, otherwise 在用 with code 1. The confirmed path publishes that code
	 * and moves the row to the expired or in-use tab.
	 */
	private void unfreezeRecord(JTable table) {
		if (table.getSelectedRowCount() > 1) {
			JOptionPane.showMessageDialog(null, "请只选择一条数据进行操作！", "", 1);
			return;
		}
		String currentStatus = table.getValueAt(table.getSelectedRow(), 10).toString();
		// Read from column 9, the same column that distributeRecords passes to isExpired.
		String validTo = table.getValueAt(table.getSelectedRow(), 9).toString();
		if ("挂失".equals(currentStatus)) {
			if (isExpired(validTo)) {
				table.setValueAt("过期", table.getSelectedRow(), 10);// 設定狀態碼
				if (JOptionPane.showConfirmDialog(null, "解除挂失成功，但该Key以过期，是否将该数据移动到过期栏里？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					System.out.println("放到过期栏里");
					LdapPublisher publisher = new LdapPublisher();
					String subject1 = table.getValueAt(table.getSelectedRow(), 5).toString();
					String subject = subject1.substring(subject1.indexOf("CN=") + 3, subject1.length());
					String dn = "ou=" + subject + "," + "ou=RootCA,dc=keymanager,dc=example";
					System.out.println("dn =======================dn=======================" + dn);
					String status = "4";
					try {
						publisher.publishCertToDn(dn, status);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, "没有权限！", "", 1);
						return;
					}
					moveRows(table, getExpiredTable());
				}
			} else {
				table.setValueAt("在用", table.getSelectedRow(), 10);// 設定狀態碼
				if (JOptionPane.showConfirmDialog(null, "解除挂失成功，是否将该数据移动到在用栏里？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					System.out.println("放到在用");
					LdapPublisher publisher = new LdapPublisher();
					String subject1 = table.getValueAt(table.getSelectedRow(), 5).toString();
					String subject = subject1.substring(subject1.indexOf("CN=") + 3, subject1.length());
					String dn = "ou=" + subject + "," + "ou=RootCA,dc=keymanager,dc=example";
					System.out.println("dn =======================dn=======================" + dn);
					String status = "1";
					try {
						publisher.publishCertToDn(dn, status);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, "没有权限！", "", 1);
						return;
					}
					moveRows(table, getInUseTable());
				}
			}
		} else {
			JOptionPane.showMessageDialog(null, "此Key没有挂失！", "", 1);
		}
	}

	/**
	 * Marks the single selected row as lost with code 2 unless it already is lost; any other
	 * label, including 吊销 or 过期, is overwritten.
	 */
	private void freezeRecord(JTable table) {
		if (table.getSelectedRowCount() > 1) {
			JOptionPane.showMessageDialog(null, "请只选择一条数据进行操作！", "", 1);
			return;
		}
		String currentStatus = table.getValueAt(table.getSelectedRow(), 10).toString();
		if (!"挂失".equals(currentStatus)) {
			// The label changes before the dialog, so it stays changed even if the user answers
			// no.
			table.setValueAt("挂失", table.getSelectedRow(), 10);

			if (JOptionPane.showConfirmDialog(null, "挂失成功，是否将该条数据移动到挂失栏里？", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				System.out.println("放到挂失");
				LdapPublisher publisher = new LdapPublisher();
				String subject1 = table.getValueAt(table.getSelectedRow(), 5).toString();
				String subject = subject1.substring(subject1.indexOf("CN=") + 3, subject1.length());
				String dn = "ou=" + subject + "," + "ou=RootCA,dc=keymanager,dc=example";
				System.out.println("dn =======================dn=======================" + dn);
				String status = "2";
				try {
					publisher.publishCertToDn(dn, status);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "没有权限！", "", 1);
					return;
				}
				moveRows(table, getLostTable());
			}
		} else {
			JOptionPane.showMessageDialog(null, "此Key已经挂失，不能再次挂失！", "", 1);
		}
	}
	

	/**
	 * Routes one of four action strings to the matching record method, passing the table of the
	 * current tab. The strings equal the buttons' action commands: set explicitly for the lost and
	 * revoke buttons, and taken from the button text for unfreeze and unrevoke. Any other string,
	 * or a tab index outside 0–3, does nothing.
	 */
	public void dispatchRowAction(String actionType) {
		int tabIndex = getTabbedPane().getSelectedIndex();
		if ("挂失印章".equals(actionType)) {
			if (tabIndex == 0) {
				freezeRecord(getInUseTable());
			} else if (tabIndex == 1) {
				freezeRecord(getLostTable());
			} else if (tabIndex == 2) {
				freezeRecord(getRevokedTable());
			} else if (tabIndex == 3) {
				freezeRecord(getExpiredTable());
			}
		} else if ("解除挂失".equals(actionType)) {
			if (tabIndex == 0) {
				unfreezeRecord(getInUseTable());
			} else if (tabIndex == 1) {
				unfreezeRecord(getLostTable());
			} else if (tabIndex == 2) {
				unfreezeRecord(getRevokedTable());
			} else if (tabIndex == 3) {
				unfreezeRecord(getExpiredTable());
			}
		} else if ("吊销证书".equals(actionType)) {
			if (tabIndex == 0) {
				revokeRecord(getInUseTable());
			} else if (tabIndex == 1) {
				revokeRecord(getLostTable());
			} else if (tabIndex == 2) {
				revokeRecord(getRevokedTable());
			} else if (tabIndex == 3) {
				revokeRecord(getExpiredTable());
			}
		} else if ("解除吊销".equals(actionType)) {
			if (tabIndex == 0) {
				unrevokeRecord(getInUseTable());
			} else if (tabIndex == 1) {
				unrevokeRecord(getLostTable());
			} else if (tabIndex == 2) {
				unrevokeRecord(getRevokedTable());
			} else if (tabIndex == 3) {
				unrevokeRecord(getExpiredTable());
			}
		}
	}

	/**
	 * Moves the selected rows of the current tab to the named tab without touching the directory.
	 * The moved rows take the name of their new tab as status label in column 10, which is what
	 * the key list saves; choosing the current tab is a no-op.
	 */
	public void moveSelectedTo(String targetName) {
		int tabIndex = getTabbedPane().getSelectedIndex();
		String[] labels = { "在用", "挂失", "吊销", "过期" };
		JTable[] tables = { getInUseTable(), getLostTable(), getRevokedTable(), getExpiredTable() };
		// Relabeling runs before moveRows because moveRows copies column 10 along with the other
		// cells; the bounds check keeps labels[tabIndex] in range when no tab is selected.
		if (tabIndex >= 0 && tabIndex < 4 && !labels[tabIndex].equals(targetName)) {
			for (int row : tables[tabIndex].getSelectedRows()) {
				tables[tabIndex].setValueAt(targetName, row, 10);
			}
		}
		// Each branch uses the current tab's table as the source; the cases where the target is
		// the current tab return early, although moveRows would also stop there.
		if ("在用".equals(targetName)) {
			if (tabIndex == 0) {
				return;
			} else if (tabIndex == 1) {
				moveRows(getLostTable(), getInUseTable());
			} else if (tabIndex == 2) {
				moveRows(getRevokedTable(), getInUseTable());
			} else if (tabIndex == 3) {
				moveRows(getExpiredTable(), getInUseTable());
			}
		} else if ("挂失".equals(targetName)) {
			if (tabIndex == 0) {
				moveRows(getInUseTable(), getLostTable());
			} else if (tabIndex == 1) {
				return;
			} else if (tabIndex == 2) {
				moveRows(getRevokedTable(), getLostTable());
			} else if (tabIndex == 3) {
				moveRows(getExpiredTable(), getLostTable());
			}
		} else if ("吊销".equals(targetName)) {
			if (tabIndex == 0) {
				moveRows(getInUseTable(), getRevokedTable());
			} else if (tabIndex == 1) {
				moveRows(getLostTable(), getRevokedTable());
			} else if (tabIndex == 2) {
				return;
			} else if (tabIndex == 3) {
				moveRows(getExpiredTable(), getRevokedTable());
			}
		} else if ("过期".equals(targetName)) {
			if (tabIndex == 0) {
				moveRows(getInUseTable(), getExpiredTable());
			} else if (tabIndex == 1) {
				moveRows(getLostTable(), getExpiredTable());
			} else if (tabIndex == 2) {
				moveRows(getRevokedTable(), getExpiredTable());
			} else if (tabIndex == 3) {
				return;
			}
		}
	}
	/**
	 * Built lazily like the other menu items, and added last in the file menu.
	 */
	private JMenuItem getReadFromDbItem() {
		if (readFromDbItem == null) {
			readFromDbItem = new JMenuItem("从数据库获取Key信息");
		}
		return readFromDbItem;
	}
}
