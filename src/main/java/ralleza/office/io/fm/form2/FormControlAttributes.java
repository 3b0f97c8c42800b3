package ralleza.office.io.fm.form2;

import ralleza.office.io.border.PageLayoutConstants;

/**
 * 表单控件属性接口
 */
public interface FormControlAttributes extends PageLayoutConstants {
	/** 标识 **/
	public static final String ATTR_KEY_1 = "表单:标识";
	/** 名称 **/
	public static final String ATTR_KEY_2 = "表单:名称";
	/**类型  */
	public static final String ATTR_KEY_3 = "表单:类型";
}
