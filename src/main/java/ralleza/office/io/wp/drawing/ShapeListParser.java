/*
 * Converts each child of a column view onto the layer in child order: paragraph views through
 * BorderConverter and all others through SectionConverter. render runs the empty prepare step
 * first.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Layer;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.ColumnView2;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.TableView2;

public class ShapeListParser extends ContextNode {

	private ColumnView2 view;
	
	public ShapeListParser(ContextNode parent,Layer layer,ColumnView2 view){
		super(parent);
		this.view = view;
		setLayoutContext(layer);
	}
	
	public void render(){
		prepare();
		renderShapes();
	}
	
	
	private void renderShapes(){
		//遍历所有子视图,段落视图与其它视图分别转换
		for(int i=0;i<view.getChildCount();i++){
			if(view.getChildAt(i) instanceof ParagraphView){
				ParagraphView pv = (ParagraphView)view.getChildAt(i);
				new BorderConverter(this,super.getLayoutContext(),pv).convert();
			}else{
				// Any child that is not a ParagraphView is cast to TableView2, so a child of
				// another type throws ClassCastException.
				TableView2 tv = (TableView2)view.getChildAt(i);
				new SectionConverter(this,super.getLayoutContext(),tv).convert();
			} 
			
		}
		

		
	}
	
	private void prepare(){
		
	}
	
}
