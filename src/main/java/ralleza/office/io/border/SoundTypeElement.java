/*
 * Maps one sound setting between the uof:声音类型 element and a NamedElement. startElement copies each
 * present attribute into the element: the preset name is converted to a byte kind, the custom name
 * is stored as given, and the loop flag is parsed as a boolean. writeIndent reverses this, writing
 * the preset name only when the kind is not -1 and the custom name only when it is set.
 */
package ralleza.office.io.border;

import ralleza.office.dom.element.NamedElement;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 声音类型。
 */
public class SoundTypeElement extends AbstractPart {

	/**
	 * Given in the constructor and never replaced; it must be non-null before either parsing or
	 * writing.
	 */
	private NamedElement sound;

	/**
	 * 声音类型：uof:声音类型。
	 */
	public static final String soundTypeTag = "uof:声音类型";

	/**
	 * 声音类型：预定义声音_C631。
	 */
	public static final String presetSoundAttr = "预定义声音_C631";

	/**
	 * 声音类型：自定义声音_C632。
	 */
	public static final String customSoundAttr = "自定义声音_C632";

	/**
	 * 声音类型：是否循环播放_C633。
	 */
	public static final String loopPlayAttr = "是否循环播放_C633";

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		String tmp = attributes.getValue(presetSoundAttr);
		if (tmp != null) {
			byte s = PresentationValueCodec.parseSoundName(tmp);
			sound.setKind(s);
		}

		tmp = attributes.getValue(customSoundAttr);
		if (tmp != null) {
			sound.setName(tmp);
		}

		tmp = attributes.getValue(loopPlayAttr);
		if (tmp != null) {
			// Boolean.parseBoolean yields true only for the text true in any case, so values such
			// as 1 or yes set the flag to false.
			sound.setFlagged(Boolean.parseBoolean(tmp));
		}
	}

	@Override
	public void writeIndent(Writer w, int indent) {

		writeText(w, indent, soundTypeTag);
		// -1 stands for no preset kind; for example, a kind of -1 leaves the preset attribute out
		// entirely.
		if (sound.getKind() != -1) {
			String soundName = PresentationValueCodec.formatSoundName((byte) sound
					.getKind());
			writeStringAttr(w, presetSoundAttr, soundName);
		}
		if (sound.getName() != null) {
			writeStringAttr(w, customSoundAttr, sound.getName());
		}
		if (!sound.isFlagged()) {
			writeBooleanAttr(w, loopPlayAttr, sound
					.isFlagged());
		}
		writeEmpty(w, indent);
	}

	public SoundTypeElement(NamedElement sound0) {
		super();
		this.sound = sound0;
	}

}
