package ralleza.office.applet;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.ctrl.OfficePanel;
import ralleza.office.pdf.PdfViewFrame;
import office.pdf.control.PdfViewer;
import office.util.DataUtil;
import ralleza.util.StringTool;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import netscape.javascript.JSObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PDF观看器Applet，在web页面中以applet方式嵌入使用
 */
public class WPdfViewer  extends OfficeApplet implements PdfViewerControl {
	private final static long serialVersionUID2 = 426022261244992725L;
	private final static Log log4 = LogFactory.getLog(WPdfViewer.class);
	private PdfViewFrame pdfController = null;
	private PdfViewer config=null;
	/**
	 * PDF viewer applet whose panel is a PdfViewFrame, built on first use from a view-only
	 * PdfViewer config. Each script operation fetches a named OfficeAction, attaches keyed
	 * parameters, runs appAction, then removes those parameters so the next call starts without
	 * them. openSvcFile takes its action from this class's config, while the other operations take
	 * it from the controller's config. init runs the base init, sets which composites are shown,
	 * and notifies the page through setMyTitle and appletInited. openURL and saveURL resolve
	 * relative paths against getBaseUrl.
	 */
	@Override
	public void init() {
		long t = System.currentTimeMillis();
		// Must run first: it installs the policy, records the document base used by openURL and
		// saveURL, and creates the controller through getPanel.
		super.init();

		setSize(OfficePanel.defaultWidth, OfficePanel.defaultHeight);
		add(getController(), BorderLayout.CENTER);
		// These calls come after the controller is added; the composite names are passed to the
		// panel as they are.
		setCompsiteVisible("~debug", false);
		setCompsiteVisible("~menu", false);
		setCompsiteVisible("~ruler", false);
		setCompsiteVisible("open", false);
		setCompsiteVisible("save", false);
		//设置缺省显示
		setCompsiteVisible("t_delegate", true);
		setCompsiteVisible("delegate backward", false);
		setCompsiteVisible("delegate foreward", false);

		try {
			//javascript中定义一个名为setMyTitle的方法
			JSObject.getWindow(this).eval("javascript:setMyTitle('"+getConfig().getTitle()+"')");
		} catch (Exception e) {
			log4.error("applet host html page has not JS function = setMyTitle('appletTitle')");
		}
		try {
			//javascript中定义一个名为appletInited(appletId)的方法接口，applet插件创建完成后调用通知
			String v = this.getParameter("AppletId");
			log4.info("param name = " + "AppletId" + " value=" + v);
			String[][] infos = this.getParameterInfo();
			if(infos!=null){
				for (int i = 0; i < infos.length; i++) {
				    log4.info("param name = " + infos[i][0]
				            + " value=" + infos[i][1]);
				}
			}
			JSObject.getWindow(this).eval("javascript:appletInited("+v+")");
		} catch (Exception e1) {
			log4.error("applet host html page has not JS function  appletInited('appletId')");
		}
		// Reports the time taken by the whole of init, including the base init.
		log4.info("applet init at " + (System.currentTimeMillis() - t) + "ms");
	}
	
	@Override
	public void start() {
		long t = System.currentTimeMillis();
		log4.info("applet start at " + (System.currentTimeMillis() - t) + "ms");
	}
	
	@Override
	public void stop() {
		long t = System.currentTimeMillis();
		log4.info("applet stop at " + (System.currentTimeMillis() - t) + "ms");
	}
	
	@Override
	public void destroy() {
		long t = System.currentTimeMillis();
		// getController builds a controller if none exists yet, so calling destroy without a prior
		// init still creates one and then releases it.
		getController().release();
		log4.info("applet destroy at " + (System.currentTimeMillis() - t) + "ms");
	}
	
	private PdfViewFrame getController() {
		if (pdfController == null){
			pdfController = new PdfViewFrame(this, getConfig());
		}
		return pdfController;
	}
	
	/**
	 * Built once and marked view-only before any caller can use it.
	 */
	protected PdfViewer getConfig() {
		if(config==null){
			config = new PdfViewer(getConfigPath());
			config.setViewOnly(true);
		}
		return config;
	}
	
	/**
	 * Protected so that a subclass can point to a different config resource.
	 */
	protected String getConfigPath() {
		return "/resources/config/pdf_viewer_config.xml";
	}
	
	protected OfficePanel getPanel() {
		return this.getController();
	}
	
	public void openFile(String filename) {
		log4.info(" applet's function openFile is called " + System.currentTimeMillis());
		// The string "type=filename" is itself the parameter key; removing it after the run stops
		// it from leaking into the next use of the shared action.
		OfficeAction action = this.getController().getConfig().getAction("open");
		action.addParameter("type=filename", filename);
		action.appAction();
		action.removeParameter("type=filename");
	}
	
	/* 相对和绝对URL参数都处理 */
	public void openURL(String url) {
		log4.info(" applet's function openURL("+url+") is called " + System.currentTimeMillis());
		// Spaces are encoded before any matching or parsing, so "my doc.pdf" becomes
		// "my%20doc.pdf".
		String urlToOpen = url.replace(" ", "%20");//处理地址中含有的空格
		String urlBase =super.getBaseUrl();
		String fullPathURL = urlToOpen;
		if(urlToOpen.indexOf(urlBase)<0){
			fullPathURL = urlBase+urlToOpen;
		}
		try {
			URL urlexam = new URL(urlToOpen);
			if(urlexam.getProtocol()!=null){
				fullPathURL = urlexam.toString();
			}
		} catch (MalformedURLException e) {
			//ignore
		}
		OfficeAction action = this.getController().getConfig().getAction("open");
		action.addParameter("type=url", fullPathURL);
		action.appAction();
		action.removeParameter("type=url");
	}

	public void openSvcFile(String url,String session) {
		log4.info(" applet's function openSvcFile is called " + System.currentTimeMillis());
		OfficeAction action = getConfig().getAction("open");
		// The URL and the session are packed together into one array value under a single key.
		action.addParameter("type=svc", new String[] { url, session });
		action.appAction();
		action.removeParameter("type=svc");
	}
	
	public void saveFile(String filename) {
		log4.info(" applet's function saveFile is called " + System.currentTimeMillis());
		OfficeAction action = this.getController().getConfig().getAction("saveas");
		action.addParameter("type=filename", filename);
		action.addParameter("format", "pdf");
		action.appAction();
		action.removeParameter("type=filename");
		action.removeParameter("format");
	}

	public String getEDFContent(){
		log4.info(" applet's function getEDFContent is called " + System.currentTimeMillis());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Saves into memory in "ofd" format and returns the result as Base64; if encoding fails,
		// an empty string is returned.
		OfficeAction action = this.getController().getConfig().getAction("saveas");
		action.addParameter("type=stream", bos);
		action.addParameter("format", "ofd");
		action.appAction();
		action.removeParameter("format");
		action.removeParameter("type=stream");
		String res="";
		if (bos!=null){
			try {
				bos.flush();
				bos.close();
				res=DataUtil.encodeBase64(bos.toByteArray());
			} catch (Exception e) {
				e=null;
			}
		}
		return res;
	}
	
	public void setEDFContent(String edfcontent){
		log4.info(" applet's function setEDFContent is called " + System.currentTimeMillis());
		// The reverse of getEDFContent: decodes the Base64 text and opens it from an in-memory
		// stream.
		byte[] data = StringTool.base64StrToBytes(edfcontent);
		InputStream bos = new ByteArrayInputStream(data);
		OfficeAction action = this.getController().getConfig().getAction("open");
		action.addParameter("type=stream", bos);
		action.appAction();
		action.removeParameter("type=stream");
		if (bos!=null){
			try {
				bos.close();
			} catch (IOException e) {
				e=null;
			}
		}
	}
	
	public void closeFile(){
		log4.info(" applet's function closeFile is called " + System.currentTimeMillis());
		OfficeAction action = this.getController().getConfig().getAction("close");
		// Runs doAction(null) directly rather than appAction with parameters.
		action.doAction(null);
	}
	
	public void printFile(int copies) {
		log4.info(" applet's function printFile is called " + System.currentTimeMillis());
		OfficeAction action = this.getController().getConfig().getAction("print");
		// Always prints to the printer named "default"; the copy count is passed as an int.
		action.addParameter("printer", "default");
		action.addParameter("copies", copies);
		action.appAction();
		action.removeParameter("printer");
		action.removeParameter("copies");
	}
	
	public String getTaggedText(String tagName) {
		// Always returns null, whatever the tag.
		return null;
	}
	
	public void setZoomMode(String mode) {
		log4.info(" applet's function setZoomMode is called " + System.currentTimeMillis());
		OfficeAction action = this.getController().getConfig().getAction("zmode");
		// The mode string is passed as given under the key "type".
		action.addParameter("type", mode);
		action.appAction();
		action.removeParameter("type");
	}
	
	public void saveURL(String url) {
		log4.info(" applet's function saveURL("+url + ") is calling at " + System.currentTimeMillis());
		String fullPathURL = url.replace(" ", "%20");
		String baseUrl=this.getBaseUrl();
		if((fullPathURL.indexOf(baseUrl)<0)&&(!"file://:-1/".equalsIgnoreCase(baseUrl))){
			//不是url格式的地址，则认为是相对baseurl的文件
			fullPathURL = baseUrl+fullPathURL;
		}
		try {
			// Parses the original url again with its spaces encoded, so an absolute URL overrides
			// any prefix added above.
			URL urlexam = new URL(url.replace(" ", "%20"));
			if(urlexam.getProtocol()!=null){
				fullPathURL = urlexam.toString();
			}
		} catch (MalformedURLException e) {
			//ignore
		}
		OfficeAction action = this.getController().getConfig().getAction("saveas");
		action.addParameter("type=url", fullPathURL);
		action.addParameter("format", "pdf");
		action.appAction();
		action.removeParameter("type=url");
		action.removeParameter("format");
	}

}
