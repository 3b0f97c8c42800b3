/*
 * Reads and writes a presentation's slide-show settings: custom slide sequences, the play order,
 * full-screen, loop, interval, manual, navigation-help, animation and front-end flags, the show
 * sound and the pen colour. startElement dispatches on the tag. Values carried as attributes are
 * stored at once, while tags whose value is element text switch recording on so that endElement
 * can parse the collected text. Sequences become Option objects added to the presentation. All
 * other values go into the settings object taken from the presentation at construction.
 * writeIndent emits each part in a fixed order, each guarded by key presence or by a null check.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.Option;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.ElementProperties2;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class SlideShowHandler extends XmlNodeHandler implements AnimationAttributes {
    public static final String SEQUENCE_TAG = "演:幻灯片序列";
    public static final String SEQUENCE_LOC_ID = "p0022";
    public static final String SEQUENCE_ATTR_LIST = "标识符 名称 自定义";
    public static final String CUSTOM_TAG = "演:自定义";
    public static final String PLAY_ORDER_TAG = "演:放映顺序";
    public static final String PLAY_ORDER_LOC_ID = "p0023";
    public static final String ORDER_ATTR_LIST = "名称 序列引用";
    public static final String ORDER_REF_TAG = "演:序列引用";
    public static final String FULLSCREEN_TAG = "演:全屏放映";
    public static final String FULLSCREEN_LOC_ID = "p0024";
    public static final String LOOP_TAG = "演:循环放映";
    public static final String LOOP_LOC_ID = "p0025";
    public static final String INTERVAL_TAG = "演:放映间隔";
    public static final String INTERVAL_LOC_ID = "p0026";
    public static final String MANUAL_TAG = "演:手动方式";
    public static final String MANUAL_LOC_ID = "p0027";
    public static final String NAV_HELP_TAG = "演:导航帮助";
    public static final String NAV_HELP_LOC_ID = "p0029";
    public static final String ANIMATION_TAG = "演:放映动画";
    public static final String ANIMATION_LOC_ID = "p0030";
    public static final String FRONTEND_TAG = "演:前端显示";
    public static final String FRONTEND_LOC_ID = "p0031";
    /** 声音 */
    public static final String SOUND_TAG = "演:声音";
    public static final String SOUND_LOC_ID = "p0061";
    public static final String SOUND_ATTR_LIST = "预定义声音 自定义声音 是否循环播放";
    public static final String DEFAULT_SOUND_TAG = "演:预定义声音";
    public static final String CUSTOM_SOUND_TAG = "演:自定义声音";
    public static final String SOUND_LOOP_TAG = "演:是否循环播放";
    
    public static final String PEN_COLOR_TAG = "演:绘图笔颜色";
    public static final String PEN_COLOR_LOC_ID = "p0139";

    /**
     * Presentation that receives new sequences and, when writing, is asked whether each slide id
     * still exists.
     */
    private Presentation context;
    /**
     * Settings object fetched once in the constructor; parsed values are stored on it and
     * writeIndent reads them back from it, so this handler keeps using that same object even if
     * the presentation's settings change later.
     */
    private ElementProperties2 showSettings;
    /**
     * Sequence currently being parsed; it is set when a sequence tag starts and completed when
     * that tag ends, so the start event must come before the end event.
     */
    private Option sequence;

    public SlideShowHandler(Presentation dty) {
        this.context = dty;
        this.showSettings = dty.getSettings();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Recording is reset on every start tag and turned back on only in the branches below
        // whose value is element text.
        super.setRecording(false);
        // The element-name match only logs; the tag dispatch below runs for every start tag,
        // including nested ones.
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始节点" + qName);
            }
        }
        if (SlideShowHandler.SEQUENCE_TAG.equals(qName)) {
            // The Option is added to the presentation before its attributes and slide list are
            // known; its slide list is filled in by endElement.
            sequence = new Option();
            context.addSequence(sequence);
            String id = attributes.getValue("演:标识符");
            if (id != null) {
                sequence.setKey(id);
            }
            String name = attributes.getValue("演:名称");
            if (name != null) {
                sequence.setLabel(name);
            }
            String custom = attributes.getValue(CUSTOM_TAG);
            if (custom != null) {
                // Boolean.parseBoolean gives true only for "true" in any case, so a value such as
                // "yes" stores false; a missing attribute leaves the flag untouched.
                sequence.setEnabled(Boolean.parseBoolean(custom));
            }
            super.setRecording(true);
        } else if (SlideShowHandler.PLAY_ORDER_TAG.equals(qName)) {
            // The play order has no text; its name and referenced sequence id are kept in the
            // settings' title and note, and the note later decides whether the play-order element
            // is written at all.
            String name = attributes.getValue("演:名称");
            if (name != null) {
                showSettings.setTitle(name);
            }
            String sequenceRef = attributes.getValue(ORDER_REF_TAG);
            if (sequenceRef != null) {
                showSettings.setNote(sequenceRef);
            }
        } else if (SlideShowHandler.FULLSCREEN_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.LOOP_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.INTERVAL_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.MANUAL_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.NAV_HELP_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.ANIMATION_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.FRONTEND_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (SlideShowHandler.SOUND_TAG.equals(qName)) {
            // The sound element is read entirely from attributes, each stored only when present.
            String presetSound = attributes.getValue(DEFAULT_SOUND_TAG);
            if (presetSound != null) {
                showSettings.setAlignment(PresentationValueCodec.parseSoundName(presetSound));
            }
            String customSound = attributes.getValue(CUSTOM_SOUND_TAG);
            if (customSound != null) {
                showSettings.setDescription(customSound);
            }
            String loop = attributes.getValue(SOUND_LOOP_TAG);
            if (loop != null) {
                showSettings.setReadOnly(Boolean.parseBoolean(loop));
            }
        } else if (SlideShowHandler.PEN_COLOR_TAG.equals(qName)) {
            super.setRecording(true);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (SlideShowHandler.SEQUENCE_TAG.equals(qName)) {
            // The collected text is split on single spaces into slide ids; "s1 s2 s3" gives three
            // ids, while two spaces in a row yield an empty id between them.
            sequence.setValues(getText().split(" "));
        } else if (SlideShowHandler.FULLSCREEN_TAG.equals(qName)) {
            // Boolean.parseBoolean returns true only for "true" ignoring case, so text with
            // surrounding whitespace, or any other word, is stored as false.
            showSettings.setVisible(Boolean.parseBoolean(getText()));
        } else if (SlideShowHandler.LOOP_TAG.equals(qName)) {
            showSettings.setLocked(Boolean.parseBoolean(getText()));
        } else if (SlideShowHandler.INTERVAL_TAG.equals(qName)) {
            // Float.parseFloat throws NumberFormatException for empty or non-numeric interval
            // text, which aborts the parse.
            showSettings.setWidth(Float.parseFloat(getText()));
        } else if (SlideShowHandler.MANUAL_TAG.equals(qName)) {
            showSettings.setPrintable(Boolean.parseBoolean(getText()));
        } else if (SlideShowHandler.NAV_HELP_TAG.equals(qName)) {
            showSettings.setLinked(Boolean.parseBoolean(getText()));
        } else if (SlideShowHandler.ANIMATION_TAG.equals(qName)) {
            showSettings.setAutoFit(Boolean.parseBoolean(getText()));
        } else if (SlideShowHandler.FRONTEND_TAG.equals(qName)) {
            showSettings.setSelected(Boolean.parseBoolean(getText()));
        } else if (SlideShowHandler.PEN_COLOR_TAG.equals(qName)) {
            showSettings.setColor(SpreadsheetColor.parseArgbHex(getText()));
        }
        // The parent class's end handling runs after the value has been taken from getText, and it
        // runs for every tag, including unrecognised ones.
        super.endElement(uri, localName, qName);
    }

    @Override
    public void writeIndent(Writer writer, int level) {
        // The raw list from getSequences is cast to List<Option>, so any other element type fails
        // with ClassCastException inside the loop.
        for (Option sequence : (List<Option>) context.getSequences()) {
            // only slides that still exist are kept in the sequence
            String keyList = "";
            for (String slideKey : sequence.getValues()) {
                if (context.findSlideById(slideKey) != null) {
                    keyList += slideKey + " ";
                }
            }
            // A sequence is written when it is marked custom, or when at least two of its slides
            // survive, because a trimmed list contains a space only between two ids. For example,
            // ids s1, gone and s2 with gone missing give "s1 s2" and are written, while a lone
            // surviving s1 in a non-custom sequence is dropped.
            if (sequence.isEnabled() || keyList.trim().contains(" ")) {
                writeText(writer, level, SEQUENCE_TAG);
                writeStringAttr(writer, "uof:locID", SEQUENCE_LOC_ID);
                writeStringAttr(writer, "uof:attrList", SEQUENCE_ATTR_LIST);
                // The id is always written, while the name is written only when it is not null.
                writeStringAttr(writer, "演:标识符", sequence.getKey());
                if (sequence.getLabel()!= null) {
                    writeStringAttr(writer, "演:名称", sequence.getLabel());
                }
                writeBooleanAttr(writer, CUSTOM_TAG, sequence.isEnabled());
                // The surviving ids, joined by single spaces, go to writeAttr, the same call used
                // for every text-valued element below.
                writeAttr(writer, keyList.trim());
                writeEmpty(writer, level);
            }
        }

        // The play order is written only when a sequence reference is stored in the note; its name
        // also depends on a separate key being present.
        if (showSettings.getNote() != null) {
            writeText(writer, level, PLAY_ORDER_TAG);
            writeStringAttr(writer, "uof:locID", PLAY_ORDER_LOC_ID);
            writeStringAttr(writer, "uof:attrList", ORDER_ATTR_LIST);
            if (showSettings.containsKey(Integer.valueOf(1342181380))) {
                writeStringAttr(writer, "演:名称", showSettings.getTitle());
            }
            writeStringAttr(writer, ORDER_REF_TAG, showSettings.getNote());
            writeEmpty(writer, level);
        }
        // From here on, each element is written only when the settings contain its own integer
        // key, so a value whose key is absent is left out rather than written as a default; the
        // value goes out as String.valueOf text such as "true".
        if (showSettings.containsKey(Integer.valueOf(1342181382))) {
            writeText(writer, level, FULLSCREEN_TAG);
            writeStringAttr(writer, "uof:locID", FULLSCREEN_LOC_ID);
            writeAttr(writer, String.valueOf(showSettings.isVisible()));
            writeEmpty(writer, level);
        }
        if (showSettings.containsKey(Integer.valueOf(1342181383))) {
            writeText(writer, level, LOOP_TAG);
            writeStringAttr(writer, "uof:locID", LOOP_LOC_ID);
            writeAttr(writer, String.valueOf(showSettings.isLocked()));
            writeEmpty(writer, level);
        }
        if (showSettings.containsKey(Integer.valueOf(1342181384))) {
            writeText(writer, level, INTERVAL_TAG);
            writeStringAttr(writer, "uof:locID", INTERVAL_LOC_ID);
            // String.valueOf on the float interval gives Java's float text, for example "5.0" for
            // 5, which Float.parseFloat reads back unchanged.
            writeAttr(writer, String.valueOf(showSettings.getWidth()));
            writeEmpty(writer, level);
        }
        if (showSettings.containsKey(Integer.valueOf(1342181385))) {
            writeText(writer, level, MANUAL_TAG);
            writeStringAttr(writer, "uof:locID", MANUAL_LOC_ID);
            writeAttr(writer, String.valueOf(showSettings.isPrintable()));
            writeEmpty(writer, level);
        }
        if (showSettings.containsKey(Integer.valueOf(1342181386))) {
            writeText(writer, level, NAV_HELP_TAG);
            writeStringAttr(writer, "uof:locID", NAV_HELP_LOC_ID);
            writeAttr(writer, String.valueOf(showSettings.isLinked()));
            writeEmpty(writer, level);
        }
        if (showSettings.containsKey(Integer.valueOf(1342181387))) {
            writeText(writer, level, ANIMATION_TAG);
            writeStringAttr(writer, "uof:locID", ANIMATION_LOC_ID);
            writeAttr(writer, String.valueOf(showSettings.isAutoFit()));
            writeEmpty(writer, level);
        }
        if (showSettings.containsKey(Integer.valueOf(1342181388))) {
            writeText(writer, level, FRONTEND_TAG);
            writeStringAttr(writer, "uof:locID", FRONTEND_LOC_ID);
            writeAttr(writer, String.valueOf(showSettings.isSelected()));
            writeEmpty(writer, level);
        }
        // One sound element carries three optional attributes, so it is opened when any of their
        // keys is present, and each attribute is then guarded by its own key.
        if (showSettings.containsKey(Integer.valueOf(1342181389))
                || showSettings.containsKey(Integer.valueOf(1342181390))
                || showSettings.containsKey(Integer.valueOf(1342181391))) {
            writeText(writer, level, SOUND_TAG);
            writeStringAttr(writer, "uof:locID", SOUND_LOC_ID);
            writeStringAttr(writer, "uof:attrList", SOUND_ATTR_LIST);
            if (showSettings.containsKey(Integer.valueOf(1342181389))) {
                writeStringAttr(writer, DEFAULT_SOUND_TAG, showSettings.getAlignment());
            }
            if (showSettings.containsKey(Integer.valueOf(1342181390))) {
                writeStringAttr(writer, CUSTOM_SOUND_TAG, showSettings.getDescription());
            }
            if (showSettings.containsKey(Integer.valueOf(1342181391))) {
                writeBooleanAttr(writer, SOUND_LOOP_TAG, showSettings.isReadOnly());
            }
            writeEmpty(writer, level);
        }

        if (showSettings.containsKey(Integer.valueOf(1342181392))) {
            writeText(writer, level, PEN_COLOR_TAG);
            writeStringAttr(writer, "uof:locID", PEN_COLOR_LOC_ID);
            // getColor() is dereferenced whenever this key is present, so a colour must be stored
            // along with it.
            writeAttr(writer, showSettings.getColor().toHexString());
            writeEmpty(writer, level);
        }

    }
}
