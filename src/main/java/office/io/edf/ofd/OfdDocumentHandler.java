/*
 * Reads and writes the OFD document description that lists a document's pages and the parts it
 * refers to. While parsing, start tags collect the page entries and the paths of annotations,
 * forms, custom tags and extensions, and they hand CommonData, outline and permission elements to
 * child handlers. The Pages end tag builds the Page models and reads each page's content. The
 * Document end tag reads the remaining parts and the default page. The four page lists are filled
 * together, so index i in each describes the same page. writeIndent writes the description and, in
 * the default state, every part file it names, using the paths it assigned to the pages.
 */
package office.io.edf.ofd;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OfdDocumentHandler extends BaseOfdHandler  {	
	
	/*-----------------------------------------
		  <Document>
				<CommonData> 
	  				<PageArea> 
	  			</CommonData>
	  			<Pages>
	  			<Annotations>
	  			<CustomTags>
	  			<Extensions>
	  		</Document>
	---------------------------------------------*/ 
	
	private static final String DOCUMENT_TAG = "Document";
	/* page */
	private static final String PAGES_TAG = "Pages";
	private static final String PAGE_TAG = "Page";
	private static final String BASE_LOC_TAG = "BaseLoc";
	private static final String ANNOT_LOC_TAG = "AnnotLoc";
	private static final String FORM_LOC_TAG = "FormLoc";
	
	private static final String OUTLINES_TAG = "Outlines";
	private static final String OUTLINE_ELEM_TAG = "OutlineElem";
	
	private static final String CUSTOM_TAGS_TAG ="CustomTags";
	private static final String CUSTOM_TAG_TAG ="CustomTag";
	private static final String SCHEMA_TAG = "Schema";
	private static final String TAG_URL_TAG = "TagUrl";
	
	private static final String EXTENSIONS_TAG = "Extensions";
	private static final String ANNOTATIONS_TAG = "Annotations";
	private static final String FORMS_TAG = "Forms";
	private static final String PERMISSIONS_TAG = "Permissions";
	/* 分页时的目录 */
	private static final String PAGES_TAG_ALT="Pages";
	private static final String PAGE_DIR_PREFIX="Page_";
	private static final String CONTENT_FILE="Content.xml";
	
	private static final String ANNOTATION_FILE="Annotation.xml";
	private static final String FORM_FILE="Form.xml";
	
	private static final String EXTENSIONS_FILE="Extensions.xml";
	private static final String ANNOTATIONS_FILE="Annotations.xml";
	private static final String FORMS_FILE="Forms.xml";
	
	
	
	private ralleza.office.dom.model.Document2 document = null;
	/**
	 * Parallel lists with one entry per Page element in document order; an entry is added even for
	 * an absent attribute so the indexes stay aligned, and the annotation and form entries are
	 * checked for null before use.
	 */
	private List baseLocs = new ArrayList();
	private List annotLocs = new ArrayList();
	private List formLocs = new ArrayList();
	private List pageIds = new ArrayList();
	/**
	 * The Annotations, Forms and Extensions paths are taken from element text at their end tags
	 * and are read only when the Document element ends.
	 */
	private String annotationsPath=null;
	private String formsPath=null;
	
	/**
	 * Schema of the last CustomTag start tag, paired with the text of the TagUrl that follows it;
	 * tagUrls stays null until a TagUrl ends, and a repeated schema replaces the earlier path.
	 */
	private String tagSchema=null;
	private Map tagUrls=null;
	
	private String extensionsPath=null;

	public OfdDocumentHandler(ralleza.office.dom.model.Document2 doc) {
		super();
		document = doc;

		setElementName(DOCUMENT_TAG);
		setCurrentPrefix("http://www.ofdspec.org");
	}
	
	@Override
	public void startElement(String uri, String loc, String raw,
			Attributes a) {
		// Recording is off for every start tag except TagUrl, Extensions, Annotations and Forms,
		// whose text endElement reads.
		super.setRecording(false);
		if(matchesElement(DOCUMENT_TAG,raw)) {
			if(this.isIndent()) {
				System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
			}
		} else if(matchesName("CommonData",raw)) {
			CommonDataHandler part = new CommonDataHandler(document);
			// The CommonData handler gets this handler's context and root directory, is registered
			// with the reader, and receives this start tag directly.
			part.setContext(getContext());
			part.setRootDir(getRootDir());
			part.setParent(this);
			part.setElementName(raw);
			
			getReader().addElement(part);
			part.startElement(uri,loc,raw,a);
		} else if(matchesName(PAGES_TAG,raw)) {
			// Clearing the lists at Pages keeps the entries of an earlier Pages element from
			// mixing with this one's.
			this.pageIds.clear();
			this.baseLocs.clear();
			this.annotLocs.clear();
			this.formLocs.clear();
		} else if(matchesName(PAGE_TAG,raw)) {
			
			String id = super.getAttributeValue(a, "ID");
			this.pageIds.add(id);
			
			String path=super.getAttributeValue(a, BASE_LOC_TAG);
			
			this.baseLocs.add(path);
			
			String annot=super.getAttributeValue(a, ANNOT_LOC_TAG);
			
			this.annotLocs.add(annot);						
			
			String form=super.getAttributeValue(a, FORM_LOC_TAG);
			
			this.formLocs.add(form);
		} else if(matchesElement(OUTLINES_TAG,raw)) {
			/* the Outlines container itself needs no handling */
		} else if(matchesElement(OUTLINE_ELEM_TAG,raw)) {
			/* Read out line elements */
			OutlineElementReader part = new OutlineElementReader(document, null);
			
			// The reader is created without a node; the outline it builds is collected in
			// finishElement.
			part.setElementName(raw);
			part.setParent(this);			
			
			getReader().addElement(part);
			part.startElement(uri,loc,raw,a);
			
		} else if(matchesElement(PERMISSIONS_TAG,raw)){
			PermissionsHandler part=new PermissionsHandler(document);
			
			part.setElementName(raw);
			part.setParent(this);
			
			getReader().addElement(part);
			part.startElement(uri,loc,raw,a);			
		} else if(matchesElement(CUSTOM_TAG_TAG,raw)) {
			
			tagSchema=super.getAttributeValue(a, SCHEMA_TAG);
		} else if(matchesElement(TAG_URL_TAG,raw)){
			
			super.setRecording(true);
			
		} else if(matchesElement(EXTENSIONS_TAG,raw)) {
			super.setRecording(true);
		} else if(matchesElement(ANNOTATIONS_TAG,raw)) {
			super.setRecording(true);
		} else if(matchesElement(FORMS_TAG,raw)) {
			super.setRecording(true);
		}
	
	}
	
	/**
	 * At the end of the document, reads the parts it refers to:
	 * annotations, forms, custom tags, extensions and the default page.
	 * At the end of Pages, reads every page with its annotations and forms.
	 */
	@Override
	public void endElement(String uri, String loc, String raw){
		// Any Throwable, including the SAXException below, is rethrown unchanged through
		// sneakyThrow because endElement declares no checked exception.
		try {
			// The document-level parts are read only at this end tag, after every earlier end tag
			// including Pages, in this order: annotations, forms, custom tags, extensions, then
			// the default page.
			if(matchesElement(DOCUMENT_TAG, raw)) {
				/* read annotations */
				if(this.annotationsPath!=null) {
					
					long startTime = System.currentTimeMillis();
					
					PageAnnotationsHandler part=new PageAnnotationsHandler(document);
					
					part.setContext(getContext());
					part.setRootDir(this.getRootDir());
					part.setParent(this);
					
					this.readPart(this.annotationsPath, part);
					
					long ticks = System.currentTimeMillis() - startTime;

					// Timings are logged, at trace level, only when they exceed 2 milliseconds.
					if(ticks>2) {
						LOG.trace("解析注释Annotions.xml耗时："+ticks+"毫秒");
					}
				}
				
				/* read forms */
				if(this.formsPath!=null) {
					
					long startTime = System.currentTimeMillis();
					
					FormsHandler part=new FormsHandler(document);
					
					part.setContext(getContext());
					part.setRootDir(this.getRootDir());
					part.setParent(this);
					
					this.readPart(this.formsPath, part);
					
					long ticks = System.currentTimeMillis() - startTime;

					if(ticks>2) {
						LOG.trace("解析注释Forms.xml耗时："+ticks+"毫秒");
					}
				}
				
				/* read every tag urls */
				if(tagUrls!=null) {
					
					long startTime = System.currentTimeMillis();
				
					// The handler is chosen by the type of the custom tag the document holds for
					// the schema; a schema with no tag of either type is skipped, and the schema
					// becomes the part handler's prefix.
					for(String schema : (Set<String>)tagUrls.keySet()) {
						String tagPath=(String)tagUrls.get(schema);
						
						app.office.CustomTag tag =
							document.getCustomTag(schema);
						
						if(tag instanceof ralleza.office.dom.model.OfficeCustomTag) {
							OdCustomTagHandler part
							=new OdCustomTagHandler(document,(ralleza.office.dom.model.OfficeCustomTag)tag);
							
							part.setContext(getContext());
							part.setRootDir(this.getRootDir());
							part.setParent(this);
							part.setCurrentPrefix(schema);
							
							this.readPart(tagPath, part);
						} else if (tag instanceof ralleza.office.dom.model.QzCustomTag){
							QzCustomTagHandler part
								= new QzCustomTagHandler(document,(ralleza.office.dom.model.QzCustomTag)tag);
							
							part.setContext(getContext());
							part.setRootDir(this.getRootDir());
							part.setParent(this);
							part.setCurrentPrefix(schema);
							
							this.readPart(tagPath, part);
						}
					}
					
					long ticks = System.currentTimeMillis() - startTime;
	
					if(ticks>2) {
						LOG.trace("解析标引CustomTags.xml耗时："+ticks+"毫秒");
					}
				}
				
				if(this.extensionsPath!=null) {
					
					long startTime = System.currentTimeMillis();
					
					ExtensionsHandler part=new ExtensionsHandler(document);
					
					part.setContext(getContext());
					part.setRootDir(this.getRootDir());
					part.setParent(this);
					
					this.readPart(this.extensionsPath, part);
					
					long ticks = System.currentTimeMillis() - startTime;

					if(ticks>2) {
						LOG.trace("解析扩展Extentions.xml耗时："+ticks+"毫秒");
					}
				}
				
				/*default page*/
				String xmlPath=document.getSettings().getDefaultPagePath();
				if(hasValue(xmlPath)) {
					
					ralleza.office.dom.model.Page p
						= new ralleza.office.dom.model.Page();
					p.setBaseLoc(xmlPath);
					
					try {
						OFDPage part=new OFDPage(document,p);
						part.setContext(getContext());
						part.setRootDir(this.getRootDir());
						part.setParent(this);
						
						String rootdir=part.getRootDir();
						
						// A path under the root directory is made relative to it, so root Doc_0
						// and Doc_0/Cover/Content.xml give Cover/Content.xml.
						if(xmlPath.startsWith(rootdir)){
							xmlPath=xmlPath.substring(rootdir.length()+1);
						}
						
						this.readPart(xmlPath, part);
						
						// The page that was read becomes the document's convert page, which
						// writeIndent writes as Cover/Content.xml.
						document.setConvert(p);
					}catch(Exception e) {
						// A failure is logged, not thrown, and the path is cleared afterwards in
						// every case, so the default page is tried only once.
						LOG.error(e.getMessage());
					}
								
					document.getSettings().setDefaultPagePath(null);
				}
				
				getReader().getProgress().finish("读写完成一个文件....",document);
			} else if(matchesName(PAGES_TAG, raw)){
				getReader().getProgress().begin("加载文档资源",document);
				
				// An empty Pages element is rejected, and the SAXException leaves through
				// sneakyThrow.
				if(this.pageIds.size()<1) {
					throw new SAXException("Pages节点出现时,Page节点至少需要一个");
				}
				
				document.setPageCount((long)pageIds.size());
				
				for(int i=0;i<pageIds.size();i++) {
					ralleza.office.dom.model.Page p
						= new ralleza.office.dom.model.Page();
					// The page is written again under this document's folder, so a BaseLoc from the
					// package root ("/Doc_0/Pages/...") or through "./" is kept relative to that folder.
					String pageLoc=normalizePath(getRootDir(), (String)this.baseLocs.get(i));
					// When normalizePath returns null or a path outside the root directory, the
					// BaseLoc is stored as written.
					p.setBaseLoc(pageLoc!=null && pageLoc.startsWith(getRootDir()+"/") ? pageLoc.substring(getRootDir().length()+1) : (String)this.baseLocs.get(i));
					
					// A page beyond PAGE_LIMIT copies the page size and area of the last page whose
					// content was loaded; a read page has its own Area or the document's.
					if(lastPage!=null && i>=PAGE_LIMIT) {
						p.getStyle().copyFrom(lastPage.getStyle());
					}	
					// The flag is false while the page loads and becomes true only once its
					// content has been read, so pages at or beyond PAGE_LIMIT keep false.
					p.setFlagOne(false);
					
					long maxId=document.getSettings().getMaxId();
					document.addSection(p);
					p.setContext(document);				
					// setContext names the page from the document's counter; the page keeps the ID
					// of the package, which the PageID of a Dest refers to, and the counter is put
					// back, so the ids that naming used up are not counted in the MaxUnitID written.
					p.setName((String)pageIds.get(i));
					document.getSettings().setMaxId(maxId);
					document.loadRevision();
					
					// With 2500 pages, indexes 0 to 1999 are read, and 2000 to 2499 are added with
					// the size and area of page 1999.
					if(i<PAGE_LIMIT) {
						
						OFDPage part=new OFDPage(document,p);
						part.setContext(getContext());
						part.setRootDir(this.getRootDir());
						part.setParent(this);
						
						String pagePath=(String)this.baseLocs.get(i);
						
						// The content is read from the BaseLoc as written in the file, not from
						// the normalised one stored on the page.
						this.readPart(pagePath, part);
						
						// The progress index is zero-based, while the message counts from one.
						getReader().getProgress().update(i, pageIds.size(), "读取第"+(i+1)+"页",document);
						
						/* annot */				
						if(this.annotLocs.get(i)!=null) {
							/* readAnnotations */
							SinglePageAnnotationsHandler aparter=new SinglePageAnnotationsHandler(document,p);
							
							aparter.setContext(getContext());
							aparter.setRootDir(this.getRootDir());
							aparter.setParent(this);
							
							this.readPart((String)this.annotLocs.get(i), aparter);
						}
						
						/* forms */				
						if(this.formLocs.get(i)!=null) {
							SinglePageFormsHandler aparter=new SinglePageFormsHandler(document,p);
							
							aparter.setContext(getContext());
							aparter.setRootDir(this.getRootDir());
							aparter.setParent(this);
							
							this.readPart((String)this.formLocs.get(i), aparter);
						}
						
						p.setFlagOne(true);
						this.lastPage = p;
					}
				}			
				// a link's Dest to a page read after it is bound to that page now, so it follows the page when the page is renamed
				for(int i=0;i<document.getBookmarks().size();i++) {
					Object entry=document.getBookmarks().get(i);
					// Only shape references that carry a name to resolve are bound.
					if(entry instanceof ralleza.office.dom.model.ShapeRef && ((ralleza.office.dom.model.ShapeRef)entry).getRefName()!=null)
						((ralleza.office.dom.model.ShapeRef)entry).bind(document);
				}
			} else if(matchesElement(TAG_URL_TAG,raw)) {
				String tagUrl = super.getText();
				
				if(tagUrls==null) tagUrls=new HashMap();
				
				tagUrls.put(tagSchema, tagUrl);	
			} else if (matchesElement(EXTENSIONS_TAG,raw)) {
				// The text is trimmed so that surrounding whitespace does not become part of the
				// path.
				extensionsPath = super.getText().trim();
			} else if(matchesElement(ANNOTATIONS_TAG,raw)) {
				annotationsPath = super.getText().trim();
			} else if(matchesElement(FORMS_TAG,raw)) {
				formsPath = super.getText().trim();
			}
			// The base class sees the end tag after this handler has taken the recorded text.
			super.endElement(uri,loc,raw);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler part) {
		if( part instanceof OutlineElementReader) {
			OutlineElementReader se = (OutlineElementReader)part;

			// Each completed outline element is added to the document as a sheet.
			document.addSheet((ralleza.office.dom.model.Sheet) se.getOutline());
					
		}
		super.finishElement(part);
	}

	
	/* pages from this index on are added, but their content is not read */
	private static int PAGE_LIMIT = 2000;
	/**
	 * Set only for a page whose content was read; it stays null, and no style is copied, until
	 * such a page exists.
	 */
	private ralleza.office.dom.model.Page lastPage = null;
	
	/** whether one of the document's pages has this BaseLoc */
	private boolean namesBaseLoc(String baseLoc) {
		// Compares exactly against every page's BaseLoc, so each call makes one pass over all
		// pages.
		for(int k=0;k<this.document.getCount();k++) {
			if(baseLoc.equals(((ralleza.office.dom.model.Page)document.getPage(k)).getBaseLoc()))
				return true;
		}
		return false;
	}

	/**
	 * write document
	 * writes the Document element, then, in the default state:
	 * 1.PublicRes and DocumentRes
	 * 2.TemplatePage
	 * 3.Cover
	 * 4.Page with its annotations and forms
	 * 5.CustomTags
	 * 6.Extensions
	 * 7.Annotations and Forms
	 */
	@Override
	public void writeIndent(Writer os, int indentLevel) throws IOException{
		/* Document */
		writeText(os,indentLevel,getElementName(DOCUMENT_TAG));
		// Extra attributes are written raw into the start tag when any exist.
		String extra=this.getExtraAttributes();
		if(extra.length()>0) {
			writeRaw(os,extra);
		}
		closeStartTag(os,indentLevel);
		
		/* CommonData */
		CommonDataHandler commonData = new CommonDataHandler(document);
		// Only a nonzero state is passed on to the CommonData writer.
		if(this.getState()!=0)
			commonData.setState(getState());
		
		commonData.setRootDir(getRootDir());
		commonData.setWriteContext(this.getWriteContext());
		
		commonData.writeIndent(os, indentLevel+1);
		
		/* Pages */
		int pageCount=this.document.getCount();
		
		writeText(os,indentLevel+1,getElementName(PAGES_TAG));
		
		int i=0;
		// When a convert page exists, the entry at index 0 is left out here and from the page
		// files written below; the convert page is written as the cover instead.
		if(this.document.getConvert()!=null)
			i=1;
		
		for(;i<pageCount;i++) {
			ralleza.office.dom.model.Page page
			=(ralleza.office.dom.model.Page)document.getPage(i);		
			     
			/* <Page> */
			writeText(os,indentLevel+2,getElementName(PAGE_TAG));
			
			String baseLoc;
			String annotLoc;
			String formLoc;
			
			if(null!=page.getBaseLoc()) {
				baseLoc=page.getBaseLoc();
			}else {
				// A page without BaseLoc gets Pages/Page_<i>/Content.xml, e.g. index 3 gives
				// Pages/Page_3/Content.xml, or the next number that no other page's BaseLoc (kept
				// from an opened file) names; the path is stored on the page so the content write
				// further down uses the same path.
				int n=i;
				while(namesBaseLoc(PAGES_TAG_ALT+"/"+PAGE_DIR_PREFIX+n+"/"+CONTENT_FILE))
					n++;
				String pageBaseLoc = PAGES_TAG_ALT+"/"+PAGE_DIR_PREFIX+n;
		
				baseLoc=pageBaseLoc+"/"+CONTENT_FILE;
				page.setBaseLoc(baseLoc);
			}
			
			writeAttr(os,formatName(BASE_LOC_TAG,1),baseLoc);
			
			
			// AnnotLoc is written only when per-page annotations are on and the page has layer 5;
			// a missing one is derived from the BaseLoc's folder, so Pages/Page_3/Content.xml
			// gives Pages/Page_3/Annotation.xml, and it is stored for the annotation write below.
			if (document.getSettings().isPageAnnotations()) {
				if(page.getLayer((byte)5)!=null) {
					if(null!=page.getAnnotLoc() ) {
						annotLoc=page.getAnnotLoc();
					}else {
						String base_loc=page.getBaseLoc();
						// A BaseLoc with no slash, or with a slash only at its start, falls back
						// to the Pages/Page_<i> folder.
						if(base_loc.lastIndexOf("/")>0) {
							annotLoc=base_loc.substring(0,base_loc.lastIndexOf("/"))+"/"+ANNOTATION_FILE;
						}else {
							String pageBaseLoc = PAGES_TAG_ALT+"/"+PAGE_DIR_PREFIX+i;
							annotLoc = pageBaseLoc+"/"+ANNOTATION_FILE;
						}
						
						page.setAnnotLoc(annotLoc);
					}
					
					writeAttr(os,formatName(ANNOT_LOC_TAG,1),annotLoc);
				}
			}
	
			// Forms follow the same rule, using layer 4 and Form.xml.
			if(document.getSettings().isPageForms()) {
				if(page.getLayer((byte)4)!=null) {
					if(null!=page.getFormLoc() ) {
						formLoc=page.getFormLoc();
					}else {
						String base_loc=page.getBaseLoc();
						if(base_loc.lastIndexOf("/")>0) {
							formLoc=base_loc.substring(0,base_loc.lastIndexOf("/"))+"/"+FORM_FILE;
						}else {
							String pageBaseLoc = PAGES_TAG_ALT+"/"+PAGE_DIR_PREFIX+i;
							formLoc = pageBaseLoc+"/"+FORM_FILE;
						}
						
						page.setFormLoc(formLoc);
					}
					
					
					writeAttr(os,formatName(FORM_LOC_TAG,1),formLoc);
				}
			}
			
			String id = page.getName();
			// A page with no name gets one from the document, and it is stored so later writes see
			// the same ID.
			if(id == null) {
				id = this.document.createId(page);
				page.setName(id);
			}
			writeAttr(os,formatName("ID",1),id);
			
			closeStartTag(os,indentLevel+2);
			writeEndElement(os,indentLevel+2);
		}
		
		writeEndElement(os,indentLevel+1);
		
		/* Outlines */
		{
			int cc = this.document.getSheetCount2();
			// Outlines is written only when the document holds outline entries.
			if(cc>0) {
				/* 目录 */
				writeText(os,indentLevel+1,getElementName(OUTLINES_TAG));
				closeStartTag(os,indentLevel+1);
				
				for(int j=0;j<cc;j++) {
					ralleza.office.dom.model.TreeNode2 dt = this.document.getSheet2(j);
					
					OutlineElementReader part = new OutlineElementReader(document, dt);
					
					part.writeIndent(os,indentLevel+2);
				}
				
				writeEndElement(os,indentLevel+1);
			}
			
			/* permissions */
			PermissionsHandler permParter=new PermissionsHandler(document);
			// Permissions is handed to its writer on every write.
			permParter.writeIndent(os, indentLevel+1);
		}
		
		/* Specific Tag */
		List tmp = this.document.getCustomTags();
		// CustomTags is written only for a non-empty list, and each tag's TagUrl names the file
		// that is written for it further down.
		if(tmp!=null&&tmp.size()>0) {
			writeText(os,indentLevel+1,getElementName(CUSTOM_TAGS_TAG));
			closeStartTag(os,indentLevel+1);
			
			for(int j = 0;j<this.document.getCustomTagCount();j++) {
				app.office.CustomTag tag =
					document.getCustomTagAt(j);
				
				writeText(os,indentLevel+2,getElementName(CUSTOM_TAG_TAG));
				writeAttr(os,SCHEMA_TAG,tag.getSchema());
				closeStartTag(os,indentLevel+2);
				
				/* path of the custom tag file */
				writeText(os,indentLevel+3,getElementName(TAG_URL_TAG));
				writeValue(os,tag.getUrl());
				writeEndElement(os,indentLevel+3);
				
				writeEndElement(os,indentLevel+2);
			}
			
			writeEndElement(os,indentLevel+1);
		}
		
		/* Extensions */
		{
			writeText(os,indentLevel+1,getElementName(EXTENSIONS_TAG));
			closeStartTagInline(os,indentLevel+1);
			
			// Extensions always names Extensions.xml, which is written below in the default state.
			writeValue(os,"Extensions.xml");
			writeEndElement(os,indentLevel+1);
		}
		
		// The document-level Annotations and Forms are referenced only when the per-page setting
		// for each is off, matching the files written at the end.
		if(!document.getSettings().isPageAnnotations()) {
			/* Annotations */
			writeText(os,indentLevel+1,getElementName(ANNOTATIONS_TAG));
			closeStartTagInline(os,indentLevel+1);
			
			writeValue(os,"Annotations.xml");
			writeEndElement(os,indentLevel+1);
		}
		
		if(!this.document.getSettings().isPageForms()) {
			/* Forms */
			writeText(os,indentLevel+1,getElementName(FORMS_TAG));
			closeStartTagInline(os,indentLevel+1);
			
			writeValue(os,"Forms.xml");
			writeEndElement(os,indentLevel+1);
		}		
		/* End Document */
		
		writeEndElement(os,indentLevel);
		
		// The description is flushed before any part file is written.
		os.flush();
		
		// A nonzero state writes only this description; the part files below are written only in
		// state 0.
		if(this.getState()!=0) {
			return;
		}
		
		
		
		/*----------------------------------------------------------------
		 * write resources
		 -----------------------------------------------------------------*/
		
			
			/* public res */
			ResourcesHandler pubRes = new ResourcesHandler(document);
			if(this.getState()!=0)
				pubRes.setState(getState());
			pubRes.setWriteContext(this.getWriteContext());
			// Public resources are written with composite mode off, and document resources with it
			// on.
			pubRes.setCompositeMode(false);
			pubRes.setRootDir(getRootDir());
			this.writePart("PublicRes.xml", pubRes);
			
			/* document res */
			ResourcesHandler docRes = new ResourcesHandler(document);
			if(this.getState()!=0)
				docRes.setState(getState());
			docRes.setWriteContext(this.getWriteContext());
			docRes.setCompositeMode(true);
			docRes.setRootDir(getRootDir());
			this.writePart("DocumentRes.xml", docRes);
			
			/* write the templates */
			int c = this.document.getTemplateCount();
			for(int j=0;j<c;j++) {
				ralleza.office.dom.model.Page tp
					= this.document.getTemplate(j);
				
				// Template j goes to Templates/Temp_j/Content.xml, with that folder as the
				// writer's root directory.
				String pageBaseLoc = "Templates/Temp_"+j;
		
				String baseLoc=pageBaseLoc+"/"+CONTENT_FILE;
				
				OFDPage part = new OFDPage(document,tp);
				part.setRootDir(this.getRootDir()+"/"+pageBaseLoc);
				part.setWriteContext(this.getWriteContext());
				this.writePart(baseLoc, part);
			}	
			
			/* write default page */
			{
				if(this.document.getConvert()!=null) {
					ralleza.office.dom.model.Page p = this.document.getConvert();
					
					String coverPath="Cover/Content.xml";
					// The path is stored on the cover, as on each page, so a signature digests the
					// cover's content where it is written.
					p.setBaseLoc(coverPath);
				
					OFDPage part = new OFDPage(document,p);					
					part.setRootDir(this.getRootDir()+"/"+"Cover");
					part.setWriteContext(this.getWriteContext());
					
					writePart(coverPath, part);
				}
			}
			
			/* write page */
			i=0;
			if(this.document.getConvert()!=null) {
				i=1;
			}
			
			for(;i<pageCount;i++) {
				ralleza.office.dom.model.Page p
					=(ralleza.office.dom.model.Page)document.getPage(i);
				
				String pageBaseLoc;
				String baseLoc;
				
				if(p.getBaseLoc()==null) {
					pageBaseLoc  = "Pages/"+PAGE_DIR_PREFIX+i;
					baseLoc=pageBaseLoc+"/"+CONTENT_FILE;
				}else {
					baseLoc=p.getBaseLoc();
					// The page directory is taken from BaseLoc up to its last slash; a BaseLoc
					// with no slash names a file in the document's own folder.
					pageBaseLoc=baseLoc.lastIndexOf("/")>0 ? baseLoc.substring(0,baseLoc.lastIndexOf("/")) : "";
				}
				
				OFDPage part = new OFDPage(document,p);
				// For example, Pages/Page_3/Content.xml gives the folder Pages/Page_3, so the
				// writer's root becomes root/Pages/Page_3; a BaseLoc with no slash gives root/.
				part.setRootDir(this.getRootDir()+"/"+pageBaseLoc);
				part.setWriteContext(this.getWriteContext());
				this.writePart(baseLoc, part);
				
				/* write annotation of p */
				if(document.getSettings().isPageAnnotations()) {					
					if(p.getLayer((byte)5)!=null) {
						String annotBasePath = pageBaseLoc+"/"+ANNOTATION_FILE;
						

						
						// A stored AnnotLoc replaces the default path and also changes
						// pageBaseLoc, so the forms block below takes its default folder from the
						// annotation path.
						if(p.getAnnotLoc()!=null) {
							annotBasePath = p.getAnnotLoc();
							pageBaseLoc=annotBasePath.substring(0,annotBasePath.lastIndexOf("/"));
						}

						SinglePageAnnotationsHandler apart = new SinglePageAnnotationsHandler(document,p);
						apart.setRootDir(this.getRootDir()+"/"+pageBaseLoc);
						apart.setWriteContext(this.getWriteContext());			
						this.writePart(annotBasePath, apart);
					}
				}
				
				
				/* write forms of p */
				if(document.getSettings().isPageForms()) {					
					if(p.getLayer((byte)4)!=null) {
						String formBasePath =  pageBaseLoc+"/"+FORM_FILE;
						
						// A stored FormLoc likewise replaces the default and sets the folder that
						// becomes the forms writer's root.
						if(p.getFormLoc()!=null) {
							formBasePath = p.getFormLoc();
							pageBaseLoc=formBasePath.substring(0,formBasePath.lastIndexOf("/"));
						}

						SinglePageFormsHandler apart = new SinglePageFormsHandler(document,p);
						apart.setRootDir(this.getRootDir()+"/"+pageBaseLoc);
						apart.setWriteContext(this.getWriteContext());			
						this.writePart(formBasePath, apart);
					}
				}
				
			}
			
			/* write the CustomTag files */
			
			if(tmp!=null&&tmp.size()>0) {
				// The three namespace prefixes are set statically on OdCustomTagHandler before
				// either kind of tag file is written; schemas are compared ignoring case, and a
				// tag with any other schema gets no file.
				Map<String,String> m=new HashMap(1);
				m.put("http://www.ofdspec.org","ofd");
				m.put("http://www.officedocument.org","od");
				m.put("http://www.quanzheng.org","qz");
				
				for(int j = 0;j<this.document.getCustomTagCount();j++) {
					app.office.CustomTag tag =
						document.getCustomTagAt(j);
					
					if("http://www.officedocument.org".equalsIgnoreCase(tag.getSchema())) {
						OdCustomTagHandler part
						=new OdCustomTagHandler(document,(ralleza.office.dom.model.OfficeCustomTag)tag);
						
						OdCustomTagHandler.setNamespacePrefixes(m);
						part.setWriteContext(getWriteContext());
						part.setRootDir(this.getRootDir());
						
						this.writePart(tag.getUrl(), part);
					}else if ("http://www.quanzheng.org".equalsIgnoreCase(tag.getSchema())){
						QzCustomTagHandler part
							= new QzCustomTagHandler(document,(ralleza.office.dom.model.QzCustomTag)tag);
						OdCustomTagHandler.setNamespacePrefixes(m);
						part.setWriteContext(getWriteContext());
						part.setRootDir(this.getRootDir());
						
						this.writePart(tag.getUrl(), part);
					}
				}
			}
			
			
			/* write the Extensions.xml */
			ExtensionsHandler exindent = new ExtensionsHandler(document);
			
			exindent.setWriteContext(getWriteContext());
			exindent.setRootDir(this.getRootDir());
			
			// Extensions.xml is written on every default-state write, matching the reference
			// written above.
			writePart("Extensions.xml", exindent);
			
			/* write default Annotations */
			if(!document.getSettings().isPageAnnotations()) {
				// Annotations.xml here, and Forms.xml below, are written only when the matching
				// per-page setting is off.
				PageAnnotationsHandler aindent = new PageAnnotationsHandler(this.document);
				
				aindent.setWriteContext(this.getWriteContext());
				aindent.setRootDir(this.getRootDir());
				
				writePart("Annotations.xml", aindent);
			}
			
			/* write default Forms */
			if(!document.getSettings().isPageForms()) {
				FormsHandler aindent = new FormsHandler(this.document);
				
				aindent.setWriteContext(this.getWriteContext());
				aindent.setRootDir(this.getRootDir());
				
				writePart("Forms.xml", aindent);
			}

	}

	/* rethrows checked exceptions such as SAXException from methods that cannot declare them */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
		// checked or not; the RuntimeException return type lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}

}
