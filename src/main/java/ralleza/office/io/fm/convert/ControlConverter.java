/*
 * Holds the shared conversion steps for one form control that becomes text inside a table-cell
 * paragraph. A subclass fills the lazily created sentence from getProperties and then calls
 * convert here. This method appends that sentence to the parent paragraph, applies font, size,
 * bold, shadow and underline according to the control's text format, and sets alignment on the
 * parent paragraph. When the control has an item code, the sentence also becomes a field and its
 * visible text is replaced by the code's label. The document must be set before convert when a
 * subclass adds shapes or images to it.
 */
package ralleza.office.io.fm.convert;

import app.office.FontConfig;
import ralleza.office.color.Units;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.TextFormat;

public abstract class ControlConverter {
	/**
	 * Factor from Units.getFactor(3, 3) that the shape converters multiply source widths and
	 * heights by; for example, a width of 100 becomes 100 * scale.
	 */
	public static final float scale = Units.getFactor(3, 3);

	private TextDocument document;

	private ControlBase control;

	private Paragraph2 parent;

	/**
	 * Created on first access and shared between a subclass and this class, so both write into the
	 * same sentence.
	 */
	private Sentence properties;

	public ControlConverter(Paragraph2 parent, ControlBase control) {
		this.control = control;
		this.parent = parent;
	}

	public TextDocument getDocument() {
		return document;
	}

	public void setDocument(TextDocument document) {
		this.document = document;
	}

	public void convert() {
		Sentence sentence = getProperties();
		// An empty sentence is not added to the paragraph, but the formatting steps below still
		// run on it.
		if (sentence.getChildCount() > 0) {
			getParent().addChild(sentence);
		}

		// Each block below runs only when the format carries the attribute code it tests, so
		// formatting the control does not set stays at the sentence defaults.
		TextFormat textFormat = new TextFormat(control.getAttributes());
		if (textFormat.hasAttribute(807403535)) {
			FontConfig font = textFormat.getFont();
			// The same font is used for both the regular and the Asian font.
			sentence.createState().setFont(font);
			sentence.createState().setAsianFont(font);

		}

		if (textFormat.hasAttribute(807403536)) {
			sentence.createState().setFontSize(textFormat.getFontSize());
		}

		if (textFormat.hasAttribute(807403537)) {
			sentence.createRange().setBold(true);
		}

		if (textFormat.hasAttribute(807403538)) {
			sentence.createRange().setShadow(true);
		}

		if (textFormat.hasAttribute(807403539)) {
			sentence.createRange().setBorderShade(control.newWrapper().getForeground());
			sentence.createRange().setUnderlineStyle(2);
		}

		// Turns the sentence into a field for the bound data item; controls without an item code
		// skip this step.
		if (control.getItemCode() != null) {
			GongWenField gongWenField = new GongWenField();
			Paragraph2 paragraph = new Paragraph2();
			paragraph.removeNodeAt(0);
			Sentence textSentence = new Sentence();
			String typeName = control.getItemCode().getHint();
			String label = "文本";

			// Each known hint picks a fixed label. An unknown or null hint keeps the default
			// label, which is also the one varchar maps to.
			if ("int".equals(typeName)) {
				label = "整数";
			} else if ("float".equals(typeName)) {
				label = "浮点数";
			} else if ("varchar".equals(typeName)) {
				label = "文本";
			} else if ("datetime".equals(typeName)) {
				label = "日期+时间";
			} else if ("text".equals(typeName)) {
				label = "长文本";
			} else if ("date".equals(typeName)) {
				label = "日期";
			} else if ("time".equals(typeName)) {
				label = "时间";
			} else if ("word".equals(typeName)) {
				label = "字处理文档";
			}

			// For example, detail name orders, label qty and hint int give "GongWen@orders~qty#"
			// followed by the int label.
			textSentence.insertString("GongWen@" +
					control.getItemCode().getDetail().getName() +
					"~" + control.getItemCode().getLabel() + "#" + label);
			paragraph.addChild(textSentence);
			gongWenField.setResultElement(paragraph);

			// Start and end mark are both this sentence, so the field covers exactly it, and
			// storing the field as extra data replaces the null that the subclass set.
			gongWenField.setStartMark(sentence);
			gongWenField.setEndMark(sentence);
			sentence.createRange().setExtraData(gongWenField);

			// Drops the first child, which is the text node added by the subclass, so that the
			// visible text becomes the item code's label.
			if (sentence.getChildCount() > 0) {
				sentence.removeNodeAt(0);
			}
			sentence.insertString(control.getItemCode().getLabel());
		}

		// Alignment goes on the parent paragraph and not on the sentence, so it applies to the
		// whole cell paragraph.
		if (textFormat.hasAttribute(807403543)) {
			getParent().getProperties().setAlignment(textFormat.getTextAlign());
		}

		if (textFormat.hasAttribute(807403544)) {
			getParent().getProperties().setTextAlignment(textFormat.getTextVAlign());
		}
	}

	/**
	 * Lazy getter, so repeated calls from a subclass and from convert return the same instance.
	 */
	public Sentence getProperties() {
		if (properties == null) {
			properties = new Sentence();
		}

		return properties;
	}

	public Paragraph2 getParent() {
		return parent;
	}
}
