package ralleza.office.dom.field;

public interface PageSetupFactory {

	/**
	 * Type codes are multiples of this base, so page, header, footer and body stay apart, with
	 * sections and lines at finer steps.
	 */
	public static final long TYPE_PAGE = 100000000;
	public static final long TYPE_HEADER = TYPE_PAGE * 2;
	public static final long TYPE_FOOTER = TYPE_PAGE * 3;
	public static final long TYPE_BODY = TYPE_PAGE * 4;
	public static final long TYPE_SECTION = TYPE_PAGE/10;
	public static final long TYPE_LINE = TYPE_PAGE/100;

	public PageSection getPageItem(long alignment);

	
	public Paragraph2 getPageStyle(long paperName);

	public void addPageStyle( Paragraph2 pagePro);
	
	public void addSectionStyle( Table table);

	public String formatPageNumber(int pageNumber);
	public String getPageNumberText(int pageNumber);
}
