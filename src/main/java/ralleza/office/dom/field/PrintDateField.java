package ralleza.office.dom.field;

import app.office.dom.DomNode;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.util.DateFormats;

import java.util.Calendar;

/**
 * Print date field, code 20; mode defaults to 1.
 */
public class PrintDateField extends Field2 {
	public int mode = 1;
	Calendar calendar = Calendar.getInstance();
	public int year;
	public int month;
	public int day;
	private String result = null;

	public PrintDateField() {
		super(20);
	}

	public PrintDateField(int mode) {
		super(20);
		this.mode = mode;
	}

	/**
	 * Replaces the text covered by this field with the current date in the chosen format.
	 */
	@Override
	public void update(TextDocument document, UndoGroup undogroup) {
		Field2 field = getRoot();
		long begin = -1;
		long end = -1;
		Sentence first = null;
		// find the offset range covered by this field's sentences
		for (int j = 0; j < document.getChildCount(); j++) {
			Section section = document.getSection(j);
			// the section's paragraphs, those in table cells too
			Paragraph2[] paragraphs = DocumentNodes.getParagraphs(document, section.getStartOffset(), section.getEndOffset());
			for (int i = 0; i < paragraphs.length; i++) {
					Paragraph2 paragraph = paragraphs[i];
					for (int k = 0; k < paragraph.getChildCount(); k++) {
						Sentence sentence = (Sentence) paragraph.getChild(k);
						if (sentence.createRange().getExtraData() == null) {
							continue;
						}
						if (sentence.createRange().getExtraData().getRoot() != field) {
							continue;
						}
						if (begin < 0) {
							begin = sentence.getStartOffset();
							first = sentence;
						}
						end = sentence.getEndOffset();
					}
			}
		}
		if (first == null)
			return;
		UndoGroup undoGroup = undogroup;
		if (undoGroup == null) {
			// With no caller group, creates an edit over begin to end + 1, the same span that is
			// cleared below.
			undoGroup = new RangeTextEdit(begin, end + 1, document);
		}
		Sentence node2 = new Sentence();
		if (mode == 3) {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);
			result = year + "年" + month + "月" + day + "日";
		} else {
			result = DateFormats.format(mode);
		}
		node2.insertString(result, null);

		// The new sentence copies the attributes of the field's first run (an empty result's run too)
		// so that the date keeps the field's formatting.
		PageSection section = first;
		if (section != null) {
			DomNode docAttr = node2.getAttributes();
			docAttr.appendChild(section.getAttributes());
		}

		Field2 f = node2.createRange().getExtraData();
		// The field stays marked only while its range is cleared and the new node is inserted.
		f.setMarked(true);
		// an empty result's run has no length, so the range removed below does not hold it
		if (first.getLength() == 0)
			first.getParent().remove2(first, undoGroup);
		// removes the old result, text and all, in the undo group
		document.removeAttributesInRange(begin, end + 1, undoGroup);
		// Inserts at begin with an empty range, after the old result is removed.
		document.replaceNodes(begin, begin, node2, undoGroup);
		f.setMarked(false);

	}

	@Override
	public void setResultElement(Paragraph2 paragraph) {
		super.setResultElement(paragraph);
		// The code read from a file gives the format by its date picture, as getResultElement writes it.
		mode = DateFormats.getType(paragraph.getText(), mode);
	}

	@Override
	public Paragraph2 getResultElement() {
		Paragraph2 r = super.getResultElement();
		if (r == null) {
			r = new Paragraph2();
		}
		// A code already there (read from a file or written by an earlier save) is kept as it is.
		if (r.getText().length() > 1)
			return r;
		Sentence child = new Sentence();
		r.insertNodeAt(0, child);
		TextString w = new TextString();
		child.addNode(w);
		// Modes 1 to 10 choose the date picture written after the keyword; other modes write
		// nothing.
		if (mode == 1) {
			w.setText("PriteDate" + "\\@\"yyyy-M-d\"");
			super.setResultElement(r);
		}
		if (mode == 2) {
			w.setText("PriteDate" + "\\@\"yyyy-M-d H:mm\"");
			super.setResultElement(r);
		}
		if (mode == 3) {
			w.setText("PriteDate" + "\\@\"yyyy年M月d日\"");
			super.setResultElement(r);
		}
		if (mode == 4) {
			w.setText("PriteDate" + "\\@\"d-MMM-yy\"");
			super.setResultElement(r);
		}
		if (mode == 5) {
			w.setText("PriteDate" + "\\@\"MMMM-d\"");
			super.setResultElement(r);
		}
		if (mode == 6) {
			w.setText("PriteDate" + "\\@\"yyyy.M.d\"");
			super.setResultElement(r);
		}
		if (mode == 7) {
			w.setText("PriteDate" + "\\@\"yyyy-MM-dd\"");
			super.setResultElement(r);
		}
		if (mode == 8) {
			w.setText("PriteDate" + "\\@\"HH:mm\"");
			super.setResultElement(r);
		}
		if (mode == 9) {
			w.setText("PriteDate" + "\\@\"d/MM/yyyy\"");
			super.setResultElement(r);
		}
		if (mode == 10) {
			w.setText("PriteDate" + "\\@\"dd/MM/yyyy  HH:mm aaaa\"");
			super.setResultElement(r);
		}
		return r;
	}

	/**
	 * Mode 3 reads the calendar captured when the object was built, not the current time; other
	 * modes call DateUtil.format.
	 */
	public String getResult() {
		if (mode == 3) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			result = year + "年" + month + "月" + day + "日";
		} else {
			result = DateFormats.format(mode);
		}
		return result;
	}

}
