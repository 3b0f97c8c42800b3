package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.model.Document2;

class DataRefPanelTest {

	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	void listsTheTemplatesAndSummarisesTheSelectedOne() {
		Document2 doc = new Document2();
		OfficeUser template = new OfficeUser("T1", "公文模板", "办公室");
		template.addReference("P3");
		doc.addTemplate(template);

		DataRefPanel panel = new DataRefPanel();
		panel.onDocumentChosen(doc);
		JTable table = find(panel, JTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("T1", table.getValueAt(0, 0));
		assertEquals("公文模板", table.getValueAt(0, 3));

		table.setRowSelectionInterval(0, 0);
		JLabel summary = find(panel, JLabel.class);
		assertEquals("标识为T1的" + template.getTypeName() + "资源共被引用了1次", summary.getText());
	}

	@Test
	void aDocumentChosenLaterListsOnlyItsOwnTemplates() {
		Document2 first = new Document2();
		first.addTemplate(new OfficeUser("T1", "公文模板", "办公室"));
		Document2 second = new Document2();
		second.addTemplate(new OfficeUser("T2", "信函模板", "办公室"));

		DataRefPanel panel = new DataRefPanel();
		JTable table = find(panel, JTable.class);
		panel.onDocumentChosen(first);
		panel.onDocumentChosen(second);
		assertEquals(1, table.getRowCount());
		assertEquals("T2", table.getValueAt(0, 0));
		// a document without templates leaves the table empty
		panel.onDocumentChosen(new Document2());
		assertEquals(0, table.getRowCount());
	}
}
