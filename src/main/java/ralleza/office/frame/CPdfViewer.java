/*
 * Opens a Swing window around a PDF view panel and routes file opening and closing through named
 * actions looked up on a controller. The constructor builds the layout, which lazily creates the
 * panel and, through it, the controller, which is configured from the XML path given by
 * getConfigPath. Each open method adds one typed parameter to the "open" action, runs the action,
 * and removes the parameter again. main installs the look and feel and creates the window. When
 * given one argument, it resolves that argument to a file and opens it a moment later from a Swing
 * timer.
 */
package ralleza.office.frame;

import org.jb2011.lnf.beautyeye.BeautyEyeLNFHelper;
import org.jb2011.lnf.beautyeye.BeautyEyeLNFHelper.FrameBorderStyle;
import app.office.IDragOpenFrame;
import ralleza.office.ctrl.ComponentRegistry;
import ralleza.office.ctrl.OfficeAction;
import ralleza.office.pdf.PdfViewFrame;
import ralleza.office.pdf.action.FileCloseAction;
import office.pdf.control.PdfViewer;
import ralleza.util.StringTool;

import java.awt.BorderLayout;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CPdfViewer extends JFrame implements IDragOpenFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-visible, so the print and sign listeners in this package write through this same
	 * logger.
	 */
	final static Log LOG=LogFactory.getLog(CPdfViewer.class);
	private PdfViewFrame pdfPanel=null;
	private ComponentRegistry controller=null;
	
	/**
	 * Once this returns, the panel and the controller both exist, because initLayout pulls them in
	 * through the lazy getters.
	 */
	public CPdfViewer() {
		initLayout();
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		// JFrame runs window listeners before its default close operation, so the close action
		// runs before the process exits.
		this.addWindowListener(new CloseListener(this));
	}
	final void closeFile(){
		// The close action is registered under the fully qualified class name of FileCloseAction,
		// not under a short key like "open".
		OfficeAction action=getController().getAction(FileCloseAction.class.getName());
		action.appAction();
	}
	private void initLayout() {
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(getPdfPanel(), BorderLayout.CENTER);
	}


	/**
	 * Lazily built, so the foreign and command listeners are registered only once, the first time
	 * the panel is requested.
	 */
	private PdfViewFrame getPdfPanel() {
		if (pdfPanel == null) {
			pdfPanel = new PdfViewFrame(this,getController());
			
			pdfPanel.addForeignListener("addsign", new SignListener(this));
			pdfPanel.addForeignListener("print", new PrintListener(this));
			pdfPanel.addCommandListener("delegate", new PrintListener(this));
			pdfPanel.setCompsiteVisible("~debug", false);
			pdfPanel.setCompsiteVisible("~ruler", false);
			pdfPanel.setCompsiteVisible("t_delegate", false);
		}
		return pdfPanel;
	}
	protected ComponentRegistry getController(){
		if(controller==null){
			controller=new PdfViewer(getConfigPath());
		}
		return controller;
	}
	/**
	 * This is called while the constructor is still running, so an override in a subclass runs
	 * before that subclass's fields are set and must not depend on them.
	 */
	protected String getConfigPath(){
		return "/resources/config/pdf_viewer_config.xml";
	}

	
	public static void main(String[] args) {
		// 设置本属性将改变窗口边框样式定义
		try
		{
			UIManager.put("RootPane.setupButtonVisible", false);
			

			BeautyEyeLNFHelper.frameBorderStyle=FrameBorderStyle.osLookAndFeelDecorated;
			BeautyEyeLNFHelper.launchBeautyEyeLNF();
		}
		// BeautyEye's helper names the Windows look and feel, which other JDKs lack: a LinkageError there
		catch (Exception | LinkageError e)
		{
		}

		long begin=System.currentTimeMillis();
		CPdfViewer cpdfViewer=new CPdfViewer();
		LOG.trace("new CEdfViewer() takes "+(System.currentTimeMillis()-begin)+"ms");
		// The launcher passes an empty array, so null only arises when main is called directly.
		if(args==null) return;
		for(int i=0;i<args.length;i++){
			LOG.info("args["+i+"] = "+args[i]);
		}
		if(args.length==1){
			File file=new File(args[0]);
			// An argument that names no existing file is treated as Base64 text of a UTF-8 path,
			// and a trailing '=' is appended if it has none.
			if(!file.exists()){
				if(!args[0].endsWith("=")) args[0]+="=";
				byte b[]=StringTool.base64StrToBytes(args[0]);
				try {
					String p=new String(b,"UTF-8");
					file=new File(p);
				} catch (UnsupportedEncodingException e) {
					JOptionPane.showMessageDialog(null, "传入的不是一个有效的编码路径，解码失败" + e);
				}
			}
			// Opening is deferred 200 ms onto the event thread; the listener stops the timer after
			// its first firing, so the file opens once.
			OpenFileListener openlistener=new OpenFileListener(cpdfViewer,file);
			Timer timer = new Timer(200, openlistener);
			openlistener.setTimer(timer);
			timer.start();
		}
		
	}


	@Override
	public void openFile(File file) {
		OfficeAction action=getController().getAction("open");
		action.addParameter("type=filename",file.getAbsolutePath());
		action.appAction();
		// Removing the parameter after the run keeps it from carrying into a later open call if
		// the controller hands back the same action object.
		action.removeParameter("type=filename");
	}
	public void openStream(InputStream is) {
		OfficeAction action=getController().getAction("open");
		action.addParameter("type=stream", is);
		action.appAction();
		action.removeParameter("type=stream");
	}
	public void openService(String serviceName,String urlString) {
		OfficeAction action=getController().getAction("open");
		action.addParameter("type=svc", new String[]{serviceName,urlString});
		action.appAction();
		action.removeParameter("type=svc");
	}
}
