/*
 * Reads a certificate, a CRL and a CA certificate from fixed paths and prints what BaseCrypto
 * returns when it verifies the certificate against the CA.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VerifyCertTest {

public static void main(String[] args) {
		FileInputStream fis = null;
		FileInputStream fcrl = null;
		FileInputStream fca = null;
		try{
			 
			 fis=new FileInputStream("C:/测试/xc/1/test.cer");
			 // Each file is read in one call into an array sized by available(), which for a local
			 // file is its remaining length.
			 byte[] cert=new byte[fis.available()];
			fis.read(cert);
			fis.close();
			fcrl=new FileInputStream("C:/测试/carrier/2.crl");
			byte[] crl=new byte[fcrl.available()];
			fcrl.read(crl);
			fcrl.close();
			fca=new FileInputStream("C:/测试/xc/1/class1ca.der");
			 
			byte[] ca=new byte[fca.available()];
			fca.read(ca);
			fca.close();
			System.out.println(BaseCrypto.verifyCertificate(cert,ca));

		 }catch(FileNotFoundException e){
			 e.printStackTrace();
		 }catch(IOException e){
			 e.printStackTrace();
		 }catch(CodedException e){
			 e.printStackTrace();
		 }
	}

}
