package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Section;
import office.util.DebugFlags;
import ralleza.office.view.Block;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layouter;

// Lays out the document into pages and columns, together with the header and footer views of each page.
public class ContentLayouter2 implements Layouter {
   private StringBuffer logBuffer = new StringBuffer();
   private LayoutAssistant layoutAssistant;
   private long offset;

   /**
    * Walks every child of the book; each child is cast to TableView, so a child of any other type
    * makes the cast throw. Rows that are not CellView are skipped.
    */
   private void layoutSections(TableView2 book) {
      for(int worksheetIndex = 0; worksheetIndex < book.getChildCount(); ++worksheetIndex) {
         TableView sheet = (TableView)book.getChildAt(worksheetIndex);

         for(int rowIndex = 0; rowIndex < sheet.getChildCount(); ++rowIndex) {
            if(sheet.getChildAt(rowIndex) instanceof CellView) {
               CellView row = (CellView)sheet.getChildAt(rowIndex);

               for(int cellIndex = 0; cellIndex < row.getChildCount(); ++cellIndex) {
                  if(row.getChildAt(cellIndex) instanceof ParagraphView) {
                     ParagraphView paragraph = (ParagraphView)row.getChildAt(cellIndex);
                     this.registerFloats(paragraph);
                  } else {
                     // Any cell child that is not a ParagraphView is cast to TableView2 and walked
                     // recursively, so nested tables of any depth have their floats registered.
                     this.layoutSections((TableView2)row.getChildAt(cellIndex));
                  }
               }
            }
         }
      }

   }

   private void layoutBlock(float x, float y, float width, float height, long start, long end, ColumnView column) {
   }

   /**
    * Fills one page column by column, then picks the header and footer for the page and, unless
    * the document is finished, makes the page after it the current block, appending a new page
    * when none exists yet.
    */
   private void paginatePage(float x, float y, float width, float height, long start, long end, WpPageView page) {
      ContainerView document = this.layoutAssistant.getMainView();
      PageSection section = page.getSection();
      if(DebugFlags.verbose) {
         System.out.println("排页面 ELE:" + section.getSectionName() + "(" + start + "~" + end + ")范围[" + x + "," + y + "," + width + "," + height + "]" + this.layoutAssistant.getColumnIndex());
      }

      // Old columns are removed first so that laying out the same page again never leaves stale
      // columns behind the new ones.
      if(page.getChildCount() > 0) {
         page.clearChildren();
      }

      PageSettings pageProps = this.layoutAssistant.getPagePlan();
      byte colsP = pageProps.columnCount;
      this.layoutAssistant.setCurrentPage(page);
      this.layoutAssistant.setDirty(true);
      float px = page.getLeftInset();

      // A column is laid out only while a repaint is pending and either content remains or a
      // layout frame or page state is still open; when it stops early, the page holds fewer
      // columns than the plan's columnCount.
      for(int colIndex = 0; colIndex < colsP && this.layoutAssistant.isRepaintPending() && (this.offset <= this.layoutAssistant.getDocumentEnd() || this.layoutAssistant.getLayoutFrame() == null || this.layoutAssistant.getPageState() == null); ++colIndex) {
         Section columnSection = this.layoutAssistant.getSettings().getSectionAt(this.offset);
         // When no section covers the current offset, for example at the document end, the section
         // is looked up one position earlier or, if present, at the start of the open layout
         // frame, and the page state start wins over both.
         if(columnSection == null) {
            long column = this.offset - 1L;
            if(this.layoutAssistant.getLayoutFrame() != null) {
               column = this.layoutAssistant.getLayoutFrame().getStartPos();
            }

            if(this.layoutAssistant.getPageState() != null) {
               column = this.layoutAssistant.getPageState().getStartPos();
            }

            columnSection = this.layoutAssistant.getSettings().getSectionAt(column);
         }

         if(!columnSection.equals(this.layoutAssistant.getCurrentSection())) {
            this.layoutAssistant.setCurrentSection(columnSection);
         }

         ColumnView columnView = ViewFactory.createColumnView();
         columnView.setSection(columnSection);
         columnView.setLayoutFlag(this.layoutAssistant.getRowIndex());
         columnView.setStartOffset(this.offset);
         // The start offset is set in rising priority: the plain offset first, then the layout
         // frame start, then the page state start, so the last one present decides.
         if(this.layoutAssistant.getLayoutFrame() != null) {
            columnView.setStartOffset(this.layoutAssistant.getLayoutFrame().getStartPos());
         }

         if(this.layoutAssistant.getPageState() != null) {
            columnView.setStartOffset(this.layoutAssistant.getPageState().getStartPos());
         }

         // The gap is added to the column width passed to layoutColumn and also set as the right
         // inset, so with width 200 and gap 20 the column spans 220 and the next column starts 220
         // further right.
         columnView.setRightInset(pageProps.columnGaps[colIndex]);
         this.layoutAssistant.setCurrentColumn(columnView);
         this.layoutAssistant.setActive(true);
         this.layoutColumn(px, page.getTopInset(), pageProps.columnWidths[colIndex] + pageProps.columnGaps[colIndex], page.getHeightAfterInset(), start, end, columnView);
         page.appendChild(columnView);
         // Only when the main view is a RootItem does the page grow to fit a taller column, adding
         // back the top and bottom insets; otherwise an overflowing column keeps the page height.
         if(this.layoutAssistant.getMainView() instanceof RootItem && columnView.getHeight() > page.getHeightAfterInset()) {
            page.setHeight(columnView.getHeight() + page.getTopInset() + page.getBottomInset());
         }

         // The row index moves on only for columns that received content, so an empty column does
         // not use up a row index.
         if(columnView.getChildCount() > 0) {
            this.layoutAssistant.advanceRowIndex();
         }

         if(DebugFlags.verbose) {
            System.out.println(this.getClass().getSimpleName() + "栏的结束偏移量:" + columnView.getEndPos());
         }

         page.setStamp(columnView.getEndPos() - page.getStartPos());
         // Rounding the running x keeps column origins on whole units; for example 72.4 plus 150.3
         // gives 223, not 222.7.
         px = (float)Math.round(px + columnView.getWidth());
      }

      this.layoutAssistant.finishLayout();
      // Header and footer layout moves this.offset to the header or footer text and puts it back
      // afterwards, so it must come after the column loop has finished with the offset.
      this.layoutSheet((Section)section);
      // The first-page header and footer take priority, then even, then odd; these are read after
      // layoutSheet has stored them for this section.
      if(this.layoutAssistant.isFirstPage()) {
         page.setHeader(this.layoutAssistant.getFirstHeader());
         page.setFooter(this.layoutAssistant.getFirstFooter());
      } else if(this.layoutAssistant.isEvenPage()) {
         page.setHeader(this.layoutAssistant.getEvenHeader());
         page.setFooter(this.layoutAssistant.getEvenFooter());
      } else {
         page.setHeader(this.layoutAssistant.getOddHeader());
         page.setFooter(this.layoutAssistant.getOddFooter());
      }

      page.setStatus((byte)1);
      if(DebugFlags.verbose) {
         System.out.println("排完第" + page.getPageNumber() + "页[" + page.getStartPos() + "~" + page.getEndPos() + "]" + page);
      }

      // This condition is the loop's continue test negated, so a page ends the document only when
      // no content, frame or page state remains.
      if(this.offset >= this.layoutAssistant.getDocumentEnd() && this.layoutAssistant.getLayoutFrame() == null && this.layoutAssistant.getPageState() == null) {
         if(DebugFlags.verbose) {
            System.out.println("排完一页，且文档已经布局完．" + page.getStartPos() + " ~ " + page.getEndPos() + "[" + this.layoutAssistant.getSettings().getLength() + "]");
         }

         this.layoutAssistant.setCurrentBlock((Block)null);
      } else {
         int pageNumber = page.getPageNumber();
         // Fetches the child at pageNumber + 1, which is the following page only if child indexes
         // start at zero while page numbers start at one.
         this.layoutAssistant.setCurrentBlock((Block)(WpPageView)((FrameItem)page.getParent()).getChildAt(pageNumber + 1));
         // No following page exists yet: create one
         if(this.layoutAssistant.getCurrentBlock() == null) {
            this.layoutAssistant.advanceColumnIndex();
            long pageEnd = page.getEndPos();
            Section nextSection = this.layoutAssistant.getSettings().getSectionAt(this.offset);
            if(nextSection == null) {
               long sectionStart = this.offset - 1L;
               if(this.layoutAssistant.getLayoutFrame() != null) {
                  sectionStart = this.layoutAssistant.getLayoutFrame().getStartPos();
               }

               if(this.layoutAssistant.getPageState() != null) {
                  sectionStart = this.layoutAssistant.getPageState().getStartPos();
               }

               nextSection = this.layoutAssistant.getSettings().getSectionAt(sectionStart);
            }

            long pageOffset;
            // A page continuing the same section records how far into that section it starts; a
            // page starting a new section has offset 0. For example, with the section starting at
            // 100 and the previous page ending at 340, the page offset is 240.
            if(nextSection != this.layoutAssistant.getCurrentSection()) {
               pageOffset = 0L;
            } else {
               pageOffset = pageEnd - this.layoutAssistant.getCurrentSection().getStartOffset();
            }

            this.layoutAssistant.setCurrentSection(nextSection);
            PageSettings newPageProps = this.layoutAssistant.getPagePlan();
            WpPageView newPage = ViewFactory.createPageView();
            newPage.setSection(nextSection);
            newPage.setPageOffset(pageOffset);
            newPage.setX(page.getX());
            // The vertical gap between pages is 10, or 2 in compact mode; it is used both for the
            // new page's y and for the growth of the document height, which must match.
            float spaceWidth = 10.0F;
            if(this.layoutAssistant.getContentInfo().compactMode) {
               spaceWidth = 2.0F;
            }

            newPage.setY(page.getBottom() + spaceWidth);
            newPage.setWidth(newPageProps.width);
            newPage.setHeight(newPageProps.height);
            newPage.setLeftInset(newPageProps.leftMargin);
            newPage.setRightInset(newPageProps.rightMargin);
            newPage.setTopInset(newPageProps.topMargin);
            newPage.setBottomInset(newPageProps.bottomMargin);
            newPage.setPageNumber(page.getPageNumber() + 1);
            float[] columnCoords = new float[newPageProps.columnLineCount];
            // The usable width is split evenly into columnLineCount grid lines, each rounded; with
            // a usable width of 450 and 6 lines the scale is 75 and the lines are 0, 75, ..., 375.
            // A count of zero gives an infinite scale and empty arrays.
            newPage.setScaleX(newPage.getWidthAfterInset() / (float)newPageProps.columnLineCount);

            int i;
            for(i = 0; i < newPageProps.columnLineCount; ++i) {
               columnCoords[i] = (float)Math.round((float)i * newPage.getScaleX());
            }

            newPage.setColumnLines(columnCoords);
            float[] rowCoords = new float[newPageProps.rowLineCount];
            newPage.setScaleY(newPage.getHeightAfterInset() / (float)newPageProps.rowLineCount);

            for(i = 0; i < rowCoords.length; ++i) {
               rowCoords[i] = (float)Math.round((float)i * newPage.getScaleY());
            }

            newPage.setRowLines(rowCoords);
            // A new page gets status 4 and a page that has been laid out gets status 1, so status
            // tells laid-out pages from pending ones.
            newPage.setStatus((byte)4);
            document.appendChild(newPage);
            document.setHeight(document.getHeight() + newPage.getHeight() + spaceWidth);
            if(DebugFlags.verbose) {
               System.out.println("文档未排完,创建一页" + newPage + ":" + newPage.getStartPos());
            }

            this.layoutAssistant.setCurrentBlock(newPage);
            // The offset is reset before and after the shape list is pruned, so no y from the
            // finished page remains for the new page.
            this.layoutAssistant.setOffsetY(-1.0F);
            this.layoutAssistant.ensureShapes().removeAll(this.layoutAssistant.getViewList());
            this.layoutAssistant.setOffsetY(-1.0F);
         }
      }

   }

   private void skipPage(float x, float y, float width, float height, long start, long end, WpPageView page) {
   }

   // Lays out the header and footer views of the section and stores them in the assistant;
   // an already laid out header or footer without fields is kept.
   private void layoutSheet(Section section) {
      HeaderFooterView firstHeader = this.layoutAssistant.getFirstHeader();
      HeaderFooterView firstFooter = this.layoutAssistant.getFirstFooter();
      this.layoutAssistant.getOddHeader();
      HeaderFooterView oddFooter = this.layoutAssistant.getOddFooter();
      HeaderFooterView evenHeader = this.layoutAssistant.getEvenHeader();
      HeaderFooterView evenFooter = this.layoutAssistant.getEvenFooter();
      // A frame is pushed at the body offset before the header and footer passes move this.offset,
      // and it is popped at the end; pendingOffset is then copied back into this.offset.
      this.layoutAssistant.pushFrame(this.offset);
      this.layoutAssistant.setActive(true);
      PageSettings pageProps = this.layoutAssistant.getPagePlan();
      HeaderFooterView oddHeader;
      if(section.getOddHeader() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[奇数页眉]<==不为空,理论应该行排版..是否排版呢？");
         }

         FooterNode cHeader = section.getOddHeader();

         if(DebugFlags.typesetting) {
            System.out.println("是的，要排版！现在开始排版...");
         }
         oddHeader = new HeaderFooterView(cHeader);
         oddHeader.setX(0.0F);
         oddHeader.setY(0.0F);
         oddHeader.setTopInset(0.0F);
         oddHeader.setBottomInset(pageProps.headerBottomInset);
         oddHeader.setLeftInset(pageProps.leftMargin);
         oddHeader.setRightInset(pageProps.rightMargin);
         oddHeader.setWidth(pageProps.width);
         oddHeader.setHeight(pageProps.topMargin);
         // pageType is set on the shared page plan before each pass, 4 for headers and 1 for
         // footers, and it stays at the last value set after this method returns.
         pageProps.pageType = 4;
         this.offset = cHeader.getStartOffset();
         this.layoutAssistant.setCurrentFooter(cHeader);
         this.layoutAssistant.setActiveHeaderFooter(oddHeader);
         this.layoutHeaderFooter(oddHeader.getX(), oddHeader.getY(), oddHeader.getWidth(), oddHeader.getHeight(), cHeader.getStartOffset(), cHeader.getEndOffset(), oddHeader);
         this.layoutAssistant.setActiveHeaderFooter((HeaderFooterView)null);
         if(DebugFlags.typesetting) {
            System.err.println("因为当前助手中已经有排好的==>[奇数页眉]<==：["+section.getOddFooter()+"]，并且节模型的奇数页眉是否含有域呢：[" + (cHeader.hasField()?"是":"否") + "]");
         }
      } else {
         oddHeader = null;
      }

      if(section.getOddFooter() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[奇数页脚]<==不为空,理论应该行排版..是否排版呢？");
         }

         FooterNode cFooter = section.getOddFooter();
         if(oddFooter != null && !cFooter.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>奇数页脚：["+section.getOddFooter()+"]，并且节模型的==>[奇数页脚]<==是否含有域呢：[" + (cFooter.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("奇数页脚视图:oddFoot为:" + oddFooter + " 节模型中的==>[奇数页脚]<==是否有域："+"[" + (cFooter.hasField()?"是":"否") + "]");
            }

            oddFooter = new HeaderFooterView(cFooter);
            oddFooter.setX(0.0F);
            oddFooter.setY(0.0F);
            oddFooter.setTopInset(pageProps.footerTopInset);
            oddFooter.setBottomInset(0.0F);
            oddFooter.setLeftInset(pageProps.leftMargin);
            oddFooter.setRightInset(pageProps.rightMargin);
            oddFooter.setWidth(pageProps.width);
            oddFooter.setHeight(pageProps.bottomMargin);
            pageProps.pageType = 1;
            this.offset = cFooter.getStartOffset();
            this.layoutAssistant.setCurrentFooter(cFooter);
            this.layoutAssistant.setActiveHeaderFooter(oddFooter);
            this.layoutHeaderFooter(oddFooter.getX(), oddFooter.getY(), oddFooter.getWidth(), oddFooter.getHeight(), cFooter.getStartOffset(), cFooter.getEndOffset(), oddFooter);
            this.layoutAssistant.setActiveHeaderFooter((HeaderFooterView)null);
         }
      } else {
         oddFooter = null;
      }

      if(section.getSectionProps().isDifferentFirstPage() && section.getFirstHeader() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[首页页眉]<==不为空,并且为：[首页不同], 理论应该行排版..是否排版呢？");
         }

         FooterNode cHeader = section.getFirstHeader();
         if(firstHeader != null && !cHeader.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>首页面眉：["+section.getOddFooter()+"]，并且节模型的==>[首页面眉]<==是否含有域呢：[" + (cHeader.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            firstHeader = new HeaderFooterView(cHeader);
            firstHeader.setX(0.0F);
            firstHeader.setY(0.0F);
            firstHeader.setTopInset(0.0F);
            firstHeader.setBottomInset(pageProps.headerBottomInset);
            firstHeader.setLeftInset(pageProps.leftMargin);
            firstHeader.setRightInset(pageProps.rightMargin);
            firstHeader.setWidth(pageProps.width);
            firstHeader.setHeight(pageProps.topMargin);
            pageProps.pageType = 4;
            this.offset = cHeader.getStartOffset();
            this.layoutAssistant.setCurrentFooter(cHeader);
            this.layoutAssistant.setActiveHeaderFooter(firstHeader);
            this.layoutHeaderFooter(firstHeader.getX(), firstHeader.getY(), firstHeader.getWidth(), firstHeader.getHeight(), cHeader.getStartOffset(), cHeader.getEndOffset(), firstHeader);
            this.layoutAssistant.setFirstHeader(firstHeader);
            this.layoutAssistant.setActiveHeaderFooter((HeaderFooterView)null);
         }
      }

      if(section.getSectionProps().isDifferentFirstPage() && section.getFirstFooter() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[首页页脚]<==不为空,并且为：[首页不同],　理论应该行排版..是否排版呢？");
         }

         FooterNode cFooter = section.getFirstFooter();
         if(firstFooter != null && !cFooter.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>首页页脚：["+section.getOddFooter()+"]，并且节模型的==>[首页页脚]<==是否含有域呢：[" + (cFooter.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            firstFooter = new HeaderFooterView(cFooter);
            firstFooter.setX(0.0F);
            firstFooter.setY(0.0F);
            firstFooter.setTopInset(pageProps.footerTopInset);
            firstFooter.setBottomInset(0.0F);
            firstFooter.setLeftInset(pageProps.leftMargin);
            firstFooter.setRightInset(pageProps.rightMargin);
            firstFooter.setWidth(pageProps.width);
            firstFooter.setHeight(pageProps.bottomMargin);
            pageProps.pageType = 1;
            this.offset = cFooter.getStartOffset();
            this.layoutAssistant.setCurrentFooter(cFooter);
            this.layoutAssistant.setActiveHeaderFooter(firstFooter);
            this.layoutHeaderFooter(firstFooter.getX(), firstFooter.getY(), firstFooter.getWidth(), firstFooter.getHeight(), cFooter.getStartOffset(), cFooter.getEndOffset(), firstFooter);
            this.layoutAssistant.setActiveHeaderFooter((HeaderFooterView)null);
         }
      }

      if(section.getSectionProps().isDifferentOddEven() && section.getEvenHeader() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[偶页页脚]<==不为空,并且为：[奇偶页不同],　理论应该行排版..是否排版呢？");
         }

         FooterNode cHeader = section.getEvenHeader();
         if(evenHeader != null && !cHeader.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>偶页面眉:["+section.getOddFooter()+"]，并且节模型的==>[偶页面眉]<==是否含有域呢：[" + (cHeader.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            evenHeader = new HeaderFooterView(cHeader);
            evenHeader.setX(0.0F);
            evenHeader.setY(0.0F);
            evenHeader.setTopInset(0.0F);
            evenHeader.setBottomInset(pageProps.headerBottomInset);
            evenHeader.setLeftInset(pageProps.leftMargin);
            evenHeader.setRightInset(pageProps.rightMargin);
            evenHeader.setWidth(pageProps.width);
            evenHeader.setHeight(pageProps.topMargin);
            pageProps.pageType = 4;
            this.offset = cHeader.getStartOffset();
            this.layoutAssistant.setCurrentFooter(cHeader);
            this.layoutAssistant.setActiveHeaderFooter(evenHeader);
            this.layoutHeaderFooter(evenHeader.getX(), evenHeader.getY(), evenHeader.getWidth(), evenHeader.getHeight(), cHeader.getStartOffset(), cHeader.getEndOffset(), evenHeader);
            this.layoutAssistant.setActiveHeaderFooter((HeaderFooterView)null);
         }
      } else {
         // Without a different odd and even setting or an even header, even pages reuse the odd
         // header; the even footer follows the same rule.
         evenHeader = oddHeader;
      }

      if(section.getSectionProps().isDifferentOddEven() && section.getEvenFooter() != null) {
         if(DebugFlags.typesetting) {
            System.err.println("当前模型节的==>[偶页页脚]<==不为空,理论应该行排版..是否排版呢？");
         }

         FooterNode cFooter = section.getEvenFooter();
         if(evenFooter != null && !cFooter.hasField()) {
            if(DebugFlags.typesetting) {
               System.out.println("因为当前助手中已经有排好的==>偶页页脚：["+section.getOddFooter()+"]，并且节模型的==>[偶页页脚]<==是否含有域呢：[" + (cFooter.hasField()?"是":"否") + "]");
            }
         } else {
            if(DebugFlags.typesetting) {
               System.out.println("是的，要排版！现在开始排版...");
            }

            evenFooter = new HeaderFooterView(cFooter);
            evenFooter.setX(0.0F);
            evenFooter.setY(0.0F);
            evenFooter.setTopInset(pageProps.footerTopInset);
            evenFooter.setBottomInset(0.0F);
            evenFooter.setLeftInset(pageProps.leftMargin);
            evenFooter.setRightInset(pageProps.rightMargin);
            evenFooter.setWidth(pageProps.width);
            evenFooter.setHeight(pageProps.bottomMargin);
            pageProps.pageType = 1;
            this.offset = cFooter.getStartOffset();
            this.layoutAssistant.setCurrentFooter(cFooter);
            this.layoutAssistant.setActiveHeaderFooter(evenFooter);
            this.layoutHeaderFooter(evenFooter.getX(), evenFooter.getY(), evenFooter.getWidth(), evenFooter.getHeight(), cFooter.getStartOffset(), cFooter.getEndOffset(), evenFooter);
            this.layoutAssistant.setActiveHeaderFooter((HeaderFooterView)null);
         }
      } else {
         evenFooter = oddFooter;
      }

      this.layoutAssistant.popFrame();
      // All six results are stored together after popFrame, so getters called during the passes
      // above still return the previous page's views, except the first header, which is also
      // stored as soon as it is laid out.
      this.layoutAssistant.setFirstHeader(firstHeader);
      this.layoutAssistant.setEvenHeader(evenHeader);
      this.layoutAssistant.setOddHeader(oddHeader);
      this.layoutAssistant.setFirstFooter(firstFooter);
      this.layoutAssistant.setEvenFooter(evenFooter);
      this.layoutAssistant.setOddFooter(oddFooter);
      this.offset = this.layoutAssistant.pendingOffset;
   }

   /**
    * Clears and rebuilds the book. Because children are cleared first, the first page is always
    * created again here, and page is never null when the loop starts.
    */
   private void layoutDocument(float x, float y, float width, float height, long start, long end, FrameItem book) {
      this.layoutAssistant.setCurrentFrame(book);
      book.clearChildren();
      book.setX(0.0F);
      book.setY(0.0F);
      book.setLeftInset(10.0F);
      book.setRightInset(10.0F);
      book.setTopInset(10.0F);
      book.setBottomInset(10.0F);
      float spaceWidth = 5.0F;
      if(this.layoutAssistant.getContentInfo().compactMode){
    	  spaceWidth=2.0F;
    	  // In compact mode the page gap shrinks to 2 and the top and bottom book insets are set
    	  // to zero.
    	  book.setTopInset(0f);//简约模式上下间距都归零
    	  book.setBottomInset(0f);
      }
      
      WpPageView page = null;
      if(book.getChildCount() == 0) {
         if(DebugFlags.verbose) {
            System.out.println("layoutRoot新建文档首页");
         }

         this.offset = 0;
         Section section = (Section)this.layoutAssistant.getSettings().getFirstChild2();
         this.layoutAssistant.setCurrentSection(section);
         PageSettings pageProps = this.layoutAssistant.getPagePlan();
         page = ViewFactory.createPageView();
         page.setSection(section);
         page.setPageOffset(this.offset);
         page.setLeftInset(pageProps.leftMargin);
         page.setRightInset(pageProps.rightMargin);
         page.setTopInset(pageProps.topMargin);
         page.setBottomInset(pageProps.bottomMargin);
         page.setX(book.getLeftAfterInset());
         page.setY(book.getTopAfterInset()+spaceWidth);
         page.setWidth(pageProps.width);//排版的时候就初始化值
         page.setHeight(pageProps.height);//排版的时候就初始化值
         page.setPageNumber(1);

         this.layoutAssistant.setCurrentPage(page);
         float[] columnCoords = new float[pageProps.columnLineCount];
         page.setScaleX(page.getWidthAfterInset() / (float)pageProps.columnLineCount);
         page.setScaleY(page.getHeightAfterInset() / (float)pageProps.rowLineCount);
         
         for(int i = 0; i < pageProps.columnLineCount; ++i) {
            columnCoords[i] = (float)Math.round((float)i * page.getScaleX());
         }

         float[] rowCoords = new float[pageProps.rowLineCount];

         for(int i = 0; i < rowCoords.length; ++i) {
            rowCoords[i] = (float)Math.round((float)i * page.getScaleY());
         }

         page.setRowLines(rowCoords);
         page.setColumnLines(columnCoords);
         page.setStatus((byte)4);
         book.appendChild(page);
         book.setWidth(page.getWidth() + book.getLeftInset() + book.getRightInset());
         // The initial book height is one page plus both insets plus 10 spare units; paginatePage
         // then adds each new page's height plus its gap.
         book.setHeight(page.getHeight() + book.getBottomInset() + book.getTopInset() + 10.0F);
      }

      // Pages are laid out one after another until the document is finished or no frames are
      // pending, which stops layout after the current page so it can go on later.
      do {
         this.layoutAssistant.setDirty(true);
         this.layoutAssistant.setCurrentPage(page);
         this.paginatePage(x, y, width, height, page.getStartPos(), this.layoutAssistant.getSettings().getLength(), page);
         if(this.layoutAssistant.getLayoutFrame() == null && this.layoutAssistant.getPageState() == null && this.offset >= this.layoutAssistant.getDocumentEnd()) {
            if(DebugFlags.verbose) {
               System.out.println(this.getClass().getSimpleName() + "布局完文档");
            }
            break;
         }

         if(this.layoutAssistant.getPendingFrames() == 0) {
            if(DebugFlags.verbose) {
               System.out.println(this.getClass().getSimpleName() + "布局完首页");
            }
            break;
         }

         // The next page is taken by index; paginatePage has already appended it when it did not
         // exist.
         page = (WpPageView)book.getChildAt(page.getIndex() + 1);
         if(DebugFlags.verbose) {
            System.out.println(this.getClass().getSimpleName() + "找到下一个页面" + page.getIndex());
         }
      } while(true);

      if(DebugFlags.verbose) {
         System.out.println(this.getClass().getSimpleName() + "布局已暂停，已布范围:" + this.offset + ",布局停止" + this.getStart() + ",布局是否完成" + this.isFinished());
      }

      // Shapes from the view list are dropped only once the whole document is laid out, so pending
      // shapes stay in place across a paused layout.
      if(this.isFinished()) {
         this.layoutAssistant.setOffsetY(-1.0F);
         this.layoutAssistant.ensureShapes().removeAll(this.layoutAssistant.getViewList());
      }

   }

}
