/*
 * Converts each page view of a frame item into a new Page model, adds it to the document model as
 * a section, and reports progress before and after each page. Pages are converted one at a time in
 * child order. Each page gets its own PageConverter, which receives the frame item's covered flag.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Page;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.WpPageView;

public class DocumentConverter extends ralleza.office.io.ContextNode {

    // 上下文相关组件引用
    
    private FrameItem document = null;

    // -----------------------------------------------------------------------------
    // 构造文档构件
    // -----------------------------------------------------------------------------
    public DocumentConverter(ralleza.office.io.ContextNode parent, FrameItem canvasView) {
        super(parent);
        this.document = canvasView;
    }

    public void convert(){
        prepare();
        convertPages();
    }

    private void convertPages(){
        for(int i=0; i<document.getChildCount(); i++){
        	// Progress numbers are 1-based: the first of five pages is reported as 1/5.
        	final int count = document.getChildCount();
        	final String msg = "正在转化第"+(i+1)+"/"+count+"页....";
            fireRangeStart(i+1, count, msg);

            final WpPageView pageView = (WpPageView)document.getChildAt(i);
            // The converters take the content's x as laid out, with the page at the view's left
            // inset; FrameItem.layout centred the page and moved its content with it.
            final float centredX = pageView.getX();
            pageView.setX(document.getLeftAfterInset());
            Page page = new Page();
            PageConverter pageConverter = new PageConverter(this, page, pageView);
            pageConverter.setCovered( document.isCovered() );
            pageConverter.convert();
            // The centred x is put back, so the page view is left where the layout placed it once
            // its content is converted.
            pageView.setX(centredX);
            
            getDocumentModel().addSection(page);
            
            // 未设置该标志时，把页面样式也加进去
            if(!getDocumentModel().getLayout().containsKey(Integer.valueOf(1074003980)))
	            getDocumentModel().getLayout().add( page.getStyle() );
	            
            final String strMsg2 = "第"+(i+1)+"/"+count+"页转化完毕";
            // The closing event also carries the document model, which by now holds this page.
            fireRangeStartWithNode(i+1, count, strMsg2, getDocumentModel());
        }
    }

    private void prepare(){
    }
}
