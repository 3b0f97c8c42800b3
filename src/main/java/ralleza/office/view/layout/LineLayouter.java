/*
 * Lays out one paragraph model into a ParagraphView built from LineView rows, whose children are
 * character runs, break marks, tab boxes, numbering labels and anchor boxes. The Layoutable entry
 * point createTween passes ParagraphView blocks to layoutParagraph, which makes lines in a loop
 * and calls layoutLine for each one. layoutLine walks the paragraph's runs from the shared offset,
 * fills a character and width buffer through loadText, cuts runs with layoutLeaf, adds break and
 * anchor leaves, and finishes the line with alignLine. The offset field and the ViewInit state
 * carry the position, the buffer cursor, the remaining width and the line-full and paragraph-full
 * flags between these calls, so each line resumes where the previous one stopped. A ViewContext
 * must be in the state before layout, because layoutParagraph returns the block untouched without
 * one.
 */
package ralleza.office.view.layout;

import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.field.PageSection;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.SiblingElement;
import ralleza.office.view.Layoutable;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.GridSpec;
import ralleza.office.view.wordprocessing.TabBox;
import ralleza.office.view.wordprocessing.CompressionUtil;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.ContentLeaf;
import ralleza.office.view.wordprocessing.FlowSettings;
import ralleza.office.view.wordprocessing.TabMarker;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.NumberingBox;
import ralleza.office.view.wordprocessing.PageBreakBox;
import ralleza.office.view.wordprocessing.PageSettings;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.ColumnHandle;
import ralleza.office.view.wordprocessing.SectionBreakMark;
import ralleza.office.view.wordprocessing.FloatingBlock;
import ralleza.office.view.wordprocessing.TextStyle;
import ralleza.office.view.wordprocessing.ViewFactory;
import ralleza.office.view.wordprocessing.ViewLayoutHelper;
import ralleza.util.GeometryUtils;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

public class LineLayouter implements Layoutable {

	/**
	 * Absolute document position of the next character to lay out. Leaves, breaks, anchors and
	 * handleBlank advance it, and it is kept across lines and calls so each line starts where the
	 * last one ended; setOffset also records it as the layout start in the state.
	 */
	private long offset = 0L;

	/**
	 * Shared layout state: paragraph and page settings, the character and width buffers with their
	 * cursor, length and base, the pending width, and the flags that end a line, paragraph, column
	 * or page. Each constructor replaces it and stop asks it to clear itself.
	 */
	private ViewInit state;

	/**
	 * 用于调试的嵌套缩进
	 */
	private StringBuffer debugIndent = new StringBuffer();

	/**
	 * Builds the state with null document, context and view arguments and starts layout at the
	 * paragraph's first offset; layoutParagraph returns the block unchanged until bindContext
	 * supplies a context.
	 */
	public LineLayouter(Paragraph2 par) {
		super();
		this.state = new ViewInit(null, null, null, par);
		this.state = new ViewInit(null, null, null, par);
		setOffset(par.getStartOffset());
	}

	/**
	 * The paragraph comes from the view's model, and the view is recorded in the state so
	 * currentParagraphView returns it before any layout has run.
	 */
	public LineLayouter(ParagraphView pview) {
		this((Paragraph2) pview.getModel());
		state.setParagraphView(pview);
	}

	/**
	 * Unlike the paragraph-only constructor, setOffset is not called here, so the offset field
	 * stays 0 until the caller sets it; the context is restored into the state instead.
	 */
	public LineLayouter(Paragraph2 p, ViewContext context) {
		super();
		this.state = new ViewInit(null, null, null, p);
		state.restoreContext(context);
	}

	/**
	 * Sets the paragraph-full flag, which is the condition of the line loop in layoutParagraph,
	 * and restores the context; the offset field also stays 0 here until setOffset is called.
	 */
	public LineLayouter(TextDocument doc, ViewContext context, Paragraph2 p,
			ParagraphView pview) {
		super();
		this.state = new ViewInit(doc, context, p, pview);
		state.setParagraphFull(true);
		state.restoreContext(context);
	}

	/**
	 * Read by snapToGrid for the row heights and column widths of the document grid.
	 */
	public ViewContext getContext() {
		return this.state.getViewContext();
	}

	/**
	 * A null owner is ignored, so any context already in the state stays in place.
	 */
	public void bindContext(ViewContext owner) {
		if (owner != null) {
			state.restoreContext(owner);
		}
	}

	/**
	 * The timing members of Layoutable do nothing here: start has no effect, isRunning returns
	 * false, and elapsed, duration and repeat count are 0. Layout work runs through createTween
	 * and createTweenLoop, with setListener supplying the document.
	 */
	@Override
	public void start() {
	}

	/**
	 * Delegates to the state's clearState; the offset field is left as it is, so a caller reusing
	 * this layouter must set the offset again.
	 */
	@Override
	public void stop() {
		getState().clearState();
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public long getElapsed() {
		return 0L;
	}

	@Override
	public long getDuration() {
		return 0L;
	}

	@Override
	public Block getFrame() {
		return null;
	}

	@Override
	public int getRepeatCount() {
		return 0;
	}

	/**
	 * Blocks that are not ParagraphView instances come back unchanged. For a paragraph view, x, y,
	 * width and height become its frame; start and end are handed on, but layoutParagraph does not
	 * read them and takes the position from the offset field and the paragraph's end offset
	 * instead.
	 */
	@Override
	public Block createTween(float x, float y, float width, float height,
			long start, long end, Block block) {
		if (!(block instanceof ParagraphView)) {
			return block;
		}
		ParagraphView paragraph = layoutParagraph(x, y, width, height, start,
				end, (ParagraphView) block);
		return paragraph;
	}

	/**
	 * Same result as createTween; nothing is repeated here.
	 */
	@Override
	public Block createTweenLoop(float x, float y, float width, float height,
			long start, long end, Block block) {
		return createTween(x, y, width, height, start, end, block);
	}

	/**
	 * Stores the document in the state; layoutParagraph reads it for the sentence under a
	 * numbering label, layoutLine for bookmark lookups and layoutLeaf for a view setting.
	 */
	@Override
	public void setListener(TextDocument ele) {
		getState().setDocument(ele);
	}

	/**
	 * Ignored, like setDuration and setRepeatCount, matching the fixed values that the getters
	 * return.
	 */
	@Override
	public void setElapsed(long position) {
	}

	@Override
	public void setDuration(long position) {
	}

	@Override
	public void setRepeatCount(int level) {
	}

	/**
	 * 布局段落
	 * <p>
	 * 布局段落时，第一步，没有先建立面板，后排版段落 <br>
	 * 而是随着创建LINEVIEW ,随着排版，进行面板的重新建立。
	 * 
	 * @param x1
	 *            X轴的起始位置。
	 * @param y1
	 *            y轴的起始位置。
	 * @param w
	 *            布局宽度。
	 * @param h
	 *            布局的高度。
	 * @param start
	 *            段落排版ELEMENT的起始偏移量。
	 * @param end
	 *            段落排版ELEMENT的结束偏移量。
	 * @param block
	 *            段落面板。
	 * @return 返回一个段落面板。
	 */
	public ParagraphView layoutParagraph(float x1, float y1, float w, float h,
			long start, long end, ParagraphView block) {
		// Without a view context the block comes back untouched and the paragraph counter is not
		// advanced.
		if (getState().getViewContext() == null) {
			return block;
		}
		ParagraphView pview = block;

		// The view takes the current paragraph counter, which is advanced only at the end of a
		// completed layout.
		pview.setParagraphNumber(state.getParagraphNumber());
		// Raising the paragraph-full flag starts the line loop below; createBreakLeaf clears it at
		// a carriage return, column, page or section break, which ends the paragraph after that
		// line.
		state.setParagraphFull(true);
		state.setParagraphView(pview);

		// Spacing before and after become top and bottom insets and the indents become side
		// insets; the height set here from the two spacings is replaced by the frame height below
		// and finally by the height of the laid-out lines.
		FlowSettings style = this.state.getParagraphProperties();
		pview.setTopInset(style.spaceBefore);
		pview.setBottomInset(style.spaceAfter);
		pview.setLeftInset(style.leftIndent);
		pview.setRightInset(style.rightIndent);
		pview.setBottomInset(style.spaceAfter);
		pview.setTopInset(style.spaceBefore);
		pview.setHeight(style.spaceAfter + style.spaceBefore);
		// The first-line indent is kept on the view and applied only when the first line is built:
		// a positive value as that line's left inset, a zero or negative one by moving and
		// widening the line.
		pview.setIndentOffset(style.firstLineIndent);

		if (pview == null) {
			pview = this.state.buildParagraphView();
		}
		// Pushed here and popped just before returning, so debug output from the lines laid out
		// inside is indented one level deeper.
		if (DebugFlags.DEBUG_LAYOUT) {
			this.pushDebugIndent();
		}
		// The view's model, not the state's current paragraph, supplies the end offset and the
		// numbering properties used below.
		Paragraph2 p = (Paragraph2) pview.getModel();
		if (DebugFlags.DEBUG_LAYOUT) {
			System.out.println(debugIndent + "排段落,ELE:"
					+ p.getSectionName() + "("
					+ p.getStartOffset()
					+ "~"
					+ p.getEndOffset() + ")范围["
					+ x1 + "," + y1 + "," + w + "," + h
					+ "]");
		}

		// Earlier lines are removed so a repeated layout rebuilds the paragraph; the child-count
		// test below relies on this to recognise the first line.
		if (pview.getChildCount() > 0) {
			pview.clearChildren();
		}
		// The frame first takes the full area given; after the loop the height shrinks to the
		// lines actually used.
		pview.setX(x1);
		pview.setY(y1);
		pview.setWidth(w);
		pview.setHeight(h);
		// The pen starts inside the view's insets, so spacing before and the left indent are
		// already applied to x and y.
		float x = pview.getLeftAfterInset();
		float y = pview.getTopAfterInset();
		// 布局段落中的每一行
		while (state.isParagraphFull()) {
			// Each pass makes one new LineView at the pen position and points the state at it,
			// which layoutLeaf later reads for the line's indent.
			LineView lview = ViewFactory.createColumnMarker();
			if (lview.getChildCount() > 0) {
				lview.clearChildren();
			}
			lview.setModel(p);
			lview.setX(x);
			lview.setY(y);
			state.setCurrentLineView(lview);

			// When the offset is past the view's start this is not the paragraph's first line, so
			// handleBlank first adds pending blanks, and once the buffer is used up a carriage
			// return or section break mark, to the previous line.
			if (pview.getStartPos() < offset) {
				// 判断是否排到了下一段落的起始位置。因为空行，面板合并。
				offset = handleBlank(lview.getPrevious(), p, offset);

				// If that moved the offset beyond the paragraph's end, the paragraph is complete:
				// the state goes back to the previous line, the new line is detached and the loop
				// stops without laying out another line.
				if (offset > p.getEndOffset()) {
					// 退回上一次ITEM
					state.setCurrentLineView((LineView) lview.getPrevious());
					lview.detach();
					break;
				}
			}
			// The new line becomes current again after the blank handling, and the line-full flag
			// that drives layoutLine's loop is then raised for it.
			state.setCurrentLineView(lview);

			// 布局行
			state.setLineFull(true);

			// Lines of paragraphs that suppress line numbers get -1; the others take the state's
			// counter plus one, so numbering starts at 1, and the counter advances.
			if (!state.getParagraphProperties().suppressLineNumbers) {
				lview.setRowNumber(state.getRevisionLevel() + 1);// 设置行编号。
				state.incrementLineNumber();
			} else {
				lview.setRowNumber(-1);// 设置为不编号。
			}
			// A view with no room inside its insets falls back to StyleRegistry.HEADING_SIZE
			// scaled by 96/72, the same point-to-pixel factor used for tab stops.
			float lineWidth = pview.getWidthAfterInset();
			if (pview.getWidthAfterInset() <= 0.0F) {
				lineWidth = StyleRegistry.HEADING_SIZE * 96.0F / 72.0F;
			}
			// Only the first line finds the view empty, so the indent and any list label are
			// applied once per paragraph; since lines that got no children are not appended, the
			// next line is treated as first again after an empty one.
			if (pview.getChildCount() == 0) {

				// A positive indent becomes the line's left inset and moves the pen right while
				// the line width stays; an indent of 24 with the pen at 10 starts text at 34.
				if (pview.getIndentOffset() > 0.0F) {
					lview.setLeftInset(pview.getIndentOffset());
					x += pview.getIndentOffset();
				} else {
					// A zero or negative indent moves the line itself left and widens it by the
					// same amount: an indent of -24 moves x from 10 to -14 and turns a 500 wide
					// line into 524.
					x += pview.getIndentOffset();
					lview.setX(x);
					lineWidth -= pview.getIndentOffset();
				}
				// 若是段落的的第一行。
				ParagraphProperties pp = p.getProperties()
						.getAutoNumbering();
				// A label is built only when the paragraph has auto-numbering properties and a
				// level from 1 to 9; any other level leaves the first line with plain text.
				byte numberLevel = p.getProperties()
						.getNumberingLevel();
				if (pp != null && numberLevel > 0 && numberLevel < 10) {
					// 生成编号

					int paraNumber = p.getProperties().getNumberingStart();
					// The format for this level comes from getTab on the numbering properties, and
					// the label box starts at the current pen position.
					PageSetup2 nl = pp.getTab(numberLevel);
					NumberingBox nb = new NumberingBox(p);
					nb.setX(x);
					nb.setY(y);
					nb.setLevel(paraNumber);
					nb.setNumberFormat(nl);
					// The label takes its ascent, descent and leading from the sentence style at
					// the current offset, so the state's current sentence is switched first when
					// it differs.
					Sentence section = state.getDocument().getSentenceAt(offset);
					if (!section.equals(state.getCurrentSentence())) {
						state.setCurrentSentence(section);
					}

					nb.setAscent((float) state.getSentenceStyle().shadow);
					nb
							.setDescent((float) state.getSentenceStyle().outline);
					nb.setLeading(state.getSentenceStyle()
							.emboss);

					// The counter is kept in the state per numbering and level, read here and
					// written back after the label is made.
					int number = state.getAutoNumber(pp, nl);// 获取编号位置

					// A restarted list counts from 0 again: the label shows the start value and 1 is
					// stored as the next count.
					if (p.getProperties().isNumberingRestart())
						number = 0;
					// The label shows the counter and the counter plus one is stored as the next
					// value: with a stored count of 3 the label shows 3 and 4 is saved.
					nb.setNumber(number++);
					nb.setText(state.getAutoNumberText(pp,
							nl));

					// 计算预计编号宽度。
					float nw = nb.getBounds().getWidth();
					// nw is the label's text width from its bounds; the branches below may widen
					// the box to reach a tab stop but keep nw as the text part.
					nb.setWidth(nw);
					// The rendered label text is stored for this numbering and level in the state,
					// next to the counter.
					String numstring = nb.getText();
					state.setAutoNumberText(pp, nl,
							numstring);
					// 预计的下一个编号位置
					state.setAutoNumber(pp, nl, number);
					// Only when the format's suffix passes this test is the label stretched to a
					// tab stop or a default tab; otherwise it ends right after its text.
					if ("tab".endsWith(nl.getSuffix())) {
						TabStop[] stops = p.getProperties()
								.getTabStops();
						if (stops != null && stops.length > 0) {
							boolean flag = false;
							// The first paragraph tab stop whose pixel position, less the left
							// inset, can hold the label ends it. E.g. view left 0, left inset 36,
							// pen 36, label width 40 and a stop at 72 pt = 96 px: 40 <= 60, so the
							// box reaches 96 with width 60 and right inset 20.
							for (int tidx = 0; tidx < stops.length; tidx++) {
								// Tab stop positions are in points and are converted to pixels
								// before comparing with the label width; the first stop far
								// enough away ends the label.
								if (nw <= stops[tidx].getPosition() * 96.0F / 72.0F - pview.getLeftInset()) {
									float tx = pview.getLeft()
											+ stops[tidx].getPosition()
											* 96.0F / 72.0F;
									nb.setWidth(tx - nb.getX());
									nb.setRightInset(tx - nb.getX() - nw);
									x = nb.getRight();
									flag = true;
									break;
								}
							}
							// When no stop lies far enough out, the box gets its text width plus
							// one default tab width from the view properties, with that tab width
							// as its right inset.
							if (!flag) {
								float tab = state.getViewProperties().width;
								if (nw + 0.0F < tab) {
									nb.setWidth(tab);
								}
								nb.setWidth(nw + tab);
								nb.setRightInset(tab);
								x = nb.getRight();
							}
						} else {
							// With no tab stops, the box keeps its text width and half a default
							// tab becomes its right inset before the pen moves to its right edge.
							float tab = state.getViewProperties().width;
							nb
									.setWidth(nw);
							nb
									.setRightInset(tab / 2.0F);
							x = nb.getRight();
						}
						// Whichever branch ran, the box is then sized from its left edge to the
						// new pen position.
						nb.setWidth(x - nb.getX());
					} else {
						// Without a tab suffix the pen moves straight to the label's right edge.
						x = nb.getRight();
						nb.setWidth(x - nb.getX());
					}

					// The label's vertical extent comes from its measured bounds rather than the
					// line, and it becomes the line's first child ahead of the text.
					nb.setY(nb.getBounds().getY());
					nb.setHeight(nb.getBounds().getHeight());
					lview.appendChild(nb);
				}
			}
			// Read only by the timing debug output below.
			long starttm = System.currentTimeMillis();

			// The line is laid out from the offset field up to the paragraph's end with a starting
			// height of 0; layoutLine grows the height from its leaves and advances the offset.
			layoutLine(x, y, lineWidth, 0.0F, offset, p
					.getEndOffset(), lview);

			// 行Y坐标后移。
			if (lview.getChildCount() > 0) {
				// Only lines that received children are kept; the pen then returns to the left
				// inset and drops to the rounded bottom of the line, so indent and label shifts
				// apply to the first line only.
				pview.appendChild(lview);
				x = pview.getLeftAfterInset();
				y = Math.round(lview.getBottom());
			}
			if (DebugFlags.DEBUG_TIMING) {
				System.out.println("排完第" + (state.getRevisionLevel() + 1) + "行耗时:"
						+ (System.currentTimeMillis() - starttm));
			}
		}
		// The view's stamp is the number of positions consumed since its start: start 100 and
		// offset 142 give 42.
		pview.setStamp(offset - pview.getStartPos());
		// The height ends at the last kept line's bottom plus the bottom inset, measured from the
		// view's top; an empty paragraph gets just its top and bottom insets.
		pview.setHeight(y + pview.getBottomInset() - pview.getTop());

		// Marks the view with status 1, the same value alignLine gives each finished line.
		pview.setStatus((byte) 1);
		if (DebugFlags.DEBUG_LAYOUT) {
			System.out.println(debugIndent + "排完第" + (state.getParagraphNumber() + 1) + "段。["
					+ pview.getStartPos() + "~" + pview.getEndPos() + "]" + pview + offset);
		}
		// The paragraph counter advances only here, after a complete layout.
		state.incrementParagraphNumber();
		if (DebugFlags.DEBUG_LAYOUT) {
			this.popDebugIndent();
		}
		return pview;
	}

	/**
	 * 把缓冲区开头的空白字符加入行中；缓冲文本用完时，加入回车符或分节符，或读入下一段文本。
	 * 
	 * @param previous
	 *            要追加空白的行视图
	 * @param p
	 *            所属段落
	 * @param onceOffset
	 *            当前排版位置
	 * @return 处理后的排版位置
	 */
	private long handleBlank(SiblingElement previous, Paragraph2 p, long onceOffset) {
		// Works on local copies of the buffer cursor, length, base and pending width, which the
		// end of the method writes back to the state.
		TextStyle style = state.getSentenceStyle();
		int length = state.getCharLength();
		int cursor = state.getCharCursor();
		int base = state.getCharBase();
		int pending = state.getPendingWidth();
		int[] widths = state.getIntBuffer();
		char[] chars = state.getCharBuffer();
		long result = onceOffset;
		int blankWidth = 0;
		int index;
		// Counts blanks from the cursor and adds each width plus the per-character spacing
		// style.align: three blanks of width 4 with align 1 give 15.
		for (index = cursor; index < length && TextMetrics.isBlank(chars[index]); index++) {
			blankWidth += widths[index] + style.align;
		}
		// With no previous line there is nowhere to place the blanks, so the position comes back
		// unchanged and the state is untouched.
		if (previous == null) {
			return onceOffset;
		}
		LineView line = (LineView) previous;
		// Makes a run for the blanks from the cursor up to the first non-blank, placed after the
		// previous line's last child and as tall as that line.
		if (index > 0) {
			CharSpanRun blank = ViewFactory.createFrameView(index - cursor);
			blank.setModel(state.getLeafNode());
			blank.setX(line.getLastChild().getRight());
			blank.setY(line.getTopAfterInset());
			blank.setHeight(line.getHeightAfterInset());
			blank.setSpace((float) style.align);
			// The run's width leaves out the trailing spacing: with the 15 above and align 1 it is
			// 14, and the line widens by the run's width.
			blank.setWidth(blankWidth - style.align);
			CharSpanRun last = (CharSpanRun) line.getLastChild();
			// Ascent, descent and leading are copied from the line's last child so the blanks
			// share its baseline; that child is read as a CharSpanRun.
			blank.setAscent(last.getAscent());
			blank.setDescent(last.getDescent());
			blank.setLeading(last.getLeading());
			// The width of the placed blanks is taken off the pending width of the unplaced text.
			pending -= blankWidth;
			System.arraycopy(widths, cursor, blank.getCharSpans(), 0, index - cursor);
			blank.layout();
			// The start is stored relative to the text node the buffer was loaded from, matching
			// the leaves that layoutLeaf makes.
			blank.setStartOffset((int) (onceOffset - state.getLeafNode().getStartOffset()));
			line.appendChild(blank);
			line.setWidth(line.getWidth() + blank.getWidth());
			cursor = index;
			// Adds the number of blanks placed, counted from the cursor this call started with.
			result += (long) (index - state.getCharCursor());
			// Besides the returned position, the offset field itself moves to the run's end.
			offset = blank.getEndPos();
			if (DebugFlags.DEBUG_LAYOUT) {
				System.out.println("------handleBlank在行中加入" + index + "个空格,宽"
						+ blank.getWidth() + line);
			}
			// With a positive base the unplaced characters move to the front, and length and base
			// shrink by the old cursor so indices still map to text positions: cursor 5, length 12
			// and base 8 become 0, 7 and 3.
			if (base > 0) {
				// 把剩余字符移到缓冲区开头
				for (int n = cursor; n < length; n++) {
					widths[n - cursor] = widths[n];
					chars[n - cursor] = chars[n];
				}
				length -= cursor;
				base -= cursor;
				cursor = 0;
			}
		}
		// Once the buffer is empty, the node at the offset decides what follows: a carriage return
		// or section break gets a mark on the previous line, breaks and anchors are left for
		// layoutLine, and any other node is loaded as text and scanned again.
		if (length == 0 && previous != null) {
			Sentence run = p.getRunAt(offset);
			Sentence sentence = run;
			if (!sentence.equals(state.getCurrentSentence())) {
				state.setCurrentSentence(sentence);
				style = state.getSentenceStyle();
			}
			AbstractFlaggedNode node = (AbstractFlaggedNode) sentence.getNodeAt(offset);
			if (node instanceof CarriageReturn) {
				// A line that ends with the TabMarker createBreakLeaf makes for a line break gets
				// no carriage return mark here, and the offset comes back without consuming it.
				if (line.getLastChild() instanceof TabMarker) {
					return offset;
				}
				CharSpanRun mark = new ColumnHandle(run);
				mark.setX(line.getRight());
				mark.setY(line.getTopAfterInset());
				mark.setAscent(style.shadow);
				mark.setDescent(style.outline);
				mark.setLeading(style.emboss);
				mark.setSpace(0.0F);
				// The mark's single character span is set to 6 before its layout, where
				// createBreakLeaf gives a carriage return a span and width of 10.
				mark.getCharSpans()[0] = 6;
				mark.layout();
				mark.setHeight(line.getHeightAfterInset());
				if (DebugFlags.DEBUG_LAYOUT) {
					System.out.println("------handleBlank在行中加入回车[" + mark.getStartPos() + "~"
							+ mark.getEndPos() + "]" + mark);
				}
				line.appendChild(mark);
				line.setWidth(line.getWidth() + mark.getWidth());
				// Both the returned position and the offset field advance by one for the mark.
				result += 1L;
				offset += 1L;
			} else if (node instanceof SectionBreak) {
				CharSpanRun mark = new SectionBreakMark(run);
				mark.setX(line.getRight());
				mark.setY(line.getTopAfterInset());
				mark.setAscent(style.shadow);
				mark.setDescent(style.outline);
				mark.setLeading(style.emboss);
				mark.setSpace(0.0F);
				mark.getCharSpans()[0] = 6;
				mark.layout();
				mark.setHeight(line.getHeightAfterInset());
				if (DebugFlags.DEBUG_LAYOUT) {
					System.out.println("------handleBlank在行中加入分节符[" + mark.getStartPos()
							+ "~" + mark.getEndPos() + "]" + mark);
				}
				line.appendChild(mark);
				line.setWidth(line.getWidth() + mark.getWidth());
				result += 1L;
				offset += 1L;
			} else if (!(node instanceof LineBreak) && !(node instanceof PageBreak) && !(node instanceof ColumnBreak)
					&& !(node instanceof Anchor)) {
				// Loads the next text node and calls itself again, so blanks at the start of that
				// node are also added to the previous line; the recursive call's position becomes
				// the result.
				loadText((TextString) node, offset, style.fontSize);
				result = handleBlank(previous, p, offset);
			}
		}
		// Publishes the updated cursor, length, base and pending width for the next layoutLine or
		// layoutLeaf call.
		state.setPendingWidth(pending);
		state.setCharBase(base);
		state.setCharCursor(cursor);
		state.setCharLength(length);
		return result;
	}

	/**
	 * 布局一行。
	 */
	private void layoutLine(float x, float y, float width, float height, long start, long end, LineView line) {
		// Pushed here and popped at the end of the method so nested debug output stays indented.
		if (DebugFlags.DEBUG_LAYOUT) {
			pushDebugIndent();
		}
		if (DebugFlags.DEBUG_LINE) {
			System.out.println("======开始布局第" + state.getRevisionLevel() + "行，总宽度" + width);
		}
		Paragraph2 paragraph = (Paragraph2) line.getModel();
		if (DebugFlags.DEBUG_LAYOUT) {
			System.out.println(debugIndent + "排文行,ELE:" + paragraph.getSectionName() + "("
					+ paragraph.getStartOffset() + "~" + paragraph.getEndOffset() + ")范围("
					+ x + "," + y + "," + width + "," + height + ")/" + start);
		}
		// The distance from the line's own x to the pen becomes its left inset, so anything placed
		// before the pen, such as the first-line indent or a list label, lies inside that inset.
		line.setLeftInset(x - line.getX());
		line.setWidth(width);
		line.setHeight(height);
		// The start offset is stored relative to the paragraph start; the grid pitch comes from
		// the page's cell height.
		line.setStartOffset(start - paragraph.getStartOffset());
		line.setGridPitch(state.getPageProperties().cellHeight);
		// cursorX is the pen rounded up to a whole pixel; leftAfterInset follows the left edge of
		// text after tabs, inline anchors and leaves and is passed to applyWrap and alignLine.
		float cursorX = (float) Math.ceil(line.getLeftAfterInset());
		float leftAfterInset = line.getLeftAfterInset();
		float topAfterInset = line.getTopAfterInset();
		// Index of the line segment the pen is in: 0 is the part before the first wrap gap, higher
		// values the parts after; getGapPositions holds the gap's start and end relative to the
		// line's left.
		int gapIndex = 0;
		// Floating objects already placed may cross this line, so applyWrap can give it a gap or
		// move it below an object before any text is placed.
		if (!state.hasNoAnchorViews()) {
			if (DebugFlags.DEBUG_WRAP) {
				System.out.println("======存在锚点，第" + state.getRevisionLevel()
						+ "行可能于绕排物相交");
			}
			applyWrap(line, leftAfterInset, cursorX);
		}
		// Each pass either reads new content when the buffer is used up or cuts one leaf from the
		// buffer; breaks, a full line and lack of space clear the line-full flag and end the loop.
		while (state.isLineFull()) {
			if (DebugFlags.DEBUG_LINE) {
				if (line.getGapPositions() == null) {
					System.out.println("======1、准备在" + cursorX + "后安排一个"
							+ (line.getRightAfterInset() - cursorX) + "的Leaf");
				} else if (gapIndex == 0) {
					System.out.println("======1、准备在" + cursorX + "后安排一个"
							+ (line.getGapPositions()[0] + line.getLeft() - cursorX) + "的Leaf");
				} else {
					System.out.println("======1、准备在" + cursorX + "后安排一个"
							+ (line.getRightAfterInset() - cursorX) + "的Leaf");
				}
			}
			// When the cursor has reached blockCounter, the buffer has nothing left to place and
			// the run at the offset is examined; otherwise the pass goes straight to cutting a
			// leaf from the buffered characters.
			if (state.getCharCursor() >= state.blockCounter) {
				Sentence run = paragraph.getRunAt(offset);
				if (run == null) {
					paragraph.getRunAt(offset);
				}
				CharProperties props = run.getCharProperties();
				// The whole hidden run is skipped by its length; the node handling nested inside
				// runs only when that skip passed the current paragraph's end, and otherwise the
				// loop restarts at the new offset.
				if (props.isHidden()) {
					// 跳过隐藏文字
					offset += run.getLength();
					if (offset > state.getCurrentParagraph().getEndOffset()) {
						if (!run.equals(state.getCurrentSentence())) {
							state.setCurrentSentence(run);
						}
						TextStyle style = state.getSentenceStyle();
						AbstractFlaggedNode node = (AbstractFlaggedNode) run.getNodeAt(offset);
						// Handles the node at the new offset the same way as the main sequence
						// below, one node type per branch.
						if (node instanceof CarriageReturn) {
							cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
							offset += 1L;
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("======2、在行中加入回车符，结束此行");
							}
							break;
						}
						if (node instanceof LineBreak) {
							cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
							offset += 1L;
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("======2、在行中加入换行符，结束此行");
							}
							break;
						}
						if (node instanceof ColumnBreak) {
							cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
							offset += 1L;
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("======2、在行中加入分栏符，结束此行");
							}
							break;
						}
						if (node instanceof PageBreak) {
							if (state.getCurrentTable() == null) {
								cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
								if (DebugFlags.DEBUG_LINE) {
									System.out.println("======2、在行中加入分页符，结束此行");
								}
							}
							offset += 1L;
							break;
						}
						if (node instanceof SectionBreak) {
							if (state.getCurrentTable() == null) {
								cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
								if (DebugFlags.DEBUG_LINE) {
									System.out.println("======2、在行中加入分节符，结束此行");
								}
							}
							offset += 1L;
							break;
						}
						if (node instanceof ralleza.office.dom.field.TabStop) {
							FloatingBlock tabBox = (FloatingBlock) createBreakLeaf(cursorX, line, gapIndex, node, style);
							cursorX = tabBox.getTextX();
							leftAfterInset += tabBox.getWidthAfterInset();
							offset += 1L;
							continue;
						}
						if (node instanceof Anchor) {
							Anchor anchor = (Anchor) node;
							state.setAnchor(anchor);
							GridSpec anchorLayout = state.getAnchorStyle();
							CharSpanRun anchorLeaf = createAnchorLeaf(cursorX, line, gapIndex, node, anchorLayout);
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("======2、遭遇到" + anchor);
							}
							if (anchorLayout.wrapType == 1) {
								if (DebugFlags.DEBUG_WRAP) {
									System.out.println("------1、遇到嵌入式锚点["
											+ anchorLeaf.getStartPos() + "~" + anchorLeaf.getEndPos() + "]" + anchorLeaf);
								}
								anchorLeaf.setHeight(anchorLayout.height);
								anchorLeaf.setWidth(anchorLayout.width);
								anchorLeaf.setLeftInset(0.0F);
								anchorLeaf.setRightInset(0.0F);
								if (cursorX + anchorLeaf.getWidth() > line.getLeft() + width && line.getChildCount() > 0) {
									state.setLineFull(false);
									break;
								}
								anchorLeaf.setX(cursorX);
								anchorLeaf.setY(topAfterInset);
								if (anchorLeaf.getHeight() > line.getHeight()) {
									line.setHeight(anchorLeaf.getHeight());
								}
								line.appendChild(anchorLeaf);
								cursorX = Math.round(cursorX + anchorLeaf.getWidth());
								if (state.getColumnView() != null && cursorX > state.getColumnView().getRight()) {
									cursorX = state.getColumnView().getRightAfterInset();
								}
								anchorLeaf.setWidth(cursorX - anchorLeaf.getX());
								leftAfterInset += anchorLeaf.getWidthAfterInset();
								if (cursorX > line.getLeft() + width) {
									state.setLineFull(false);
									offset += 1L;
									break;
								}
							} else {
								state.addAnchorView(anchorLeaf, cursorX, topAfterInset, anchorLayout);
								if (anchorLayout.wrapType != 6 && anchorLayout.wrapType != 7 && anchorLayout.wrapType != 1) {
									// A floating object that covers lines already laid out should
									// force relayout; this only logs, consumes the anchor and ends
									// the line.
									if (intersectsLines(anchorLeaf, state.getParagraphView())) {
										if (DebugFlags.DEBUG_WRAP) {
											System.out.println("------2、绕排式锚点覆盖，要求回退重排");
										}
										System.err.println("还没有搞定重排该页");
										offset += 1L;
										break;
									}
									applyWrap(line, leftAfterInset, cursorX);
								}
							}
							offset += 1L;
							continue;
						}
						if (node instanceof TextString) {
							loadText((TextString) node, offset, style.fontSize);
						}
					}
					continue;
				}
				// Bookmarks of region type 2 on this run get the current page number minus one
				// through setKind.
				if (props.getTextRange() != null && props.getTextRange().getRegionCount() > 0) {
					List list = props.getTextRange().getRegions();
					for (int n = 0; n < list.size(); n++) {
						RegionItem item = (RegionItem) list.get(n);
						if (item.getType() == 2) {
							((BookmarkField) state.getDocument().lookupBookmark(item.getKey())).setKind(state.getPageNumber() - 1);
						}
					}
				}
				// Runs with a style are looked up in the view context: an index above 1 skips the
				// run, index 0 asks checkCondition and skips the run on a result of 0 or 1, and
				// any other index lets it be laid out.
				if (props.getStyle() != null) {
					int conditionState = state.getViewContext().indexOf(props.getStyle());
					if (conditionState > 1) {
						offset += run.getLength();
						continue;
					}
					if (conditionState == 0) {
						int conditionResult = checkCondition(cursorX, line, run);
						if (conditionResult == 0 || conditionResult == 1) {
							offset += run.getLength();
							continue;
						}
						if (state.hasRevisionTexts()) {
							relayoutPage();
						}
					}
				}
				// The sentence style is cached in the state per run, so it is switched only when
				// the run changes; the widths and metrics below come from it.
				if (!run.equals(state.getCurrentSentence())) {
					state.setCurrentSentence(run);
				}
				TextStyle style = state.getSentenceStyle();
				AbstractFlaggedNode node = (AbstractFlaggedNode) run.getNodeAt(offset);
				// A carriage return adds its mark, consumes one position and ends the line;
				// createBreakLeaf also clears the paragraph-full flag so layoutParagraph stops
				// after this line.
				if (node instanceof CarriageReturn) {
					cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
					offset += 1L;
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("======2、在行中加入回车符，结束此行");
					}
					break;
				}
				// A line break ends only the line; the paragraph goes on with the next line.
				if (node instanceof LineBreak) {
					cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
					offset += 1L;
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("======2、在行中加入换行符，结束此行");
					}
					break;
				}
				// A column break ends the line and, through createBreakLeaf, the paragraph and the
				// column.
				if (node instanceof ColumnBreak) {
					cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
					offset += 1L;
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("======2、在行中加入分栏符，结束此行");
					}
					break;
				}
				// Inside a table a page break consumes its position and ends the line without a
				// mark; outside one createBreakLeaf adds the mark and clears the paragraph, column
				// and page flags.
				if (node instanceof PageBreak) {
					if (state.getCurrentTable() == null) {
						cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
						if (DebugFlags.DEBUG_LINE) {
							System.out.println("======2、在行中加入分页符，结束此行");
						}
					}
					offset += 1L;
					break;
				}
				if (node instanceof SectionBreak) {
					if (state.getCurrentTable() == null) {
						cursorX = createBreakLeaf(cursorX, line, gapIndex, node, style).getRight();
						if (DebugFlags.DEBUG_LINE) {
							System.out.println("======2、在行中加入分节符，结束此行");
						}
					}
					offset += 1L;
					break;
				}
				// A tab does not end the line: the pen jumps to the tab box's text position and
				// the box's inner width is added to leftAfterInset.
				if (node instanceof ralleza.office.dom.field.TabStop) {
					FloatingBlock tabBox = (FloatingBlock) createBreakLeaf(cursorX, line, gapIndex, node, style);
					cursorX = tabBox.getTextX();
					leftAfterInset += tabBox.getWidthAfterInset();
					offset += 1L;
					continue;
				}
				// An anchor of wrap type 1 is placed in the text like a wide character; every
				// other type is registered with the state as a floating view and may reshape the
				// line through applyWrap.
				if (node instanceof Anchor) {
					Anchor anchor = (Anchor) node;
					state.setAnchor(anchor);
					GridSpec anchorLayout = state.getAnchorStyle();
					CharSpanRun anchorLeaf = createAnchorLeaf(cursorX, line, gapIndex, node, anchorLayout);
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("======2、遭遇到" + anchor);
					}
					if (anchorLayout.wrapType == 1) {
						if (DebugFlags.DEBUG_WRAP) {
							System.out.println("------1、遇到嵌入式锚点[" + anchorLeaf.getStartPos() + "~"
									+ anchorLeaf.getEndPos() + "]" + anchorLeaf);
						}
						anchorLeaf.setLeftInset(0.0F);
						anchorLeaf.setRightInset(0.0F);
						anchorLeaf.setHeight(anchorLayout.height);
						anchorLeaf.setWidth(anchorLayout.width);
						// An inline anchor that would pass the right edge is left for the next
						// line, without consuming it, unless the line is still empty, in which
						// case it is placed even though it overflows.
						if (cursorX + anchorLeaf.getWidth() > line.getLeft() + width && line.getChildCount() > 0) {
							state.setLineFull(false);
							break;
						}
						anchorLeaf.setX(cursorX);
						anchorLeaf.setY(topAfterInset);
						// An anchor taller than the line raises the line's height to its own.
						if (anchorLeaf.getHeight() > line.getHeight()) {
							line.setHeight(anchorLeaf.getHeight());
						}
						line.appendChild(anchorLeaf);
						// The pen is rounded after the anchor and held at the column's inner right
						// edge when it passes the column; the anchor's width is then set to the
						// distance the pen actually moved.
						cursorX = Math.round(cursorX + anchorLeaf.getWidth());
						if (state.getColumnView() != null && cursorX > state.getColumnView().getRight()) {
							cursorX = state.getColumnView().getRightAfterInset();
						}
						anchorLeaf.setWidth(cursorX - anchorLeaf.getX());
						leftAfterInset += anchorLeaf.getWidthAfterInset();
						// If the pen is still past the right edge, the anchor is consumed here and
						// the line ends.
						if (cursorX > line.getLeft() + width) {
							state.setLineFull(false);
							offset += 1L;
							break;
						}
					} else {
						// Floating anchors are registered with the pen and line top as reference.
						// Wrap types 6 and 7 leave the line as it is; the others are checked
						// against the lines already in the paragraph and then reshape this line
						// with applyWrap.
						state.addAnchorView(anchorLeaf, cursorX, topAfterInset, anchorLayout);
						if (anchorLayout.wrapType != 6 && anchorLayout.wrapType != 7 && anchorLayout.wrapType != 1) {
							if (intersectsLines(anchorLeaf, state.getParagraphView())) {
								if (DebugFlags.DEBUG_WRAP) {
									System.out.println("------2、绕排式锚点覆盖，要求回退重排");
								}
								System.err.println("还没有搞定重排该页");
								offset += 1L;
								break;
							}
							applyWrap(line, leftAfterInset, cursorX);
						}
					}
					offset += 1L;
					continue;
				}
				// Any other text node fills the buffer; loadText also makes it the leaf node that
				// new leaves take as their model.
				if (node instanceof TextString) {
					loadText((TextString) node, offset, style.fontSize);
				}
			}
			// The room for the next leaf normally runs to the line's inner right edge; with a
			// pending tab it is the state's float amount, and in segment 0 of a wrapped line it
			// ends at the gap's start: gap start 200, line left 50 and pen 120 give 130.
			float available = line.getRightAfterInset() - cursorX;
			if (state.isActiveTaskSet()) {
				available = state.getFloatAmount();
			}
			if (line.getGapPositions() != null && gapIndex == 0) {
				available = line.getGapPositions()[gapIndex * 2] + line.getLeft() - cursorX;
			}
			// layoutLeaf returns null when nothing fits; that case is handled after this block.
			CharSpanRun leaf = layoutLeaf(cursorX, topAfterInset, available, 0.0F, offset, end, line);
			if (leaf != null) {
				leaf.layout();
				if (state.isActiveTaskSet()) {
					// 按制表位的对齐方式收缩制表符
					FloatingBlock tab = state.getActiveTask();
					// Placeholder type 2 shrinks the pending tab by the whole leaf width, type 3
					// by half of it, and type 4 by the whole width without lowering the float
					// amount; children after the tab move left by the shift and the leaf follows
					// the last of them. Tab width 80, leaf 30, type 3: shift 15, tab 65.
					int tabIndex = line.indexOfChild(tab);
					tab.getTextX();
					if (tab.getPlaceholderStyle() != null) {
						if (tab.getPlaceholderType() == 2) {
							float shift = leaf.getWidth();
							// In types 2 and 3 the shift is capped at the tab's width, so the tab
							// cannot drop below zero width.
							if (tab.getWidth() < shift) {
								shift = tab.getWidth();
							}
							tab.setWidth(tab.getWidth() - shift);
							state.reduceFloatAmount(leaf.getWidth());
							float right = tab.getRight();
							for (int n = tabIndex + 1; n < line.getChildCount(); n++) {
								line.getChildAt(n).setX(line.getChildAt(n).getX() - shift);
								right = line.getChildAt(n).getRight();
							}
							leaf.setX(right);
						} else if (tab.getPlaceholderType() == 3) {
							float shift = leaf.getWidth() / 2.0F;
							if (tab.getWidth() < shift) {
								shift = tab.getWidth();
							}
							tab.setWidth(tab.getWidth() - shift);
							state.reduceFloatAmount(leaf.getWidth() / 2.0F);
							float right = tab.getRight();
							for (int n = tabIndex + 1; n < line.getChildCount(); n++) {
								line.getChildAt(n).setX(line.getChildAt(n).getX() - shift);
								right = line.getChildAt(n).getRight();
							}
							leaf.setX(right);
						} else if (tab.getPlaceholderType() == 4) {
							tab.setWidth(tab.getWidth() - leaf.getWidth());
							float right = tab.getRight();
							for (int n = tabIndex + 1; n < line.getChildCount(); n++) {
								line.getChildAt(n).setX(line.getChildAt(n).getX() - leaf.getWidth());
								right = line.getChildAt(n).getRight();
							}
							leaf.setX(right);
						}
					} else {
						// Without placeholder style the line's last child is set to the default
						// tab width and the leaf is placed after it.
						CharSpanRun last = (CharSpanRun) line.getLastChild();
						last.setWidth(state.getViewProperties().width);
						leaf.setX(last.getRight());
					}
				}
				// The first leaf on an empty line fixes the line's start offset relative to the
				// paragraph.
				if (line.getChildCount() == 0) {
					line.setStartOffset(leaf.getStartPos() - paragraph.getStartOffset());
				}
				if (leaf.getHeight() > line.getHeight()) {
					line.setHeight(leaf.getHeight());
				}
				// Where wide and non-wide runs meet (layoutLeaf gives wide runs alignment 0 and
				// others 1), the style's lineBreak space is added: on the new leaf's left when it
				// is the non-wide one and starts with a word character, or else on the previous
				// leaf's right when that ends with one. This is skipped at a gap start and on
				// snapped paragraphs with grid type 3.
				if (line.getLastChild() != null
						&& (line.getGapPositions() == null
								|| !(Math.abs(line.getGapPositions()[gapIndex] + line.getLeft() - leaf.getX()) < 1.0F))
						&& (!state.getParagraphProperties().snapToGrid || state.getPageProperties().gridType != 3)) {
					CharSpanRun last = (CharSpanRun) line.getLastChild();
					if (leaf.getAlignment() != last.getAlignment()) {
						if (leaf.getAlignment() == 1) {
							if (leaf.startsWithWordChar()) {
								leaf.setWidth(leaf.getWidth() + state.getSentenceStyle().lineBreak);
								leaf.setLeftInset(state.getSentenceStyle().lineBreak);
								if (DebugFlags.DEBUG_LINE) {
									System.out.println("=======应用前自动字符间距" + leaf);
								}
							}
						} else if (last.endsWithWordChar()) {
							last.setWidth(last.getWidth() + state.getSentenceStyle().lineBreak);
							last.setRightInset(state.getSentenceStyle().lineBreak);
							leaf.setX(last.getRight());
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("=======应用后自动字符间距" + last);
							}
						}
					}
				}
				line.appendChild(leaf);
				state.setPrevCharAlphanumeric(leaf.endsWithWordChar());
				// The pen moves to the rounded right edge and the leaf's width is trimmed to
				// match, so leaves meet on whole pixels: a leaf from 10 to 57.4 leaves the pen at
				// 57 with width 47.
				cursorX = Math.round(leaf.getRight());
				leaf.setWidth(cursorX - leaf.getX());
				leftAfterInset += leaf.getWidthAfterInset();
				offset = leaf.getEndPos();
				// Field leaves of type 8 or 16 show generated text, so the offset jumps past the
				// whole text node instead of by the number of characters shown.
				if (leaf instanceof ContentLeaf) {
					((ContentLeaf) leaf).setText(leaf.getText());
					TextString text = (TextString) leaf.getModel();
					CharProperties props = text.getSectionSettings();
					if (props.getExtraData().getType() == 8) {
						offset = leaf.getStartPos() + text.getLength();
					} else if (props.getExtraData().getType() == 16) {
						offset = leaf.getStartPos() + text.getLength();
					}
				}
				// With wrap gaps and the line still open, the pen jumps over the next gap: blanks
				// at the break go to handleBlank and the pen moves to the gap's end; after the
				// last gap the line ends.
				if (line.getGapPositions() != null && state.isLineFull()) {
					if (gapIndex < line.getGapPositions().length / 2) {
						if (TextMetrics.isBlank(state.getCharBuffer()[state.getCharCursor()])) {
							offset = handleBlank(line, (Paragraph2) line.getModel(), offset);
						}
						cursorX = line.getGapPositions()[gapIndex + 1] + line.getLeft();
						leftAfterInset = line.getGapPositions()[gapIndex + 1] + line.getLeft();
						gapIndex++;
						state.setLineFull(true);
						if (DebugFlags.DEBUG_LINE) {
							System.out.println("跳转到下一个绕排位置= " + cursorX);
						}
						continue;
					}
					state.setLineFull(false);
				}
				continue;
			}
			if (DebugFlags.DEBUG_LAYOUT) {
				System.err.println("------不正常布局，准备了半天不能布局叶子:"
						+ offset);
			}
			// No leaf fitted: without gaps, or past the last one, the line is full; otherwise the
			// pen skips to the gap's end and the loop tries again.
			if (line.getGapPositions() == null) {
				state.setLineFull(false);
				break;
			}
			if (gapIndex >= line.getGapPositions().length / 2) {
				state.setLineFull(false);
				break;
			}
			if (TextMetrics.isBlank(state.getCharBuffer()[state.getCharCursor()])) {
				offset = handleBlank(line, (Paragraph2) line.getModel(), offset);
			}
			cursorX = line.getGapPositions()[1] + line.getLeft();
			leftAfterInset = line.getGapPositions()[1] + line.getLeft();
			gapIndex++;
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("跳转到下一个绕排位置= " + cursorX);
			}
		}
		// The line's stamp is the number of positions it consumed.
		line.setStamp(offset - line.getStartPos());
		// alignLine runs once all leaves are placed, since heights and justification need the full
		// set; the pending tab is then cleared so it cannot act on the next line.
		alignLine(line, leftAfterInset, cursorX, width);
		state.setActiveTaskSet(false);
		int[] widths = state.getIntBuffer();
		char[] chars = state.getCharBuffer();
		// Unplaced characters move to the front of the buffer and their old slots are zeroed, with
		// blockCounter and base reduced by the cursor, so the next line starts at index 0: cursor
		// 7, 12 buffered and base 9 leave 5 buffered and base 2.
		if (state.getCharCursor() > 0) {
			// 把未排的字符移到缓冲区开头
			for (int index = state.getCharCursor(); index < state.blockCounter; index++) {
				widths[index - state.getCharCursor()] = widths[index];
				chars[index - state.getCharCursor()] = chars[index];
				chars[index] = '\0';
			}
			state.blockCounter -= state.getCharCursor();
			state.setCharBase(state.getCharBase() - state.getCharCursor());
			state.setCharCursor(0);
		}
		if (DebugFlags.DEBUG_LAYOUT) {
			System.out.println(debugIndent + "排完第" + state.getRevisionLevel() + "行。[" + line.getStartPos() + "~"
					+ line.getEndPos() + "]" + line);
		}
		if (DebugFlags.DEBUG_LINE) {
			StringBuffer buffer = new StringBuffer();
			for (int index = 0; index < state.blockCounter; index++) {
				buffer.append(chars[index] + "(" + widths[index] + ") ");
			}
			System.out.println("======第" + state.getRevisionLevel() + "行遗留字符 offset=" + offset + ",lenth="
					+ state.blockCounter + ",width=" + state.tableCounter + " [" + buffer.toString() + "]");
		}
		if (DebugFlags.DEBUG_LAYOUT) {
			popDebugIndent();
		}
	}

	/**
	 * 读入一段文本，计算每个字符的宽度并放入字符缓冲区。
	 */
	private void loadText(TextString text, long position, float fontSize) {
		// Reads the buffers and counters from the state; the end of the method writes back the new
		// length, the base and the pending width of the loaded text.
		TextStyle style = state.getSentenceStyle();
		FlowSettings flow = state.getParagraphProperties();
		PageSettings grid = state.getPageProperties();
		int length = state.getCharLength();
		int cursor = state.getCharCursor();
		state.getCharBase();
		int pending = state.getPendingWidth();
		int[] widths = state.getIntBuffer();
		char[] chars = state.getCharBuffer();
		state.setLeafNode(text);
		String s = text.getText();
		CharProperties props = text.getSectionSettings();
		// Field text of type 8 is formatted by the state and type 16 is replaced by the page
		// number, so the buffer holds the text shown rather than the node's characters.
		if (props.getExtraData() != null) {
			if (props.getExtraData().getType() == 8) {
				s = state.formatPageText(props.getExtraData(), s);
			} else if (props.getExtraData().getType() == 16) {
				s = String.valueOf(state.getPageNumber());
			}
		}
		// Grid snapping of widths applies only to paragraphs that snap to the grid on pages with
		// grid type 2.
		int gridSnap = 0;
		if (flow.snapToGrid && grid.gridType == 2) {
			gridSnap = 1;
		}
		if (DebugFlags.DEBUG_LINE) {
			System.out.println("======initBiDiLeaf,取回字符串. layoutOffset=" + offset + ",串 = '"
					+ s + "'");
		}
		// New characters are written from the cursor on, while the length grows from the old
		// length by the text's length.
		int newLength = length + s.length();
		// base maps buffer indices to offsets inside the node: with the cursor at 0 and the
		// position 5 into the node, base is -5, and layoutLeaf stores cursor - base, 5, as the
		// leaf's start offset.
		int base = cursor - (int) (position - text.getStartOffset());
		int grown = 0;
		// Buffers that are too short are replaced by arrays of exactly the new length, which are
		// stored in the state at the end.
		if (widths.length < newLength) {
			grown = 1;
			widths = new int[newLength];
			chars = new char[newLength];
		}
		// Width units 0 measure each character; units 1 and 2 spread one measured wide-character
		// width, or 1.25 times it, evenly over the string: a width of 16 over 4 characters gives 4
		// each with units 1, and 20 gives 5 each with units 2.
		if (style.widthUnits == 0) {
			int total = 0;
			for (int index = 0; index < s.length(); index++) {
				char ch = s.charAt(index);
				float ratio = 1.0F;
				// Characters with a non-zero script position are measured at half width.
				if (style.scriptPosition != 0) {
					ratio = 0.5F;
				}
				float spare = 0.0F;
				float charWidth;
				// Every wide character is measured as '中' in the main face; other characters with
				// their own width in the alternate face.
				if (TextMetrics.isWide(ch)) {
					charWidth = TextMetrics.charWidthWithFlags(style.fontFace, style.strike, style.caps, fontSize, '中');
					// With snapping a wide character takes whole cells, at least one: width 25
					// with a cell of 12 takes 3 cells, 36.
					if (gridSnap != 0) {
						if (charWidth < grid.cellWidth) {
							charWidth = grid.cellWidth;
						} else {
							int cells;
							for (cells = 1; grid.cellWidth * cells < charWidth; cells++) {}
							charWidth = grid.cellWidth * cells;
						}
					}
				} else {
					charWidth = TextMetrics.charWidthWithFlags(style.fontFaceAlt, style.strike, style.caps, fontSize, ch);
					// Non-wide characters snap to half cells: width 8 with a cell of 12 takes two
					// half cells, 12.
					if (gridSnap != 0) {
						if (charWidth < grid.cellWidth / 2.0F) {
							charWidth = grid.cellWidth / 2.0F;
						} else {
							int cells;
							for (cells = 1; grid.cellWidth * cells / 2.0F < charWidth; cells++) {}
							charWidth = grid.cellWidth * cells / 2.0F;
						}
					}
				}
				// Widths are truncated to whole pixels after scale and script ratio, e.g. 15.7 at
				// scale 1 and ratio 0.5 gives 7; the total adds each width plus align.
				widths[index + cursor] = (int) (charWidth * style.scale * ratio);
				chars[index + cursor] = ch;
				total += widths[index + cursor] + style.align;
				if (DebugFlags.DEBUG_CHAR_WIDTH) {
					System.out.println("字：[" + String.valueOf(ch) + "]的宽度为:["
							+ (widths[index + cursor] + style.align) + "]");
				}
			}
			// The pending width becomes this text's total; what was pending before is replaced,
			// not added to.
			pending = total;
		} else if (style.widthUnits == 1) {
			int total = (int) TextMetrics.charWidthWithFlags(style.fontFace, style.strike, style.caps, style.fontSize, '中');
			for (int index = 0; index < s.length(); index++) {
				char ch = s.charAt(index);
				widths[index + cursor] = total / s.length();
				chars[index + cursor] = ch;
			}
			pending = total;
		} else if (style.widthUnits == 2) {
			int total = (int) (TextMetrics.charWidthWithFlags(style.fontFace, style.strike, style.caps, fontSize, '中') * 1.25);
			for (int index = 0; index < s.length(); index++) {
				char ch = s.charAt(index);
				widths[index + cursor] = total / s.length();
				chars[index + cursor] = ch;
			}
			pending = total;
		}
		if (grown != 0) {
			state.setIntBuffer(widths);
			state.setCharBuffer(chars);
		}
		state.setPendingWidth(pending);
		state.setCharBase(base);
		state.setCharCursor(cursor);
		state.setCharLength(newLength);
	}

	/**
	 * 检查行与绕排物是否相交，并设置行的绕排空洞或把行移到绕排物下方。
	 */
	private void applyWrap(LineView line, float left, float cursorX) {
		// Tests the line against the floating anchors in the order they were added and returns at
		// the first overlapping anchor of level 2, 3 or 4, or at a level 5 anchor whose shape the
		// line crosses, so one call sets at most one gap or one move.
		int[] widths = state.getIntBuffer();
		char[] chars = state.getCharBuffer();
		TextStyle style = state.getSentenceStyle();
		for (int index = 0; index < state.getAnchorViewCount(); index++) {
			AnchorBox box = state.getAnchorView(index);
			// An anchor overlaps when its top is not below the line top plus the style's highlight
			// height and its bottom is not above the line top: with a line top of 100 and
			// highlight 20, a box from 110 to 300 overlaps and one starting at 125 does not.
			if (!(line.getTop() + style.highlight < box.getTop()) && !(line.getTop() > box.getBottom())) {
				if (box.getLevel() == 3) {
					// The line's top edge and the edge one text height lower are intersected with
					// the anchor's shape; two or more crossings on either edge give a horizontal
					// span to avoid.
					Point2D[] top = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop(), line.getRight(),
							line.getTop()), box.getShapePath());
					Point2D[] bottom = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop() + style.highlight, line.getRight(),
							line.getTop() + style.highlight), box.getShapePath());
					if (top.length >= 2 || bottom.length >= 2) {
						float spareStart = 0.0F;
						float spareStep = 2.0F;
						float gapStart;
						float gapEnd;
						// An edge crossed fewer than two times is left out and the other edge's
						// two points give the gap.
						if (top.length < 2) {
							gapStart = (float) Math.min(bottom[0].getX(), bottom[1].getX());
							gapEnd = (float) Math.max(bottom[0].getX(), bottom[1].getX());
						} else if (bottom.length < 2) {
							gapStart = (float) Math.min(top[0].getX(), top[1].getX());
							gapEnd = (float) Math.max(top[0].getX(), top[1].getX());
						} else {
							// With both edges crossed the gap is the union of the two spans:
							// 200–300 on top and 180–280 below give 180–300.
							double topStart = (float) Math.min(top[0].getX(), top[1].getX());
							double topEnd = (float) Math.max(top[0].getX(), top[1].getX());
							double bottomStart = (float) Math.min(bottom[0].getX(), bottom[1].getX());
							double bottomEnd = (float) Math.max(bottom[0].getX(), bottom[1].getX());
							gapStart = (float) Math.min(topStart, bottomStart);
							gapEnd = (float) Math.max(topEnd, bottomEnd);
						}
						// Measures the word at the cursor, from the cursor to the next break
						// position, as widths plus align less one trailing align.
						int wordEnd = ViewLayoutHelper.nextBreakPosition(chars, state.getCharCursor(), state.blockCounter - 1, state.getCharCursor());
						int wordWidth = 0;
						for (int n = state.getCharCursor(); n <= wordEnd; n++) {
							wordWidth += widths[n] + style.align;
						}
						int needed = wordWidth - style.align;
						// If neither the part left of the gap nor the part right of it is wider
						// than that word, the line moves below the anchor; otherwise the gap is
						// stored relative to the line's left. Line left 50, gap 180–300, word 60:
						// the left part, 130, is wider, so a gap 130–250 is set.
						if (!(gapStart - line.getLeft() > needed) && !(line.getRightAfterInset() - gapEnd > needed)) {
							line.setY(box.getBottom());
						} else {
							line.setGapPositions(new float[]{gapStart - line.getLeft(), gapEnd - line.getLeft()});
						}
						if (DebugFlags.DEBUG_WRAP) {
							System.out.println("======四周型绕排空洞" + (gapStart - line.getLeft())
									+ "," + (gapEnd - line.getLeft()));
						}
					}
					return;
				}
				// Levels 2 and 4 use the same gap computation as level 3.
				if (box.getLevel() == 2) {
					Point2D[] top = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop(), line.getRight(),
							line.getTop()), box.getShapePath());
					Point2D[] bottom = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop() + style.highlight, line.getRight(),
							line.getTop() + style.highlight), box.getShapePath());
					if (top.length >= 2 || bottom.length >= 2) {
						float spareStart = 0.0F;
						float spareStep = 2.0F;
						float gapStart;
						float gapEnd;
						if (top.length < 2) {
							gapStart = (float) Math.min(bottom[0].getX(), bottom[1].getX());
							gapEnd = (float) Math.max(bottom[0].getX(), bottom[1].getX());
						} else if (bottom.length < 2) {
							gapStart = (float) Math.min(top[0].getX(), top[1].getX());
							gapEnd = (float) Math.max(top[0].getX(), top[1].getX());
						} else {
							double topStart = (float) Math.min(top[0].getX(), top[1].getX());
							double topEnd = (float) Math.max(top[0].getX(), top[1].getX());
							double bottomStart = (float) Math.min(bottom[0].getX(), bottom[1].getX());
							double bottomEnd = (float) Math.max(bottom[0].getX(), bottom[1].getX());
							gapStart = (float) Math.min(topStart, bottomStart);
							gapEnd = (float) Math.max(topEnd, bottomEnd);
						}
						int wordEnd = ViewLayoutHelper.nextBreakPosition(chars, state.getCharCursor(), state.blockCounter - 1, state.getCharCursor());
						int wordWidth = 0;
						for (int n = state.getCharCursor(); n <= wordEnd; n++) {
							wordWidth += widths[n] + style.align;
						}
						int needed = wordWidth - style.align;
						if (!(gapStart - line.getLeft() > needed) && !(line.getRightAfterInset() - gapEnd > needed)) {
							line.setY(box.getBottom());
						} else {
							line.setGapPositions(new float[]{gapStart - line.getLeft(), gapEnd - line.getLeft()});
						}
						if (DebugFlags.DEBUG_WRAP) {
							System.out.println("======紧密型绕排空洞（未实现，暂同四周型）"
									+ (gapStart - line.getLeft()) + "," + (gapEnd - line.getLeft()));
						}
					}
					return;
				}
				if (box.getLevel() == 4) {
					Point2D[] top = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop(), line.getRight(),
							line.getTop()), box.getShapePath());
					Point2D[] bottom = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop() + style.highlight, line.getRight(),
							line.getTop() + style.highlight), box.getShapePath());
					if (top.length >= 2 || bottom.length >= 2) {
						float spareStart = 0.0F;
						float spareStep = 2.0F;
						float gapStart;
						float gapEnd;
						if (top.length < 2) {
							gapStart = (float) Math.min(bottom[0].getX(), bottom[1].getX());
							gapEnd = (float) Math.max(bottom[0].getX(), bottom[1].getX());
						} else if (bottom.length < 2) {
							gapStart = (float) Math.min(top[0].getX(), top[1].getX());
							gapEnd = (float) Math.max(top[0].getX(), top[1].getX());
						} else {
							double topStart = (float) Math.min(top[0].getX(), top[1].getX());
							double topEnd = (float) Math.max(top[0].getX(), top[1].getX());
							double bottomStart = (float) Math.min(bottom[0].getX(), bottom[1].getX());
							double bottomEnd = (float) Math.max(bottom[0].getX(), bottom[1].getX());
							gapStart = (float) Math.min(topStart, bottomStart);
							gapEnd = (float) Math.max(topEnd, bottomEnd);
						}
						int wordEnd = ViewLayoutHelper.nextBreakPosition(chars, state.getCharCursor(), state.blockCounter - 1, state.getCharCursor());
						int wordWidth = 0;
						for (int n = state.getCharCursor(); n <= wordEnd; n++) {
							wordWidth += widths[n] + style.align;
						}
						int needed = wordWidth - style.align;
						if (!(gapStart - line.getLeft() > needed) && !(line.getRightAfterInset() - gapEnd > needed)) {
							line.setY(box.getBottom());
						} else {
							line.setGapPositions(new float[]{gapStart - line.getLeft(), gapEnd - line.getLeft()});
						}
						if (DebugFlags.DEBUG_WRAP) {
							System.out.println("======穿越型绕排空洞（未实现，暂同四周型）"
									+ (gapStart - line.getLeft()) + "," + (gapEnd - line.getLeft()));
						}
					}
					return;
				}
				// For level 5 any crossing moves the line below the anchor; without a crossing the
				// loop goes on to the next anchor.
				if (box.getLevel() == 5) {
					Point2D[] top = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop(), line.getRight(),
							line.getTop()), box.getShapePath());
					Point2D[] bottom = GeometryUtils.intersectPath(new Line2D.Float(line.getLeft(), line.getTop() + style.highlight, line.getRight(),
							line.getTop() + style.highlight), box.getShapePath());
					if (top.length > 0 || bottom.length > 0) {
						line.setY(box.getBottom());
						if (DebugFlags.DEBUG_WRAP) {
							System.out.println("======上下型绕排空洞");
						}
						return;
					}
				}
			}
		}
		if (DebugFlags.DEBUG_WRAP) {
			System.out.println("======未检查到与现有绕排物相交");
		}
	}

	/**
	 * Adds the stamps of all leaves, less before, and spreads free over the gaps between that many
	 * characters: 50 free over stamps summing to 11 gives 5 per gap, and a total of 1 or less
	 * gives 0.
	 */
	private float spreadPerChar(LineView line, float free, long before) {
		long count = -before;
		for (int index = 0; index < line.getChildCount(); index++) {
			count += ((CharSpanRun) line.getChildAt(index)).getStamp();
		}
		return count > 1L ? free / (count - 1L) : 0.0F;
	}

	// 条件文字的处理尚未实现，总是返回 -1。
	private int checkCondition(float x, LineView line, Sentence run) {
		return -1;
	}

	// 页面重排尚未实现。
	private void relayoutPage() {}

	/**
	 * 为回车、换行、分栏、分页、分节、制表符和锚点生成叶子。
	 */
	private CharSpanRun createBreakLeaf(float x, LineView line, int gapIndex, PageSection node, TextStyle style) {
		// A carriage return gets a ColumnHandle of width 10 as tall as the text; on a line that
		// already holds content it takes the line's inner height, and also that height as ascent
		// when the line is more than 20 taller than the text. It ends both the line and the
		// paragraph.
		if (node instanceof CarriageReturn) {
			CharSpanRun leaf = new ColumnHandle(node);
			leaf.setX(x);
			leaf.setY(line.getTopAfterInset());
			leaf.setAscent(style.shadow);
			leaf.setDescent(style.outline);
			leaf.setLeading(style.emboss);
			leaf.setHeight(style.highlight);
			leaf.setSpace(0.0F);
			leaf.getCharSpans()[0] = 10;
			leaf.setWidth(10.0F);
			leaf.layout();
			if (line.getChildCount() == 0) {
				line.setHeight(leaf.getHeight());
			} else {
				leaf.setHeight(line.getHeightAfterInset());
				if (line.getHeightAfterInset() > style.highlight + 20) {
					leaf.setAscent(leaf.getHeight());
				}
			}
			if (DebugFlags.DEBUG_LAYOUT) {
				System.out.println(debugIndent + "排文行 layoutLine 在行中加入回车符["
						+ leaf.getStartPos() + "~" + leaf.getEndPos() + "]" + leaf);
			}
			line.appendChild(leaf);
			// The line's width is cut to end at the mark.
			line.setWidth(leaf.getRight() - line.getLeft());
			leaf.getRight();
			state.setLineFull(false);
			state.setParagraphFull(false);
			return leaf;
		}
		// A line break gets a TabMarker of width 10 and ends only the line.
		if (node instanceof LineBreak) {
			CharSpanRun leaf = new TabMarker(node);
			leaf.setX(x);
			leaf.setY(line.getTopAfterInset());
			leaf.setAscent(style.shadow);
			leaf.setDescent(style.outline);
			leaf.setLeading(style.emboss);
			leaf.setHeight(style.highlight);
			leaf.setSpace(0.0F);
			leaf.getCharSpans()[0] = 10;
			leaf.setWidth(10.0F);
			leaf.layout();
			if (line.getChildCount() == 0) {
				line.setHeight(leaf.getHeight());
			} else {
				leaf.setHeight(line.getHeightAfterInset());
			}
			line.appendChild(leaf);
			line.setWidth(leaf.getRight() - line.getLeft());
			state.setLineFull(false);
			return leaf;
		}
		// A column break gets a TabBox filling to the line's inner right edge and clears the line,
		// paragraph and column flags.
		if (node instanceof ColumnBreak) {
			CharSpanRun leaf = new TabBox(node);
			leaf.setX(x);
			leaf.setY(line.getTopAfterInset());
			leaf.setAscent(style.shadow);
			leaf.setDescent(style.outline);
			leaf.setLeading(style.emboss);
			leaf.setSpace(0.0F);
			leaf.getCharSpans()[0] = (int) (line.getRightAfterInset() - x);
			leaf.setHeight(line.getHeightAfterInset());
			leaf.setWidth(line.getRightAfterInset() - x);
			leaf.layout();
			if (line.getChildCount() == 0) {
				line.setHeight(leaf.getHeight());
			} else {
				leaf.setHeight(line.getHeightAfterInset());
			}
			line.appendChild(leaf);
			state.setLineFull(false);
			state.setParagraphFull(false);
			state.setColumnFull(false);
			return leaf;
		}
		// A page break fills to the end of the current segment: the first gap's start in segment 0
		// of a wrapped line, otherwise the inner right edge. Its height is the style's line
		// height, and it also clears the page flag.
		if (node instanceof PageBreak) {
			CharSpanRun leaf = new PageBreakBox(node);
			leaf.setX(x);
			leaf.setY(line.getTopAfterInset());
			leaf.setAscent(style.shadow);
			leaf.setDescent(style.outline);
			leaf.setLeading(style.emboss);
			leaf.setSpace(0.0F);
			if (line.getGapPositions() == null) {
				leaf.getCharSpans()[0] = (int) (line.getRightAfterInset() - x);
				leaf.setWidth(line.getRightAfterInset() - x);
			} else if (gapIndex == 0) {
				leaf.getCharSpans()[0] = (int) (line.getGapPositions()[0] + line.getLeft() - x);
				leaf.setWidth(line.getGapPositions()[0] + line.getLeft() - x);
			} else {
				leaf.getCharSpans()[0] = (int) (line.getRightAfterInset() - x);
				leaf.setWidth(line.getRightAfterInset() - x);
			}
			leaf.setHeight(state.getSentenceStyle().lineHeight);
			leaf.layout();
			if (line.getChildCount() == 0) {
				line.setHeight(leaf.getHeight());
			}
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("======2、在行中加入分页符，结束此行");
			}
			line.appendChild(leaf);
			state.setLineFull(false);
			state.setParagraphFull(false);
			state.setColumnFull(false);
			state.setPageLayoutDone(false);
			return leaf;
		}
		// A section break line gets at least 20 of inner height; the mark fills to the segment end
		// and ends line and paragraph, and also column and page when the mark reports a page-type
		// break.
		if (node instanceof SectionBreak) {
			if (line.getHeightAfterInset() < 20.0F) {
				line.setHeight(20.0F + line.getTopInset() + line.getBottomInset());
			}
			SectionBreakMark mark = new SectionBreakMark(node);
			mark.setX(x);
			mark.setY(line.getTopAfterInset());
			mark.setAscent(style.shadow);
			mark.setDescent(style.outline);
			mark.setLeading(style.emboss);
			mark.setSpace(0.0F);
			if (line.getGapPositions() == null) {
				mark.getCharSpans()[0] = (int) (line.getRightAfterInset() - x);
				mark.setWidth(line.getRightAfterInset() - x);
			} else if (gapIndex == 0) {
				mark.getCharSpans()[0] = (int) (line.getGapPositions()[0] + line.getLeft() - x);
				mark.setWidth(line.getGapPositions()[0] + line.getLeft() - x);
			} else {
				mark.getCharSpans()[0] = (int) (line.getRightAfterInset() - x);
				mark.setWidth(line.getRightAfterInset() - x);
			}
			mark.setHeight(line.getHeightAfterInset());
			mark.layout();
			line.appendChild(mark);
			state.setLineFull(false);
			state.setParagraphFull(false);
			if (mark.getBreakTypeIsPageBreak()) {
				state.setColumnFull(false);
				state.setPageLayoutDone(false);
			}
			return mark;
		}
		if (node instanceof ralleza.office.dom.field.TabStop) {
			ralleza.office.dom.field.TabStop tabElement = (ralleza.office.dom.field.TabStop) node;
			FloatingBlock tab = new FloatingBlock(tabElement);
			tab.setX(x);
			tab.setY(line.getTopAfterInset());
			// The stop is looked up from the pen's distance to the column's left in points (times
			// 72/96). Without a stop the box gets the default tab width; with alignment 1 it
			// reaches the stop, measured from the paragraph view's left, and clears any pending
			// tab. Stop 108 pt = 144 px, paragraph left 40, pen 100: width 84.
			TabStop stop = tabElement.findColumn((x - state.getColumnView().getLeft()) * 72.0F / 96.0F);
			if (stop == null) {
				tab.setWidth(state.getViewProperties().width);
				tab.setTabSpace(tab.getWidth());
			} else {
				tab.setPlaceholderStyle(stop);
				if (stop.getAlignment() == 1) {
					tab.setWidth(Math.round(stop.getPosition() * 96.0F / 72.0F - x + state.getParagraphView().getLeft()));
					state.setActiveTaskSet(false);
					tab.setTabSpace(tab.getWidth());
				} else if (stop.getAlignment() == 2) {
					tab.setWidth(Math.round(stop.getPosition() * 96.0F / 72.0F + state.getParagraphView().getLeft() - x));
					state.setActiveTask(tab);
					state.setFloatAmount(state.getParagraphView().getRightAfterInset() - x);
					tab.setTabSpace(0.0F);
				} else if (stop.getAlignment() == 3) {
					tab.setWidth(Math.round(stop.getPosition() * 96.0F / 72.0F + state.getParagraphView().getLeft() - x));
					state.setActiveTask(tab);
					state.setFloatAmount(state.getParagraphView().getRightAfterInset() - x);
					tab.setTabSpace(0.0F);
				} else if (stop.getAlignment() == 4) {
					// Alignment 4 is measured from the paragraph left, like 2 and 3.
					tab.setWidth(Math.round(stop.getPosition() * 96.0F / 72.0F + state.getParagraphView().getLeft() - x));
					state.setActiveTask(tab);
					state.setFloatAmount(state.getParagraphView().getRightAfterInset() - x);
					tab.setTabSpace(0.0F);
				}
			}
			tab.setHeight(style.highlight);
			tab.setAscent(style.shadow);
			tab.setDescent(style.outline);
			tab.setLeading(style.emboss);
			tab.setSpace(0.0F);
			line.appendChild(tab);
			return tab;
		}
		// The anchor box is sized with its padding and given an ascent of the padded height less
		// the bottom padding; unlike the other branches it is not appended to the line.
		if (node instanceof Anchor) {
			Anchor anchor = (Anchor) node;
			state.setAnchor(anchor);
			GridSpec anchorLayout = state.getAnchorStyle();
			CharSpanRun leaf = new AnchorBox(node, anchorLayout.wrapType);
			leaf.setHeight(anchorLayout.height + anchorLayout.topPad + anchorLayout.bottomPad);
			leaf.setWidth(anchorLayout.width + anchorLayout.leftPad + anchorLayout.rightPad);
			leaf.setSpace(0.0F);
			leaf.getCharSpans()[0] = (int) leaf.getWidth();
			leaf.setLeftInset(anchorLayout.leftPad);
			leaf.setRightInset(anchorLayout.rightPad);
			leaf.setTopInset(anchorLayout.topPad);
			leaf.setBottomInset(anchorLayout.bottomPad);
			leaf.setAscent(leaf.getHeight() - anchorLayout.bottomPad);
			leaf.setDescent(0.0F);
			leaf.setLeading(anchorLayout.bottomPad);
			leaf.layout();
			return leaf;
		}
		// Other node types yield null, so callers that read getRight on the result may pass only
		// the types handled above.
		return null;
	}

	/**
	 * Builds an anchor box with the same sizing as the anchor branch of createBreakLeaf, leaving
	 * placement and appending to the caller: width 100 with side pads 5 and 7 gives 112. Other
	 * nodes give null.
	 */
	private CharSpanRun createAnchorLeaf(float x, LineView line, int gapIndex, PageSection node, GridSpec anchorLayout) {
		if (node instanceof Anchor) {
			Anchor anchor = (Anchor) node;
			CharSpanRun leaf = new AnchorBox(anchor, anchorLayout.wrapType);
			leaf.setHeight(anchorLayout.height + anchorLayout.topPad + anchorLayout.bottomPad);
			leaf.setWidth(anchorLayout.width + anchorLayout.leftPad + anchorLayout.rightPad);
			leaf.setSpace(0.0F);
			leaf.getCharSpans()[0] = (int) leaf.getWidth();
			leaf.setLeftInset(anchorLayout.leftPad);
			leaf.setRightInset(anchorLayout.rightPad);
			leaf.setTopInset(anchorLayout.topPad);
			leaf.setBottomInset(anchorLayout.bottomPad);
			leaf.setAscent(leaf.getHeight() - anchorLayout.bottomPad);
			leaf.setDescent(0.0F);
			leaf.setLeading(anchorLayout.bottomPad);
			leaf.layout();
			// An anchor whose content has a text body only causes a console notice; its box is
			// returned like any other.
			if (anchor.getAnchor().getContent().getTextBody() != null) {
				System.out.println(getClass().getSimpleName()
						+ "锚点中的文本框对象未做处理.....");
			}
			return leaf;
		}
		return null;
	}

	/**
	 * 判断叶子是否与容器中已排的行相交。
	 */
	private boolean intersectsLines(CharSpanRun leaf, Block parent) {
		// Returns true as soon as a direct LineView child intersects the leaf; each line's
		// children are searched the same way for nested LineViews.
		boolean hit = false;
		if (parent != null) {
			for (int index = 0; index < parent.getChildCount(); index++) {
				Box child = parent.getChildAt(index);
				if (child instanceof LineView) {
					if (((LineView) child).intersects(leaf)) {
						return true;
					}
					hit = intersectsLines(leaf, (Block) child);
				}
			}
		}
		return hit;
	}

	/**
	 * 从字符缓冲区中切出能放进给定宽度的叶子。
	 */
	private CharSpanRun layoutLeaf(float x, float y, float width, float height, long start, long end, LineView line) {
		if (DebugFlags.DEBUG_LAYOUT) {
			pushDebugIndent();
		}
		// Cuts one run from the buffer at the cursor to fit within width from x, advances cursor
		// and pending width and returns it; null means nothing was placed and the cursor, length,
		// base and pending width are as before.
		FlowSettings flow = state.getParagraphProperties();
		TextStyle style = state.getSentenceStyle();
		PageSettings grid = state.getPageProperties();
		int length = state.getCharLength();
		int cursor = state.getCharCursor();
		int base = state.getCharBase();
		int pending = state.getPendingWidth();
		int[] widths = state.getIntBuffer();
		char[] chars = state.getCharBuffer();
		// fieldText asks ViewFactory for a view that the field branches below can cast to
		// ContentLeaf when the leaf node has extra data.
		boolean fieldText = state.getLeafNode() != null && state.getLeafNode().getSectionSettings().getExtraData() != null;
		// Visible text on pages with grid type 3 takes this path: a wide character at the cursor
		// becomes a leaf of its own plus any compressible punctuation after it, while other
		// characters form a run snapped to the next column position.
		if (style.visible && grid.gridType == 3) {
			if (TextMetrics.isWide(chars[cursor])) {
				// A wide character wider than the room yields null, so the caller can move to a
				// gap or end the line.
				if (widths[cursor] > width) {
					if (DebugFlags.DEBUG_LAYOUT) {
						popDebugIndent();
					}
					return null;
				}
				// gridEnd is the first grid column position at or after the character's end, from
				// snapToGrid.
				float gridEnd = x;
				if (grid.gridType == 3) {
					gridEnd = snapToGrid(x + widths[cursor], false);
				}
				float pos = x;
				int next = cursor + 1;
				int[] headCompress = new int[chars.length];
				int[] tailCompress = new int[chars.length];
				float textWidth = 0.0F;
				// Front-compressible punctuation after the first character joins this leaf with
				// its width cut by the first compression rate in percent: a width of 16 at rate 50
				// adds 8 plus align.
				if (CompressionUtil.isCompressible(chars[cursor])) {
					if (CompressionUtil.isFrontCompressible(chars[cursor])) {
						float segmentEnd = pos + widths[cursor];
						textWidth = widths[cursor];
						// next < length is tested before the array is read.
						for (; next < length && CompressionUtil.isFrontCompressible(chars[next]); next++) {
							Integer[] ratios = CompressionUtil.getCompressRates(chars[next]);
							headCompress[next] = -ratios[0].intValue() * widths[next] / 100;
							float compressed = widths[next] + headCompress[next];
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("当前可压缩字符[" + chars[next]
										+ "]的原始宽度为：[" + widths[next]
										+ "] 前压缩宽度为：["
										+ widths[next] * ratios[0].intValue() / 100
										+ "] 后压缩宽度为：["
										+ widths[next] * ratios[1].intValue() / 100
										+ "]压缩后的宽度为：" + compressed);
							}
							segmentEnd += compressed + style.align;
							textWidth += compressed + style.align;
							if (grid.gridType == 3 && segmentEnd > gridEnd) {
								gridEnd = snapToGrid(segmentEnd, false);
							}
						}
					} else if (CompressionUtil.isBackCompressible(chars[cursor])) {
						int prev = cursor;
						for (; next < length && CompressionUtil.isBackCompressible(chars[next]); next++) {
							Integer[] ratios = CompressionUtil.getCompressRates(chars[prev]);
							tailCompress[prev] = -ratios[1].intValue() * widths[prev] / 100;
							float compressed = widths[prev] + tailCompress[prev];
							pos += compressed;
							textWidth += compressed;
							if (DebugFlags.DEBUG_LINE) {
								System.out.println("当前可压缩字符[" + chars[next]
										+ "]的原始宽度为：[" + widths[next]
										+ "] 前压缩宽度为：["
										+ widths[next] * ratios[0].intValue() / 100
										+ "] 后压缩宽度为：["
										+ widths[next] * ratios[1].intValue() / 100
										+ "]压缩后的宽度为：" + compressed);
							}
							if (grid.gridType == 3 && pos > gridEnd) {
								gridEnd = snapToGrid(pos, false);
							}
							prev = next;
						}
						float segmentEnd = pos + (widths[prev] + style.align);
						if (grid.gridType == 3 && segmentEnd > gridEnd) {
							gridEnd = snapToGrid(segmentEnd, false);
						}
						textWidth += (float) (widths[prev] + style.align);
					}
				} else {
					float segmentEnd = pos + widths[cursor];
					textWidth = widths[cursor];
				}
				CharSpanRun leaf = ViewFactory.createFrameView(next - cursor, fieldText);
				leaf.setScale(ViewLayoutHelper.getScale());
				leaf.setModel(state.getLeafNode());
				CharProperties props = state.getLeafNode().getSectionSettings();
				if (props.getExtraData() != null) {
					ContentLeaf field = (ContentLeaf) leaf;
					if (props.getExtraData().getType() == 8) {
						field.setText(state.formatPageText(props.getExtraData(), field.getModel().getPlainText()));
					} else if (props.getExtraData().getType() == 16) {
						field.setText(String.valueOf(state.getPageNumber()));
					}
				}
				leaf.setStartOffset(cursor - base);
				leaf.setX(x);
				leaf.setY(y);
				leaf.setAscent(style.shadow);
				leaf.setDescent(style.outline);
				leaf.setLeading(style.emboss);
				leaf.setHeight(style.highlight);
				// Script position 2 sets a top inset of half the text height and 1 a bottom inset
				// of the same size.
				if (style.scriptPosition == 2) {
					leaf.setTopInset(style.highlight / 2.0F);
				}
				if (style.scriptPosition == 1) {
					leaf.setBottomInset(style.highlight / 2.0F);
				}
				// On the grid the leaf reaches gridEnd; otherwise it takes the smallest whole
				// number of cells covering the text, e.g. text 20 with cell 12 gives 24.
				if (grid.gridType == 3) {
					leaf.setWidth(gridEnd - x);
				} else {
					float pitch = state.getPageProperties().cellWidth;
					int cells;
					for (cells = 1; pitch * cells < textWidth; cells++) {}
					leaf.setWidth(pitch * cells);
				}
				// The spare room is split evenly as left and right insets, so width 24 for text 20
				// gives 2 on each side.
				leaf.setLeftInset((leaf.getWidth() - textWidth) / 2.0F);
				leaf.setRightInset((leaf.getWidth() - textWidth) / 2.0F);
				leaf.setAlignment(0);
				leaf.setSpace(0.0F);
				leaf.setBaselineShift(style.scale);
				// The compression amounts for the characters in this leaf are copied with its
				// spans.
				System.arraycopy(headCompress, cursor, leaf.getCharOffsets(), 0, next - cursor);
				System.arraycopy(tailCompress, cursor, leaf.getCharGaps(), 0, next - cursor);
				// The pending width drops by the leaf's text width plus one align.
				int remaining = (int) (pending - (textWidth + style.align));
				System.arraycopy(widths, cursor, leaf.getCharSpans(), 0, next - cursor);
				cursor++;
				if (DebugFlags.DEBUG_LINE) {
					System.out.println("======4、切割Leaf.最大" + width + " 实际"
							+ leaf.getWidth() + ":" + leaf);
				}
				if (DebugFlags.DEBUG_LAYOUT) {
					System.out.println("排完叶子,ELE[" + leaf.getModel().getStartOffset() + "~" + leaf.getModel().getEndOffset() + "]" + leaf);
				}
				int newCursor = next;
				state.setPendingWidth(remaining);
				state.setCharBase(base);
				state.setCharCursor(newCursor);
				state.setCharLength(length);
				if (DebugFlags.DEBUG_LAYOUT) {
					popDebugIndent();
				}
				return leaf;
			}
			// The line-full flag is cleared when the room is wider than the pending width plus
			// twice style.hidden, and set otherwise: width 300, pending 250 and hidden 10 clear
			// it, since 300 > 270.
			if (width > pending + 2 * state.getSentenceStyle().hidden) {
				state.setLineFull(false);
			} else {
				state.setLineFull(true);
			}
			int index = cursor;
			float pos = x;
			float limit = width + x;
			// When the previous leaf has alignment 1, a wide character's limit is reduced by 0.2
			// of that leaf's height, e.g. 4 for a leaf 20 high.
			if (TextMetrics.isWide(chars[cursor]) && line != null && line.getLastChild() != null) {
				CharSpanRun last = (CharSpanRun) line.getLastChild();
				if (last.getAlignment() == 1) {
					limit = (float) (limit - last.getHeight() * 0.2);
				}
			}
			boolean wide = TextMetrics.isWide(chars[index]);
			// Characters are taken while they stay of one kind, wide or not, and while each width
			// fits before the limit; the width and kind tests do not stop at buffer index 0.
			for (; index < length; index++) {
				boolean currentWide = TextMetrics.isWide(chars[index]);
				if (currentWide != wide && index > 0) {
					state.setLineFull(false);
					break;
				}
				if (pos + widths[index] > limit && index > 0) {
					break;
				}
				pos += (float) (widths[index] + style.align);
				wide = currentWide;
			}
			// If the text still overflows and the line already has children, nothing is cut here:
			// the state is written back unchanged and null tells the caller to end the line or
			// jump to a gap.
			if (state.isLineFull() && line.getChildCount() != 0) {
				state.setPendingWidth(pending);
				state.setCharBase(base);
				state.setCharCursor(cursor);
				state.setCharLength(length);
				if (DebugFlags.DEBUG_LAYOUT) {
					popDebugIndent();
				}
				return null;
			}
			if (DebugFlags.DEBUG_LINE) {
				if (index >= length) {
					System.out.println("======3、因字符结束,将在" + index
							+ "处断开:" + pos + "/" + limit + "/" + style.align);
				} else {
					System.out.println("======3、因字体变化,将在" + index
							+ "处断开:" + pos + "/" + limit + "/" + style.align + ",下一个字符 ='"
							+ chars[index] + "'.");
				}
			}
			CharSpanRun leaf = ViewFactory.createFrameView(index - cursor, fieldText);
			leaf.setModel(state.getLeafNode());
			CharProperties props = state.getLeafNode().getSectionSettings();
			if (props.getExtraData() != null) {
				ContentLeaf field = (ContentLeaf) leaf;
				if (props.getExtraData().getType() == 8) {
					field.setText(state.formatPageText(props.getExtraData(), field.getModel().getPlainText()));
				} else if (props.getExtraData().getType() == 16) {
					field.setText(String.valueOf(state.getPageNumber()));
					field.setText(String.valueOf(state.getPageNumber()));
				}
			}
			leaf.setStartOffset(cursor - base);
			leaf.setX(x);
			leaf.setY(y);
			leaf.setAscent(style.shadow);
			leaf.setDescent(style.outline);
			leaf.setLeading(style.emboss);
			leaf.setHeight(style.highlight);
			if (style.scriptPosition == 2) {
				leaf.setTopInset(style.highlight / 2.0F);
			}
			if (style.scriptPosition == 1) {
				leaf.setBottomInset(style.highlight / 2.0F);
			}
			// The run ends at the next grid column, with the padding split as equal insets around
			// the text.
			float snapped = snapToGrid(pos, false);
			leaf.setWidth(snapped - x);
			leaf.setLeftInset((snapped - pos) / 2.0F);
			leaf.setRightInset((snapped - pos) / 2.0F);
			leaf.setAlignment(1);
			leaf.setSpace((float) style.align);
			leaf.setBaselineShift(style.scale);
			// The pending width drops by the distance covered, pos - x.
			int remaining = (int) (pending - (pos - x));
			if (DebugFlags.DEBUG_LAYOUT) {
				System.out.println(debugIndent + "排叶子,ELE：(" + offset + "~" + state.getLeafNode().getEndOffset() + ")范围(" + x
						+ "," + y + "," + width + "," + height + ")/" + start);
			}
			System.arraycopy(widths, cursor, leaf.getCharSpans(), 0, index - cursor);
			int newCursor = index;
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("======4、切割Leaf.最大" + width + " 实际" + leaf.getWidth()
						+ ":" + leaf);
			}
			if (DebugFlags.DEBUG_LAYOUT) {
				System.out.println(debugIndent + "排完叶子,ELE[" + leaf.getModel().getStartOffset() + "~" + leaf.getModel().getEndOffset() + "]" + leaf);
			}
			state.setPendingWidth(remaining);
			state.setCharBase(base);
			state.setCharCursor(newCursor);
			state.setCharLength(length);
			if (DebugFlags.DEBUG_LAYOUT) {
				popDebugIndent();
			}
			return leaf;
		}
		if (DebugFlags.DEBUG_LINE) {
			StringBuffer buffer = new StringBuffer();
			for (int index = cursor; index < length; index++) {
				buffer.append("'" + chars[index] + "'(" + widths[index] + ")");
			}
			System.out.println("======2、待布文本:layoutOffset=" + offset + ",charCursor=" + cursor
					+ ",charLength=" + length + " [" + buffer.toString() + "]");
		}
		// With view option 764 on, a character that is not a letter or digit, following other
		// leaves, starts lineBreak further right.
		int shift = 0;
		if (line != null && line.getChildCount() > 0 && state.getDocument().getViewSettings().isOption764() && !Character.isLetterOrDigit(chars[cursor])) {
			shift = state.getSentenceStyle().lineBreak;
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("因调整间距,排布点向后移动" + shift);
			}
		}
		if (width > pending + 2 * state.getSentenceStyle().hidden) {
			state.setLineFull(false);
		} else {
			state.setLineFull(true);
		}
		int index = cursor;
		float pos = x + shift;
		float limit = width + x;
		if (TextMetrics.isWide(chars[cursor]) && line != null && line.getLastChild() != null) {
			CharSpanRun last = (CharSpanRun) line.getLastChild();
			if (last.getAlignment() == 1) {
				limit = (float) (limit - last.getHeight() * 0.2);
			}
		}
		// compressed is set when punctuation compression let extra words fit; compressedEnd is
		// where the line would then end.
		int compressed = 0;
		float compressedEnd = 0.0F;
		boolean wide = TextMetrics.isWide(chars[index]);
		for (; index < length; index++) {
			boolean currentWide = TextMetrics.isWide(chars[index]);
			if (currentWide != wide && index > 0) {
				state.setLineFull(false);
				break;
			}
			if (pos + widths[index] > limit && index > 0) {
				break;
			}
			pos += (float) (widths[index] + style.align);
			wide = currentWide;
		}
		// When the text overflowed the break moves to a word boundary: nextBreakPosition finds the
		// end of the word that crosses the limit, and CompressionUtil measures the part before the
		// break and that tail, compressing punctuation if the paragraph allows it.
		if (state.isLineFull()) {
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("======仅根据宽度,将在'" + chars[index] + "'(" + index
						+ ")处断开:" + pos + "/" + limit + "/" + style.align);
			}
			int wordEnd = ViewLayoutHelper.nextBreakPosition(chars, cursor, length - 1, index);
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("======根据'" + chars[index] + "'找到后置部分：'"
						+ new String(chars).substring(index, wordEnd + 1) + "'");
			}
			int tailWidth = CompressionUtil.measureSegment(chars, widths, style.align, index, wordEnd + 1, flow.compressPunctuation);
			float lineStart = x;
			if (line != null) {
				// lineStart is where the leaves already on the line would end after compression,
				// from CompressionUtil.computeLineWidth.
				lineStart = CompressionUtil.computeLineWidth(line, x);
			}
			if (DebugFlags.DEBUG_LINE && Math.abs(lineStart - x) > 1.0F) {
				System.out.println("======已布部分可压缩" + (lineStart - x));
			}
			// The head width includes the current line's indent.
			int headWidth = CompressionUtil.measureSegment(chars, widths, style.align, cursor, index, flow.compressPunctuation) + state.getCurrentLineView().getIndent();
			// If compression makes head and tail fit, further words are added while they still
			// fit, with pos advancing by their uncompressed widths; the leaf is then placed at
			// lineStart and marked for compression.
			if (headWidth + tailWidth < width + x - lineStart - shift) {
				do {
					compressedEnd = lineStart + headWidth + tailWidth;
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("======压缩后可放下：" + headWidth + "+" + tailWidth + "<="
								+ (width + x - lineStart - shift));
					}
					for (; index < wordEnd + 1; index++) {
						pos += (float) (widths[index] + style.align);
					}
					index = wordEnd + 1;
					if (index >= length) {
						break;
					}
					wordEnd = ViewLayoutHelper.nextBreakPosition(chars, cursor, length - 1, index);
					// A break position equal to the index means no further word, so the loop
					// stops.
					if (wordEnd == index) {
						int ignored = 0;
						CompressionUtil.measureSegment(chars, widths, style.align, cursor, index, flow.compressPunctuation);
						break;
					}
					if (DebugFlags.DEBUG_LINE) {
						String s = new String(chars, index, wordEnd - index);
						System.out.println("======找到后置部分：" + s);
					}
					tailWidth = CompressionUtil.measureSegment(chars, widths, style.align, index, wordEnd, flow.compressPunctuation);
					headWidth = CompressionUtil.measureSegment(chars, widths, style.align, cursor, index, flow.compressPunctuation) + state.getCurrentLineView().getIndent();
				} while (headWidth + tailWidth < width + x - lineStart - shift);
				compressed = 1;
				x = lineStart;
			} else {
				// Otherwise the break goes back to the start of the crossing word; when that start
				// is the cursor itself, as for one word longer than the room, the width-based
				// break is kept so some characters are still placed.
				int savedIndex = index;
				int savedPos = (int) pos;
				int wordStart = ViewLayoutHelper.previousBreakPosition(chars, cursor, length - 1, index);
				if (wordStart == cursor) {
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("======压缩后放不下,但未找到前置字符。");
					}
					index = savedIndex;
					pos = savedPos;
				} else {
					if (DebugFlags.DEBUG_LINE) {
						System.out.print("======压缩后放不下：" + headWidth + "+" + tailWidth + ">" + width
								+ ",向前收缩找到：\"" + new String(chars, wordStart, index - wordStart)
								+ "\"，收缩前：" + pos);
					}
					// Characters are given back one at a time, each removing its width plus align
					// from pos.
					while (index > wordStart) {
						index--;
						pos -= (float) (widths[index] + style.align);
					}
					if (DebugFlags.DEBUG_LINE) {
						System.out.println("，收缩后：" + pos);
					}
				}
				// Clearing the flag makes layoutLine end the line after this leaf.
				state.setLineFull(false);
			}
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("======3、因字符排满,将在" + index
						+ "处断开:" + pos + "/" + limit + "/" + style.align);
			}
		} else if (DebugFlags.DEBUG_LINE) {
			if (index >= length) {
				System.out.println("======3、因字符结束,将在" + index
						+ "处断开:" + pos + "/" + limit + "/" + style.align);
			} else {
				System.out.println("======3、因字体变化,将在" + index
						+ "处断开:" + pos + "/" + limit + "/" + style.align + ",下一个字符 ='"
						+ chars[index] + "'.");
			}
		}
		// A leaf is made only when at least one character was taken.
		if (index > cursor) {
			CharSpanRun leaf = ViewFactory.createFrameView(index - cursor, fieldText);
			leaf.setX(x);
			leaf.setY(y);
			leaf.setAscent(style.shadow);
			leaf.setDescent(style.outline);
			leaf.setLeading(style.emboss);
			leaf.setHeight(style.highlight);
			if (style.scriptPosition == 2) {
				leaf.setTopInset(style.highlight / 2.0F);
			}
			if (style.scriptPosition == 1) {
				leaf.setBottomInset(style.highlight / 2.0F);
			}
			// The width leaves out the spacing after the last character: three characters of 10
			// with align 2 from x 0 put pos at 36 and give width 34.
			leaf.setWidth(pos - x - style.align);
			leaf.setModel(state.getLeafNode());
			CharProperties props = state.getLeafNode().getSectionSettings();
			if (props.getExtraData() != null) {
				ContentLeaf field = (ContentLeaf) leaf;
				if (props.getExtraData().getType() == 8) {
					field.setText(state.formatPageText(props.getExtraData(), field.getModel().getPlainText()));
				} else if (props.getExtraData().getType() == 16) {
					field.setText(String.valueOf(state.getPageNumber()));
				}
			}
			leaf.setLeftInset(style.hidden);
			leaf.setRightInset(style.hidden);
			// Wide runs get alignment 0 and others 1, which layoutLine uses to add spacing where
			// the two kinds meet.
			if (wide) {
				leaf.setAlignment(0);
			} else {
				leaf.setAlignment(1);
			}
			leaf.setStartOffset(cursor - base);
			leaf.setSpace((float) style.align);
			leaf.setBaselineShift(style.scale);
			int remaining = (int) (pending - (pos - x));
			if (DebugFlags.DEBUG_LAYOUT) {
				System.out.println(debugIndent + "排叶子,ELE：(" + offset + "~" + state.getLeafNode().getEndOffset() + ")范围(" + x
						+ "," + y + "," + width + "," + height + ")/" + start);
			}
			System.arraycopy(widths, cursor, leaf.getCharSpans(), 0, index - cursor);
			// With compression applied, CompressionUtil squeezes the leaves already on the line to
			// end at compressedEnd, the new leaf moves to the last child's right (past the first
			// gap on a wrapped line) and its width is measured again.
			if (flow.compressPunctuation && compressed != 0) {
				if (DebugFlags.DEBUG_LINE && line.getLastChild() != null) {
					System.out.println("======对句子应用压缩。" + compressedEnd + ","
							+ line.getRight());
				}
				CompressionUtil.layoutLine(line, x, compressedEnd);
				if (line.getLastChild() != null) {
					if (line.getGapPositions() == null) {
						leaf.setX(line.getLastChild().getRight());
					} else if (line.getLastChild().getRight() > line.getLeft() + line.getGapPositions()[1]) {
						leaf.setX(line.getLastChild().getRight());
					}
				}
				CompressionUtil.measureAndSetWidth(leaf);
			}
			int newCursor = index;
			if (DebugFlags.DEBUG_LINE) {
				System.out.println("======4、切割Leaf.最大" + width + " 实际" + leaf.getWidth()
						+ ":" + leaf);
			}
			if (DebugFlags.DEBUG_LAYOUT) {
				System.out.println("--------排完叶子,ELE[" + leaf.getModel().getStartOffset() + "~" + leaf.getModel().getEndOffset() + "]" + leaf);
			}
			state.setPendingWidth(remaining);
			state.setCharBase(base);
			state.setCharCursor(newCursor);
			state.setCharLength(length);
			if (DebugFlags.DEBUG_LAYOUT) {
				popDebugIndent();
			}
			return leaf;
		}
		if (DebugFlags.DEBUG_LINE) {
			System.out.println("======4、剩余空间不足安排字符.最大"
					+ width);
		}
		// Nothing fitted, so the counters go back unchanged and the caller gets null.
		state.setPendingWidth(pending);
		state.setCharBase(base);
		state.setCharCursor(cursor);
		state.setCharLength(length);
		if (DebugFlags.DEBUG_LAYOUT) {
			popDebugIndent();
		}
		return null;
	}

	/**
	 * 计算行高、行距，并按段落的垂直和水平对齐方式调整行内叶子的位置。
	 */
	private void alignLine(LineView line, float left, float cursorX, float width) {
		TextStyle style = state.getSentenceStyle();
		// An empty line gets the style's text height plus leading and no further alignment.
		if (line.getChildCount() == 0) {
			line.setHeight(style.highlight + style.emboss);
			return;
		}
		float maxAscent = 0.0F;
		float maxDescent = 0.0F;
		float maxLeading = 0.0F;
		float maxTotal = 0.0F;
		// The largest ascent, descent, leading and their sum are taken over the text leaves,
		// leaving out carriage return, page break, column break and line break marks, except that
		// a carriage return alone on the line is counted.
		for (int index = 0; index < line.getChildCount(); index++) {
			CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
			if (!(leaf instanceof ColumnHandle) && !(leaf instanceof PageBreakBox) && !(leaf instanceof TabBox)
					&& !(leaf instanceof TabMarker)) {
				if (leaf.getAscent() > maxAscent) {
					maxAscent = leaf.getAscent();
				}
				if (leaf.getDescent() > maxDescent) {
					maxDescent = leaf.getDescent();
				}
				if (leaf.getLeading() > maxLeading) {
					maxLeading = leaf.getLeading();
				}
				if (leaf.getLeading() + leaf.getDescent() + leaf.getAscent() > maxTotal) {
					maxTotal = leaf.getLeading() + leaf.getDescent() + leaf.getAscent();
				}
			}
		}
		if (line.getChildCount() == 1) {
			CharSpanRun leaf = (CharSpanRun) line.getChildAt(0);
			if (leaf instanceof ColumnHandle) {
				if (leaf.getAscent() > maxAscent) {
					maxAscent = leaf.getAscent();
				}
				if (leaf.getDescent() > maxDescent) {
					maxDescent = leaf.getDescent();
				}
				if (leaf.getLeading() > maxLeading) {
					maxLeading = leaf.getLeading();
				}
				if (leaf.getLeading() + leaf.getDescent() + leaf.getAscent() > maxTotal) {
					maxTotal = leaf.getLeading() + leaf.getDescent() + leaf.getAscent();
				}
			}
		}
		// For vertical alignments other than 3 and 5 the line grows to the tallest sum and gets
		// 15% of it as each inset, so 20 gives insets of 3; for 3 and 5 it grows to the largest
		// ascent plus descent plus leading and half that leading is added to each inset.
		if (state.getParagraphProperties().verticalAlign != 3 && state.getParagraphProperties().verticalAlign != 5) {
			if (maxTotal > line.getHeight()) {
				line.setHeight(maxTotal);
				line.setTopInset(maxTotal * 0.15F);
				line.setBottomInset(maxTotal * 0.15F);
			}
		} else if (maxAscent + maxDescent + maxLeading > line.getHeight()) {
			line.setHeight(maxAscent + maxDescent + maxLeading);
			line.setTopInset(line.getTopInset() + maxLeading / 2.0F);
			line.setBottomInset(line.getBottomInset() + maxLeading / 2.0F);
		}
		// Line rule 3 sets a shortfall between lineValue and the height as equal top and bottom
		// insets, e.g. 3 each for a value of 30 on a 24 line; a taller line is left as it is.
		if (state.getParagraphProperties().lineRule == 3) {
			float extra = state.getParagraphProperties().lineValue - line.getHeight();
			if (extra > 0.0F) {
				if (DebugFlags.DEBUG_LAYOUT) {
					System.out.println("------调整行间距，应用最小行距");
				}
				line.setTopInset(extra * 0.5F);
				line.setBottomInset(extra * 0.5F);
			}
		} else if (state.getParagraphProperties().lineRule == 4) {
			float extra = state.getParagraphProperties().lineValue - line.getHeight();
			line.setHeight(state.getParagraphProperties().lineValue);
			if (extra > 0.0F) {
				if (DebugFlags.DEBUG_LAYOUT) {
					System.out.println("------调整行间距，应用固定行距");
				}
				line.setTopInset(extra * 0.6F);
				line.setBottomInset(extra * 0.4F);
			} else {
				for (int index = 0; index < line.getChildCount(); index++) {
					line.getChildAt(index).setY(line.getBottom() - line.getChildAt(index).getHeight());
				}
			}
		} else if (state.getParagraphProperties().lineRule == 5) {
			// Line rule 5 follows the grid on snapped paragraphs with a grid; otherwise it
			// multiplies the height by lineValue.
			if (state.getParagraphProperties().snapToGrid && state.getPageProperties().gridType != 0) {
				if (state.getPageProperties().gridType != 1 && state.getPageProperties().gridType != 2) {
					if (state.getPageProperties().gridType == 3) {
						if (DebugFlags.DEBUG_LAYOUT) {
							System.out.println("------参考行网格调整行高，应用"
									+ state.getParagraphProperties().lineValue + "倍行距");
						}
						float gridHeight = state.getPageProperties().cellHeight;
						// With grid type 3 the line becomes lineValue times the grid row holding
						// its bottom; the last row is measured from the state's inner height and
						// row 1 uses rows[1]. Rows 0, 18, 36 with the bottom in row 2 and value
						// 1.5 give 27.
						int row = state.findGridIndex(line.getBottom(), true);
						float[] weights = {0.0F, 1.0F};
						float[] rows = state.getViewContext().getRowHeights();
						float rowHeight;
						if (row == rows.length) {
							rowHeight = state.getInsets().getHeightAfterInset() - rows[row - 1];
							weights[0] = 1.0F;
							weights[1] = 0.0F;
						} else if (row == 1) {
							rowHeight = state.getViewContext().getRowHeights()[1];
							weights[0] = 0.0F;
							weights[1] = 1.0F;
						} else {
							rowHeight = rows[row] - rows[row - 1];
						}
						float extra = state.getParagraphProperties().lineValue * rowHeight - line.getHeight();
						line.setHeight(state.getParagraphProperties().lineValue * rowHeight);
						line.setTopInset(extra / 2.0F);
						line.setBottomInset(extra / 2.0F);
					}
				} else {
					if (DebugFlags.DEBUG_LAYOUT) {
						System.out.println("------参考行网格调整行高行间距，应用"
								+ state.getParagraphProperties().lineValue + "倍行距");
					}
					// With grid types 1 and 2 the height is rounded up to whole rows with 60/40
					// insets, and a lineValue other than 1 adds that fraction of a row split
					// evenly: cell 18 and height 20 give 36 with insets 9.6 and 6.4, and at 1.5
					// another 9 gives 45.
					float gridHeight = state.getPageProperties().cellHeight;
					int rowCount;
					for (rowCount = 1; gridHeight * rowCount < line.getHeight(); rowCount++) {}
					float extra = gridHeight * rowCount - line.getHeight();
					line.setHeight(gridHeight * rowCount);
					line.setTopInset(extra * 0.6F);
					line.setBottomInset(extra * 0.4F);
					if (Math.abs(state.getParagraphProperties().lineValue - 1.0F) > 0.01) {
						float added = gridHeight * state.getParagraphProperties().lineValue - gridHeight;
						line.setHeight(gridHeight * rowCount + added);
						line.setTopInset(extra * 0.6F + added / 2.0F);
						line.setBottomInset(extra * 0.4F + added / 2.0F);
					}
				}
			} else if (Math.abs(state.getParagraphProperties().lineValue - 1.0F) > 0.01) {
				if (DebugFlags.DEBUG_LAYOUT) {
					System.out.println("------调整行间距，应用" + state.getParagraphProperties().lineValue
							+ "倍行距");
				}
				float spare = 0.0F;
				float baseHeight;
				if (state.getParagraphProperties().verticalAlign != 3 && state.getParagraphProperties().verticalAlign != 5) {
					baseHeight = maxTotal;
				} else {
					baseHeight = maxAscent + maxDescent + maxLeading;
				}
				if (baseHeight < 16.0F) {
					baseHeight = 16.0F;
				}
				float extra = baseHeight * state.getParagraphProperties().lineValue - baseHeight;
				line.setHeight(extra + line.getHeight());
				line.setTopInset(extra * 0.6F);
				line.setBottomInset(extra * 0.4F);
			}
		}
		// Vertical alignment 1 puts leaves at the inner top with numbering labels centered; 2
		// centers every leaf; 4 puts leaves on the inner bottom, labels again centered; any other
		// value lines up baselines on the largest ascent, with carriage return marks centered.
		if (state.getParagraphProperties().verticalAlign == 1) {
			for (int index = 0; index < line.getChildCount(); index++) {
				CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
				if (leaf instanceof NumberingBox) {
					float shift = (line.getHeightAfterInset() - leaf.getHeight()) / 2.0F + line.getTopInset();
					leaf.setY(leaf.getY() + shift);
				} else {
					leaf.setY(line.getTopAfterInset());
				}
			}
		} else if (state.getParagraphProperties().verticalAlign == 2) {
			for (int index = 0; index < line.getChildCount(); index++) {
				CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
				float shift = (line.getHeightAfterInset() - leaf.getHeight()) / 2.0F + line.getTopInset();
				leaf.setY(leaf.getY() + shift);
			}
		} else if (state.getParagraphProperties().verticalAlign == 4) {
			for (int index = 0; index < line.getChildCount(); index++) {
				CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
				if (leaf instanceof NumberingBox) {
					float shift = (line.getHeightAfterInset() - leaf.getHeight()) / 2.0F + line.getTopInset();
					leaf.setY(leaf.getY() + shift);
				} else {
					leaf.setY(line.getBottomAfterInset() - leaf.getHeight());
				}
			}
		} else {
			for (int index = 0; index < line.getChildCount(); index++) {
				CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
				if (leaf instanceof ColumnHandle) {
					float shift = (line.getHeightAfterInset() - leaf.getHeight()) / 2.0F + line.getTopInset();
					leaf.setY(leaf.getY() + shift);
				} else {
					float ascent = maxAscent;
					if (ascent < leaf.getAscent()) {
						ascent = leaf.getAscent();
					}
					// A leaf's top is the inner top plus the larger of the line's and its own
					// ascent, less its baseline shift.
					leaf.setY(line.getTopAfterInset() + ascent - leaf.getBaselineShift());
				}
			}
		}
		// Horizontal alignment is skipped for snapped paragraphs on grids of type 2 or 3, whose
		// widths come from grid cells in loadText and layoutLeaf.
		if (!state.getParagraphProperties().snapToGrid || state.getPageProperties().gridType != 3 && state.getPageProperties().gridType != 2) {
			// Alignment 1 only narrows the line to end at the pen.
			if (state.getParagraphProperties().alignment == 1) {
				line.setWidth(cursorX - line.getLeft());
			} else if (state.getParagraphProperties().alignment == 2) {
				// 居中
				if (!line.containsFloatingBlock()) {
					// With a wrap gap the leaves before it move right by half the room up to the
					// gap's start, e.g. 20 for a gap at 200 and a last right edge of 160, and the
					// rest move by half the room after the pen.
					if (line.getGapPositions() != null) {
						float lastRight = 0.0F;
						int split = 0;
						for (int index = 0; index < line.getChildCount(); index++) {
							split = index;
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							if (leaf.getRight() > line.getGapPositions()[0] + line.getLeft()) {
								break;
							}
							lastRight = leaf.getRight();
						}
						float shiftBefore = (line.getGapPositions()[0] + line.getLeft() - lastRight) / 2.0F;
						for (int index = 0; index < split; index++) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							leaf.setX(leaf.getX() + shiftBefore);
						}
						float shiftAfter = (line.getX() + width - cursorX) / 2.0F;
						for (int index = split; index < line.getChildCount(); index++) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							leaf.setX(leaf.getX() + shiftAfter);
						}
					} else {
						// The room after the pen, plus the width of a trailing carriage return or
						// special run, is halved and added to each leaf and to the line's x; a
						// breakable leaf that then passes the right edge is cut back to it. Width
						// 500, line x 0 and pen 380 move each leaf by 60.
						float free = line.getX() + width - cursorX;
						if (line.containsColumnHandle()) {
							free += line.getLastChild().getWidth();
						} else if (line.containsSpecialRun()) {
							free += line.getLastChild().getWidth();
						}
						float half = free / 2.0F;
						for (int index = 0; index < line.getChildCount(); index++) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							leaf.setX(leaf.getX() + half);
							if (leaf.getRight() > line.getRight() && leaf.isBreakable()) {
								leaf.setWidth(line.getRight() - leaf.getLeft());
							}
						}
						line.setX(line.getX() + half);
					}
				}
			} else if (state.getParagraphProperties().alignment == 3) {
				// 右对齐
				if (line.getGapPositions() == null) {
					// Free room includes a trailing mark and the blanks at the end of the text
					// found by scanning back from the right; the line then narrows to the pen and
					// moves right by the free room.
					float free = line.getX() + width - cursorX;
					if (line.containsColumnHandle()) {
						free += line.getLastChild().getWidth();
					} else if (line.containsSpecialRun()) {
						free += line.getLastChild().getWidth();
					}
					// Scans leaves from the last one back, adding the span plus spacing of each
					// trailing blank, and stops at the first non-blank character; leaf 0 is not
					// scanned.
					rightScan: for (int index = line.getChildCount() - 1; index > 0; index--) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						if (!(leaf instanceof ColumnHandle) && !(leaf instanceof TabMarker) && leaf.getModel() instanceof TextString) {
							TextString text = (TextString) leaf.getModel();
							long pos = leaf.getEndPos() - 1L;
							int sentinel = 49;
							while (true) {
								char ch = text.charAt(pos);
								long first = leaf.getStartPos();
								if (TextMetrics.isBlank(ch)) {
									free += leaf.getCharSpans()[(int) (pos - first)] + leaf.getSpace();
									if (pos != first) {
										pos -= 1L;
										continue;
									}
								}
								if (!TextMetrics.isBlank(ch)) {
									break rightScan;
								}
								break;
							}
						}
					}
					line.setWidth(cursorX - line.getLeft());
					line.setX(line.getX() + free);
				} else {
					// On a wrapped line the leaves before the gap move right to touch its start
					// and the rest move by the whole room after the pen.
					float lastRight = 0.0F;
					int split = 0;
					for (int index = 0; index < line.getChildCount(); index++) {
						split = index;
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						if (leaf.getRight() > line.getGapPositions()[0] + line.getLeft()) {
							break;
						}
						lastRight = leaf.getRight();
					}
					float shiftBefore = line.getGapPositions()[0] + line.getLeft() - lastRight;
					for (int index = 0; index < split; index++) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						leaf.setX(leaf.getX() + shiftBefore);
					}
					float shiftAfter = line.getX() + width - cursorX;
					for (int index = split; index < line.getChildCount(); index++) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						leaf.setX(leaf.getX() + shiftAfter);
					}
				}
			} else if (state.getParagraphProperties().alignment != 4) {
				// 两端对齐
				if (line.getGapPositions() == null) {
					// Without special runs, trailing blanks and a carriage return count as free
					// room, spreadPerChar gives the extra per gap, each leaf grows by that times
					// its stamp (one less on the last leaf) and later leaves shift by the growth
					// so far. Free 30 over stamps 4, 3, 4: 3 per gap, growth 12, 9 and 9.
					if (!line.containsSpecialRun()) {
						float free = line.getX() + width - cursorX;
						justifyScan: for (int index = line.getChildCount() - 1; index > 0; index--) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							if (leaf instanceof ColumnHandle) {
								free += leaf.getWidth();
							} else if (!(leaf instanceof TabMarker) && leaf.getModel() instanceof TextString) {
								TextString text = (TextString) leaf.getModel();
								long pos = leaf.getEndPos() - 1L;
								char ch = '1';
								while (true) {
									long first = leaf.getStartPos();
									if (pos != first) {
										ch = text.charAt(pos);
										if (TextMetrics.isBlank(ch)) {
											free += leaf.getCharSpans()[(int) (pos - first)] + leaf.getSpace();
											pos -= 1L;
											continue;
										}
									}
									if (!TextMetrics.isBlank(ch)) {
										break justifyScan;
									}
									break;
								}
							}
						}
						// Spreads the free space over the gaps between the characters on the line.
						float perChar = spreadPerChar(line, free, 0L);
						float shift = 0.0F;
						for (int index = 0; index < line.getChildCount(); index++) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							float spare = 0.0F;
							float extra;
							if (index == line.getChildCount() - 1) {
								extra = perChar * (leaf.getStamp() - 1L);
							} else {
								extra = perChar * leaf.getStamp();
							}
							leaf.setX(leaf.getX() + shift);
							leaf.setWidth(leaf.getWidth() + extra);
							leaf.setSpace(leaf.getSpace() + perChar);
							leaf.layout();
							shift += extra;
						}
						line.setWidth(line.getLastChild().getRight() - line.getLeft());
					} else {
						// With a special run the last leaf gets no extra and the one before it one
						// gap less, and the free room is raised by 10 before spreading.
						float free = line.getX() + width - cursorX;
						breakScan: for (int index = line.getChildCount() - 1; index > 0; index--) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							if (leaf.getModel() instanceof TextString) {
								TextString text = (TextString) leaf.getModel();
								long pos = leaf.getEndPos() - 1L;
								char ch = '1';
								while (true) {
									long first = leaf.getStartPos();
									if (pos != first) {
										ch = text.charAt(pos);
										if (TextMetrics.isBlank(ch)) {
											free += leaf.getCharSpans()[(int) (pos - first)] + leaf.getSpace();
											pos -= 1L;
											continue;
										}
									}
									if (!TextMetrics.isBlank(ch)) {
										break breakScan;
									}
									break;
								}
							}
						}
						float perChar = spreadPerChar(line, free + 10.0F, 0L);
						float shift = 0.0F;
						for (int index = 0; index < line.getChildCount(); index++) {
							CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
							float spare = 0.0F;
							float extra;
							if (index == line.getChildCount() - 1) {
								extra = 0.0F;
							} else if (index == line.getChildCount() - 2) {
								extra = perChar * (leaf.getStamp() - 1L);
							} else {
								extra = perChar * leaf.getStamp();
							}
							leaf.setX(leaf.getX() + shift);
							leaf.setWidth(leaf.getWidth() + extra);
							leaf.setSpace(leaf.getSpace() + perChar);
							leaf.layout();
							shift += extra;
						}
						line.setWidth(line.getLastChild().getRight() - line.getLeft());
					}
				} else {
					// On a wrapped line the room up to the gap's start is spread over the
					// characters before it; after the gap spreadPerChar spreads the room after the
					// pen over the remaining characters, leaving out the count already used.
					float lastRight = 0.0F;
					int charCount = 0;
					int split = 0;
					for (int index = 0; index < line.getChildCount(); index++) {
						split = index;
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						if (leaf.getRight() > line.getGapPositions()[0] + line.getLeft()) {
							break;
						}
						lastRight = leaf.getRight();
						charCount = (int) (charCount + leaf.getStamp());
					}
					float perChar = (line.getGapPositions()[0] + line.getLeft() - lastRight) / charCount;
					float shift = 0.0F;
					for (int index = 0; index < split; index++) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						float spare = 0.0F;
						float extra;
						if (index == line.getChildCount() - 1) {
							extra = perChar * (leaf.getStamp() - 1L);
						} else {
							extra = perChar * leaf.getStamp();
						}
						leaf.setX(leaf.getX() + shift);
						leaf.setWidth(leaf.getWidth() + extra);
						leaf.setSpace(leaf.getSpace() + perChar);
						leaf.layout();
						shift += extra;
					}
					float perCharAfter = spreadPerChar(line, line.getX() + width - cursorX, charCount);
					float shiftAfter = 0.0F;
					for (int index = split; index < line.getChildCount(); index++) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						float spare = 0.0F;
						float extra;
						if (index == line.getChildCount() - 1) {
							extra = perCharAfter * (leaf.getStamp() - 1L);
						} else {
							extra = perCharAfter * leaf.getStamp();
						}
						leaf.setX(leaf.getX() + shiftAfter);
						leaf.setWidth(leaf.getWidth() + extra);
						leaf.setSpace(leaf.getSpace() + perCharAfter);
						leaf.layout();
						shiftAfter += extra;
					}
				}
			} else if (line.getGapPositions() == null) {
				// 分散对齐
				if (!line.containsSpecialRun()) {
					// Alignment 4 spreads free room exactly like justification; with special runs
					// the line only narrows to the pen.
					float free = line.getX() + width - cursorX;
					distributeScan: for (int index = line.getChildCount() - 1; index > 0; index--) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						if (leaf instanceof ColumnHandle) {
							free += leaf.getWidth();
						} else if (!(leaf instanceof TabMarker) && leaf.getModel() instanceof TextString) {
							TextString text = (TextString) leaf.getModel();
							long pos = leaf.getEndPos() - 1L;
							char ch = '1';
							while (true) {
								long first = leaf.getStartPos();
								if (pos != first) {
									ch = text.charAt(pos);
									if (TextMetrics.isBlank(ch)) {
										free += leaf.getCharSpans()[(int) (pos - first)] + leaf.getSpace();
										pos -= 1L;
										continue;
									}
								}
								if (!TextMetrics.isBlank(ch)) {
									break distributeScan;
								}
								break;
							}
						}
					}
					float perChar = spreadPerChar(line, free, 0L);
					float shift = 0.0F;
					for (int index = 0; index < line.getChildCount(); index++) {
						CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
						float spare = 0.0F;
						float extra;
						if (index == line.getChildCount() - 1) {
							extra = perChar * (leaf.getStamp() - 1L);
						} else {
							extra = perChar * leaf.getStamp();
						}
						leaf.setX(leaf.getX() + shift);
						leaf.setWidth(leaf.getWidth() + extra);
						leaf.setSpace(leaf.getSpace() + perChar);
						leaf.layout();
						shift += extra;
					}
					line.setWidth(line.getLastChild().getRight() - line.getLeft());
				} else if (cursorX + 16.0F > line.getRight()) {
					line.setWidth(cursorX - line.getLeft());
				} else {
					line.setWidth(cursorX - line.getLeft());
				}
			} else if (!line.containsSpecialRun()) {
				// Alignment 4 on a wrapped line splits the spreading at the gap the same way as
				// justification.
				float lastRight = 0.0F;
				int charCount = 0;
				int split = 0;
				for (int index = 0; index < line.getChildCount(); index++) {
					split = index;
					CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
					if (leaf.getRight() > line.getGapPositions()[0] + line.getLeft()) {
						break;
					}
					lastRight = leaf.getRight();
					charCount = (int) (charCount + leaf.getStamp());
				}
				float perChar = (line.getGapPositions()[0] + line.getLeft() - lastRight) / charCount;
				float shift = 0.0F;
				for (int index = 0; index < split; index++) {
					CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
					float spare = 0.0F;
					float extra;
					if (index == line.getChildCount() - 1) {
						extra = perChar * (leaf.getStamp() - 1L);
					} else {
						extra = perChar * leaf.getStamp();
					}
					leaf.setX(leaf.getX() + shift);
					leaf.setWidth(leaf.getWidth() + extra);
					leaf.setSpace(leaf.getSpace() + perChar);
					leaf.layout();
					shift += extra;
				}
				float perCharAfter = spreadPerChar(line, line.getX() + width - cursorX, charCount);
				float shiftAfter = 0.0F;
				for (int index = split; index < line.getChildCount(); index++) {
					CharSpanRun leaf = (CharSpanRun) line.getChildAt(index);
					float spare = 0.0F;
					float extra;
					if (index == line.getChildCount() - 1) {
						extra = perCharAfter * (leaf.getStamp() - 1L);
					} else {
						extra = perCharAfter * leaf.getStamp();
					}
					leaf.setX(leaf.getX() + shiftAfter);
					leaf.setWidth(leaf.getWidth() + extra);
					leaf.setSpace(leaf.getSpace() + perCharAfter);
					leaf.layout();
					shiftAfter += extra;
				}
			} else {
				// Special runs on a wrapped line: the line narrows to end one last-child width
				// past the pen, measured from the inner left when within 16 of the right edge.
				float lineEnd = cursorX + line.getLastChild().getWidth();
				if (lineEnd + 16.0F > line.getRight()) {
					line.setWidth(lineEnd - line.getLeftAfterInset());
				} else {
					line.setWidth(lineEnd - line.getLeft());
				}
			}
		}
		// Status 1 marks the line as aligned, matching the status layoutParagraph gives the
		// finished view.
		line.setStatus((byte) 1);
		line.setStatus((byte) 1);
	}

	/**
	 * 把位置对齐到文档网格。
	 * 
	 * @param pos
	 *            要对齐的位置
	 * @param vertical
	 *            true 对齐到行网格，false 对齐到字符网格
	 */
	public float snapToGrid(float pos, boolean vertical) {
		// Grid positions come from the context's row heights and column widths, offset by the
		// page's top pad and left margin; a missing array returns the position unchanged.
		PageSettings grid = state.getPageProperties();
		ViewContext context = getContext();
		float[] rows = context.getRowHeights();
		float[] columns = context.getColumnWidths();
		if (vertical) {
			int pages = 0;
			// For vertical snapping pos is folded back into one page by grid.height, and the page
			// count is added back after finding the row.
			for (; pos > (grid.height - grid.bottomPad); pos -= grid.height) {
				pages++;
			}
			if (rows == null) {
				return pos;
			}
			// Returns the first row boundary below pos, moved back to the page pos came from, or
			// that page's bottom limit past the last row. Height 1000, bottom pad 50, pos 1100:
			// one page is folded, leaving 100; top pad 60 and rows 0, 30, 60 give 120, returned as
			// 1120.
			for (int index = 0; index < rows.length; index++) {
				if (grid.topPad + rows[index] > pos) {
					return grid.topPad + rows[index] + grid.height * pages;
				}
			}
			return (grid.height - grid.bottomPad) + grid.height * pages;
		}
		if (columns == null) {
			return pos;
		}
		// Horizontally returns the first column boundary at or after pos, or the right margin edge
		// beyond all of them: left margin 90 and columns 0, 14, 28 turn 100 into 104.
		for (int index = 0; index < columns.length; index++) {
			if (grid.leftMargin + columns[index] >= pos) {
				return grid.leftMargin + columns[index];
			}
		}
		return (grid.width - grid.rightMargin);
	}

	public ViewInit getState() {
		return state;
	}

	public long getOffset() {
		return offset;
	}

	/**
	 * Also records the position as the state's layout start, so the two stay in step whenever the
	 * offset is set from outside.
	 */
	public void setOffset(long position) {
		offset = position;
		state.setLayoutStart(position);
	}

	private void pushDebugIndent() {
		debugIndent.append("--");
	}

	private void popDebugIndent() {
		// Removes the two dashes of one push and does nothing on an indent shorter than that.
		int length = debugIndent.length();
		if (length >= 2) {
			debugIndent.delete(length - 2, length);
		}
	}

	public ParagraphView currentParagraphView() {
		return getState().getParagraphView();
	}

}
