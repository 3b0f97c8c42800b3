/*
 * Pairs a user with a creation time, stamped when the object is constructed; the resource name
 * inherited from AbstractResource serves as the id, and the type code is 16.
 */
package ralleza.office.dom.document;

import pdf.resource.AbstractResource;

import java.util.Date;

/**
 * 记录用户和时间
 */
public class TimestampedSource extends AbstractResource {
	private OfficeUser source;
	
	/**
	 * 创建此实例的时间
	 */
	private Date createdAt = new Date();

	public TimestampedSource(OfficeUser source){
		this.source = source;
	}

	public OfficeUser getSource() {
		return source;
	}
	
	public void setSource(OfficeUser source) {
		this.source = source;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
	
	/**
	 * Each of source, name and createdAt is compared only when it is non-null on this side, so a
	 * null field acts as a wildcard. With createdAt null, for example, any other time matches;
	 * users are compared through OfficeUser.isSameUser.
	 */
	public boolean matches(TimestampedSource other){
		if(source != null && !source.isSameUser(other.getSource())) return false;
		if(getName() != null && !getName().equals(other.getName())) return false;
		if(createdAt != null && !createdAt.equals(other.getCreatedAt())) return false;
		return true;
	}
	
	@Override
	public String toString(){
		return getName() + ":" + source.getUserName() + "," + createdAt;
	}

	/** The revision's id is its resource name, which matches compares. */
	public String getId() { return getName(); }
	public void setId(String id) { setName(id); }

	@Override
	public int getType() {
		return 16;
	}
}
