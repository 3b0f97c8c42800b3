/*
 * Produces a save-date field whose format number, 1 to 10, picks a date picture. update finds the
 * runs that belong to this field across all sections and replaces the span from the first run's
 * start to the last run's end with one new run. That run holds the date text and the first run's
 * attributes. getResultElement writes the instruction as "SaveDate" plus a \@ picture chosen by
 * format, and setResultElement reads format back from instruction text, so the two keep format in
 * step. formatDate builds the same date text without editing any document.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.util.DateFormats;

import java.util.Calendar;

/**
 * 保存日期域
 * 
 */
public class SaveDateField extends Field2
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
     * 此构造方法是默认的构造方法，构造保存日期域
     */
    public SaveDateField()
    {
        // Both constructors pass 14 to the base class; only the second replaces the default format
        // of 1.
        super(14);
    }

    /**
     * 构造指定格式类型的保存日期域
     * 
     * @param format
     *            格式类型
     */
    public SaveDateField(int format)
    {
        super(14);
        this.format = format;
    }

    @Override
    public void update(TextDocument document, UndoGroup action)
    {
        Field2 root = getRoot();
        // -1 means no run found yet. The first matching run fixes startPos and first, and each
        // later match moves endPos on. The span therefore runs from the first matching run to the
        // last, and any runs lying between them are removed with it.
        long startPos = -1;
        long endPos = -1;
        Sentence first = null;
        for (int i = 0; i < document.getChildCount(); i++)
        {
            Section section = document.getSection(i);
            // the section's paragraphs, those in table cells too
            Paragraph2[] paragraphs = DocumentNodes.getParagraphs(document, section.getStartOffset(), section.getEndOffset());
            for (int j = 0; j < paragraphs.length; j++){
                        Paragraph2 paragraph = paragraphs[j];
                        for (int k = 0; k < paragraph.getChildCount(); k++)
                        {
                            Sentence sentence = (Sentence) paragraph
                                    .getChild(k);
                            // A run matches when its range carries a field whose root is the same
                            // object as this field's root.
                            if (sentence.createRange().getExtraData() != null
                                    && sentence.createRange().getExtraData()
                                            .getRoot() == root)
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
        // If no field sentence is found, there is no range to update.
        if (first == null)
            return;
        // Without a group from the caller, the edits below are collected in a RangeTextEdit over
        // the same span that removeRange clears, startPos to endPos + 1.
        if (action == null)
            action = new RangeTextEdit(startPos, endPos + 1, document);
        Sentence sentence = new Sentence();
        // 格式 3：中文年月日
        if (format == 3)
        {
            // This branch takes a Calendar at the moment of the update, so it writes the date of
            // that moment. Calendar.MONTH counts from 0, hence the + 1. The year, month, day and
            // text fields are overwritten as a side effect.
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
        // The new run takes the character attributes of the field's first run (an empty result's run
        // too), so the updated date keeps its formatting.
        PageSection content = first;
        if (content != null)
            sentence.getAttributes().appendChild(content.getAttributes());
        // The field is read back from the new run once the copied attributes are in place, and it
        // stays marked across the whole remove-and-insert.
        Field2 field = sentence.createRange().getExtraData();
        field.setMarked(true);
        // an empty result's run has no length, so the range removed below does not hold it
        if (first.getLength() == 0)
            first.getParent().remove2(first, action);
        // Removing before inserting at the same startPos makes the new run start where the old
        // span started.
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
        Sentence runFieldKey = new Sentence();
        paragraph.insertNodeAt(0, runFieldKey);
        TextString textNode = new TextString();
        runFieldKey.addNode(textNode);
        // Formats 1 to 10 each set a SaveDate instruction and store the paragraph; for example,
        // format 1 gives SaveDate\@"yyyy-M-d". For any other format the inserted run gets no text
        // and nothing is stored, yet the paragraph is still returned.
        if (format == 1)
        {
            textNode.setText("SaveDate" + "\\@\"yyyy-M-d\"");
            super.setResultElement(paragraph);
        }
        if (format == 2)
        {
            textNode.setText("SaveDate" + "\\@\"yyyy-M-d H:mm\"");
            super.setResultElement(paragraph);
        }
        if (format == 3)
        {
            textNode.setText("SaveDate" + "\\@\"yyyy年M月d日\"");
            super.setResultElement(paragraph);
        }
        if (format == 4)
        {
            textNode.setText("SaveDate" + "\\@\"d-MMM-yy\"");
            super.setResultElement(paragraph);
        }
        if (format == 5)
        {
            textNode.setText("SaveDate" + "\\@\"MMMM-d\"");
            super.setResultElement(paragraph);
        }
        if (format == 6)
        {
            textNode.setText("SaveDate" + "\\@\"yyyy.M.d\"");
            super.setResultElement(paragraph);
        }
        if (format == 7)
        {
            textNode.setText("SaveDate" + "\\@\"yyyy-MM-dd\"");
            super.setResultElement(paragraph);
        }
        if (format == 8)
        {
            textNode.setText("SaveDate" + "\\@\"HH:mm\"");
            super.setResultElement(paragraph);
        }
        if (format == 9)
        {
            textNode.setText("SaveDate" + "\\@\"d/MM/yyyy\"");
            super.setResultElement(paragraph);
        }
        if (format == 10)
        {
            textNode.setText("SaveDate" + "\\@\"dd/MM/yyyy  HH:mm aaaa\"");
            super.setResultElement(paragraph);
        }
        return paragraph;
    }

    @Override
    public void setResultElement(Paragraph2 paragraph)
    {
        // The code is not kept, getResultElement writes it again; the code read from a file gives
        // the format by its date picture.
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
            // Unlike update, this reads the calendar captured when the object was created, so
            // format 3 gives the creation date however late formatDate is called.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            text = year + "年" + (month) + "月" + day + "日";
        }
        else
        {
            // Other formats depend only on DateFormats.format and the format number, not on the
            // stored calendar.
            text = DateFormats.format(
                    format);
        }
        return text;
    }
}
