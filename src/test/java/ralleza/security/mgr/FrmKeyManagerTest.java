/*
 * Drives the key manager frame through its menus, toolbar buttons, right-click menu and dialogs.
 * It checks how records are split over the four status tables and carried to an XML file and to
 * LDAP. One in-memory directory holds the dc=keycenter branch, which the LDAP menu items use, and
 * the dc=keymanager branch, whose description attributes the toolbar actions write. Each test
 * opens a fresh frame and a SwingDriver that answers the dialogs its clicks open; tests queue
 * chooser files and set otherDialogs before the click that opens such a dialog. Frame calls go
 * through onEdt, and the effects of clicks are polled with await.
 */
package ralleza.security.mgr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import cert.security.CardInfoBean;
import ldap.directory.InMemoryLdap;

/** The key manager window under Xvfb (DISPLAY), with the LDAP server of the shipped settings. */
class FrmKeyManagerTest {

	/**
	 * Valid date, carried in the subject field and shown in column 9. The renewal tests expect it
	 * pushed on by three years, from 20991231000000 to 21021231000000.
	 */
	static final String FUTURE = "20991231000000";
	/**
	 * Shared by every test of the class; it stays null when the assumption in hosts skips the
	 * class, which is why stopHosts checks it.
	 */
	static InMemoryDirectoryServer ldap;

	@TempDir
	File dir;
	FrmKeyManager frame;
	SwingDriver driver;

	@BeforeAll
	static void hosts() throws Exception {
		// Without a display every test here is skipped and the directory server is never started.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");
		// One server serves both base DNs: the key list saved and loaded by the LDAP menu items,
		// and the holder entries whose status the toolbar actions set.
		ldap = InMemoryLdap.start("dc=keycenter,dc=example", "dc=keymanager,dc=example");
	}

	@AfterAll
	static void stopHosts() {
		if (ldap != null) {
			ldap.shutDown(true);
		}
	}

	@BeforeEach
	void open() throws Exception {
		// The driver thread is already polling when the frame shows, so any dialog opened from
		// then on gets answered.
		driver = SwingDriver.start();
		SwingDriver.onEdt(() -> {
			frame = new FrmKeyManager();
			frame.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		driver.stop();
		SwingDriver.onEdt(() -> frame.dispose());
	}

	/**
	 * Fills the setters by the column each one feeds rather than by their names. Subject holds the
	 * valid date (column 9) and email holds the status code that picks the table: 1 in use, 2
	 * lost, 3 revoked, as the toolbar test shows. ValidFrom and validTo appear in columns 6 and 7.
	 */
	static CardInfoBean key(String no, String holder, String status) {
		CardInfoBean b = new CardInfoBean();
		b.setCardNo(no);
		b.setPin("SN" + no);
		b.setCertificate("HW" + no);
		b.setContainerName("ePass3000");
		b.setKeySerial("RSA");
		b.setIssuer("CN=" + holder);
		b.setSubject(FUTURE);
		b.setSerialNumber("20290101120000");
		b.setValidFrom("Ralleza CA");
		b.setValidTo("20240101120000");
		b.setEmail(status);
		b.setPhone("MIGfMA0");
		return b;
	}

	/** the issuer as the XML file and the key info dialog keep it: country-location-province-org-holder-email */
	static CardInfoBean holder(CardInfoBean b) {
		String name = b.getIssuer().substring(3);
		b.setIssuer("CN-Beijing-Haidian-Ralleza-" + name + "-" + name + "@ralleza.cn");
		return b;
	}

	/**
	 * Returns the row counts in the order in use, lost, revoked, expired, read in one pass on the
	 * event thread. The lambda writes into an array because it cannot assign a local variable.
	 */
	int[] rows() throws Exception {
		int[] r = new int[4];
		SwingDriver.onEdt(() -> {
			r[0] = frame.getInUseTable().getRowCount();
			r[1] = frame.getLostTable().getRowCount();
			r[2] = frame.getRevokedTable().getRowCount();
			r[3] = frame.getExpiredTable().getRowCount();
		});
		return r;
	}

	/**
	 * Looks only at the items directly under each top-level menu and matches the whole text. It
	 * clicks the first match without waiting, because the item may open a modal dialog, and fails
	 * the test when nothing matches.
	 */
	void menu(String text) {
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) {
				JMenuItem item = m.getItem(j);
				if (item != null && text.equals(item.getText())) {
					SwingDriver.click(item);
					return;
				}
			}
		}
		fail("no menu item " + text);
	}

	void select(int tab, JTable table) throws Exception {
		SwingDriver.onEdt(() -> {
			// Uses the first tabbed pane in the content pane. The tests use index 0 for in use, 1
			// for lost and 2 for revoked, and must pass the table that belongs to that tab.
			SwingDriver.find(frame.getContentPane(), JTabbedPane.class, t -> true).setSelectedIndex(tab);
			// Row 0 is selected so the toolbar action has a record to act on; the table must hold
			// at least one row.
			table.setRowSelectionInterval(0, 0);
		});
	}

	/**
	 * Wraps the checked LDAPException so the lookup can run inside an await condition; getEntry
	 * gives null while the entry is missing, which is the state await polls past.
	 */
	static com.unboundid.ldap.sdk.Entry entry(String dn) {
		try {
			return ldap.getEntry(dn);
		} catch (com.unboundid.ldap.sdk.LDAPException e) {
			throw new IllegalStateException(e);
		}
	}

	String status(String holder) throws Exception {
		// Reads the holder's status code from the description of its entry under ou=RootCA in the
		// dc=keymanager branch.
		return ldap.getEntry("ou=" + holder + ",ou=RootCA,dc=keymanager,dc=example").getAttributeValue("description");
	}

	@Test
	void keyListGoesToXmlAndBack() throws Exception {
		List<CardInfoBean> keys = new ArrayList<CardInfoBean>();
		// Statuses 1 to 4 put exactly one record in each of the four tables.
		keys.add(holder(key("1", "alice", "1")));
		keys.add(holder(key("2", "bob", "2")));
		keys.add(holder(key("3", "carol", "3")));
		keys.add(holder(key("4", "dave", "4")));
		SwingDriver.onEdt(() -> frame.distributeRecords(keys));
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, rows());

		File xml = new File(dir, "keys");
		// Queued before the menu click: the save chooser is given "keys" with no extension, and
		// the file is then read back as keys.xml.
		driver.files.add(xml);
		menu("保存到文件");
		// The save runs after the click returns, so the test waits for the success message, which
		// the driver records and answers.
		SwingDriver.await(() -> driver.messages().contains("保存Key数据成功。"), "the XML file");
		String text = new String(Files.readAllBytes(new File(dir, "keys.xml").toPath()), "UTF-8");
		assertTrue(text.contains("<ccit-security>") && text.contains("<yongYouZheXinXi>bob</yongYouZheXinXi>"));

		// Emptied so that the rows counted next can only have come from the file.
		SwingDriver.onEdt(() -> frame.clearAllTables());
		driver.files.add(new File(dir, "keys.xml"));
		menu("从文件获取Key信息");
		// A filled lost table is taken as the sign that loading has finished; all four counts are
		// checked after that.
		SwingDriver.await(() -> frame.getLostTable().getRowCount() == 1, "the keys read from XML");
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, rows());
		SwingDriver.onEdt(() -> {
			// Columns 6, 7 and 9 show validFrom, validTo and subject, and column 10 shows the
			// status label.
			assertEquals("Ralleza CA", frame.getLostTable().getValueAt(0, 6));
			assertEquals("20240101120000", frame.getLostTable().getValueAt(0, 7));
			assertEquals(FUTURE, frame.getLostTable().getValueAt(0, 9));
			assertEquals("挂失", frame.getLostTable().getValueAt(0, 10));
		});
	}

	/** a key whose holder has no email, as the key info dialog builds it, is saved to XML and read back */
	@Test
	void aKeyWithoutEmailGoesToXmlAndBack() throws Exception {
		CardInfoBean erin = key("5", "erin", "1");
		// The email part is empty, so the issuer ends in two dashes; after the round trip, column
		// 5 is expected to hold it with one trailing dash.
		erin.setIssuer("CN-Beijing-Haidian-Ralleza-erin--");
		SwingDriver.onEdt(() -> frame.distributeRecords(new ArrayList<CardInfoBean>(java.util.Collections.singletonList(erin))));

		File xml = new File(dir, "keys");
		driver.files.add(xml);
		menu("保存到文件");
		SwingDriver.await(() -> driver.messages().contains("保存Key数据成功。"), "the XML file");
		String text = new String(Files.readAllBytes(new File(dir, "keys.xml").toPath()), "UTF-8");
		// The empty email has to be written as an empty youJian element; the whole file text
		// serves as the failure message.
		assertTrue(text.contains("<yongYouZheXinXi>erin</yongYouZheXinXi>") && text.contains("<youJian/>"), text);

		SwingDriver.onEdt(() -> frame.clearAllTables());
		driver.files.add(new File(dir, "keys.xml"));
		menu("从文件获取Key信息");
		// Status 1 puts erin in the in-use table, so that table's row count signals the load.
		SwingDriver.await(() -> frame.getInUseTable().getRowCount() == 1, "the key read from XML");
		SwingDriver.onEdt(() -> assertEquals("CN-Beijing-Haidian-Ralleza-erin-", frame.getInUseTable().getValueAt(0, 5)));
	}

	/** a key in use whose valid date is empty, as a key file with an empty youXiaoQi gives it, is listed */
	@Test
	void aKeyWithoutValidDateIsListedInUse() throws Exception {
		CardInfoBean frank = holder(key("6", "frank", "1"));
		// An empty valid date must still leave the key in the in-use table and not in the expired
		// one.
		frank.setSubject("");
		SwingDriver.onEdt(() -> frame.distributeRecords(new ArrayList<CardInfoBean>(java.util.Collections.singletonList(frank))));
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, rows());
	}

	@Test
	void keyListGoesToLdapAndBackInItsColumns() throws Exception {
		List<CardInfoBean> keys = new ArrayList<CardInfoBean>();
		// Statuses 2, 3 and 1 send alice to lost, bob to revoked and carol to in use.
		keys.add(holder(key("1", "alice", "2")));
		keys.add(holder(key("2", "bob", "3")));
		keys.add(holder(key("3", "carol", "1")));
		SwingDriver.onEdt(() -> frame.distributeRecords(keys));
		menu("保存到LDAP");
		// Entries are named by card number under ou=RootCA of dc=keycenter; the entry of the last
		// key, 3, is awaited before any check.
		SwingDriver.await(() -> entry("ou=3,ou=RootCA,dc=keycenter,dc=example") != null, "the keys in LDAP");
		// Card 2 is bob, whose status 3 is kept in description.
		assertEquals("3", entry("ou=2,ou=RootCA,dc=keycenter,dc=example").getAttributeValue("description"));

		SwingDriver.onEdt(() -> frame.clearAllTables());
		menu("从LDAP中获取Key信息");
		SwingDriver.await(() -> frame.getExpiredTable().getRowCount() == 1, "the keys read from LDAP");
		// the status (the record's e-mail field) picks the table; records read from the directory
		// carry the fixed valid date 20200413220000, so the key in use counts as expired
		assertArrayEquals(new int[] { 0, 1, 1, 1 }, rows());
		SwingDriver.onEdt(() -> {
			// Same order as keys, so table k holds keys.get(k): alice lost, bob revoked, carol
			// expired.
			JTable[] tables = { frame.getLostTable(), frame.getRevokedTable(), frame.getExpiredTable() };
			for (int k = 0; k < 3; k++) {
				CardInfoBean b = keys.get(k);
				// every column but the running number (0), the fixed date (9) and the status label (10)
				Object[] columns = { null, b.getPin(), b.getCertificate(), b.getContainerName(), b.getKeySerial(),
						b.getIssuer(), b.getValidFrom(), b.getValidTo(), b.getSerialNumber(), null, null, b.getPhone() };
				// Column 0 and the null slots for columns 9 and 10 are skipped.
				for (int c = 1; c < columns.length; c++) {
					if (columns[c] != null) {
						assertEquals(columns[c], tables[k].getValueAt(0, c), "column " + c);
					}
				}
			}
		});
	}

	@Test
	void toolbarActionsChangeTheRecordAndPublishItsStatus() throws Exception {
		// Only alice gets a holder entry, and its description is the status each toolbar action
		// rewrites; her issuer stays CN=alice because holder() is not applied.
		ldap.add("dn: ou=alice,ou=RootCA,dc=keymanager,dc=example", "objectClass: top", "objectClass: organizationalUnit",
				"ou: alice", "description: 1");
		List<CardInfoBean> keys = new ArrayList<CardInfoBean>();
		keys.add(key("1", "alice", "1"));
		SwingDriver.onEdt(() -> frame.distributeRecords(keys));

		// Each action works on the selected row of the tab that holds the record at that step.
		select(0, frame.getInUseTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "挂失Key"));
		SwingDriver.await(() -> frame.getLostTable().getRowCount() == 1, "lost");
		// Lost sets the directory status to 2, unfreezing sets it back to 1, and revoking sets it
		// to 3.
		assertEquals("2", status("alice"));

		select(1, frame.getLostTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "解除挂失"));
		SwingDriver.await(() -> frame.getInUseTable().getRowCount() == 1, "unfrozen");
		assertEquals("1", status("alice"));

		select(0, frame.getInUseTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "吊销"));
		SwingDriver.await(() -> frame.getRevokedTable().getRowCount() == 1, "revoked");
		assertEquals("3", status("alice"));

		select(2, frame.getRevokedTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "解除吊销"));
		SwingDriver.await(() -> frame.getInUseTable().getRowCount() == 1, "unrevoked");
		assertEquals("1", status("alice"));

		// renewing edits the record in the key info dialog: three more years
		driver.otherDialogs = d -> {
			try {
				SwingDriver.onEdt(() -> {
					// doClick runs synchronously inside onEdt, so the period is only chosen after
					// the renew button's action has finished.
					SwingDriver.button(d, "续办证书").doClick();
					SwingDriver.find(d, javax.swing.JComboBox.class, c -> c.getItemCount() == 4 && "1年".equals(c.getItemAt(0)))
							.setSelectedItem("3年");
				});
				SwingDriver.click(SwingDriver.button(d, "确定"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
		List<CardInfoBean> renew = new ArrayList<CardInfoBean>();
		renew.add(holder(key("5", "erin", "1")));
		SwingDriver.onEdt(() -> {
			frame.clearAllTables();
			frame.distributeRecords(renew);
		});
		select(0, frame.getInUseTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "续办Key"));
		// 20991231000000 plus three years gives 21021231000000 in column 9.
		SwingDriver.await(() -> "21021231000000".equals(frame.getInUseTable().getValueAt(0, 9)), "renewed");

		// a key without a directory entry is refused and stays where it is
		List<CardInfoBean> more = new ArrayList<CardInfoBean>();
		// zoe has no entry under dc=keymanager, so the revoke is refused with a message and the
		// counts stay at one in use.
		more.add(key("9", "zoe", "1"));
		SwingDriver.onEdt(() -> {
			frame.clearAllTables();
			frame.distributeRecords(more);
		});
		select(0, frame.getInUseTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "吊销"));
		SwingDriver.await(() -> driver.messages().contains("没有权限！"), "the refusal");
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, rows());
	}

	@Test
	void aKeyMovedWithTheRightClickMenuTakesTheStatusOfItsNewTab() throws Exception {
		List<CardInfoBean> keys = new ArrayList<CardInfoBean>();
		keys.add(holder(key("1", "alice", "1")));
		SwingDriver.onEdt(() -> frame.distributeRecords(keys));
		// right-click the key in the in-use tab and choose 移动到 > 挂失
		SwingDriver.onEdt(() -> {
			JTable t = frame.getInUseTable();
			Rectangle cell = t.getCellRect(0, 1, true);
			for (MouseListener l : t.getMouseListeners()) {
				// A synthetic right-button press, with the popup trigger set, at a point inside
				// row 0. It is sent straight to the table's listeners on the event thread, which
				// opens the frame's popup menu.
				l.mousePressed(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1,
						true, MouseEvent.BUTTON3));
			}
		});
		// The submenu is found in the frame's popup menu, and its lost item is then found in the
		// submenu's own popup.
		JMenu move = SwingDriver.find(frame.getPopupMenu(), JMenu.class, m -> "移动到".equals(m.getText()));
		SwingDriver.click(SwingDriver.find(move.getPopupMenu(), JMenuItem.class, i -> "挂失".equals(i.getText())));
		SwingDriver.await(() -> frame.getLostTable().getRowCount() == 1, "moved to the lost tab");
		SwingDriver.onEdt(() -> {
			assertEquals("挂失", frame.getLostTable().getValueAt(0, 10));
			// so the key list saves it as lost
			assertEquals("2", ((CardInfoBean) frame.collectAllRecords().get(0)).getEmail());
		});
	}

	@Test
	void aStatusChangedInTheKeyInfoDialogGoesWithTheEditedRecordToItsTab() throws Exception {
		// the user renews the key for three years and sets it lost, then agrees to move it
		driver.otherDialogs = d -> {
			try {
				SwingDriver.onEdt(() -> {
					// The status combo is the one whose first item is 在用; setting it to 挂失 moves
					// the record to the lost tab once the driver answers the confirm with Yes.
					SwingDriver.find(d, javax.swing.JComboBox.class, c -> "在用".equals(c.getItemAt(0))).setSelectedItem("挂失");
					SwingDriver.button(d, "续办证书").doClick();
					SwingDriver.find(d, javax.swing.JComboBox.class, c -> "1年".equals(c.getItemAt(0))).setSelectedItem("3年");
				});
				SwingDriver.click(SwingDriver.button(d, "确定"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
		List<CardInfoBean> keys = new ArrayList<CardInfoBean>();
		keys.add(holder(key("5", "erin", "1")));
		SwingDriver.onEdt(() -> frame.distributeRecords(keys));
		select(0, frame.getInUseTable());
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "续办Key"));
		// The record leaves the in-use tab, so the lost table's row count signals that the
		// dialog's edits have been applied.
		SwingDriver.await(() -> frame.getLostTable().getRowCount() == 1, "moved to the lost tab");
		SwingDriver.onEdt(() -> {
			assertEquals("挂失", frame.getLostTable().getValueAt(0, 10));
			assertEquals("21021231000000", frame.getLostTable().getValueAt(0, 9));
			// and the key list saves it as lost
			assertEquals("2", ((CardInfoBean) frame.collectAllRecords().get(0)).getEmail());
		});
	}

	@Test
	void issuingAKeyPicksItsSealImage() throws Exception {
		File seal = new File(dir, "seal.gif");
		// The seal resource is copied into the temporary folder so it can be queued for the
		// chooser that the seal button opens.
		Files.write(seal.toPath(), FrmKeyManagerTest.class.getResourceAsStream("/resources/seal.gif").readAllBytes());
		driver.files.add(seal);
		final FrmDispatchKey[] shown = new FrmDispatchKey[1];
		// Only the issue dialog is handled here; the seal button is clicked without waiting, and
		// the driver answers the chooser it opens.
		driver.otherDialogs = d -> {
			if (d instanceof FrmDispatchKey) {
				shown[0] = (FrmDispatchKey) d;
				SwingDriver.click(SwingDriver.button(d, "选择印章"));
			}
		};
		SwingDriver.click(SwingDriver.button(frame.getContentPane(), "签发Key"));
		// Waits until the dialog's image panel holds the loaded image; 120 is the width expected
		// of that resource.
		SwingDriver.await(() -> shown[0] != null && shown[0].getImagePanel().getImage() != null, "the seal image");
		assertEquals(120, shown[0].getImagePanel().getImage().getWidth());
		SwingDriver.click(SwingDriver.button(shown[0], "关闭"));
		SwingDriver.await(() -> !shown[0].isShowing(), "the dialog closed");
	}
}
