package ralleza.office.view.wordprocessing;
import ralleza.office.color.Units;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.office.dom.document.TabStop;
import office.util.DebugFlags;
import ralleza.office.view.Layoutable;
import java.util.List;

/**
 * Lays out paragraphs, tables and text boxes from the shared offset layoutOffset, which every
 * layout method advances as it consumes content; a pass must start with layoutOffset at the first
 * offset still to be placed.
 */
public class ContentLayouter2 implements Layoutable
{
	private StringBuffer logBuffer = new StringBuffer();

	private LayoutAssistant layoutAssistant;

	/**
	 * Absolute document offset of the next content to lay out; shared across nested calls, so a
	 * paragraph laid out inside a column moves the column's cursor too.
	 */
	private long layoutOffset;

	/**
	 * Fills a paragraph view with line views from layoutOffset until the paragraph end or until
	 * layoutAssistant stops clipping; the final height follows from the last appended line, and
	 * the start, end and h arguments are not read for that.
	 */
	private void layoutParagraph(float x, float y, float w, float h, long start, long end,
			ParagraphView model)
	{
		Paragraph2 paragraph = (Paragraph2) model.getModel();
		if(DebugFlags.enabled)
		{
			System.out.println("排段落,ELE:" + paragraph.getSectionName() + "("
					+ paragraph.getStartOffset() + "~" + paragraph.getEndOffset() + ")范围["
					+ x + "," + y + "," + w + "," + h + "]");
		}
		// Relayout starts from an empty view so lines from an earlier pass are not kept alongside
		// the new ones.
		if(model.getChildCount() > 0)
		{
			model.clearChildren();
		}
		//---------------------------------------
		model.setX(x);
		model.setY(y);
		model.setWidth(w);
		model.setHeight(h);
		//==========================================
		float cxx = model.getLeftAfterInset();

		float cyy = model.getTopAfterInset();
		//---------------------------------------
		while(layoutAssistant.isClipped())
		{
			LineView theBlock = ViewFactory.createColumnMarker();
			if(theBlock.getChildCount() > 0)
			{
				theBlock.clearChildren();
			}
			//----------------------------------------
			theBlock.setModel(paragraph);
			theBlock.setX(cxx);
			theBlock.setY(cyy);
			layoutAssistant.addLine(theBlock);
			//----------------------------------------
			if(model.getStartPos() < layoutOffset)
			{
				layoutOffset = handleBlank(theBlock.getNext(), paragraph, layoutOffset);
				if(layoutOffset > paragraph.getEndOffset())
				{
					layoutAssistant.addLine((LineView) theBlock.getNext());
					theBlock.detach();
					break;
				}
			}
			//----------------------------------------
			layoutAssistant.pushLine(theBlock);
			layoutAssistant.setLineFlag(true);
			//----------------------------------------
			if(!layoutAssistant.isLastLine())
			{
				theBlock.setRowNumber(layoutAssistant.getPageIndex() + 1);
				layoutAssistant.advancePageIndex();
			}
			else
			{
				theBlock.setRowNumber(-1);
			}
			//-------------------------------------------------
			float aw = model.getWidthAfterInset();
			// A zero or negative usable width would stop any text from fitting, so a fixed
			// fallback width is used.
			if(model.getWidthAfterInset() <= 0)
			{
				aw = StyleRegistry.HEADING_SIZE * Units.unitScale;
			}
			//-------------------------------------------------开始排段落开始处设置的样式
			//-------------------------------------------------1,排序号
			//-------------------------------------------------2,排首行缩进
			if(model.getChildCount() == 0)//表示整个段落的第一行
			{
				//-------------------------------------------------2,
				if(model.getFirstLineIndent() > 0f)
				{
					theBlock.setLeftInset(model.getFirstLineIndent());
					cxx += model.getFirstLineIndent();
				}
				else
				{
					cxx += model.getFirstLineIndent();
					theBlock.setX(cxx);
					aw -= model.getFirstLineIndent();
				}
				//-------------------------------------------------1,开始排序号
				ParagraphProperties numberingProps = paragraph.getProperties().getNumberingProps();
				byte ilvl = paragraph.getProperties().getNumberingLevel();
				// Numbering is drawn only for levels 1 through 9; level 0 and out-of-range levels
				// get no number view.
				if(numberingProps != null && ilvl > 0 && ilvl < 10)
				{
					int startValue = paragraph.getProperties().getNumberingStart();
					PageSetup2 tabStop = numberingProps.getTab(ilvl);
					//----------------------------------------------------------------
					NumberView nv = new NumberView(paragraph);
					nv.setX(cxx);
					nv.setY(cyy);
					//------------------------------------------
					nv.setLevel(startValue);
					nv.setNumberFormat(tabStop);
					//----------------------------------------------------------------
					Sentence si = layoutAssistant.getSettings().getChildAtOffset(layoutOffset);
					if(!si.equals(layoutAssistant.getCurrentSentence()))
					{
						layoutAssistant.setCurrentSentence(si);
					}
					//----------------------------------------------------------------
					nv.setTopPadding((float) layoutAssistant.getPageStyle().topPadding);
					nv.setBottomPadding((float) layoutAssistant.getPageStyle().bottomPadding);
					nv.setLeftPadding((float) layoutAssistant.getPageStyle().leftPadding);
					//----------------------------------------------------------------
					int gn = layoutAssistant.getPageNumber(numberingProps, tabStop);
					if(paragraph.getProperties().isRestartNumbering())
					{
						gn = 0;
					}
					nv.setNumber(gn++);
					nv.setText(layoutAssistant.getPageText(numberingProps, tabStop));
					float sw = nv.getBounds().getWidth();
					nv.setWidth(sw);
					//----------------------------------------------------------------
					String pageText = nv.getText();
					layoutAssistant.setPageText(numberingProps, tabStop, pageText);
					layoutAssistant.setPageNumber(numberingProps, tabStop, gn);
					//----------------------------------------------------------------
					if("tab".endsWith(tabStop.getSuffix()))
					{
						TabStop[] tabstops = paragraph.getProperties().getTabStops();
						if(tabstops != null && tabstops.length > 0)
						{
							boolean find = false;
							for(int i = 0; i < tabstops.length; i++)
							{
								// The stop is usable only if the number width fits before it,
								// measured from the paragraph's left inset.
								if(sw <= tabstops[i].getPosition() - model.getLeftInset())
								{
									find = true;
									// Example: left 100, stop position 30 with unitScale 1, number
									// at x 110 with width 12 gives paddingSize 130, view width 20
									// and right inset 8.
									float paddingSize = model.getLeft()
											+ tabstops[i].getPosition() * Units.unitScale;
									nv.setWidth(paddingSize - nv.getX());
									nv.setRightInset(paddingSize - nv.getX() - sw);
									cxx = nv.getRight();
									break;
								}
							}
							if(!find)
							{
								float paddingSize = layoutAssistant.getContentInfo().defaultTabWidth;
								// Only the width set just below applies: number width plus one
								// default tab.
								if(0f + sw < paddingSize)
								{
									nv.setWidth(paddingSize);
								}
								nv.setWidth(sw + paddingSize);
								nv.setRightInset(paddingSize);
								cxx = nv.getRight();
							}
						}
						else
						{
							// With no tab stops defined, the gap after the number is half the
							// default tab width.
							float paddingSize = layoutAssistant.getContentInfo().defaultTabWidth;
							nv.setWidth(sw);
							nv.setRightInset(paddingSize / 2f);
							cxx = nv.getRight();
						}
						// The number view's width always ends where text begins, at cxx.
						nv.setWidth(cxx - nv.getX());
					}
					else
					{
						cxx = nv.getRight();
						nv.setWidth(cxx - nv.getX());
					}
					nv.setY(nv.getBounds().getY());
					nv.setHeight(nv.getBounds().getHeight());
					theBlock.appendChild(nv);
				}
			}
			//-------------------------------------------------
			layoutLine(cxx, cyy, aw, 0f, layoutOffset, paragraph.getEndOffset(), theBlock);
			//-------------------------------------------------
			if(theBlock.getChildCount() > 0)
			{
				model.appendChild(theBlock);
				cxx = model.getLeftAfterInset();
				cyy = Math.round(theBlock.getBottom());
			}
		}
		// The stamp is how much of the paragraph has been laid out, measured from the view's start
		// position.
		model.setStamp(layoutOffset - model.getStartPos());
		model.setHeight(cyy + model.getBottomInset() - model.getTop());
		model.setLayoutState((byte) 1);
		if(DebugFlags.enabled)
		{
			System.out.println("排完第" + layoutAssistant.getLineIndex() + "段。[" + model.getStartPos()
					+ "~" + model.getEndPos() + "]" + model + layoutOffset);
		}
		layoutAssistant.advanceLineIndex();

	}

	private void layoutEmptyParagraph(float x, float y, float w, float h, long start, long end,
			ParagraphView paragraphLineView)
	{
	}

	/**
	 * Fills a column with paragraphs and tables, resuming first any paragraph or table carried
	 * over from a previous column; content that overflows is split and the rest is left pending
	 * for the next column.
	 */
	private void layoutColumn(float x, float y, float w, float h, long start, long end,
			ColumnView2 columnView)
	{
		//---------------------------------------
		columnView.setX(x);
		columnView.setY(y);
		columnView.setWidth(w);
		columnView.setHeight(h);
		Section section = ((Section) columnView.getModel());
		if(DebugFlags.enabled)
		{
			System.out.println("排文栏,ELE:" + section.getSectionName() + "("
					+ section.getStartOffset() + "~" + section.getEndOffset() + ")范围[" + x + ","
					+ y + "," + w + "," + h + "]");
		}
		if(columnView.getChildCount() > 0)
		{
			columnView.clearChildren();
		}
		//---------------------------------------
		float cxx = columnView.getLeftAfterInset();
		float cyy = columnView.getTopAfterInset();
		//==========================================
		while(layoutAssistant.isFrozen()
				&& (layoutOffset < layoutAssistant.getEnabledCount()
						|| layoutAssistant.getLayoutFrame() != null || layoutAssistant
						.getPageState() != null))
		{
			// Pending items are taken and cleared at once, so each one is placed only once unless
			// it is pushed back again below.
			ParagraphView paragraph = layoutAssistant.getLayoutFrame();
			layoutAssistant.setPendingParagraph(null);
			TableView2 table = layoutAssistant.getPageState();
			layoutAssistant.setPendingTable(null);
			if(paragraph != null)
			{
				if(DebugFlags.enabled)
				{
					System.out.println("已有布局好的段落[" + paragraph.getStartPos() + "~"
							+ paragraph.getEndPos() + "]" + paragraph);
				}
				paragraph.setX(Math.round(cxx));
				paragraph.setY(cyy);
				if(layoutAssistant.getSettings().getSectionFlag() != -1)
				{
					layoutAssistant.realignShapes();
				}
			}
			else if(table != null)
			{
				if(DebugFlags.enabled)
				{
					System.out.println("已有布局好的表格[" + table.getStartPos() + "~" + table.getEndPos()
							+ "]" + table);
				}
				table.setY(cyy);
			}
			else
			{
				PageSection pageBlock = layoutAssistant.getSettings().getPageItem(layoutOffset);
				//---------------------------------------
				if(pageBlock instanceof Paragraph2)
				{
					Paragraph2 paragraphItem = (Paragraph2) pageBlock;
					layoutAssistant.setParagraphModel(paragraphItem);
					FlowSettings tableCache = layoutAssistant.getTableCache();
					//----------------------
					if(layoutAssistant.getTableCache().keepTogether && columnView.getChildCount() > 0)
					{
						break;
					}
					paragraph = ViewFactory.createResizeHandle();
					paragraph.setLineIndex(layoutAssistant.getLineIndex());
					paragraph.setModel(paragraphItem);
					paragraph.setRelativeStart(layoutOffset - paragraphItem.getStartOffset());
					layoutAssistant.setInParagraph(true);
					layoutAssistant.addParagraph(paragraph);
					//--------------------
					paragraph.setTopInset(tableCache.topInset);
					paragraph.setBottomInset(tableCache.bottomInset);
					paragraph.setLeftInset(tableCache.leftInset);
					paragraph.setRightInset(tableCache.rightInset);
					paragraph.setBottomInset(tableCache.bottomInset);
					paragraph.setTopInset(tableCache.topInset);
					paragraph.setHeight(tableCache.bottomInset + tableCache.topInset);
					paragraph.setAlignment(tableCache.alignment);
					paragraph.setWidth(columnView.getWidthAfterInset());
					//---------------------------------------
					layoutParagraph(cxx, cyy, columnView.getWidthAfterInset(), Integer.MAX_VALUE,
							layoutOffset, end, paragraph);
					if(paragraph.getFirstChild() instanceof LineView)
					{
						LineView vIc = (LineView) paragraph.getFirstChild();
						// If the first line sits at the inner top (within 2 units), the
						// paragraph's top inset moves into that line so a split keeps the spacing
						// with the first line.
						if(Math.abs(vIc.getTop() - paragraph.getTopAfterInset()) < 2)
						{
							vIc.setTop(paragraph.getTop());
							vIc.setHeight(vIc.getHeight() + tableCache.topInset);
							vIc.setTopInset(vIc.getTopInset() + tableCache.topInset);
							paragraph.setTopInset(0f);
						}
					}
					// The bottom inset likewise moves into the last line.
					if(paragraph.getLastChild() instanceof LineView)
					{
						LineView vIc = (LineView) paragraph.getLastChild();
						vIc.setHeight(vIc.getHeight() + tableCache.bottomInset);
						vIc.setBottomInset(vIc.getBottomInset() + tableCache.bottomInset);
						paragraph.setBottomInset(0f);
					}
					layoutOffset = paragraph.getEndPos();
				}
				else if(pageBlock instanceof ralleza.office.dom.field.Table)
				{
					ralleza.office.dom.field.Table tableItem = (ralleza.office.dom.field.Table) pageBlock;
					layoutAssistant.setTableContext(tableItem, columnView);
					CellFormat tableCache = layoutAssistant.getLayoutInfo();
					//----------------------
					table = new TableView2(tableItem);
					table.setOffset(0);
					if(!tableCache.wrapText)
					{
						table.setTopInset(tableCache.topInset);
						table.setBottomInset(tableCache.bottomInset);
						table.setLeftInset(tableCache.leftInset);
						table.setRightInset(tableCache.rightInset);
					}
					float tableLeft = cxx;
					// Alignment applies only when the column is wider than the table width held in
					// fontSize: 1 adds a fixed offset, 2 centres, and 3 aligns right.
					if(columnView.getWidthAfterInset() > tableCache.fontSize)
					{
						if(tableCache.alignment == 1)
						{
							tableLeft += tableCache.verticalAlign;
						}
						else if(tableCache.alignment == 2)
						{
							tableLeft += (columnView.getWidthAfterInset() - tableCache.fontSize) / 2f;
						}
						else if(tableCache.alignment == 3)
						{
							tableLeft += (columnView.getWidthAfterInset() - tableCache.fontSize);
						}
					}
					layoutTable(tableLeft - tableCache.rightIndent, cyy, tableCache.fontSize,
							columnView.getHeightAfterInset(), layoutOffset, end, table);
					//----------------------
					layoutOffset = table.getEndPos();
					layoutAssistant.setTableContext(null, columnView);
				}
			}
			//---------------------------------------
			boolean isTextBox = layoutAssistant.getMainView() instanceof FrameItem;
			if(paragraph != null)
			{
				// Splitting happens only inside a text-box main view; elsewhere the paragraph is
				// placed whole.
				if(cyy + paragraph.getHeight() > columnView.getBottomAfterInset() && isTextBox)
				{
					layoutAssistant.setPageBreak(false);
					//----------------------------
					if(cyy + paragraph.getHeight() < columnView.getBottomAfterInset() + 1)
					{
						layoutAssistant.setParagraphModel(null);
					}
					else
					{
						float[] split = ViewLayoutHelper.splitParagraphHeight(paragraph,
								columnView.getBottomAfterInset() - cyy,
								layoutAssistant.getTableCache());
						float headerHeight = split[0];
						// When even the first part does not fit: in an empty column it is placed
						// anyway so layout moves forward; otherwise the whole paragraph waits for
						// the next column.
						if(cyy + headerHeight > columnView.getBottomAfterInset())
						{
							if(columnView.getChildCount() == 0)
							{
								ParagraphView remainParagraph = ViewLayoutHelper.splitParagraph(
										paragraph, (int) split[1]);
								layoutAssistant.setPendingParagraph(remainParagraph);
								if(paragraph != remainParagraph)
								{
									columnView.appendChild(paragraph);
								}
								if(!isTextBox)
								{
									columnView.setHeight(paragraph.getBottom() - columnView.getTop());
								}
								// A single line taller than the column is clipped to the column
								// height, with nothing left pending.
								if(paragraph.getChildCount() == 1
										&& paragraph.getHeight() > columnView.getHeightAfterInset())
								{
									LineView tc = (LineView) paragraph.getLastChild();
									paragraph.setHeight(columnView.getHeightAfterInset());
									paragraph.setWidth(columnView.getWidth());
									tc.setHeight(paragraph.getHeightAfterInset());
									tc.setWidth(paragraph.getWidth());
									columnView.appendChild(paragraph);
									layoutAssistant.setPendingParagraph(null);
								}
								layoutOffset = columnView.getEndPos();
								registerFloats(paragraph);
								columnView.setStamp(paragraph.getEndPos() - columnView.getStartPos());
								cyy = Math.round(cyy + paragraph.getHeight());
								// Skips the placement below because this paragraph was already
								// appended.
								continue;
							}
							else
							{
								layoutAssistant.setPendingParagraph(paragraph);
								if(DebugFlags.enabled)
								{
									System.out.println("整个段落下移");
								}
								continue;
							}
						}
						else
						{
							ParagraphView remainParagraph = ViewLayoutHelper.splitParagraph(
									paragraph, (int) split[1]);
							layoutAssistant.setPendingParagraph(remainParagraph);
						}
					}
				}
				else
				{
					layoutAssistant.setParagraphModel(null);
				}
				columnView.appendChild(paragraph);
				if(!isTextBox)
				{
					columnView.setHeight(paragraph.getBottom() - columnView.getTop());
				}
				layoutOffset = paragraph.getEndPos();
				registerFloats(paragraph);
				columnView.setStamp(paragraph.getEndPos() - columnView.getStartPos());
				cyy = Math.round(cyy + paragraph.getHeight());
			}
			else if(table != null)
			{
				if(cyy + table.getHeight() > columnView.getBottomAfterInset() && isTextBox)
				{
					layoutAssistant.setPageBreak(false);
					//----------------------------
					float[] split = ViewLayoutHelper.measureTableRows(table,
							columnView.getBottomAfterInset() - cyy, layoutAssistant.getLayoutInfo());
					float headerHeight = split[0];
					// A table whose first part does not fit is deferred whole to the next column.
					if(cyy + headerHeight > columnView.getBottomAfterInset())
					{
						layoutAssistant.setPendingTable(table);
						continue;
					}
					else
					{
						TableView2 remainTablePosition = ViewLayoutHelper.splitTable(table,
								split[0], (int) split[1]);
						layoutAssistant.setPendingTable(remainTablePosition);
					}
				}
				else
				{
					layoutAssistant.setTableContext(null, columnView);
				}
				columnView.appendChild(table);
				if(!isTextBox)
				{
					columnView.setHeight(table.getBottom() - columnView.getTop());
				}
				cyy = Math.round(cyy + table.getHeight());
			}
		}
		alignVertically(columnView, layoutAssistant.getPagePlan().lastRevisionId);
		columnView.setLayoutState((byte) 1);
		if(DebugFlags.enabled)
		{
			System.out.println("排完栏  :[" + columnView.getStartPos() + "~"
					+ columnView.getEndPos() + "]" + columnView);
		}
	}

	/**
	 * Lays out a header or footer body up to the model's end offset; no content is carried over
	 * and there is no splitting here.
	 */
	private void layoutHeaderFooter(float x, float y, float w, float h, long start, long end,
			AnchorGroup anchorGroup)
	{
		//---------------------------------------
		PageSection pageart = anchorGroup.getModel();
		if(DebugFlags.enabled)
		{
			System.out.println("排页眉页脚,ELE:" + pageart.getSectionName() + "("
					+ pageart.getStartOffset() + "~" + pageart.getEndOffset() + ")范围[" + x + ","
					+ y + "," + w + "," + h + "]");
		}
		if(anchorGroup.getChildCount() > 0)
		{
			anchorGroup.clearChildren();
		}
		//---------------------------------------
		float cxx = anchorGroup.getLeftAfterInset();
		float cyy = anchorGroup.getTopAfterInset();
		//==========================================
		while(layoutAssistant.isFrozen() && layoutOffset <= pageart.getEndOffset())
		{
			ParagraphView paragraph = null;
			TableView2 table = null;
			PageSection cur = layoutAssistant.getSettings().getPageItem(layoutOffset);
			if(cur instanceof Paragraph2)
			{
				Paragraph2 paragraphBlock = (Paragraph2) cur;
				layoutAssistant.setParagraphModel(paragraphBlock);
				FlowSettings tableCache = layoutAssistant.getTableCache();
				//----------------------
				if(layoutAssistant.getTableCache().keepTogether && anchorGroup.getChildCount() > 0)
				{
					break;
				}
				paragraph = ViewFactory.createResizeHandle();
				paragraph.setLineIndex(layoutAssistant.getLineIndex());
				paragraph.setModel(paragraphBlock);
				paragraph.setRelativeStart(0L);
				layoutAssistant.setInParagraph(true);
				layoutAssistant.addParagraph(paragraph);
				//--------------------
				if(!tableCache.topHidden)
				{
					paragraph.setTopInset(tableCache.topInset);
				}
				if(!tableCache.bottomHidden)
				{
					paragraph.setBottomInset(tableCache.bottomInset);
				}
				paragraph.setLeftInset(tableCache.leftInset);
				paragraph.setRightInset(tableCache.rightInset);
				paragraph.setBottomInset(tableCache.bottomInset);
				paragraph.setTopInset(tableCache.topInset);
				paragraph.setHeight(tableCache.bottomInset + tableCache.topInset);
				paragraph.setAlignment(layoutAssistant.getTableCache().alignment);
				paragraph.setWidth(anchorGroup.getWidthAfterInset());
				//---------------------------------------
				layoutParagraph(cxx, cyy, anchorGroup.getWidthAfterInset(), Integer.MAX_VALUE,
						layoutOffset, end, paragraph);
				if(paragraph.getFirstChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getFirstChild();
					vIc.setTop(paragraph.getTop());
					vIc.setHeight(vIc.getHeight() + tableCache.topInset);
					vIc.setTopInset(vIc.getTopInset() + tableCache.topInset);
					paragraph.setTopInset(0f);
				}
				if(paragraph.getLastChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getLastChild();
					vIc.setHeight(vIc.getHeight() + tableCache.bottomInset);
					vIc.setBottomInset(vIc.getBottomInset() + tableCache.bottomInset);
					paragraph.setBottomInset(0f);
				}
				layoutOffset = paragraph.getEndPos();
			}
			else if(cur instanceof ralleza.office.dom.field.Table)
			{
				ralleza.office.dom.field.Table tableItem = (ralleza.office.dom.field.Table) cur;
				layoutAssistant.setTableContext(tableItem, anchorGroup);
				CellFormat tableCache = layoutAssistant.getLayoutInfo();
				//----------------------
				table = new TableView2(tableItem);
				table.setOffset(0);
				if(!tableCache.wrapText)
				{
					table.setTopInset(tableCache.topInset);
					table.setBottomInset(tableCache.bottomInset);
					table.setLeftInset(tableCache.leftInset);
					table.setRightInset(tableCache.rightInset);
				}
				float tableLeft = cxx;
				if(tableCache.alignment == 1)
				{
					tableLeft += tableCache.verticalAlign;
				}
				else if(tableCache.alignment == 2)
				{
					tableLeft += (anchorGroup.getWidthAfterInset() - tableCache.fontSize) / 2f;
				}
				else if(tableCache.alignment == 3)
				{
					tableLeft += (anchorGroup.getWidthAfterInset() - tableCache.fontSize);
				}
				layoutTable(tableLeft - tableCache.rightIndent, cyy, tableCache.fontSize,
						anchorGroup.getHeightAfterInset(), layoutOffset, end, table);
				//----------------------
				layoutOffset = table.getEndPos();
				layoutAssistant.setTableContext(null, anchorGroup);
			}
			if(paragraph != null)
			{
				layoutAssistant.setParagraphModel(null);
				anchorGroup.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos();
				registerFloats(paragraph);
				anchorGroup.setStamp(paragraph.getEndPos() - anchorGroup.getStartPos());
				cyy = Math.round(cyy + paragraph.getHeight());
			}
			else if(table != null)
			{
				layoutAssistant.setTableContext(null, anchorGroup);
				anchorGroup.appendChild(table);
				layoutOffset = table.getEndPos();
				anchorGroup.setStamp(table.getEndPos() - anchorGroup.getStartPos());
				cyy = Math.round(cyy + table.getHeight());
			}
		}
		alignVertically(anchorGroup, layoutAssistant.getPagePlan().lastRevisionId);
		anchorGroup.setLayoutState((byte) 1);
		//-----------------------------------------------
		if(layoutAssistant.getLayoutItems() != null)
		{
			for(int i = 0; i < layoutAssistant.getLayoutItems().size(); i++)
			{
				CharSpanRun charSpanRun = (CharSpanRun) layoutAssistant.getLayoutItems().get(i);
				anchorGroup.addItem(charSpanRun);
			}
			layoutAssistant.clearLayoutItems();
		}
		if(DebugFlags.enabled)
		{
			System.out.println("排页眉页脚:[" + anchorGroup.getStartPos() + "~"
					+ anchorGroup.getEndPos() + "]" + anchorGroup);
		}
	}

	/**
	 * Lays out text-box contents up to the container's end offset; the height is not set from h.
	 */
	private void layoutTextBox(float x, float y, float w, float h, long start, long end,
			RotatedText rotatedText)
	{
		rotatedText.setX(x);
		rotatedText.setY(y);
		rotatedText.setWidth(w);
		ContainerElement containerElement = (ContainerElement) rotatedText.getModel();
		if(DebugFlags.enabled)
		{
			System.out.println("排文本框,ELE:" + containerElement.getSectionName() + "("
					+ containerElement.getStartOffset() + "~" + containerElement.getEndOffset()
					+ ")范围[" + x + "," + y + "," + w + "," + h + "]");
		}
		if(rotatedText.getChildCount() > 0)
		{
			rotatedText.clearChildren();
		}
		//---------------------------------------
		float cxx = rotatedText.getLeftAfterInset();
		float cyy = rotatedText.getTopAfterInset();
		while(layoutAssistant.isFrozen() && layoutOffset <= containerElement.getEndOffset())
		{
			ParagraphView paragraph = null;
			TableView2 table = null;
			PageSection cur = layoutAssistant.getSettings().getPageItem(layoutOffset);
			if(cur instanceof Paragraph2)
			{
				Paragraph2 cc = (Paragraph2) cur;
				layoutAssistant.setParagraphModel(cc);
				FlowSettings tableCache = layoutAssistant.getTableCache();
				//----------------------
				if(layoutAssistant.getTableCache().keepTogether && rotatedText.getChildCount() > 0)
				{
					break;
				}
				paragraph = ViewFactory.createResizeHandle();
				paragraph.setLineIndex(layoutAssistant.getLineIndex());
				paragraph.setModel(cc);
				paragraph.setRelativeStart(0L);
				layoutAssistant.setInParagraph(true);
				layoutAssistant.addParagraph(paragraph);
				//--------------------
				if(!tableCache.topHidden)
				{
					paragraph.setTopInset(tableCache.topInset);
				}
				if(!tableCache.bottomHidden)
				{
					paragraph.setBottomInset(tableCache.bottomInset);
				}
				paragraph.setLeftInset(tableCache.leftInset);
				paragraph.setRightInset(tableCache.rightInset);
				paragraph.setBottomInset(tableCache.bottomInset);
				paragraph.setTopInset(tableCache.topInset);
				paragraph.setHeight(tableCache.bottomInset + tableCache.topInset);
				paragraph.setAlignment(layoutAssistant.getTableCache().alignment);
				paragraph.setWidth(rotatedText.getWidthAfterInset());
				//---------------------------------------
				layoutParagraph(cxx, cyy, rotatedText.getWidthAfterInset(), Integer.MAX_VALUE,
						layoutOffset, end, paragraph);
				if(paragraph.getFirstChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getFirstChild();
					vIc.setTop(paragraph.getTop());
					vIc.setHeight(vIc.getHeight() + tableCache.topInset);
					vIc.setTopInset(vIc.getTopInset() + tableCache.topInset);
					paragraph.setTopInset(0f);
				}
				if(paragraph.getLastChild() instanceof LineView)
				{
					LineView vIc = (LineView) paragraph.getLastChild();
					vIc.setHeight(vIc.getHeight() + tableCache.bottomInset);
					vIc.setBottomInset(vIc.getBottomInset() + tableCache.bottomInset);
					paragraph.setBottomInset(0f);
				}
				//----------------------------------------
				layoutOffset = paragraph.getEndPos();
			}
			else if(cur instanceof ralleza.office.dom.field.Table)
			{
				ralleza.office.dom.field.Table tableItem = (ralleza.office.dom.field.Table) cur;
				layoutAssistant.setTableContext(tableItem, rotatedText);
				CellFormat tableCache = layoutAssistant.getLayoutInfo();
				//----------------------
				table = new TableView2(tableItem);
				table.setOffset(0);
				if(!tableCache.wrapText)
				{
					table.setTopInset(tableCache.topInset);
					table.setBottomInset(tableCache.bottomInset);
					table.setLeftInset(tableCache.leftInset);
					table.setRightInset(tableCache.rightInset);
				}
				float tableLeft = cxx;
				if(tableCache.alignment == 1)
				{
					tableLeft += tableCache.verticalAlign;
				}
				else if(tableCache.alignment == 2)
				{
					tableLeft += (rotatedText.getWidthAfterInset() - tableCache.fontSize) / 2f;
				}
				else if(tableCache.alignment == 3)
				{
					tableLeft += (rotatedText.getWidthAfterInset() - tableCache.fontSize);
				}
				layoutTable(tableLeft - tableCache.rightIndent, cyy, tableCache.fontSize,
						rotatedText.getHeightAfterInset(), layoutOffset, end, table);
				//----------------------
				layoutOffset = table.getEndPos();
				layoutAssistant.setTableContext(null, rotatedText);
			}
			if(paragraph != null)
			{
				rotatedText.appendChild(paragraph);
				layoutOffset = paragraph.getEndPos();
				registerFloats(paragraph);
				rotatedText.setStamp(paragraph.getEndPos() - rotatedText.getStartPos());
				cyy = Math.round(cyy + paragraph.getHeight());
			}
			else if(table != null)
			{
				rotatedText.appendChild(table);
				layoutOffset = table.getEndPos();
				// Tables inside a text box get a further section layout pass once they are
				// appended.
				layoutSections(table);
				rotatedText.setStamp(table.getEndPos() - rotatedText.getStartPos());
				cyy = Math.round(cyy + table.getHeight());
			}
		}
		alignVertically(rotatedText, layoutAssistant.getPagePlan().lastRevisionId);
		rotatedText.setLayoutState((byte) 1);
		if(DebugFlags.enabled)
		{
			System.out.println(logBuffer + "排完文本框  :[" + rotatedText.getStartPos() + "~"
					+ rotatedText.getEndPos() + "]" + rotatedText);
		}
		if(DebugFlags.enabled)
		{
			dumpState();
		}
	}

	/**
	 * Attaches floating shapes anchored to this paragraph's lines to the preview and view list,
	 * raising the layout bottom to each shape's bottom.
	 */
	private void registerFloats(ParagraphView paragraph)
	{
		List views = layoutAssistant.getViewList();
		List frames = layoutAssistant.ensureShapes();
		for(int i = 0; i < paragraph.getChildCount(); i++)
		{
			LineView line = (LineView) paragraph.getChildAt(i);
			for(int frIt = 0; frIt < frames.size(); frIt++)
			{
				RevisionMark mark = (RevisionMark) frames.get(frIt);
				// Matching is by identity: a shape belongs to a line only when its bounds
				// reference is that same LineView object.
				if(mark.getBounds() == line)
				{
					layoutAssistant.realignShape(mark);
					layoutAssistant.getPreview().appendChild(mark);
					layoutAssistant.setLayoutBottom(mark.getBottom());
					views.add(mark);
				}
			}
		}
	}

}
