/*
 * Extends ViewInit for table layout with a stack of breakpoint frames, one reusable ViewContext
 * for nested paragraph layout, and one ViewBounds object exchanged with nested table layouters.
 * pushFrame and popFrame must be paired; popping an empty stack throws EmptyStackException.
 * saveSnapshot and getParams each return the same object on every call, overwriting the earlier
 * contents. restoreParams adopts the caller's object, so the later getParams calls write into it.
 */
package ralleza.office.view.layout;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.ContainerView;

import java.util.Stack;

public class TableLayoutContext extends ViewInit {
	   private ViewBounds params;
	  private Stack frameStack = null;
	  /**临时的保存区上下文*/
	  private ViewContext snapshot;
	  /** 裁剪区*/
	  private IRectangle clip = null;
	  /** 排版模式*/
	  private byte mode = 0;
	  public TableLayoutContext(ContainerView host, ContainerView chapter,ContainerView part, TextDocument doc) {
		super(host, chapter, part, doc);
	}

		/**
		 * 出栈,恢复上次断点位置
		 */
		  public void popFrame(){
			  ((ExtendedViewSnapshot)getFrameStack().pop()).visit(this);
		  }
		  
		  /**
		   * The stack is created on first use.
		   */
		  public Stack getFrameStack(){
			  if(frameStack == null){
				  frameStack = new Stack();
			  }
			  return this.frameStack;
		  }
		  
		  /**
		   * 入栈,保存当前断点位置
		   */
		  public void pushFrame(long pos){
			  // position is set before the snapshot is taken so the saved frame records it.
			  this.position = pos;
			  ExtendedViewSnapshot arg = new ExtendedViewSnapshot();
			  arg.restoreFrom(this);
			  getFrameStack().push(arg);
		  }
		  
				/**
				 * 恢复上下文
				 * @param snapshot
				 */
				public void restoreSnapshot(ViewContext snapshot) {
					// A null snapshot is ignored; only mode, the paragraph number (from flags) and
					// the region are restored, not the page number.
					if (snapshot==null){
						return;
					}
					this.mode=snapshot.mode;
					this.paragraphNumber=snapshot.flags;
					this.getRegion().setBounds(snapshot.bounds);
				}
				/**
				 * 保存上下文
				 * @return
				 */
				public ViewContext saveSnapshot() {
					// A single instance is reused, so a caller holding an earlier result sees it
					// overwritten.
					if (snapshot==null){
						snapshot=new ViewContext();
					}
					snapshot.ownerTable=getCurrentTable();
					snapshot.mode=mode;
					snapshot.flags=paragraphNumber;
					snapshot.index=pageNumber;
					snapshot.bounds.setBounds(getRegion());
					return snapshot;
				}
				public ViewBounds getParams() {
					if (params==null){
						params=new ViewBounds();
					}
					// The zoom field carries the layout mode; a clip, when set, replaces the
					// bounds written just before.
					params.setZoom(mode);
					params.index=pageNumber;
					params.bounds.setBounds(getRegion());
					if (clip!=null){
						params.setBounds(clip);
					}
					return this.params;
				}
				public void restoreParams(ViewBounds params) {
					// mode is restored from the zoom value and clip from the bounds, the reverse
					// of getParams; the params items are added to the modified views.
					this.params=params;
					this.mode=(byte) params.getZoom();
					this.pageNumber=params.index;
					clip=params.getBounds();
					this.getRegion().setBounds(params.bounds);
					this.getOrCreateModifyViews().addAll(params.items);
				}
	
	/**
	 * 当前排版区域，第一次取用时建立
	 */
	public IRectangle getRegion() {
		// Created lazily so the region is never null.
		if (layoutBounds == null) {
			layoutBounds = new RectangleF(0, 0, 0, 0);
		}
		return layoutBounds;
	}


	/** Set while this context lays out a table's cells; line and paragraph numbers then stay put. */
	private boolean inTable;

	public void setInTable(boolean inTable) {
		this.inTable = inTable;
	}

	@Override
	public boolean isLayoutingTable() {
		// True when set here or when the base class reports table layout.
		return inTable || super.isLayoutingTable();
	}
}
