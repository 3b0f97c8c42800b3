/*
 * Date-field form control that keeps two string attributes, the return date type and the default
 * value, in the attribute set inherited from TextFormat under fixed integer keys. Getters fall
 * back to empty-string defaults when a key is absent, and setters reset the key instead of storing
 * null. addBehaviorRows shows both values by label and applyBehaviorRow maps an edited label back
 * to its setter, so the label constants tie the two together.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * 日期控件。
 **/
public class DateFieldControl extends TextFormat
{
    /**
     * @param de 元素节点。
     */
    public DateFieldControl(DomNode de)
    {
        super(de);
    }

    /**
     * 返回 ReturnDateValue：返回日期类型
     */
    public String getFillMode()
    {
        // Reads the attribute under RETURN_DATE_TYPE_ID; whatever is stored there is cast to
        // String, so a value of another type would fail here.
        Object obj = getAttribute(Integer.valueOf(RETURN_DATE_TYPE_ID));
        if (obj == null)
        {
            return RETURN_DATE_TYPE_DEFAULT;
        }
        return (String) obj;
    }

    /**
     * 设置 ReturnDateValue
     * @param style
     */
    public void setReturnDateType(String style)
    {

        // A null style resets the key to "" instead of storing null, so getFillMode then returns
        // the default.
        if (style == null)
        {
            resetAttribute(Integer.valueOf(RETURN_DATE_TYPE_ID), "");
        } else
        {
            setAttribute(Integer.valueOf(RETURN_DATE_TYPE_ID), style);
        }
    }

    /**
     * 返回 DefaultValue
     */
    public String getDefaultValue()
    {
        Object obj = getAttribute(Integer.valueOf(DEFAULT_VALUE_ID));
        if (obj == null)
        {
            return DEFAULT_VALUE_DEFAULT;
        }
        return (String) obj;
    }

    /**
     * 设置 DefaultValue
     * @param style
     */
    public void setDefaultValue(String style)
    {

        if (style == null)
        {
            resetAttribute(Integer.valueOf(DEFAULT_VALUE_ID), "");
        } else
        {
            setAttribute(Integer.valueOf(DEFAULT_VALUE_ID), style);
        }
    }

    /**
     * 复制对象
     */
    @Override
	public AttributeSet duplicate()
    {
        // The new control is built from the parent node of this control's table.
        return new DateFieldControl(getTable().getParent());
    }

    /**
     * Accepts what the superclass accepts; otherwise each of the three date-control keys accepts
     * only its own constant, so DEFAULT_VALUE_ID with "" gives true and with "x" gives false, and
     * any other key gives false. The key is parsed from its toString text.
     */
    @Override
    public boolean isValid(Object attrNo, Object value)
    {
        if (super.isValid(attrNo, value))
        {
            return true;
        }

        switch (Integer.parseInt(attrNo.toString()))
        {
        case RETURN_DATE_TYPE_ID:
            return value.equals(RETURN_DATE_TYPE_DEFAULT);

        case DEFAULT_VALUE_ID:
            return value.equals(DEFAULT_VALUE_DEFAULT);

        case PIC_POSITION_ID:
            return value.equals(CALENDAR_IMAGE_PATH);

        default:
            break;
        }
        return false;
    }

    /**
     * Rows are appended after the superclass rows, default value first and return type second,
     * each showing the current value or its default.
     */
    @Override
    protected void addBehaviorRows(DefaultTableModel model)
    {

        super.addBehaviorRows(model);
        model.addRow(new Object[] {DEFAULT_VALUE_LABEL, getDefaultValue()});
        model.addRow(new Object[] {RETURN_DATE_TYPE_LABEL, getFillMode()});
    }

    /**
     * Matches on label text; labels not handled here go to the superclass, and the value is stored
     * in its toString form.
     */
    @Override
    protected void applyBehaviorRow(Object attribute, Object value)
    {
        if (DEFAULT_VALUE_LABEL.equals(attribute))
        {
            this.setDefaultValue(value.toString());
        } else if (RETURN_DATE_TYPE_LABEL.equals(attribute))
        {
            this.setReturnDateType(value.toString());
        } else
        {
            super.applyBehaviorRow(attribute, value);
        }

    }

    public static final int RETURN_DATE_TYPE_ID = 807403576;
    public static final String RETURN_DATE_TYPE_DEFAULT = "";
    public static final String RETURN_DATE_TYPE_LABEL = "返回日期类型";
    public static final String RETURN_DATE_TYPE_NAME = "ReturnDateValue：时间日期的日期控件返回的值类型";
    public static final int DEFAULT_VALUE_ID = 807403577;
    public static final String DEFAULT_VALUE_DEFAULT = "";
    public static final String DEFAULT_VALUE_LABEL = "默认数值";
    public static final String DEFAULT_VALUE_NAME = "DefaultValue：默认数值";
    public static final int PIC_POSITION_ID = 807403578;
    public static final String CALENDAR_IMAGE_PATH = "/ralleza_jhsks/images/calendar.gif";
    public static final String PIC_POSITION_LABEL = "图片位置";
    public static final String PIC_POSITION_NAME = "PicPostion：图片位置";

    /**
     * The picture-position label gets a hint here even though addBehaviorRows adds no row for it.
     */
    @Override
    public String getBehaviorHint(String label)
    {
        String name = null;
        if (DEFAULT_VALUE_LABEL.equals(label))
        {
            name = DEFAULT_VALUE_NAME;
        } else if (RETURN_DATE_TYPE_LABEL.equals(label))
        {
            name = RETURN_DATE_TYPE_NAME;
        } else if (PIC_POSITION_LABEL.equals(label))
        {
            name = PIC_POSITION_NAME;
        } else
        {
            name = super.getBehaviorHint(label);
        }
        return name;
    }

    @Override
    public Object clone()
    {
        return duplicate();
    }
}
