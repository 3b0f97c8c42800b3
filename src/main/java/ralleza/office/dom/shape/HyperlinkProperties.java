/*
 * Adds two hyperlink attributes to TextFormat, an address string and a target byte, each stored
 * under a fixed integer key. The getters fall back to the default when nothing is stored, and
 * isValid also accepts a value equal to that field's default. The style-row methods show both
 * attributes as labelled rows in a property table, read them back by label and supply their hint
 * text, passing any other label to TextFormat.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class HyperlinkProperties extends TextFormat
{
  public static final int LINK_TARGET_ID = 807403580;
  public static final byte LINK_TARGET_DEFAULT = 0;
  public static final String LINK_TARGET_LABEL = "目标";
  public static final String LINK_TARGET_NAME = "LinkTagert：目标";
  public static final int LINK_ADDRESS_ID = 807403581;
  public static final String LINK_ADDRESS_DEFAULT = "";
  public static final String LINK_ADDRESS_LABEL = "链接地址";
  public static final String LINK_ADDRESS_DESCRIPTION = "LinkAddress：链接地址";

  public HyperlinkProperties(DomNode node)
  {
    super(node);
  }

  /**
   * An absent key reads as the default 0, and a stored value must be a Byte or the cast fails.
   */
  public byte getTarget()
  {
    Object value = getValue(Integer.valueOf(LINK_TARGET_ID));
    if (value == null)
      return 0;
    return ((Byte)value).byteValue();
  }

  /**
   * The default 0 is written through setValue, and any other target through putValue.
   */
  public void setTarget(byte target)
  {
    if (target == 0)
      setValue(Integer.valueOf(LINK_TARGET_ID), (byte)0);
    else
      putValue(Integer.valueOf(LINK_TARGET_ID), Byte.valueOf(target));
  }

  public String getAddress()
  {
    Object value = getValue(Integer.valueOf(LINK_ADDRESS_ID));
    if (value == null)
      return "";
    return (String)value;
  }

  public void setAddress(String address)
  {
    if (address == null)
      setValue(Integer.valueOf(LINK_ADDRESS_ID), "");
    else
      putValue(Integer.valueOf(LINK_ADDRESS_ID), address);
  }

  @Override
  public AttributeSet duplicate()
  {
    return new HyperlinkProperties(getTable().getParent());
  }

  @Override
  public boolean isValid(Object key, Object value)
  {
    if (super.isValid(key, value))
      return true;
    // Keys must print as integers, or parseInt throws NumberFormatException. Only a Byte 0 equals
    // (byte)0, so an Integer 0 stored as the target is not accepted here.
    switch (Integer.parseInt(key.toString()))
    {
    case LINK_ADDRESS_ID:
      return value.equals("");
    case LINK_TARGET_ID:
      return value.equals((byte)0);
    }
    return false;
  }

  @Override
  protected void addStyleRows(DefaultTableModel model)
  {
    super.addStyleRows(model);
    model.addRow(new Object[] { "链接地址", getAddress() });
    // The target is shown as text through formatFrameTarget, and applyStyleRow turns that text
    // back into a byte with parseFrameTargetCode.
    model.addRow(new Object[] { "目标", ValueCodec.formatFrameTarget(getTarget()) });
  }

  @Override
  protected void applyStyleRow(Object key, Object value)
  {
    if ("链接地址".equals(key))
      setAddress(value.toString());
    else if ("目标".equals(key))
      setTarget(ValueCodec.parseFrameTargetCode(value.toString()));
    else
      super.applyStyleRow(key, value);
  }

  @Override
  public String getStyleHint(String key)
  {
    String hint = null;
    if ("链接地址".equals(key))
      hint = "LinkAddress：链接地址";
    else if ("目标".equals(key))
      hint = "LinkTagert：目标";
    else
      hint = super.getStyleHint(key);
    return hint;
  }

@Override
public Object clone() {
 return duplicate();

}
}
