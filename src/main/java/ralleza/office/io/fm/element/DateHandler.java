/*
 * Reads a date control's settings into a CalendarCell. Start tags named view or event switch the
 * section that ViewHandler tracks, and nested tags inside a section turn on text recording. On
 * each end tag, the date-specific view settings go to the cell's style, while every other view or
 * event tag is passed to ViewHandler for the shared properties.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.FormDocument;

public class DateHandler extends ViewHandler {
	public static final String dateTag = "date";
	private CalendarCell dateModel;

	public DateHandler(CalendarCell dateModel, FormDocument documentModel) {
		super(dateModel, documentModel);
		this.dateModel = dateModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// These tests run in this order, so while the section is view, every nested start tag
		// takes the recording branch instead of switching sections, including a tag named event.
		if (getElementName().equals(qName)) {
			if (isIndent())
				System.out.println(getClass().getName() + " start ele:" + qName);
		} else if ("view".equals(qName)) {
			super.resolvePrefix(qName);
		} else if ("view".equals(getCurrentTag())) {
			super.startElement(uri, localName, qName, attributes);
		} else if ("event".equals(qName)) {
			super.resolvePrefix(qName);
		} else if ("event".equals(getCurrentTag()))
			super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Tags handled in this method return without calling ViewHandler.endElement, so the
		// display-name fallback there does not run for them. Outside the view and event sections
		// nothing is passed on.
		if ("view".equals(getCurrentTag())) {
			String text = null;
			if ("format".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.dateModel.getStyle().setReturnDateType(text);
			} else if ("是否显示".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.dateModel.getStyle().setShown(
							Boolean.valueOf(text).booleanValue());
			} else if ("enable".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.dateModel.getStyle().setEnabled(
							Boolean.valueOf(text).booleanValue());
			} else if ("readonly".equals(qName)) {
			} else if ("visiable".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.dateModel.getStyle().setShown(
							Boolean.valueOf(text).booleanValue());
			} else if ("showlength".equals(qName)) {
				// Integer.valueOf throws NumberFormatException for text such as 12.5 or an empty
				// string.
				text = super.getText();
				if (text != null)
					this.dateModel.getStyle().setShowLength(
							Integer.valueOf(text).intValue());
			} else
				super.endElement(uri, localName, qName);
		} else {
			if ("event".equals(getCurrentTag()))
				super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
