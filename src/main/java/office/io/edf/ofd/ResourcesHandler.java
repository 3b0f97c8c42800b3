/*
 * Reads and writes the resource section of a document, storing every resource in the shared
 * Document2 container. When reading, startElement fixes the base location on the Res element and
 * hands each resource child to a dedicated child handler. finishElement then moves that handler's
 * result into the container. When writing, writeIndent picks one of two element sets by
 * compositeMode and flushes the XML. Only when getState() is 0 does it copy the referenced font,
 * audio or image files into the Res folder.
 */
package office.io.edf.ofd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.color.ColorSpace2;
import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.dom.model.StyledTextItem;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.XmlNodeHandler;

public class ResourcesHandler extends BaseOfdHandler{
	private static final String resTag = "Res";
	private static final String baseLocTag = "BaseLoc";
	private static final String colorSpaceTag = "ColorSpace";
	private static final String colorSpacesTag = "ColorSpaces";
	private static final String drawParamTag = "DrawParam";
	private static final String drawParamsTag = "DrawParams";
	private static final String fontTag = "Font";
	private static final String fontsTag = "Fonts";
	private static final String multiMediaTag = "MultiMedia";
	private static final String multiMediasTag = "MultiMedias";
	private static final String compositeGraphicUnitTag = "CompositeGraphicUnit";
	private static final String compositeGraphicUnitsTag = "CompositeGraphicUnits";
    public static final String resFolder = "Res";
    /**
     * Set when the Res element opens and passed to every child reader, so resource paths resolve
     * against the document base plus any BaseLoc.
     */
    private String baseLocation = "";
    private Document2 container;
    /**
     * False writes ColorSpaces and Fonts and copies font files; true writes DrawParams,
     * MultiMedias and CompositeGraphicUnits and copies audio and image files.
     */
    private boolean compositeMode = false;

	public ResourcesHandler(Document2 container)
	{
		super();
		this.container = container;
		this.setElementName(resTag);
		this.setCurrentPrefix("http://www.ofdspec.org");
	}
	/**
	 * Called as each child handler finishes; its result goes into the matching container
	 * collection, and a media reader may add both an image and an audio entry.
	 */
	@Override
    public void finishElement(XmlNodeHandler handler)
	{
		if(handler instanceof ColorSpaceHandler)
		{
			ColorSpaceHandler colorHandler = (ColorSpaceHandler)handler;
			container.addColorSpace(colorHandler.getColorSpace());
		}
		else if(handler instanceof DrawParamHandler)
		{
			DrawParamHandler paramHandler = (DrawParamHandler)handler;
			container.addDrawParam(paramHandler.getDrawParam());
		}
		else if(handler instanceof FontHandler)
		{
			FontHandler fontHandler = (FontHandler)handler; 
			container.registerFont(fontHandler.getFont());
		}
		else if(handler instanceof MediaResourceReader)
		{
			MediaResourceReader reader = (MediaResourceReader)handler;
			if(reader.getEmbeddedImage()!= null) container.addImage(reader.getEmbeddedImage());
			if(reader.getAudioAttribute()!=null)container.addMedia(reader.getAudioAttribute());
		}
		else if(handler instanceof PageAreaHandler)
		{
			PageAreaHandler pageHandler = (PageAreaHandler)handler;
			container.addGraphic(pageHandler.getPageArea());
		}
		super.finishElement(handler);
	}
	@Override
	public void writeIndent(java.io.Writer sw, int indent) {
		 try {
		 	writeText(sw, indent, prefixWithCurrent(resTag));
		 	String namespace = buildNamespaceDeclarations();
		 	if(namespace.length() > 0) writeRaw(sw, namespace);
		 	
			 // The written BaseLoc is always resFolder, which matches the Res/ prefix used when
			 // the resource files are copied below.
			 writeAttributeValue(sw,formatName(baseLocTag,1), resFolder);
			 closeStartTag(sw, indent);
			 
		  if(!this.compositeMode)
		  {
			 List<ColorSpace2> colors = container.getMarks();
			 // A list whose only colour space is named "-1" produces no ColorSpaces element at
			 // all; with more entries the "-1" ones are skipped inside the loop.
			 if(colors != null && colors.size() > 0 && (colors.size() != 1 || !"-1".equalsIgnoreCase(colors.get(0).getName())))
			 {
				 writeText(sw, indent+1, prefixWithCurrent(colorSpacesTag));
				 closeStartTag(sw, indent+1);
				 for(ColorSpace2 c :colors)
				 {
					 // An entry is also skipped whenever getState() returns 5; the same check
					 // guards every loop that writes child elements.
					 if("-1".equalsIgnoreCase(c.getName()) || getState() == 5) continue;
					 ColorSpaceHandler cshandler = new ColorSpaceHandler(c);
					 cshandler.setElementName(colorSpaceTag);
					 cshandler.setParent(this);
					 cshandler.setDocument(this.getDocumentSource());
			         // Child writers get the document base plus "/Res", e.g. a base of /Doc_0
			         // gives /Doc_0/Res.
			         cshandler.setBaseLocation(this.getBaseLocation()+"/"+ResourcesHandler.resFolder);
			         cshandler.writeIndent(sw, indent+2);
				 }
				 this.writeEndIndent(sw, indent+1);
			 }
	         List<FontConfig> fonts = container.getFontList();
	         if(fonts != null && fonts.size() > 0)
	         {
	        	 writeText(sw, indent+1, prefixWithCurrent(fontsTag));
	        	 closeStartTag(sw, indent+1);
	        	 for(FontConfig font:fonts)
	        	 {
	        		 if(getState() == 5) continue;
	        		 FontHandler fonthandler = new FontHandler(container, font);
	        		 fonthandler.setElementName(fontTag);
	        		 fonthandler.setParent(this);
	        		 fonthandler.setDocument(this.getDocumentSource());
	        		 fonthandler.setBaseLocation(this.getBaseLocation() + "/" + ResourcesHandler.resFolder);
	        		 fonthandler.writeIndent(sw, indent+2);
	        	 }
	        	 this.writeEndIndent(sw, indent+1);
	         }
	         this.writeEndIndent(sw, indent);
	         // The XML is flushed before any resource files are written, and the method stops
	         // there unless getState() is 0.
	         sw.flush();
	         if(getState() != 0) return;

	         //写资源文件
	         if(fonts != null && fonts.size() > 0)
	         {
	        	 for(FontConfig font:fonts)
	        	 {
	        		 // Fonts without an embedded file path have nothing to copy. A path that does
	        		 // not exist on disk is read through the container's resource loader instead
	        		 // of the file system.
	        		 String file = font.getEmbedFilePath();
	        		 if(file != null){
	        			 File f = new File(file);
	        			 // The target name comes from FontHandler.fileName, the same helper the
	        			 // font writer uses, so the copied file lines up with the name written in
	        			 // the XML.
	        			 String name = FontHandler.fileName(container, font);
	        			 if(!f.exists())
	        			 {
	        				 this.writeStream(resFolder+"/"+name, container.getResourceLoader().loadStream(file));
	        			 }
	        			 else
	        			 {
	        				 this.writeFileByPath(resFolder+"/"+name, file);
	        			 }
	        		 }
	        	 }
	         }
		  }
		  else  //输出复合文档时，写入Resouce结构
		  {
			  // Only LinkNode entries become DrawParam elements; any other ElementNode in the list
			  // is passed over by the empty-branch test below.
			  List<ElementNode> prms = container.getDrawParams();
			  if(prms != null && prms.size() > 0)
		         {
		        	 writeText(sw, indent+1, prefixWithCurrent(drawParamsTag));
		        	 closeStartTag(sw, indent+1);
		        	 for(ElementNode d:prms)
		        	 {
		        		 if(d instanceof LinkNode){}
		        		 else continue;
		        		 if(getState() == 5) continue;
		        		 DrawParamHandler paramhandler = new DrawParamHandler(container, (LinkNode)d);
		        		 paramhandler.setElementName(drawParamTag);
		        		 paramhandler.setParent(this);
		        		 paramhandler.setDocument(this.getDocumentSource());
		        		 paramhandler.setBaseLocation(this.getBaseLocation()+ "/" + ResourcesHandler.resFolder);
		        		 paramhandler.writeIndent(sw, indent+2);
		        	 }
		        	 this.writeEndIndent(sw, indent+1);
		         }
			  
			  List<AudioAttribute> audios = container.getMediaList();
			  List<EmbeddedImage> images = container.getImages(); 
			  // MultiMedias is opened when either audio or images exist, and audio entries are
			  // written before images inside it.
			  if((audios != null && audios.size() > 0) || (images != null && images.size() > 0))
			  {
				  writeText(sw, indent+1, prefixWithCurrent(multiMediasTag));
		        	 closeStartTag(sw, indent+1);
		        	 
		        	 if(audios != null)
		        	 {
		        		 for(AudioAttribute a:audios)
		        		 {
		        			 if(getState() == 5) continue;
		        			 MediaResourceReader mhandler = new MediaResourceReader(container, a);
		        			 mhandler.setElementName(multiMediaTag);
		        			 mhandler.setParent(this);
		        			 mhandler.setDocument(this.getDocumentSource());
		        			 mhandler.setBaseLocation(this.getBaseLocation() + resFolder);
		        			 mhandler.writeIndent(sw, indent+2);
		        		 }
		        	 }
		        	 if(images != null)
		        	 {
		        		 // Created only on the first missing image, so when every image resolves
		        		 // nothing is removed.
		        		 List<EmbeddedImage> errorImages = null;
		        		 for(EmbeddedImage i:images)
		        		 {
		        			 String file = i.getFilePath();
		        			 // The file name is taken after the last platform separator, falling
		        			 // back to '/', e.g. C:\img\a.png or /img/a.png both give a.png.
		        			 int index = file.lastIndexOf(File.separator);
		        			 if(index < 0)index = file.lastIndexOf("/");
		        			 String name = file.substring(index + 1);
		        			 File f = new File(file);
		        			 //如果是有修改图片的文档，则去掉临时资源文件
		        			 if(file.indexOf("~$") > -1) {
		        				 file = file.substring(0, file.indexOf("~$"));
		        				 f = new File(file);
		        				 name = name.substring(0, name.indexOf("~$")); 
		        			 }
		                     // An image counts as missing only when it is absent on disk and the
		                     // resource loader also returns null for it.
		                     if(!f.exists()&&container.getResourceLoader().loadStream(file) == null) {
		                    	 //如果资源文件不存在
		                    	 LOG.error(file+" is not exist, and will remove it.");
		                    	 if(errorImages == null)
		                    	 {
		                    		 errorImages = new ArrayList<EmbeddedImage>();
		                    	 }
		                    	 errorImages.add(i);
		                     }
		        		 }
		        		 
		        		 //去掉不存在的资源文件
		        		 if(errorImages != null) {
		        			 // Missing images are removed before the writing loop, so they get no
		        			 // MultiMedia element and no file copy.
		        			 images.removeAll(errorImages);
		        			 LOG.error("remove the resources that not exist.");
		        		 }
		        			 
		        		 
		        		 for(EmbeddedImage i:images)
		        		 {
		        			 if(getState() == 5) continue;
		        			 MediaResourceReader mhandler = new MediaResourceReader(container, i);
		        			 mhandler.setElementName(multiMediaTag);
		        			 mhandler.setParent(this);
		        			 mhandler.setDocument(this.getDocumentSource());
		        			 mhandler.setBaseLocation(this.getBaseLocation() + resFolder);
		        			 mhandler.writeIndent(sw, indent+2);
		        		 }
		        	 }
		        	 this.writeEndIndent(sw, indent+1);
			  }
			  //处理CompositeGraphicUnit
			  List<StyledTextItem> tlist = container.getLabels();
			  // Each label becomes one CompositeGraphicUnit written by a PageAreaHandler.
			  if(tlist != null && tlist.size() > 0)
		         {
		        	 writeText(sw, indent+1, prefixWithCurrent(compositeGraphicUnitsTag));
		        	 closeStartTag(sw, indent+1);
		        	 for(StyledTextItem t:tlist)
		        	 {
		        		 if(getState() == 5) continue;
		        		 PageAreaHandler pagehandler = new PageAreaHandler(container, t);
		        		 pagehandler.setElementName(compositeGraphicUnitTag);
		        		 pagehandler.setParent(this);
		        		 pagehandler.setDocument(this.getDocumentSource());
		        		 pagehandler.setBaseLocation(this.getBaseLocation()+ResourcesHandler.resFolder);
		        		 pagehandler.writeIndent(sw, indent+2);
		        	 }
		        	 this.writeEndIndent(sw, indent+1);
		         }
			  //完成CompositeGraphicUnit的处理
			  
			  this.writeEndIndent(sw, indent);
	         sw.flush();
	         // As in the other branch, files are copied only after the XML is flushed and only
	         // when getState() is 0.
	         if(getState() != 0) return;
	         if((audios != null && audios.size() > 0) ||(images != null && images.size() > 0) )
	         {
	        	 if(audios != null)
	        	 {
	        		 for(AudioAttribute a:audios)
	        		 {
	        			 String file = a.getSource();
	        			 // an audio read without a MediaFile has no file to copy
	        			 if(file == null) continue;
	        			 File f = new File(file);
	        			 // Audio files keep their own file name under Res/, while images use the
	        			 // name from MediaResourceReader.fileName.
	        			 String name = f.getName();
	        			 if(!f.exists())
	        			 {
	        				 this.writeStream(resFolder+"/"+name, container.getResourceLoader().loadStream(file));
	        			 }
	        			 else
	        			 {
	        				 this.writeFile(resFolder+"/"+name,f);
	        			 }
	        		 }
	        	 }
	        	 if(images != null)
	        	 {
	        		 for(EmbeddedImage i:images)
	        		 {
	        			 String file = i.getFilePath();
	        			 String name = MediaResourceReader.fileName(container, i);
	        			 File f = new File(file);
	        			 //如果是有修改图片的文档，则去掉临时资源文件
	        			 if(file.indexOf("~$") > -1) {
	        				 file = file.substring(0, file.indexOf("~$"));
	        				 f = new File(file);
	        				 name = name.substring(0, name.indexOf("~$"));
	        			 }
	        			 // Images that vanished after the earlier check are logged here instead of
	        			 // being copied.
	        			 if(!f.exists()){
	        				 if(container.getResourceLoader().loadStream(file) != null) {
	        					 //如果文件不存在，则去资源文件中找是否存在该文件
	        					 this.writeStream(resFolder+"/"+name, container.getResourceLoader().loadStream(file));
	        				 }
	        				 else LOG.error(file + " is not exist.");
	        			 }else
	        			 {
	        				 this.writeFile(resFolder+"/"+name, f);
	        			 }
	        		 }
	        	 }
	         }
		  }
		 }
		 catch(Throwable ex)
		 {
			 // Every exception, checked or not, leaves writeIndent unchanged through sneakyThrow,
			 // even though writeIndent declares no throws clause.
			 throw sneakyThrow(ex);
		 }
	 }

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T
	{
		// The cast to T is unchecked and erased, so ex is rethrown as itself; the RuntimeException
		// return type only lets callers write throw sneakyThrow(ex).
		throw (T) ex;
	}

	@Override
	public void startElement(String namespaceURI
             , String localName
             , String qName
             , Attributes atts)
	 {
		if(this.matchesName(getElementName(), qName))
		{
			if (isIndent())System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			// With a parent base of /Doc_0 and BaseLoc="Res", the path gains a leading slash and
			// baseLocation becomes /Doc_0/Res; without BaseLoc it stays /Doc_0.
			String sBaseLoc = super.getAttributeValue(atts, baseLocTag);
			if(hasValue(sBaseLoc)){
				String path = sBaseLoc;
				if(!path.startsWith("/"))path = "/" + path;
				baseLocation = getBaseLocation()+ path;
            }
			else
			{
				baseLocation = getBaseLocation();
			}
		}
		else if(matchesElement(ResourcesHandler.colorSpaceTag,qName))
		{
			// Each child reader starts with no model object, is registered with the context so it
			// receives the following events, and is given this opening tag directly.
			ColorSpaceHandler handler = new ColorSpaceHandler(null);
		    handler.setParent(this);
		    handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.setBaseLocation(baseLocation);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else if(matchesElement(ResourcesHandler.drawParamTag,qName))
		{
			DrawParamHandler handler = new DrawParamHandler(this.container,null);
		    handler.setParent(this);
		    handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.setBaseLocation(baseLocation);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else if(matchesElement(fontTag,qName))
		{
			// Of the child readers, only the font and media readers also receive the document
			// source.
			FontHandler handler = new FontHandler(this.container, null);
			handler.setParent(this);
			handler.setElementName(qName);
		    this.getContext().addChild(handler);
		    handler.setBaseLocation(baseLocation);
		    handler.setDocument(this.getDocumentSource());
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else if(matchesName(ResourcesHandler.multiMediaTag,qName))
		{
			MediaResourceReader handler = new MediaResourceReader(container, null);
		    handler.setParent(this);
		    handler.setElementName(qName);
		    handler.setDocument(this.getDocumentSource());
		    this.getContext().addChild(handler);
		    handler.setBaseLocation(baseLocation);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
		else if(matchesElement(compositeGraphicUnitTag,qName))
		{
			PageAreaHandler handler = new PageAreaHandler(container, null);
			handler.setElementName(qName);
			handler.setParent(this);
		    this.getContext().addChild(handler);
		    handler.setBaseLocation(baseLocation);
		    handler.startElement(namespaceURI, localName, qName, atts);
		}
	}
	/**
	 * Must be set before writeIndent, since it selects which element set and which resource files
	 * are written.
	 */
	public void setCompositeMode(boolean c)
	{
		compositeMode = c;
	}
}
