/*
 * Maps one sound element to and from a NamedElement: the predefined sound goes to the kind, the
 * custom sound to the name and the loop flag to the flagged state.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.NamedElement;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 声音元素定义
 */
public class SoundHandler extends XmlNodeHandler implements UofNameConstants {
    public static final String SOUND_TAG = "演:声音";
    public static final String SOUND_LOC_ID = "p0061";
    public static final String SOUND_ATTR_LIST = "预定义声音 自定义声音 是否循环播放";
    /** 预定义声音 */
    public static final String DEFAULT_SOUND_TAG = "演:预定义声音";
    /** 自定义声音 */
    public static final String CUSTOM_SOUND_TAG = "演:自定义声音";
    /** 是否循环播放 */
    public static final String SOUND_LOOP_TAG = "演:是否循环播放";

    /**
     * Element read into and written from; it must be non-null before either method runs.
     */
    private NamedElement sound;

    /**
     * 构造器
     */
    public SoundHandler(NamedElement sound) {
        this.sound = sound;
    }

    /**
     * Every start tag passed here is read the same way, without checking its name, and each
     * attribute is applied only when present.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String predefined = attributes.getValue(DEFAULT_SOUND_TAG);
        if (predefined != null) {
            // PresentationValueCodec.parseSoundName turns the predefined-sound text into the
            // stored kind, which writeIndent formats back.
            sound.setKind(PresentationValueCodec.parseSoundName(predefined));
        }

        String name = attributes.getValue(CUSTOM_SOUND_TAG);
        if (name != null) {
            sound.setName(name);
        }

        String loop = attributes.getValue(SOUND_LOOP_TAG);
        if (loop != null) {
            sound.setFlagged(Boolean.parseBoolean(loop));
        }
    }

    @Override
    public void writeIndent(Writer writer, int level) {
        writeText(writer, level, SOUND_TAG);
        writeStringAttr(writer, "uof:locID", SOUND_LOC_ID);
        writeStringAttr(writer, "uof:attrList", SOUND_ATTR_LIST);
        // A kind of -1 writes no predefined-sound attribute; any other kind is narrowed to a byte
        // before formatting, so only values in byte range come back unchanged (300, for example,
        // becomes 44).
        if (sound.getKind() != -1) {
            writeStringAttr(writer, DEFAULT_SOUND_TAG, PresentationValueCodec.formatSoundName((byte) sound.getKind()));
        }
        if (sound.getName() != null) {
            writeStringAttr(writer, CUSTOM_SOUND_TAG, sound.getName());
        }
        // The loop attribute is written only when it is true: a missing one reads back as false,
        // the model's default.
        if (sound.isFlagged()) {
            writeBooleanAttr(writer, SOUND_LOOP_TAG, sound.isFlagged());
        }
        writeEmpty(writer, level);
    }
}
