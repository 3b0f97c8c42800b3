/*
 * Supplies default objects for the template's three factory hooks: a section whose page setup
 * describes an A4 portrait sheet with fixed margins and a visible grid, a title paragraph that
 * snaps to the grid with automatic right indent at font size 12, and a table whose cell properties
 * fix a width of 443.20 with zero margins, indent and spacing.
 */
package ralleza.office.dom.field;

public abstract class PageDefaults  extends DocumentTemplate{

	/**
	 * 创建默认的节及页面设置
	 */
	@Override
	protected Section createSection() {
		// Default A4 section. Portrait, so width is less than height.
		Section sec = new Section();
		PageSetup pageSetup = sec.getSectionProps();
		pageSetup.setPageType((byte) 1);
		pageSetup.setPaperSize("A4");
		pageSetup.setLandscape(false);
		pageSetup.setPaperWidth((float) 595.35);
		pageSetup.setPaperHeight((float) 841.9500);
		// Left and right margins together take 136.10 of the 595.35 paper width, leaving 459.25
		// across.
		pageSetup.setBottomMargin((float) 60.25);
		pageSetup.setTopMargin((float) 60.40);
		pageSetup.setLeftMargin((float) 68.00);
		pageSetup.setRightMargin((float) 68.10);
		pageSetup.setShowGrid(true);
		return sec;
	}

	/**
	 * 创建默认的段落样式
	 */
	@Override
	protected Paragraph2 createTitleParagraph() {
		Paragraph2 par = new Paragraph2();
		ParagraphProperties2 pp = par.getProperties();
		pp.setSnapToGrid(true);
		pp.setAutoAdjustRightIndent(true);
		par.getFontProps().setFontSize((float) 12.0);
		return par;
	}

	/**
	 * 创建默认的表格单元属性
	 */
	@Override
	protected Table createTableStyle() {
		Table table = new Table();
		CellProperties cp = table.getColumnWidthInfo();
		cp.setWidthUnit((byte) 2);
		cp.setWidth((float) 443.20);
		cp.setMarginTop((float) 0.00);
		cp.setMarginRight((float) 0.00);
		cp.setMarginBottom((float) 0.00);
		cp.setMarginLeft((float) 0.00);
		cp.setIndent((float) 0.00);
		cp.setCellSpacing((float) 0.00);
		return table;
	}

	/**
	 * Matches the default cell width set in createTableStyle.
	 */
	protected final float defaultHeight = (float) 443.20;

}
