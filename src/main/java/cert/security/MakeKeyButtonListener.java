/*
 * Provisions the smart key on one click. After login and choosing the "serial" container, it
 * generates a key pair and writes the decoded public key into a key file. It copies a root
 * certificate from disk into the key, reads it back and saves that copy, and finally writes a GIF
 * signature image. Each write's return code is printed. The certificate and image steps have
 * separate try blocks, so an IOException in the certificate step still lets the image step run.
 */
package cert.security;

import office.util.ImageUtils;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * 生成Key
 * 设置文件
 * 
 */

class MakeKeyButtonListener implements ActionListener {

	final FrmTestSmartKey frame;
	
	MakeKeyButtonListener (FrmTestSmartKey frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
    	//登入    	
    	int loginResult = frame.smartKey.login("1234", 1);
    	System.out.println("login return = " + loginResult);
    	//选择证书下的key
    	int containerResult = frame.smartKey.chooseContainer
		("serial");
    	System.out.println("Choosecontainer return = " + containerResult);
    	//创建key对
    	frame.smartKey.generateKeyPair();
    	//导出Key
    	String keymake = frame.smartKey.getPublicKey();
    	System.out.println("getKey return = " + keymake);
		// getPublicKey returns Base64 text; it is decoded so the key file holds raw bytes.
		byte[] pubKey = StringTool.base64StrToBytes(keymake);
    	//导入公钥
    	int writeKeyResult = frame.smartKey.writeFile("Public_Key", pubKey);
    	System.out.println("WriteKey return = " + writeKeyResult);
		try {
			byte[] rootData = FileTool.readToByte("F:/ROOTCA.crt");
			int writeCertResult = frame.smartKey.writeFile("cert.cer", rootData);
	    	System.out.println("WriteCertifacation return = " + writeCertResult);
	    	// Reads cert.cer back from the key, so the file saved to disk contains what the key
	    	// returned rather than the source bytes.
	    	byte[] test_read = frame.smartKey.readFile("cert.cer");
	    	System.out.println(StringTool.bytesToBase64Str(test_read));
	    	FileTool.saveTo(test_read, "F:\\AAA.cer");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

    	//写入签章图片，失败时忽略
    	try {
    		// The cast assumes loadImage yields a BufferedImage; a failed cast is swallowed by the
    		// catch below like any other error.
    		BufferedImage bufferImage = (BufferedImage) ImageUtils.loadImage("F:\\d.gif");
            byte[] imageByte = ImageUtils.encodeImageToBytes(bufferImage, "gif");
            int writePictureResult = frame.smartKey.writeFile("sign_picture", imageByte);
            System.out.println("WriteSignPicture return = " + writePictureResult);
		} catch (Exception e2) {
		}
	}

}
