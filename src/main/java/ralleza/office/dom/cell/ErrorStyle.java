/*
 * A closed set of three alert styles; the constructor is private, so only these constants exist
 * and styles can be compared by identity.
 */
package ralleza.office.dom.cell;

/** 错误提示的样式
 */
public final class ErrorStyle {

	public final static ErrorStyle WARNING = new ErrorStyle("warning");
	public final static ErrorStyle STOP = new ErrorStyle("stop");

	public final static ErrorStyle INFORMATION = new ErrorStyle("information");

	private final static ErrorStyle[] ALL = new ErrorStyle[] { STOP, WARNING, INFORMATION };

	private String name;

	private ErrorStyle(String s) {
		this.name = s;
	}

	/** 按名字（不分大小写）返回样式。
	 * @param str "<code>warning</code>"、"<code>stop</code>" 或 "<code>information</code>"
	 * @return 对应的样式，无匹配时返回 {@link #STOP}
	 */
	public  static ErrorStyle fromName(String str) {
		// Matching ignores case, so "Warning" returns WARNING; null or an unknown name matches
		// nothing and falls through to STOP.
		for ( int i = 0; i < ALL.length; i++ ) {
			if ( ALL[i].name.equalsIgnoreCase(str))
				return ALL[i];
		}
		return STOP;
	}

	/** 返回样式的名字
	 */
	public String getName() {
		return this.name;
	}

	 
}
