package ralleza.office.io.fm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComboItem;
import ralleza.office.dom.shape.ComponentFactory;
import ralleza.office.dom.shape.DataSource;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ListProperties;
import ralleza.office.dom.shape.RBlockProperties;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RadioProperties;
import ralleza.office.dom.shape.RepeatBlock;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.TextAreaCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TableSchema;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;

/**
 * Form UOF 1 (single XML) and UOF 2 (zip package): a form built through the dom API is written
 * and read back, with the properties set on its list, repeat block, radio, text area and text
 * field.
 */
class FormUofRoundTripTest {

	/**
	 * A sheet holding a table of one row and two cells, and a label and a text field placed on
	 * the sheet itself (UOF form cells carry only their spans; controls sit on the sheet). The
	 * round trip keeps the sheet, the table structure, the controls' ids and order and their
	 * events.
	 */
	static FormDocument buildForm() {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		sheet.setDisplayName("Sheet1");
		doc.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		table.addChild(row, null);
		TableCell merged = new TableCell();
		merged.getCellProperties().setColSpan(2);
		row.addCell(merged);
		row.addCell(new TableCell());
		TextBox label = (TextBox) ComponentFactory.createLabel();
		label.setId("name_label");
		label.newFormatter().setOnClick("check()");
		sheet.addElement(label);
		LabelCell text = (LabelCell) ComponentFactory.createText();
		text.setId("name_text");
		sheet.addElement(text);
		return doc;
	}

	static void assertSameForm(FormDocument read) {
		assertEquals(1, read.getChildCount());
		DocumentControl sheet = (DocumentControl) read.getChild(0);
		assertEquals("sheet1", sheet.getId());
		assertEquals("Sheet1", sheet.getDisplayName());
		assertEquals(3, sheet.getChildCount());
		Table table = (Table) sheet.getChild(0);
		assertEquals("table0", table.getId());
		assertEquals(1, table.getRowCount());
		assertEquals(2, table.getRow(0).getNumberOfCells());
		assertEquals(2, table.getRow(0).getCell(0).getCellProperties().getColSpan());
		TextBox label = (TextBox) sheet.getChild(1);
		assertEquals("name_label", label.getId());
		assertEquals("check()", label.newFormatter().getOnClick());
		LabelCell text = (LabelCell) sheet.getChild(2);
		assertEquals("name_text", text.getId());
	}

	@Test
	void uof1WriteThenRead() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(buildForm()).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		assertSameForm(read);
	}

	@Test
	void uof2WriteThenRead(@TempDir File dir) throws Exception {
		File file = new File(dir, "form.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(buildForm()).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		assertSameForm(read);
	}

	/** A list, a repeat block, a radio group, a text area and a text field, each with properties set. */
	static FormDocument propertiesForm() {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		ListBox list = (ListBox) ComponentFactory.createList();
		ListProperties listProperties = list.getListProperties();
		listProperties.setItemCode(ValueCodec.parseAlignCode("right"));
		listProperties.setRequired(true);
		listProperties.setMultiSelect(true);
		sheet.addElement(list);
		RepeatBlock block = new RepeatBlock();
		block.setId("block0");
		RBlockProperties blockProperties = block.getBlockProperties();
		blockProperties.setPositionMode(ValueCodec.parseTargetTypeCode("relative"));
		blockProperties.setLeftMargin(2.5f);
		blockProperties.setTopMargin(1.5f);
		blockProperties.setRightMargin(3f);
		blockProperties.setHorizontalAlign(ValueCodec.parseDisplayMode("center"));
		blockProperties.setAddItemLabel("添加");
		sheet.addElement(block);
		RadioGroup radio = (RadioGroup) ComponentFactory.createRadio();
		radio.getRadioProperties().setGroupName("sex");
		radio.getRadioProperties().setSelected(true);
		sheet.addElement(radio);
		SymbolCell area = (SymbolCell) ComponentFactory.createTextArea();
		area.getAttributes4().setMultiLine(true);
		area.getAttributes4().setRowCount(4);
		area.getAttributes4().setAutoNewLine(true);
		sheet.addElement(area);
		LabelCell text = (LabelCell) ComponentFactory.createText();
		text.getTextFieldProperties().setFillMode(true);
		sheet.addElement(text);
		return doc;
	}

	static void assertSameProperties(FormDocument read) {
		DocumentControl sheet = (DocumentControl) read.getChild(0);
		assertEquals(5, sheet.getChildCount());
		ListProperties list = ((ListBox) sheet.getChild(0)).getListProperties();
		assertEquals("right", ValueCodec.formatAlignValue(list.getItemSymbol()));
		assertTrue(list.isRequired());
		assertTrue(list.isMultiSelect());
		RBlockProperties block = ((RepeatBlock) sheet.getChild(1)).getBlockProperties();
		assertEquals("relative", ValueCodec.formatTargetTypeName(block.getPositionMode()));
		assertEquals(2.5, block.getLeftMargin());
		assertEquals(1.5, block.getTopMargin());
		assertEquals(3.0, block.getRightMargin());
		assertEquals("center", ValueCodec.formatDisplayMode(block.getHorizontalAlign()));
		assertEquals("添加", block.getAddItemLabel());
		assertFalse(block.hasProperty(1342201861));
		RadioProperties radio = ((RadioGroup) sheet.getChild(2)).getRadioProperties();
		assertEquals("sex", radio.getGroupName());
		assertTrue(radio.isSelected());
		TextAreaCell area = ((SymbolCell) sheet.getChild(3)).getAttributes4();
		assertTrue(area.isMultiLine());
		assertEquals(4, area.getRowCount());
		assertTrue(area.getFillMode());
		assertTrue(((LabelCell) sheet.getChild(4)).getTextFieldProperties().getFillMode());
	}

	@Test
	void uof1KeepsControlProperties() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(propertiesForm()).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		assertSameProperties(read);
	}

	@Test
	void uof2KeepsControlProperties(@TempDir File dir) throws Exception {
		File file = new File(dir, "properties.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(propertiesForm()).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		assertSameProperties(read);
	}

	/**
	 * A UOF 2 form whose table cells hold a check box and a combo box reads back with each
	 * control in its cell (the reader adds a cell's control as the sheet and panel readers add
	 * theirs).
	 */
	@Test
	void uof2KeepsTheControlsOfATableCell(@TempDir File dir) throws Exception {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		Table table = (Table) ComponentFactory.createTable();
		sheet.addElement(table);
		TableRow row = new TableRow();
		table.addChild(row, null);
		TableCell left = new TableCell();
		row.addCell(left);
		TableCell right = new TableCell();
		row.addCell(right);
		left.addElement(ComponentFactory.createCheckBox());
		ComboBox combo = (ComboBox) ComponentFactory.createComboBox();
		combo.addOption(new ComboItem("北京", "bj"));
		right.addElement(combo);
		File file = new File(dir, "cells.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(doc).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		TableRow readRow = ((Table) ((DocumentControl) read.getChild(0)).getChild(0)).getRow(0);
		assertEquals(2, readRow.getNumberOfCells());
		CheckBoxElement box = (CheckBoxElement) readRow.getCell(0).getChild(0);
		assertEquals("checkbox0", box.getId());
		assertTrue(box.getStyle().getFillMode());
		ComboBox readCombo = (ComboBox) readRow.getCell(1).getChild(0);
		assertEquals("bj", ((ComboItem) readCombo.getOptions().get(0)).getValue());
	}

	/** A UOF 2 form whose repeat block holds a text field and a check box reads back with both in it. */
	@Test
	void uof2KeepsTheControlsOfARepeatBlock(@TempDir File dir) throws Exception {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		RepeatBlock block = (RepeatBlock) ComponentFactory.createRBlock();
		sheet.addElement(block);
		block.addElement(ComponentFactory.createText());
		block.addElement(ComponentFactory.createCheckBox());
		File file = new File(dir, "block.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(doc).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		RepeatBlock readBlock = (RepeatBlock) ((DocumentControl) read.getChild(0)).getChild(0);
		assertEquals(2, readBlock.getChildCount());
		assertEquals("text0", ((LabelCell) readBlock.getChild(0)).getId());
		assertTrue(((CheckBoxElement) readBlock.getChild(1)).getStyle().getFillMode());
	}

	/** A form with a line 2.5 wide. */
	static FormDocument lineForm() {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		LineShape line = (LineShape) ComponentFactory.createLine();
		line.getAlignProperties().setLineWidth(2.5f);
		sheet.addElement(line);
		sheet.addElement(ComponentFactory.createText());
		return doc;
	}

	@Test
	void uof1KeepsALineWidthOfTwoAndAHalf() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(lineForm()).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		DocumentControl sheet = (DocumentControl) read.getChild(0);
		assertEquals(2, sheet.getChildCount());
		assertEquals(2.5f, ((LineShape) sheet.getChild(0)).getAlignProperties().getFillMode());
	}

	@Test
	void uof2KeepsALineWidthOfTwoAndAHalf(@TempDir File dir) throws Exception {
		File file = new File(dir, "line.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(lineForm()).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		DocumentControl sheet = (DocumentControl) read.getChild(0);
		assertEquals(2, sheet.getChildCount());
		assertEquals(2.5f, ((LineShape) sheet.getChild(0)).getAlignProperties().getFillMode());
	}

	/** A UOF 1 form whose data set is linked to an XML-file source (no database) reads back, linked. */
	@Test
	void uof1KeepsTheSourceOfADataSet() throws Exception {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		sheet.addElement(ComponentFactory.createText());
		DataSource source = new DataSource();
		source.setName("orders_xml");
		source.setType(DataSource.TYPE_XMLFILE);
		source.setUrl("orders.xml");
		doc.appendBookmark(source);
		TableSchema dataSet = new TableSchema();
		dataSet.setName("orders");
		dataSet.setTypeName("ds0");
		dataSet.setDefaultValue("");
		dataSet.setSource(source);
		doc.addTemplate(dataSet);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(doc).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		assertEquals(1, read.getChildCount());
		TableSchema readSet = (TableSchema) read.getFooterCount().get(0);
		assertSame(read.getConnections().get(0), readSet.getSource());
	}

	/** A form's page style is kept through UOF 1 and UOF 2. */
	@Test
	void uof1AndUof2KeepThePageStyle(@TempDir File dir) throws Exception {
		FormDocument doc = buildForm();
		doc.getPageSetup().setStyle("background:yellow");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(doc).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		File file = new File(dir, "style.uof");
		try (OutputStream fileOut = new FileOutputStream(file)) {
			new FormUOF2Writer(doc).write(fileOut);
		}
		FormDocument read2 = new FormDocument();
		new FormUOF2Reader(file, read2).read();
		assertEquals("background:yellow background:yellow",
				read.getPageSetup().getStyleName() + " " + read2.getPageSetup().getStyleName());
	}

	/** A rectangle and an ellipse keep their kinds through UOF 1 and UOF 2. */
	@Test
	void uof1AndUof2KeepTheKindOfAGraphic(@TempDir File dir) throws Exception {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		for (GraphShape graphic : new GraphShape[] { (GraphShape) ComponentFactory.createRectangle(),
				(GraphShape) ComponentFactory.createEllipse() }) {
			sheet.addElement(graphic);
			// the page registers the graphic's shape as ControlBase.insertChild does
			doc.registerGraphic(graphic.getGraphObject());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(doc).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		File file = new File(dir, "graphics.uof");
		try (OutputStream fileOut = new FileOutputStream(file)) {
			new FormUOF2Writer(doc).write(fileOut);
		}
		FormDocument read2 = new FormDocument();
		new FormUOF2Reader(file, read2).read();
		StringBuilder kinds = new StringBuilder();
		for (FormDocument form : new FormDocument[] { read, read2 }) {
			DocumentControl readSheet = (DocumentControl) form.getChild(0);
			for (int i = 0; i < readSheet.getChildCount(); i++)
				kinds.append(((GraphShape) readSheet.getChild(i)).getGraphType()).append(' ');
		}
		assertEquals("12 13 12 13 ", kinds.toString());
	}

	/**
	 * A data set without a source and a rectangle whose shape the page does not hold, so that it
	 * reads back without one, are written again after reading, through UOF 1 and UOF 2.
	 */
	@Test
	void uof1AndUof2RewriteADataSetWithoutSourceAndAGraphicWithoutShape(@TempDir File dir) throws Exception {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		sheet.addElement(ComponentFactory.createRectangle());
		TableSchema dataSet = new TableSchema();
		dataSet.setName("orders");
		dataSet.setTypeName("ds0");
		dataSet.setDefaultValue("");
		doc.addTemplate(dataSet);
		FormDocument uof1 = doc;
		FormDocument uof2 = doc;
		for (int pass = 0; pass < 2; pass++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new FormUOFWriter(uof1).write(out);
			uof1 = new FormDocument();
			new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), uof1).read();
			File file = new File(dir, pass + ".uof");
			try (OutputStream fileOut = new FileOutputStream(file)) {
				new FormUOF2Writer(uof2).write(fileOut);
			}
			uof2 = new FormDocument();
			new FormUOF2Reader(file, uof2).read();
		}
		for (FormDocument read : new FormDocument[] { uof1, uof2 }) {
			assertEquals(12, ((GraphShape) ((DocumentControl) read.getChild(0)).getChild(0)).getGraphType());
			assertEquals("orders", ((TableSchema) read.getFooterCount().get(0)).getName());
		}
	}

	/** A form's external script and external style are kept through UOF 2. */
	@Test
	void uof2KeepsTheExternalScriptAndStyle(@TempDir File dir) throws Exception {
		FormDocument doc = buildForm();
		doc.addName("main.js");
		doc.addComment("main.css");
		File file = new File(dir, "external.uof");
		try (OutputStream out = new FileOutputStream(file)) {
			new FormUOF2Writer(doc).write(out);
		}
		FormDocument read = new FormDocument();
		new FormUOF2Reader(file, read).read();
		assertEquals("[main.js] [main.css]", read.getNames() + " " + read.getReferenceIds());
	}

	/** A frame set to relative alignment keeps it through UOF 1 and UOF 2. */
	@Test
	void uof1AndUof2KeepTheAlignOfAFrame(@TempDir File dir) throws Exception {
		FormDocument doc = new FormDocument();
		DocumentControl sheet = new DocumentControl();
		sheet.setId("sheet1");
		doc.addChild(sheet, null);
		ItemControl frame = (ItemControl) ComponentFactory.createFrame();
		frame.newItemModel().setAlign(ValueCodec.parseLayoutCode("relative"));
		sheet.addElement(frame);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FormUOFWriter(doc).write(out);
		FormDocument read = new FormDocument();
		new FormUOFReader(new ByteArrayInputStream(out.toByteArray()), read).read();
		File file = new File(dir, "frame.uof");
		try (OutputStream fileOut = new FileOutputStream(file)) {
			new FormUOF2Writer(doc).write(fileOut);
		}
		FormDocument read2 = new FormDocument();
		new FormUOF2Reader(file, read2).read();
		StringBuilder aligns = new StringBuilder();
		for (FormDocument form : new FormDocument[] { read, read2 }) {
			ItemControl readFrame = (ItemControl) ((DocumentControl) form.getChild(0)).getChild(0);
			aligns.append(ValueCodec.formatTargetTypeName(readFrame.newItemModel().getFillMode())).append(' ');
		}
		assertEquals("relative relative ", aligns.toString());
	}
}
