/*
 * Holds a date field whose format is picked by mode, from 1 to 10. getResultElement writes a
 * "LastSaveDate" code with the date picture for the mode. getSavedDate formats the last-modified
 * time of the document's file the same way. update leaves the document unchanged.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.util.DateFormats;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class SavedDateField extends Field2 {
	public int mode;
	public int year;
	public int month;
	public int day;
	/**
	 * Keeps the last value getSavedDate computed, so a missing file returns the previous result,
	 * or null before any success.
	 */
	private String result = null;

	public SavedDateField() {
		super(23);
	}

	public SavedDateField(int mode) {
		super(23);
		this.mode = mode;
	}

	@Override
	public void update(TextDocument document, UndoGroup undogroup) {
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
		// With the no-argument constructor, mode stays 0, so no branch matches and nothing is
		// stored.
		if (mode == 1) {
			w.setText("LastSaveDate" + "\\@\"yyyy-M-d\"");
			super.setResultElement(r);
		}
		if (mode == 2) {
			w.setText("LastSaveDate" + "\\@\"yyyy-M-d H:mm\"");
			super.setResultElement(r);
		}
		if (mode == 3) {
			w.setText("LastSaveDate" + "\\@\"yyyy年M月d日\"");
			super.setResultElement(r);
		}
		if (mode == 4) {
			w.setText("LastSaveDate" + "\\@\"d-MMM-yy\"");
			super.setResultElement(r);
		}
		if (mode == 5) {
			w.setText("LastSaveDate" + "\\@\"MMMM-d\"");
			super.setResultElement(r);
		}
		if (mode == 6) {
			w.setText("LastSaveDate" + "\\@\"yyyy.M.d\"");
			super.setResultElement(r);
		}
		if (mode == 7) {
			w.setText("LastSaveDate" + "\\@\"yyyy-MM-dd\"");
			super.setResultElement(r);
		}
		if (mode == 8) {
			w.setText("LastSaveDate" + "\\@\"HH:mm\"");
			super.setResultElement(r);
		}
		if (mode == 9) {
			w.setText("LastSaveDate" + "\\@\"d/MM/yyyy\"");
			super.setResultElement(r);
		}
		if (mode == 10) {
			w.setText("LastSaveDate" + "\\@\"dd/MM/yyyy  HH:mm aaaa\"");
			super.setResultElement(r);
		}
		return r;
	}

	/**
	 * Sets the public year, month and day fields only in mode 3.
	 */
	public String getSavedDate(TextDocument doc) {
		String path = doc.getFilePath();
		File file = new File(path);
		if (file.exists()) {
			long modified = file.lastModified();
			Date date = new Date(modified);
			if (mode == 3) {
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				year = c.get(Calendar.YEAR);
				// Calendar months count from 0, so adding 1 turns a month of 0 into 1.
				month = c.get(Calendar.MONTH) + 1;
				day = c.get(Calendar.DAY_OF_MONTH);
				result = year + "年" + month + "月" + day + "日";
			} else {
				// Every other mode formats the file time with the mode's date picture.
				result = DateFormats.format(date, mode);
			}

		}
		return result;
	}

}
