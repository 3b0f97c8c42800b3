/*
 * Turns one source package into a ZIP that holds one generated document for each entry under
 * /FileRoot/MultiDocs in Main.xml. doParse reads Main.xml and builds the document list with
 * parseDocuments, then maps every DocBody component by its id. For each document it resets the
 * maker, appends the referenced components in list order, saves the result to a temp file and
 * records it on the document. writeArchive then packs the recorded files into the inherited
 * output, which is either a File or an OutputStream. The source zip is closed and windup runs
 * whether parsing succeeds or fails.
 */
package ralleza.office.parser.impl;

import ralleza.convert.ParseCode;
import ralleza.io.UnclosedOutputStream;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.XMLHelper;
import ralleza.office.parser.model.CBase;
import ralleza.office.parser.model.DocBody;
import ralleza.office.parser.model.MultiDocs;
import ralleza.office.parser.model.MultiDocs.Document;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

/**
 * 多文档OFD转换器
 * 多文档OFD输出ZIP格式,其中包含各个生成的ofd文件
 */
public class MultiDocParser extends HTMLParser{
	private static Log logger = LogFactory.getLog(MultiDocParser.class);

	/**
	 * Set to true only when ensureOutput creates the output itself; on failure doParse uses it to
	 * add that created ZIP to tempFiles, leaving a caller-supplied output alone.
	 */
	private boolean outputIsTemp;
	/**
	 * 确保output有效
	 * 	默认使用ZipArchiveOutputStream输出结果
	 * 	如果output为空会自动创建临时ZIP文件
	 */
	private void ensureOutput(boolean outputIsTemp){
		// The flag comes from doParse's callback argument. When it is true, a null output is
		// replaced by a new temp .zip file. Otherwise output is treated as a stream, unwrapped
		// from UnclosedOutputStream, and a null stream raises NullPointerException.
		if(outputIsTemp){//输出到ZIP文件
			if(this.output==null){
				this.output = newTempFile(this.ticket, ".zip",false);
				this.outputIsTemp = true;
			}
		}else{
			OutputStream os = (OutputStream)this.output;
			if(this.output instanceof UnclosedOutputStream){
				os = ((UnclosedOutputStream)this.output).original();
			}
			if(os==null){
				throw new NullPointerException("result OutputStream is NULL!");
			}
		}
	}
	@Override
	protected boolean doParse(boolean callback) {
		boolean result = false;
		try {
			if(logger.isInfoEnabled()){
				logger.info("Begin parse,Ticket:"+this.ticket);
			}
			// zipFile must be set before doParse runs; a null source is reported as PACKAGE_ERROR.
			if(this.zipFile==null){
				logger.error("Source zip file is null");
				throw new ParseException(ParseCode.PACKAGE_ERROR);
			}
			//打开 Main.xml
			InputStream xmlin = openEntry(this.zipFile, "Main.xml");
			
			if(xmlin==null){
				throw new ParseException(ParseCode.PACKAGE_ERROR);
			}
			// The output is checked or created only after Main.xml has opened, so a package
			// without Main.xml never creates a temp ZIP.
			XMLHelper helper = new XMLHelper(xmlin);
			//确保目标有效
			ensureOutput(callback);
			//处理MultiDocs节点
			MultiDocs multiDocs =parseDocuments(zipFile, helper);
			// Only a missing list is rejected; an empty document list passes and leads to an
			// archive with no entries.
			if(multiDocs==null || multiDocs.getDocuments()==null){
				throw new ParseException(ParseCode.PACKAGE_ERROR,new IllegalStateException("Can't find any valid MultiDocs Element"));
			}
			//处理DocBody节点
			DocBody docBody = processDocBody(zipFile, helper);
			if(docBody==null){
				throw new ParseException(ParseCode.PACKAGE_ERROR,new IllegalStateException("Can't find any valid DocBody Element"));
			}
			//缓存所有CBase组件
			Map<String,CBase> cacheMap = new LinkedHashMap<String, CBase>();
			// Components without an id cannot be referenced and are skipped; if two components
			// share an id, the later one replaces the earlier one in the map.
			for(CBase base : docBody.getComponents()){
				if(base==null)continue;
				String id = base.getId();
				if(id!=null){
					cacheMap.put(id, base);
				}
			}
			//填充各个Document
			List<Document> documents = multiDocs.getDocuments();
			for(Document doc : documents){
				List<String> list = doc.getIds();
				// A document with no ids never gets a result file, so writeArchive leaves it out
				// of the archive.
				if(list==null || list.isEmpty()){
					continue;
				}
				
				if(logger.isInfoEnabled()){
					logger.info("Generate MulitDoc -> "+doc.getName());
				}
				// The maker is re-initialised for each document so components from one document do
				// not carry into the next.
				initMaker();
				//填充文档内容
				for(String id : list){
					// Ids that are not in the map are skipped silently; an id listed twice is
					// appended twice, in list order.
					CBase b = cacheMap.get(id);
					if(b!=null){
						appendCBase(b, false);
					}
				}
				// The document is saved before finishMaker runs, and the saved file is recorded
				// for writeArchive.
				File target = generateOfd();
				doc.setResult(target);
				finishMaker();
				if(logger.isInfoEnabled()){
					logger.info("Generate succuss "+" -> "+target.getAbsolutePath());
				}
			}
			// writeArchive returns true whenever it finishes without an exception, so a false
			// result is never returned from here.
			result = writeArchive(documents);
			if(logger.isInfoEnabled()){
				logger.info("Convert result -> "+(result?"succuss":"failed"));
			}
			if(result && (this.output instanceof File) && logger.isInfoEnabled()){
				logger.info(" >>"+this.output);
			}
			
			return result;
		} catch (Exception pe) {
			//删除output文件
			if(this.outputIsTemp){
				// Any failure adds a self-created output ZIP to tempFiles; ParseException is
				// rethrown unchanged and any other exception is wrapped as OTHER_CAUSE.
				this.tempFiles.add((File)this.output);
			}
			if(pe instanceof ParseException){
				throw (ParseException)pe;
			}else{
				throw new ParserException(ParserException.Mask.OTHER_CAUSE,pe);
			}
		}finally{
			// The source is closed after every call, so the same ZipFile cannot be parsed twice.
			ZipFile.closeQuietly(this.zipFile);
			windup();
		}
	}
	private File generateOfd() {
		File target = newTempFile("multi_", "ofd");
		//输出ofd文档
		getMaker().saveAsOFD(target.getAbsolutePath());
		return target;
	}
	/**
	 * Each entry is named Name + "." + Type; for example Name "a" with Type "pdf" gives "a.pdf",
	 * and a null Type gives "a.ofd". Closing the zip stream in the finally block writes the
	 * central directory and closes the wrapped stream.
	 */
	private boolean writeArchive(List<Document> documents) throws IOException{
		ZipArchiveOutputStream zipStream = null;
		if(this.output instanceof File){
			zipStream = new ZipArchiveOutputStream(new FileOutputStream((File)this.output));
		}else if(this.output instanceof OutputStream){
			zipStream = new ZipArchiveOutputStream((OutputStream)this.output);
		}
		
		try{
			for(Document doc : documents){
				File file = doc.getResult();
				if(file==null){//文档没有生成ofd
					continue;
				}
				String docName = doc.getName();
				String extName = doc.getType();
				if(extName==null){
					extName = "ofd";
				}
				String entryName = docName+"."+extName;
				
				ZipArchiveEntry entry = new ZipArchiveEntry(entryName);
				zipStream.putArchiveEntry(entry);
				InputStream in = FileUtils.openInputStream(file);
				try{
					IOUtils.copy(in, zipStream);
				}finally{
					IOUtils.closeQuietly(in);
				}
				zipStream.closeArchiveEntry();
			}
			zipStream.flush();
		}finally{
			IOUtils.closeQuietly(zipStream);
		}
		return true;
	}
	/**
	 * Only child elements that have children of their own become documents. The format is taken
	 * from Target, falling back to Type. pdf, ofd and xps are accepted in any case, and a missing
	 * or empty value counts as ofd. Any other value drops the element, so Type="doc" is ignored.
	 * The raw value is stored as the type, so Type="PDF" later gives an entry ending in ".PDF".
	 */
	private MultiDocs parseDocuments(ZipFile zipFile,XMLHelper helper){
		Element docE = helper.find("/FileRoot/MultiDocs");
		if(docE==null){
			return null;
		}
		Element[] children = XMLHelper.children(docE);
		if(children==null){//没有文档组件
			return null;
		}
		MultiDocs multiDocs = new MultiDocs();
		List<Document> documents = new ArrayList<Document>();
		multiDocs.setDocuments(documents);
		
		for(Element docEle : children){
			Element[] comps = XMLHelper.children(docEle);
			if(comps==null){//没有文档组件
				continue;
			}
			String ext = XMLHelper.attr(docEle, "Target");//取Target属性
			if(ext==null){
				ext = XMLHelper.attr(docEle, "Type");//没有Target时取Type属性
			}
			String prefix = null;
			if("pdf".equalsIgnoreCase(ext)){
				prefix = "pdf";
			}else if("ofd".equalsIgnoreCase(ext)){
				prefix = "ofd";
			}else if("xps".equalsIgnoreCase(ext)){
				prefix = "xps";
			}else if(ext==null || ext.length()<1){
				//默认采用ofd
				prefix = "ofd";
			}
			//创建版式文档
			if(prefix!=null){
				Document doc = new Document();
				//取文档名
				doc.setName(XMLHelper.attr(docEle, "Name"));
				doc.setType(ext);
				List<String> ids = new ArrayList<String>();
				// Children without a ComponentID attribute are skipped.
				for(Element e : comps){
					//所引组件ID
					String cid = XMLHelper.attr(e, "ComponentID");
					if(cid!=null){
						ids.add(cid);
					}
				}
				doc.setIds(ids);
				documents.add(doc);
			}
		}
		return multiDocs;
	}
	@Override
	protected void initMaker(){
		//不使用父类的htmlMaker,这里将其清空
		this.htmlMaker = null;
		// htmlMaker is cleared before the parent's initMaker runs, on every call.
		super.initMaker();
	}
}
