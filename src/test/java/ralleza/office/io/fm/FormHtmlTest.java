package ralleza.office.io.fm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComponentFactory;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;

/**
 * Form to HTML page: a one-sheet form with a table holding a label and a text field.
 */
class FormHtmlTest {

	static FormDocument buildForm() {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		sheet.setDisplayName("Sheet1");
		Table table = (Table) ComponentFactory.createTable();
		table.setX(10);
		table.setY(10);
		table.setWidth(200);
		table.setHeight(30);
		// the sheet and its table are attached first: a cell finds its page through them
		doc.addChild(sheet, null);
		sheet.addElement(table);
		TableRow row = new TableRow();
		row.setHeight(30);
		table.addChild(row, null);
		TableCell left = new TableCell();
		left.setX(10);
		left.setY(10);
		left.setWidth(100);
		left.setHeight(30);
		row.addCell(left);
		TableCell right = new TableCell();
		right.setX(110);
		right.setY(10);
		right.setWidth(100);
		right.setHeight(30);
		row.addCell(right);
		TextBox label = (TextBox) ComponentFactory.createLabel();
		label.setId("name_label");
		label.setX(12);
		label.setY(12);
		left.addElement(label);
		LabelCell text = (LabelCell) ComponentFactory.createText();
		text.setId("name_text");
		text.setX(112);
		text.setY(12);
		text.newWrapper().setText("张三");
		right.addElement(text);
		return doc;
	}

	@Test
	void writesFormAsHtmlPage() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormStreamWriter(buildForm()).write(out, true);
		String html = out.toString(StandardCharsets.UTF_8);
		assertTrue(html.startsWith("<html"), html);
		assertTrue(html.contains("<div id='contents'"), html);
		// the label becomes a span with its text, the text field an input with its value
		assertTrue(html.matches("(?s).*<span[^>]*id='name_label'[^>]*>\\s*标签.*"), html);
		assertTrue(html.matches("(?s).*<input[^>]*id='name_text'[^>]*value='张三'.*"), html);
		assertTrue(html.trim().endsWith("</html>"), html);
	}

	/** The form of buildForm with the given control beside the label, written as an HTML page. */
	static String htmlWith(ControlBase control) throws Exception {
		FormDocument doc = buildForm();
		Table table = (Table) ((DocumentControl) doc.getChild(0)).getChild(0);
		control.setX(12);
		control.setY(12);
		table.getRow(0).getCell(0).addElement(control);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormStreamWriter(doc).write(out, true);
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void listMadeByTheFactoryIsWrittenWithItsMarker() throws Exception {
		String html = htmlWith(ComponentFactory.createList());
		assertTrue(html.matches("(?s).*<li id='list0' style='list-style-type:disc;'>.*"), html);
	}

	@Test
	void textAreaIsWrittenWithItsRowCount() throws Exception {
		SymbolCell area = (SymbolCell) ComponentFactory.createTextArea();
		area.getAttributes4().setRowCount(4);
		String html = htmlWith(area);
		assertTrue(html.matches("(?s).*<textarea rows='4' [^>]*id='textarea0'.*"), html);
	}

	/** A text area's text holding markup is written as text, which the page shows as typed. */
	@Test
	void textAreaTextIsWrittenAsText() throws Exception {
		SymbolCell area = (SymbolCell) ComponentFactory.createTextArea();
		area.newWrapper().setText("<b>粗</b> & 细");
		String html = htmlWith(area);
		assertTrue(html.contains(">&lt;b&gt;粗&lt;/b&gt; &amp; 细</textarea>"), html);
	}

	@Test
	void selectedRadioButtonIsWrittenChecked() throws Exception {
		RadioGroup radio = (RadioGroup) ComponentFactory.createRadio();
		radio.getRadioProperties().setSelected(true);
		String html = htmlWith(radio);
		assertTrue(html.matches("(?s).*<input type='radio' id='radio0' [^>]*checked='true' .*"), html);
	}

	/** A radio button made by the control factory is written with its text after it, as a check box is. */
	@Test
	void radioButtonIsWrittenWithItsText() throws Exception {
		String html = htmlWith(ComponentFactory.createRadio());
		assertTrue(html.matches("(?s).*<input type='radio' id='radio0' [^>]*/>单选框.*"), html);
	}

	/** A control's mouse-over and mouse-move handlers are each written once, under its own name. */
	@Test
	void mouseOverAndMouseMoveHandlersAreWrittenUnderTheirNames() throws Exception {
		LabelCell text = (LabelCell) ComponentFactory.createText();
		text.newFormatter().setOnMouseOver("over()");
		text.newFormatter().setOnMouseMove("move()");
		String html = htmlWith(text);
		assertEquals(1, html.split("onmouseover = 'over\\(\\)'", -1).length - 1, html);
		assertTrue(html.contains("onmousemove = 'move()'"), html);
	}

	/** A list made by the control factory, without items yet, is written with its text. */
	@Test
	void listMadeByTheFactoryIsWrittenWithItsText() throws Exception {
		String html = htmlWith(ComponentFactory.createList());
		assertTrue(html.matches("(?s).*<li id='list0' [^>]*>列表</li>.*"), html);
	}

	/** An ellipse is written as a div that its drawing script finds by the id it looks up. */
	@Test
	void ellipseScriptFindsItsDiv() throws Exception {
		String html = htmlWith(ComponentFactory.createEllipse());
		java.util.regex.Matcher lookup = java.util.regex.Pattern.compile("createSVGVML\\(document.getElementById\\(\"([^\"]*)\"\\)\\)").matcher(html);
		assertTrue(lookup.find(), html);
		assertTrue(html.contains("<div id='" + lookup.group(1) + "' "), html);
	}

	/** An ellipse's script draws its circle into an svg element it adds to the div, where a browser shows SVG. */
	@Test
	void ellipseIsDrawnIntoAnSvgElement() throws Exception {
		String html = htmlWith(ComponentFactory.createEllipse());
		assertTrue(html.contains("cont = document.createElementNS(svgNS, \"svg\");"), html);
	}

	/** A text field holding one character and a check box whose value is one character are written with their values. */
	@Test
	void singleCharacterValuesAreWritten() throws Exception {
		LabelCell text = (LabelCell) ComponentFactory.createText();
		text.newWrapper().setText("男");
		CheckBoxElement box = (CheckBoxElement) ComponentFactory.createCheckBox();
		box.newWrapper().setValue("1");
		String textHtml = htmlWith(text);
		String boxHtml = htmlWith(box);
		assertTrue(textHtml.matches("(?s).*<input type='text' id='text0' [^>]*value='男'.*"), textHtml);
		assertTrue(boxHtml.matches("(?s).*<input type='checkbox' id='checkbox0' [^>]*value='1'.*"), boxHtml);
	}
}
