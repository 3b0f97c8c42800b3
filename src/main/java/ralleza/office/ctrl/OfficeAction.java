/*
 * Serves as the base for Swing commands: it keeps positional and named parameters in the
 * AbstractAction key table, runs a before, do-or-app, after sequence on each invocation, and
 * offers helpers for subclasses. openURL fetches a resource with HTTP GET, decodes the body
 * according to its content type and passes the bytes through checkMD5, which buffers them and
 * compares them with an md5 response header. The ComponentRegistry given to setUiManager supplies
 * the office panel that parents the dialogs, so it must be set before checkLicense, openURL,
 * checkMD5 or isUiReady run.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.InflaterInputStream;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import office.util.DataUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class OfficeAction extends AbstractAction {

	private static final long serialVersionUID = -9042573508096588437L;

	protected static final Log log = LogFactory.getLog(OfficeAction.class);
	
	private String commandId = null;
	
	/**
	 * Positional parameters are stored under this prefix plus a zero-based index, so three calls
	 * to addCommandPar produce the keys ~commandpa0, ~commandpa1 and ~commandpa2.
	 */
	private static final String commandParPrefix = "~commandpa";
	
	private Boolean visible = Boolean.TRUE;
	
	private ComponentRegistry uiManager = null;

	/**
	 * Requires a command id to be set; with none, calling hashCode on null throws
	 * NullPointerException.
	 */
	public int getCommandCode(){
		return getCommandId().hashCode();
	}
	
	public String getCommandId() {
		return commandId;
	}
	
	public void setCommandId(String commandId){
		this.commandId = commandId;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		// A property change fires only when the value really changes, so listeners never get
		// repeated events.
		boolean b = this.visible;
		if(b != visible){
			this.visible = visible;
			firePropertyChange("visible", b, visible);
		}
	}
	
	public int getParCount(){
		// Counts by scanning every key for the prefix; getKeys returns null when nothing has been
		// stored, which gives zero.
		Object[] keys = super.getKeys();
		int count = 0;
		if(keys != null){
			for(int i = 0; i < keys.length; i++){
				if(keys[i].toString().startsWith(commandParPrefix)){
					count++;
				}
			}
		}
		return count;
	}
	
	public void addCommandPar(Object object){
		// The current count is used as the next free index, which holds only while parameters are
		// added in order and none is removed from the middle.
		int i = this.getParCount();
		putValue(commandParPrefix + (i), object);
		i++;
	}
	
	public void addParameter(String key, Object value){
		super.putValue(key, value);
	}
	
	public Object getParameter(String key){
		return getValue(key);
	}
	
	public void removeParameter(String key){
		// AbstractAction drops a key whose value is set to null, so the key also disappears from
		// getKeys.
		super.putValue(key, null);
	}
	
	public Object getCommandPar(int index){
		return getValue(commandParPrefix + index);
		 
	}
	
	public Object getFirstCommandPar(){
		if(this.getParCount() > 0){
			return this.getCommandPar(0); 
		}else{
			return null;
		}
	}
	
	public Object getLastCommandPar(){
		if(this.getParCount() > 0){
			// The last index is the count minus one, so with three parameters this reads
			// ~commandpa2.
			return this.getCommandPar(this.getParCount() - 1); 
		}else{
			return null;
		}
	}

	public ComponentRegistry getUiManager() {
		return uiManager;
	}

	public void setUiManager(ComponentRegistry uiManager) {
		this.uiManager = uiManager;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null event marks a call from code rather than from a Swing control: doAction handles
		// control events, appAction handles programmatic calls, and checkMD5 relies on this to
		// rerun the command. The two hooks wrap both paths.
		this.beforeAction();
		if(e != null){
			this.doAction(e);
		}else{
			this.appAction();
		}
		this.afterAction();
	}
	
	/**
	 * Shows an expiry notice over the office panel when the panel reports no license, and returns
	 * the flag so the caller can stop.
	 */
	protected boolean checkLicense(){
		boolean b = getUiManager().getOffPanel().isLicensed();
		if(!b){
			JOptionPane.showMessageDialog(getUiManager().getOffPanel(), "您的试用软件已经过期，请索取新的版本！\r\n" +
					"mailto:support@office.example");
		}
		return b;
	}
	
	public abstract void doAction(ActionEvent e);
	
	protected void beforeAction(){
		
	}
	
	public abstract void appAction();
	
	protected void afterAction(){
		
	}

	public void clearCommandPar(){
		// Nulls every key the action holds, not only the ~commandpa keys, so named parameters and
		// standard action values are cleared too.
		Object[] keys = super.getKeys();
		if(keys != null){
			for(int i = 0; i < keys.length; i++){
				super.putValue(keys[i].toString(), null);
			}
		}
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getSimpleName() + "[" + this.hashCode() + "]{");
		Object[] keys = super.getKeys();
		if(keys != null){
			for(int i = 0; i < keys.length; i++){
				sb.append(keys[i] + "=" + super.getValue(keys[i].toString()));
			}
		}
		sb.append("}");
		return sb.toString();
	}
	
	public InputStream openURL(String urlString){
		// Null is returned whenever nothing usable was read: a null address, a status other than
		// 200, an unknown content type, a connection failure, or a failed or declined MD5 check. A
		// non-200 status is the one failure that shows no dialog.
		if(urlString == null){
			JOptionPane.showMessageDialog(getUiManager().getOffPanel(), "地址不能为空");
			return null;
		}
		try {
			// The address is percent-decoded first, so callers may pass it URL-encoded.
			urlString = URLDecoder.decode(urlString, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(urlString).openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			int errorCode = connection.getResponseCode();
			if(errorCode != 200){
				return null;
			}
			String contType = connection.getHeaderField("content-type");
			String md5 = connection.getHeaderField("md5");
			if(contType != null){
					InputStream res = connection.getInputStream();
					// The branches are tried in order with substring tests, so
					// application/octet-stream takes the stream branch, and application/xhtml+xml,
					// which contains html, takes the html branch before the xml one.
					if(contType.contains("stream")){
						return this.checkMD5(md5, res);
					}else if(contType.contains("zip")){
						// The body is inflated with the default Inflater, which expects
						// zlib-wrapped deflate data, and the MD5 is then taken over the inflated
						// bytes.
						InflaterInputStream iis = new InflaterInputStream(res);
						return this.checkMD5(md5, iis);
					}else if(contType.contains("html")){
						byte[] bytes = DataUtil.readBytes(res);
						return this.checkMD5(md5, new ByteArrayInputStream(bytes));
					}else if(contType.contains("xml")){
						// XML text is decoded from UTF-8 and encoded back to UTF-8, so the digest
						// covers the re-encoded bytes.
						BufferedReader reader = new BufferedReader(new InputStreamReader(res, "UTF-8"));
						char[] bytes = new char[3 * 1024];
						int len = -1;
						StringBuffer sb = new StringBuffer();
						while((len = reader.read(bytes)) > 0){
							sb.append(bytes, 0, len);
						}
						byte[] bytes1 = sb.toString().getBytes("UTF-8");
						return this.checkMD5(md5, new ByteArrayInputStream(bytes1));
					}else{
						JOptionPane.showMessageDialog(getUiManager().getOffPanel(), "无法识别的返回类型:" + contType);
						return null;
					}
			}else{
				// With no content-type header the raw stream is returned without buffering or any
				// check.
				return connection.getInputStream();
			}
						
		} catch (MalformedURLException e) {
			JOptionPane.showMessageDialog(getUiManager().getOffPanel(), "地址" + urlString + "不是一个合法的URL:\n" + e.getMessage());
			return null;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(getUiManager().getOffPanel(), "读取网络文件" + urlString + "时出现错误:\n" + e.getMessage());			
			return null;
		}
	}
	
	/**
	 * Reads the whole stream into memory, hashing it along the way when an md5 header was given,
	 * and returns the buffered bytes as a new stream; with no header the data passes unchecked.
	 */
	private InputStream checkMD5(String md5, InputStream in) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		MessageDigest digest = null;
		if(md5 != null){
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		int len = -1;
		byte[] bytes = new byte[5 * 1024];
		while((len = in.read(bytes)) != -1){
			if(digest != null){
				digest.update(bytes, 0, len);
			}
			baos.write(bytes, 0, len);
		}
		if(digest != null){
			String md5Copy = digestMD5(digest.digest());
			// The hex strings are compared ignoring case, so an upper-case header value still
			// matches the lower-case digest.
			if(!md5.equalsIgnoreCase(md5Copy)){
				int i = JOptionPane.showConfirmDialog(getUiManager().getOffPanel(), "数据校验发现和传入值不匹配,系统将无法解析该文件,是否重新读取文件?");
				// 0 is JOptionPane.YES_OPTION; any other answer, including closing the dialog,
				// gives up with null.
				if(0 != i){
					return null;
				}
				// the user asked to read again: rerun the action
				this.actionPerformed(null);
				// Null is returned even after the rerun, so the caller of this attempt gets no
				// data.
				return null;
			}			
		}
		return new ByteArrayInputStream(baos.toByteArray());		
	}
	
	/**
	 * Turns the 16-byte digest into 32 lower-case hex characters, high nibble first.
	 */
	private String digestMD5(byte[] digest) {
		char[] chars = {'0', '1', '2', '3', '4', '5',
						'6', '7', '8', '9', 'a', 'b',
						'c', 'd', 'e', 'f'};
		char[] str = new char[16 * 2];
		int k = 0;
		for (int i = 0; i < 16; i++) {
			byte byte0 = digest[i];
			// The byte is sign-extended to int, but masking with 0xf after the shift keeps only
			// its high nibble; for the byte 0xA3 this writes 'a' and then '3'.
			str[k++] = chars[byte0 >>> 4 & 0xf];
			str[k++] = chars[byte0 & 0xf];
		}
		return new String(str);
	}
	
	protected boolean isUiReady(){
		// Returns the office panel's applet flag.
		return this.getUiManager().getOffPanel().isApplet();
	}
	
	/**
	 * Returns the chosen path with the filter's extension added, or null when the user cancels.
	 */
	protected String chooseSavePath(JFileChooser chooser, JComponent parent){
		int k = chooser.showSaveDialog(parent);
		if(k == JFileChooser.APPROVE_OPTION){
			File file = chooser.getSelectedFile();
			String dialogExt = chooser.getFileFilter().toString();
			// Takes the extension from the filter description, between its last dot and its last
			// closing parenthesis, so "Word (*.doc)" yields ".doc"; a description that lacks both
			// characters in that order throws StringIndexOutOfBoundsException.
			String ext = dialogExt.substring(dialogExt.lastIndexOf("."), dialogExt.lastIndexOf(")"));
			if(!file.getAbsolutePath().endsWith(ext)){
				file = new File(file.getAbsolutePath() + ext);
			}
			if(file.exists()){
				k = JOptionPane.showConfirmDialog(chooser, "是否覆盖存在的文件？");
				if(k == JOptionPane.NO_OPTION){
					// Answering No reopens the save dialog through recursion so the user can pick
					// another name.
					return this.chooseSavePath(chooser, parent);
				}else if(k == JOptionPane.YES_OPTION){
					String target = file.getPath();
					if(!target.endsWith(ext)){
						target += ext;
					}
					return target;
				}else if(k == JOptionPane.CANCEL_OPTION){
					return null;
				}
			}
			// Reached when the file does not exist, or when the overwrite prompt is closed without
			// Yes, No or Cancel.
			return file.getAbsolutePath();
		}else{
			return null;
		}
	}
	
}
