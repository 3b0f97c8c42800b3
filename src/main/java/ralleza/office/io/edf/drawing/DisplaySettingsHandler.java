/*
 * Maps the default view-settings element onto a ViewSettings object and writes it back. Zoom, zoom
 * mode and visible page can arrive as attributes of the element itself or as child elements whose
 * text is recorded between start and end tags. Display-mode children supply row and column counts,
 * under either the 版 or the 档 prefix. Writing emits each child only when its value differs from
 * the default the code checks, or when enabled is set.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.ViewSettings;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DisplaySettingsHandler extends XmlNodeHandler implements ElementAttrs {
	static public final String displaySettingsTag = "版:默认视图设置";
	static private final String locIdViewSettings = "f0002";
	
	
	static public final String displayModeTag = "版:显示模式";
	static private final String locIdDisplayMode = "f0003";
	
	static private final String displayAttrList = "行数 列数";

	static public final String rowCountTag = "版:行数";
	static public final String columnCountTag = "版:列数";
	
	static public final String zoomTag = "版:缩放";
	static private final String locIdZoom = "f0004";
	
	static public final String zoomModeTag = "版:缩放模式";
	static private final String locIdZoomMode = "f0005";
	
    public static final String visiblePageTag ="版:可见页";
    private static final String locIdVisiblePage ="f0006";
	
	/**
	 * Target of parsing and source of writing; both paths dereference it.
	 */
	private ViewSettings settings;
	public DisplaySettingsHandler(ViewSettings settings){
		this.settings = settings;
	}
	
	@Override
	public void startElement(String namespaceURI,String sName,String rawName,Attributes attributes){
		// Recording is turned back on only at the zoom, zoom mode and visible page children, whose
		// text endElement reads.
		super.setRecording(false);
        if(getElementName().equals(rawName)){
			if (isIndent())
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析--" + rawName);
			
			if(attributes.getValue(zoomModeTag)!=null){//缩放模式
				String str = attributes.getValue(zoomModeTag);
				settings.setZoomMode(AttributeConverter.parseDestFitType(str));
			}
			
			if(attributes.getValue(zoomTag)!=null){//缩放比例
				settings.setZoomRatio(Float.valueOf(attributes.getValue(zoomTag)));
			}
			
			// The 档 zoom rate is a factor turned into a percentage: "1.5" stores 150. It runs
			// after the zoom attribute, so when both are present this one wins.
			if(attributes.getValue("档:缩放率")!=null){//缩放比例
				settings.setZoomRatio(100*Float.valueOf(attributes.getValue("档:缩放率")));
			}
			
			if(attributes.getValue(visiblePageTag)!=null){//可见页
				settings.setVisiblePages(Integer.valueOf(attributes.getValue(visiblePageTag)));
			}

        }else if(displayModeTag.equals(rawName)){
            String value = attributes.getValue(rowCountTag); 
            // Empty or missing counts leave the current value; non-numeric text throws
            // NumberFormatException.
            if(value!=null && !value.isEmpty()){
            	settings.setVisibleRows(Integer.valueOf(value));
            }
            
            value = attributes.getValue(columnCountTag); 
            if(value!=null && !value.isEmpty()){
            	settings.setVisibleColumns(Integer.valueOf(value));
            }
        }else if("档:显示模式".equals(rawName)){
            String value = attributes.getValue("档:行数"); 
            if(value!=null && !value.isEmpty()){
            	settings.setVisibleRows(Integer.valueOf(value));
            }
            
            value = attributes.getValue("档:列数"); 
            if(value!=null && !value.isEmpty()){
            	settings.setVisibleColumns(Integer.valueOf(value));
            }
        }else if(zoomTag.equals(rawName)){
            setRecording(true);
        }else if(zoomModeTag.equals(rawName)){
        	setRecording(true);
        }else if(visiblePageTag.equals(rawName)){
            setRecording(true);
        }
	}
	
	@Override
	public void endElement(String namespaceURI, String sName, String rawName){
		// Each text child is parsed when it ends; empty or non-numeric text throws from
		// Float.valueOf or Integer.valueOf.
		if(zoomTag.equals(rawName)){
            String text = getText();
            settings.setZoomRatio(Float.valueOf(text));
		}else if(zoomModeTag.equals(rawName)){
            String text = getText();
            settings.setZoomMode(AttributeConverter.parseDestFitType(text));
		}else if(visiblePageTag.equals(rawName)){
            String text = getText();
            settings.setVisiblePages(Integer.valueOf(text));
		}
		
		super.endElement(namespaceURI, sName, rawName);
	}

	@Override
	public void writeIndent(Writer writerWrapper, int nIndent) {
		writeText(writerWrapper, nIndent, displaySettingsTag);
		writeStringAttr(writerWrapper, "uof:locID", locIdViewSettings);
		
		// The display-mode child is skipped at the defaults of 0 rows and 1 column. Each count is
		// written only when it differs from its default, so 0 rows and 3 columns writes just the
		// column count.
		if(settings.getVisibleRows()!=0 || settings.getVisibleColumns()!=1 || enabled){
			writeText(writerWrapper,nIndent+1,displayModeTag);
			writeStringAttr(writerWrapper,"uof:locID",locIdDisplayMode);
			writeStringAttr(writerWrapper,"uof:attrList",displayAttrList);
			if(settings.getVisibleRows()!=0)
				writeStringAttr(writerWrapper,rowCountTag,String.valueOf(settings.getVisibleRows()));
			if(settings.getVisibleColumns()!=1)
				writeStringAttr(writerWrapper,columnCountTag,String.valueOf(settings.getVisibleColumns()));
			
			writeEmpty(writerWrapper,nIndent+1);
		}

		// Zoom is compared with 1 within 0.001: 1.0005 is left out, while 1.5 or 150 is written.
		if(Math.abs(settings.getZoomRatio()-1)>=0.001 || enabled){
			writeText(writerWrapper,nIndent+1,zoomTag);
			writeStringAttr(writerWrapper,"uof:locID",locIdZoom);
			writeAttr(writerWrapper,String.valueOf(settings.getZoomRatio()));
			writeEmpty(writerWrapper,nIndent+1);
		}

		
		// Zoom mode 0 is left out unless enabled is set; the mode is formatted back to text
		// through AttributeConverter.
		if(settings.getZoomMode()!=0 || enabled){
            writeText(writerWrapper,nIndent+1,zoomModeTag);
            writeStringAttr(writerWrapper,"uof:locID",locIdZoomMode);
            writeAttr(writerWrapper,AttributeConverter.formatDestFitType((int)settings.getZoomMode()));
            writeEmpty(writerWrapper,nIndent+1);
		}
		
        // Visible page 0 is likewise left out unless enabled is set.
        if(settings.getVisiblePages()!=0 || enabled){
            writeText(writerWrapper,nIndent+1,visiblePageTag);
            writeStringAttr(writerWrapper,"uof:locID",locIdVisiblePage);
            writeAttr(writerWrapper,String.valueOf(settings.getVisiblePages()));
            writeEmpty(writerWrapper,nIndent+1);
        }
		
		writeEmpty(writerWrapper,nIndent);
	}
}
