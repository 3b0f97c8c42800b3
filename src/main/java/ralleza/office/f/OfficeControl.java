/*
 * Methods a page script can call on the office control. They cover document, rights, user and
 * configuration info, callbacks and listeners registered by key, showing or enabling named
 * composites, and toolbar, clipboard and script commands. The control also exposes secrecy level,
 * scaling and zoom, single mode, metadata, user name, and document text by file type. The
 * interface holds no behaviour; each call's meaning lives in its implementation.
 */
package ralleza.office.f;

/**
 * 页面脚本可调用的office控件方法
 */
public interface OfficeControl {

	void setDocInfo(String docinfo);

	String getDocInfo();

	void setRightInfo(String rightinfo);

	void setUserInfo(String userinfo);

	void setConfigInfo(String topic, String params);

	void setServiceAddr(String topic, String params);

	void setCallback(String key, String func, boolean register);

	/**
	 * Unlike setCallback, this returns a String to the script; what it holds is left to the
	 * implementation.
	 */
	String registListener(String key, String func, boolean register);

	void unRegistListener(String key);

	void setCompsiteVisible(String comsitName, boolean visible);

	boolean getCompsiteVisible(String comsitName);

	void setCompsiteEnable(String comsitName, boolean e);

	boolean getCompsiteEnable(String comsitName);

	void setBackGroundInfo(String background);

	void setForeGroundInfo(String foregrond);

	String[] getAllCompsiteNames();

	void connectToolbar(String name);

	void editCopy();

	void editPaste();

	void setClipMode(int ms);

	boolean execScript(String cmd);

	void setSecretlevel(String secrentName);

	String getSecretlevel();

	void setScale(float ratio);

	boolean isSingleMode();

	void setSingleMode(boolean b);

	void setMetaData(String key, String value);

	String getMetaData(String key);

	void setUserName(String name);

	String getUserName();

	String getDocumentText(String fileType);

	float getZoomRadio();

	void setZoomRadio(float zoom);
}
