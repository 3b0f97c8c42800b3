package ralleza.office.search;

/**
 * Define interfaces for getting text
 */
public interface TextSource {
	/**
	 * get page count
	 */
	public int getPageCount();
	/**
	 * get text content of the page
	 * 
	 * @param options  search options
	 * @param pageIndex start with 0
	 */
	public String getPage(SearchOptions options,int pageIndex);

}
