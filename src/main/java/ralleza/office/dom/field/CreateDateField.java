package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.util.DateFormats;

import java.util.Calendar;

public class CreateDateField extends Field2 {

	public int formatType = 1;
	public int year;
	public int month;
	public int day;
	Calendar calendar = Calendar.getInstance();

	private String text = null;

	public CreateDateField() {
		super(15);
	}

	public CreateDateField(int formatType) {
		super(15);
		this.formatType = formatType;

	}

	@Override
	public void update(TextDocument doc, UndoGroup undo) {

	}
	

	@Override
	public Paragraph2 getResultElement() {
		// Types outside 1 to 10 leave the text empty.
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
		if (formatType == 1) {
			ts.setText("CreateDate"+"\\@"+"\"yyyy-M-d\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 2) {
			ts.setText("CreateDate"+"\\@"+"\"yyyy-M-d H:mm\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 3) {
			ts.setText("CreateDate"+"\\@"+"\"yyyy年M月d日\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 4) {
			ts.setText("CreateDate"+"\\@"+"\"d-MMM-yy\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 5) {
			ts.setText("CreateDate"+"\\@"+"\"MMMM-d\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 6) {
			ts.setText("CreateDate"+"\\@"+"\"yyyy.M.d\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 7) {
			ts.setText("CreateDate"+"\\@"+"\"yyyy-MM-dd\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 8) {
			ts.setText("CreateDate"+"\\@"+"\"HH:mm\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 9) {
			ts.setText("CreateDate"+"\\@"+"\"d/MM/yyyy\"");
			super.setResultElement(resultElement);
		}
		if (formatType == 10) {
			ts.setText("CreateDate"+"\\@"+"\"dd/MM/yyyy  HH:mm aaaa\"");
			super.setResultElement(resultElement);
		}
		return resultElement;
	}

	// 只读取文本，不保存结果元素
	@Override
	public void setResultElement(Paragraph2 resultElement) {
		// Overridden so the result paragraph is never stored, and the base getResultElement builds
		// a new one on each call; the code read from a file gives the format by its date picture.
		formatType = DateFormats.getType(resultElement.getText(), formatType);
	}

	/**
	 * The calendar is captured when the field is constructed, so type 3 reports that date rather
	 * than the current one.
	 */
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
