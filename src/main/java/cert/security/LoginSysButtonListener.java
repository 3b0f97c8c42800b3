/*
 * On click, logs in to the smart key, chooses the "person" container and reads the certificate
 * string. It then prints the key serial and a set of certificate fields fetched by numeric index.
 * login and chooseContainer run before readCert, the same order used by the signing listeners.
 */
package cert.security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 读取用户证书
 * 
 */

class LoginSysButtonListener implements ActionListener {

	final FrmTestSmartKey frame;
	
	LoginSysButtonListener(FrmTestSmartKey frame) {
		this.frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		frame.smartKey.login("1234", 1);		
		frame.smartKey.chooseContainer("person");
		//获取证书信息
		String certString = frame.smartKey.readCert();
		//获取Key的序列号
		System.out.println(" key的序列号:\n " + frame.smartKey.getKeySerial());
		//输出证书信息
		System.out.println(" 输出证书信息:\n " + certString);
		// Each getCertItem call takes the same certificate string plus an index, and the label
		// printed beside it names that index. The printing order does not follow index order; for
		// example, 4 is printed before 3. Indexes 10 to 15 and 17 are not requested.
		System.out.println(" 版本号: " + frame.smartKey.getCertItem(
				certString, 1));
		System.out.println(" 序列号: " + frame.smartKey.getCertItem(
				certString, 2));
		System.out.println(" 有效期： " + frame.smartKey.getCertItem(
				certString, 4));
		System.out.println(" 签发者： " + frame.smartKey.getCertItem(
				certString, 3));
		System.out.println(" 生效日期： " + frame.smartKey.getCertItem(
				certString, 5));
		System.out.println(" 证书拥有者信息CN： " + frame.smartKey.getCertItem(
				certString, 6));
		System.out.println(" 国家： " + frame.smartKey.getCertItem(
				certString, 7));
		System.out.println(" 地点： " + frame.smartKey.getCertItem(
				certString, 8));
		System.out.println(" 省份： " + frame.smartKey.getCertItem(
				certString, 9));
		System.out.println(" 组织： " + frame.smartKey.getCertItem(
				certString, 16));
		System.out.println(" 邮件： " + frame.smartKey.getCertItem(
				certString, 18));
		System.out.println(" 证书公钥信息： " + frame.smartKey.getCertItem(
				certString, 19));
	}

}
