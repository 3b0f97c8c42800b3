/*
 * Adds five picture attributes to the widget properties, each under a fixed integer key: image
 * type, image path and connect address as strings, a show-style byte and a transparency flag. The
 * getters return the default when nothing is stored. The setters send the default through setValue
 * and any other value through putValue, and a null string becomes the empty string. isValid
 * accepts a value equal to its key's default. The behavior-row methods show, parse and describe
 * all five attributes by label, passing any other label to WidgetProperties.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class PictureProperties extends WidgetProperties
{
  public static final int PICTURE_TYPE_ID = 807403589;
  public static final String PICTURE_TYPE_DEFAULT = "";
  public static final String PICTURE_TYPE_LABEL = "图像类型";
  public static final String PICTURE_TYPE_NAME = "图像类型";
  public static final int PICTURE_PATH_ID = 807403590;
  public static final String PICTURE_PATH_DEFAULT = "";
  public static final String PICTURE_PATH_LABEL = "图像路径";
  public static final String PICTURE_PATH_DESCRIPTION = "PicPath：图像路径，图片所在的本地硬盘或Web服务器上的位置";
  public static final int SHOW_STYLE_ID = 807403591;
  public static final byte SHOW_STYLE_DEFAULT = 0;
  public static final String SHOW_STYLE_LABEL = "图像显示样式";
  public static final String SHOW_STYLE_DESCRIPTION = "ImageShowStyle：图像显示样式";
  public static final int TRANSPARENT_ID = 807403592;
  public static final boolean TRANSPARENT_DEFAULT = false;
  public static final String TRANSPARENT_LABEL = "是否透明";
  public static final String TRANSPARENT_DESCRIPTION = "IsTransparent：是否透明";
  public static final int CONNECT_ADDRESS_ID = 807403593;
  public static final String CONNECT_ADDRESS_DEFAULT = "";
  public static final String CONNECT_ADDRESS_LABEL = "连接地址";
  public static final String CONNECT_ADDRESS_DESCRIPTION = "ConnectAddress：连接地址";

  public PictureProperties(DomNode node)
  {
    super(node);
  }

  public String getImageType()
  {
    // An absent key gives the empty string, and a stored value must be a String.
    Object value = getValue(Integer.valueOf(PICTURE_TYPE_ID));
    if (value == null)
      return "";
    return (String)value;
  }

  public void setImageType(String imageType)
  {
    // A null type is stored as the empty-string default.
    if (imageType == null)
      setValue(Integer.valueOf(PICTURE_TYPE_ID), "");
    else
      putValue(Integer.valueOf(PICTURE_TYPE_ID), imageType);
  }

  public String getImagePath()
  {
    Object value = getValue(Integer.valueOf(PICTURE_PATH_ID));
    if (value == null)
      return "";
    return (String)value;
  }

  public void setImagePath(String imagePath)
  {
    if (imagePath == null)
      setValue(Integer.valueOf(PICTURE_PATH_ID), "");
    else
      putValue(Integer.valueOf(PICTURE_PATH_ID), imagePath);
  }

  public String getConnectAddress()
  {
    Object value = getValue(Integer.valueOf(CONNECT_ADDRESS_ID));
    if (value == null)
      return "";
    return (String)value;
  }

  public void setConnectAddress(String address)
  {
    if (address == null)
      setValue(Integer.valueOf(CONNECT_ADDRESS_ID), "");
    else
      putValue(Integer.valueOf(CONNECT_ADDRESS_ID), address);
  }

  public byte getShowStyle()
  {
    Object value = getValue(Integer.valueOf(SHOW_STYLE_ID));
    // An absent key gives 0, and a stored value must be a Byte.
    if (value == null)
      return 0;
    return ((Byte)value).byteValue();
  }

  public void setShowStyle(byte showStyle)
  {
    if (showStyle == 0)
      setValue(Integer.valueOf(SHOW_STYLE_ID), (byte)0);
    else
      putValue(Integer.valueOf(SHOW_STYLE_ID), Byte.valueOf(showStyle));
  }

  public boolean isTransparent()
  {
    Object value = getValue(Integer.valueOf(TRANSPARENT_ID));
    // An absent key gives false, and a stored value must be a Boolean.
    if (value == null)
      return false;
    return ((Boolean)value).booleanValue();
  }

  public void setTransparent(boolean transparent)
  {
    if (!transparent)
      setValue(Integer.valueOf(TRANSPARENT_ID), Boolean.valueOf(false));
    else
      putValue(Integer.valueOf(TRANSPARENT_ID), Boolean.valueOf(transparent));
  }

  @Override
  public AttributeSet duplicate()
  {
    return new PictureProperties(getTable().getParent());
  }

  @Override
  public boolean isValid(Object key, Object value)
  {
    if (super.isValid(key, value))
      return true;
    // Keys must print as integers, or parseInt throws NumberFormatException. The byte case matches
    // only a Byte 0 and the flag case only Boolean.FALSE, so an Integer 0 or the string "false" is
    // not accepted.
    switch (Integer.parseInt(key.toString()))
    {
    case PICTURE_TYPE_ID:
      return value.equals("");
    case PICTURE_PATH_ID:
      return value.equals("");
    case CONNECT_ADDRESS_ID:
      return value.equals("");
    case SHOW_STYLE_ID:
      return value.equals((byte)0);
    case TRANSPARENT_ID:
      return value.equals(false);
    }
    return false;
  }

  @Override
  protected void addBehaviorRows(DefaultTableModel model)
  {
    super.addBehaviorRows(model);
    model.addRow(new Object[] { "图像类型", getImageType() });
    model.addRow(new Object[] { "图像路径", getImagePath() });
    model.addRow(new Object[] { "连接地址", getConnectAddress() });
    // The show style uses the yes/no flag codec and transparency uses the Boolean flag codec, and
    // applyBehaviorRow parses each with the matching parse method.
    model.addRow(new Object[] { "图像显示样式", ValueCodec.formatYesNoFlag(getShowStyle()) });
    model.addRow(new Object[] { "是否透明", ValueCodec.formatFlag(Boolean.valueOf(isTransparent())) });
  }

  @Override
  protected void applyBehaviorRow(Object key, Object value)
  {
    // Every branch calls value.toString(), so value must be non-null, and any label not matched
    // here goes to WidgetProperties.
    if ("图像类型".equals(key))
      setImageType(value.toString());
    else if ("图像路径".equals(key))
      setImagePath(value.toString());
    else if ("连接地址".equals(key))
      setConnectAddress(value.toString());
    else if ("图像显示样式".equals(key))
      setShowStyle(ValueCodec.parseYesNoFlag(value.toString()));
    else if ("是否透明".equals(key))
      setTransparent(ValueCodec.parseFlag(value.toString()).booleanValue());
    else
      super.applyBehaviorRow(key, value);
  }

  @Override
  public String getBehaviorHint(String key)
  {
    String hint = null;
    // The image type hint equals PICTURE_TYPE_NAME and its label, while the other four hints equal
    // their DESCRIPTION constants.
    if ("图像类型".equals(key))
      hint = "图像类型";
    else if ("图像路径".equals(key))
      hint = "PicPath：图像路径，图片所在的本地硬盘或Web服务器上的位置";
    else if ("连接地址".equals(key))
      hint = "ConnectAddress：连接地址";
    else if ("图像显示样式".equals(key))
      hint = "ImageShowStyle：图像显示样式";
    else if ("是否透明".equals(key))
      hint = "IsTransparent：是否透明";
    else
      hint = super.getBehaviorHint(key);
    return hint;
  }

@Override
public Object clone() {
 // clone delegates to duplicate, which builds a new PictureProperties over getTable().getParent().
 return duplicate();

}
}
