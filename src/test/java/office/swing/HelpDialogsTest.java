package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class HelpDialogsTest {

	@Test
	void contactAndStatementDialogsShowOneLinePerEntry() {
		String[] content = { "                   制作人员\r\n", "\r\n", "        赵文博\r\n", "      谢谢。" };
		ContactDialog contact = new ContactDialog(new JPanel(), content);
		assertEquals("                   制作人员\n\n        赵文博\n      谢谢。", contact.getText());
		assertEquals("联系我们", contact.getTitle());
		assertTrue(contact.isModal());

		DevManualDialog statement = new DevManualDialog(null, new String[] { "a\r\n", "b\r\n" });
		assertEquals("a\nb\n", statement.getText());
		assertEquals("产品声明", statement.getTitle());
		contact.dispose();
		statement.dispose();
	}
}
