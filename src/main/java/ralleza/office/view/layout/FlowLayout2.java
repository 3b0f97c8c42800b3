/*
 * Lays out a rotated text frame's content. layoutTextFrame walks the frame model's elements from
 * startOffset, builds a ParagraphView through LineLayouter for each Paragraph2 and a TableView2
 * through TableLayouter for each Table, and stacks them downward from the frame's inner top.
 * Layout state lives in the PagedViewModel held in context; it is handed to each helper and taken
 * back afterwards, so these steps must run in this order for each element. currentOffset advances
 * to the end of each view that is appended. The Layoutable methods are empty or return null, 0 or
 * false.
 */
package ralleza.office.view.layout;

import ralleza.defs.RectangleF;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import office.util.DebugFlags;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.wordprocessing.FlowSettings;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.RotatedText;
import ralleza.office.view.wordprocessing.TableCellStyle;
import ralleza.office.view.wordprocessing.TableView2;
import ralleza.office.view.wordprocessing.ViewFactory;
import ralleza.office.view.wordprocessing.ViewLayoutHelper;

public class FlowLayout2  implements Layoutable
{
	private long currentOffset=0;
	private PagedViewModel context=null;
	/**
	 * The ViewContext argument is not passed on; this builds the same model as the four-argument
	 * form.
	 */
	public FlowLayout2(ContainerView shape,ContainerView doc,ContainerView pageLayout ,TextDocument ownerDoc,ViewContext context){
		this(shape,doc,pageLayout,ownerDoc);
	}
	public FlowLayout2(ContainerView shape,ContainerView doc,ContainerView pageLayout ,TextDocument ownerDoc){
		this.context=new PagedViewModel(shape,doc,pageLayout,ownerDoc);
	}
	@Override
	public void start() {	
		
	}
	@Override
	public void stop() {
		
	}
	@Override
	public boolean isRunning() {
		return false;
	}
	@Override
	public long getElapsed() {
		return 0;
	}
	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public Block getFrame() {
		return null;
	}

	@Override
	public int getRepeatCount() {
		return 0;
	}
	
	@Override
	public Block createTween(float x, float y, float width,
			float height, long startOffset, long endOffset,
			Block block) {
		return null;
	}

	@Override
	public Block createTweenLoop(float x, float y, float width,
			float height, long startOffset, long endOffset,
			Block block) {
		return null;
	}

	@Override
	public void setListener(TextDocument document) {
		
	}

	@Override
	public void setElapsed(long offset) {
		
	}

	@Override
	public void setDuration(long offset) {

	}

	@Override
	public void setRepeatCount(int mode) {

	}
	
	/**
	 * 排版文本框正文	
	 * 
	 * @param startX	起始x位置
	 * @param startY	起始y位置
	 * @param maxWidth	文字的最大宽度
	 * @param maxHeight	文本框的最大高度
	 * @param startOffset	文本起始偏移量	
	 * @param endOffset	文本结束偏移量
	 * @param frame	待填充文本框
	 */
	public void layoutTextFrame(float startX, float startY, float maxWidth,
			float maxHeight, long startOffset, long endOffset,
			RotatedText frame)
	{
		// Reset on every call, so layout always restarts at startOffset.
		currentOffset=startOffset;
		frame.setX(startX);
		frame.setY(startY);
		frame.setWidth(maxWidth);
		
		ContainerElement doc=(ContainerElement)frame.getModel();
		if(DebugFlags.verbose){
			System.out.println("排文本框,ELE:"+doc.getSectionName()+"("+doc.getStartOffset()+"~"+doc.getEndOffset()+")范围["+startX+","+startY+","+maxWidth+","+maxHeight+"]");
		}
		if(frame.getZoom()>0){//已缩放时先重置
			frame.resetZoom();
		}
		
		// Inner corner of the frame; top grows by the height of each appended view.
		float left=frame.getLeftAfterInset();
		float top=frame.getTopAfterInset();
		// The loop runs while the model's isColumnFull returns true and the offset is still inside
		// the model, end offset included.
		while(context.isColumnFull()&&currentOffset<=doc.getEndOffset()){
			ParagraphView paragraphView=null;
			TableView2 tableView=null;
			// An element that is neither a Paragraph2 nor a Table appends no view and leaves
			// currentOffset unchanged.
			PageSection es=doc.getElementAt(currentOffset);
			if(es instanceof Paragraph2){//process  paragraph
				Paragraph2 para=(Paragraph2)es;
				context.setCurrentParagraph(para);
				FlowSettings cntx=context.getParagraphProperties();
				if(context.getParagraphProperties().floating&&frame.getZoom()>0){//与文档流无关的文本框,退出
					return;
				}
				paragraphView=ViewFactory.createResizeHandle();
				paragraphView.setStartOffset(context.position);
				paragraphView.setModel(para);
				paragraphView.setStartOffset(0);
				context.setParagraphFull(true);
				context.setParagraphView(paragraphView);
				
				if(!cntx.spaceBeforeAuto)
					paragraphView.setTopInset(cntx.spaceBefore);
				
				if(!cntx.spaceAfterAuto)
					paragraphView.setBottomInset(cntx.spaceAfter);
				
				paragraphView.setLeftInset(cntx.leftIndent);
				paragraphView.setRightInset(cntx.rightIndent);
				paragraphView.setBottomInset(cntx.spaceAfter);
				paragraphView.setTopInset(cntx.spaceBefore);

				// The starting height is the sum of both spacings; for example, 6 before and 12
				// after give 18.
				paragraphView.setHeight(cntx.spaceAfter+cntx.spaceBefore);				
				paragraphView.setAlignment(context.getParagraphProperties().alignment);
				paragraphView.setWidth(frame.getWidthAfterInset());
				
				ViewContext cxt=context.getViewContext();
				LineLayouter lineFlow=new LineLayouter(para,cxt);
				lineFlow.setOffset(currentOffset);
				
				ViewContext cntx2=context.buildViewContext();
				// Both this bounds height and the one passed to layoutParagraph are near
				// Integer.MAX_VALUE rather than maxHeight.
				cntx2.bounds=new RectangleF(left,top,frame.getWidthAfterInset(),2.147483647E9);
				lineFlow.bindContext(cntx2);
				
				//exec layout paragraph
				lineFlow.layoutParagraph(left, top, frame.getWidthAfterInset(), 2.1474836E9f, currentOffset, endOffset, paragraphView);
				
				// Takes back the state that the line layouter changed, so the next element starts
				// from it.
				context.restoreContext(lineFlow.getContext());
				if(paragraphView.getFirstChild() instanceof LineView){//首行补正
					LineView firstLine=(LineView)paragraphView.getFirstChild();

					firstLine.setY(paragraphView.getTop());//更新段落位置,特指第一个子行
					firstLine.setHeight(firstLine.getHeight()+cntx.spaceBefore);//拉伸行高度，补正首行补正值
					firstLine.setTopInset(firstLine.getTopInset()+cntx.spaceBefore);//修改行top插入,调整字体位置
					
					paragraphView.setTopInset(0);//补正完成后将段落上系数设为0;	
				}
				// Does the same with spaceAfter on the last line; for example, 12 is added to both
				// its height and its bottom inset.
				if(paragraphView.getLastChild() instanceof LineView){//尾行补下
					LineView lastLine=(LineView)paragraphView.getLastChild();
					lastLine.setHeight(lastLine.getHeight()+cntx.spaceAfter);
					lastLine.setBottomInset(lastLine.getBottomInset()+cntx.spaceAfter);
					paragraphView.setBottomInset(0);
				}
			}
			else if(es instanceof Table){//process table
				Table tab=(Table)es;
				context.setCurrentTable(tab, frame);
				TableCellStyle tcm=context.getTableProperties();//单元格属性
				
				tableView=new TableView2(tab);
				tableView.setOffset(0);//绑定一个偏移量
				if(!tcm.wrapText){
					tableView.setTopInset(tcm.topOffset);
					tableView.setBottomInset(tcm.bottomWidth);
					tableView.setLeftInset(tcm.rightIndent);
					tableView.setRightInset(tcm.rightWidth);
				}
				// tcm.fontSize is used as the table width here and in layoutRows. With an inner
				// width of 400 and fontSize 300, alignment 2 gives left+50 and alignment 3 gives
				// left+100, while alignment 1 adds verticalAlign; rightIndent is then subtracted
				// in every case.
				float x=left;
				if(tcm.alignment==1){//left
					x+=tcm.verticalAlign;
				}
				else if(tcm.alignment==2){//center
					x+=(frame.getWidthAfterInset()-tcm.fontSize)/2.f;
				}
				else if(tcm.alignment==3){//right
					x+=(frame.getWidthAfterInset()-tcm.fontSize);
				}
				x-=tcm.rightIndent;
				// The table layouter is built with three null arguments and the table's document.
				// Its page state is built from context with dirty cleared and with the frame's
				// bounds and zoom, and context takes the result back after layoutRows.
				TableLayouter flower=new TableLayouter(null,null,null,(TextDocument)tab.getDocument());
				flower.prepareContext(tab,frame);
				ViewBounds layout=context.buildPageState();
				layout.setDirty(false);
				layout.setBounds(frame.getBounds());
				layout.setZoom(frame.getZoom());
				flower.setParams(layout);		
				flower.layoutRows(x, top, tcm.fontSize, frame.getHeightAfterInset(), currentOffset, endOffset, tableView);
				context.setPageState(flower.getParams());				
			}
			// The stamp is the view's end position minus the frame start: startPos 100 and a
			// paragraph ending at 160 give 60. top is rounded each time; for example, 12.4 plus
			// 20.3 gives 33.
			if(paragraphView!=null){
				frame.appendChild((Box)paragraphView);
				currentOffset=paragraphView.getEndPos();
				context.collectParagraphModifyViews(paragraphView);		
				frame.setStamp(paragraphView.getEndPos()-frame.getStartPos());
				top=Math.round(top+paragraphView.getHeight());
			}
			else if(tableView!=null){//process table
				frame.appendChild((Box)tableView);
				context.collectTableModifyViews(tableView);
				// The length is measured from the frame start, as for paragraphs.
				frame.setStamp(tableView.getEndPos()-frame.getStartPos());//设置排版原始大小
				currentOffset=tableView.getEndPos();
				top=Math.round(top+tableView.getHeight());
			}

			// Runs after every element, not once after the loop.
			ViewLayoutHelper.alignColumn(frame, context.getPageProperties().lastRevisionId);
			frame.setStatus((byte) 1);
			if(DebugFlags.verbose){
				System.out.println("排完文本框  :["+frame.getStartPos()+"~"+frame.getEndPos()+"]"+frame);
			}
		}
	}
	public PagedViewModel getContext() {
		return context;
	}
	/**
	 * Replaces the model's state with params.
	 */
	public void applyParams(ViewFlags params) {
		this.context.setState(params);
	}
		

}
