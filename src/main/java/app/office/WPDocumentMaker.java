/*
 * Builds word-processing documents by loading a template into a held TextDocument, queuing named
 * fill-in content for its fields, applying that content with updateAll, and serializing the result
 * as UOF bytes, base64 text or HTML. The instance methods share the document field. A template is
 * first loaded or merged (setWPTemplete, loadWPTemplete, setCurrDoc), or replaced by an empty
 * document through setPredefineTemplete. Then addString, addImage, addBean and addUOF each append
 * an ArrayNode named by area code to the document's item list, and updateAll turns those items
 * into content. Static helpers convert between TextDocument and base64 strings, detecting the
 * input format to pick a matching reader, and most load or write failures end in null, a sentinel
 * string or an unchanged document rather than an exception.
 */
package app.office;

import ralleza.office.dom.data.LandCertificate;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.ElementNode;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.color.Units;
import ralleza.office.io.DocFormatDetector;
import ralleza.office.io.edf.EDFUOF2Writer;
import ralleza.office.io.wp.WPHtmlWriter;
import ralleza.office.io.wp.WPPackageFileReader;
import ralleza.office.io.wp.WPReaderBase;
import ralleza.office.io.wp.WPTextReader;
import ralleza.office.io.wp.WPUOF2Reader;
import ralleza.office.io.wp.WPUOF2Writer;
import ralleza.office.io.wp.WPUOFReader;
import ralleza.office.io.wp.WpDocumentReader;
import ralleza.office.io.wp.WpDocumentWriter;
import office.util.AppPaths;
import office.util.DebugFlags;
import office.util.ImageUtils;
import app.office.dom.DomNode;
import ralleza.bean.DataBean;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文字处理文档生成器：加载模板，向区域中填充内容，并输出为UOF文档或base64字符串。
 */
public class WPDocumentMaker extends DocumentMakerBase {
    private static final Log log = LogFactory.getLog(WPDocumentMaker.class);


        /**
         * Shared maker that getInstance creates on its first call; main and testLandCertificate
         * bypass it and build their own instances with the private constructor, so they do not
         * share its document state.
         */
        private static WPDocumentMaker instance = null;
    
        //源文档
        private TextDocument document = null;
    
        //公文类型
        private int predefineTemplete = -1;
        
        /**
         * Always returns true, so the !isCancelled() guard at the top of updateAll never stops an
         * update.
         */
        @Override
		protected boolean isCancelled() {
        	return true;
		}
        
        /**
         * Lazy creation: the first call builds the maker and every later call returns that same
         * object, so all callers of getInstance share one document and one queue of area items.
         */
        public static WPDocumentMaker getInstance() {
    		if (instance == null)
    			instance = new WPDocumentMaker();
    		return instance;
    	}
    
        private WPDocumentMaker() {
        }
        
        /**
         * 将UOF文档转换成base64字符串
         */
        public static String getUOFContent(TextDocument doc) {
            // Failure is reported through the literal sentinel text rather than null or an
            // exception, so callers must compare the result against that string before treating it
            // as base64.
            if ( doc == null ) {
                return "empty! error occur!";
            }
    
            if (DebugFlags.debugEnabled && DebugFlags.dumpStructure) {
                System.err.println("WPDocumentMaker.getUOFContent 文档模型结构信息:");
                doc.dump();
            }
    
            // resultByte stays null when the writer throws; that selects the sentinel return
            // below, and the exception is only printed.
            byte[] resultByte = null;
            try {
                WPUOF2Writer uofWriter = new WPUOF2Writer(doc);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
    
                uofWriter.writeTo(baos);
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the written bytes.
                baos.close();
    
                resultByte = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
    
            if ( resultByte == null ) {
                return "empty! error occur!";
            }
    
            String uofBase64Content = StringTool.bytesToBase64Str(resultByte);
    
            if (DebugFlags.debugEnabled) {
                System.out.println("=====>根据文档对象取得的Base64字符串为：");
                System.out.println(uofBase64Content);
            }
    
            return uofBase64Content;
        }
    
        /**
         * 保存为UOF文件
         *
         * @param path 文件路径
         */
        public boolean saveAsUOF(String path) {
            // Writes the current document; the format follows the path suffix, with ".uot" written
            // by WPUOF2Writer and ".uof" by WpDocumentWriter.
            TextDocument doc = getDocument();
    
            // No document or no path gives false before any file is created.
            if ( doc == null ) {
                return false;
            }
    
            if (path == null) {
                return false;
            }
    
            if (path.endsWith(".uot")) {
                try {
                    OutputStream output = new FileOutputStream(path);
                    WPUOF2Writer writer = new WPUOF2Writer(doc);
                    writer.writeTo(output);
                    output.close();
                } catch(Exception e) {
                    // A write failure in either branch returns false at once and the exception is
                    // discarded.
                    return false;
                }
            }
    
            if (path.endsWith(".uof")) {
                try {
                    OutputStream output = new FileOutputStream(path);
                    WpDocumentWriter writer = new WpDocumentWriter(doc);
                    writer.writeTo(output);
                    output.close();
                } catch(Exception e) {
                    return false;
                }
            }
    
            return true;
        }
    
        /**
         * 将EDF文档转换成base64字符串
         */
        public static String getEDFUOFContent(Document2 doc) {
            // Same sentinel contract as getUOFContent: a null document or a failed write yields
            // the error text instead of base64.
            if ( doc == null ) {
                return "empty! error occur!";
            }
    
            byte[] resultByte = null;
            try {
                // Same in-memory flow as getUOFContent but with the EDF writer, and without the
                // debug dump or print of the result.
                EDFUOF2Writer uofWriter = new EDFUOF2Writer(doc);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
    
                uofWriter.writeTo(baos);
                baos.close();
    
                resultByte = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
    
            if ( resultByte == null ) {
                return "empty! error occur!";
            }
    
            String uofBase64Content = StringTool.bytesToBase64Str(resultByte);
    
            return uofBase64Content;
        }
    
        /**
         * 将base64字符串设置为文档对象
         *
         * @param uofBase64Content base64字符串
         */
        public static TextDocument setUOFContent(String uofBase64Content) {
            if (DebugFlags.debugRead) {
                System.out.println("WP_DocumentMaker => 设置经过base64编码的字符串为：");
                System.out.println(uofBase64Content);
            }
    
            try {
                // Any exception from decoding, detection or reading reaches the catch at the end
                // and makes the method return null.
                byte[] bs = StringTool.base64StrToBytes(uofBase64Content);
                InputStream input = new ByteArrayInputStream(bs);
                // The default "zip" covers every detected format other than uof2_wp and also a
                // failed detection; only the "uof2_wp" result switches to the UOF2 reader.
                String type = "zip";
                DocFormatDetector dfd = new DocFormatDetector();
    
                if (dfd.detectStream(input)) {
                    String fmt = dfd.getFormat();
                    if ("uof2_wp".equals(fmt)) {
                        type = "uot";
                    }
                }
    
                try {
                    // Detection consumed bytes from the stream; reset rewinds a
                    // ByteArrayInputStream to its mark, which defaults to position 0, so the
                    // chosen reader starts from the first byte.
                    input.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
    
                // The decoded document gets a fixed name and a file path under AppPaths.userRoot,
                // since base64 input carries no file location.
                TextDocument doc = new TextDocument("新建UOF文档");
                doc.setFilePath(AppPaths.userRoot + "新建UOF文档.uof");
    
                if ("uot".equals(type)) {
                    WPReaderBase reader = new WPUOF2Reader(input,doc);
                    reader.read();
                    reader.close();
                }
                else {
                    // Data not identified as uof2_wp is treated as a zlib deflate stream and
                    // inflated on the fly while WPUOFReader parses it.
                    InflaterInputStream in = new InflaterInputStream(input);
    
                    if (DebugFlags.debugZip) {
                        System.out.println("=>完成zip解压...");
                    }
    
                    if (DebugFlags.debugZip) {
                        System.out.println("=>开始读取文档内容...");
                    }
                    WPUOFReader reader = new WPUOFReader(in, "", doc);
                    // A nonzero read result only prints the reader's status message; the partly
                    // read document is still returned.
                    if ( reader.read() != 0 ) {
                        System.err.println(reader.getStatusMessage());
                    }
                    reader.close();
                }
    
                if (DebugFlags.debugRead) {
                    System.out.println(
                        "=>文档读取已完成(若要查看读取的文档内容，请将DebugComm.WP_Model_Report设置为true)...");
                }
                return doc;
            }
            catch (Exception ex) {
                return null;
            }
        }
        
        /**
         * Renders doc to HTML in memory; isapplet is passed to setExportImages, and the bytes are
         * turned into text with the platform default charset by new String(byte[]).
         */
        public static String getHtmlContent(TextDocument doc, boolean isapplet){
            WPHtmlWriter hw = new WPHtmlWriter(doc);
    
            ByteArrayOutputStream baos =  new ByteArrayOutputStream();
            hw.setExportImages(isapplet);
            hw.writeTo(baos);
    
            return new String(baos.toByteArray());
        }
        
        /**
         * Manual check: loads a template from a fixed path, fills each field with the matching
         * LandCertificate getter, dumps the model before and after updateAll to compare them, and
         * saves the result as .uot.
         */
        private static void testLandCertificate(){
    	    WPDocumentMaker maker = new WPDocumentMaker();
    	    maker.loadWPTemplete("c:/template.uot");
    		LandCertificate certificate = new LandCertificate();
    	    maker.addString("suoshudiqu", certificate.getRegion());
    	    maker.addString("nianhao", certificate.getYear());
    	    maker.addString("xuhao", certificate.getSerialNumber());
    	    maker.addString("tudishiyongquanren", certificate.getHolder());
    	    maker.addString("zuoluoweizhi", certificate.getLocation());
    	    maker.addString("tuhao", certificate.getMapNumber());
    	    maker.addString("dihao", certificate.getParcelNumber());
    	    maker.addString("yongtu", certificate.getUsage());
    	    maker.addString("qudejiage", certificate.getPrice());
    	    maker.addString("shiyongquanleixing", certificate.getRightType());
    	    maker.addString("zhongzhiriqi", certificate.getEndDate());
    	    maker.addString("shiyongmianji", certificate.getUsageArea());
    	    maker.addString("duyongmianji", certificate.getExclusiveArea());
    	    maker.addString("fentanmianji", certificate.getSharedArea());
    	    maker.addString("banfazhengfu", certificate.getIssuingAuthority());
    	    maker.addString("jishi", certificate.getNotes());
    	    maker.addString("dengjiriqi", certificate.getRegistrationDate());
    	    maker.addString("jianzhibianhao", certificate.getCertificateNumber());
    	    
    	    maker.getDocument().dump();
    	    // predefineTemplete is still -1 here because setPredefineTemplete is never called on
    	    // this maker, so updateAll passes -1 to ElementNode.createElement.
    	    maker.updateAll();
    	    
    	    maker.getDocument().dump();
    	    
    	    maker.saveAsUOF("c:/content.uot");
    	}
    
    /**
     * 加载WP模板
     * @param path
     */
    private void loadWPTemplete(String path) {
    	 // Any exception, including a missing file, is swallowed and leaves the current document
    	 // as it was.
    	 try {
             FileInputStream input = new FileInputStream(path);
    
             // 自动探测文件类型
             DocFormatDetector dfd = new DocFormatDetector();
             TextDocument doc = null;
    
             // Each recognised format gets its own reader; the uof2_wp reader is given the path
             // and so reads the file itself, while the others read from the already opened input
             // stream.
             if (dfd.detectStream(input)) {
                 String fmt = dfd.getFormat();
    
                 doc = new TextDocument(null);
                 WPReaderBase reader = null;
                 
                 if ("uof2_wp".equals(fmt)) {
                     reader = new WPUOF2Reader(path,doc);
                 }else if ("uof_wp".equals(fmt) || "uof_wp_c".equals(fmt)) {
                     reader = new WPUOFReader(input, fmt,doc);
                 } else if ("xml_wp".equals(fmt) || "xml_wp_c".equals(fmt)) {
                     reader = new WpDocumentReader(input, fmt,doc);
                 } else if ("rtf".equals(fmt)) {
                     reader = new WPPackageFileReader(input,doc);
                 } else if ("txt".equals(fmt)) {
                     reader = new WPTextReader(input,doc);
                 } else {
                     // For an unlisted format the reader stays null, and the empty TextDocument
                     // created above is still stored or merged below.
                     System.out.println("您选择的不是文字处理文件!["
                                               + dfd.getFormatDescription() + "]");
                 }
    
                 if (reader != null) {
                     reader.read();
                     reader.close();
                 }
             } else {
                 System.out.println("无法识别的文件![" + dfd.getErrorMessage() + "]");
             }
             // The first template loaded becomes the document; each later one is merged into it,
             // so repeated loads accumulate content.
             if(this.document==null){
            	 this.document = doc;
             }else{
            	 this.document.mergeDocument(doc);
             }
         } catch (Exception e) {
         }
    }
    
    
    
    /**
     * Manual check of predefined template 1: area codes repeat on purpose, each addString or
     * addImage call queuing one more item for the same field, then updateAll runs and the result
     * is saved with saveToPath.
     */
    private static void test(){
    	WPDocumentMaker maker = WPDocumentMaker.getInstance();
    	// Must come before the add calls, because it replaces the document with an empty one and
    	// would drop anything queued earlier.
    	maker.setPredefineTemplete(1);
    	maker.addString("fenshuxuhao", "000001");
    	maker.addString("miji", "秘密");
    	maker.addString("jinjichengdu", "紧急");
    	maker.addString("fawenjiguan", "中共对外联络部");
    	maker.addString("fawenjiguan", "中华人民");
    	maker.addString("fawenjiguan", "民人国");
    	
    	maker.addString("qianfaren", "赵一鸣");
    	maker.addString("qianfaren", "张三");
    	maker.addString("qianfaren", "孙文静");
    	maker.addString("qianfaren", "孙文静");
    	maker.addString("qianfaren", "赵一鸣");
    	maker.addString("qianfaren", "赵一鸣");
    	maker.addString("qianfaren", "赵一鸣");
    	
    	maker.addString("fawenzihao", "市委办公厅﹝2011﹞81号");
    	maker.addString("fawenzihao", "市委办公厅﹝2011﹞81号");
    	
    	maker.addString("fawenbiaoji", "文件");
    	maker.addString("biaoti", "某某部关于城市水务综合治理的资料汇");
    	maker.addString("zhusongjiguan", "中华人民共和国发展和研究委员会件");
    	maker.addString("zhusongjiguan", "水利水电和工程部件");
    	maker.addString("zhusongjiguan", "中国联通");
    	maker.addString("zhusongjiguan", "中国移动");
    	maker.addString("zhusongjiguan", "中国电信");
    	maker.addString("zhusongjiguan", "中国铁通");
    	maker.addString("zhusongjiguan", "中国网通");
    	
    	maker.addString("zhengwen" ,"2010年是“十一五”规划的最后一年，是全省“城乡环境综合治理全面提升年”，也是我市全面提升城乡环境综合治理工作、迎接国家卫生城市复审的决战之年，市委、市政府对城乡环境综合治理工作提出了更高的要求。围绕省委、省政府关于城乡环境综合治理的总体部署以及市城乡环境综合整治工作安排，我局制定了以“五大”工作目标、“六大”工作重点为核心的2010年城乡环境综合治理工作要点，进一步强化组织领导，积极争取上级资金，认真组织实施水利项目工程建设，各项工作进展顺利。\n" +
    						"三、下一步工作打算\n" +
    						"（一）根据全市2010年六大工作任务，按照我市水务系统2010年城乡环境综合治理工作安排，进一步强化保障措施，认真组织实施水利项目工程建设。\n" +
    						"（二）加强督查督办，严格责任追究，确保城乡环境综合治理持续深入开展，确保全面完成今年的各项工作目标任务。\n" +
    						"（三）按照全市统一安排，结合水务工作实际，认真组织开展“持续治‘五乱’、整洁迎五一”攻坚月活动及“除陋习、树新风”专项行动。\n" +
    						"（四）认真做好第五次国卫迎复审工作的各项准备工作，按照已明确的责任分工，抓好督促落实。\n" +
    						"（五）按照沱江滨江路沿线河滩地2010-2011年城乡环境综合治理城镇风貌整治工作实施方案》要求，督促江阳区、龙马潭区水务局积极具体实施工作。");
    	
    	maker.addString("fawenjiguanshuming", "中国电信");
    	maker.addString("fawenjiguanshuming", "中国铁通");
    	maker.addString("fawenjiguanshuming", "中国网国网通");
    	maker.addString("fawenjiguanshuming", "中国电信");
    	maker.addString("fawenjiguanshuming", "中国铁通");
    	maker.addString("fawenjiguanshuming", "中国网通");
    	
    	maker.addImage("fawenjiguanshumingimg1", "c:/3.5.png");
    	maker.addImage("fawenjiguanshumingimg1", "c:/3.5.png");
    	maker.addImage("fawenjiguanshumingimg1", "c:/3.5.png");
    	maker.addImage("fawenjiguanshumingimg1", "c:/3.5.png");
    	maker.addImage("fawenjiguanshumingimg1", "c:/3.5.png");
    	maker.addImage("fawenjiguanshumingimg1", "c:/3.5.png");
    	
    	maker.updateAll();
    	TextDocument doc = maker.getDocument();
    	doc.dump();
    	
    	WPUOF2Writer writer = new WPUOF2Writer(doc);
    	try {
			writer.saveToPath("c:/111.uot");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Builds a Sentence whose only node is an anchor holding the image at path as a rectangle
     * shape inside a floating frame, for use as the content of one area item.
     */
    private Sentence getPicSentence(String path) {
        Sentence h = new Sentence();
    
        float[] wh = null;
    
        try {
            wh = ImageUtils.getImageSize(path);
        } catch (Exception e) {
        }
    
        // wh[0] and wh[1] are the width and height from ImageUtils, converted to points; the same
        // two values size the shape's line style and the frame below.
        float w = (float) Units.toPoints(wh[0]);
        float h2 = (float) Units.toPoints(wh[1]);
    
        // Both the image and the shape are created through the current document, which is why
        // addImage returns early when no document is set.
        EmbeddedImage eImg = document.createImage(path);
        
        PresetGeometry actshape =new PresetGeometry();
    	ShapeBase shape = document.createShape(actshape);
    	
    	actshape.setImage(eImg);
    	actshape.setDocument(document);
    	actshape.getLineStyle().setWidth(w);
    	actshape.getLineStyle().setHeight(h2);
    	actshape.setPresetType(11);
    	actshape.setPresetName("Rectangle");
    	
    	 // 创建frame元素
    	 FrameElement frameElement = new FrameElement();
         // 创建frame元素属性
         FrameProperties prop = frameElement.createProperties();
         // The byte codes and wrap type are passed through unchanged to FrameProperties; their
         // meaning is defined by that class.
         prop.setHorizontalRelative((byte) 4);
         prop.setAutoSize(true);
         // The frame is shifted left by half its width and up by three quarters of its height; for
         // a 100 by 80 point image that gives a horizontal distance of -50 and a vertical distance
         // of -60, and h2/4*3 is float arithmetic, so 80/4*3 is exactly 60.
         prop.setHorizontalDistance(-w / 2);
         prop.setSectionMode((byte) 2);
         prop.setVerticalRelative((byte)6);
         prop.setVerticalPercent(true);
         prop.setVerticalDistance(-h2/4*3);
         prop.setSectionKind((byte)4);
         prop.setWrapType(7);
         prop.setWidth(w);
         prop.setHeight(h2);
         // The frame wraps the shape, and the anchor that places the frame is the only node added
         // to the sentence.
         frameElement.setContent(shape);
         Anchor anchor = new Anchor();
     	 anchor.setAnchor(frameElement);
         h.addNode(anchor);
        return h;
    }
    
    
    /**
     * Runs both manual checks, then an end-to-end sequence over the resources TEMPLATE_1, TRACE1,
     * TEMPLATE_2 and WEB1 read through FileTool.getFileReader.
     */
    public static void main(String[] args) {
    	testLandCertificate();
    	test();
        try {
            
            InputStream input = null;
            StringBuffer content = new StringBuffer();
            char[] chars = new char[1024];
            int count = -1;
    
            WPDocumentMaker doc = new WPDocumentMaker();
            FileReader fr = FileTool.getFileReader("TEMPLATE_1");
    
            while ((count = fr.read(chars)) > 0) {
                content.append(chars, 0, count);
            }
            fr.close();
    
            // TEMPLATE_1 text is taken as base64 template data and becomes the document, since
            // this maker starts with none.
            doc.setWPTemplete(content.toString());
            // This replaces the document loaded by the previous line with an empty one, so the
            // content added afterwards targets predefined template 1.
            doc.setPredefineTemplete(1);
            saveBase64ToRawFile(doc.getUOFContent(), "c:/template.uot");
            content.delete(0, content.length());
    
            doc.addString("title", "商务部请示");
    
            fr = FileTool.getFileReader("TRACE1");

            while ((count = fr.read(chars)) > 0) {
                content.append(chars, 0, count);
            }
            fr.close();

            // TRACE1 text is passed as base64 UOF data, which addUOF decodes through getSects and
            // setUOFContent.
            doc.addUOF("content", content.toString());
            content.delete(0, content.length());

            doc.addString("author", "钱晓东");
            doc.updateAll();
    
            // Every field identifier is then given the same placeholder date, which appends one
            // more item per field after updateAll has already run.
            String[] keys = doc.getAllAreaCode();
    
            if (keys.length != 0) {
    
                for (int i = 0; i < keys.length; i++) {
                    doc.addString(keys[i], "1900-1-1");
                }
            }

            fr = FileTool.getFileReader("TEMPLATE_2");

            while ((count = fr.read(chars)) > 0) {
                content.append(chars, 0, count);
            }

            fr.close();
            // The document is non-null by now, so this second template is merged into it instead
            // of replacing it.
            doc.setWPTemplete(content.toString());
            content.delete(0, content.length());

            doc.addString("author", "周立新");
            doc.updateAll();

            String word = doc.getUOFContent();

            System.out.println("I got wp content:" + word);
            fr = FileTool.getFileReader("WEB1");

            while ((count = fr.read(chars)) > 0) {
                content.append(chars, 0, count);
            }

            fr.close();

            // WEB1 is decoded into a separate document and exported to HTML with image export
            // turned off.
            TextDocument doc2 = WPDocumentMaker.setUOFContent(content.toString());
            content.delete(0, content.length());

            String html = WPDocumentMaker.getHtmlContent(doc2, false);
            FileWriter fw = new FileWriter(
                    "../web1.html");
            fw.write(html);
            fw.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }



    /**
     * 设置base64编码的模板，并与当前文档合并
     *
     * @param base64WPTemplete base64编码的模板字符串
     */
    public void setWPTemplete(String base64WPTemplete) {
    	// doc2 stays null when detection fails; any exception in decoding, detection or reading is
    	// swallowed and leaves the document unchanged.
    	TextDocument doc2 = null;
        try {
    		if (DebugFlags.debugTemplate) {
    			DebugFlags.print("base64StrToBytes之前：");
    		}
            byte[] bs = StringTool.base64StrToBytes(base64WPTemplete);
    		if (DebugFlags.debugTemplate) {
    			DebugFlags.print("base64StrToBytes之后：");
    		}
            InputStream input = new ByteArrayInputStream(bs);
            // 自动探测文件类型
            DocFormatDetector dfd = new DocFormatDetector();

            if (dfd.detectStream(input)) {
                String fmt = dfd.getFormat();

                doc2 = new TextDocument(null);
                WPReaderBase reader = null;

                // Same format dispatch as loadWPTemplete and load, except that every reader, the
                // UOF2 one included, reads the in-memory stream.
                if ("uof2_wp".equals(fmt)) {
                    reader = new WPUOF2Reader(input,doc2);
                } else if ("uof_wp".equals(fmt) || "uof_wp_c".equals(fmt)) {
                    reader = new WPUOFReader(input, fmt,doc2);
                } else if ("xml_wp".equals(fmt) || "xml_wp_c".equals(fmt)) {
                    reader = new WpDocumentReader(input, fmt,doc2);
                } else if ("rtf".equals(fmt)) {
                    reader = new WPPackageFileReader(input,doc2);
                } else if ("txt".equals(fmt)) {
                    reader = new WPTextReader(input,doc2);
                } else {
                    System.out.println("您选择的不是文字处理文件!["
                                              + dfd.getFormatDescription() + "]");
                }

                if (reader != null) {
                    reader.read();
                    reader.close();
                }
            } else {
                System.out.println("无法识别的文件![" + dfd.getErrorMessage() + "]");
            }
            // As in loadWPTemplete, the first template becomes the document and later ones are
            // merged into it.
            if(this.document==null){
            	this.document = doc2;
            }else{
            	this.document.mergeDocument(doc2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置预定义模板
     *
     * @param predefineTemplete
     */
    public void setPredefineTemplete(int predefineTemplete) {
        // The held document is replaced by a new empty one, discarding any loaded template and
        // every item queued so far.
        this.predefineTemplete = predefineTemplete;
        this.document = new TextDocument(null);
    }

    /**
     * @param doc
     */
    public void setCurrDoc(TextDocument doc) {
        // Adopts the given document as is, replacing the current one without merging.
        this.document = doc;
    }

    public String[] getAllAreaCode() {
        // One identifier per field, in the order of the field list; each element is cast to
        // GongWenField, and an empty list yields an empty array.
        List fields = document.getFields();
        String[] results = new String[fields.size()];
        for ( int i = 0; i < fields.size(); i++ ) {
        	GongWenField gwf = (GongWenField)fields.get(i);
        	results[i] = gwf.getIdentifier();
        }
        return results;
    }

    public void addString(String areaCode, String areaString) {
        if (document == null ) {
            return;
        }

        // A null value becomes the empty string, so splitIntoObjects always receives text.
        if ( areaString == null ) {
            areaString = "";
        }

        // Each call appends a new item; using the same area code several times queues several
        // items and none replace earlier ones.
        ArrayNode aa = new ArrayNode();
        aa.setName(areaCode);
        aa.setChildren(AttributeCodec.splitIntoObjects(areaString, (DomNode) null));
        document.getItems().add(aa);
    }

    public void addImage(String areaCode, String path) {
        if (document == null ) {
            return;
        }
        // A null path is ignored without adding anything.
        if(path == null){
        	return;
        }
        ArrayNode aa = new ArrayNode();
        aa.setName(areaCode);
        Sentence picSentence = getPicSentence(path);
        // The image sentence is wrapped in a one-element PageSection array because setChildren
        // takes an array of sections.
        PageSection[] sects = new PageSection[1];
        sects[0] = picSentence;
        aa.setChildren(sects);
        document.getItems().add(aa);
    }

    public void addBean(String areaCode, DataBean bean) {
        if (document == null ) {
            return;
        }

        ArrayNode aa = new ArrayNode();
        aa.setName(areaCode);
        // Same as addString but with the bean's text; there is no null-to-empty substitution on
        // this path.
        aa.setChildren(AttributeCodec.splitIntoObjects(bean.getText(), (DomNode) null));
        document.getItems().add(aa);
    }

    /**
     * filename holds base64 UOF content, not a path: getSects decodes it, returns its sections as
     * children and reports the parsed document through sects, whose first entry becomes the node's
     * extra.
     */
    public void addUOF(String areaCode, String filename) {
        if (document == null ) {
            return;
        }

        
        ArrayNode aa = new ArrayNode();
        aa.setName(areaCode);
        List sects = new ArrayList();
        PageSection[] content = getSects(filename, sects);
        aa.setChildren(content);
        aa.setExtra((AbstractUofDocument)sects.get(0));
        document.getItems().add(aa);
    }

    /**
     * 用文档对象构造段落对象
     *
     * @param filename
     */
    public void addUOF(String areaCode, TextDocument filename) {
        if ( document == null ) {
            return;
        }

        // mergeEditions runs on the caller's document, so the passed object is changed by this
        // call.
        filename.mergeEditions();

        ArrayNode aa = new ArrayNode();
        aa.setName(areaCode);

        PageSection[] content = new PageSection[filename.getSectionCount()];

        for (int i = 0; i < content.length; i++) {
            PageSection s = filename.getSection(i);

            // Each child is the section that getNextSection returns for section i, not section i
            // itself.
            content[i] = s.getNextSection();
        }

        aa.setChildren(content);
        aa.setExtra(filename);
        document.getItems().add(aa);
    }

    public void updateAll() {
        updateAll(true);
    }

    /**
     * userTemplate only reaches document.updateAll; when a predefined element exists the flag is
     * not used.
     */
    public void updateAll(boolean userTemplate) {
    	if (!isCancelled())
    		return;
    	
        // createElement maps predefineTemplete to an element; when one is returned it is applied
        // and the held document is swapped for gdi.getDocument(), otherwise the document updates
        // itself.
        ElementNode gdi = ElementNode.createElement(this.predefineTemplete);
        if ( gdi != null ) {
            gdi.applyTo(document);
            document = gdi.getDocument();
        }
        else {

            if ( document == null ) {
                return;
            }

            document.updateAll(userTemplate);
        }
    }

    /**
     * Delegates with the held document, so the sentinel error text comes back when no document has
     * been set.
     */
    public String getUOFContent() {
        return getUOFContent(document);
    }


    /**
     * 通过解析UOF字符串，构造段落
     *
     * @param uofData base64编码的UOF字符串
     *
     * @param sects 传出解析得到的文档
     */
    private PageSection[] getSects(String uofData, List sects) {
        // Parses the base64 UOF, merges its editions, then collects every section in index order;
        // the parsed document is appended to sects so the caller can keep it alongside the
        // sections.
        TextDocument uofdoc = WPDocumentMaker.setUOFContent(uofData);

        uofdoc.mergeEditions();

        PageSection[] secs = new PageSection[uofdoc.getSectionCount()];

        for (int i = 0; i < secs.length; i++) {
            secs[i] = uofdoc.getSection(i);
        }

        sects.add(uofdoc);

        return secs;
    }

	public TextDocument getDocument() {
		return document;
	}
	
	public static TextDocument load(String path) {
        return load(new File(path));
    }

    /**
     * Always returns a non-null TextDocument, left empty when the format is not detected or is not
     * one of the handled families; each reader is handed the file itself.
     */
    public static TextDocument load(File file) {
        DocFormatDetector detector = new DocFormatDetector();
        TextDocument wpDoc = new TextDocument(null);
        if (detector.detectFile(file)) {
            String fmt = detector.getFormat();

            WPReaderBase reader = null;
            
            if ("uof2_wp".equals(fmt)) {
                reader = new WPUOF2Reader(file,wpDoc);
            }
            else if ("uof_wp".equals(fmt) || "uof_wp_c".equals(fmt)) {
                reader = new WPUOFReader(file, fmt,wpDoc);
            }
            else if ("xml_wp".equals(fmt) || "xml_wp_c".equals(fmt)) {
                reader = new WpDocumentReader(file, fmt,wpDoc);
            }
            else if ("rtf".equals(fmt)) {
                reader = new WPPackageFileReader(file,wpDoc);
            }
            else if ("txt".equals(fmt)) {
                reader = new WPTextReader(file,wpDoc);
            }
            if (reader != null) {
                reader.read();
                reader.close();
            }
        }
        else {
            // The only use of the class logger.
            log.info("无法识别的文件![" + detector.getErrorMessage() + "]");
        }
        return wpDoc;
    }
}
