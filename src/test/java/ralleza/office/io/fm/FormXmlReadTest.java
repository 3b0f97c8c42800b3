package ralleza.office.io.fm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TextBox;

/**
 * The "xml_form" format (documents/document/formmodel, controls with view and event parts, tables
 * whose cells name the control they hold).
 */
public class FormXmlReadTest {

	static final String FORM = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<documents>\n"
			+ " <document id='sheet1' name='Sheet1'>\n"
			+ "  <formmodel x='0' y='0' width='400' height='300'/>\n"
			+ "  <label>\n"
			+ "   <event><onclick>alert(1)</onclick></event>\n"
			+ "   <view><id>name_label</id><x>12</x><y>12</y><width>90</width><height>20</height><text>姓名</text></view>\n"
			+ "  </label>\n"
			+ "  <table id='t1' x='10' y='10' width='200' height='30'>\n"
			+ "   <tr height='30'>\n"
			+ "    <td x='10' y='10' width='100' height='30' frameLeft='1' bordercolor='#ff0000'>name_label</td>\n"
			+ "    <td x='110' y='10' width='100' height='30'></td>\n"
			+ "   </tr>\n"
			+ "  </table>\n"
			+ " </document>\n"
			+ "</documents>\n";

	@Test
	void readsDocumentsWithTableAndLabel() {
		FormDocument doc = new FormDocument();
		new FormUOFReader2(new ByteArrayInputStream(FORM.getBytes(StandardCharsets.UTF_8)), doc).parse();
		assertEquals(1, doc.getChildCount());
		DocumentControl sheet = (DocumentControl) doc.getChild(0);
		assertEquals("sheet1", sheet.getId());
		assertEquals("Sheet1", sheet.getDisplayName());
		// a documents file measures in points
		assertEquals(3, doc.getPageSetup().getMeasureUnit());
		TextBox label = (TextBox) sheet.findChildByName("name_label");
		assertNotNull(label);
		assertEquals("姓名", label.newWrapper().getText());
		assertEquals(90f, label.getWidth(), 0.01f);
		assertEquals("alert(1)", label.newFormatter().getOnClick());
		Table table = (Table) sheet.getChild(sheet.getChildCount() - 1);
		assertEquals("t1", table.getId());
		TableCell cell = table.getRow(0).getCell(0);
		assertSame(label, cell.getChild(0));
		// the page lists the control once, though both the page and the cell took it
		assertEquals(1, sheet.getChildren().size());
		// only the left side of the cell's frame is drawn, in the given colour
		assertNotNull(cell.getCellProperties().getFrame().getLeft());
		assertNull(cell.getCellProperties().getFrame().getTop());
		assertEquals("#ff0000", cell.getCellProperties().getFrame().getLeft().getColor().toHexString());
	}

	/** The sheet of an xml_form whose document holds the given controls. */
	public static DocumentControl readSheet(String controls) {
		String form = "<?xml version='1.0' encoding='UTF-8'?>\n<documents>\n <document id='sheet1' name='Sheet1'>\n"
				+ "  <formmodel x='0' y='0' width='400' height='300'/>\n" + controls + "\n </document>\n</documents>\n";
		FormDocument doc = new FormDocument();
		new FormUOFReader2(new ByteArrayInputStream(form.getBytes(StandardCharsets.UTF_8)), doc).parse();
		return (DocumentControl) doc.getChild(0);
	}

	/** A label set in italics reads back italic, not bold. */
	@Test
	void italicLabelReadsItalic() {
		TextBox label = (TextBox) readSheet("<label><view><id>l1</id><isitalics>true</isitalics><text>姓名</text></view></label>")
				.findChildByName("l1");
		assertEquals("italic true bold false", "italic " + label.getTextProperties().isItalic()
				+ " bold " + label.getTextProperties().isBold());
	}

	/**
	 * A text field's view holds a text element of the control's own tag: the field ends at its own
	 * end tag, with what its view gives after its text and without a text where it has none.
	 */
	@Test
	void textFieldEndsAtItsOwnEndTag() {
		DocumentControl sheet = readSheet("<text><view><id>t1</id><text>张三</text><x>10</x><width>120</width>"
				+ "<title>姓名</title></view><event><onclick>f()</onclick></event></text>\n"
				+ "<text><view><id>t2</id><x>10</x><height>20</height></view></text>");
		ControlBase named = sheet.findChildByName("t1");
		ControlBase empty = sheet.findChildByName("t2");
		assertEquals("张三 10.0 120.0 姓名 f() []", named.newWrapper().getText() + " " + named.getX() + " "
				+ named.getWidth() + " " + named.newWrapper().getToolTip() + " " + named.newFormatter().getOnClick()
				+ " [" + empty.newWrapper().getText() + "]");
	}

	/** A combo box's show length reads back as the number it gives. */
	@Test
	void comboBoxShowLengthReadsAsANumber() {
		ComboBox combo = (ComboBox) readSheet("<combobox><view><id>c1</id><showlength>20</showlength></view></combobox>")
				.findChildByName("c1");
		assertEquals(20, combo.getProperties().getShowLength());
	}

	/** The form of an xml_form whose one document holds only a table at the given x, y, width and height. */
	static FormDocument readSingleTable(String x, String y, String width, String height) {
		String form = "<?xml version='1.0' encoding='UTF-8'?>\n<documents>\n <document id='sheet1' name='Sheet1'>\n"
				+ "  <formmodel x='0' y='0' width='400' height='300'/>\n"
				+ "  <table id='t1' x='" + x + "' y='" + y + "' width='" + width + "' height='" + height + "'>"
				+ "<tr height='30'><td x='10' y='10' width='100' height='30'></td></tr></table>\n"
				+ " </document>\n</documents>\n";
		FormDocument doc = new FormDocument();
		new FormUOFReader2(new ByteArrayInputStream(form.getBytes(StandardCharsets.UTF_8)), doc).parse();
		return doc;
	}

	/** A lone table left of the left margin (90) but right of the top margin (72) pulls the left margin in to it. */
	@Test
	void loneTableLeftOfTheLeftMarginSetsTheLeftMargin() {
		assertEquals(80f, readSingleTable("80", "100", "200", "30").getPageSetup().getLeftMargin());
	}

	/**
	 * A lone table well inside a 400 by 300 page keeps the right and bottom margins (90 and 72);
	 * one that ends 40 from the bottom edge pulls the bottom margin in to 40.
	 */
	@Test
	void loneTableKeepsTheRightAndBottomMarginsItLeavesRoomFor() {
		FormDocument inside = readSingleTable("100", "100", "200", "30");
		FormDocument low = readSingleTable("100", "230", "200", "30");
		assertEquals("90.0 72.0 40.0", inside.getPageSetup().getRightMargin() + " "
				+ inside.getPageSetup().getBottomMargin() + " " + low.getPageSetup().getBottomMargin());
	}
}
