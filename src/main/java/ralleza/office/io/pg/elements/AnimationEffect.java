/*
 * Reads one animation-effect element of a presentation into a FormatRecord, and writes such a
 * record back as an empty element with the same attributes. On reading, PresentationValueCodec
 * turns the element name into an effect kind. A new record is then built from the locID and
 * attrList attributes and appended to the PathShape given at construction, and each optional 演
 * attribute is copied into a fixed record property. Writing runs that mapping backwards from the
 * record given to the other constructor, so each constructor serves one direction. The string
 * constants name the effects and attributes of the format.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.element.FormatRecord;
import ralleza.office.dom.element.PathShape;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AnimationEffect extends XmlNodeHandler implements UofNameConstants {
	/** uof文件中的节名常量 */
	/** 演:百叶窗 */
	public static final String BLINDS = "演:百叶窗";
	/** 演:出现 */
	public static final String APPEAR = "演:出现";
	/** 演:盒状 */
	public static final String BOX = "演:盒状";
	/** 演:阶梯状 */
	public static final String STAIRS = "演:阶梯状";
	/** 演:轮子 */
	public static final String WHEEL = "演:轮子";
	/** 演:棋盘 */
	public static final String CHECKERBOARD = "演:棋盘";
	/** 演:闪烁一次 */
	public static final String FLASH_ONCE = "演:闪烁一次";
	/** 演:十字形扩展 */
	public static final String PLUS = "演:十字形扩展";
	/** 演:随机效果 */
	public static final String RANDOM_EFFECTS = "演:随机效果";
	/** 演:圆形扩展 */
	public static final String CIRCLE = "演:圆形扩展";
	/** 演:擦除 */
	public static final String WIPE = "演:擦除";
	/** 演:飞入 */
	public static final String FLY_IN = "演:飞入";
	/** 演:缓慢进入 */
	public static final String CRAWL_IN = "演:缓慢进入";
	/** 演:菱形 */
	public static final String DIAMOND = "演:菱形";
	/** 演:劈裂 */
	public static final String SPLIT = "演:劈裂";
	/** 演:切入 */
	public static final String PEEK_IN = "演:切入";
	/** 演:扇形展开 */
	public static final String FAN = "演:扇形展开";
	/** 演:随机线条 */
	public static final String RANDOM_BARS = "演:随机线条";
	/** 演:向内溶解 */
	public static final String DISSOLVE_IN = "演:向内溶解";
	/** 演:其他 */
	public static final String OTHER = "演:其他";
	/** 演:飞出 */
	public static final String FLY_OUT = "演:飞出";
	/** 演:缓慢移出 */
	public static final String CRAWL_OUT = "演:缓慢移出";
	/** 演:切出 */
	public static final String PEEK_OUT = "演:切出";
	/** 演:向外溶解 */
	public static final String DISSOLVE_OUT = "演:向外溶解";
	/** 演:消失 */
	public static final String DISAPPEAR = "演:消失";
	/** 演:缩放 */
	public static final String ZOOM = "演:缩放";
	/** 演:更改线条颜色 */
	public static final String CHANGE_LINE_COLOR = "演:更改线条颜色";
	/** 演:更改字形 */
	public static final String CHANGE_FONT_STYLE = "演:更改字形";
	/** 演:陀螺旋 */
	public static final String SPIN = "演:陀螺旋";
	/** 演:更改填充颜色 */
	public static final String CHANGE_FILL_COLOR = "演:更改填充颜色";
	/** 演:更改字号 */
	public static final String CHANGE_FONT_SIZE = "演:更改字号";
	/** 演:更改字体颜色 */
	public static final String CHANGE_FONT_COLOR = "演:更改字体颜色";
	/** 演:透明 */
	public static final String TRANSPARENT = "演:透明";
	/** 演:速度 */
	public static final String SPEED = "演:速度";
	/** 演:方向 */
	public static final String DIRECTION = "演:方向";
	/** 演:轮辐 */
	public static final String SPOKES = "演:轮辐";
	/** 演:预定义大小 */
	public static final String PRESET_SIZE = "演:预定义大小";
	/** 演:自定义大小 */
	public static final String CUSTOM_SIZE = "演:自定义大小";
	/** 演:颜色 */
	public static final String COLOR = "演:颜色";
	/** 演:字形 */
	public static final String FONT_STYLE = "演:字形";
	/** 演:期间 */
	public static final String DURATION = "演:期间";
	/** 演:预定义角度 */
	public static final String PRESET_ANGLE = "演:预定义角度";
	/** 演:自定义角度 */
	public static final String CUSTOM_ANGLE = "演:自定义角度";
	/** 演:顺时针方向 */
	public static final String clockwiseTag = "演:顺时针方向";
	/** 演:预定义透明度 */
	public static final String PRESET_TRANSPARENCY = "演:预定义透明度";
	/** 演:自定义透明度 */
	public static final String CUSTOM_TRANSPARENCY = "演:自定义透明度";

	/**
	 * Receives each record built in startElement; it is set only by the PathShape constructor, so
	 * reading needs that constructor.
	 */
	private PathShape effectList;

	/**
	 * Record filled during reading or emitted by writeIndent; the FormatRecord constructor
	 * supplies it for writing.
	 */
	private FormatRecord effect;

	public AnimationEffect(PathShape list, Presentation document) {
		this.effectList = list;
	}

	public AnimationEffect(FormatRecord effect, Presentation document) {
		this.effect = effect;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Events for any other element name are ignored; everything this handler reads comes from
		// the attributes of its own element.
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// The kind comes from the element's qualified name, so one handler serves every effect
			// name; the record joins the list before its optional attributes are filled, so the
			// list holds the same object that is then updated.
			effect = new FormatRecord(
					PresentationValueCodec.parseAnimationEffect(qName),
					attributes.getValue("uof:locID"), attributes
							.getValue("uof:attrList"));
			effectList.addSegment(effect);

			// Each optional attribute is copied only when present, leaving the record's default
			// otherwise; speed goes to the font-name property, direction to the label, spokes to
			// the family and preset size to the language.
			String value = attributes.getValue("演:速度");
			if (value != null)
				effect.setFontName(value);

			value = attributes.getValue("演:方向");
			if (value != null)
				effect.setLabel(value);

			value = attributes.getValue("演:轮辐");
			if (value != null)
				effect.setFamily(value);

			value = attributes.getValue("演:预定义大小");
			if (value != null)
				effect.setLanguage(value);

			// Numeric attributes go through Float.parseFloat, which throws NumberFormatException
			// on non-numeric text such as "12pt".
			value = attributes.getValue("演:自定义大小");
			if (value != null)
				effect.setThickness(Float.parseFloat(value));

			value = attributes.getValue("演:颜色");
			// Color text is parsed as ARGB hex by SpreadsheetColor and is written back later
			// through the color's toString.
			if (value != null)
				effect.setColor(SpreadsheetColor.parseArgbHex(value));

			value = attributes.getValue("演:字形");
			if (value != null)
				effect.setCaption(value);

			value = attributes.getValue("演:期间");
			if (value != null)
				effect.setTag(value);

			value = attributes.getValue("演:预定义角度");
			if (value != null)
				effect.setCode(value);

			value = attributes.getValue("演:自定义角度");
			if (value != null)
				effect.setSize(Float.parseFloat(value));

			// Boolean.parseBoolean gives true only for "true" in any letter case; other text, for
			// example "1", gives false.
			value = attributes.getValue("演:顺时针方向");
			if (value != null)
				effect.setEnabled(Boolean.parseBoolean(value));

			value = attributes.getValue("演:预定义透明度");
			if (value != null)
				effect.setPrefix(value);

			value = attributes.getValue("演:自定义透明度");
			if (value != null)
				effect.setSize(Float.parseFloat(value));

		}
	}

	@Override
	public void writeIndent(Writer out, int indentLevel) {
		// The element name is rebuilt from the record's kind, reversing the parse step in
		// startElement; locID is always written, while every other attribute appears only when
		// set.
		writeText(out, indentLevel, PresentationValueCodec
				.formatAnimationEffect(effect.getKind()));
		writeStringAttr(out, "uof:locID", effect.getIdentifier());
		if (effect.getPath() != null)
			writeStringAttr(out, "uof:attrList", effect.getPath());
		if (effect.getFontName() != null)
			writeStringAttr(out, "演:速度", effect.getFontName());
		if (effect.getLabel() != null)
			writeStringAttr(out, "演:方向", effect.getLabel());
		if (effect.getFamily() != null)
			writeStringAttr(out, "演:轮辐", effect.getFamily());
		if (effect.getLanguage() != null)
			writeStringAttr(out, "演:预定义大小", effect.getLanguage());
		// Zero numbers and a false clockwise flag count as unset and are left out, so a parsed 0
		// or false is not written back.
		if (effect.getThickness() != 0)
			writeDoubleAttr(out, "演:自定义大小", effect.getThickness());
		if (effect.getColor() != null)
			writeStringAttr(out, "演:颜色", effect.getColor().toString());
		if (effect.getCaption() != null)
			writeStringAttr(out, "演:字形", effect.getCaption());
		if (effect.getTag() != null)
			writeStringAttr(out, "演:期间", effect.getTag());
		if (effect.getCode() != null)
			writeStringAttr(out, "演:预定义角度", effect.getCode());
		if (effect.getSize() != 0)
			writeDoubleAttr(out, "演:自定义角度", effect.getSize());
		if (effect.isEnabled())
			writeBooleanAttr(out, "演:顺时针方向", effect.isEnabled());
		if (effect.getPrefix() != null)
			writeStringAttr(out, "演:预定义透明度", effect.getPrefix());
		if (effect.getSize() != 0)
			writeDoubleAttr(out, "演:自定义透明度", effect.getSize());
		writeEmpty(out, indentLevel);
	}

}
