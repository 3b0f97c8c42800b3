package ccit.security.crypto.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.GregorianCalendar;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

import ccit.security.constant.StatusCode;
import ccit.security.exception.CodedException;

/**
 * Encapsulates a certificate the main object of this class.
 *
 */

public class CertificateInfo {
	public X509Certificate certificate;
	
	/**
	 * Converts every byte array into the hex string.
	 * @param data
	 * @return
	 */
	public static String bytesToHex(byte[] data){
		String serial = "";
		String bts = "";
		// An empty array yields an empty string, and a null array throws a NullPointerException.
		for(int i = 0;i<data.length;i++){
			// Masking with 0xFF keeps negative bytes positive, so a byte of -1 gives "ff" rather
			// than a sign-extended string.
			bts = Integer.toHexString(data[i] & 0xFF);
			// A single hex digit is padded with a leading zero, so every byte maps to exactly two
			// characters; for example, 0x0A gives "0A".
			if(bts.length() == 1){
				serial = serial + "0" + bts;
			}else
				serial = serial + bts;
		}		
		return serial.toUpperCase();
				
	}
	
	/**
	 * Encapsulates the issuer name.
	 */
	private String issuerDn;
	private String subjectDn;
	private String serialNumber;
	private String notBefore;
	private String notAfter;
	private byte[] publicKeyBytes;
	private int keyLength;
	private int version;
	private Date notBeforeDate;
	private Date notAfterDate;

	/**
	 * Constructor of the class. Parses the byte array into the certificate object and gathers every necessary field.
	 * 
	 */
	@SuppressWarnings("deprecation")
	public CertificateInfo(byte[] _cert) {
		try {
			InputStream inStream = new ByteArrayInputStream(_cert);
			ASN1InputStream asnInputStream = new ASN1InputStream(inStream);
			// The first pass reads the bytes as an ASN.1 sequence to get the raw structure for the
			// serial number and the public key bits.
			ASN1Sequence seq = (ASN1Sequence) asnInputStream.readObject();
			
			asnInputStream.close();
			inStream.close();
			
			X509CertificateStructure certStr = new X509CertificateStructure(seq);
			// The stream was closed above, so a fresh stream over the same bytes is needed for the
			// certificate factory.
			inStream = new ByteArrayInputStream(_cert);
			asnInputStream = new ASN1InputStream(inStream);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			
			certificate = (X509Certificate) cf.generateCertificate(asnInputStream);
			// These are the bytes of the subject public key bit string, not the encoded
			// SubjectPublicKeyInfo.
			byte[] pubKey = certStr.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
			
			
			// A positive value whose top bit is set gains a leading zero byte from toByteArray, so
			// the hex string can begin with "00".
			this.setSerialNumber(bytesToHex(certStr.getTBSCertificate().getSerialNumber().getPositiveValue().toByteArray()));
			this.setIssuerDn(certificate.getIssuerDN().toString());
			this.setSubjectDn(certificate.getSubjectDN().toString());
			this.setNotBefore(formatDate(certificate.getNotBefore()));
			this.setNotAfter(formatDate(certificate.getNotAfter()));
			this.setNotBeforeDate(certificate.getNotBefore());
			this.setNotAfterDate(certificate.getNotAfter());
			this.setPublicKeyBytes(pubKey);
			// This is the key length in bytes of the bit string, not the key size in bits.
			this.setKeyLength(pubKey.length);

			this.setVersion(certificate.getVersion());
			
			
		} catch (Exception e) {
			e.printStackTrace();
			
			// Any parse failure is rethrown as an unchecked-looking CodedException, so callers do
			// not need to declare it.
			throw sneakyThrow(new CodedException(StatusCode.OPERATION_FAIL_CODE,"Certificate parse error!" + e.getMessage())); 
		}
		
	}
	
	public void setIssuerDn(String _issuerDn) {
		issuerDn = _issuerDn;
	}

	public void setSubjectDn(String _subjectDn) {
		subjectDn = _subjectDn;
	}

	/**
	 * Sets the serial number in the hexadecimal representation.
	 * @param _serialNumber - The serial number of the certificate.
	 */
	public void setSerialNumber(String _serialNumber) {
		serialNumber = _serialNumber;
	}

	/**
	 * The start validity date of the certificate.
	 */
	public void setNotBefore(String _notBefore) {
		notBefore = _notBefore;
	}

	/**
	 * The end validity date of the certificate.
	 */
	public void setNotAfter(String _notAfter) {
		notAfter = _notAfter;
	}
	
	/**
	 * Sets the public key in the byte array.
	 */
	public void setPublicKeyBytes(byte[] pubKey){
		this.publicKeyBytes = pubKey;
	}
	
	/**
	 * Sets the length of the public key.
	 * @param _keyLength
	 */
	public void setKeyLength(int _keyLength){
		this.keyLength = _keyLength;
	}

	
	public void setVersion(int version){
		
		this.version = version;
	}
	
	
	public String getIssuerDn() {
		return issuerDn;
	}

	public String getSubjectDn() {
		return subjectDn;
	}

	/**
	 * Returns the uppercase hex serial that the constructor built.
	 */
	public String getSerialNumber2() {
		return serialNumber;
	}

	public String getNotBefore() {
		return notBefore;
	}

	public String getNotAfter() {
		return notAfter;
	}
	
	
	
	/**
	 * Returns the public key of the certificate in the byte array.
	 * @return The public key byte array.
	 */
	public byte[] getPublicKeyBytes(){
		return this.publicKeyBytes;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public int getVersion()
	{
		return version;
	}
	
	
	/**
	 * Converts the date from Date to the string representation "yyyy.MM.dd HH:mm:ss".
	 * @param _dat The incoming data.
	 * @return String object.
	 */
	private static String formatDate(Date _dat) {
		
		String SourceTime = "";
		// This uses the default time zone, so the same certificate can format differently on
		// different hosts.
		GregorianCalendar time = new GregorianCalendar();
		
		try {
			time.setTime(_dat);
			int Year = time.get(GregorianCalendar.YEAR);
			// The calendar counts months from zero, so one is added to get 1 to 12.
			int Month = time.get(GregorianCalendar.MONTH) + 1;
			int Day = time.get(GregorianCalendar.DAY_OF_MONTH);
			int Hour = time.get(GregorianCalendar.HOUR_OF_DAY);
			int Minute = time.get(GregorianCalendar.MINUTE);
			int Second = time.get(GregorianCalendar.SECOND);
			
			// Each field below ten gets a leading zero; for example, a date of 2 March 9:05:07
			// becomes "YYYY.03.02 09:05:07".
			SourceTime = Year + (Month >= 10 ? "." + Month : ".0" + Month)
					+ (Day >= 10 ? "." + Day : ".0" + Day)
					+ (Hour >= 10 ? " " + Hour : " 0" + Hour)
					+ (Minute >= 10 ? ":" + Minute : ":0" + Minute)
					+ (Second >= 10 ? ":" + Second : ":0" + Second);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			// A formatting failure gives null instead of throwing.
			SourceTime = null;
		}
		
		return SourceTime;
	}


	public Date getNotAfterDate() {
		return notAfterDate;
	}


	public void setNotAfterDate(Date notAfterDate) {
		this.notAfterDate = notAfterDate;
	}


	public Date getNotBeforeDate() {
		return notBeforeDate;
	}


	public void setNotBeforeDate(Date notBeforeDate) {
		this.notBeforeDate = notBeforeDate;
	}	
	
	/**
	 * Rethrows the given throwable without requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape without being declared, and the
		// method never returns normally.
		throw (T) thrown;
	}

	
}
