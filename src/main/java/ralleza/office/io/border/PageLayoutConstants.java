/*
 * Attribute names for page edges, paper type, length and width. The four edge names are the same
 * strings AnchorSerializer uses for margins.
 */
package ralleza.office.io.border;

public interface PageLayoutConstants {
	/** 左 */
	public static final String LEFT_ATTR = "左_C608";

	/** 右 */
	public static final String RIGHT_ATTR = "右_C60A";

	/** 上 */
	public static final String TOP_ATTR = "上_C609";

	/** 下 */
	public static final String BOTTOM_ATTR = "下_C60B";

	/** 纸型 */
	public static final String PAPER_SIZE_ATTR = "纸型_C60C";

	/** 长 */
	public static final String LENGTH_ATTR = "长_C604";

	/** 宽 */
	public static final String WIDTH_ATTR = "宽_C605";
}
