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
	private int displayName;
	private Document2 document;
	private String id;
	private SealIdentity identity;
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
	private String timestamp;
	private boolean verified;
	private String version;

	public void addElement(ReferenceInfo arg0) {
		items.add(arg0);
	}

	public void addReference(ReferenceInfo arg0) {
		// The references digested for the seal: the signed info's elements.
		items.add(arg0);
	}

	public boolean contains(String arg0) {
		return items.contains(arg0);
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

	public void setAttribute(Document2 arg0) {
		this.attribute = arg0;
	}

	public void setCanonicalizationMethod(String arg0) {
		this.canonicalizationMethod = arg0;
	}

	public void setCertificate(String arg0) {
		this.certificate = arg0;
	}

	public void setCompany(String arg0) {
		this.company = arg0;
	}

	public void setCreateTime(String arg0) {
		this.createTime = arg0;
	}

	public void setDigestAlgorithm(String arg0) {
		this.digestAlgorithm = arg0;
	}

	/** The signature's ID (an integer, as getDisplayName gives it back). */
	public void setDisplayName(String arg0) {
		this.displayName = Integer.parseInt(arg0);
	}

	public void setDocument(Document2 arg0) {
		this.document = arg0;
	}

	public void setIdentity(SealIdentity arg0) {
		this.identity = arg0;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

	public void setObjectId(String arg0) {
		this.objectId = arg0;
	}

	public void setProducer(String arg0) {
		this.producer = arg0;
	}

	public void setSealId(String arg0) {
		this.sealId = arg0;
	}

	public void setSealName(String arg0) {
		this.sealName = arg0;
	}

	public void setSealVersion(String arg0) {
		this.sealVersion = arg0;
	}

	public void setSignatureAlgorithm(String arg0) {
		this.signatureAlgorithm = arg0;
	}

	public void setSignatureValue(String arg0) {
		this.signatureValue = arg0;
	}

	public void setSignedDocument(String arg0) {
		this.signedDocument = arg0;
	}

	public void setSigningTime(String arg0) {
		this.signingTime = arg0;
	}

	public void setTimestamp(String arg0) {
		this.timestamp = arg0;
	}

	public void setVerified(boolean arg0) {
		this.verified = arg0;
	}

	public void setVersion(String arg0) {
		this.version = arg0;
	}

}
