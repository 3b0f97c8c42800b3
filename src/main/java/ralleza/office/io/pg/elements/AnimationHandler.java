/*
 * Reads one animation element and its children from a SAX stream into the properties of an
 * ElementBuilder. When the handler's own element starts, startElement picks the builder and
 * assigns the ElementProperties held in timing. The builder is either the one given to the
 * constructor, or a new one attached to the master DocumentProperties or the slide Section. The
 * timing, text-animation and sound children then copy their attributes onto timing. Children whose
 * value is their text turn recording on in startElement and are converted from getText() in
 * endElement. The own element must therefore start before any child, since every child branch
 * writes to timing.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.element.DocumentProperties;
import ralleza.office.dom.element.ElementBuilder;
import ralleza.office.dom.element.ElementProperties;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.dom.element.Section;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AnimationHandler extends XmlNodeHandler {
	//节点
	public static final String SEQUENCE = ""+'演'+':'+'序'+'列';
	/**
	 * SEQUENCE_ATTR_LIST holds the local parts of PARAGRAPH_REF and ANIMATION_OBJECT, without
	 * their shared prefix, separated by spaces; TIMING_ATTR_LIST and ANIMATE_TEXT_ATTR_LIST do the
	 * same for the attributes read from those two elements.
	 */
	public static final String SEQUENCE_LOC_ID = "p0043";
	public static final String SEQUENCE_ATTR_LIST = ""+'段'+'落'+'引'+'用'+' '+'动'+'画'+'对'+'象';
	public static final String PARAGRAPH_REF = ""+'演'+':'+'段'+'落'+'引'+'用';
	public static final String ANIMATION_OBJECT = ""+'演'+':'+'动'+'画'+'对'+'象';
	public static final String TIMING = ""+'演'+':'+'定'+'时';
	public static final String TIMING_LOC_ID = "p0067";
	public static final String TIMING_ATTR_LIST = ""+'事'+'件'+' '+'延'+'时'+' '+'速'+'度'+' '+'重'+'复'+' '+'回'+'卷'+' '+'触'+'发'+'器';
	public static final String EVENT = ""+'演'+':'+'事'+'件';
	public static final String DELAY = ""+'演'+':'+'延'+'时';
	public static final String SPEED = ""+'演'+':'+'速'+'度';
	public static final String REPEAT = ""+'演'+':'+'重'+'复';
	public static final String REWIND = ""+'演'+':'+'回'+'卷';
	public static final String TRIGGER = ""+'演'+':'+'触'+'发'+'器';
	public static final String ENHANCEMENTS = ""+'演'+':'+'增'+'强';
	public static final String ENHANCEMENTS_LOC_ID = "p0068";
	public static final String AFTER_ANIMATION = ""+'演'+':'+'动'+'画'+'播'+'放'+'后';
	public static final String AFTER_ANIMATION_LOC_ID = "p0070";
	public static final String COLOR = ""+'演'+':'+'颜'+'色';
	public static final String COLOR_LOC_ID = "p0165";
	public static final String HIDE_AFTER_PLAY = ""+'演'+':'+'播'+'放'+'后'+'隐'+'藏';
	public static final String HIDE_AFTER_PLAY_LOC_ID = "p0137";
	public static final String HIDE_ON_CLICK = ""+'演'+':'+'单'+'击'+'后'+'隐'+'藏';
	public static final String HIDE_ON_CLICK_LOC_ID = "p0138";
	public static final String DIM = ""+'演'+':'+'变'+'暗';
	public static final String DIM_LOC_ID = "p0166";
	public static final String ANIMATE_TEXT = ""+'演'+':'+'动'+'画'+'文'+'本';
	public static final String ANIMATE_TEXT_LOC_ID = "p0071";
	public static final String ANIMATE_TEXT_ATTR_LIST = ""+'发'+'送'+' '+'间'+'隔'+' '+'动'+'画'+'形'+'状'+' '+'相'+'反'+'顺'+'序'+' '+'组'+'合'+'文'+'本';
	public static final String SEND = ""+'演'+':'+'发'+'送';
	public static final String INTERVAL = ""+'演'+':'+'间'+'隔';
	public static final String ANIMATE_SHAPE = ""+'演'+':'+'动'+'画'+'形'+'状';
	public static final String REVERSE_ORDER = ""+'演'+':'+'相'+'反'+'顺'+'序';
	public static final String GROUP_TEXT = ""+'演'+':'+'组'+'合'+'文'+'本';
	public static final String SOUND = ""+'演'+':'+'声'+'音';
	public static final String PREDEFINED_SOUND = ""+'演'+':'+'预'+'定'+'义'+'声'+'音';
	public static final String CUSTOM_SOUND = ""+'演'+':'+'自'+'定'+'义'+'声'+'音';
	public static final String LOOP_SOUND = ""+'演'+':'+'是'+'否'+'循'+'环'+'播'+'放';
	public static final String EFFECT = ""+'演'+':'+'效'+'果';
	public static final String EFFECT_LOC_ID = "p0069";
	public static final String ENTRANCE = ""+'演'+':'+'进'+'入';
	public static final String ENTRANCE_LOC_ID = "p0073";
	public static final String APPEAR = ""+'演'+':'+'出'+'现';
	
	public static final String APPEAR_LOC_ID = "p0081";
	public static final String SPECIAL_ANIMATION_PROPS = ""+'演'+':'+'特'+'殊'+'动'+'画'+'属'+'性';
	public static final String SPECIAL_ANIMATION_PROPS_LOC_ID = "p0143";
	public static final String SIZE = ""+'演'+':'+'尺'+'寸';
	public static final String SIZE_LOC_ID = "p0144";
	
	/**
	 * timelineBuilder is the builder being filled and timing is the properties object every child
	 * branch writes to; each constructor sets only one of masterTarget and slideTarget, and that
	 * one decides where a builder created in startElement is attached.
	 */
	private ElementBuilder timelineBuilder;
	private ElementProperties timing;
	private DocumentProperties masterTarget;
	private Section slideTarget;
	
	/**
	 * With a null target, startElement creates the builder and adds it as a frame of masterTarget.
	 */
	public AnimationHandler(ElementBuilder target,DocumentProperties masterTarget){
		this.timelineBuilder = target;
		this.masterTarget = masterTarget;
	}
	/**
	 * With a null target, startElement creates the builder and adds it as an item of slideTarget.
	 */
	public AnimationHandler(ElementBuilder target,Section slideTarget){
		this.timelineBuilder = target;
		this.slideTarget = slideTarget;
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			}
			// The builder is created only when none was passed in; timing is taken from whichever
			// builder is used, so the child elements fill that builder's properties.
			if(timelineBuilder==null){
				timelineBuilder = new ElementBuilder();
				if(masterTarget!=null){
					masterTarget.addFrame(timelineBuilder);
				}else if(slideTarget!=null){
					slideTarget.addItem(timelineBuilder);
				}
			}
			// timing is assigned only here, and every child branch below dereferences it, so a
			// child element arriving before the handler's own element throws NullPointerException.
			timing = timelineBuilder.createProperties();
			// The paragraph reference becomes the builder's name and the animation object its
			// label; a missing attribute leaves the existing value in place.
			String animId = attributes.getValue(PARAGRAPH_REF);
			if (animId!=null){
				timelineBuilder.setName(animId);
			}
			String animName = attributes.getValue(ANIMATION_OBJECT);
			if (animName!=null){
				timelineBuilder.setLabel(animName);
			}
		}
		// Event, speed and repeat strings are converted by PresentationValueCodec. DELAY goes
		// through Float.parseFloat, so "1.5" sets spacing to 1.5f while "1.5s" throws
		// NumberFormatException. REWIND uses Boolean.parseBoolean, so any value other than a
		// case-insensitive "true" stores false.
		if(TIMING.equals(qName)){
			String triggerType = attributes.getValue(EVENT);
			if(triggerType!=null){
				timing.setMode(PresentationValueCodec.parseTriggerType(triggerType));
			}
			String duration = attributes.getValue(DELAY);
			if(duration!=null){
				timing.setSpacing(Float.parseFloat(duration));
			}
			String speed = attributes.getValue(SPEED);
			if(speed!=null){
				timing.setStyle(PresentationValueCodec.parseDurationLevel(speed));
			}
			String repeat = attributes.getValue(REPEAT);
			if(repeat!=null){
				timing.setAlign(PresentationValueCodec.parseRepeatCount(repeat));
			}
			String rewind = attributes.getValue(REWIND);
			if(rewind!=null){
				timing.setUnderline(Boolean.parseBoolean(rewind));
			}
			String picName = attributes.getValue(TRIGGER);
			if(picName!=null){
				timing.setTitle(picName);
			}
		}else if(ENHANCEMENTS.equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName+"不处理");
			}
		}else if(AFTER_ANIMATION.equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName+"不处理");
			}
		}else if(COLOR.equals(qName)){
			super.setRecording(true);
		}else if(HIDE_AFTER_PLAY.equals(qName)){
			super.setRecording(true);
		}else if(HIDE_ON_CLICK.equals(qName)){
			super.setRecording(true);
		}else if(DIM.equals(qName)){
			super.setRecording(true);
		}else if(ANIMATE_TEXT.equals(qName)){
			String sentTo = attributes.getValue(SEND);
			if(sentTo!=null){
				timing.setWeight(PresentationValueCodec.parseBuildMode(sentTo));
			}
			String interval = attributes.getValue(INTERVAL);
			if(interval!=null){
				timing.setScale(Float.parseFloat(interval));
			}
			String keepShape = attributes.getValue(ANIMATE_SHAPE);
			if(keepShape!=null){
				timing.setRotated(Boolean.parseBoolean(keepShape));
			}
			String reverse = attributes.getValue(REVERSE_ORDER);
			if(reverse!=null){
				timing.setFlipped(Boolean.parseBoolean(reverse));
			}
			String combineLevel = attributes.getValue(GROUP_TEXT);
			if(combineLevel!=null){
				timing.setCaption(combineLevel);
			}
		}else if(SOUND.equals(qName)){
			String soundEffect = attributes.getValue(PREDEFINED_SOUND);
			if(soundEffect!=null){
				timing.setLayer(PresentationValueCodec.parseSoundName(soundEffect));
			}
			String outsideEffect = attributes.getValue(CUSTOM_SOUND);
			if(outsideEffect!=null){
				timing.setNote(outsideEffect);
			}
			String isReplay = attributes.getValue(LOOP_SOUND);
			if(isReplay!=null){
				timing.setEnabled(Boolean.parseBoolean(isReplay));
			}
		}else if(EFFECT.equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName+"不处理");
			}		
		}else if(ENTRANCE.equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName+"不处理");
			}	
		}else if(APPEAR.equals(qName)){
			// APPEAR reads no attributes and stores the fixed value 2 as priority.
			timing.setPriority((byte) 2);
		}else if(EFFECT.equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName+"不处理");
			}		
		}else if(SPECIAL_ANIMATION_PROPS.equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName+"不处理");
			}		
		}else if(SIZE.equals(qName)){
			super.setRecording(true);
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		// COLOR text is parsed by SpreadsheetColor.parseArgbHex. The three flags use
		// Boolean.parseBoolean, so empty text gives false, and SIZE is stored as the raw string.
		// super.endElement runs afterwards for every element, matched or not.
		if(COLOR.equals(qName)){
			SpreadsheetColor  color = SpreadsheetColor.parseArgbHex(getText());
			timing.setColor(color);
		}else if(HIDE_AFTER_PLAY.equals(qName)){
			timing.setVisible(Boolean.parseBoolean(getText()));
		}else if(HIDE_ON_CLICK.equals(qName)){
			timing.setLocked(Boolean.parseBoolean(getText()));
		}else if(DIM.equals(qName)){
			timing.setHidden(Boolean.parseBoolean(getText()));
		}else if(SIZE.equals(qName)){
			timing.setDescription(getText());
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer out, int level) {
		
	}
}
