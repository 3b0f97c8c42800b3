package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import office.util.DebugFlags;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import java.util.List;

public class ContentLayouter implements Layoutable{
	
	private StringBuffer logBuffer = new StringBuffer();

	private LayoutAssistant assistant;
	private long layoutOffset;

	/**
	 * 排文本框
	 */
	private void layoutTextFrame(float x, float y, float width, float height, long startPos, long endPos, RotatedText textFrame) {
		if (DebugFlags.LAYOUT) {
			logBuffer();
		}
		textFrame.setX(x);
		textFrame.setY(y);
		textFrame.setWidth(width);

		ContainerElement frameEle = (ContainerElement) textFrame.getModel();
		if (DebugFlags.LAYOUT) {
			System.out.println(logBuffer+"排文本框,ELE:"+frameEle.getSectionName()+"("+frameEle.getStartOffset()+"~"+frameEle.getEndOffset()+")范围["+x+","+y+","+width+","+height+"]");
		}
		if(textFrame.getChildCount()>0){
			textFrame.clearChildren();
		}
		float leftAfterInset = textFrame.getLeftAfterInset();
		float topAfterInset = textFrame.getTopAfterInset();
		
		// Runs only while the assistant is frozen and the layout offset is still inside the frame
		// element's range, end offset included. Each pass must move layoutOffset forward, or the
		// loop never ends.
		while (assistant.isFrozen() && layoutOffset<=frameEle.getEndOffset()){
			ParagraphView paraView  = null;
			TableView2 table = null;

			PageSection pageSection = assistant.getSettings().findNode(layoutOffset);
			if(pageSection instanceof Paragraph2){
				//排段落
				Paragraph2 paraEle = (Paragraph2) pageSection;
				assistant.setCurrentParagraph(paraEle);
				LineCache lineCache = assistant.getLineCache();
				// A paragraph that requests a break before itself ends this frame, but only when
				// the frame already holds content. This way an empty frame still takes the
				// paragraph, and the loop cannot spin without placing anything.
				if(assistant.getLineCache().breakBefore && (textFrame.getChildCount()>0)){
					break;}
				
				//设置行高,行宽,inset
				paraView = ViewFactory.createResizeHandle();
				paraView.setIndex((long) assistant.getLineIndex());
				paraView.setParagraph(paraEle);
				paraView.setOffsetDelta(0L);
				assistant.setFrozen(true);
				assistant.setCurrentView(paraView);
				//线间距...
				if (!lineCache.noSpaceBefore) {
					paraView.setTopInset(lineCache.spaceBefore);
				}
				if (!lineCache.noSpaceAfter) {
					paraView.setBottomInset(lineCache.spaceAfter);
				}
				paraView.setLeftInset(lineCache.leftIndent);
				paraView.setRightInset(lineCache.rightIndent);
				// These two lines set the bottom and top insets again without checking the
				// noSpaceBefore and noSpaceAfter flags, so the values set under the flags above do
				// not decide the final insets.
				paraView.setBottomInset(lineCache.spaceAfter);
				paraView.setTopInset(lineCache.spaceBefore);
				// The starting height is only the vertical spacing, for example 6 before plus 4
				// after gives 10; the laid-out lines add to this.
				paraView.setHeight(lineCache.spaceAfter+lineCache.spaceBefore);
				paraView.setAlignment(assistant.getLineCache().alignment);
				paraView.setWidth(textFrame.getWidthAfterInset());
				
				// The height passed here is effectively unbounded (about 2.1e9), so a paragraph
				// inside a text frame is never split by height; the frame simply grows with its
				// content.
				layout(leftAfterInset, topAfterInset, textFrame.getWidthAfterInset(), 2.1474836E09F, layoutOffset, endPos, paraView);
				if(paraView.getFirstChild() instanceof LineView){
					LineView firstLine = (LineView)paraView.getFirstChild();
					//把段前距移到第一行里
					firstLine.setTop(paraView.getTop());
					// Moves the paragraph's space-before into the first line so the gap stays with
					// that line's height; the paragraph's own top inset is then zeroed so the
					// space is not counted twice.
					firstLine.setHeight(firstLine.getHeight()+lineCache.spaceBefore);
					firstLine.setTopInset(firstLine.getTopInset()+lineCache.spaceBefore);
					paraView.setTopInset(0.0F);
				}
				if(paraView.getLastChild() instanceof LineView){
					//把段后距移到最后一行里
					LineView lastLine = (LineView)paraView.getLastChild();
					// Same for space-after, folded into the last line. If the first and last line
					// are the same line, it receives both amounts.
					lastLine.setHeight(lastLine.getHeight()+lineCache.spaceAfter);
					lastLine.setBottomInset(lastLine.getBottomInset()+lineCache.spaceAfter);
					paraView.setBottomInset(0.0F);
				}
				layoutOffset = paraView.getEndPos();
			}else if(pageSection instanceof Table){
				//排表格
				Table tableEle = (Table) pageSection;
				assistant.setLayoutTarget(tableEle,textFrame);
				//取得表格属性
				CellStyle tableLayoutInfo = assistant.getLayoutInfo();
				table = new  TableView2(tableEle);
				table.setIndex(0L);
				if(!tableLayoutInfo.noInsets){
					table.setTopInset(tableLayoutInfo.topMargin);
					table.setBottomInset(tableLayoutInfo.bottomMargin);
					table.setLeftInset(tableLayoutInfo.leftMargin);
					table.setRightInset(tableLayoutInfo.rightMargin);
				}

				//按表格的水平对齐方式计算左边位置
				float tableLeft = leftAfterInset;
				// Alignment 1 shifts by the table indent, 2 centres it and 3 right-aligns it. Any
				// other value keeps the table at the left inset. For example, a width of 400
				// inside 500 centred gives a shift of 50.
				if (tableLayoutInfo.alignment == 1) {
					tableLeft += (float) tableLayoutInfo.indent;
				}else if (tableLayoutInfo.alignment == 2){
					tableLeft += (textFrame.getWidthAfterInset()-tableLayoutInfo.width)/2.0F;
				}else if (tableLayoutInfo.alignment == 3){
					tableLeft += textFrame.getWidthAfterInset()-tableLayoutInfo.width;
				}
				
				// The table's leftOffset is subtracted so that its cell content, not its outer
				// border, lands on the computed left edge.
				layoutTable(tableLeft-tableLayoutInfo.leftOffset,topAfterInset,tableLayoutInfo.width,textFrame.getHeightAfterInset(), layoutOffset, endPos, table);
				layoutOffset = table.getEndPos();
				// Clears the table target after layout so that later paragraphs are not treated as
				// being inside this table.
				assistant.setLayoutTarget(null,textFrame);
			}
			if (paraView != null) {
				//给父容器加上一个段落
				textFrame.appendChild((Box) paraView);
				layoutOffset = paraView.getEndPos();
				attachFloats(paraView);
				// The stamp records how far this frame reaches, as an offset relative to the
				// frame's own start position.
				textFrame.setStamp(paraView.getEndPos()-textFrame.getStartPos());
				// The running top is rounded after each child so that following boxes start on
				// whole units. For example, a top of 12.4 plus a height of 20.3 gives 33.
				topAfterInset = Math.round(topAfterInset + paraView.getHeight());
				continue;
			}
			if (table != null) {
				//给父容器加上一个表格
				textFrame.appendChild((Box) table);
				layoutOffset = table.getEndPos();
				attachFloatsRecursive(table);
				textFrame.setStamp(table.getEndPos()-textFrame.getStartPos());
				topAfterInset = Math.round(topAfterInset + table.getHeight());
			}
		}
		
		//应用对齐属性
		alignLines(textFrame, assistant.getPagePlan().headerKind);
		textFrame.setKind((byte) 1);
		if (DebugFlags.LAYOUT) {
			System.out.println(logBuffer+"排完文本框  :["+textFrame.getStartPos()+"~"+textFrame.getEndPos() +"]"+textFrame);
		}
		if (DebugFlags.LAYOUT) {
			removeIndent();
		}
	}

	/**
	 * Registers every floating shape whose anchor is one of this paragraph's lines. Each such
	 * shape is realigned, added to the preview, raises the float bottom and is recorded in the
	 * view list. The cost grows with lines × shapes.
	 */
	private void attachFloats(ParagraphView pView){
		List vlist = assistant.getViewList();
		List floatShapes = assistant.ensureShapes();
		for(int i=0;i<pView.getChildCount();i++){
			LineView line = (LineView) pView.getChildAt(i);
			for(int j=0;j<floatShapes.size();j++){
				RevisionMark fs = (RevisionMark) floatShapes.get(j);
				if(fs.getAnchorLine() == line){
					assistant.realignShape(fs);
					assistant.getPreview().addFloatingShape(fs);
					assistant.setFloatBottom(fs.getBottom());
					vlist.add(fs);
				}
			}
		}
	}
	
	/**
	 * Walks rows, then column cells, then their children. A child that is not a paragraph is
	 * assumed to be a nested table, and any other type would fail the cast.
	 */
	private void attachFloatsRecursive(TableView2 table){
		for(int i=0;i<table.getChildCount();i++){
			TableView  row = (TableView) table.getChildAt(i);
			for(int j=0;j<row.getChildCount();j++){
				Box cell = row.getChildAt(j);
				if(cell instanceof ColumnView){
					ColumnView col = (ColumnView) cell;
					for(int k=0;k<col.getChildCount();k++){
						Box sub = col.getChildAt(k);
						if(sub instanceof ParagraphView){
							attachFloats((ParagraphView) sub);
						}else{
							attachFloatsRecursive((TableView2) sub);
						}
					}
				}
			}
		}
	}
	
	private void skipParagraph(float x, float y, float width, float height, long startPos, long endPos, TextColumnView column) {
	}

	/**
	 * 排一个页面
	 */
	private void layoutPage(float x, float y,float width, float height, long startPos, long endPos, WpPageView page) {
		ContainerView framePane = assistant.getMainView();
		PageSection sectionCache = page.getModel();
		if (DebugFlags.LAYOUT) {
			System.out.println("排页面 ELE:"+sectionCache.getSectionName()+"("+startPos+"~"+endPos+")范围["+x+","+y+","+width+","+height+"]" 
					+ assistant.getPageNumber());
		}
		if(page.getChildCount()>0){
			page.clearChildren();
		}
		PageSettings pageSettings = assistant.getPagePlan();
		byte columnCount = pageSettings.layoutMode;
		assistant.setCurrentPage(page);
		assistant.setLayoutPending(true);
		List removedItems = assistant.getRemovedItems();
		if (removedItems != null) {
			for(int i=0;i<removedItems.size();i++){
				page.addOverlay((AnchorBox) removedItems.get(i));
			}
			assistant.clearRemovedItems();
		}
		int columnIndex = 0;
		float textFrameLeft = page.getLeftInset();
		float contentWidth = 0.0F;
		float textFrameTop = page.getTopInset();
		int pageFull = 0;
		// Keeps laying out columns while a repaint is pending and this section still has content,
		// or while either of the two state objects is missing.
		while (assistant.isRepaintPending()
				&& (layoutOffset <= assistant.getEndPosition()
						  || assistant.getLayoutFrame() == null
						  || assistant.getPageState() == null)) {	//检查本节的布局是否已经完成
			Section nodeBeFoundSection = assistant.getSettings().getSectionAt(layoutOffset);
			// The section's last element has an end offset that is not included in the lookup. In
			// that case the lookup is retried from the start of the pending frame or page state.
			// If that also finds nothing, the page stops.
			if(nodeBeFoundSection == null){
				//本节的最后一个元素的endOffset没有计算在内,必须特殊处理一下
				long offset = layoutOffset;
				if (assistant.getLayoutFrame() != null) {
					offset = assistant.getLayoutFrame().getStartPos();
				}else if (assistant.getPageState() != null) {
					offset = assistant.getPageState().getStartPos();
				}
				nodeBeFoundSection = assistant.getSettings().getSectionAt(offset);
				if (nodeBeFoundSection == null) {
					break;}
			}
			if (!nodeBeFoundSection.equals(assistant.getCurrentSection())) {
				//分节符
				assistant.setCurrentSection(nodeBeFoundSection);
				columnIndex = 0;
				// Starting a section that does not need more columns than the current count ends
				// pending layout for this page rather than starting a new column run.
				if(columnCount >= pageSettings.layoutMode){
					assistant.setLayoutPending(false);
					continue;
				}
				columnCount = pageSettings.layoutMode;
				textFrameLeft = page.getLeftInset();
				// A new section on the same page begins below the last child already placed.
				textFrameTop = page.getLastChild().getBottom();
				pageFull = 0;
			}else if(pageFull!=0){
				break;
			}
			
			float columnTop = textFrameTop;
			//创建一栏
			TextColumnView textFrame = ViewFactory.createShapeView();
			textFrame.setSection(nodeBeFoundSection);
			textFrame.setRowIndex(assistant.getRowIndex());
			textFrame.setStartOffset(layoutOffset);
			if (assistant.getLayoutFrame() != null) {
				textFrame.setStartOffset(assistant.getLayoutFrame().getStartPos());}
			if (assistant.getPageState() != null) {
				textFrame.setStartOffset(assistant.getPageState().getStartPos());}
			// The column width passed below includes its spacing, and that same spacing is
			// reserved as a right inset.
			textFrame.setRightInset(pageSettings.columnSpacings[columnIndex]);
			assistant.setCurrentBlock(textFrame);
			assistant.setDirty(true);
			//排这一栏
			layout(textFrameLeft, columnTop, pageSettings.columnWidths[columnIndex] +
					pageSettings.columnSpacings[columnIndex], page.getHeightAfterInset(), startPos, endPos, textFrame);
			//给父容器加上这一栏
			page.appendChild((Box) textFrame);
			// Only in the root view can a column taller than the page stretch the page height.
			if ((assistant.getMainView() instanceof RootItem) && (textFrame.getHeight() > page.getHeightAfterInset())) 
				page.setHeight(textFrame.getHeight() + page.getTopInset() + page.getBottomInset());
			if (textFrame.getChildCount() > 0)
				assistant.advanceRowIndex();
			page.setStamp(textFrame.getEndPos()-page.getStartPos());
			textFrameLeft =  Math.round(textFrameLeft + textFrame.getWidth());
			// When the assistant is not frozen, the column is finished. After the last column the
			// page is marked full, and the loop then exits at the section check. When the
			// assistant is frozen, layout falls back to a single column.
			if(!assistant.isFrozen()){
				if(columnIndex+1 >= columnCount){
					//最后一栏已经排完了
					pageFull = 1;
					continue;
				}
				//没有完,排下一栏
				columnIndex++;
			}else{
				columnIndex = 0;
				columnCount = 1;
			}
			if(columnIndex >= columnCount && 
					((assistant.getLayoutFrame() != null) || 
							(assistant.getPageState() != null))){
				//没有完,排下一页
				break;
			}
		}
		assistant.endPage();

		layoutHeadersFooters((Section) sectionCache);
		if (assistant.isFirstPage()) {
			page.setHeader(assistant.getFirstHeader());
			page.setFooter(assistant.getFirstFooter());
		}else if (assistant.isEvenPage()) {
			page.setHeader(assistant.getEvenHeader());
			page.setFooter(assistant.getEvenFooter());
		}else{
			page.setHeader(assistant.getOddHeader());
			page.setFooter(assistant.getOddFooter());
		}
		page.setKind((byte) 1);
		if (DebugFlags.LAYOUT) {
			System.out.println("排完第"+page.getPageNumber()+"页["+ page.getStartPos() + "~" + page.getEndPos() + "]"+page);
		}
		
		// The document is finished only when the offset has reached the end and there is no
		// pending frame, page state or removed overlays. In that case no next view is scheduled.
		if ((layoutOffset >= assistant.getEndPosition()) && assistant.getLayoutFrame() == null 
				&& assistant.getPageState() == null && assistant.getRemovedItems() == null) {
			//没了就没有要排的了
			if (DebugFlags.LAYOUT) {
				System.out.println("排完一页，且文档已经布局完．"+page.getStartPos()+" ~ "+page.getEndPos()+"["+assistant.getSettings().getLayoutId()+"]");
			}
			assistant.setNextView((Block) null);
		}else{
			int pageNumber = page.getPageNumber();
			// Reuses an existing page view at index pageNumber + 1 if one exists; otherwise a new
			// page view is built below.
			assistant.setNextView((Block) (WpPageView)((FrameItem)page.getFrameItem()).getChildAt(pageNumber + 1));
			if(assistant.getNextView() == null){
				//已经没有更多的页面
				assistant.advanceColumnIndex();
				long endOffset = page.getEndPos();
				Section page2 = assistant.getSettings().getSectionAt(layoutOffset);
				if(page2==null){
					// The offset is stepped back by one for the same reason as above: the end
					// offset is not part of the section lookup.
					long offset = layoutOffset-1L;
					if(assistant.getLayoutFrame() != null){
						offset = assistant.getLayoutFrame().getStartPos();}
					if(assistant.getPageState() != null){
						offset = assistant.getPageState().getStartPos();}
					page2 = assistant.getSettings().getSectionAt(offset);
				}
				
				long pageOffset;
				// A page in a new section starts at offset 0. A page that continues the same
				// section starts where the previous page ended, relative to the section start.
				if (page2 != assistant.getCurrentSection()) {
					pageOffset = 0L;
				}else{
					//接着上一页
					pageOffset = endOffset - assistant.getCurrentSection().getStartOffset();
				}
				
				assistant.setCurrentSection(page2);
				//重设页面参数
				PageSettings nextSettings = assistant.getPagePlan();
				
				WpPageView pageAnchor = ViewFactory.createLineView();
				pageAnchor.setSection(page2);
				pageAnchor.setPageOffset(pageOffset);
				pageAnchor.setX(page.getX());
				// Vertical gap between pages: 10 in normal mode, 2 in compact mode.
				float pageGap = 10.0F;
				if(assistant.getContentInfo().compact){
					pageGap = 2.0F;
				}
				pageAnchor.setY(page.getBottom()+pageGap);
				pageAnchor.setWidth(nextSettings.pageWidth);
				pageAnchor.setHeight(nextSettings.pageHeight);
				pageAnchor.setLeftInset(nextSettings.leftMargin);
				pageAnchor.setRightInset(nextSettings.rightMargin);
				pageAnchor.setTopInset(nextSettings.topMargin);
				pageAnchor.setBottomInset(nextSettings.bottomMargin);
				
				pageAnchor.setPageNumber(page.getPageNumber()+1);
				float[] contentAreas = new float[nextSettings.gridColumns];
				// Grid cell size is the content width divided by the column count. For example,
				// 480 / 24 gives 20, so the lines fall at 0, 20, 40 and so on. Rows add 10 to the
				// content height before dividing.
				pageAnchor.setScaleX(pageAnchor.getWidthAfterInset()/nextSettings.gridColumns);
				pageAnchor.setScaleY((pageAnchor.getHeightAfterInset() + 10.0F) / nextSettings.gridRows);
				for(int i=0;i<nextSettings.gridColumns;i++){
					contentAreas[i] = Math.round(i*pageAnchor.getScaleX());
				}
				pageAnchor.setColumnLines(contentAreas);
				float[] rowEdges = new float[nextSettings.gridRows];
				for(int i=0;i<rowEdges.length;i++){
					rowEdges[i] = Math.round(i*pageAnchor.getScaleY());
				}
				pageAnchor.setRowLines(rowEdges);
				pageAnchor.setKind((byte) 4);
				if(pageAnchor.getWidth() > framePane.getWidth())
					framePane.setWidth(pageAnchor.getWidth()+framePane.getLeftInset()+
							framePane.getRightInset());
				framePane.appendChild((Box) pageAnchor);
				framePane.setHeight(framePane.getHeight()+pageAnchor.getHeight()+pageGap);
				
				if (DebugFlags.LAYOUT) {
					System.out.println("文档未排完,创建一页"+pageAnchor+":"+pageAnchor.getStartPos());
				}
				assistant.setNextView((Block) pageAnchor);
				assistant.setFloatBottom(-1.0F);
				// Floats already placed are dropped from the pending list so they are not attached
				// again on the new page. The float bottom is reset before and after this.
				assistant.ensureShapes().removeAll(assistant.getViewList());
				assistant.setFloatBottom(-1.0F);
			}
		}
	}

	private void skipPage(float x, float y, float width, float height, long startPos, long endPos, WpPageView pageAnchor) {
	}

	/**
	 * 排本节的页眉页脚
	 */
	private void layoutHeadersFooters(Section nodeBeFoundSection) {
		FooterNode headerFooterNodeElement;

		if (DebugFlags.HEADERS) {
			System.out.println("-----------当前页数"+assistant.getPageNumber());}
		AnchorGroup firstHeaderHolder = assistant.getFirstHeader();
		AnchorGroup firstFooterHolder = assistant.getFirstFooter();
		AnchorGroup oddHeaderHolder = assistant.getOddHeader();
		AnchorGroup oddFooterHolder = assistant.getOddFooter();
		AnchorGroup evenHeaderHolder = assistant.getEvenHeader();
		AnchorGroup evenFooterHolder = assistant.getEvenFooter();
        assistant.pushFrame(layoutOffset);
        assistant.setDirty(true);

		PageSettings pageSettings = assistant.getPagePlan();

		if(nodeBeFoundSection.getOddHeaderElement() != null){	//有头节点
			headerFooterNodeElement = nodeBeFoundSection.getOddHeaderElement();
			if((oddHeaderHolder == null) || headerFooterNodeElement.isHidden()){
				oddHeaderHolder = new AnchorGroup(headerFooterNodeElement);
				oddHeaderHolder.setX(0.0F);
				oddHeaderHolder.setY(0.0F);
				oddHeaderHolder.setTopInset(0.0F);
				oddHeaderHolder.setBottomInset(pageSettings.headerSpacing);
				oddHeaderHolder.setLeftInset(pageSettings.leftMargin);
				oddHeaderHolder.setRightInset(pageSettings.rightMargin);
				oddHeaderHolder.setWidth(pageSettings.pageWidth);
				oddHeaderHolder.setHeight(pageSettings.topMargin);				
				// headerKind tells alignLines whether the frame is a header (4) or a footer (1).
				// It must be set before layoutTextFrame runs.
				pageSettings.headerKind = 4;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setCurrentHeaderNode(headerFooterNodeElement);
				assistant.setPendingHeader(oddHeaderHolder);
				layoutTextFrame(oddHeaderHolder.getX(), oddHeaderHolder.getY(), oddHeaderHolder.getWidth(), oddHeaderHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						 		oddHeaderHolder);
				assistant.setPendingHeader(null);
				assistant.setCurrentHeaderNode((PageSetupFactory) null);
			}
		}else{
			oddHeaderHolder = null;
		}
		if(nodeBeFoundSection.getOddFooterElement() != null){	//有脚节点
			headerFooterNodeElement = nodeBeFoundSection.getOddFooterElement();
			if((oddFooterHolder == null) || headerFooterNodeElement.isHidden()){
				if (DebugFlags.HEADERS) {
					System.out.println("重排奇数页脚");}
				oddFooterHolder = new AnchorGroup(headerFooterNodeElement);
				oddFooterHolder.setX(0.0F);
				oddFooterHolder.setY(0.0F);
				oddFooterHolder.setTopInset(pageSettings.footerSpacing);
				oddFooterHolder.setBottomInset(0.0F);
				oddFooterHolder.setLeftInset(pageSettings.leftMargin);
				oddFooterHolder.setRightInset(pageSettings.rightMargin);
				oddFooterHolder.setWidth(pageSettings.pageWidth);
				oddFooterHolder.setHeight(pageSettings.bottomMargin);				
				pageSettings.headerKind = 1;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setCurrentHeaderNode(headerFooterNodeElement);
				assistant.setPendingHeader(oddFooterHolder);
				layoutTextFrame(oddFooterHolder.getX(), oddFooterHolder.getY(), oddFooterHolder.getWidth(), oddFooterHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						 		oddFooterHolder);
				assistant.setPendingHeader(null);
				assistant.setCurrentHeaderNode((PageSetupFactory) null);
			}
		}else{
			oddFooterHolder = null;
		}
		if(nodeBeFoundSection.getSectionProps().hasDifferentFirstPage()){
			headerFooterNodeElement = nodeBeFoundSection.getFirstHeaderElement();
			if((headerFooterNodeElement != null) && ((firstHeaderHolder == null) || headerFooterNodeElement.isHidden())){	//没有,需要一个新的并重新排版
				firstHeaderHolder = new AnchorGroup(headerFooterNodeElement);
				firstHeaderHolder.setX(0.0F);
				firstHeaderHolder.setY(0.0F);
				firstHeaderHolder.setTopInset(0.0F);
				firstHeaderHolder.setBottomInset(pageSettings.headerSpacing);
				firstHeaderHolder.setLeftInset(pageSettings.leftMargin);
				firstHeaderHolder.setRightInset(pageSettings.rightMargin);
				firstHeaderHolder.setWidth(pageSettings.pageWidth);
				firstHeaderHolder.setHeight(pageSettings.topMargin);				
				pageSettings.headerKind = 4;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setCurrentHeaderNode(headerFooterNodeElement);
				assistant.setPendingHeader(firstHeaderHolder);
				layoutTextFrame(firstHeaderHolder.getX(), firstHeaderHolder.getY(), firstHeaderHolder.getWidth(), firstHeaderHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						 		firstHeaderHolder);
				assistant.setFirstHeader(firstHeaderHolder);
				assistant.setPendingHeader(null);
				assistant.setCurrentHeaderNode((PageSetupFactory) null);
			}
		}else{
			//首页与奇数相同
			firstHeaderHolder = oddHeaderHolder;
		}
		
		if(nodeBeFoundSection.getSectionProps().hasDifferentFirstPage()){
			headerFooterNodeElement = nodeBeFoundSection.getFirstFooterElement();
			if((headerFooterNodeElement != null) && ((firstFooterHolder == null) || headerFooterNodeElement.isHidden())){	//没有,需要一个新的并重新排版
				if (DebugFlags.HEADERS) {
					System.out.println("重排首页页脚");}
				firstFooterHolder = new AnchorGroup(headerFooterNodeElement);
				firstFooterHolder.setX(0.0F);
				firstFooterHolder.setY(0.0F);
				firstFooterHolder.setTopInset(pageSettings.footerSpacing);
				firstFooterHolder.setBottomInset(0.0F);
				firstFooterHolder.setLeftInset(pageSettings.leftMargin);
				firstFooterHolder.setRightInset(pageSettings.rightMargin);
				firstFooterHolder.setWidth(pageSettings.pageWidth);
				firstFooterHolder.setHeight(pageSettings.bottomMargin);				
				pageSettings.headerKind = 1;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setCurrentHeaderNode(headerFooterNodeElement);
				assistant.setPendingHeader(firstFooterHolder);
				layoutTextFrame(firstFooterHolder.getX(), firstFooterHolder.getY(), firstFooterHolder.getWidth(), 
						firstFooterHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						firstFooterHolder);
				assistant.setPendingHeader(null);
				assistant.setCurrentHeaderNode((PageSetupFactory) null);
			}
		}else{
			if (DebugFlags.HEADERS) {
				System.out.println("首页与奇数相同使用奇数页脚");}
			firstFooterHolder = oddFooterHolder;
		}

		if(nodeBeFoundSection.getSectionProps().hasDifferentOddEven()){
			headerFooterNodeElement = nodeBeFoundSection.getEvenHeaderElement();
			if((headerFooterNodeElement != null) && ((evenHeaderHolder == null) || headerFooterNodeElement.isHidden())){
				evenHeaderHolder = new AnchorGroup(headerFooterNodeElement);
				evenHeaderHolder.setX(0.0F);
				evenHeaderHolder.setY(0.0F);
				evenHeaderHolder.setTopInset(0.0F);
				evenHeaderHolder.setBottomInset(pageSettings.headerSpacing);
				evenHeaderHolder.setLeftInset(pageSettings.leftMargin);
				evenHeaderHolder.setRightInset(pageSettings.rightMargin);
				evenHeaderHolder.setWidth(pageSettings.pageWidth);
				evenHeaderHolder.setHeight(pageSettings.topMargin);				
				pageSettings.headerKind = 4;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setCurrentHeaderNode(headerFooterNodeElement);
				assistant.setPendingHeader(evenHeaderHolder);
				layoutTextFrame(evenHeaderHolder.getX(), evenHeaderHolder.getY(), evenHeaderHolder.getWidth(), evenHeaderHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						evenHeaderHolder);
				assistant.setPendingHeader(null);
				assistant.setCurrentHeaderNode((PageSetupFactory) null);
			}
		}else{
			evenHeaderHolder = oddHeaderHolder;
		}

		if(nodeBeFoundSection.getSectionProps().hasDifferentOddEven()){
			headerFooterNodeElement = nodeBeFoundSection.getEvenFooterElement();
			if((headerFooterNodeElement != null) && ((evenFooterHolder == null) || headerFooterNodeElement.isHidden())){
				if (DebugFlags.HEADERS) {
					System.out.println("重排偶数页脚");}
				evenFooterHolder = new AnchorGroup(headerFooterNodeElement);
				evenFooterHolder.setX(0.0F);
				evenFooterHolder.setY(0.0F);
				evenFooterHolder.setTopInset(pageSettings.footerSpacing);
				evenFooterHolder.setBottomInset(0.0F);
				evenFooterHolder.setLeftInset(pageSettings.leftMargin);
				evenFooterHolder.setRightInset(pageSettings.rightMargin);
				evenFooterHolder.setWidth(pageSettings.pageWidth);
				evenFooterHolder.setHeight(pageSettings.bottomMargin);				
				pageSettings.headerKind = 1;
				layoutOffset = headerFooterNodeElement.getStartOffset();
				assistant.setCurrentHeaderNode(headerFooterNodeElement);
				assistant.setPendingHeader(evenFooterHolder);
				layoutTextFrame(evenFooterHolder.getX(), evenFooterHolder.getY(), evenFooterHolder.getWidth(), evenFooterHolder.getHeight(), headerFooterNodeElement.getStartOffset(), headerFooterNodeElement.getEndOffset(),
						evenFooterHolder);
				assistant.setPendingHeader(null);
				assistant.setCurrentHeaderNode((PageSetupFactory) null);
			}
		}else{
			evenFooterHolder = oddFooterHolder;
			if (DebugFlags.HEADERS) {
				System.out.println("偶数与奇数相同使用奇数页页脚");}
		}
		assistant.popFrame();

		assistant.setFirstHeader(firstHeaderHolder);
		assistant.setEvenHeader(evenHeaderHolder);
		assistant.setOddHeader(oddHeaderHolder);
		assistant.setFirstFooter(firstFooterHolder);
		assistant.setEvenFooter(evenFooterHolder);
		assistant.setOddFooter(oddFooterHolder);
		layoutOffset = assistant.nextOffset;
	}

	/**
	 * 排整个文档
	 */
	private void layoutSection(float x, float y,float width, float height, long startPos, long endPos, FrameItem frameValue) {
		assistant.setCurrentFrame(frameValue);
		//移除这个元素下的页面
		frameValue.clearChildren();
		frameValue.setX(0.0F);
		frameValue.setY(0.0F);
		frameValue.setLeftInset(10.0F);
		frameValue.setRightInset(10.0F);
		frameValue.setTopInset(10.0F);
		frameValue.setBottomInset(10.0F);
		
		float lineOffset = 5.0F;
		if(assistant.getContentInfo().compact){
			lineOffset = 2.0F;
			frameValue.setTopInset(0.0F);
			frameValue.setBottomInset(0.0F);
		}

		WpPageView pageCache = null;
		if (frameValue.getChildCount() == 0) {
			if (DebugFlags.LAYOUT) {
				System.out.println("layoutRoot新建文档首页");}
			layoutOffset = 0L;
			Section node = (Section) assistant.getSettings().getFirstElement();
			assistant.setCurrentSection(node);

			PageSettings pageSettings = assistant.getPagePlan();
			//文档的第一节的第一页
			pageCache = ViewFactory.createLineView();
			pageCache.setSection(node);
			pageCache.setPageOffset(layoutOffset);
			pageCache.setLeftInset(pageSettings.leftMargin);
			pageCache.setRightInset(pageSettings.rightMargin);
			pageCache.setTopInset(pageSettings.topMargin);
			pageCache.setBottomInset(pageSettings.bottomMargin);
			pageCache.setX(frameValue.getLeftAfterInset());
			pageCache.setY(frameValue.getTopAfterInset()+lineOffset);
			pageCache.setWidth(pageSettings.pageWidth);
			pageCache.setHeight(pageSettings.pageHeight);
			pageCache.setPageNumber(1);
			assistant.setCurrentPage(pageCache);

			float [] contentAreas = new float[pageSettings.gridColumns];
			pageCache.setScaleX(pageCache.getWidthAfterInset()/pageSettings.gridColumns);
			pageCache.setScaleY((pageCache.getHeightAfterInset() + 10.0F)/pageSettings.gridRows);
			for(int i = 0; i < pageSettings.gridColumns ; i++ ){
				contentAreas[i] = Math.round(i*pageCache.getScaleX());
			}
			float []contentAreasY = new float[pageSettings.gridRows];
			for(int i = 0; i < contentAreasY.length; i++){
				contentAreasY[i] = Math.round(i*pageCache.getScaleY());
			}
			pageCache.setRowLines(contentAreasY);
			pageCache.setColumnLines(contentAreas);
			pageCache.setKind((byte) 4);
			frameValue.appendChild((Box) pageCache);
			frameValue.setWidth(pageCache.getWidth()+frameValue.getLeftInset()+frameValue.getRightInset());
			frameValue.setHeight(pageCache.getHeight()+frameValue.getBottomInset()+frameValue.getTopInset()+10.0F);
		}

		do {
			assistant.setLayoutPending(true);
			assistant.setCurrentPage(pageCache);
			layoutPage(x, y, width, height, pageCache.getStartPos(), assistant.getSettings().getLayoutId(), pageCache);
			// The loop continues to the next page only when work remains and a state is pending.
			// Otherwise it stops after this page.
			if (!(assistant.getLayoutFrame() == null 
					&& assistant.getPageState() == null
					&& assistant.getRemovedItems() == null 
					&& layoutOffset >= assistant.getEndPosition())) {
				if (assistant.getPendingState() != 0) {
					pageCache = (WpPageView) frameValue.getChildAt(pageCache.getPageIndex() + 1);
					if (DebugFlags.LAYOUT) {
						System.out.println(getClass().getSimpleName() + "找到下一个页面" +
								pageCache.getPageIndex());}
				} else {
					if (DebugFlags.LAYOUT) {
						System.out.println(getClass().getSimpleName() + "布局完首页");}
					break;
				}
			}else{
				if (DebugFlags.LAYOUT) {
					System.out.println(getClass().getSimpleName() + "布局完文档");}
				break;
			}
		} while (true);
		if (DebugFlags.LAYOUT) {
			System.out.println(getClass().getSimpleName()+"布局已暂停，" +
				"已布范围:"+layoutOffset+"," +
				"布局停止"+getEndPosition() + "," +
				"布局是否完成"+isLayoutComplete());
		}
		// Once layout is complete, every float still pending is discarded so that none carry over.
		if(isLayoutComplete()){
			assistant.setFloatBottom(-1.0F);
			assistant.ensureShapes().removeAll(assistant.getViewList());
		}
	}

	private void skipFrame(float x, float y, float width, float height, long startPos, long endPos, ContainerView rotatedText) {
	}
	
	@Override
	public boolean isLayoutComplete(){
		return ((layoutOffset >= assistant.getEndPosition())
				&& assistant.getNextView() == null);
	}
	
	/**
	 * 切换到下一个视图
	 */
	@Override
	public Block nextPage() {
		// When no next view exists, layoutOffset jumps to the end position so that
		// isLayoutComplete can report true.
		if( assistant.getNextView() == null){
			//已经没有更多的页面
			layoutOffset = assistant.getEndPosition();
		}
		return( assistant.getNextView());
	}

	@Override
	public long getEndPosition() {
		return( assistant.getEndPosition());
	}

	@Override
	public void setPosition(long startPos) {
		assistant.setOffset(startPos);
	}

	@Override
	public long getStartPosition() {
		return assistant.getStartPosition();
	}
	
	@Override
	public void seekTo(long position){
		assistant.setLayoutStart(position);
		// Both the assistant and the local offset must move together, or layout would resume from
		// a different place.
		layoutOffset = position; 
	}

	@Override
	public int getLayoutState() {
		return assistant.getPendingState();
	}

	@Override
	public void setLayoutState(int talkChain) {
		assistant.setPendingState(talkChain);
	}
}
