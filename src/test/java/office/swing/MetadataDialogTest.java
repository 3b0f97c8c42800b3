package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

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
}
