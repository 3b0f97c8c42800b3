package ralleza.office.view.layout;

import ralleza.defs.IRectangle;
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
	  public TableLayoutContext(ContainerView host, ContainerView chapter,ContainerView part, TextDocument doc) {
		super(host, chapter, part, doc);
	}

		/**
		 * 出栈,恢复上次断点位置
		 */
		  public void popFrame(){
			  ((ExtendedViewSnapshot)getFrameStack().pop()).restoreFrom((LayoutTarget) this);
		  }
		  
		  public Stack getFrameStack(){
			  if(frameStack == null){
				  frameStack = new Stack();
			  }
			  return this.frameStack;
		  }
		  
		  /**
		   * 入栈,保存当前断点位置
		   */
		  @Override
		  public void pushFrame(long pos){
			  // The position is set before the snapshot so the saved frame records this break
			  // point.
			  this.position = pos;
			  ExtendedViewSnapshot arg = new ExtendedViewSnapshot();
			  arg.saveFrom(this);
			  getFrameStack().push(arg);
		  }
		  
				/**
				 * 恢复上下文
				 * @param snapshot
				 */
				public void restoreSnapshot(ViewContext snapshot) {
					if (snapshot==null){
						return;
					}
					this.getParams().mode=snapshot.mode;
					this.flags=snapshot.flags;
					this.region.set(snapshot.region);
				}
				/**
				 * 保存上下文
				 * @return
				 */
				@Override
				public ViewContext saveSnapshot() {
					// One snapshot object is reused, so every call returns the same instance and
					// overwrites what an earlier caller holds.
					if (snapshot==null){
						snapshot=new ViewContext();
					}
					snapshot.owner3=getOwnerView();
					snapshot.mode=mode;
					snapshot.flags=flags;
					snapshot.pageNumber=pageNumber;
					snapshot.region.set(getRegion());
					return snapshot;
				}
				public ViewBounds getParams() {
					// Every call refreshes mode, page number and region from the current state;
					// the clip replaces clipBounds only when one is set.
					if (params==null){
						params=new ViewBounds();
					}
					params.mode=mode;
					params.pageNumber=pageNumber;
					params.region.set(getRegion());
					if (clip!=null){
						params.clipBounds=clip;
					}
					return this.params;
				}
				public void restoreParams(ViewBounds params) {
					this.params=params;
					this.mode=params.mode;
					this.pageNumber=params.pageNumber;
					clip=params.clipBounds;
					this.getRegion().set(params.region);
					// Pending items from the given params are appended, not replaced, so restoring
					// twice adds them twice.
					this.getPendingItems().addAll(params.getItems());
				}
	
}
