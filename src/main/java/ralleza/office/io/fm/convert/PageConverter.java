/*
 * Rebuilds one page control as a document section. It copies the scaled page size, margins and a
 * solid background into the section's page setup, and then rebuilds the control's first child
 * table cell by cell. Each cell's first control is passed to a converter chosen by its type, which
 * writes into the new cell's first paragraph. A cell whose control has type 18 ends the current
 * table: that table is flushed to the page, the cell's paragraphs follow it directly, and later
 * cells go into a fresh table. The document must be set before convert, because the converters
 * receive it.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.text.UndoGroup;

public class PageConverter {
	private DocumentControl element;

	private Section page;

	private TextDocument document;

	/**
	 * Reset to true for every cell; only type 18 clears it, and the per-cell and per-row decisions
	 * below read it.
	 */
	private boolean keepGroup = true;

	public PageConverter(Section page, DocumentControl element) {
		this.element = element;
		this.page = page;
	}

	public void convert() {
		PageSetup pageSetup = page.getSectionProps();
		// Same factor as ControlConverter.scale; every page size, margin, row height and cell
		// width is multiplied by it.
		float scale = Units.getFactor(3, 3);
		pageSetup.setPaperWidth(element.getWidth() * scale);
		pageSetup.setPageType((byte) 1);
		pageSetup.setPaperHeight(element.getHeight() * scale);
		pageSetup.setDocGridType(0);
		// The element's first child is cast to Table; the table rebuilding below runs only when
		// this is non-null.
		Table table = (Table) element.getChild(0);
		pageSetup.setBottomMargin(element.getPadding().getMarginBottom() * scale);
		pageSetup.setLeftMargin(element.getPadding().getMarginLeft() * scale);
		pageSetup.setRightMargin(element.getPadding().getMarginRight() * scale);
		pageSetup.setTopMargin(element.getPadding().getMarginTop() * scale);

		// A background that is neither null nor equal to an empty string must be a SolidFill, or
		// the cast fails; its cached color is wrapped in a new fill for the page setup.
		if (element.newWrapper().getBackground() != null
				&& !"".equals(element.newWrapper().getBackground())) {
			SolidFill fill = (SolidFill) element.newWrapper().getBackground();
			SpreadsheetColor color = fill.getImageCache();
			pageSetup.setNoteConfig(new SolidFill(color));
		}

		if (table != null) {
			ralleza.office.dom.field.Table newTable = new ralleza.office.dom.field.Table();
			newTable.removeNodeAt(0);
			CellProperties cellProps = newTable.getColumnWidthInfo();

			cellProps.setAutoAdjust(false);
			cellProps.setWidthUnit((byte) 1);
			// These widths are only a start, since flushGroup recomputes them from the table's
			// content before it appends the table.
			cellProps.setColumnWidths(table.getColumnWidths());

			for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
				ralleza.office.dom.field.TableRow newRow = new ralleza.office.dom.field.TableRow();
				TableRow sourceRow = table.getRow(rowIndex);
				// Row height is scaled, for example 20 becomes 20 * scale.
				newRow.getRowProperties().setHeight(sourceRow.getHeight() * scale);
				for (int cellIndex = 0; cellIndex < sourceRow.getNumberOfCells(); cellIndex++) {
					ralleza.office.dom.field.TableCell newCell = new ralleza.office.dom.field.TableCell();
					TableCell sourceCell = sourceRow.getCell(cellIndex);
					newCell.getFormat().setWordWrap(true);
					newCell.getFormat().setWidthValue(sourceCell.getWidth() * scale);
					newCell.getFormat().setAutoFit(true);
					// The unscaled right and top margins are overwritten by the scaled ones below;
					// only the last value of each is kept.
					newCell.getFormat().setMarginRight(sourceCell.getCellProperties().getMarginRight());
					newCell.getFormat().setMarginTop(sourceCell.getCellProperties().getMarginTop());
					newCell.getFormat().setMarginTop(sourceCell.getCellProperties().getMarginTop() * scale);
					newCell.getFormat().setMarginLeft(sourceCell.getCellProperties().getMarginLeft() * scale);
					newCell.getFormat().setMarginRight(sourceCell.getCellProperties().getMarginRight() * scale);
					newCell.getFormat().setMarginBottom(sourceCell.getCellProperties().getMarginBottom() * scale);
					newCell.getFormat().setAbsoluteWidth(true);
					newCell.getFormat().setVerticalAlignment(sourceCell.getCellProperties().getVerticalAlign());

					// Only the source cell's first child is converted; a null first child leaves
					// the new cell without converted content.
					ControlBase control = (ControlBase)sourceCell.getChild(0);

					keepGroup = true;
					if (control != null) {
						// The converter writes into the new cell's first paragraph.
						Paragraph2 paragraph = (Paragraph2)newCell.getChild(0);
						paragraph.removeNodeAt(0);
						ControlConverter converter = null;
						// Each type code is mapped to its converter class, and the control is cast
						// to the type that converter takes.
						switch (control.getType()) {
							case 1:
								converter = new LabelConverter(paragraph, (TextBox) control);
								break;
							case 2:
								converter = new TextFieldConverter(paragraph, (LabelCell) control);
								break;
							case 3:
								converter = new ProgressBarConverter(paragraph, (SymbolCell) control);
								break;
							case 4:
								converter = new CheckBoxConverter(paragraph, (CheckBoxElement) control);
								break;
							case 5:
								converter = new GroupBoxConverter(paragraph, (RadioGroup) control);
								break;
							case 6:
								converter = new SpinButtonConverter(paragraph, (ListBox) control);
								break;
							case 7:
								converter = new RadioButtonConverter(paragraph, (ComboBox) control);
								break;
							case 8:
								converter = new TextBoxConverter(paragraph, (CalendarCell) control);
								break;
							case 9:
								converter = new DropListConverter(paragraph, (StyledTextCell) control);
								break;
							case 10:
								converter = new RectangleConverter(paragraph, (ImageShape) control);
								break;
							case 11:
								converter = new LineConverter(paragraph, (LineShape) control);
								break;
							case 15:
								converter = new ComboBoxConverter(paragraph, (ButtonElement) control);
								break;
							case 16:
								converter = new ImageConverter(paragraph, (FileBrowseControl) control);
								break;
							case 17:
								converter = new ScrollBarConverter(paragraph, (HyperlinkTextBox) control);
								break;
							case 18:
								// Clears the flag so that this cell's paragraphs go straight into
								// the page instead of into the table.
								keepGroup = false;
								converter = new WordWriter(paragraph, (LabelNode) control);
								break;
							case 20:
								converter = new PanelWriter(paragraph, (ComponentElement) control);
								break;
							case 28:
								converter = new ShapeConverter(paragraph, (GraphShape)control);
								break;
							// Types with no case, such as 12 to 14, leave converter null, and the
							// cell then stays empty.
							default:
								break;
						}
						if (converter != null) {
							// The document is handed on before convert, because the line,
							// rectangle and shape converters add shapes or images to it.
							converter.setDocument(getDocument());
							converter.convert();
						}
					}

					if (keepGroup) {
						newRow.addChild(newCell);
					} else {
						// the cell content goes straight into the page: close the current table and continue in a new one
						ralleza.office.dom.field.Table nextGroup
								= new ralleza.office.dom.field.Table();
						nextGroup.removeNodeAt(0);
						// The next table copies the column width info before the current table is
						// flushed and its widths are recomputed.
						nextGroup.getColumnWidthInfo().copyFrom(newTable.getColumnWidthInfo());
						newTable.fixColumnSpans((UndoGroup)null);
						flushGroup(newTable);
						for (int index = 0; index < newCell.getChildCount();
								index++) {
							// Appends the cell's paragraphs in order, so they sit between the
							// flushed table and the next one.
							page.appendParagraph((Paragraph2)newCell.getChild(index));
						}
						// Example: a row whose cells have types 1, 18 and 1. Cell one goes into
						// the row. At cell two the earlier rows are flushed and the paragraphs of
						// cell two are appended. Cell three joins the same row, and that row,
						// holding cells one and three, lands in the fresh table.
						newTable = nextGroup;
					}
				}

				// If the last cell in the row cleared keepGroup, the row is still kept when it
				// already holds other cells.
				if (keepGroup || newRow.getChildCount() > 0) {
					newTable.addChild(newRow);
				}
			}

			// Column spans are fixed only when the table has rows.
			if (newTable.getChildCount() > 0) {
				newTable.fixColumnSpans((UndoGroup)null);
			}
			// Always called; flushGroup skips appending a table without rows.
			flushGroup(newTable);
			// The section ends with an empty paragraph after the last table.
			page.appendParagraph(new Paragraph2());
		}
	}

	/**
	 * Recomputes column widths from the table's content and appends the table to the page only
	 * when it has rows, so an empty group adds nothing.
	 */
	private void flushGroup(ralleza.office.dom.field.Table table) {
		float widths[] = table.computeColumnWidths();
		table.getColumnWidthInfo().setColumnWidths(widths);
		if (table.getChildCount() > 0) {
			page.appendBlock(table);
		}
	}

	public TextDocument getDocument() {
		return document;
	}

	/**
	 * Must be called before convert, since converters created for cells get this document.
	 */
	public void setDocument(TextDocument document) {
		this.document = document;
	}
}
