/*
 * Keeps character formatting such as weight, colours, border, underline, strike, scale, spacing
 * and hidden or deleted flags as entries in an inherited attribute table, keyed by integer codes
 * from 268500992 upward. Each getter reads its key and returns a fixed default when the key is
 * absent. Each setter sends the default value through setValue and any other value through
 * putValue. The node given to setParentStyle feeds newRunProperty, the formatter builders and
 * computeDefault, so it must be set before those calls. acceptsKey, isValid and computeDefault
 * override inherited hooks.
 */
package ralleza.office.dom.field;

import app.office.FontConfig;
import app.office.dom.CharacterDefaults;
import app.office.dom.DomNode;
import app.office.dom.ValueMapper;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.UofNode;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

import java.util.Enumeration;

public class CharProperties
	extends AttributeSet
	implements CharacterDefaults
{
	/**
	 * Null until setParentStyle is called. It becomes the parent of every FontProperties that
	 * newRunProperty builds, and its type and parent decide where computeDefault looks.
	 */
	private UofNode parentStyle;

	/**
	 * Every key read or written here lives in the given table, so several views built over one
	 * table see each other's edits.
	 */
	public CharProperties(DomNode table)
	{
		super(table);
	}

	/**
	 * Returns the node stored by setParentStyle, or null before that call.
	 */
	public UofNode getFillMode()
	{
		return this.parentStyle;
	}

	public void setParentStyle(UofNode parentStyle)
	{
		this.parentStyle = parentStyle;
	}

	public float getCharSpacingAdjust()
	{
		// Absent means 0. A stored value must be a Float or the cast throws ClassCastException.
		Object value = getValue(Integer.valueOf(268501013));
		return value == null ? 0.0F : ((Float)value).floatValue();
	}

	public void setCharSpacingAdjust(float spacingAdjust)
	{
		// The comparison is exact, and -0.0F == 0.0F is true, so both zeros take the default path.
		if (spacingAdjust == 0.0F)
			setValue(Integer.valueOf(268501013), new Float(0.0F));
		else
			putValue(Integer.valueOf(268501013), new Float(spacingAdjust));
	}

	public boolean isBold()
	{
		// Any weight above 400 counts as bold: 700 and 401 do, 400 and below do not.
		return getWeight() > 400;
	}

	public void setBold(boolean bold)
	{
		// Maps true to 700 and false to 400, so isBold reads back what was set.
		if (bold)
			setWeight(700);
		else
			setWeight(400);
	}

	public int getWeight()
	{
		Object value = getValue(Integer.valueOf(268500993));
		if (value == null)
			return 400;
		// A Boolean stored under the weight key is read as 700, whatever its value. Any other
		// non-null value must be an Integer.
		if ((value != null) && ((value instanceof Boolean)))
			value = new Integer(700);
		return ((Integer)value).intValue();
	}

	public void setWeight(int weight)
	{
		if (weight == 400)
			setValue(Integer.valueOf(268500993), new Integer(400));
		else
			putValue(Integer.valueOf(268500993), new Integer(weight));
	}

	public Border2 getFont()
	{
		Object value = getValue(Integer.valueOf(268500996));
		// An absent border reads as DEFAULT_BORDER rather than null.
		if (value == null)
			return DEFAULT_BORDER;
		return (Border2)value;
	}

	public void setFont(Border2 font)
	{
		// DEFAULT_BORDER is matched by identity. A non-null border whose isEmpty is true is also
		// replaced by DEFAULT_BORDER, and null goes to putValue.
		if (font == DEFAULT_BORDER)
			setValue(Integer.valueOf(268500996), DEFAULT_BORDER);
		else if ((font != null) && (font.isEmpty()))
			setValue(Integer.valueOf(268500996), DEFAULT_BORDER);
		else
			putValue(Integer.valueOf(268500996), font);
	}

	public byte getBorderStyle()
	{
		if (getFont() == null)
			return 1;
		// The type of the top edge stands for the whole border.
		return getFont().getTop().getType();
	}

	public float getBorderWidth()
	{
		if (getFont() == null)
			return 0.25F;
		// Falls back to 0.25 when either the border or its top edge is null.
		if (getFont().getTop() == null)
			return 0.25F;
		return getFont().getTop().getWidth();
	}

	public float getBorderSpace()
	{
		if (getFont() == null)
			return 0.0F;
		// Like getBorderStyle and getBorderColor, this reads the top edge only.
		return getFont().getTop().getOffset();
	}

	public SpreadsheetColor getBorderColor()
	{
		if (getFont() == null)
			return DEFAULT_TAB_COLOR;
		return getFont().getTop().getColor();
	}

	public boolean isOutlined()
	{
		Object value = getValue(Integer.valueOf(268500999));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setOutlined(boolean outlined)
	{
		// False is the default path and true is stored explicitly, the same pattern as the other
		// boolean setters.
		if (!outlined)
			setValue(Integer.valueOf(268500999), new Boolean(false));
		else
			putValue(Integer.valueOf(268500999), new Boolean(outlined));
	}

	public byte getUnderlineStyle()
	{
		Object value = getValue(Integer.valueOf(268501007));
		if (value == null)
			return 0;
		return ((Byte)value).byteValue();
	}

	public void setUnderlineStyle(int underlineStyle)
	{
		// The int is narrowed to a byte. 256 becomes (byte)0, but since 256 != 0 it is stored
		// through putValue.
		if (underlineStyle == 0)
			setValue(Integer.valueOf(268501007), new Byte((byte)0));
		else
			putValue(Integer.valueOf(268501007), new Byte((byte)underlineStyle));
	}

	public float getCharGap()
	{
		Object value = getValue(Integer.valueOf(268501012));
		return value == null ? 0.0F : ((Float)value).floatValue();
	}

	public void setCharGap(float gap)
	{
		if (gap == 0.0F)
			setValue(Integer.valueOf(268501012), new Float(0.0F));
		else
			putValue(Integer.valueOf(268501012), new Float(gap));
	}

	public byte getStrikeStyle()
	{
		Object value = getValue(Integer.valueOf(268501001));
		// Absent reads as 1, and setStrikeStyle treats 1 as the default.
		if (value == null)
			return 1;
		return ((Byte)value).byteValue();
	}

	public void setStrikeStyle(int strikeStyle)
	{
		if (strikeStyle == 1)
			setValue(Integer.valueOf(268501001), new Byte((byte)1));
		else
			putValue(Integer.valueOf(268501001), new Byte((byte)strikeStyle));
	}

	public FillStyle getEmphasisMark()
	{
		Object value = getValue(Integer.valueOf(268501000));
		if (value == null)
			return DEFAULT_FILL;
		return (FillStyle)value;
	}

	public void setEmphasisMark(FillStyle emphasisMark)
	{
		// Matched by identity, so a distinct FillStyle equal to DEFAULT_FILL still goes through
		// putValue.
		if (emphasisMark == DEFAULT_FILL)
			setValue(Integer.valueOf(268501000), DEFAULT_FILL);
		else
			putValue(Integer.valueOf(268501000), emphasisMark);
	}

	public int getVerticalOffsetIndex()
	{
		Object value = getValue(Integer.valueOf(268501025));
		if (value == null)
			return 0;
		return ((Integer)value).intValue();
	}

	public void setVerticalOffsetIndex(int verticalOffsetIndex)
	{
		if (verticalOffsetIndex == 0)
			setValue(Integer.valueOf(268501025), new Integer(0));
		else
			putValue(Integer.valueOf(268501025), new Integer(verticalOffsetIndex));
	}

	public int getHorizontalOffsetIndex()
	{
		Object value = getValue(Integer.valueOf(268501026));
		if (value == null)
			return 0;
		return ((Integer)value).intValue();
	}

	public void setHorizontalOffsetIndex(int horizontalOffsetIndex)
	{
		if (horizontalOffsetIndex == 0)
			setValue(Integer.valueOf(268501026), new Integer(0));
		else
			putValue(Integer.valueOf(268501026), new Integer(horizontalOffsetIndex));
	}

	/**
	 * Builds a new FontProperties over the same table on each call, with parentStyle as its
	 * parent.
	 */
	public FontProperties newRunProperty()
	{
		FontProperties rp = new FontProperties(this.table);
		rp.setParent(this.parentStyle);
		return rp;
	}

	public boolean isHidden()
	{
		Object value = getValue(Integer.valueOf(268501002));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setHidden(boolean hidden)
	{
		if (!hidden)
			setValue(Integer.valueOf(268501002), new Boolean(false));
		else
			putValue(Integer.valueOf(268501002), new Boolean(hidden));
	}

	public int getScriptPosition()
	{
		Object value = getValue(Integer.valueOf(268501006));
		if (value == null)
			return 0;
		// Parsing toString accepts both the Byte stored for 0 and the Integer stored for other
		// values. Byte 0 gives "0" and then 0; Integer 3 gives "3" and then 3.
		return Integer.parseInt(value.toString());
	}

	public void setScriptPosition(int scriptPosition)
	{
		// Zero is stored as a Byte while other positions are stored as Integers. isValid compares
		// this key against Byte 0.
		if (scriptPosition == 0)
			setValue(Integer.valueOf(268501006), new Byte((byte)0));
		else
			putValue(Integer.valueOf(268501006), new Integer(scriptPosition));
	}

	public boolean isDeleted()
	{
		Object value = getValue(Integer.valueOf(268501003));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setDeleted(boolean deleted)
	{
		if (!deleted)
			setValue(Integer.valueOf(268501003), new Boolean(false));
		else
			putValue(Integer.valueOf(268501003), new Boolean(deleted));
	}

	public boolean isShadow()
	{
		Object value = getValue(Integer.valueOf(268500994));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setShadow(boolean shadow)
	{
		if (!shadow)
			setValue(Integer.valueOf(268500994), new Boolean(false));
		else
			putValue(Integer.valueOf(268500994), new Boolean(shadow));
	}

	public SpreadsheetColor getColor()
	{
		Object value = getValue(Integer.valueOf(268500995));
		if (value == null)
			return DEFAULT_TEXT_COLOR;
		return (SpreadsheetColor)value;
	}

	public void setColor(SpreadsheetColor color)
	{
		// Matched by identity against DEFAULT_TEXT_COLOR, not by colour value.
		if (color == DEFAULT_TEXT_COLOR)
			setValue(Integer.valueOf(268500995), DEFAULT_TEXT_COLOR);
		else
			putValue(Integer.valueOf(268500995), color);
	}

	public TabStop getHighlight()
	{
		Object value = getValue(Integer.valueOf(268501023));
		if (value == null)
			return DEFAULT_TAB;
		return (TabStop)value;
	}

	public void setHighlight(TabStop highlight)
	{
		if (highlight == DEFAULT_TAB)
			setValue(Integer.valueOf(268501023), DEFAULT_TAB);
		else
			putValue(Integer.valueOf(268501023), highlight);
	}

	public int getFontKind()
	{
		Object value = getValue(Integer.valueOf(268501004));
		if (value == null)
			return 0;
		return ((Integer)value).intValue();
	}

	public void setFontKind(int fontKind)
	{
		if (fontKind == 0)
			setValue(Integer.valueOf(268501004), new Integer(0));
		else
			putValue(Integer.valueOf(268501004), new Integer(fontKind));
	}

	public boolean isEmboss()
	{
		Object value = getValue(Integer.valueOf(268501005));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setEmboss(boolean emboss)
	{
		if (!emboss)
			setValue(Integer.valueOf(268501005), new Boolean(false));
		else
			putValue(Integer.valueOf(268501005), new Boolean(emboss));
	}

	public SpreadsheetColor getShadeColor()
	{
		Object value = getValue(Integer.valueOf(268500998));
		if (value == null)
			return DEFAULT_BACKGROUND;
		return (SpreadsheetColor)value;
	}

	public void setShadeColor(SpreadsheetColor shadeColor)
	{
		// Compared by ARGB value, so any colour matching DEFAULT_BACKGROUND's ARGB is replaced by
		// DEFAULT_BACKGROUND itself. A null shadeColor throws NullPointerException here.
		if (DEFAULT_BACKGROUND.toArgb() == shadeColor.toArgb())
			setValue(Integer.valueOf(268500998), DEFAULT_BACKGROUND);
		else
			putValue(Integer.valueOf(268500998), shadeColor);
	}

	public byte getTextEffect()
	{
		Object value = getValue(Integer.valueOf(268500997));
		if (value == null)
			return 1;
		return ((Byte)value).byteValue();
	}

	public void setTextEffect(int textEffect)
	{
		if (textEffect == 1)
			setValue(Integer.valueOf(268500997), new Byte((byte)1));
		else
			putValue(Integer.valueOf(268500997), new Byte((byte)textEffect));
	}

	public byte getKerning()
	{
		Object value = getValue(Integer.valueOf(268501028));
		if (value == null)
			return 1;
		return ((Byte)value).byteValue();
	}

	public void setKerning(int kern)
	{
		if (kern == 1)
			setValue(Integer.valueOf(268501028), new Byte((byte)1));
		else
			putValue(Integer.valueOf(268501028), new Byte((byte)kern));
	}

	public boolean isAutoFit()
	{
		Object value = getValue(Integer.valueOf(268501014));
		// Unlike the other boolean keys, this one defaults to true.
		if (value == null)
			return true;
		return ((Boolean)value).booleanValue();
	}

	public void setAutoFit(boolean autoFit)
	{
		// True is the default path here, and false is stored explicitly.
		if (autoFit)
			setValue(Integer.valueOf(268501014), new Boolean(true));
		else
			putValue(Integer.valueOf(268501014), new Boolean(autoFit));
	}

	public float getScale()
	{
		Object value = getValue(Integer.valueOf(268501011));
		if (value == null)
			return 1.0F;
		return ((Float)value).floatValue();
	}

	public void setScale(float scale)
	{
		// Values above 10 are taken as percentages
		if (scale > 10.0F)
			scale /= 100.0F;
		// 150 becomes 1.5 and is stored with putValue. 100 becomes 1.0 and takes the default path.
		// Exactly 10.0 is not divided and is stored as 10.
		if (scale == 1.0F)
			setValue(Integer.valueOf(268501011), new Float(1.0F));
		else
			putValue(Integer.valueOf(268501011), new Float(scale));
	}

	public byte getBorderType()
	{
		Object value = getValue(Integer.valueOf(268501015));
		if (value == null)
			return 0;
		return ((Byte)value).byteValue();
	}

	public void setBorderType(int borderType)
	{
		if (borderType == 0)
			setValue(Integer.valueOf(268501015), new Byte((byte)0));
		else
			putValue(Integer.valueOf(268501015), new Byte((byte)borderType));
	}

	public SpreadsheetColor getBorderShade()
	{
		Object value = getValue(Integer.valueOf(268501016));
		if (value == null)
			return DEFAULT_UNDERLINE_COLOR;
		return (SpreadsheetColor)value;
	}

	public void setBorderShade(SpreadsheetColor borderShade)
	{
		if (borderShade == DEFAULT_UNDERLINE_COLOR)
			setValue(Integer.valueOf(268501016), DEFAULT_UNDERLINE_COLOR);
		else
			putValue(Integer.valueOf(268501016), borderShade);
	}

	public boolean isSmallCaps()
	{
		Object value = getValue(Integer.valueOf(268501008));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setSmallCaps(boolean smallCaps)
	{
		if (!smallCaps)
			setValue(Integer.valueOf(268501008), new Boolean(false));
		else
			putValue(Integer.valueOf(268501008), new Boolean(smallCaps));
	}

	public float getPositionOffset()
	{
		Object value = getValue(Integer.valueOf(268501009));
		return value == null ? 0.0F : ((Float)value).floatValue();
	}

	public void setPositionOffset(float position)
	{
		if (position == 0.0F)
			setValue(Integer.valueOf(268501009), new Float(0.0F));
		else
			putValue(Integer.valueOf(268501009), new Float(position));
	}

	public float getPositionScale()
	{
		Object value = getValue(Integer.valueOf(268501010));
		// Absent reads as 100, and setPositionScale treats 100 as the default.
		return value == null ? 100.0F : ((Float)value).floatValue();
	}

	public void setPositionScale(float positionScale)
	{
		if (positionScale == 100.0F)
			setValue(Integer.valueOf(268501010), new Float(100.0F));
		else
			putValue(Integer.valueOf(268501010), new Float(positionScale));
	}

	public void setTextRange(RegionList textRange)
	{
		// Null is stored as DEFAULT_REGIONS, which removeText relies on once its list is empty.
		if (textRange == null)
			setValue(Integer.valueOf(268501022), DEFAULT_REGIONS);
		else
			putValue(Integer.valueOf(268501022), textRange);
	}

	public RegionList getTextRange()
	{
		Object value = getValue(Integer.valueOf(268501022));
		if (value == null)
			return DEFAULT_REGIONS;
		return (RegionList)value;
	}

	public void setDefaultSize(float defaultSize)
	{
		// Anything within 0.01 of 10 counts as the default and is stored as exactly 10.0. So
		// 10.005 becomes 10.0, while 10.02 is kept as given.
		if (Math.abs(defaultSize - 10.0F) < 0.01D)
			setValue(Integer.valueOf(10), new Float(10.0F));
		else
			putValue(Integer.valueOf(10), new Float(defaultSize));
	}

	public void setZeroSize(float zeroSize)
	{
		// A value within 0.01 of zero, such as 0.004, is stored as exactly 0.0.
		if (Math.abs(zeroSize - 0.0F) < 0.01D)
			setValue(Integer.valueOf(0), new Float(0.0F));
		else
			putValue(Integer.valueOf(0), new Float(zeroSize));
	}

	public float getDefaultSize()
	{
		Object value = getValue(Integer.valueOf(10));
		if (value == null)
			return 10.0F;
		return ((Float)value).floatValue();
	}

	public float getZeroSize()
	{
		Object value = getValue(Integer.valueOf(0));
		if (value == null)
			return 0.0F;
		return ((Float)value).floatValue();
	}

	public void setExtraData(Field2 extraData)
	{
		// Null maps to DEFAULT_FIELD_REF, which getExtraData also returns when the key is absent.
		if (extraData == null)
			setValue(Integer.valueOf(268501024), DEFAULT_FIELD_REF);
		else
			putValue(Integer.valueOf(268501024), extraData);
	}

	public Field2 getExtraData()
	{
		Object value = getValue(Integer.valueOf(268501024));
		if (value == null)
			return DEFAULT_FIELD_REF;
		return (Field2)value;
	}

	public CharProperties newInstance()
	{
		// Builds the new set over a copy of the table. parentStyle, changed, charAngle and
		// wordSpacing are not carried over, and duplicate and clone both come here.
		return new CharProperties(this.table.copy());
	}

	public FontInfo createFormatter(FontConfig fontConfig)
	{
		// The font size comes from a fresh run property, is converted to points with
		// Units.toPoints, and sizes the FontInfo.
		float fs = (float)Units.toPoints(newRunProperty().getFontSize());
		FontInfo formatter = new FontInfo(fontConfig, fs);
		formatter.setBold(isBold());
		// The italic flag is taken from isShadow, which reads key 268500994.
		formatter.setItalic(isShadow());
		return formatter;
	}

	public FontInfo createFormatterAt(int flag)
	{
		FontProperties rp = newRunProperty();
		// Bold and italic are set on the FontInfo that getFontByIndex returns for the given index.
		FontInfo formatter = rp.getFontByIndex(flag);
		formatter.setBold(isBold());
		formatter.setItalic(isShadow());
		return formatter;
	}

	@Override
	public String toString()
	{
		// Delegates to getName, so each call builds a new FontProperties.
		return getName();
	}

	// Falls back to the defaults of the owning cell or paragraph
	@Override
	public Object computeDefault(Object key)
	{
		// Without a parentStyle no fallback exists. A parentStyle that is not a Sentence also ends
		// in null.
		if (this.parentStyle == null)
			return null;
		UofNode node = this.parentStyle.getParent();
		if ((this.parentStyle instanceof Sentence))
		{
			// Under a spreadsheet cell, the fallback is the workbook-wide attribute map reached
			// through the cell's sheet.
			if ((node instanceof SheetCell))
			{
				SheetCell cell = (SheetCell)node;
				return cell.getSheet().getWorkbook().getAttributes().get(key);
			}
			// Any other parent is cast to Paragraph2, so a parent of another type throws
			// ClassCastException. A null parent gives null.
			Paragraph2 paragraph = (Paragraph2)node;
			if (paragraph != null)
				return paragraph.getFirstMarkedRunAttrs().getValue(key);
		}
		return null;
	}

	/**
	 * Accepts 268500992 through 268501029 inclusive, plus -3 and -4. Key 10, used by
	 * setDefaultSize, falls outside this set. A key that is not an Integer throws
	 * ClassCastException.
	 */
	@Override
	public boolean acceptsKey(Object key)
	{
		// Keys from 268500992 to 268501029 (the underline's width and dash, setUnderlineWidth,
		// setKerning and setSingleLine) are accepted, plus -4 and -3. Any key outside that set is rejected.
		if ((((Integer)key).intValue() < 268500992) || (((Integer)key).intValue() > 268501029))
			if ((((Integer)key).intValue() != -4) && (((Integer)key).intValue() != -3))
				return false;
		return true;
	}

	@Override
	public boolean isValid(Object key, Object value)
	{
		// Returns true only when the value equals the default listed for its key. Keys without a
		// case, such as 268501024 through 268501029, give false. Boxed types must match: Integer 0
		// under key 268501006 gives false because that case expects Byte 0. A null value throws
		// NullPointerException.
		switch (((Integer)key).intValue())
		{
		case 268500993:
			return value.equals(new Integer(400));
		case 268500994:
			return value.equals(new Boolean(false));
		case 268500995:
			return value.equals(DEFAULT_TEXT_COLOR);
		case 268500996:
			return value.equals(DEFAULT_BORDER);
		case 268500997:
			return value.equals(new Byte((byte)1));
		case 268500998:
			return value.equals(DEFAULT_BACKGROUND);
		case 268500999:
			return value.equals(new Boolean(false));
		case 268501000:
			return value.equals(DEFAULT_FILL);
		case 268501001:
			return value.equals(new Byte((byte)1));
		case 268501002:
			return value.equals(new Boolean(false));
		case 268501003:
			return value.equals(new Boolean(false));
		case 268501004:
			return value.equals(new Integer(0));
		case 268501005:
			return value.equals(new Boolean(false));
		case 268501006:
			return value.equals(new Byte((byte)0));
		case 268501007:
			return value.equals(new Byte((byte)0));
		case 268501008:
			return value.equals(new Boolean(false));
		case 268501009:
			return value.equals(new Float(0.0F));
		case 268501010:
			return value.equals(new Float(0.0F));
		case 268501011:
			return value.equals(new Float(1.0F));
		case 268501012:
			return value.equals(new Float(0.0F));
		case 268501013:
			return value.equals(new Float(0.0F));
		case 268501014:
			return value.equals(new Boolean(true));
		case 268501015:
			return value.equals(new Byte((byte)0));
		case 268501016:
			return value.equals(DEFAULT_UNDERLINE_COLOR);
		case 268501017:
			return value.equals(new Integer(0));
		case 268501018:
			return value.equals(new Byte((byte)1));
		case 268501019:
			return value.equals(new Float(0.25F));
		case 268501020:
			return value.equals(new Float(0.0F));
		case 268501021:
			return value.equals(DEFAULT_TAB_COLOR);
		case 268501022:
			return value.equals(DEFAULT_REGIONS);
		case 268501023:
			return value.equals(DEFAULT_TAB);
		}
		return false;
	}

	public void copyPropertiesFrom(CharProperties source)
	{
		DomNode table = source.getTable();
		for (Enumeration en = table.children(); en.hasMoreElements();)
		{
			// Keys come from the children enumeration of the source table, and each one is written
			// with putValue, even a value its setter would send through setValue. Nothing is
			// removed from this set.
			Object key = en.nextElement();
			Object value = table.get(key);
			putValue(key, value);
		}
	}

	public boolean acceptsRun(FontProperties run)
	{
		// Always false.
		return false;
	}

	public void addTextRange(RegionItem item)
	{
		// getTextRange falls back to DEFAULT_REGIONS, so this branch only runs when that default
		// is null.
		if (getTextRange() == null)
			setTextRange(new RegionList(item));
		else
			getTextRange().addRegion(item);
	}

	public void removeText(String name)
	{
		if (getTextRange() == null)
			return;
		// Removes the regions carrying this label. Once the list is empty, the key is reset to
		// DEFAULT_REGIONS through setTextRange(null).
		getTextRange().removeRegionByLabel(name);
		if (getTextRange().getRegionCount() == 0)
			setTextRange(null);
	}

	@Override
	public String getName()
	{
		// Starts with the run property's name, then appends a fixed label for each key that is
		// present. Presence counts, not value, so an explicitly stored false still adds its label.
		// Every label ends with a comma except the border style one.
		StringBuffer buffer = new StringBuffer();
		FontProperties rp = newRunProperty();
		buffer.append(rp.getName());
		if (containsKey(Integer.valueOf(268500993)))
			buffer.append("粗体" + ",");
		if (containsKey(Integer.valueOf(268500994)))
			buffer.append("斜体" + ",");
		if (containsKey(Integer.valueOf(268501023)))
			buffer.append("突出显示" + ",");
		if (containsKey(Integer.valueOf(268501018)))
			buffer.append("边框线型:" + ValueMapper.formatBorderStyle(getBorderStyle()));
		if (containsKey(Integer.valueOf(268501000)))
			buffer.append(getEmphasisMark().getDescription() + ",");
		if (containsKey(Integer.valueOf(268501001)))
			buffer.append("删除线" + ",");
		if (containsKey(Integer.valueOf(268500997)))
			buffer.append("下划线" + ",");
		if (containsKey(Integer.valueOf(268501015)))
			buffer.append("着重号" + ",");
		if (containsKey(Integer.valueOf(268501002)))
			buffer.append("隐藏文字" + ",");
		if (containsKey(Integer.valueOf(268501003)))
			buffer.append("空心" + ",");
		if (containsKey(Integer.valueOf(268501004)))
		{
			// Only kinds 1 and 2 add text, and any other stored kind adds nothing.
			int kind = getFontKind();
			if (kind == 2)
				buffer.append("阳文" + ",");
			else if (kind == 1)
				buffer.append("阴文" + ",");
		}
		if (containsKey(Integer.valueOf(268501005)))
			buffer.append("阴影" + ",");
		if (containsKey(Integer.valueOf(268501009)))
			buffer.append("位置偏移:" + getPositionOffset() + ",");
		if (containsKey(Integer.valueOf(268501010)))
			buffer.append("位置缩放:" + getPositionScale() + ",");
		// Only underline styles 1 and 2 add a label.
		if (containsKey(Integer.valueOf(268501007)))
		{
			byte scriptPositon = getUnderlineStyle();
			if (scriptPositon == 1)
				buffer.append("上标,");
			else if (scriptPositon == 2)
				buffer.append("下标,");
		}
		if (containsKey(Integer.valueOf(268501011)))
			buffer.append("缩放:" + getScale() * 100.0F + "%,");
		if (containsKey(Integer.valueOf(268501012)))
			buffer.append("字符间距:" + getCharGap() + "磅,");
		if (containsKey(Integer.valueOf(268501013)))
			buffer.append("调整字间距:" + getCharSpacingAdjust() + "磅,");
		if (containsKey(Integer.valueOf(268501014)))
			buffer.append("字符对齐网格:" + isAutoFit() + ",");
		// The inherited style operand list is appended last, and only when it is non-null.
		OperandList sl = getStyle();
		if (sl != null)
			buffer.append(sl.toString());
		return buffer.toString();
	}

	public int getRotation()
	{
		// Absent reads as 0, and setRotation treats 0 as the default.
		Object value = getValue(Integer.valueOf(268501017));
		if (value == null)
			return 0;
		return ((Integer)value).intValue();
	}

	public void setRotation(int rotation)
	{
		if (rotation == 0)
			setValue(Integer.valueOf(268501017), new Integer(0));
		else
			putValue(Integer.valueOf(268501017), new Integer(rotation));
	}

	public boolean isSingleLine()
	{
		Object value = getValue(Integer.valueOf(268501029));
		if (value == null)
			return false;
		return ((Boolean)value).booleanValue();
	}

	public void setSingleLine(boolean singleLine)
	{
		if (!singleLine)
			setValue(Integer.valueOf(268501029), new Boolean(false));
		else
			putValue(Integer.valueOf(268501029), new Boolean(singleLine));
	}

	public void setUnderlineWidth(int underlineWidth)
	{
		if (underlineWidth == 16)
			setValue(Integer.valueOf(268501027), new Integer(16));
		else
			putValue(Integer.valueOf(268501027), new Integer(underlineWidth));
	}

	public int getUnderlineWidth()
	{
		Object value = getValue(Integer.valueOf(268501027));
		// Absent reads as 16. Any stored value whose string form is an integer parses, whatever
		// its boxed type.
		if (getValue(Integer.valueOf(268501027)) == null)
			return 16;
		return Integer.parseInt(String.valueOf(value));
	}

	@Override
	public AttributeSet duplicate()
	{
		// duplicate and clone return the same kind of copy, so both drop parentStyle and the plain
		// fields.
		return this.newInstance();
	}

	@Override
	public Object clone()
	{
		return this.newInstance();
	}


	/**
	 * Whether the set was edited since the flag was last cleared (CharPropertiesParser clears it).
	 */
	private boolean changed;

	/**
	 * Plain field, not a table entry. Only setChanged writes it, and newInstance starts it as
	 * false.
	 */
	public boolean isChanged()
	{
		return changed;
	}

	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}

	// Glyph angle (UOF 版:字形角度) and word spacing (版:词间距) of fixed-layout text.
	private int charAngle = 0;
	private float wordSpacing = 0.0F;

	/**
	 * charAngle and wordSpacing live outside the table, so newInstance and copyPropertiesFrom
	 * leave them at their initial zero values.
	 */
	public int getCharAngle()
	{
		return charAngle;
	}

	public void setCharAngle(int charAngle)
	{
		this.charAngle = charAngle;
	}

	public float getWordSpacing()
	{
		return wordSpacing;
	}

	public void setWordSpacing(float wordSpacing)
	{
		this.wordSpacing = wordSpacing;
	}
}
