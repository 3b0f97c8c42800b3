/*
 * Models a paragraph as a list of text runs and, in layoutLines, groups those runs into TextLine
 * objects by comparing their positions. Before grouping, the first non-blank run can be split or
 * have one character shifted according to the first PageIndex in its attributes. Horizontal layout
 * starts a new line when y moves by more than half the line spacing or x leaves a gap wider than
 * the spacing; vertical layout does so when x moves by more than half the spacing.
 */
package ralleza.office.dom.layout;

import app.office.FontConfig;
import ralleza.office.color.Units;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageIndex;
import office.util.TextMetrics;
import ralleza.util.StringTool;

import java.util.ArrayList;
import java.util.List;

/*
 * 段落
 */
public class Paragraph2 extends BaseShape {
    public final static int ALIGN_DEFAULT = 0;

    final static public int ROTATE_90   = 90;
	final static public int ROTATE_180 = 180;
	final static public int ROTATE_270 = 270;
    
	public static final int ANGLE_0 = 0;
    public static final int ANGLE_90 = ROTATE_90;
	public static final int ANGLE_180 = ROTATE_180;
	public static final int ANGLE_270 = ROTATE_270;

    public static final int ALIGN_LEFT = 0;
    
    public static final int ALIGN_CENTER = 0;

    private int index;
    private float lineSpacing;
    private boolean wrapped;
    private boolean centered;
    private int leftIndent;
    private int rightIndent;
    
    private List runs;
    
    private FontConfig section;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public float getLineSpacing() {
		return lineSpacing;
	}
	public void setLineSpacing(float spacing) {
		lineSpacing = spacing;
	}
	/**
	 * Creates an empty list on first call so callers never get null; layoutLines relies on runs
	 * being non-null, which only this method or addRun ensures.
	 */
	public List getRuns() {
		if (runs == null) {
			runs = new ArrayList(0);
		}
		return runs;
	}
	public void addRun(TextRun aTextRun) {
		if (runs == null) {
			runs = new ArrayList();
		}
		runs.add(aTextRun);
	}
	public int getRightIndent() {
		return rightIndent;
	}
	public void setRightIndent(int rightIndent) {
		this.rightIndent = rightIndent;
	}
	public boolean isWrapped() {
		// isWrapped and setWrapped share the field centered, and isCentered and setCentered share
		// wrapped, so each pair stays consistent with itself.
		return centered;
	}
	public void setWrapped(boolean wrapped) {
		this.centered = wrapped;
	}
	public int getLeftIndent() {
		return leftIndent;
	}
	public void setLeftIndent(int leftIndent) {
		this.leftIndent = leftIndent;
	}
	/**
	 * Returns the mCentered.
	 * @return boolean
	 */
	public boolean isCentered() {
		return wrapped;
	}

	/**
	 * Sets the mCentered.
	 * @param mCentered The mCentered to set
	 */
	public void setCentered(boolean mCentered) {
		this.wrapped = mCentered;
	}
    
	public FontConfig getSection() {
		return section;
	}
	public void setSection(FontConfig section) {
		this.section = section;
	}
    /**
     * Breaks the Text Runs of this paragraph into lines of text.
     *
     * @param doc
     * @return the lines
     */
	public List layoutLines(Document2 doc) {
		boolean insertRun = false;
		// The paragraph index is used as the font key, and the font found here is the one later
		// passed to stringWidth3 when measuring runs.
		FontConfig fSub = doc.findFont(String.valueOf(index));
		setSection(fSub);
		List lines = new ArrayList();
		// 找到第一个非空文字段
		TextRun run;
		int runIndex = 0; // 起始文字段位置
		for (; runIndex < runs.size(); runIndex++) {
			run = (TextRun) runs.get(runIndex);
			if (!StringTool.isAllBlank(run.getText())) {
				break;
			}
		}
		if (runIndex >= runs.size()) {
			return lines;
		}

		float scale =  Units.toPixels(3, doc.getUnitType()) / doc.getScale();
		//第一个TextLine
		TextLine line = new TextLine();
		lines.add(line);
		float x = 0.0F;
		float y = 0.0F;
		run = (TextRun)runs.get(runIndex);
		String lastText = run.getText();
		// odd is the estimated advance of one full-width character; other characters take odd / 2.
		// With lineSpacing 12 and scale 0.5, a CJK character spans 6 and a Latin letter 3.
		float odd = lineSpacing * scale;
		// 按首个属性拆分文字段
		if (run.getAttributes().size() > 0) {
			PageIndex vci = (PageIndex)run.getAttributes().get(0);
			if (vci.getValues2().size() > 0 ) {
				int step = vci.getIndex(); //拆分起点
				int jump = vci.getStep(); //保留的字符数
				int span = vci.valueCount(); //尾段偏移的字符宽度数
				// Characters before step are dropped; with text "ABCDE", step 1 and jump 2 the run
				// keeps "BC" and the tail becomes "DE". isWide below then tests the kept text's
				// first character.
				run.setText(lastText.substring(step, step + jump)); //保留首段
				String anotherText = lastText.substring(step + jump); // 保持尾段
				if (anotherText.length() > 0) {
					TextRun another = new TextRun(null);
					another.setY(run.getY());
					float offset = (run.isWide()) ? (odd * span) : (odd * span / 2) ;
					another.setX(run.getX() + offset);
					another.setText(anotherText);
					runs.add(runIndex + 1, another);
					insertRun = true;
				}
			}
			// 按附加数据移动单个字符
			List values = vci.getExtras();
			if (values != null && !values.isEmpty()) {
				float[] column = (float[])values.get(0);
				int step = (int)column[0];  //跨越的字符数
				// A positive skip count only applies when the PageIndex reports values; otherwise
				// the shift starts at getIndex.
				if (step > 0 && vci.valueCount() == 0) {
					step = 0;
				}
				int start = step + vci.getIndex(); //调整开始的索引位置
				float bias = column[1];
				float oddX = column[2]; //原始字符间距
				float oddY = column[3]; //下降线位移 
				// Runs only when no tail was split off and start lies inside the text. The
				// character at start becomes its own run: the run itself when start is 0,
				// otherwise a new run inserted after the prefix left in the original run.
				if (!insertRun && start < lastText.length()) {
					x = run.getX();
					y = run.getY();
					int runLoc = runIndex + 1;
					TextRun move = new TextRun(null);
					if (start == 0) { //在首字处调整
						move = run;
					} else {
						run.setText(lastText.substring(0, start));
					}
					//移动字符Run
					float runWidth = 0.0F;
					for (int i = 0; i < start; i++) {
						char c = lastText.charAt(i);
						runWidth += (TextMetrics.isCjk(c)) ? odd: (odd / 2) ;
					}
					x += runWidth;
					// bias, oddX and oddY are in thousandths of odd; with odd 6 and bias 500 the
					// character moves 3 to the right, and odd * oddY / 1000 is subtracted from its
					// y.
					x += odd * bias / 1000;
					x += odd * oddX / 1000; //原字符间距
					move.setX(x);
					move.setY(y - odd * oddY / 1000);
					char c = lastText.charAt(start);
					move.setText(String.valueOf(c));
					if (move != run) {
						runs.add(runLoc++, move);
					}
					if (start < lastText.length() - 1) {
						TextRun left = new TextRun(null);
						
						left.setX(x + ((TextMetrics.isCjk(c)) ? odd : (odd / 2)));
						left.setY(y);
						left.setText(lastText.substring(start + 1));
						runs.add(runLoc++, left);
					}
				}
			}
		}
		// Is the first one.
		x = run.getX();
		y = run.getY();
		line.setX(x);
		// TextLine width holds the line's starting y here; when the line is closed that value
		// moves into ascent, and width becomes it minus odd.
		line.setWidth(y);
		line.addRun(run);
		// leftIndent is read as an angle: 90 or 270 leave a remainder and give vertical layout, 0
		// or 180 give horizontal.
		if (leftIndent % ROTATE_180 != 0) { //纵向
			int i = runIndex + 1;
			for (; i < runs.size(); i++) {
				run = (TextRun) runs.get(i);
				if (!StringTool.isAllBlank(lastText)) {
					if (Math.abs(run.getX() - x) > (lineSpacing / 2)) {
						//结束当前line节点
						line.setY(Math.max(line.getX(), run.getX()));
						line.setAscent(y + lastText.length() * odd);
						//创建新的line节点
						line = new TextLine();
						line.setX(run.getX());
						line.setWidth(run.getY());
						lines.add(line);
					}
					line.addRun(run);
					x = run.getX();
					y = run.getY();
				}
			}
			//收尾处理
			line.setAscent(y + lastText.length() * odd);
			line.setY(line.getX() + odd);
		} else { //横向
			// Starts true when a tail was split off, so on the first pass the tail opens a new
			// TextLine without the first line being marked complete.
			boolean isNewLine = insertRun;
			//计算首个文字段的宽度
			if (run.isWide()) { //中文字符
				run.setWidth(run.getLength() * odd);
			} else {
				run.setWidth((run.getLength() * odd) / 2);
			}
			for (int i = runIndex + 1; i < runs.size(); i++) {
				run = (TextRun) runs.get(i);
				if (StringTool.isAllBlank(lastText)) { //空加个空格，知道边界
					if (Math.abs(run.getY() - y) < (lineSpacing / 2)) {
						TextRun end = line.getLastRun();
						end.setRight(run.getX() - 1);
						line.setY(end.getRight());
						line.setAscent(line.getWidth());
						line.setWidth(line.getAscent() - odd);
						line.markComplete();
					} else {
						TextRun end = line.getLastRun();
						float ex = TextMetrics.stringWidth3(section, lineSpacing, end.getText()) + end.getBaseline() * (end.getLength() - 1);
						end.setWidth(ex * scale);
						line.setY(end.getRight());
						line.setAscent(line.getWidth());
						line.setWidth(line.getAscent() - odd);
						line.markComplete();
					}
					x = run.getX();
					y = run.getY();
					isNewLine = true;
				} else {
					if (run.isWide()) { //中文字符
						run.setWidth(run.getLength() * odd);
					} else {
						run.setWidth((run.getLength() * odd) / 2);
					}
					//结束元素，上下文为同一行
					TextRun end = line.getLastRun();
					if (Math.abs(run.getY() - y) > (lineSpacing / 2)) {
						// Closing a line replaces the estimated width of its last run with a
						// measured one: the stringWidth3 width in the section font plus
						// getBaseline for each gap between characters, multiplied by scale.
						float ex = TextMetrics.stringWidth3(section, lineSpacing, end.getText()) + end.getBaseline() * (end.getLength() - 1);
						end.setWidth(ex * scale);
						line.setY(end.getRight());
						line.setAscent(line.getWidth());
						line.setWidth(line.getAscent() - odd);
						line.markComplete();
						isNewLine = true;
					} else if (Math.abs(run.getX() - end.getRight()) > lineSpacing) {
						float ex = TextMetrics.stringWidth3(section, lineSpacing, end.getText()) + end.getBaseline() * (end.getLength() - 1);
						end.setWidth(ex * scale);
						line.setY(end.getRight());
						line.setAscent(line.getWidth());
						line.setWidth(line.getAscent() - odd);
						line.markComplete();
						isNewLine = true;
					}
				}
				if (isNewLine) {
					//创建新的line节点
					line = new TextLine();
					line.setX(run.getX());
					line.setWidth(run.getY());
					lines.add(line);
				}
				TextRun end = line.getLastRun();
				if (end != null) { //处理分行后的第一元素
					// On a continuing line this stretches the previous run to reach the new run's
					// x; on a fresh line no run has been added yet, so end is null.
					end.setRight(run.getX());
				}
				isNewLine = false;
				line.addRun(run);
				x = run.getX();
				y = run.getY();
			}
			//收尾处理:段尾标，或右边界
			if (!line.isComplete()) {
				TextRun end = line.getLastRun();
				float ex = TextMetrics.stringWidth3(section, lineSpacing, end.getText()) + end.getBaseline() * (end.getLength() - 1);
				end.setWidth(ex * scale);
				line.setY(end.getRight());
				line.setAscent(line.getWidth());
				line.setWidth(line.getAscent() - odd);
			}
		}

		return lines;
	}

}
