package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.util.DateFormats;

import java.util.Calendar;

/**
 * 时间域
 */
public class TimeField extends Field2
{

	/**
	 * 格式类型
	 */
	public int format = 1;

	/**
	 * 系统当前日期
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * 当前的年份
	 */
	public int year;

	/**
	 * 当前的月份
	 */
	public int month;

	/**
	 * 当前的日期
	 */
	public int day;

	/**
	 * 文本内容
	 */
	private String text = null;

	/**
	 * 此构造方法是默认的构造方法，构造时间域
	 */
	public TimeField()
	{
		// 7 is the kind code for a time field. Apart from the instruction keyword "Time", it
		// behaves the same as the save-date field.
		super(7);
	}

	/**
	 * 构造指定格式类型的时间域
	 * 
	 * @param format
	 *            格式类型
	 */
	public TimeField(int format)
	{
		super(7);
		this.format = format;
	}

	@Override
	public void update(TextDocument document, UndoGroup action)
	{

		// The span runs from the start of the first sentence owned by this root to the end of the
		// last; if none is found, both stay -1.
		Field2 root = getRoot();
		long startPos = -1;
		long endPos = -1;
		Sentence first = null;
		for (int i = 0; i < document.getChildCount(); i++)
		{
			Section section = document.getSection(i);
			// the section's paragraphs, those in table cells too
			Paragraph2[] paragraphs = DocumentNodes.getParagraphs(document, section.getStartOffset(), section.getEndOffset());
			for (int j = 0; j < paragraphs.length; j++)
			{
					Paragraph2 paragraph = paragraphs[j];
					for (int k = 0; k < paragraph.getChildCount(); k++)
					{
						Sentence sentence = (Sentence) paragraph.getChild(k);
						if (sentence.createRange().getExtraData() != null
								&& sentence.createRange().getExtraData().getRoot() == root)
						{
							if (startPos < 0)
							{
								startPos = sentence.getStartOffset();
								first = sentence;
							}
							endPos = sentence.getEndPosition();
						}
					}
			}
		}

		if (first == null)
			return;

		if (action == null)
			action = new RangeTextEdit(startPos, endPos + 1, document);

		// Format 3 reads a fresh Calendar and adds 1 to the zero-based month; the other formats
		// come from DateFormatter.
		Sentence sentence = new Sentence();
		// 格式 3：中文年月日
		if (format == 3)
		{
			Calendar cal = Calendar.getInstance();
			this.year = cal.get(Calendar.YEAR);
			this.month = cal.get(Calendar.MONTH) + 1;
			this.day = cal.get(Calendar.DAY_OF_MONTH);
			text = year + "年" + month + "月" + day + "日";
		}
		else
		{
			text = DateFormats.format(
					format);
		}
		sentence.insertString(text, null);

		// The replacement run copies the attributes of the field's first run (an empty result's run
		// too) so it keeps the field's formatting.
		PageSection content = first;
		if (content != null)
			sentence.getAttributes().appendChild(content.getAttributes());

		Field2 field = sentence.createRange().getExtraData();
		field.setMarked(true);
		// an empty result's run has no length, so the range removed below does not hold it
		if (first.getLength() == 0)
			first.getParent().remove2(first, action);
		document.removeRange(startPos, endPos + 1, action);
		document.insertNodeRange(startPos, startPos, sentence, action);
		field.setMarked(false);
	}

	@Override
	public Paragraph2 getResultElement()
	{
		Paragraph2 paragraph = super.getResultElement();
		if (paragraph == null)
			paragraph = new Paragraph2();
		// A code already there (read from a file or written by an earlier save) is kept as it is.
		if (paragraph.getText().length() > 1)
			return paragraph;
		// Formats outside 1 to 10 leave the text empty and store nothing.
		Sentence runFieldKey = new Sentence();
		paragraph.insertNodeAt(0, runFieldKey);
		TextString textNode = new TextString();
		runFieldKey.addNode(textNode);
		if (format == 1)
		{
			textNode.setText("Time" + "\\@\"yyyy-M-d\"");
			super.setResultElement(paragraph);
		}
		if (format == 2)
		{
			textNode.setText("Time" + "\\@\"yyyy-M-d H:mm\"");
			super.setResultElement(paragraph);
		}
		if (format == 3)
		{
			textNode.setText("Time" + "\\@\"yyyy年M月d日\"");
			super.setResultElement(paragraph);
		}
		if (format == 4)
		{
			textNode.setText("Time" + "\\@\"d-MMM-yy\"");
			super.setResultElement(paragraph);
		}
		if (format == 5)
		{
			textNode.setText("Time" + "\\@\"MMMM-d\"");
			super.setResultElement(paragraph);
		}
		if (format == 6)
		{
			textNode.setText("Time" + "\\@\"yyyy.M.d\"");
			super.setResultElement(paragraph);
		}
		if (format == 7)
		{
			textNode.setText("Time" + "\\@\"yyyy-MM-dd\"");
			super.setResultElement(paragraph);
		}
		if (format == 8)
		{
			textNode.setText("Time" + "\\@\"HH:mm\"");
			super.setResultElement(paragraph);
		}
		if (format == 9)
		{
			textNode.setText("Time" + "\\@\"d/MM/yyyy\"");
			super.setResultElement(paragraph);
		}
		if (format == 10)
		{
			textNode.setText("Time" + "\\@\"dd/MM/yyyy  HH:mm aaaa\"");
			super.setResultElement(paragraph);
		}
		return paragraph;
	}

	@Override
	public void setResultElement(Paragraph2 paragraph)
	{
		super.setResultElement(paragraph);
		// The code read from a file gives the format by its date picture, as getResultElement writes it.
		format = DateFormats.getType(paragraph.getText(), format);
	}

	/**
	 * 格式化日期
	 * 
	 * @return 字符串类型
	 */
	public String formatDate()
	{
		// 格式 3：中文年月日
		if (format == 3)
		{
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			text = year + "年" + (month) + "月" + day + "日";
		}
		else
		{
			text = DateFormats.format(
					format);
		}
		return text;
	}
}
