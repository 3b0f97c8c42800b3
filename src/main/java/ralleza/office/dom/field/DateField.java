/*
 * A date field (type 27) with a format type. update finds every sentence whose range belongs to
 * the same root field. It replaces the text from the first such sentence's start through the last
 * one's end with one new sentence, which holds the current date in that format and takes the first
 * run's attributes. getResultElement writes a code such as Date\@"yyyy-M-d" for types 1 to 10
 * unless text is already there. setResultElement reads the type back from such a code.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.util.DateFormats;

import java.util.Calendar;

//日期域 
public class DateField extends Field2 {

	/**
	 * Read when the field is created. getFormattedDate's type 3 shows that moment, while update
	 * takes a fresh Calendar.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Starts at 0. getResultElement writes a code only for types 1 to 10.
	 */
	public int formatType = 0;
	public int year;
	public int month;
	public int day;

	private String text = null;

	public DateField() {
		super(27);
	}

	public DateField(int formatType) {
		super(27);
		this.formatType = formatType;

	}

	@Override
	public void update(TextDocument doc, UndoGroup undo) {
		// Matching by root brings in sentences of nested child fields as well.
		Field2 field = this.getRoot();
		long start = -1;
		long end = -1;
		Sentence first = null;
		// The first match fixes start and the last fixes end. Matches at 40 to 45 and 46 to 59
		// give the removal range [40, 60), which also covers any text lying between them.
		for (int i = 0; i < doc.nodeCount(); i++) {
			Section sec = doc.getSection(i);
			// the section's paragraphs, those in table cells too
			Paragraph2[] paragraphs = DocumentNodes.getParagraphs(doc, sec.getStartOffset(), sec.getEndOffset());
			for (int j = 0; j < paragraphs.length; j++) {
					Paragraph2 para = paragraphs[j];
					for (int k = 0; k < para.nodeCount(); k++) {
						Sentence sb = (Sentence) para.getChild(k);
						if (sb.createRange().getExtraData() != null
								&& sb.createRange().getExtraData().getRoot() == field) {
							if (start < 0) {
								start = sb.getStartOffset();
								first = sb;
							}
							end = sb.getEndOffset();
						}
					}

			}
		}

		if (first == null)
			return;

		// Without a caller's group, a RangeTextEdit over the same [start, end + 1) range records
		// the edit.
		if (undo == null) {
			undo = new RangeTextEdit(start, end + 1, doc);
		}

		Sentence sb = new Sentence();
		// Type 3 gives year年month月day日 with no zero padding; every other type goes to
		// DateFormats.format.
		if (formatType == 3) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			text = year + "年" + month + "月" + day + "日";
		} else {
			text = DateFormats.format(formatType);
		}
		sb.insertString(text, null);
		// the format of the field's first run (an empty result's run too)
		PageSection sec = first;

		if (sec != null) {
			sb.getAttributes().appendChild(sec.getAttributes());
		}

		Field2 f = sb.createRange().getExtraData();
		f.setMarked(true);

		// an empty result's run has no length, so the range removed below does not hold it
		if (first.getLength() == 0)
			first.getParent().remove2(first, undo);
		// Removal comes first, then insertion at the same start, so the new sentence takes the old
		// text's place.
		doc.removeRange(start, end + 1, undo);

		doc.insertNodeRange(start, start, sb, undo);

		f.setMarked(false);

	}

	@Override
	public void setResultElement(Paragraph2 paragraph) {
		super.setResultElement(paragraph);
		// The code read from a file gives the format by its date picture, as getResultElement writes it.
		formatType = DateFormats.getType(paragraph.getText(), formatType);
	}

	@Override
	public Paragraph2 getResultElement() {
		Paragraph2 resultElement = super.getResultElement();
		if (resultElement == null) {
			resultElement = new Paragraph2();
			
		}
		// A code already there (read from a file or written by an earlier save) is kept as it is.
		if (resultElement.getText().length() > 1)
			return resultElement;
		Sentence sb = new Sentence();
		resultElement.insertNodeAt(0, sb);
		TextString ts = new TextString();
		sb.addNode(ts);
		// Type 7 writes Date\@"yyyy-MM-dd"; type 10 keeps two spaces before HH.
		if (formatType == 1) {
			ts.setText("Date"+"\\@"+"\"yyyy-M-d\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 2) {
			ts.setText("Date"+"\\@"+"\"yyyy-M-d H:mm\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 3) {
			ts.setText("Date"+"\\@"+"\"yyyy年M月d日\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 4) {
			ts.setText("Date"+"\\@"+"\"d-MMM-yy\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 5) {
			ts.setText("Date"+"\\@"+"\"MMMM-d\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 6) {
			ts.setText("Date"+"\\@"+"\"yyyy.M.d\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 7) {
			ts.setText("Date"+"\\@"+"\"yyyy-MM-dd\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 8) {
			ts.setText("Date"+"\\@"+"\"HH:mm\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 9) {
			ts.setText("Date"+"\\@"+"\"d/MM/yyyy\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 10) {
			ts.setText("Date"+"\\@"+"\"dd/MM/yyyy  HH:mm aaaa\"");
			super.setResultElement(resultElement);
		}
		return resultElement;
	}

	public String getFormattedDate() {
		if (formatType == 3) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			text = year + "年" + month + "月" + day + "日";
		} else {
			text = DateFormats.format(formatType);
		}
		return text;
	}

}
