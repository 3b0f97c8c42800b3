/*
 * Reads one animation sequence element from a streaming XML parse into an item group, and writes
 * that group back out as the same element tree. startElement handles the sequence root and its
 * children, storing timing, enhancement and effect data in generic DOM elements whose setters
 * carry the attribute values. Sound and effect subtrees are passed to their own handlers, pushed
 * on the parser context. Enhancement children collect in a field that endElement appends to the
 * group. writeIndent walks the group's items and tells them apart by their kind number.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.element.DocumentProperties;
import ralleza.office.dom.element.Element2;
import ralleza.office.dom.element.GroupElement;
import ralleza.office.dom.element.ItemGroup;
import ralleza.office.dom.element.LabeledElement;
import ralleza.office.dom.element.LinkedElement;
import ralleza.office.dom.element.ListElement;
import ralleza.office.dom.element.NamedElement;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.dom.element.Section;
import ralleza.office.dom.element.ShapeGeometry;
import ralleza.office.dom.element.StringElement;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AnimationSequenceHandler extends XmlNodeHandler implements
		UofNameConstants {

	public static final String SEQUENCE_TAG = "演:序列";
	public static final String SEQUENCE_LOC_ID = "p0043";// 序列
	public static final String SEQUENCE_ATTR_LIST = "段落引用 动画对象";
	public static final String PARA_REF_TAG = "演:段落引用";
	public static final String ANIMATION_OBJECT_TAG = "演:动画对象";
	public static final String TIMING_TAG = "演:定时";
	public static final String TIMING_LOC_ID = "p0067";// 定时
	public static final String TIMING_ATTR_LIST = "事件 延时 速度 重复 回卷 触发器";
	public static final String EVENT_TAG = "演:事件";
	public static final String DELAY_TAG = "演:延时";
	public static final String SPEED_TAG = "演:速度";
	public static final String REPEAT_TAG = "演:重复";
	public static final String REWIND_TAG = "演:回卷";
	public static final String TRIGGER_TAG = "演:触发器";
	public static final String ENHANCE_TAG = "演:增强";
	public static final String ENHANCE_LOC_ID = "p0068";// 增强
	public static final String AFTER_PLAY_TAG = "演:动画播放后";
	public static final String AFTER_PLAY_LOC_ID = "p0070";// 动画播放后
	public static final String AFTER_PLAY_ATTR_LIST = "颜色 变暗 播放后隐藏 单击后隐藏";
	public static final String COLOR_TAG = "演:颜色";
	public static final String DIM_TAG = "演:变暗";
	public static final String HIDE_AFTER_PLAY_TAG = "演:播放后隐藏";
	public static final String HIDE_AFTER_CLICK_TAG = "演:单击后隐藏";
	public static final String ANIM_TEXT_TAG = "演:动画文本";
	public static final String ANIM_TEXT_LOC_ID = "p0071";// 动画文本
	public static final String ANIM_TEXT_ATTR_LIST = "发送 间隔 动画形状 相反顺序 组合文本";
	public static final String SEND_TAG = "演:发送";
	public static final String INTERVAL_TAG = "演:间隔";
	public static final String SHAPE_TAG = "演:动画形状";
	public static final String REVERSE_TAG = "演:相反顺序";
	public static final String COMBINED_TEXT_TAG = "演:组合文本";
	public static final String SOUND_TAG = "演:声音";
	public static final String PRESET_SOUND_TAG = "演:预定义声音";
	public static final String CUSTOM_SOUND_TAG = "演:自定义声音";
	public static final String LOOP_TAG = "演:是否循环播放";
	public static final String EFFECT_TAG = "演:效果";
	public static final String EFFECT_LOC_ID = "p0069";// 效果
	public static final String SPECIAL_ATTR_TAG = "演:特殊动画属性";
	public static final String SPECIAL_LOC_ID = "p0143";// 特殊动画属性

	/**
	 * Receives the finished group through setSeriesProperty when the handler was built with a
	 * section; null otherwise.
	 */
	private Section paragraphSink;

	/**
	 * Receives the group in its notes list when the handler was built with document properties;
	 * null otherwise.
	 */
	private DocumentProperties documentProperties;

	/**
	 * Holds the after-play entry last read; writeIndent also reuses it for each after-play child
	 * it writes.
	 */
	private LinkedElement afterPlayEffect;

	/**
	 * Passed to every effect handler, both when reading effects and when writing them.
	 */
	private Presentation context34;

	/**
	 * The animation.
	 */
	private ItemGroup animationObject;

	/**
	 * <演:增强> element.
	 */
	private GroupElement enhancement;

	/**
	 * Each constructor sets one destination plus the shared presentation, and the other fields
	 * stay null, so startElement hands the group only to a destination that was given.
	 */
	public AnimationSequenceHandler(Section paragraphSink,
			Presentation context34) {
		this.paragraphSink = paragraphSink;
		this.context34 = context34;
	}

	public AnimationSequenceHandler(DocumentProperties documentProperties,
			Presentation context34) {
		this.documentProperties = documentProperties;
		this.context34 = context34;
	}

	/**
	 * Fills a group the caller already owns: startElement keeps this group and does not build a
	 * new one from the animation-object attribute.
	 */
	public AnimationSequenceHandler(ItemGroup animationObject,
			Presentation context34) {
		this.animationObject = animationObject;
		this.context34 = context34;
	}

	@Override
	public void startElement(String ns, String sName, String qName,
			Attributes attr) {
		super.setRecording(false);

		// The handler's own element name marks the sequence root, and the root's attributes set up
		// the group that later children are added to.
		if (super.getElementName().equals(qName)) {
			String animationObjectRef = attr.getValue(ANIMATION_OBJECT_TAG);
			// A new group is built from the animation-object attribute, which writeIndent later
			// writes back from the group's key.
			if (animationObject == null)
				animationObject = new ItemGroup(animationObjectRef);
			// The paragraph reference is kept as the group's label and written back under the same
			// attribute.
			String labelValue = attr.getValue(PARA_REF_TAG);
			if (labelValue != null)
				animationObject.setLabel(labelValue);
			if (paragraphSink != null)
				paragraphSink.setSeriesProperty(animationObject);
			if (documentProperties != null)
				documentProperties.getNotes().add(animationObject);
		} else if (TIMING_TAG.equals(qName)) {
			// Timing is stored in a string element: the event attribute is its value, and delay,
			// speed, repeat and trigger go to label, unit, format and hint; writeIndent reads them
			// back from the same slots.
			StringElement timing = (StringElement) Element2
					.createString(attr.getValue(EVENT_TAG));
			String value = attr.getValue(DELAY_TAG);
			if (value != null)
				timing.setLabel(value);
			value = attr.getValue(SPEED_TAG);
			if (value != null)
				timing.setUnit(value);
			value = attr.getValue(REPEAT_TAG);
			if (value != null)
				timing.setFormat(value);
			value = attr.getValue(REWIND_TAG);
			// Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" reads
			// as true, while "1" or "yes" read as false; the same holds for every flag below.
			if (value != null)
				timing.setEditable(Boolean.parseBoolean(value));
			value = attr.getValue(TRIGGER_TAG);
			if (value != null)
				timing.setHint(value);

			// Appended at once, so timings keep their document position among the group's other
			// items; the root must already have set up the group.
			animationObject.addItem(timing);
		} else if (ENHANCE_TAG.equals(qName)) {
			// A fresh group collects the after-play, animated-text and sound entries until the
			// enhancement's end tag.
			enhancement = (GroupElement) Element2.createGroup();
		} else if (AFTER_PLAY_TAG.equals(qName)) {
			// After-play settings go into a linked element: colour to target, hide after play to
			// linked, hide after click to enabled, dim to selected.
			afterPlayEffect = ShapeGeometry.createLinked();
			String effectValue = attr.getValue(COLOR_TAG);
			// The colour text is parsed by SpreadsheetColor as ARGB hex; writeIndent writes the
			// target back with toString.
			if (effectValue != null)
				afterPlayEffect.setTarget(SpreadsheetColor
						.parseArgbHex(effectValue));
			effectValue = attr.getValue(HIDE_AFTER_PLAY_TAG);
			if (effectValue != null)
				afterPlayEffect.setLinked(Boolean.parseBoolean(effectValue));
			effectValue = attr.getValue(HIDE_AFTER_CLICK_TAG);
			if (effectValue != null)
				afterPlayEffect.setEnabled(Boolean.parseBoolean(effectValue));
			effectValue = attr.getValue(DIM_TAG);
			if (effectValue != null)
				afterPlayEffect.setSelected(Boolean.parseBoolean(effectValue));
			// Added to the enhancement that is open at this point, so an after-play element is
			// expected inside one; the same holds for animated text and sound.
			enhancement.addChild(afterPlayEffect);
		} else if (ANIM_TEXT_TAG.equals(qName)) {
			// Animated text maps send to align through the build-mode parser, interval to width,
			// shape to visible, reverse order to locked and combined text to label.
			LabeledElement animText = ShapeGeometry.createLabeled();
			String animTextValue = attr.getValue(SEND_TAG);
			if (animTextValue != null)
				animText.setAlign(PresentationValueCodec
						.parseBuildMode(animTextValue));
			animTextValue = attr.getValue(INTERVAL_TAG);
			// Float.parseFloat turns "0.5" into 0.5f, but it throws NumberFormatException for text
			// such as "0.5s", and nothing here catches it.
			if (animTextValue != null)
				animText.setWidth(Float.parseFloat(animTextValue));
			animTextValue = attr.getValue(SHAPE_TAG);
			if (animTextValue != null)
				animText.setVisible(Boolean.parseBoolean(animTextValue));
			animTextValue = attr.getValue(REVERSE_TAG);
			if (animTextValue != null)
				animText.setLocked(Boolean.parseBoolean(animTextValue));
			animTextValue = attr.getValue(COMBINED_TEXT_TAG);
			if (animTextValue != null)
				animText.setLabel(animTextValue);

			enhancement.addChild(animText);
		} else if (SOUND_TAG.equals(qName)) {
			NamedElement soundHandler = ShapeGeometry.createNamed();

			// The named element is linked into the enhancement before the sound handler fills it,
			// so whatever that handler stores ends up in this group.
			enhancement.addChild(soundHandler);

			// the sound element is parsed by its own handler from here on
			SoundHandler handler = new SoundHandler(soundHandler);
			handler.setParent(this);
			// Giving the sound handler the sound tag as its element name lets it recognise its own
			// root, as this class does with the sequence tag.
			handler.setElementName(qName);
			this.getContext().pushHandler(handler);
			// This start tag has already reached this handler, so it is forwarded by hand for the
			// sound handler to read its attributes.
			handler.startElement(ns, sName, qName, attr);
		} else if (EFFECT_TAG.equals(qName)) {
			// Effects are read into a list element by an AnimationActions handler set up the same
			// way as the sound handler; the list is appended at its start tag, so it keeps its
			// document position.
			ListElement effect = (ListElement) Element2.createList();
			AnimationActions effectActions = new AnimationActions(effect,
					context34);
			effectActions.setParent(this);
			effectActions.setElementName(qName);
			this.getContext().pushHandler(effectActions);
			effectActions.startElement(ns, sName, qName, attr);
			animationObject.addItem(effect);
		} else if (SPECIAL_ATTR_TAG.equals(qName)) {
			System.out.println(getClass().getSimpleName() + "----" + "TODO"
					+ SPECIAL_ATTR_TAG);
		}
	}

	@Override
	public void endElement(String ns, String sName, String qName) {
		// The enhancement joins the group only at its end tag, once all its children are read,
		// which still places it before any sibling that follows.
		if (ENHANCE_TAG.equals(qName)) {
			animationObject.addItem(enhancement);
			// Cleared so that the next enhancement starts from a new group.
			enhancement = null;
		}
		// Every end tag, the enhancement's included, still goes to the base class.
		super.endElement(ns, sName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// The sequence tag carries the fixed locID and attribute list, then the paragraph
		// reference and the animation-object key only when they are set.
		writeText(writer, level, SEQUENCE_TAG);
		writeAttr(writer, "uof:locID", SEQUENCE_LOC_ID);
		writeAttr(writer, "uof:attrList", SEQUENCE_ATTR_LIST);
		if (animationObject.getLabel() != null)
			writeAttr(writer, PARA_REF_TAG, animationObject.getLabel());
		if (animationObject.getKey() != null)
			writeAttr(writer, ANIMATION_OBJECT_TAG, animationObject.getKey());
		closeStartTag(writer, level);

		// Items are written in the order they were added while reading; the kind number picks the
		// form: 0 is a timing string, 1 an enhancement group, 2 an effect list.
		for (int i = 0; i < animationObject.getItems().size(); i++) {
			Element2 elm = (Element2) animationObject.getItems().get(i);
			if (elm.getKind() == 0) {
				StringElement timing = (StringElement) elm;
				writeText(writer, level + 1, TIMING_TAG);
				writeAttr(writer, "uof:locID", TIMING_LOC_ID);
				writeAttr(writer, "uof:attrList", TIMING_ATTR_LIST);
				// The event value is written whether or not it is set, unlike the optional
				// attributes after it.
				writeAttr(writer, EVENT_TAG, timing.getValue());
				if (timing.getLabel() != null)
					writeAttr(writer, DELAY_TAG, timing.getLabel());
				if (timing.getUnit() != null)
					writeAttr(writer, SPEED_TAG, timing.getUnit());
				if (timing.getFormat() != null)
					writeAttr(writer, REPEAT_TAG, timing.getFormat());
				// Rewind is written only when it is true: a missing value reads back as false, the
				// model's default.
				if (timing.isEditable())
					writeAttr(writer, REWIND_TAG, timing.isEditable());
				if (timing.getHint() != null)
					writeAttr(writer, TRIGGER_TAG, timing.getHint());
				writeEmpty(writer, level + 1);
			} else if (elm.getKind() == 1) {
				GroupElement subEnhance = (GroupElement) elm;
				writeText(writer, level + 1, ENHANCE_TAG);
				writeAttr(writer, "uof:locID", ENHANCE_LOC_ID);
				closeStartTag(writer, level + 1);

				// Enhancement children are told apart by kind in the same way: 0 is after-play, 1
				// is animated text and 2 is sound.
				for (int j = 0; j < subEnhance.getChildren().size(); j++) {
					ShapeGeometry enhanceChild = (ShapeGeometry) subEnhance
							.getChildren().get(j);
					if (enhanceChild.getKind() == 0) {
						afterPlayEffect = (LinkedElement) enhanceChild;
						writeText(writer, level + 2, AFTER_PLAY_TAG);
						writeAttr(writer, "uof:locID", AFTER_PLAY_LOC_ID);
						writeAttr(writer, "uof:attrList", AFTER_PLAY_ATTR_LIST);
						if (afterPlayEffect.getTarget() != null)
							writeAttr(writer, COLOR_TAG,
									afterPlayEffect.getTarget().toString());
						// Unlike rewind, shape and reverse order, the three after-play flags are
						// written even when false.
						writeAttr(writer, HIDE_AFTER_PLAY_TAG,
								afterPlayEffect.isLinked());
						writeAttr(writer, HIDE_AFTER_CLICK_TAG,
								afterPlayEffect.isEnabled());
						writeAttr(writer, DIM_TAG, afterPlayEffect.isSelected());
						writeEmpty(writer, level + 2);
					} else if (enhanceChild.getKind() == 1) {
						LabeledElement animText = (LabeledElement) enhanceChild;
						writeText(writer, level + 2, ANIM_TEXT_TAG);
						writeAttr(writer, "uof:locID", ANIM_TEXT_LOC_ID);
						writeAttr(writer, "uof:attrList", ANIM_TEXT_ATTR_LIST);
						// An align value of -1 means no send mode was set, so the attribute is
						// left out; the mode is written by the name the reader parses.
						if (animText.getAlign() != -1)
							writeAttr(writer, SEND_TAG, PresentationValueCodec.formatBuildMode(animText.getAlign()));
						// A null width means no interval was read, so the attribute is left out.
						if (animText.getWidth() != null)
							writeAttr(writer, INTERVAL_TAG,
									animText.getWidth().floatValue());
						// Shape and reverse order are written only when true, the same way as
						// rewind.
						if (animText.isVisible())
							writeAttr(writer, SHAPE_TAG, animText.isVisible());
						if (animText.isLocked())
							writeAttr(writer, REVERSE_TAG, animText.isLocked());
						if (animText.getLabel() != null)
							writeAttr(writer, COMBINED_TEXT_TAG,
									animText.getLabel());
						writeEmpty(writer, level + 2);
					} else if (enhanceChild.getKind() == 2) {
						NamedElement soundHandler = (NamedElement) enhanceChild;
						// A fresh sound handler wrapping the stored named element writes the whole
						// sound subtree.
						new SoundHandler(soundHandler).writeIndent(writer,
								level + 2);
					}
				}
				writeEmpty(writer, level + 1);
			} else if (elm.getKind() == 2) {
				ListElement effect = (ListElement) elm;
				writeText(writer, level + 1, EFFECT_TAG);
				writeAttr(writer, "uof:locID", EFFECT_LOC_ID);
				closeStartTag(writer, level + 2);
				// A fresh AnimationActions, given the same presentation that is used when reading,
				// writes the effect list's contents.
				new AnimationActions(effect, context34).writeIndent(writer,
						level + 2);
				writeEmpty(writer, level + 2);
			} else if (elm.getKind() == 3) {
				System.out.println(getClass().getSimpleName() + "----" + "TODO"
						+ SPECIAL_ATTR_TAG);
			}
		}
		writeEmpty(writer, level);
	}
}
