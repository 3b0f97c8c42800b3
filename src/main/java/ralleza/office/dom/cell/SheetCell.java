/*
 * Models one spreadsheet cell: its text as a list of Sentence runs, an optional formula beginning
 * with '=', a style attribute set, comments, a Section kept in the hyperlink field, and its row
 * and column. getFormattedText gets its value from computeValue and caches the formatted string
 * while the dirty flag is false. Formula cells are evaluated by a lazily created FormulaEvaluator
 * that setFormula resets, and a non-null result is written back into the runs as text. Editing
 * methods take an optional UndoGroup and record an action only when it is non-null.
 */
package ralleza.office.dom.cell;

import calc.formula.engine.error.FormulaValueException;
import calc.formula.engine.error.IllegalOperationException;
import calc.formula.engine.error.reference.CircularReferenceException;
import calc.formula.engine.parser.FormulaEvaluator;
import app.formula.CellNode;
import app.formula.error.FormulaException;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.format.DrawingStyle;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.env.CellFormatter;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.cell.AnchorAction;
import ralleza.office.text.cell.RangeAction;
import ralleza.office.text.cell.StringSwapAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 电子表格中的单元格.
 */
public class SheetCell extends DocContainer implements SheetElements, Serializable {

	/**
	 * Set to true by insertText and removeObject; while it is true, getFormattedText formats the
	 * value again on every call.
	 */
	private boolean dirty;

	private static final long SERIAL_VERSION = 5720683765691901953L;

	/**
	 * 为 true 时，显示文本需要重新格式化.
	 */
	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public byte getType() {
		// Type code 4 is the same code as ViewType.SHEET_CELL.
		return 4;
	}

	/**
	 * 返回所属工作表的数据源节点
	 */
	@Override
	public DatasourceNode getOwner() {
		// The value is reached through the sheet, so the cell needs a sheet from setSheet before
		// this, getDocument, getCellRef or getDataValidation is called.
		return getParentSheet().getOwner();
	}

	/**
	 * 返回当前单元格所在行的索引号
	 */
	public int getRowIndex() {
		return rowPos;
	}

	/**
	 * 返回所属工作表
	 */
	public Sheet getParentSheet() {
		return sheet;
	}

	protected void setSheet(Sheet sheet) {
		this.sheet = sheet;
	}

	/** 单元格当前的宽度 */
	public float getWidth() {
		return getParentSheet().getColumnWidth(getColumnIndex());
	}

	/** 返回当前单元格所在列的数字索引号，从 0 开始 */
	public int getColumnIndex() {
		return getColumnPos();
	}

	/** 单元格文本的小数位数 */
	public byte getDecimalPlaces() {
		// A value of -1 means the cell itself holds no value, so the style's value is used
		// instead. For example, an unset cell whose style holds 2 returns 2.
		if (decimalPlaces != -1) {
			return this.decimalPlaces;
		}
		return getPrintSettings().getDecimalPlaces();
	}

	/**
	 * 如果单元格内容是公式，返回公式；否则直接返回普通文本内容.
	 * 
	 * @see #getPlainText
	 */
	public String getDisplayText() {
		if (isFormula()) {
			return formula;
		}
		return getPlainText();
	}

	public String getPlainText() {
		if (getRuns().isEmpty()) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		List sentences = getRuns();
		// Null runs, and runs whose text is null, are skipped and add nothing to the result.
		for (Iterator it = sentences.iterator(); it.hasNext();) {
			Sentence sentence = (Sentence) it.next();
			if (sentence == null) {
				continue;
			}
			String text = sentence.getText();
			if (text == null) {
				continue;
			}
			builder.append(text);
		}
		return builder.toString();
	}

	/** 返回给用户显示的值 */
	public String getFormattedText() {
		// The cached text is reused unless the cell is dirty or nothing is cached yet. A formula
		// cell is evaluated again whenever formatting happens.
		if (isDirty() || formattedText == null) {
			Object object = computeValue();
			formattedText = CellFormatter.getInstance().formatCell(this, object);
		}
		return formattedText;
	}

	/**
	 * 计算并返回单元格的值；公式单元格的结果会写回为单元格文本.
	 */
	public Object computeValue() {
		Object object = null;
		if (isFormula()) {
			try {
				object = evaluate(null);
			} catch (Exception e) {
				if (e instanceof FormulaValueException) {
					FormulaValueException refException = (FormulaValueException) e;
					// A formula error that carries a value still supplies the result. Any other
					// failure leaves the result null and the cell's text unchanged.
					object = refException.getValue();
					e.printStackTrace();
				} else if (e instanceof IllegalOperationException) {
					System.err.println("非法操作:" + e.getMessage());
				} else {
					e.printStackTrace();
				}
			}
			if (object != null) {
				// The result replaces the text: the runs are cleared and the string is inserted at
				// offset 0, with no undo step.
				clearText(null);
				insertText(0, String.valueOf(object), null);
			}
		} else {
			object = getPlainText();
		}
		return object;
	}

	public String getFormula() {
		return formula;
	}

	public SpreadsheetColor getColor() {
		return this.color;
	}

	public void setColor(SpreadsheetColor color) {
		this.color = color;
	}

	/** 返回给定区间内的子字符串 */
	public String getSubstring(int start, int end) {
		// The end index is inclusive, so getSubstring(0, 2) on "hello" returns "hel".
		return getDisplayText().substring(start, end + 1);
	}

	/**
	 * 在指定位置向单元格插入一个字符串.
	 */
	public void insertText(int offset, String str, UndoGroup undo) {
		if (str == null || str.equals("")) {
			return;
		}
		// An empty cell gets a new Sentence holding one empty TextString, and the string goes into
		// that.
		if (getRuns().isEmpty()) {
			Sentence sentence = new Sentence();
			sentence.addTextString(new TextString(), undo);
			sentence.insertString(str, undo);
			addSentence(sentence, undo);
			return;
		}
		for (Iterator it = getRuns().iterator(); it.hasNext();) {
			Sentence sentence = ((Sentence) it.next());
			String text = sentence.getText();
			// Subtracts each run's length from offset until the offset falls inside a run or at
			// its end. For example, runs "ab" and "cd" with offset 3 insert into "cd" at position
			// 1. An offset beyond the total length inserts nothing.
			if (offset <= text.length()) {
				sentence.insertText(offset, str, undo);
				setDirty(true);
				break;
			}
			offset -= text.length();
		}
	}

	/** 删除指定区域上的文本 */
	public void deleteText(int offset, int len, UndoGroup undo) {
		for (Iterator it = getRuns().iterator(); it.hasNext();) {
			Sentence s = ((Sentence) it.next());
			String runstr = s.getText();
			if (offset >= runstr.length()) {
				offset -= runstr.length();
				continue;
			}
			// If the span fits inside this run, one setRange call finishes the work. Otherwise the
			// rest of this run is handed to setRange, len shrinks by that amount, and the next run
			// starts at 0. For example, runs "abc" and "de" with offset 2 and len 2 call
			// setRange(2,3) on the first run and setRange(0,1) on the second.
			if (runstr.length() - offset - len >= 0) {
				s.setRange(offset, offset + len, undo);
				break;
			}
			s.setRange(offset, runstr.length(), undo);
			len -= runstr.length() - offset;
			offset = 0;
		}
		// getRuns returns a fresh list, so removing emptied runs here does not change the list
		// being iterated.
		for (Iterator i = getRuns().iterator(); i.hasNext();) {
			Sentence s = (Sentence) i.next();
			if (s.getChildCount() == 0) {
				removeChild(s, undo);
			}
		}
	}

	/** 清除单元格文本内容 */
	public void clearText(UndoGroup undo) {
		if (getRuns().isEmpty()) {
			return;
		}
		// The first run is cleared and added back after all children are removed, so the cell ends
		// with just that one run.
		Sentence sentence = (Sentence) getRuns().get(0);
		sentence.clear(undo);
		clearChildren(undo);
		addSentence(sentence, undo);
	}

	/** 返回指定位置上的句子 */
	public Sentence getRunAt(int at) {
		if (at < 0) {
			return null;
		}
		long off = 0;
		for (Iterator it = getRuns().iterator(); it.hasNext();) {
			Sentence sentence = (Sentence) it.next();
			// Empty runs are skipped and add no length. The run returned satisfies off <= at < off
			// + len, so a position equal to the total length returns null.
			if (sentence.getChildCount() == 0) {
				continue;
			}
			long len = sentence.getTextLength();
			if (off <= at && at < off + len) {
				return sentence;
			}
			off += len;
		}
		return null;
	}

	/** 检查单元格是否为空。如果内容为空并使用默认格式化，则返回 true。 */
	public boolean isEmptyCell() {
		// A cell is empty only if it has no content, formula, note section or comments, and its
		// style attributes' getStyle() is null.
		if (!isEmpty() || getPrintSettings().getStyle() != null) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isEmpty() {
		boolean embeddedEmpty = super.isEmpty();
		return (embeddedEmpty && !isFormula() && getHyperlink() == null && getComments().isEmpty());
	}

	public boolean addObject(FrameElement comment, UndoGroup undo) {
		if (this.comments == null) {
			this.comments = new ArrayList();
		}
		comment.setParent(this);
		if (undo != null) {
			undo.addCommand(new AnchorAction(this, comment, true));
		}
		return this.comments.add(comment);
	}

	public void removeObject(FrameElement comment, UndoGroup undo) {
		if (this.comments == null) {
			return;
		}
		setDirty(true);
		this.comments.remove(comment);
		if (undo != null) {
			undo.addCommand(new AnchorAction(this, comment, false));
		}
	}

	/** 设置/更改单元格文本的小数位数 */
	public void setDecimalPlaces(byte decimalPlaces, UndoGroup undo) {
		// Compares against the effective value, so asking for the value the style already gives
		// does nothing. The new value goes into the style attributes rather than the cell's own
		// field, and undo records copies taken before and after the change.
		if (decimalPlaces == getDecimalPlaces()) {
			return;
		}
		CellStyleProperties undoClone = null;
		if (undo != null) {
			undoClone = getPrintSettings().copyStyle();
		}
		getPrintSettings().setDecimalPlaces(decimalPlaces);
		if (undo != null) {
			undo.addCommand(new PropertyValueCommand(this, undoClone, getPrintSettings().copyStyle()));
		}
	}

	/** 返回合并区域 */
	public Range getMergeArea() {
		Sheet sheet = getParentSheet();
		if (sheet == null) {
			return null;
		}
		// Returns null when the cell has no sheet; otherwise the sheet works out the merged range
		// that contains this row and column.
		return sheet.getMergeRange(this.rowPos, this.columnPos);
	}

	public CellStyleProperties getPrintSettings() {
		if (this.printSettings == null) {
			this.printSettings = new CellStyleProperties(getAttributes(), this);
		}
		return this.printSettings;
	}

	/**
	 * 返回单元格中的所有句子.
	 */
	public List getRuns() {
		// Builds a new list on every call, each child cast to Sentence, so callers can change the
		// list without changing the cell's children.
		List sentence = new ArrayList();
		for (Iterator it = getChildren().iterator(); it.hasNext();) {
			UofNode run = (UofNode) it.next();
			sentence.add(DocContainer.castNode(run, Sentence.class));
		}
		return sentence;
	}

	/**
	 * 向容器添加一个句子.
	 * @param undo
	 *            记录修改操作一组可逆的操作
	 */
	public void addSentence(Sentence sentence, UndoGroup undo) {
		addChild(sentence, undo);
	}

	public void removeSentence(Sentence sentence, UndoGroup undo) {
		removeChild(sentence, undo);
	}

	public void clearChildren(UndoGroup undo) {
		removeAllChildren(undo);
	}

	public List getComments() {
		if (this.comments == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(this.comments);
	}

	/** 如果有超链接，在这里找到 */
	public Section getHyperlink() {
		return this.hyperlink;
	}

	/** A note read for the cell (the UOF 1 reader's name for it) is its note, as setHyperlink sets it. */
	@Override
	public void setComment(Section section, UndoGroup undo) {
		setHyperlink(section, undo);
	}

	/** A note section added to the cell (the UOF 2 reader's name for it) is its note, as setHyperlink sets it. */
	@Override
	public void addSection(Section section, UndoGroup undo) {
		setHyperlink(section, undo);
	}

	/** 添加一个超链接 */
	public void setHyperlink(Section section, UndoGroup undo) {
		// The section's parent is set to this cell before it is stored, and the sheet, if there is
		// one, is notified through registerCell.
		if (section != null) {
			section.setParent(this);
		}
		if (undo != null) {
			undo.addCommand(new RangeAction(this, this.hyperlink, section));
		}
		this.hyperlink = section;
		if (getParentSheet() != null) {
			getParentSheet().registerCell(this);
		}
	}

	public String toString() {
		Sheet sheet = getParentSheet();
		String sheetName = sheet.getSheetName();
		int row = getRowPos();
		int column = getIndex();
		String text = getDisplayText();
		return "SSCell[Sheet:" + sheetName + ";Row:" + row + ";Column:" + column + ";Text:" + text + "]";
	}

	public SheetCell copy() {
		SheetCell copy = new SheetCell();
		// Copies runs one by one, keeping null runs as null, then copies the formula and appends
		// the attributes. Comments, the note section, color, drawing style and position are not
		// carried over.
		synchronized (this) {
			List s = getRuns();
			for (Iterator it = s.iterator(); it.hasNext();) {
				Sentence runSentence = (Sentence) it.next();
				if (runSentence == null) {
					copy.addSentence((Sentence) null, (UndoGroup) null);
					continue;
				}
				copy.addSentence((Sentence) runSentence.copy(), (UndoGroup) null);
			}
			if (isFormula()) {
				copy.setFormula(getFormula(), (UndoGroup) null);
			}
			copy.getAttributes().appendChild(getAttributes());
		}
		return copy;
	}

	public SheetCell copyWithComments() {
		SheetCell copy = copy();
		synchronized (this) {
			Iterator it = getComments().iterator();
			while (it.hasNext()) {
				FrameElement comment = (FrameElement) it.next();
				copy.addObject(comment.copy(), (UndoGroup) null);
			}
			if (getHyperlink() != null) {
				copy.setHyperlink(getHyperlink().copy(), (UndoGroup) null);
			}
		}
		return copy;
	}

	private boolean isFirstColumn() {
		return getColumnPos() == 0;
	}

	public boolean isLastColumn() {
		// The last column is worked out per row, as getRowLevel minus one; the last row comes from
		// the sheet's last row index.
		return getColumnPos() == getParentSheet().getRowLevel(getRowPos()) - 1;
	}

	private boolean isFirstRow() {
		return getRowPos() == 0;
	}

	public boolean isLastRow() {
		return getRowPos() == getParentSheet().getLastRowIndex();
	}

	public CellAddress getPreviousColumnRef() {
		if (isFirstColumn()) {
			return null;
		}
		// The neighbour references are null at the sheet's edges; otherwise each is the address
		// moved by one row or column.
		return getCellRef().offsetColumn(-1);
	}

	public CellAddress getNextColumnRef() {
		if (isLastColumn()) {
			return null;
		}
		return getCellRef().offsetColumn(1);
	}

	public CellAddress getPreviousRowRef() {
		if (isFirstRow()) {
			return null;
		}
		return getCellRef().offsetRow(-1);
	}

	public CellAddress getNextRowRef() {
		if (isLastRow()) {
			return null;
		}
		return getCellRef().offsetRow(1);
	}

	public CellAddress getCellRef() {
		return new CellAddress(getParentSheet().getIndex(), getRowIndex(), getColumnIndex());
	}

	public boolean isFormula() {
		// Only text starting with '=' counts as a formula; setFormula also accepts other text, but
		// the cell does not treat it as a formula.
		return this.formula != null && this.formula.startsWith("=");
	}

	public void setFormattedText(String str) {
		this.formattedText = str;
	}

	public boolean hasPrefixStyle() {
		CellStyleProperties attributes = getPrintSettings();
		// Checks for the PREFIX_STYLE key, which PREFIX_STYLE_ALT shares.
		return attributes.containsKey(CellProperties.PREFIX_STYLE);
	}

	public DataValidation getDataValidation() {
		DatasourceNode owner = this.getOwner();
		CellAddress position = getCellRef();
		return owner.getDataValidation(position);
	}

	public DrawingStyle getDrawingStyle() {
		return this.drawingStyle;
	}

	public void setDrawingStyle(DrawingStyle style) {
		this.drawingStyle = style;
	}

	/**
	 * 获取所属工作表
	 */
	public Sheet getSheet() {
		return this.sheet;
	}

	public int getRowPos() {
		return this.rowPos;
	}

	public void setRowPos(int rowPos) {
		this.rowPos = rowPos;
	}

	public int getColumnPos() {
		return this.columnPos;
	}

	public void setColumnPos(int columnPos) {
		this.columnPos = columnPos;
	}

	/**
	 * 指示所属 Sheet 中的位置
	 * 
	 * @param rowPos
	 *            行索引，从 0 开始
	 * @param columnPos
	 *            列索引，从 0 开始
	 */
	public void setSheetAt(int rowPos, int columnPos) {
		this.rowPos = rowPos;
		this.columnPos = columnPos;
	}

	// 单元格不记录父节点
	@Override
	public void setParent(UofNode parent) {}

	@Override
	public int getIndex() {
		return getColumnPos();
	}

	/**
	 * Stays at -1 until setSheetAt or the position setters place the cell.
	 */
	private int rowPos = -1;

	private int columnPos = -1;

	private Sheet sheet;

	private byte decimalPlaces = -1;

	private String formula;

	private String formattedText;

	private SpreadsheetColor color;

	private List comments;

	private Section hyperlink;

	private CellStyleProperties printSettings;

	private DrawingStyle drawingStyle;

	public void setFormula(String formula, UndoGroup undo) {
		// If both formulas are null or the strings are equal, there is no change, no undo step and
		// no engine reset.
		if (this.formula == null) {
			if (formula == null) {
				return;
			}
		} else if (this.formula.equals(formula)) {
			return;
		}
		if (undo != null) {
			undo.addCommand(new StringSwapAction(this, this.formula, formula));
		}
		this.formula = formula;
		getFormulaEngine().reset();
	}

	private FormulaEvaluator formulaEngine;

	public String evaluate(FormulaEvaluator refParser) throws CircularReferenceException {
		if (!isFormula()) {
			return getPlainText();
		}
		if (refParser != null) {
			// If the calling evaluator already contains this cell, a CircularReferenceException is
			// thrown before any work is done. Otherwise the caller is passed to setCaller, and the
			// text after '=' is evaluated.
			if (refParser.containsCell(this)) {
				throw new CircularReferenceException("循环引用!");
			}
		}
		FormulaEvaluator parser = getFormulaEngine();
		parser.setCaller(refParser);
		return parser.evaluate(this.formula.substring(1));
	}

	/** 公式引擎取本单元格的值，node 为引用本单元格的公式单元格 */
	public String getValue(CellNode node) throws FormulaException {
		// Only a referring node that is itself a FormulaEvaluator is passed on for the circular
		// check; any other node counts as having no caller.
		return evaluate(node instanceof FormulaEvaluator ? (FormulaEvaluator) node : null);
	}

	/** 所属工作簿 */
	public Workbook getWorkbook() {
		return sheet == null ? null : sheet.getWorkbook();
	}

	private FormulaEvaluator getFormulaEngine() {
		if (this.formulaEngine == null) {
			this.formulaEngine = new FormulaEvaluator(this);
		}
		return this.formulaEngine;
	}

	@Override
	public UofDocument getDocument() {
		return getOwner();
	}

	@Override
	public Object deepCopyObject() {
		return copyWithComments();
	}

	@Override
	public Object copyObject() {
		return copy();
	}

	/** 单元格不记录父节点：所属工作簿经工作表取得 */
	@Override
	public Workbook getReferenceIds() {
		return getWorkbook();
	}
}
