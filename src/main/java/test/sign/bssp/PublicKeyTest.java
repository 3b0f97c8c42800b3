/*
 * Builds an RSA public key from a fixed hex modulus and exponent 65537, then DER-encodes it
 * through the JCA KeyFactory. It pulls the key bit string out of that encoding, stores its bytes
 * in an RsaPublicKeyHolder, and prints them back as Base64 and as hex. hexToBigInteger turns the
 * hex modulus text into the number the key spec needs.
 */
package test.sign.bssp;

import ccit.security.crypto.RsaService;
import ccit.security.crypto.BaseCrypto;
import ccit.security.crypto.model.RsaPublicKeyHolder;
import ccit.security.exception.CodedException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;

public class PublicKeyTest {
	
	public static void main(String[] args) {
		RsaPublicKeyHolder testHolder = new RsaPublicKeyHolder();
		
		BigInteger e = new BigInteger("65537"); 
		BigInteger m = hexToBigInteger("97B6CC82663998B88A743FB6C846C6AF"
			+ "6EF77492F9078FA139B465588E694C6F95745880E67B7E90C237BC5CA0"
			+ "5A0261D3145C14C2DC6F09145C3788D3E07D32A8D1A53C3C3EC8F27E4"
			+ "0BC16E76F61F3F9D2B4D3FF4E36C902E8CB1D68C45AB6709C5A4ED3F2"
			+ "50D1D329CC9EDE8BF3A4D71B8343FA44242E32041C00FFAFDA"); 
		
		KeyFactory keyFac;
		try {
			RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(m, e);
			keyFac = KeyFactory.getInstance("RSA");
			PublicKey pub = keyFac.generatePublic(pubKeySpec);
			// getEncoded returns an X.509 SubjectPublicKeyInfo, which is a SEQUENCE of the
			// algorithm identifier followed by a BIT STRING.
			ByteArrayInputStream inStream = new ByteArrayInputStream(pub.getEncoded());
			ASN1InputStream aIn = new ASN1InputStream(inStream); 
			ASN1Sequence seq = (ASN1Sequence)aIn.readObject(); 
		    inStream.close();
			DERBitString key = null;
			// Index 1 is the BIT STRING. Its bytes are the whole DER RSAPublicKey with both
			// modulus and exponent, so setExponent stores that full structure.
			key = DERBitString.getInstance(seq.getObjectAt(1));
			
			testHolder.setExponent(key.getBytes());
		    
			System.out.println(new String(BaseCrypto.encodeBase64(testHolder.getExponent())));
		    // Both prints show the same stored bytes, once in Base64 and once in hex.
		    System.out.println(RsaService.toHex(testHolder.getExponent()));
		    
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (InvalidKeySpecException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (CodedException e1) {
			 e1.printStackTrace();
		}
		
		
	}
	
    /**
     * Parses a hexadecimal string into a BigInteger.
     */
    public static BigInteger hexToBigInteger(String hex) { 
        String digits = "0123456789ABCDEF";
        // Upper-casing first lets lowercase hex digits match the table.
        hex = hex.toUpperCase();
        BigInteger val = BigInteger.valueOf(0);
        for (int i = 0; i < hex.length(); i++) { 
            char c = hex.charAt(i); 
            int d = digits.indexOf(c); 
            // Each character shifts the running value one hex digit left and adds the digit's
            // index in the table. For "1F", val goes 0*16+1 = 1, then 1*16+15 = 31.
            val = val.multiply(BigInteger.valueOf(16)).add( BigInteger.valueOf(d)); 
        } 
        return val; 
    } 

}
