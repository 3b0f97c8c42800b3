package ralleza.office.view.wordprocessing;

import ralleza.office.color.Units;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.TabStop;
import office.util.DebugFlags;
import ralleza.office.view.Layoutable;

/**
 * Lays out a word-processing page's content tree: text columns, paragraphs and header/footer
 * groups. All methods share the running character position layoutOffset, so each step starts where
 * the previous one stopped.
 */
public class ContentLayouter implements Layoutable {

	private StringBuffer logBuffer = new StringBuffer();
	private LayoutAssistant assistant;
	private long layoutOffset;  

	/**
	 * Breaks one paragraph into lines from layoutOffset until the assistant stops the loop. On
	 * return layoutOffset points past the laid-out text, and the paragraph height is set from the
	 * bottom of the last kept line.
	 */
	private void layoutParagraph(float x, float y, float width, float height,
			long startPos, long endPos, ParagraphView paragraph) {
		System.currentTimeMillis();
		if (DebugFlags.enabled)
			appendIndent();
		Paragraph2 paragraphNode = (Paragraph2) paragraph.getModel();
		if (DebugFlags.enabled)
			System.out.println(logBuffer
					+ "排段落,ELE:" + paragraphNode.getNodeName() + "("
					+ paragraphNode.getStartOffset() + "~"
					+ paragraphNode.getEndOffset() + ")范围[" + x
					+ "," + y + "," + width + "," + height + "]");
		// A reused view is cleared first, so a second layout pass does not append lines after the
		// old ones.
		if (paragraph.getChildCount() > 0) { // 重排
			paragraph.clearChildren();
		}
		paragraph.setX(x);
		paragraph.setY(y);
		paragraph.setWidth(width);
		paragraph.setHeight(height);
		float contentX = paragraph.getLeftAfterInset();
		float contentY = paragraph.getTopAfterInset();
		// Each pass creates one line. A line is kept only when layoutLine put content in it, so an
		// empty line adds no height.
		while (assistant.isClipped()) {
			float topInset = 0.0F;
			// The snap is applied only to numbered paragraphs in body text with a nonzero header
			// gap. The top inset is the distance from contentY up to the next grid coordinate.
			if (paragraphNode.getProperties().isNumbered()
					&& assistant.getCurrentSection().getSectionProps()
							.getHeaderGap() != 0
					&& assistant.getSectionInfo() == null
					&& assistant.getFooterInfo() == null) { // 校正编号行上间距，使其对齐网格
				topInset = assistant.getPreview().snapCoordinate(
						contentY, true) - contentY;
			}
			LineView line = ViewFactory.createColumnMarker();
			if (line.getChildCount() > 0) {
				line.clearChildren();
			}
			line.setModel(paragraphNode);
			line.setX(contentX);
			line.setY(contentY);
			line.setTopInset(topInset);
			assistant.addLine(line);
			// When the paragraph view starts before the running offset, leading blanks are
			// consumed first. If that runs past the paragraph end, the new line is dropped and the
			// loop ends.
			if (paragraph.getStartPos() < layoutOffset) {
				layoutOffset = handleBlank(line.getNext(),
						paragraphNode, layoutOffset);
				if (layoutOffset > paragraphNode.getEndOffset()) {
					assistant.addLine((LineView) line
							.getNext());
					line.discard();
					break;
				}
			}
			assistant.recordLine(line);
			assistant.setFlag(true);
			// Only a line that is not the last one gets a 1-based row number taken from the page
			// index. The last line gets -1.
			if (!assistant.isLastLine()) {
				line.setRowNumber(assistant.getPageIndex() + 1);
				assistant.advancePageIndex();
			} else {
				line.setRowNumber(-1);
			}
			float width0 = paragraph.getWidthAfterInset();
			// With no usable width left after insets, a fallback width of HEADING_SIZE units in
			// pixels is used, so layoutLine is never given zero or negative space.
			if (paragraph.getWidthAfterInset() <= 0.0F) {
				width0 = StyleRegistry.HEADING_SIZE * Units.pixelsPerUnit;
			}
			// The paragraph has no children until the first line is appended below, so this block
			// runs only for the first line.
			if (paragraph.getChildCount() == 0) { // 仅第一行，才考虑编号、悬挂缩进
				if (paragraph.getIndent() > 0.0F) {
					line.setLeftInset(paragraph.getIndent());
					contentX += paragraph.getIndent(); // 首行缩进，普通排行算法即可
				} else { // 悬挂缩进，第一行缩进为负值
					contentX += paragraph.getIndent();
					line.setX(contentX);
					width0 -= paragraph.getIndent();
				}
				ParagraphProperties props = paragraphNode.getProperties()
						.getTabProps();
				byte level = paragraphNode.getProperties()
						.getNumberLevel();
				// Only levels 1 to 9 get a numbering box, and only when tab properties exist.
				if (props != null && level > 0 && level < 10) { // 处理编号自动排号 ,排自动编号行
					int levelIndex = paragraphNode.getProperties()
							.getNumberIndex();
					PageSetup2 format = props.getTab(level);
					NumberingBox box = new NumberingBox(paragraphNode);
					box.setX(contentX);
					box.setY(contentY);
					box.setLevel(levelIndex);
					box.setFormat(format);
					Sentence style = assistant.getSettings()
							.getSentenceAt(layoutOffset);
					if (!style.equals(assistant.getTextStyle())) {
						assistant.setSentence(style);
					}
					box.setSpaceBefore((float) assistant.getPageStyle().spaceBefore);
					box.setSpaceAfter((float) assistant.getPageStyle().spaceAfter);
					box.setLineSpace((float) assistant.getPageStyle().spaceLine);
					int number = assistant.getPageNumber(props, format);
					// A hidden number is shown as 0. Because of the post-increment below, the
					// counter still advances to 1 for the next paragraph.
					if (paragraphNode.getProperties().isNumberHidden()) {
						number = 0; // 编号隐藏
					}
					box.setNumber(number++);
					box.setText(assistant.getPageText(props, format));
					// numberOffset is the natural width of the number text. The tab handling below
					// widens the box, but this value stays as the reference.
					float numberOffset = box.getBounds().getWidth();
					box.setWidth(numberOffset);
					String text = box.getText();
					assistant.setPageText(props, format, text); // 缓存已排段落编号
					assistant.setPageNumber(props, format, number);
					// The box width is the number text plus whatever gap brings the text start to
					// the chosen stop.
					if ("tab".endsWith(format.getSuffix())) {
						TabStop[] tabs = paragraphNode.getProperties()
								.getTabStops();
						if (tabs != null && tabs.length > 0) {
							boolean found = false;
							for (int i = 0; i < tabs.length; i++) {
								// The first tab stop that is at or beyond the end of the number
								// text is used. Its position is converted to pixels from the
								// paragraph's left edge.
								if (numberOffset <= tabs[i].getPosition()
										- paragraph.getLeftInset()) {
									float contentOffset = paragraph.getLeft()
											+ tabs[i].getPosition()
											* Units.pixelsPerUnit;
									box.setWidth(contentOffset
											- box.getX());
									box.setRightInset(contentOffset - box.getX()
											- numberOffset);
									contentX = box.getRight();
									found = true;
									break;
								}
							}
							if (!found) {
								float gap = assistant
										.getContentInfo().gap;
								// With no fitting tab stop, a number narrower than gap is padded
								// to exactly gap. Otherwise gap is added after the text.
								if (numberOffset + 0.0F < gap) {
									box.setWidth(gap);
								} else {
									box.setWidth(numberOffset + gap);
								}
								box.setRightInset(gap);
								contentX = box.getRight();
							}
						} else { // 显示前后空白
							float gap = assistant.getContentInfo().gap;
							box.setWidth(numberOffset);
							box.setRightInset(gap / 2.0F);
							contentX = box.getRight();
						}
						box.setWidth(contentX - box.getX());
					} else {
						contentX = box.getRight();
						box.setWidth(contentX - box.getX());
					}
					box.setY(box.getBounds().getY());
					box.setHeight(box.getBounds().getHeight());
					line.appendChild(box);
				}
			}
			// The height passed here is 0. The line's real height comes from its content.
			layoutLine(contentX, contentY, width0, 0.0F, layoutOffset,
					paragraphNode.getEndOffset(), line);
			if (line.getChildCount() > 0) { // 存在已排内容
				paragraph.appendChild(line);
				contentX = paragraph.getLeftAfterInset();
				contentY = line.getBottom();
			}
		}
		// The stamp records how many characters of this paragraph have been laid out so far,
		// counted from the view's start.
		paragraph.setStamp(layoutOffset - paragraph.getStartPos());
		paragraph.setHeight(contentY + paragraph.getBottomInset() - paragraph.getTop());
		paragraph.setState((byte) 1);
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排完第"
					+ (assistant.getLineIndex() + 1) + "段。["
					+ paragraph.getStartPos() + "~" + paragraph.getEndPos() + "]" + paragraph + layoutOffset);
		// The paragraph counter advances only when at least one line was produced.
		if (paragraph.getChildCount() != 0) {
			assistant.advanceLineIndex();
		}
		if (DebugFlags.enabled)
			removeIndent();
	}

	private void layoutEmptyParagraph(float x, float y, float width, float height,
			long startPos, long endPos, ParagraphView paragraph) {

	}

	/**
	 * Fills a column with paragraphs and tables until the assistant's limit is reached. Work
	 * carried over from the previous column or page, a pending paragraph or table, is placed
	 * first, before new content is read at layoutOffset.
	 */
	private void layoutTextColumn(float x, float y, float width, float height,
			long startPos, long endPos, ColumnView2 column) {
		if (DebugFlags.enabled)
			appendIndent();
		column.setX(x);
		column.setY(y);
		column.setWidth(width);
		column.setHeight(height);
		Section section = (Section) column.getModel();
		if (DebugFlags.enabled)
			System.out.println(logBuffer
					+ "排文栏,ELE:" + section.getSectionName() + "("
					+ section.getStartOffset() + "~"
					+ section.getEndOffset() + ")范围[" + x
					+ "," + y + "," + width + "," + height + "]");
		if (column.getChildCount() > 0) {
			column.clearChildren();
		}
		float contentX = column.getLeftAfterInset();
		float contentY = column.getTopAfterInset();
		while (assistant.isFrozen()
				&& (layoutOffset < assistant.getLimit()
						|| assistant.getLayoutFrame() != null || assistant
						.getPageState() != null)) { // 行内容及节未排完，继续
			// The pending paragraph and table are taken and cleared at once, so each is placed at
			// most once unless it is handed back below.
			ParagraphView paragraph = assistant.getLayoutFrame();
			assistant.setLayoutFrame(null);
			TableView2 pageState = assistant.getPageState();
			assistant.setPageState(null);
			if (paragraph != null) {
				if (DebugFlags.enabled)
					System.out.println("已有布局好的段落["
							+ paragraph.getStartPos() + "~"
							+ paragraph.getEndPos() + "]" + paragraph);
				paragraph.setX(Math.round(contentX));
				paragraph.setY(contentY);
				Paragraph2 paragraphNode = (Paragraph2) paragraph
						.getModel();
				// Grid adjustment is applied only to a numbered paragraph when it is a
				// continuation piece or has more than one line. The lines are restacked from
				// contentY.
				if (paragraphNode.getProperties().isNumbered()
						&& assistant.getPagePlan().layoutMode != 0
						&& (paragraph.getStartPos() != paragraphNode
								.getStartOffset() || paragraph
								.getChildCount() > 1)) { // 按网格调整行高
					float y_ = contentY;
					for (int i = 0; i < paragraph.getChildCount(); i++) {
						LineView line = (LineView) paragraph.getChildAt(i);
						line.setY(y_);
						if (assistant.getPagePlan().layoutMode == 1
								|| assistant.getPagePlan().layoutMode == 2) {
							if (DebugFlags.enabled)
								System.out.println("------参考行网格调整行高行间距，应用"
										+ assistant.getTableCache().position
										+ "倍行距");
							float minHeight = assistant.getPreview()
									.getLineSpacing();
							int q = 1;
							// The line height is rounded up to a whole number of grid steps. With
							// a step of 15 and a line of 32, q becomes 3, giving a height of 45
							// and d of 13, split 60/40 into top and bottom insets.
							while (minHeight * q < line.getHeight()) { // 行高向上量化
								q++;
							}
							float d = minHeight * q - line.getHeight();
							line.setHeight(minHeight * q);
							line.setTopInset(d * 0.6F);
							line.setBottomInset(d * 0.4F);
							// A spacing factor other than 1 adds (factor - 1) grid steps, split
							// evenly above and below. For example, 1.5 with a step of 15 adds 7.5.
							if (Math.abs(assistant
									.getTableCache().position - 1.0F) > 0.01) { // 应用行距
								float extra = minHeight
										* assistant.getTableCache().position
										- minHeight;
								line.setHeight(minHeight * q + extra);
								line.setTopInset(d * 0.6F + extra / 2.0F);
								line.setBottomInset(d * 0.4F + extra / 2.0F);
							}
						} else if (assistant.getPagePlan().layoutMode == 3) { // 按网格排段落，按位置决定行高
							if (DebugFlags.enabled)
								System.out.println("------参考行网格调整行高，应用"
										+ assistant.getTableCache().position
										+ "倍行距");
							assistant.getPreview().getLineSpacing();
							int gridIndex = assistant.getPreview()
									.findGridIndex(line.getBottom(), true);
							float[] basic = {0.0F, 1.0F};
							float minHeight = 0.0F;
							float[] rowLines = assistant.getPreview()
									.getRowLines();
							// At the last grid row the step is whatever remains of the preview
							// height, and all spare space goes above the line. At row 1 all spare
							// space goes below.
							if (gridIndex == assistant.getPreview().getRowLines().length) {
								minHeight = assistant.getPreview()
										.getHeightAfterInset()
										- rowLines[gridIndex - 1];
								basic[0] = 1.0F;
								basic[1] = 0.0F; // 下跳过
							} else if (gridIndex == 1) {
								minHeight = assistant
										.getPreview()
										.getRowLines()[1];
								basic[0] = 0.0F; // 上跳过
								basic[1] = 1.0F;
							} else {
								minHeight = rowLines[gridIndex]
										- rowLines[gridIndex - 1];
							}
							int q = 1;
							while (minHeight * q < line.getHeight()) { // 行高向上量化
								q++;
							}
							float d = minHeight * q - line.getHeight();
							line.setHeight(minHeight * q);
							line.setTopInset(d * basic[0]);
							line.setBottomInset(d * basic[1]);
						}
						y_ += line.getHeight();
						paragraph.setHeight(y_ + paragraph.getBottomInset() - paragraph.getTop());
					}
				}
				if (assistant.getSettings().getStartMark() != -1) {
					assistant.realignShapes();
				}
			} else if (pageState != null) {
				if (DebugFlags.enabled)
					System.out.println("已有布局好的表格["
							+ pageState.getStartPos() + "~"
							+ pageState.getEndPos() + "]" + pageState);
				pageState.setY(contentY);
			} else {
				PageSection node = assistant.getSettings()
						.getPageItemAt(layoutOffset);
				if (node instanceof Paragraph2) { // 段落
					Paragraph2 paragraphNode = (Paragraph2) node;
					assistant.setParagraphNode(paragraphNode);
					FlowSettings flow = assistant.getTableCache();
					// With breakOnOverflow set, a new paragraph is started only in an empty
					// column. Otherwise the column ends here.
					if (assistant.getTableCache().breakOnOverflow
							&& column.getChildCount() > 0) {
						break;
					}
					paragraph = ViewFactory.createResizeHandle();
					paragraph.setLineIndex(assistant.getLineIndex());
					paragraph.setModel(paragraphNode);
					paragraph.setStartOffset(layoutOffset
							- paragraphNode.getStartOffset());
					assistant.setParagraphOpen(true);
					assistant.addParagraphView(paragraph);
					paragraph.setTopInset(flow.topPadding);
					paragraph.setBottomInset(flow.bottomPadding);
					paragraph.setLeftInset(flow.leftPadding);
					paragraph.setRightInset(flow.rightPadding);
					paragraph.setBottomInset(flow.bottomPadding);
					paragraph.setTopInset(flow.topPadding);
					paragraph.setHeight(flow.bottomPadding + flow.topPadding);
					paragraph.setStyleName(flow.styleName);
					paragraph.setWidth(column.getWidthAfterInset());
					// A very large height is passed so the paragraph is never limited vertically
					// here. Splitting against the page bottom happens later.
					layoutParagraph(contentX, contentY, column
							.getWidthAfterInset(), 2.1474836E09F,
							layoutOffset, endPos, paragraph);
					if (paragraph.getFirstChild() instanceof LineView) {
						LineView line = (LineView) paragraph
								.getFirstChild();
						// When the first line sits at the padded top, within 2 px, the top padding
						// moves into that line. This keeps the line's extent touching the
						// paragraph edge.
						if (Math.abs(line.getTop()
								- paragraph.getTopAfterInset()) < 2.0F) {
							line.setTop(paragraph.getTop());
							line.setHeight(line.getHeight()
									+ flow.topPadding);
							line.setTopInset(line.getTopInset()
									+ flow.topPadding);
							paragraph.setTopInset(0.0F);
						}
					}
					if (paragraph.getLastChild() instanceof LineView) {
						LineView line = (LineView) paragraph
								.getLastChild();
						line.setHeight(line.getHeight()
								+ flow.bottomPadding);
						line.setBottomInset(line.getBottomInset()
								+ flow.bottomPadding);
						paragraph.setBottomInset(0.0F);
						line.getLastChild().setY(line.getTop());
						line.getLastChild().setHeight(line.getHeight());
					}
					// A paragraph that produced no lines still advances one character, so the loop
					// cannot stall at the same offset.
					if (paragraph.getChildCount() == 0) {
						layoutOffset += 1L;
						paragraph = null;
					} else {
						layoutOffset = paragraph.getEndPos();
					}
				} else if (node instanceof Table) { // 排表格
					Table tableNode = (Table) node;
					assistant.setTableContext(tableNode, column);
					TableLayoutInfo cellStyle = assistant.getLayoutInfo();
					pageState = new TableView2(tableNode); 
					pageState.setOffset(0);
					pageState.setTopInset(cellStyle.borderStyle);
					pageState.setBottomInset(cellStyle.cellSpan);
					pageState.setLeftInset(cellStyle.padding);
					pageState.setRightInset(cellStyle.borderWidth);
					float contentOffset = contentX;
					// Alignment shifts the table only when the column is wider than the table.
					// Mode 1 adds a fixed offset, mode 2 centres, and mode 3 aligns right.
					if (column.getWidthAfterInset() > cellStyle.fontSize) {
						if (cellStyle.alignment == 1) {
							contentOffset += cellStyle.verticalAlign;
						} else if (cellStyle.alignment == 2) {
							contentOffset += (column
									.getWidthAfterInset() - cellStyle.fontSize) / 2.0F;
						} else if (cellStyle.alignment == 3) {
							contentOffset += column.getWidthAfterInset()
									- cellStyle.fontSize;
						}
					}
					if (cellStyle.bold) {
						contentOffset -= cellStyle.rightIndent;
					}
					layoutTable(contentOffset - cellStyle.padding / 2, contentY,
							cellStyle.fontSize, column.getHeightAfterInset(),
							layoutOffset, endPos, pageState);
					layoutOffset = pageState.getEndPos();
					assistant.setTableContext(null, column);
					// A wrapped table is placed inside an anchor box as a floating shape, and
					// pageState is cleared so it is not also added to the column flow.
					if (cellStyle.wrapText) {
						AnchorBox anchor = new AnchorBox(tableNode, 3);
						anchor.setHeight(pageState.getHeight() + cellStyle.topInset + cellStyle.bottomInset);
						anchor.setWidth(pageState.getWidth() + cellStyle.leftInset + cellStyle.rightInset);
						anchor.setSpacing(0.0F);
						anchor.getCutPoints()[0] = (int) anchor.getWidth();
						anchor.setLeftInset(cellStyle.leftInset);
						anchor.setRightInset(cellStyle.rightInset);
						anchor.setTopInset(cellStyle.topInset);
						anchor.setBottomInset(cellStyle.bottomInset);
						anchor.setBottomOffset(anchor.getHeight() - cellStyle.bottomInset);
						anchor.setTopOffset(0.0F);
						anchor.setGap((float) cellStyle.bottomInset);
						anchor.arrange();
						pageState.setX(cellStyle.leftInset);
						pageState.setY(0.0F);
						anchor.appendChild(pageState);
						pageState = null;
						assistant.layoutShape(anchor, contentX, contentY, cellStyle);
						// If the anchor overlaps an obstacle, except for alignment types 1, 6 and
						// 7, the shape is removed and the column stops so the content can be laid
						// out again.
						if (cellStyle.getAlignmentType() != 6
								&& cellStyle.getAlignmentType() != 7
								&& cellStyle.getAlignmentType() != 1
								&& intersectsObstacle(anchor, assistant.getPreview())) { 
							if (DebugFlags.verbose)
								System.out.println("------2、绕排式锚点覆盖，要求回退重排"); 
							assistant.removeShape(anchor);
							break;
						}
					}
				}
			}
			boolean frameMode = assistant.getMainView() instanceof FrameItem;
			if (paragraph != null) {
				float bottom0 = assistant.getPreview().getTopInset()
						+ assistant.getPreview().getHeightAfterInset();
				// Splitting happens only in frame mode, when the paragraph runs past the preview's
				// bottom edge.
				if (contentY + paragraph.getHeight() > bottom0 && frameMode) { 
					assistant.setNeedsBreak(false);
					float[] instructs = ViewSplitter.splitParagraphHeight(paragraph,
							bottom0 - contentY, assistant.getTableCache());
					// When even the first kept part does not fit with 1 px of tolerance, a
					// paragraph that starts the column is cut and kept anyway. Otherwise the whole
					// paragraph is handed on as the pending frame.
					if (contentY + instructs[0] > bottom0 + 1.0F) {
						if (column.getChildCount() == 0) { // 页首排不下，由上级块裁剪、忽略
							ParagraphView splitParagraph = ViewSplitter.splitParagraph(
									paragraph, (int) instructs[1]);
							assistant.setLayoutFrame(splitParagraph);
							if (paragraph != splitParagraph) {
								column.appendChild(paragraph);
							}
							if (!frameMode)
								column.setHeight(paragraph.getBottom() - column.getTop());
							if (paragraph.getChildCount() == 1
									&& paragraph.getHeight() > assistant
											.getPreview().getHeightAfterInset()) {
								LineView line = (LineView) paragraph
										.getLastChild();
								paragraph.setHeight(assistant.getPreview()
										.getHeightAfterInset());
								paragraph.setWidth(column.getWidth());
								line.setHeight(assistant.getPreview()
										.getHeightAfterInset());
								line.setWidth(paragraph.getWidth());
								column.appendChild(paragraph);
								assistant.setLayoutFrame(null);
							}
							// After the forced cut, the offset is set to the column end, and the
							// loop test decides whether the pending remainder continues.
							layoutOffset = column.getEndPos();
							attachFloats(paragraph);
							column.setStamp(paragraph.getEndPos() - column.getStartPos());  
							contentY = Math.round(contentY
									+ paragraph.getHeight());
							continue;
						} else { // 整个段落移到下一页
							assistant.setLayoutFrame(paragraph);
							if (DebugFlags.enabled)
								System.out.println("整个段落移到下一页");
							continue;
						}
					} else { // 页末行裁剪
						ParagraphView splitParagraph = ViewSplitter.splitParagraph(
								paragraph, (int) instructs[1]);
						assistant.setLayoutFrame(splitParagraph);
					}
				} else {
					assistant.setParagraphNode(null);
				}
				column.appendChild(paragraph);
				LineView line = (LineView) paragraph.getLastChild();
				// A flagged last line can end the column. A section break with mode 0, or a tab
				// box or page break box, stops laying out here.
				if (line.isFlagged()) { 
					if (line.getLastChild() instanceof SectionBreakMark) {
						byte mode = ((SectionBreak) ((SectionBreakMark) line
								.getLastChild()).getModel()).getSection()
								.getSectionProps().getBreakMode();
						if (mode != 0) {
							assistant.setNeedsBreak(false);
							if (mode != 4)
								assistant.setNeedsReflow(false);
							break;
						}
					}
					if (line.getLastChild() instanceof TabBox) { 
						assistant.setNeedsBreak(false);
						break;
					} else if (line.getLastChild() instanceof PageBreakBox) { 
						assistant.setNeedsReflow(false);
						break;
					}
				}
				if (!frameMode)
					column.setHeight(paragraph.getBottom() - column.getTop());
				layoutOffset = paragraph.getEndPos(); 
				attachFloats(paragraph);
				column.setStamp(paragraph.getEndPos() - column.getStartPos()); 
				contentY = Math.round(contentY + paragraph.getHeight());
			} else if (pageState != null) {
				// A table that overflows in frame mode is either handed on whole, when no row
				// fits, or split so that its remainder becomes the pending table.
				if (contentY + pageState.getHeight() > column.getBottomAfterInset()
						&& frameMode) { 
					assistant.setNeedsBreak(false); 
					float[] instructs = ViewSplitter.splitTableRows(pageState, column.getBottomAfterInset() - contentY, assistant.getLayoutInfo());
					if (contentY + instructs[0] > column.getBottomAfterInset()) { // 行均需裁剪
						assistant.setPageState(pageState);
						continue;
					} else { // 裁剪页末行
						TableView2 splitTable = ViewSplitter.splitTable(pageState, instructs[0], (int) instructs[1]);
						assistant.setPageState(splitTable);
					}
				} else {
					assistant.setTableContext(null, column); 
				}
				column.appendChild(pageState);
				if (!frameMode)
					column.setHeight(pageState.getBottom() - column.getTop());
				contentY = Math.round(contentY + pageState.getHeight());
			}
		}
		alignLines(column, assistant.getPagePlan().lastRevisionId);
		column.setState((byte) 1);
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排完栏:["
					+ column.getStartPos() + "~" + column.getEndPos() + "]" + column);
		if (DebugFlags.enabled)
			removeIndent();
	}

	/**
	 * Lays out header/footer content up to and including section.getEndOffset(). No splitting
	 * happens here, because the group keeps everything regardless of height.
	 */
	private void layoutFooter(float x, float y, float width, float height,
			long startPos, long endPos, AnchorGroup group) {
		PageSection section = group.getModel();
		if (DebugFlags.enabled)
			appendIndent();
		if (DebugFlags.enabled)
			System.out.println(logBuffer
					+ "排页眉页脚,ELE:" + section.getSectionName() + "("
					+ section.getStartOffset() + "~"
					+ section.getEndOffset() + ")范围[" + x
					+ "," + y + "," + width + "," + height + "]");
		if (group.getChildCount() > 0) {
			group.clearChildren();
		}
		float contentX = group.getLeftAfterInset();
		float contentY = group.getTopAfterInset();
		while (assistant.isFrozen() && layoutOffset <= section.getEndOffset()) { // 内容未排完
			ParagraphView paragraph = null;
			TableView2 table = null;
			PageSection node = assistant.getSettings()
					.getPageItemAt(layoutOffset);
			if (node instanceof Paragraph2) { // 段落
				Paragraph2 paragraphNode = (Paragraph2) node;
				assistant.setParagraphNode(paragraphNode);
				FlowSettings flow = assistant.getTableCache();
				if (assistant.getTableCache().breakOnOverflow
						&& group.getChildCount() > 0) {
					break;
				}
				paragraph = ViewFactory.createResizeHandle();
				paragraph.setLineIndex(assistant.getLineIndex());
				paragraph.setModel(paragraphNode);
				paragraph.setStartOffset(0);
				assistant.setParagraphOpen(true);
				assistant.addParagraphView(paragraph);
				if (!flow.keepLines) {
					paragraph.setTopInset(flow.topPadding);
				}
				if (!flow.keepNext) {
					paragraph.setBottomInset(flow.bottomPadding);
				}
				paragraph.setLeftInset(flow.leftPadding);
				paragraph.setRightInset(flow.rightPadding);
				// These assignments override the conditional ones just above, so keepLines and
				// keepNext have no effect on the insets.
				paragraph.setBottomInset(flow.bottomPadding);
				paragraph.setTopInset(flow.topPadding);
				paragraph.setHeight(flow.bottomPadding + flow.topPadding);
				paragraph.setStyleName(assistant.getTableCache().styleName);
				paragraph.setWidth(group.getWidthAfterInset());
				layoutParagraph(contentX, contentY, group.getWidthAfterInset(), 2.1474836E09F, layoutOffset, endPos, paragraph);
				if (paragraph.getFirstChild() instanceof LineView) {
					LineView line = (LineView) paragraph.getFirstChild();
					line.setTop(paragraph.getTop());
					line.setHeight(line.getHeight() + flow.topPadding);
					line.setTopInset(line.getTopInset() + flow.topPadding);
					paragraph.setTopInset(0.0F);
				}
				if (paragraph.getLastChild() instanceof LineView) {
					LineView line = (LineView) paragraph
							.getLastChild();
					line.setHeight(line.getHeight() + flow.bottomPadding);
					line.setBottomInset(
							line.getBottomInset() + flow.bottomPadding);
					paragraph.setBottomInset(0.0F);
				}
				layoutOffset = paragraph.getEndPos();
			} else if (node instanceof Table) { // 排表格
				Table tableNode = (Table) node;
				assistant.setHeaderFooterTableContext(tableNode, group);
				TableLayoutInfo cellStyle = assistant.getLayoutInfo();
				table = new TableView2(tableNode);
				table.setOffset(0);
				if (!cellStyle.wrapText) {
					table.setTopInset(cellStyle.topInset);
					table.setBottomInset(cellStyle.bottomInset);
					table.setLeftInset(cellStyle.leftInset);
					table.setRightInset(cellStyle.rightInset);
				}
				float contentOffset = contentX;
				if (cellStyle.alignment == 1) {
					contentOffset += cellStyle.verticalAlign;
				} else if (cellStyle.alignment == 2) {
					contentOffset += (group.getWidthAfterInset() - cellStyle.fontSize) / 2.0F;
				} else if (cellStyle.alignment == 3) {
					contentOffset += group.getWidthAfterInset() - cellStyle.fontSize;
				}
				layoutTable(contentOffset - cellStyle.rightIndent, contentY, cellStyle.fontSize,
						group.getHeightAfterInset(), layoutOffset,
						endPos, table);
				layoutOffset = table.getEndPos();
				assistant.setHeaderFooterTableContext(null, group);
			}
			if (paragraph != null) {
				assistant.setParagraphNode(null);
				group.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos();
				attachFloats(paragraph);
				group.setStamp(paragraph.getEndPos() - group.getStartPos());
				contentY = Math.round(contentY + paragraph.getHeight());

			} else if (table != null) {
				assistant.setHeaderFooterTableContext(null, group);
				group.appendChild(table);
				layoutOffset = table.getEndPos();
				group.setStamp(table.getEndPos() - group.getStartPos());
				contentY = Math.round(contentY + table.getHeight());
			}
		}
		alignFooter(group, assistant.getPagePlan().lastRevisionId);
		group.setState((byte) 1);
		// Collected character runs are moved into the group, and the list is cleared so the next
		// group starts empty.
		if (assistant.getLayoutItems() != null) {
			for (int i = 0; i < assistant.getLayoutItems().size(); i++) {
				group.addItem(
						(CharSpanRun) assistant.getLayoutItems().get(i));
			}
			assistant.clearLayoutList();
		}
		if (DebugFlags.enabled)
			System.out.println(logBuffer + "排页眉页脚:["
					+ group.getStartPos() + "~" + group.getEndPos() + "]" + group);
		if (DebugFlags.enabled)
			removeIndent();
	}
}
