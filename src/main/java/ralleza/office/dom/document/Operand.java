package ralleza.office.dom.document;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;

import java.util.Date;

/**
 * One revision operation (insert, delete, format change, ...) made by a user at a time. The user
 * and the time come from the TimestampedSource it was made with.
 */
public class Operand {
	private String id;
	private String name;
	private int type;
	private int kind;
	private TimestampedSource certificate;
	private Object target;
	private Object extension;
	private DomNode customData;

	public Operand() {
	}

	public Operand(TimestampedSource certificate) {
		this.certificate = certificate;
	}

	public Operand(Object certificate) {
		if (certificate instanceof TimestampedSource)
			this.certificate = (TimestampedSource) certificate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The name falls back to the id when none was set.
	 */
	public String getName() {
		return name != null ? name : id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public TimestampedSource getCertificate() {
		return certificate;
	}

	public void setCertificate(TimestampedSource certificate) {
		this.certificate = certificate;
	}

	/**
	 * The user who made the change, or null without a source.
	 */
	public OfficeUser getSource() {
		return certificate == null ? null : certificate.getSource();
	}

	/**
	 * The time the change was made, or null without a source.
	 */
	public Date getSourceDate() {
		return certificate == null ? null : certificate.getCreatedAt();
	}

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public Object getExtension() {
		return extension;
	}

	public void setExtension(Object extension) {
		this.extension = extension;
	}

	public DomNode getCustomData() {
		if (customData == null)
			customData = new AttributeMap();
		return customData;
	}

	@Override
	public String toString() {
		return getName() + "[" + type + "]" + (certificate == null ? "" : certificate.toString());
	}
}
