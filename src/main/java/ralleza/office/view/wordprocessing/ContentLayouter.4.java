package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.ParagraphStart;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.document.OperandList;
import ralleza.office.view.Box;
import ralleza.office.view.Layoutable;
import office.util.DebugFlags;
import office.util.TextMetrics;
import java.util.List;

/*
 * Lays out document content. Lines are filled with text runs, tab stops,
 * anchors and line, column, page and section breaks, leaving room for the
 * wrap-around gaps of floating shapes.
 */
public class ContentLayouter implements Layoutable {
	private StringBuffer logBuffer = new StringBuffer();
	private LayoutAssistant assistant;
	private long layoutOffset;

	/**
	 * 在给定范围内排一行：安排文字、制表位、锚点和各种分隔符，并处理绕排空隙。
	 */
	private void layoutLine(float left, float top, float splitWidth,
			float maxHeight, long IP, long START, LineView line) {
		
		if (DebugFlags.traceLayout) {
			appendIndent();
		}
		if (DebugFlags.traceLine)
			System.out.println("======开始布局第" + assistant.getLineNumber()
					+ "行，总宽度" + splitWidth);
		
		ParagraphStart n = (ParagraphStart) line.getElement();
		if (DebugFlags.traceLayout) {
			System.out.println(logBuffer + "排文行,ELE:"
					+ n.getTypeName() + "(" + n.getStartOffset() + "~"
					+ n.getEndOffset() + ")范围(" + left + ","
					+ top + "," + splitWidth + ","
					+ maxHeight + ")/" + IP);
		}
		// The inset is measured from the line's own x, so a line placed at x=100 with left=120
		// gets an inset of 20.
		line.setLeftInset(left - line.getX());

		line.setWidth(splitWidth);
		line.setHeight(maxHeight);
		line.setRelativeStart(IP - n.getStartOffset());
		line.setLineAttributes(assistant.getParagraphAttributes().lineAttributes);
		// LEFT is the running x where the next box goes, rounded up to a whole unit; alignLEFT
		// keeps the unrounded start and grows by each box's width after insets, for alignment
		// later.
		float LEFT = (float) Math.ceil(line
				.getLeftAfterInset());
		
		float alignLEFT = line.getLeftAfterInset();
		float ADJUST = line.getTopAfterInset();
		int GAPCOUNT = 0;
		// Gap positions must exist before the first leaf is sized, because the width offered to a
		// leaf depends on them.
		if (!assistant.isAnchorFree()) {
			if (DebugFlags.traceAnchor) {
				System.out.println("======存在锚点，第"
						+ assistant.getLineNumber() + "行可能于绕排物相交");
			}
			wrapAroundShapes(line, alignLEFT, LEFT);
		}
		while (assistant.hasMoreContent()) {
			if (DebugFlags.traceLine) {
				if (line.getGapPositions() == null) {
					System.out.println("======1、准备在" + LEFT
							+ "后安排一个"
							+ (line.getRightAfterInset() - LEFT)
							+ "的Leaf");
				} else {
					if (GAPCOUNT == 0) {
						System.out.println("======1、准备在"
								+ LEFT
								+ "后安排一个"
								+ (line.getGapPositions()[0]
										+ line.getLeft() - LEFT)
								+ "的Leaf");
					} else
						System.out.println("======1、准备在"
								+ LEFT
								+ "后安排一个"
								+ (line.getRightAfterInset() - LEFT)
								+ "的Leaf");
				}

			}
			// The pending character buffer is used up, so the next sentence at layoutOffset
			// decides what comes next; text leaves are only started from here through initLeaf.
			if (assistant.bufferStart >= assistant.bufferLength) {
				Sentence m = assistant.getDocument()
						.getSentence(layoutOffset);
				if (m == null) {
					System.out.println(this.getClass().getSimpleName()+"取得的bidi为空!当前偏移["+layoutOffset+"]");
				}
				CharProperties r = m
						.createRange();
				// A hidden range is skipped whole; the line keeps going while the skip stays
				// inside the current paragraph.
				if (r.isHidden()) {
					layoutOffset += m.getLength();
					if (layoutOffset <= assistant
							.getCurrentParagraph().getEndOffset())
						continue;
					if (!m.equals(assistant.getCurrentSentence())) {
						assistant.setCurrentSentence(m);
					}
					TextStyle style = assistant
							.getTextStyle();
					AbstractFlaggedNode item1 = m
							.getChild(layoutOffset);
					if (item1 instanceof CarriageReturn) {
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入回车符，结束此行");
						break;
					} else if (item1 instanceof LineBreak) {
						LEFT = createLayoutItem(
								LEFT, line,
								GAPCOUNT,
								item1,
								style).getRight();
						layoutOffset += 1;
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入换行符，结束此行");
						break;
					} else if (item1 instanceof ColumnBreak) {
						LEFT = createLayoutItem(
								LEFT, line,
								GAPCOUNT,
								item1,
								style).getRight();
						layoutOffset += 1;
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入分栏符，结束此行");
						break;

					} else if (item1 instanceof PageBreak) {
						// Page and section breaks only get a box outside a nested context, but the
						// offset always moves past them so the loop cannot stall on them.
						if (assistant.getNestedContext() == null) {
							LEFT = createLayoutItem(
									LEFT, line,
									GAPCOUNT,
									item1,
									style)
									.getRight();
							if (DebugFlags.traceLine)
								System.out
										.println("======2、在行中加入分页符，结束此行");
						}
						layoutOffset += 1;
						break;
					} else if (item1 instanceof SectionBreak) {
						if (assistant.getNestedContext() == null) {
							LEFT = createLayoutItem(
									LEFT, line,
									GAPCOUNT,
									item1,
									style)
									.getRight();
							if (DebugFlags.traceLine)
								System.out
										.println("======2、在行中加入分节符，结束此行");
						}
						layoutOffset += 1;
						break;
					} else if (item1 instanceof TabStop) {
						// A tab becomes a FloatingBlock; LEFT comes from its computed right edge,
						// which a later leaf may shrink for right, centre or decimal-style
						// alignment.
						FloatingBlock floating = (FloatingBlock) createLayoutItem(
								LEFT, line,
								GAPCOUNT,
								item1,
								style);
						LEFT = floating.computeRight();
						alignLEFT += floating
								.getWidthAfterInset();
						layoutOffset += 1;
						continue;
					} else if (item1 instanceof Anchor) {						
						Anchor anchor = (Anchor) item1;
						assistant.setAnchor(anchor);
						GridSpec tableSpec = assistant.getAnchorSpec();
						AnchorBox tableBox = createTableBox(
								LEFT, line,
								GAPCOUNT,
								item1,
								tableSpec);
						// The anchor is only set on the assistant while its spec and box are
						// built, and cleared at once afterwards.
						assistant.setAnchor((Anchor) null);
						if(DebugFlags.traceLine)
							System.out.println("======2、遭遇到"+anchor);
						// Wrap type 1 is laid inline like a glyph at the current x; every other
						// type is a floating shape placed by layoutShape with its margins as
						// insets.
						if (tableSpec.getWrapType() == 1) {
							if (DebugFlags.traceAnchor) {
								System.out
										.println("------1、遇到嵌入式锚点["
												+ tableBox
														.getStartOffset()
												+ "~"
												+ tableBox
														.getEndOffset()
												+ "]"
												+ tableBox);
							}
							tableBox.setHeight(tableSpec
									.getHeight());
							tableBox.setWidth(tableSpec
									.getWidth());
							tableBox.setLeftInset(0);
							tableBox
									.setRightInset(0);
							// An inline anchor that does not fit moves to the next line unless it
							// is the first child, so an oversized object still lands somewhere
							// instead of looping forever; the offset is not advanced here, so it
							// is met again on the next line.
							if (LEFT + tableBox.getWidth() > line.getLeft() + splitWidth) {
								if (line.getChildCount() > 0) {
									assistant.setGapJump(false);
									break;
								}
							}
							tableBox.setX(LEFT);
							tableBox.setY(ADJUST);
							if (tableBox.getHeight() > line
									.getHeight()) {
								line
										.setHeight(tableBox
												.getHeight());
							}
		
							line.addChild((Box) tableBox);
							// Rounding the right edge, then clamping it to the current grid's
							// inner right, keeps the box inside its cell; the box width is
							// recomputed from the clamped edge, e.g. x=10.4, width 30.3 gives
							// LEFT=41 and width 30.6.
							LEFT = Math
							.round(LEFT + tableBox.getWidth());
							if(assistant.getCurrentGrid()!=null){
								if(LEFT> assistant.getCurrentGrid().getRight()){//如果该锚点超出当前网格
									LEFT=assistant.getCurrentGrid().getRightAfterInset();
								}
							}
							tableBox.setWidth(LEFT
									- tableBox.getX());
							alignLEFT += tableBox.getWidthAfterInset();
							if (LEFT > line.getLeft() + splitWidth) {
								assistant.setGapJump(false);
								layoutOffset += 1;
								break;//取消此Leaf的布局
								
							}
						} else {//绕排锚点,先别安排位置，先把环绕取出来再说
							// Margins are folded into the box size and given back as insets, so
							// the wrap gap includes them: a 100-wide shape with 5 on each side
							// blocks 110.
							tableBox.setHeight(tableSpec
									.getHeight()
									+ tableSpec.topMargin
									+ tableSpec.bottomMargin);
							tableBox.setWidth(tableSpec
									.getWidth()
									+ tableSpec.leftMargin
									+ tableSpec.rightMargin);
							tableBox
									.setLeftInset(tableSpec.leftMargin
											);
							tableBox
									.setRightInset(tableSpec.rightMargin
								);
							tableBox
									.setTopInset(tableSpec.topMargin
											);
							tableBox
									.setBottomInset(tableSpec.bottomMargin
											);
							assistant.layoutShape(tableBox, LEFT,ADJUST,tableSpec);
							// Types 6, 7 and 1 never recompute gaps; other types are tested
							// against existing obstacles first, and on overlap the line ends past
							// the anchor.
							if (tableSpec.getWrapType() != 6 && tableSpec.getWrapType() != 7 && tableSpec.getWrapType() != 1) {
								if (intersectsObstacle(tableBox, assistant.isRelayoutEnabled())) {
									if (DebugFlags.traceAnchor) {
										System.out.println("------2、绕排式锚点覆盖，要求回退重排");
									}
									System.err
											.println("还没有搞定重排该页");
									layoutOffset += 1;
									break;//要求回退重排
								}
								wrapAroundShapes(line, alignLEFT, LEFT);
							}
						}
						layoutOffset += 1;
						continue;
						
						
					} else if (item1 instanceof TextString) {
						initLeaf(
								(TextString) item1,
								layoutOffset,
								style.fontSize);						
					}
					continue;
				}
				else{					
					// Bookmarks of region type 2 in this range record the page they are laid out
					// on.
					if (r.getTextRange() != null && r.getTextRange().hasItems()) {//更新本段文字上的书签
						List list = r.getTextRange().getItems();
						TextDocument document = assistant.getDocument();
						for (int i = 0; i < list.size(); i++) {
							RegionItem regionItem = (RegionItem) list
									.get(i);
							if (regionItem.getType() == 2) {
								BookmarkField bField = (BookmarkField) document
										.findById(regionItem.getKey());
								bField.setPage(assistant
										.getCurrentPage());
							}
						}
					}

					OperandList operands = r
							.getOperands();
					// checkOperands result 1 skips the whole sentence; result 0 tries a note mark,
					// and placeNoteMark results 0 or 1 also mean the sentence is consumed.
					if (operands != null) {
						int flag = assistant.getDocument()
								.checkOperands(operands);
						if (flag == 1) {
							layoutOffset += m.getLength();
							continue;
						} else if (flag == 0) {
							int RET = placeNoteMark(LEFT,
									line,m);
							if (RET == 0 || RET == 1) {
								layoutOffset += m
										.getLength();
								continue;
							}
							if (assistant.needsClear()) {
								clearBuffers();
							}
						}
					}

				}
				if (!m.equals(assistant.getCurrentSentence())) {
					assistant.setCurrentSentence(m);
				}
				TextStyle style = assistant.getTextStyle();
				AbstractFlaggedNode item1 = m
						.getChild(layoutOffset);
				// Unlike the hidden path, a visible carriage return adds a box and is consumed
				// before the line ends.
				if (item1 instanceof CarriageReturn) {
					LEFT = createLayoutItem(LEFT,
							line, GAPCOUNT, item1,
							style).getRight();							
					layoutOffset += 1;
					if (DebugFlags.traceLine)
						System.out
								.println("======2、在行中加入回车符，结束此行");
					break;
				} else if (item1 instanceof LineBreak) {
					LEFT = createLayoutItem(LEFT,
							line, GAPCOUNT, item1,
							style).getRight();
					layoutOffset += 1;
					if (DebugFlags.traceLine)
						System.out
								.println("======2、在行中加入换行符，结束此行");
					break;
				} else if (item1 instanceof ColumnBreak) {
					LEFT = createLayoutItem(LEFT,
							line, GAPCOUNT, item1,
							style).getRight();
					layoutOffset += 1;
					if (DebugFlags.traceLine)
						System.out
								.println("======2、在行中加入分栏符，结束此行");
					break;

				} else if (item1 instanceof PageBreak) {
					if (assistant.getNestedContext() == null) {
						LEFT = createLayoutItem(LEFT,
								line, GAPCOUNT, item1,
								style).getRight();
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入分页符，结束此行");
					}
					layoutOffset += 1;
					break;
				} else if (item1 instanceof SectionBreak) {
					if (assistant.getNestedContext() == null) {
						LEFT = createLayoutItem(LEFT,
								line, GAPCOUNT, item1,
								style).getRight();
						if (DebugFlags.traceLine)
							System.out
									.println("======2、在行中加入分节符，结束此行");
					}
					// Only this path resets section continuation on a section break.
					assistant.setSectionContinued(false);
					layoutOffset += 1;
					break;
				} else if (item1 instanceof TabStop) {
					FloatingBlock floating = (FloatingBlock) createLayoutItem(
							LEFT, line,
							GAPCOUNT,
							item1,
							style);
					LEFT = floating.computeRight();
					alignLEFT += floating
							.getWidthAfterInset();
					layoutOffset += 1;
					continue;
				} else if (item1 instanceof Anchor) {
					Anchor anchor = (Anchor) item1;
					assistant.setAnchor(anchor);
					GridSpec tableSpec = assistant.getAnchorSpec();
					AnchorBox tableBox = createTableBox(
							LEFT, line,
							GAPCOUNT,
							item1,
							tableSpec);
					if(DebugFlags.traceLine)
						System.out.println("======2、遭遇到"+anchor);
					if (tableSpec.getWrapType() == 1) {
						if (DebugFlags.traceAnchor) {
							System.out
									.println("------1、遇到嵌入式锚点["
											+ tableBox
													.getStartOffset()
											+ "~"
											+ tableBox
													.getEndOffset()
											+ "]"
											+ tableBox);
						}
						tableBox.setLeftInset(0);
						tableBox.setRightInset(0);
						tableBox.setHeight(tableSpec.height);
						tableBox.setWidth(tableSpec.width);
						if (LEFT + tableBox.getWidth() > line.getLeft() + splitWidth) {
							if (line.getChildCount() > 0) {
								assistant.setGapJump(false);
								break;
							}
						}
						tableBox.setX(LEFT);
						tableBox.setY(ADJUST);
						if (tableBox.getHeight() > line
								.getHeight()) {
							line
									.setHeight(tableBox
											.getHeight());
						}
	
						line.addChild((Box) tableBox);
						LEFT = Math
						.round(LEFT + tableBox.getWidth());
						if(assistant.getCurrentGrid()!=null){
							if(LEFT> assistant.getCurrentGrid().getRight())
								LEFT=assistant.getCurrentGrid().getRightAfterInset();
						}
						
						tableBox.setWidth(LEFT
								- tableBox.getX());
						alignLEFT += tableBox.getWidthAfterInset();
						// This check uses >= while the hidden-range path uses >, so an anchor
						// ending exactly at the right edge ends the line here.
						if (LEFT >= line.getLeft() + splitWidth) {
							assistant.setGapJump(false);
							layoutOffset += 1;
							break;//取消此Leaf的布局
						}
					} else {//绕排锚点,先别安排位置，先把环绕取出来再说
						tableBox.setHeight(tableSpec
								.getHeight()
								+ tableSpec.topMargin
								+ tableSpec.bottomMargin);
						tableBox.setWidth(tableSpec
								.getWidth()
								+ tableSpec.leftMargin
								+ tableSpec.rightMargin);
						tableBox
								.setLeftInset(tableSpec.leftMargin
										);
						tableBox
								.setRightInset(tableSpec.rightMargin
									);
						tableBox
								.setTopInset(tableSpec.topMargin
										);
						tableBox
								.setBottomInset(tableSpec.bottomMargin
										);
						assistant.layoutShape(tableBox, LEFT,ADJUST,tableSpec);
						if (tableSpec.wrapType != 6 && tableSpec.wrapType != 7 && tableSpec.wrapType != 1) {
							if (intersectsObstacle(tableBox, assistant.isRelayoutEnabled())) {
								if (DebugFlags.traceAnchor) {
									System.out.println("------2、绕排式锚点覆盖，要求回退重排");
								}
								System.err
										.println("还没有搞定重排该页");
								layoutOffset += 1;
								break;//要求回退重排
							}
							wrapAroundShapes(line, alignLEFT, LEFT);
						}
					}
					layoutOffset += 1;
					continue;
				} else if (item1 instanceof TextString) {
					initLeaf((TextString) item1,
							layoutOffset,style.fontSize);
					
				}
			}
			// The leaf is offered the space to the right edge, or the pending tab's width, or,
			// before the first gap, only the space up to that gap's start.
			float WIDTH = (line.getRightAfterInset() - LEFT);
			if(assistant.hasPendingTab()){
				WIDTH =assistant.getPendingTabWidth();
			}
			if (line.getGapPositions() != null && GAPCOUNT == 0) {
				WIDTH = (line.getGapPositions()[GAPCOUNT * 2]
						+ line.getLeft() - LEFT);
			}

			CharSpanRun leaf = layoutLeaf(LEFT, ADJUST,
					WIDTH, 0, layoutOffset, START, line);
			if (leaf != null) {
				leaf.layout();
				
				// With a pending tab, the leaf just placed pulls the tab narrower. Alignment 2
				// removes up to the leaf width, 3 removes half of it, 4 removes all of it; every
				// box after the tab shifts left by the same amount and the leaf is moved to the
				// new end. For example a 60-wide tab and a 20-wide leaf under alignment 3 leave a
				// 50-wide tab.
				if(assistant.hasPendingTab()){
					FloatingBlock prev = assistant.getPendingTab();
					int index = line.indexOf(prev);
					prev.computeRight();
					
					if (prev.getTabStop() !=null){
						if(prev.getTabAlignment()==2){//去掉一块
							float leaveWidth = leaf.getWidth();
							if(prev.getWidth()<leaveWidth)
								leaveWidth = prev.getWidth();
							prev.setWidth(prev.getWidth() - leaveWidth);
							
							assistant.consumeTabWidth(leaf.getWidth());							
							float _lastRight = prev.getRight();
							for (int i = index + 1
									; i < line.getChildCount(); i++) {
								Box b = line.getChild(i);
								b.setX(b.getX()
										- leaveWidth);
								_lastRight = b.getRight();
							}
							leaf.setX(_lastRight);
						}
						else if(prev.getTabAlignment()==3){//均分两块
							float leaveWidth = leaf.getWidth() / 2; 
							if(prev.getWidth()<leaveWidth)
								leaveWidth = prev.getWidth();
							prev.setWidth(prev.getWidth() - leaveWidth);
							assistant.consumeTabWidth(leaf.getWidth() / 2);
							float _lastRight = prev.getRight();
							for (int i = index + 1
									; i < line.getChildCount(); i++) {
								Box b = line.getChild(i);
								b.setX(b.getX()
										- leaveWidth);
								_lastRight = b.getRight();
							}
							leaf.setX(_lastRight);
						}
						else if(prev.getTabAlignment()==4){
							prev.setWidth(prev.getWidth() - leaf.getWidth());
							float _lastRight = prev.getRight();
							for (int i = index + 1
									; i < line.getChildCount(); i++) {
								Box b = line.getChild(i);
								b.setX(b.getX()
										- leaf.getWidth());
								_lastRight = b.getRight();
							}
							leaf.setX(_lastRight);
						}
					}
					else{
						// Without a tab stop, the last child is widened to the default tab width
						// and the leaf follows it.
						CharSpanRun __prev = (CharSpanRun)line.getLastChild();
						__prev.setWidth(assistant.getTabDefaults().width);
						leaf.setX(__prev.getRight());
					}
				}
				// The line's start is pinned to its first real leaf, since hidden text or skipped
				// spaces may precede it.
				if(line.getChildCount()==0){
					line
							.setRelativeStart(leaf.getStartOffset()
									- n.getStartOffset());
				}
				if (leaf.getHeight() > line.getHeight()) {
					line.setHeight(leaf.getHeight());
				}
				
				// Automatic spacing is added between runs of different alignment, except right at
				// a gap edge (within 1 unit) or when the option skips it for alignment 3. The
				// space goes on the word side: before a leading word character of an alignment-1
				// leaf, otherwise after the previous run's trailing word character.
				if(line.getLastChild()!=null){//不同类字符之间的自动字符间距
					if(line.getGapPositions() == null 
							|| ! (Math.abs(line.getGapPositions()[GAPCOUNT]+line.getLeft()- leaf.getX()) < 1f)){
						if(!assistant.getLayoutOptions().skipSpacingWhenJustified || assistant.getParagraphAttributes().alignment!=3){
							
							
						CharSpanRun _prev = (CharSpanRun)line.getLastChild();
						if (leaf.getAlignment()
								 != _prev.getAlignment()) {
							
							if (leaf.getAlignment()==1) {
								if(leaf.startsWithWordChar()){//如果是英文字
									leaf.setWidth(leaf.getWidth()+assistant.getTextStyle().autoSpacing);	
									leaf.setLeftInset(assistant.getTextStyle().autoSpacing);
									if(DebugFlags.traceLine)
										System.out.println("=======应用前自动字符间距"+leaf);
								}
							} else {
								if(_prev.endsWithWordChar()){//如果是英文字
									_prev.setWidth(_prev.getWidth()+assistant.getTextStyle().autoSpacing);	
									_prev.setRightInset(assistant.getTextStyle().autoSpacing);
									leaf.setX(_prev.getRight());									
									if(DebugFlags.traceLine)
									System.out.println("=======应用后自动字符间距"+_prev);
								}
							}
						}						
						} 
					} 
				}
				
				line.addChild((Box) leaf);
				assistant.setLastEndsWithWord(leaf.endsWithWordChar());
				LEFT = Math.round(leaf.getRight());
				leaf.setWidth(LEFT-leaf.getX());
				alignLEFT += leaf.getWidthAfterInset();
				// The offset normally continues from the leaf's end; for field types 8 and 16 it
				// is taken from the element's length, so the whole field text is consumed even if
				// the shown content differs.
				layoutOffset = leaf.getEndOffset();
				if(leaf instanceof ContentLeaf){
					((ContentLeaf)leaf).applyContent(leaf.getContent());
					TextString str = (TextString)leaf.getElement();
					Field2 field = str.getStyledParent().getField();
					if(field!=null){
						if(field.getType()==8){
							layoutOffset = leaf.getStartOffset()+str.getLength();
						}
						else if(field.getType()== 16){
							layoutOffset = leaf.getStartOffset()+str.getLength();
						}
					}
				}
				// After a leaf, when a gap jump is allowed, leading spaces are dropped and LEFT
				// moves to the right edge of the current gap to go on filling past the shape.
				if (line.getGapPositions() != null && assistant.canJumpGap()){
					if (GAPCOUNT< line.getGapPositions().length/2){
						if (TextMetrics.isSpaceChar(assistant.getPendingChars()[assistant.bufferStart]))
							layoutOffset = skipSpaces(
									line, (ParagraphStart)line.getElement(), layoutOffset);
						LEFT = line.getGapPositions()[GAPCOUNT+1]
								+ line.getLeft();
						alignLEFT = line.getGapPositions()[GAPCOUNT+1]
								+ line.getLeft();
						GAPCOUNT++;
						assistant.setGapJump(true);
						if (DebugFlags.traceLine) {
							System.out.println("跳转到下一个绕排位置= "+LEFT);
						}
						continue;
		
					}
					assistant.setGapJump(false);
				}
			} else {
				
				if (DebugFlags.traceLayout) {
					System.err.println("------不正常布局，准备了半天不能布局叶子:"
							+ layoutOffset);
				}

				
				// A leaf that cannot be laid out ends the line unless a later gap exists, in which
				// case layout goes on from the first gap's right edge.
				if (line.getGapPositions() == null) {
					assistant.setGapJump(false);
					break;
				} else {
					if (GAPCOUNT< line.getGapPositions().length/2){
						if (TextMetrics.isSpaceChar(assistant.getPendingChars()[assistant.bufferStart]))
							layoutOffset = skipSpaces(
									line, (ParagraphStart)line.getElement(), layoutOffset);
						LEFT = line.getGapPositions()[1]
								+ line.getLeft();
						alignLEFT = line.getGapPositions()[1]
								+ line.getLeft();
						GAPCOUNT++;
						if (DebugFlags.traceLine) {
							System.out.println("跳转到下一个绕排位置= "+LEFT);
						}
		
					} else {
						assistant.setGapJump(false);
						break;
					}
		
				}				
				
			
			}
		}
		// Characters buffered but not placed are moved to the front, with bufferMark shifted to
		// match, so the next line starts at index 0; cleared slots are set to 0.
		line.setLength((layoutOffset - line.getStartOffset()));
		wrapAroundBroken(line, alignLEFT, LEFT,splitWidth);
		
		assistant.setLayoutPending(false);
		int[] positions = assistant.getPendingPositions();
		char[] letter = assistant.getPendingChars();
		// 把尚未排入本行的字符移到缓冲区开头
		if (assistant.bufferStart > 0) {
			for (int j = assistant.bufferStart; j < assistant.bufferLength; j++) {
				positions[j - assistant.bufferStart] = positions[j];
				letter[j - assistant.bufferStart] = letter[j];
				letter[j] = 0;
			}
			assistant.bufferLength -= assistant.bufferStart;
			assistant.bufferMark -= assistant.bufferStart;
			assistant.bufferStart = 0;
		}
		if (DebugFlags.traceLayout) {
			System.out.println(logBuffer + "排完第" + assistant.getLineNumber()
					+ "行。[" + line.getStartOffset() + "~" + line.getEndOffset() + "]"
					+ line);
		}
		if (DebugFlags.traceLine) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < assistant.bufferLength; i++) {
				buf.append(letter[i] + "(" + positions[i] + ") ");
			}
			System.out.println("======第" + assistant.getLineNumber()
					+ "行遗留字符 offset=" + layoutOffset + ",lenth="
					+ assistant.bufferLength + ",width=" + assistant.bufferWidth + " ["
					+ buf.toString() + "]");
		}
		if (DebugFlags.traceLayout)
			removeIndent();
	}
	private void clearBuffers() {
	}
}
