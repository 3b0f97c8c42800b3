/*
 * Base applet that hosts an office panel supplied by the subclass through getPanel and passes
 * page-script calls on to it. The constructor installs the BeautyEye look and feel and ignores any
 * failure. init installs the AllPermissionPolicy unless the Java version string contains "1.5",
 * then passes the registkey parameter to the panel and records the document base that getBaseUrl
 * reads. If the APPLETSIGNAL system property is set, init also writes a marker file into that
 * directory. The forwarders up to getSecretlevel return a default when getPanel yields null, and
 * the methods after getPanel call the panel directly.
 */
package ralleza.office.applet;

import org.jb2011.lnf.beautyeye.BeautyEyeLNFHelper;
import org.jb2011.lnf.beautyeye.BeautyEyeLNFHelper.FrameBorderStyle;
import ralleza.office.ctrl.OfficePanel;
import ralleza.office.f.OfficeControl;
import ralleza.util.AllPermissionPolicy;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.Policy;

import javax.swing.JApplet;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  OFD的Applet
 *  首先，设置applet的安全策略（1.5版本的JVM除外）
 *  其次，设置当前的UI为beautyeye的UI
 *  
 *  注意： 凡是javascript脚本可调用的方法一定要加入接口中，在客户端必须有对应的具体的接口实现类。
 *  
 *  @see JApplet 
 */

public abstract class OfficeApplet  extends JApplet implements OfficeControl {
	/**
	 * Protected and static, so subclasses can log through this logger as well.
	 */
	protected final static Log log = LogFactory.getLog(OfficeApplet.class);
	/**
	 * Obtained once when the class loads and installed by init.
	 */
	private final static AllPermissionPolicy policy = AllPermissionPolicy.instance();
	private static final long serialVersionUID = 7157261803088235830L;
	/**
	 * Stays null until init runs, so getBaseUrl must not be called before init.
	 */
	private URL documentBase=null;

	protected OfficeApplet(){
		try {
			// Set before launchBeautyEyeLNF so the look and feel reads it when it starts.
			UIManager.put("RootPane.setupButtonVisible", false);
			BeautyEyeLNFHelper.frameBorderStyle = FrameBorderStyle.osLookAndFeelDecorated;
			// Any Exception or LinkageError, such as a missing BeautyEye class, is caught and
			// dropped, so construction still succeeds under the default look and feel.
			BeautyEyeLNFHelper.launchBeautyEyeLNF();
		} catch (Exception | LinkageError e) {
		}
	}
	
	public void init() {
		// The check is a substring match, so any version string with "1.5" anywhere in it skips
		// the policy change.
		String jvmver = System.getProperty("java.version");
		if (!jvmver.contains("1.5")) {
			//1.5版本不设置安全策略
			Policy.setPolicy(policy);
		}
		// If the parameter is absent, null is passed through as it is; unlike the forwarders
		// below, this line needs getPanel to be non-null.
		String registkey = getParameter("registkey");
		log.info("get registkey");
		getPanel().setTrialMessage(registkey);
		documentBase = getDocumentBase();
		
		// The marker is written only when the property is set and not empty; it lets an outside
		// process see that init finished.
		String runingInfoPath = System.getProperty("APPLETSIGNAL");
		if(runingInfoPath!=null && runingInfoPath.length()>0){
			// Adds a trailing separator so that appending the file name below gives a path inside
			// the directory.
			if (!runingInfoPath.endsWith(java.io.File.separator)) {
				runingInfoPath = runingInfoPath + java.io.File.separator;
			}
			File dir1 = new File(runingInfoPath);
			if (!dir1.exists()) {
				dir1.mkdirs();
			}
			// A write failure is logged and does not stop the applet from starting.
			try {
				FileTool.writeTo("OfficeApplet inited !", runingInfoPath+"loadappletcomplete.ok");
			} catch (IOException e) {
				log.error("写配置文件失败",e);
			}
		}
	}

	protected String getBaseUrl() {
		int port = documentBase.getPort() == -1 ? documentBase.getDefaultPort() : documentBase.getPort();
		String baseUrl=documentBase.getProtocol()+"://"+documentBase.getHost()+":"+port+"/";
		return baseUrl;
	}
	
	/**
	 * When no panel exists, the call is dropped without any sign; the other setters follow the
	 * same rule.
	 */
	public void setDocInfo(String docinfo){
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setDocInfo(docinfo);
		}
	}
	
	public String getDocInfo(){
		OfficePanel panel = getPanel();
		if (panel != null) {
			return panel.getDocInfo();
		}
		return null;
	}
	
	public void setRightInfo(String rightinfo){
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setRightInfo(rightinfo);
		}
	}
	
	public void setUserInfo(String userinfo) {
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setUserInfo(userinfo);
		}
	}
	
	/**
	 * 设置附加参数信息
	 * @param topic
	 * @param params
	 */
	public void setConfigInfo(String topic,String params){
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setConfigInfo(topic,params);
		}
	}
	
	/**
	 * 设置服务地址
	 * @param topic
	 * @param params
	 */
	public void setServiceAddr(String topic,String params){
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setServiceAddr(topic,params);
		}
	}
	
	/**
	 * Unlike the plain setters, this logs an error when the panel is missing instead of dropping
	 * the call quietly.
	 */
	public void setCallback(String key, String func, boolean register) {
		OfficePanel panel = getPanel();
		if (panel != null) {
			log.info(this.getClass().getSimpleName()+".setCallback("+key+","+func+","+register+")");
			panel.setCallback(key, func, register);
		}else{
			log.error(this.getClass().getSimpleName()+".setCallback() can't find OfficePanel");
		}
	}
	
	/**
	 * Returns whatever the panel returns, or null when there is no panel.
	 */
	public String registListener(String key, String func, boolean register){
		OfficePanel panel = getPanel();
		if (panel != null) {
			log.info(this.getClass().getSimpleName()+".registListener("+key+","+func+","+register+")");
			return panel.registListener(key, func, register);
		}else{
			log.error(this.getClass().getSimpleName()+".registListener() can't find OfficePanel");
		}
		return null;
	}
	
	public void unRegistListener(String key){
		OfficePanel panel = getPanel();
		if (panel != null) {
			log.info(this.getClass().getSimpleName()+".unRegistListener("+key+")");
			panel.unRegistListener(key);
		}else{
			log.error(this.getClass().getSimpleName()+".unRegistListener() can't find OfficePanel");
		}
	}
	
	public void setCompsiteVisible(String comsitName, boolean visible) {
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setCompsiteVisible(comsitName, visible);
		}
	}

	/**
	 * Other spelling that delegates to setCompsiteVisible, so scripts can call either name; the
	 * getter and the enable methods below are paired the same way.
	 */
	public void setCompositeVisible(String comsitName, boolean visible) {
		setCompsiteVisible(comsitName, visible);
	}
	
	/**
	 * Returns false when there is no panel, the same as for a hidden composite.
	 */
	public boolean getCompsiteVisible(String comsitName) {
		OfficePanel panel = getPanel();
		if (panel != null) {
			return panel.getCompsiteVisible(comsitName);
		}
		return false;
	}

	public boolean getCompositeVisible(String comsitName) {
		return getCompsiteVisible(comsitName);
	}

	public void setCompsiteEnable(String comsitName, boolean e) {
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setCompsiteEnable(comsitName, e);
		}
	}

	public void setCompositeEnable(String comsitName, boolean e) {
		setCompsiteEnable(comsitName, e);
	}
	
	public boolean getCompsiteEnable(String comsitName) {
		OfficePanel panel = getPanel();
		if (panel != null) {
			return panel.getCompsiteEnable(comsitName);
		}
		return false;
	}

	public boolean getCompositeEnable(String comsitName) {
		return getCompsiteEnable(comsitName);
	}
	
	public void setBackGroundInfo(String background){
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setBackGroundInfo(background);
		}
	}
	
	public void setForeGroundInfo(String foregrond){
		OfficePanel panel = getPanel();
		if (panel != null) {
			panel.setForeGroundInfo(foregrond);
		}
	}
	
	/**
	 * Returns an empty array rather than null when there is no panel, so callers can loop over the
	 * result without a check.
	 */
	public String[] getAllCompsiteNames(){
		OfficePanel panel = getPanel();
		if (panel != null) 
			return panel.getAllCompsiteNames();
		return new String[]{};
	}	
	
	/**
	 * 当其他控件与office控件配合工作时（比如在另一个位置还有一个工具条控件来控制office的执行），工具条调用该方法连接到office激活工作
	 * @param name
	 */
	public void connectToolbar(String name){
		OfficePanel panel = getPanel();
		if (panel != null){
			panel.connectToolbar(name);
		}
	}
	
	public void editCopy() {
		OfficePanel panel = getPanel();
		if(panel!=null){
			panel.editCopy();
		}
	}

	public void editPaste() {
		OfficePanel panel = getPanel();
		if(panel!=null){
			panel.editPaste();
		}
	}

	public void setClipMode(int ms) {
		OfficePanel panel = getPanel();
		if(panel!=null){
			panel.setClipMode(ms);
		}
	}
	
	/**
	 * Returns false both when no panel exists and when the panel reports false.
	 */
	public boolean execScript(final String cmd){
		OfficePanel panel = getPanel();
		if(panel!=null){
			 return panel.execScript(cmd);
		}
		return false;
	}
	
	/**
	 * 设置显示名称
	 * @param secrentName
	 */
	public void setSecretlevel(String secrentName){
		// The value is stored as the panel's office title; getSecretlevel reads it back.
		OfficePanel panel = getPanel();
		if (panel != null)
			panel.setOfficeTitle(secrentName);;
	}
	
	public void setScale(float ratio){
		OfficePanel panel = getPanel();
		if (panel != null)
			panel.setScale(ratio);;
	}
	
	/**
	 * 获得显示名称
	 */
	public String getSecretlevel(){
		OfficePanel panel = getPanel();
		if (panel != null)
			return panel.getOfficeTitle();
		// This fixed string is the fallback when no panel exists.
		return "公开";
		
	}
	
	/**
	 * May return null, which the forwarders above allow for; the methods below dereference it with
	 * no check and need a panel to exist.
	 */
	protected abstract OfficePanel getPanel();

	public boolean isSingleMode() {
		return getPanel().isSingleMode();
	}

	public void setSingleMode(boolean b) {
		getPanel().setSingleMode(b);
	}
	/**
	 * Key and value go straight to the panel.
	 */
	public void setMetaData(String key, String value) {
		getPanel().setMetaData(key, value);
	}
	
	public String getMetaData(String key) {
		return getPanel().getMetaData(key);
	}
	
	public void setUserName(String name) {
		getPanel().setUserName(name);
	}

	public String getUserName() {
		return getPanel().getUserName();
	}
	
	public String getDocumentText(String fileType) {
		return getPanel().getDocumentText(fileType);
	}
	
	/**
	 * Pairs with setZoomRadio below; both go straight to the panel.
	 */
	public float getZoomRadio(){
		return getPanel().getZoomRadio();
	}
	
	public void setZoomRadio(float zoom){
		getPanel().setZoomRadio(zoom);
	}
}
