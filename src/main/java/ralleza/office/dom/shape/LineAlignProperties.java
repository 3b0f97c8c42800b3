package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * Adds a horizontal alignment attribute to the line properties, stored under ALIGN_ID with default
 * 3.
 */
public class LineAlignProperties extends LineProperties
{
  public static final int ALIGN_ID = 807403644;
  public static final byte ALIGN_DEFAULT = 3;
  public static final String ALIGN_LABEL = "水平对齐";
  public static final String ALIGN_DESCRIPTION = "ALign：直线的水平对齐方式";

  public LineAlignProperties(DomNode paramDomNode)
  {
    super(paramDomNode);
  }

  public byte getAlign()
  {
    Object localObject = getValue(Integer.valueOf(807403644));
    // An absent value reads as 3, matching ALIGN_DEFAULT.
    if (localObject == null)
      return 3;
    return ((Byte)localObject).byteValue();
  }

  public void setAlign(byte paramByte)
  {
    // The default 3 goes through setValue; other values are stored through putValue.
    if (paramByte == 3)
      setValue(Integer.valueOf(807403644), (byte)3);
    else
      putValue(Integer.valueOf(807403644), Byte.valueOf(paramByte));
  }

  @Override
  public AttributeSet duplicate()
  {
    return new LineAlignProperties(getTable().getParent());
  }

  @Override
  public boolean isValid(Object paramObject1, Object paramObject2)
  {
    if (super.isValid(paramObject1, paramObject2))
      return true;
    switch (Integer.parseInt(paramObject1.toString()))
    {
    case 807403644:
      // Only a boxed Byte 3 matches the default here.
      return paramObject2.equals((byte)3);
    }
    return false;
  }

  @Override
  protected void addBehaviorRows(DefaultTableModel paramDefaultTableModel)
  {
    super.addBehaviorRows(paramDefaultTableModel);
    // The display text comes from formatDisplayName, and parseDisplayMode must read that same text
    // back.
    paramDefaultTableModel.addRow(new Object[] { "水平对齐", ValueCodec.formatDisplayName(getAlign()) });
  }

  @Override
  protected void applyBehaviorRow(Object paramObject1, Object paramObject2)
  {
    if ("水平对齐".equals(paramObject1))
      setAlign(ValueCodec.parseDisplayMode(paramObject2.toString()));
    else
      super.applyBehaviorRow(paramObject1, paramObject2);
  }

  @Override
  public String getBehaviorHint(String paramString)
  {
    String localObject = null;
    if ("水平对齐".equals(paramString))
      localObject = "ALign：直线的水平对齐方式";
    else
      localObject = super.getBehaviorHint(paramString);
    return localObject;
  }

@Override
public Object clone() {
 return duplicate();

}
}
