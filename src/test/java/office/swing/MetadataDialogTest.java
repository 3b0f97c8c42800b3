package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.model.Document2;

class MetadataDialogTest {

	@Test
	void showsTheDocumentsArchivalMetadataAndClearsIt() {
		Document2 doc = new Document2();
		List<CustomData> tags = new ArrayList<CustomData>();
		tags.add(new CustomData("M7_电子文件号", "字符", "E-2015-001"));
		doc.getDocInfo().setMetadata(tags);

		MetadataDialog dialog = new MetadataDialog(new JPanel(), doc);
		assertEquals("E-2015-001", dialog.getEdocNoField().getText());

		// "清空所有元数据"
		new DeleteAllDataListener(dialog).actionPerformed(null);
		assertNull(doc.getDocInfo().getMetadata());
		dialog.dispose();
	}

	/** the document's metadata entries of one name */
	static long count(Document2 doc, String name) {
		return doc.getDocInfo().getMetadata().stream().filter(c -> name.equals(c.getName())).count();
	}

	/** the message pane a dialog shows, waited for up to ten seconds */
	static JOptionPane shownMessage() throws InterruptedException {
		JOptionPane warning = null;
		for (int i = 0; i < 200 && warning == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					warning = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		}
		return warning;
	}

	static JButton button(Container c, String text) {
		for (Component x : c.getComponents()) {
			if (x instanceof JButton && text.equals(((JButton) x).getText()))
				return (JButton) x;
			JButton b = x instanceof Container ? button((Container) x, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	void okPressedAgainAfterAWarningSavesEachEntryOnce() throws Exception {
		Document2 doc = new Document2();
		List<CustomData> tags = new ArrayList<CustomData>();
		String[][] required = { { "M6_立档单位名称", "档案室" }, { "M7_电子文件号", "E-2015-001" }, { "M8_档号", "A1" },
				{ "M11_年度", "2015" }, { "M22_题名", "通知" }, { "M43_页数", "3" }, { "M48_计算机文件名", "a.ofd" },
				{ "M49_计算机文件大小", "12" }, { "M58_签名规则", "r" }, { "M61_签名结果", "s" }, { "M62_证书", "c" },
				{ "M67_脱机载体编号", "T1" }, { "M77_机构人员名称", "张三" }, { "M85_实体标识符", "ID1" } };
		for (String[] r : required)
			tags.add(new CustomData(r[0], "字符", r[1]));
		doc.getDocInfo().setMetadata(tags);
		MetadataDialog dialog = new MetadataDialog(new JPanel(), doc);
		JButton ok = button(dialog.getRootPane(), "确定");

		// 题名 emptied: 确定 warns and saves nothing; typed again, 确定 saves
		SwingUtilities.invokeAndWait(() -> dialog.getLabelTitleDivide().setText(""));
		SwingUtilities.invokeLater(ok::doClick);
		JOptionPane warning = shownMessage();
		assertEquals("题名不能为空", warning.getMessage());
		JOptionPane told = warning;
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		assertSame(tags, doc.getDocInfo().getMetadata());
		SwingUtilities.invokeAndWait(() -> {
			dialog.getLabelTitleDivide().setText("通知");
			ok.doClick();
		});

		assertEquals(1, count(doc, "M7_电子文件号"));
		assertEquals(1, count(doc, "M1_聚合层次"));
		assertEquals(1, count(doc, "M22_题名"));
		dialog.dispose();
	}

	@Test
	void metadataOfADocumentWithoutASignatureIsSaved() throws Exception {
		Document2 doc = new Document2();
		List<CustomData> tags = new ArrayList<CustomData>();
		String[][] required = { { "M6_立档单位名称", "档案室" }, { "M7_电子文件号", "E-2015-001" }, { "M8_档号", "A1" },
				{ "M11_年度", "2015" }, { "M22_题名", "通知" }, { "M43_页数", "3" }, { "M48_计算机文件名", "a.ofd" },
				{ "M49_计算机文件大小", "12" }, { "M67_脱机载体编号", "T1" }, { "M77_机构人员名称", "张三" },
				{ "M85_实体标识符", "ID1" } };
		for (String[] r : required)
			tags.add(new CustomData(r[0], "字符", r[1]));
		doc.getDocInfo().setMetadata(tags);
		MetadataDialog dialog = new MetadataDialog(new JPanel(), doc);
		JButton ok = button(dialog.getRootPane(), "确定");

		// the 电子签名 fields all blank: 确定 saves without a warning
		SwingUtilities.invokeLater(ok::doClick);
		SwingUtilities.invokeAndWait(() -> { });
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
					&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
				JOptionPane warning = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				SwingUtilities.invokeAndWait(() -> warning.setValue(JOptionPane.OK_OPTION));
				assertNull(warning.getMessage());
			}
		assertEquals(1, count(doc, "M22_题名"));
		assertEquals(0, count(doc, "M58_签名规则"));
		dialog.dispose();
	}

	@Test
	void aBlankRetentionOfYourOwnIsFlaggedOnItsOwnRow() throws Exception {
		MetadataDialog dialog = new MetadataDialog(new JPanel(), new Document2());
		SwingUtilities.invokeAndWait(() -> {
			// 档案号: 保管期限 [其他] opens its field; left blank, the field loses the focus
			dialog.showRightPanel(1);
			dialog.getRetentionCombo().setSelectedItem("[其他]");
			JTextField field = dialog.getRetentionOtherField();
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
		assertTrue(dialog.blankLabel.isVisible());
		assertEquals("不能为空", dialog.blankLabel.getText());
		// 文种 (命令(令), not [其他]) has nothing to flag
		assertEquals("", dialog.jLabelDengORtiJian.getText());
		dialog.dispose();
	}
}
