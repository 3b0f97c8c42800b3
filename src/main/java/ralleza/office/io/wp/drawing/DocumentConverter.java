package ralleza.office.io.wp.drawing;

import ralleza.office.dom.shape.Page;
import ralleza.office.view.wordprocessing.CanvasView;
import ralleza.office.view.wordprocessing.PageView;

public class DocumentConverter extends ralleza.office.io.ContextNode {

    // 上下文相关组件引用
    
    private CanvasView document = null;

    // -----------------------------------------------------------------------------
    // 构造文档构件
    // -----------------------------------------------------------------------------
    public DocumentConverter(ralleza.office.io.ContextNode parent, CanvasView canvasView) {
        super(parent);
        this.document = canvasView;
    }

    public void convert(){
        prepare();
        convertPages();
    }

    /**
     * Converts each page in order and reports progress before and after each one, counting pages
     * from 1.
     */
    private void convertPages(){
        for(int i=0; i<document.getPageCount(); i++){
        	// The page count is read again on each pass, so progress shows the current total.
        	final int count = document.getPageCount();
        	final String msg = "正在转化第"+(i+1)+"/"+count+"页....";
            reportProgress(i+1, count, msg);

            final PageView pageView = (PageView)document.getChildAt(i);
            Page page = new Page();
            PageConverter pageConverter = new PageConverter(this, page, pageView);
            pageConverter.setCovered( document.getDocumentProperties().isCovered() );
            pageConverter.convert();
            
            getDocumentModel().addPage(page);
            
            // 未设置该标志时，把页面样式也加进去
            if(!getDocumentModel().getSettings().contains(Integer.valueOf(1074003980)))
	            getDocumentModel().getSettings().addStyle( page.getStyle() );
	            
            final String strMsg2 = "第"+(i+1)+"/"+count+"页转化完毕";
            reportProgress(i+1, count, strMsg2, getDocumentModel());
        }
    }

    private void prepare(){
    }
}
