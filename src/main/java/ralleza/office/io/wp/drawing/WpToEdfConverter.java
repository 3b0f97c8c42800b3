package ralleza.office.io.wp.drawing;

import app.office.FontConfig;
import ralleza.office.color.Units;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Settings;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.NodeBuilder;
import ralleza.office.io.edf.UofWriter;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.RootItem;
import ralleza.office.view.wordprocessing.WpPageView;
import office.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts a laid-out word-processing view plus its source text document into the document model,
 * then can write that model out with UofWriter.
 */
public class WpToEdfConverter extends NodeBuilder{
    private ContainerView view=null;
    public WpToEdfConverter(Document2 document, ContainerView containerView, TextDocument metaDoc){
    	super(document, metaDoc);
    	this.view=containerView;
    	// Room for one child only; this builder drives the conversion itself from flushChildren.
    	children = new ArrayList(1);
    }
    
    
	/**
	 * Global data is filled first so the page and outline converters that follow work on a model
	 * that already has settings, fonts and page setup.
	 */
	public void flushChildren() {
        log.trace("开始WP->EDF转换");
        closeGroupDiv();
        closeGroupI();
        log.trace("结束WP->EDF转换");
        // The owner builder's domain is cleared once conversion ends, so no field domain set by a
        // converter stays open afterwards.
        getOwnerBuilder().setDomain((GongWenField) null);
	}

	
	private void closeGroupDiv() {
		super.firePartEnd("正在转化文档全局数据....");
        DocumentMetadata src=getMetaNode().getDocProperties();
        DocumentMetadata metadata=getDocumentModel().getDocProperties();
        metadata.setCategory(src.getFillMode());
        metadata.setTitle(src.getTitle());
        metadata.setSubject(src.getSubject());
        metadata.setKeywords(src.getKeywords());
        metadata.setSummary(src.getSummary());
        metadata.setCreatedTime(DateUtil.currentDate());
        if(src.getEncryption()!=null){
            metadata.setCreator(src.getEncryption().getUserName());
        }
        metadata.setSoftware("Example Office Writer");
        metadata.setEditTime(DateUtil.currentDate());
        metadata.setPages(src.getPages());
        // Unit 9 is the document unit that applySectionLayout scales into, so it must be set
        // before the page setup is filled; pages already in the document are converted to it.
        getDocumentModel().changeUnit((byte) 9);
        
        Settings root=getDocumentModel().getSettings();
        root.setMeasureUnit((byte) 9);
        // The page setup comes from the settings' createIterator, and only the first child's
        // section layout of the metadata node is copied into it.
        PageSetup viewSetup=root.createIterator();
        applySectionLayout(((ralleza.office.dom.field.Section)getMetaNode().getChild(0)).getPageSetup(),
        		viewSetup);
		List list=getMetaNode().getFontList();
		// The fonts are added to those the document already holds (pages appended before keep
		// theirs); addFont gives back a font of the same name already there, so repeated runs leave
		// no duplicate fonts. Each entry of the source list must be a FontConfig or the cast throws.
		for(int i=0; i<list.size(); i++){
			FontConfig config=(FontConfig)list.get(i);
			getDocumentModel().addFont(config);
		}
		super.firePartStartWithNode("文档全局数据转化完毕", getDocumentModel());
	}

	private void closeGroupI() {
		if(view instanceof FrameItem){
			new DocumentConverter(this,(FrameItem)view).convert();
		}else if(view instanceof RootItem){
			new PageListConverter(this,(RootItem)view).convert();
		}else{
			log.info("未实现的根视图:"+
					view.getClass().getSimpleName());
		}
		// The outline is built after the pages, whichever root view branch ran, including the
		// unhandled one that only logs.
		closeGroupF();
	}

	private void closeGroupF() {
		super.firePartStart("开始输出大纲信息....");
		WPEDFOutLinePaser m=new WPEDFOutLinePaser(view, getMetaNode(),getDocumentModel());
		m.buildOutline();
		super.firePartStartWithNode("完成输出大纲信息....", getDocumentModel());
	}
	
	/**
	 * Returns true once the model is written; false for a null model or null file, or when writing
	 * threw, whose exception is printed.
	 */
	public boolean saveToFile(File outfile){
		boolean ret=false;
		if(this.getDocumentModel()!=null && outfile!=null){
			try {
				UofWriter writer=new UofWriter(getDocumentModel());
				writer.writeToFile(outfile);
				ret=true;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	
	private void applySectionLayout(ralleza.office.dom.field.PageSetup appSeup, ralleza.office.dom.model.PageSetup oSeup){
		// Only a WpPageView as the first child gives page metrics; otherwise the page setup is
		// left as created.
		Box p=((ralleza.office.view.ParentView)view).getChildAt(0);
		if(p instanceof WpPageView){
			WpPageView view=(WpPageView)p;
			// factor from the view's unit (2) to the document unit (9)
			float scale=Units.getConversionFactor(2, 9);
			oSeup.setPrintEnabled(false);
			oSeup.setPaperSize(appSeup.getPaperSize());
			// Sizes and insets are in view unit 2 and are multiplied into unit 9 to match the
			// measure unit set on the settings.
			oSeup.setPaperWidth(view.getWidth()*scale);
			oSeup.setPaperHeight(view.getHeight()*scale);
			oSeup.setMarginLeft(view.getLeftInset()*scale);
			oSeup.setMarginRight(view.getRightInset()*scale);
			oSeup.setMarginTop(view.getTopInset()*scale);
			oSeup.setMarginBottom(view.getBottomInset()*scale);
		}
	}
}
