/*
 * Reads and writes a layer's unit, name, type, visibility, printability, design flag and id as
 * typed values stored under integer keys in the AttributeSet built over a DomNode. Each getter
 * returns a fixed default when its key is absent. Each setter calls setValue when given that
 * default and putValue for any other value, and isValid names the same defaults key by key.
 * acceptsKey limits the set to keys 1073872896 through 1073872903, and getName builds a Chinese
 * description of only the keys present.
 */
package ralleza.office.dom.model;

import app.office.dom.AttributeKeys;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 功能：包装文档图层对象的属性集。
 * 
 */
public class LayerProperties extends AttributeSet implements AttributeKeys {
	/**
	 * Default layer id: none (empty).
	 */
	private static final String lastRevisionId = "";


	/**
	 * 构造文档图层对象属性集。
	 * 
	 * @param doc
	 *            文档图层对象的文档对象关联。
	 */
	public LayerProperties(DomNode doc) {
		// Layer.getProperties builds a new instance on every call, so two calls return different
		// wrappers over the same node.
		super(doc);
	}

	/**
	 * 获取计量单位类型。
	 * <P>
	 * 
	 * @return 返回图层对象的计量单位类型。
	 */
	public byte getFillMode() {
		// 计量单位属性
		Object myObj = getValue(1073872897);
		// An absent key reads as 9; a stored value that is not a Byte makes the cast throw
		// ClassCastException.
		return myObj == null ? 9 : ((Byte) myObj).byteValue();
	}

	/**
	 * 设置图层对象的计量单位类型。
	 * <P>
	 * 
	 * @param unit
	 *            图层对象的计量单位类型。
	 */
	public void setUnitValue(byte unit) {
		// Layer.setScale reaches here by casting a double to byte, which goes through int: 2.7
		// becomes 2, and 300.0 becomes 300 and then wraps to 44.
		if (9 == unit)
			setValue(1073872897, Byte.valueOf((byte) 9));
		else
			putValue(1073872897, Byte.valueOf(unit));
	}

	/**
	 * 获取设计模式。
	 * <P>
	 * 
	 * @return 返回图层对象是否为设计模式。
	 */
	public boolean isDesign() {
		// 可设计属性
		Object myObj = getValue(1073872902);
		return myObj == null ? false : ((Boolean) myObj).booleanValue();
	}

	/**
	 * 设置设计模式。
	 * <P>
	 * 
	 * @param b
	 *            是否为设计模式。
	 */
	public void setDesign(boolean b) {
		// Here false is the default, so false goes through setValue and true through putValue, the
		// reverse of setVisible and setPrintable.
		if (!b)
			setValue(1073872902, Boolean.valueOf(false));
		else
			putValue(1073872902, Boolean.valueOf(b));
	}

	/**
	 * 获取是否可显示。
	 * <P>
	 * 
	 * @return 返回图层对象是否可显示。
	 */
	public boolean isVisible() {
		// 可显示属性
		Object myObj = getValue(1073872900);
		// An absent key reads as true for both visibility and printability.
		return myObj == null ? true : ((Boolean) myObj).booleanValue();
	}

	/**
	 * 设置可显示属性。
	 * <P>
	 * 
	 * @param b
	 *            是否可显示。
	 */
	public void setVisible(boolean b) {
		if (b)
			setValue(1073872900, Boolean.valueOf(true));
		else
			putValue(1073872900, Boolean.valueOf(b));
	}

	/**
	 * 获取是否可打印。
	 * <P>
	 * 
	 * @return 返回图层对象是否可打印。
	 */
	public boolean isPrintable() {
		// 可打印属性
		Object myObj = getValue(1073872901);
		return myObj == null ? true : ((Boolean) myObj).booleanValue();
	}

	/**
	 * 设置可打印属性。
	 * <P>
	 * 
	 * @param b
	 *            是否可打印。
	 */
	public void setPrintable(boolean b) {
		if (b)
			setValue(1073872901, Boolean.valueOf(true));
		else
			putValue(1073872901, Boolean.valueOf(b));
	}

	/**
	 * 得到图层的名称
	 * <P>
	 * 
	 * @return 返回图层的名称
	 * 
	 */
	public String getLayerNameValue() {
		// 图层名称属性
		Object myObj = getValue(1073872898);
		return myObj == null ? "Body" : (String) myObj;
	}

	/**
	 * 设置图层的名称。
	 * <P>
	 * 
	 * @param name
	 *            需要设置的图层名称。
	 */
	public void setLayerNameValue(String name) {
		// "Body".equals(name) accepts null, so a null name goes through putValue.
		if ("Body".equals(name))
			setValue(1073872898, "Body");
		else
			putValue(1073872898, name);
	}

	/**
	 * 得到图层的类型
	 * <P>
	 * 
	 * @return 返回图层的类型
	 * 
	 */
	public byte getLayerType() {
		// 图层类型属性
		Object myObj = getValue(1073872899);
		// A layer with no stored type reads as 2, and that is the value Layer.getUnit, getRowCount
		// and draw see.
		return myObj == null ? 2 : ((Byte) myObj).byteValue();
	}

	/**
	 * 设置图层的类型
	 * <P>
	 * 
	 * @param type
	 *            需要设置的图层类型
	 */
	public void setLayerType(int type) {
		// The default check runs before the narrowing cast: setLayerType(258) fails 2 == type and
		// stores Byte 2 through putValue.
		if (2 == type)
			setValue(1073872899, Byte.valueOf((byte) 2));
		else
			putValue(1073872899, Byte.valueOf((byte) type));
	}

	/**
	 * 获取图层的标识
	 * <P>
	 * 
	 * @return 返回图层的标识
	 * 
	 */
	public String getLayerId() {
		// 图层标识属性
		Object myObj = getValue(1073872903);
		return myObj == null ? lastRevisionId : (String) myObj;
	}

	/**
	 * 设置图层的标识
	 * <P>
	 * 
	 * @param id
	 *            需要设置的图层标识
	 */
	public void setLayerId(String id) {
		// Layer.setName and setCell pass their text straight here, so a null id is stored as
		// lastRevisionId through setValue.
		if (id == null)
			setValue(1073872903, lastRevisionId);
		else
			putValue(1073872903, id);
	}

	/**
	 * 返回当前属性集的拷贝对象。
	 * 
	 * @return 返回当前属性集的拷贝对象。
	 */
	@Override
	public AttributeSet duplicate() {
		return new LayerProperties(table.copy());
	}

	/**
	 * 本属性集不提供计算得出的默认值。
	 * 
	 * @param key
	 *            属性名称。
	 * @return 总是返回空值。
	 */
	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	/**
	 * 判断是否是图层属性。
	 * 
	 * @param name
	 *            属性名称。
	 * @return 是否是图层属性。
	 */
	@Override
	public boolean acceptsKey(Object name) {
		// Only integer keys in this closed range are accepted; a key that is not an Integer throws
		// ClassCastException.
		if (((Integer) name).intValue() < 1073872896 || ((Integer) name).intValue() > 1073872903)
			return false;
		return true;
	}

	/**
	 * 判断属性值是否等于该属性的默认值。
	 * 
	 * @param key
	 *            属性名称。
	 * @param value
	 *            属性值。
	 * @return 是否为默认值。
	 */
	@Override
	public boolean isValid(Object key, Object value) {
		// Parses key.toString(), so either an Integer key or a numeric String key works; a
		// non-numeric key throws NumberFormatException, and a null value throws
		// NullPointerException for any listed key.
		switch (Integer.parseInt(key.toString())) {
		case 1073872897:
			return value.equals(Byte.valueOf((byte) 9));
		case 1073872898:
			return value.equals("Body");
		case 1073872899:
			return value.equals(Byte.valueOf((byte) 2));
		case 1073872900:
			return value.equals(Boolean.valueOf(true));
		case 1073872901:
			return value.equals(Boolean.valueOf(true));
		case 1073872902:
			return value.equals(Boolean.valueOf(false));
		case 1073872903:
			return value.equals(lastRevisionId);
		default:
			return false;
		}
	}

	/**
	 * 将已设置的图层属性转化为描述信息。
	 * 
	 * @return 返回图层属性的描述信息。
	 */
	@Override
	public String getName() {
		StringBuilder sb = new StringBuilder();
		if (containsKey(1073872897)) {
			sb.append("度量单位:");
			// Unit codes 4 and any code outside 1 to 10 hit the default branch, which appends only
			// the "度量单位:" label and no comma.
			switch (getFillMode()) {
			case 1:
				sb.append("文档单位(1/300 英寸)");
				sb.append(",");
				break;
			case 2:
				sb.append("像素");
				sb.append(",");
				break;
			case 3:
				sb.append("磅(1/72英寸)");
				sb.append(",");
				break;
			case 5:
				sb.append("毫米");
				sb.append(",");
				break;
			case 6:
				sb.append("英寸");
				sb.append(",");
				break;
			case 7:
				sb.append("1/75英寸");
				sb.append(",");
				break;
			case 8:
				sb.append("1/1440英寸");
				sb.append(",");
				break;
			case 9:
				sb.append("磅(1/200英寸)");
				sb.append(",");
				break;
			case 10:
				sb.append("厘米");
				sb.append(",");
				break;
			default:
				break;
			}
		}
		if (containsKey(1073872898)) {
			sb.append("图层名称:");
			sb.append(AttributeConverter.formatLayerLabel(getLayerType()));
		}
		if (containsKey(1073872900)) {
			if (isVisible()) {
				sb.append("可以显示");
				sb.append(",");
			} else {
				sb.append("不能显示");
			}
		}
		if (containsKey(1073872901)) {
			if (isPrintable()) {
				sb.append("能够打印");
				sb.append(",");
			} else {
				sb.append("不能打印");
			}
		}
		if (containsKey(1073872902)) {
			if (isDesign()) {
				sb.append("能够设计");
				sb.append(",");
			} else {
				sb.append("不能设计");
			}
		}
		if (containsKey(1073872903)) {
			sb.append("层标识:" + getLayerId() + ",");
		}
		// Deletes the last character of the whole string; with only visible=true stored, "可以显示,"
		// becomes "可以显示".
		if (sb.length() > 0)
			sb.delete(sb.length() - 1, sb.length());
		return sb.toString();
	}

	@Override
	public Object clone() {
		// clone delegates to duplicate, so both return a LayerProperties over table.copy().
		return duplicate();
	}

	/** The layer flags are the layer type code (4 form layer, 5 annotation layer). */
	public void setFlags(int type) {
		setLayerType(type);
	}
}
