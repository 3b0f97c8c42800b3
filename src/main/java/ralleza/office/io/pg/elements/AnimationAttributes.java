/*
 * Holds three attribute-name constants for animation elements, adding to the UOF name constants it
 * inherits.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.io.uof.UofNameConstants;

public interface AnimationAttributes extends UofNameConstants {

	public static final String ATTR_ID = "演:标识符";
	public static final String ATTR_NAME = "演:名称";
	public static final String ATTR_TYPE = "演:类型";

}
