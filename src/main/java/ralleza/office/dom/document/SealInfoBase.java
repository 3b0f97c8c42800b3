/*
 * Mutable store for a seal signature's data: digest and signature algorithms, canonicalization
 * method, certificate, signature value, several time and naming strings, an identity, and a list
 * of ReferenceInfo items. Several getters are aliases over one field, so one setter feeds two
 * names: setSignatureAlgorithm backs getAlgorithm and getSignatureAlgorithm, setSignatureValue
 * backs getSignatureValue and getSignedValue, setCanonicalizationMethod backs both
 * canonicalization getters, and setCertificate backs getCertificate and getSignTime.
 * SealImageInfo's copy constructor reads the algorithms, signature value, timestamp, name and
 * identity through these getters.
 */
package ralleza.office.dom.document;

import java.util.ArrayList;
import java.util.List;
import ralleza.office.dom.model.Document2;

public class SealInfoBase extends SignatureData {
	private Document2 attribute;
	private String canonicalizationMethod;
	private String certificate;
	private String company;
	private String createTime;
	private String digestAlgorithm;
	/**
	 * Kept as an int, so setDisplayName's string is not retained; getDisplayName returns 0 until a
	 * parse succeeds.
	 */
	private int displayName;
	private Document2 document;
	private String id;
	/**
	 * Shared by reference: SealImageInfo's copy constructor passes the same SealIdentity on, so
	 * its setters change what both seals report.
	 */
	private SealIdentity identity;
	/**
	 * Created with the object and never reassigned, so getElements and getReferences never return
	 * null; it starts empty.
	 */
	private List items = new ArrayList();
	private String name;
	private Object name23;
	private String objectId;
	private String producer;
	private String sealId;
	private String sealName;
	private String sealVersion;
	private String signatureAlgorithm;
	private String signatureValue;
	private String signedDocument;
	private String signingTime;
	/**
	 * Separate from signingTime and createTime; each time string is stored as given, with no
	 * parsing or format check.
	 */
	private String timestamp;
	private boolean verified;
	private String version;

	/**
	 * addElement and addReference append to the same list with no duplicate or null check, so a
	 * reference added through both appears twice.
	 */
	public void addElement(ReferenceInfo reference) {
		items.add(reference);
	}

	public void addReference(ReferenceInfo reference) {
		// The references digested for the seal: the signed info's elements.
		items.add(reference);
	}

	public boolean contains(String item) {
		return items.contains(item);
	}

	public String getAlgorithm() {
		// "provider_digest" (as "JCE_SHA1withRSA"), read and written as the signature method.
		return signatureAlgorithm;
	}

	public String getCanonicalization() {
		return canonicalizationMethod;
	}

	public String getCanonicalizationMethod() {
		return canonicalizationMethod;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public int getDisplayName() {
		return displayName;
	}

	/**
	 * Returns the live list, not a copy, so additions made through it are seen by every later
	 * reader.
	 */
	public List getElements() {
		return items;
	}

	public String getId() {
		return id;
	}

	public SealIdentity getIdentity() {
		return identity;
	}

	public String getName() {
		return name;
	}

	public Object getName23() {
		return name23;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * The same list object as getElements, typed as Object, so callers must cast it to List.
	 */
	public Object getReferences() {
		return items;
	}

	public String getSealVersion() {
		return sealVersion;
	}

	public String getSignTime() {
		// The document checks the signed value against this certificate (base64).
		return certificate;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public String getSignatureValue() {
		return signatureValue;
	}

	public String getSignedDocument() {
		return signedDocument;
	}

	public String getSignedValue() {
		return signatureValue;
	}

	public String getSigningTime() {
		return signingTime;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAttribute(Document2 attribute) {
		this.attribute = attribute;
	}

	public void setCanonicalizationMethod(String canonicalizationMethod) {
		this.canonicalizationMethod = canonicalizationMethod;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}

	/** The signature's ID (an integer, as getDisplayName gives it back). */
	public void setDisplayName(String displayName) {
		// Integer.parseInt turns "12" into 12 and "-3" into -3, while null, "1.5", "abc" or a
		// number past int range throws NumberFormatException and leaves the previous value in
		// place.
		this.displayName = Integer.parseInt(displayName);
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}

	public void setIdentity(SealIdentity identity) {
		this.identity = identity;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public void setSealId(String sealId) {
		this.sealId = sealId;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}

	public void setSealVersion(String sealVersion) {
		this.sealVersion = sealVersion;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}

	public void setSignedDocument(String signedDocument) {
		this.signedDocument = signedDocument;
	}

	public void setSigningTime(String signingTime) {
		this.signingTime = signingTime;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
