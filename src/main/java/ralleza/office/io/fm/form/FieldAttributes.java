/*
 * Attribute names for a form control's identifier, name and type, added to the inherited UOF
 * constants.
 */
package ralleza.office.io.fm.form;

import ralleza.office.io.uof.UofNameConstants;

public interface FieldAttributes
    extends UofNameConstants
{
    public static final String ID_ATTR = "表单:标识";

    public static final String NAME_ATTR7 = "表单:名称";

    public static final String TYPE_ATTR5 = "表单:类型";
}
