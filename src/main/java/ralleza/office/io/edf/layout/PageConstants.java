/*
 * Attribute names for the layout document, added to those inherited from PageLayoutConstants.
 * Interface fields are implicitly public static final, so implementing classes use them
 * unqualified.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.io.border.PageLayoutConstants;

public interface PageConstants extends PageLayoutConstants {
	
	/**
	 * The identifier attribute is in the uof namespace, unlike the 版-prefixed names below.
	 */
	String UOF_IDENTIFIER = "uof:标识符";
	
	/***************************************************************/
	/****                  版式文档元素常量                      ****/
	/***************************************************************/
	
	//“版:名称”属性
	String PAGE_NAME = "版:名称";

	//“版:值”属性
	String PAGE_VALUE = "版:值";

	//“版:左”属性
	String PAGE_LEFT = "版:左";	

	//“版:上”属性
	String PAGE_TOP   = "版:上";

	//“版:右”属性
	String PAGE_RIGHT  = "版:右"; 

	//“版:下”属性
	String PAGE_BOTTOM = "版:下"; 	

	//“版:旋转”属性
	String PAGE_ROTATE = "版:旋转";	

	String PAGE_TOP_CROP = "版:顶部裁减";

	//“版:底部裁剪”属性
	String PAGE_BOTTOM_CROP = "版:底部裁剪";	

	//“版:左侧裁剪”属性
	String PAGE_LEFT_CROP = "版:左侧裁剪";

	//“版:右侧裁剪”属性
	String PAGE_RIGHT_CROP = "版:右侧裁剪";
}
