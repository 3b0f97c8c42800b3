package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

class LineComboBoxesTest {

	static String label(JComboBox box, Object item) {
		JLabel cell = (JLabel) box.getRenderer().getListCellRendererComponent(new JList(), item, 0, false, false);
		return cell.getText();
	}

	@Test
	void eachComboLabelsItsItemsFromItsOwnModel() {
		// dash codes are not in index order: code 8 is the sixth entry
		assertEquals("点点划线", label(new WidthComboBox(), Byte.valueOf((byte) 8)));
		assertEquals("细粗线", label(new LineSampleComboBox(), Byte.valueOf((byte) 5)));
		assertEquals("空心箭头", label(new LineStyleComboBox(), Byte.valueOf((byte) 3)));
		assertEquals("粗点划线", label(new LineStyleComboBox2(), StyleNames.styleDashDotHeavy));
	}
}
