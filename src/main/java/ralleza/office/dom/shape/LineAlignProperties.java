/*
 * Adds a horizontal alignment byte, with a default of 3, to the line properties. It is exposed as
 * one behavior row with its own hint, and any other label is passed to LineProperties.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class LineAlignProperties extends LineProperties
{
  public static final int ALIGN_ID = 807403644;
  public static final byte ALIGN_DEFAULT = 3;
  public static final String ALIGN_LABEL = "水平对齐";
  public static final String ALIGN_DESCRIPTION = "ALign：直线的水平对齐方式";

  public LineAlignProperties(DomNode node)
  {
    super(node);
  }

  public byte getAlign()
  {
    Object value = getValue(Integer.valueOf(ALIGN_ID));
    // No stored value reads as the default 3, and a stored value must be a Byte.
    if (value == null)
      return 3;
    return ((Byte)value).byteValue();
  }

  public void setAlign(byte align)
  {
    // The default 3 is written through setValue, and any other value through putValue.
    if (align == 3)
      setValue(Integer.valueOf(ALIGN_ID), (byte)3);
    else
      putValue(Integer.valueOf(ALIGN_ID), Byte.valueOf(align));
  }

  @Override
  public AttributeSet duplicate()
  {
    return new LineAlignProperties(getTable().getParent());
  }

  @Override
  public boolean isValid(Object key, Object value)
  {
    if (super.isValid(key, value))
      return true;
    switch (Integer.parseInt(key.toString()))
    {
    case ALIGN_ID:
      // Only a Byte equal to 3 is accepted here, and any other key gives false unless the parent
      // already accepted the pair.
      return value.equals((byte)3);
    }
    return false;
  }

  @Override
  protected void addBehaviorRows(DefaultTableModel model)
  {
    super.addBehaviorRows(model);
    // The alignment is shown through formatDisplayName and read back through parseDisplayMode.
    model.addRow(new Object[] { "水平对齐", ValueCodec.formatDisplayName(getAlign()) });
  }

  @Override
  protected void applyBehaviorRow(Object key, Object value)
  {
    if ("水平对齐".equals(key))
      setAlign(ValueCodec.parseDisplayMode(value.toString()));
    else
      super.applyBehaviorRow(key, value);
  }

  @Override
  public String getBehaviorHint(String key)
  {
    String hint = null;
    if ("水平对齐".equals(key))
      hint = "ALign：直线的水平对齐方式";
    else
      hint = super.getBehaviorHint(key);
    return hint;
  }

@Override
public Object clone() {
 return duplicate();

}
}
