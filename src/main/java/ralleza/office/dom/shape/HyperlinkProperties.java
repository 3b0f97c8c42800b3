package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * Adds a link address and a frame target to the text format; both show in the style rows.
 */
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

  public HyperlinkProperties(DomNode paramDomNode)
  {
    super(paramDomNode);
  }

  public byte getTarget()
  {
    Object localObject = getValue(Integer.valueOf(807403580));
    if (localObject == null)
      return 0;
    return ((Byte)localObject).byteValue();
  }

  public void setTarget(byte paramByte)
  {
    // Target 0 is the default and goes through setValue; other values go through putValue.
    if (paramByte == 0)
      setValue(Integer.valueOf(807403580), (byte)0);
    else
      putValue(Integer.valueOf(807403580), Byte.valueOf(paramByte));
  }

  public String getAddress()
  {
    Object localObject = getValue(Integer.valueOf(807403581));
    if (localObject == null)
      return "";
    return (String)localObject;
  }

  public void setAddress(String paramString)
  {
    // Null becomes "" so getAddress never returns null.
    if (paramString == null)
      setValue(Integer.valueOf(807403581), "");
    else
      putValue(Integer.valueOf(807403581), paramString);
  }

  @Override
  public AttributeSet duplicate()
  {
    return new HyperlinkProperties(getTable().getParent());
  }

  @Override
  public boolean isValid(Object paramObject1, Object paramObject2)
  {
    if (super.isValid(paramObject1, paramObject2))
      return true;
    switch (Integer.parseInt(paramObject1.toString()))
    {
    case 807403581:
      return paramObject2.equals("");
    case 807403580:
      return paramObject2.equals((byte)0);
    }
    return false;
  }

  @Override
  protected void addStyleRows(DefaultTableModel paramDefaultTableModel)
  {
    super.addStyleRows(paramDefaultTableModel);
    paramDefaultTableModel.addRow(new Object[] { "链接地址", getAddress() });
    // The target is shown via formatFrameTarget, and parseFrameTargetCode must accept that text
    // back.
    paramDefaultTableModel.addRow(new Object[] { "目标", ValueCodec.formatFrameTarget(getTarget()) });
  }

  @Override
  protected void applyStyleRow(Object paramObject1, Object paramObject2)
  {
    if ("链接地址".equals(paramObject1))
      setAddress(paramObject2.toString());
    else if ("目标".equals(paramObject1))
      setTarget(ValueCodec.parseFrameTargetCode(paramObject2.toString()));
    else
      super.applyStyleRow(paramObject1, paramObject2);
  }

  /**
   * The hint text keeps the spelling of LINK_TARGET_NAME.
   */
  @Override
  public String getStyleHint(String paramString)
  {
    String localObject = null;
    if ("链接地址".equals(paramString))
      localObject = "LinkAddress：链接地址";
    else if ("目标".equals(paramString))
      localObject = "LinkTagert：目标";
    else
      localObject = super.getStyleHint(paramString);
    return localObject;
  }

@Override
public Object clone() {
 return duplicate();

}
}
