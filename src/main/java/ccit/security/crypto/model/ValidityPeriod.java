package ccit.security.crypto.model;

import java.sql.Timestamp;

/**
 * This class stores a start and an end timestamp.
 * 
 */
public class ValidityPeriod {
	/**
	 * Nothing here checks that the start comes before the end.
	 */
	private Timestamp startTime;
	private Timestamp endTime;
	
	public Timestamp getEndTime() {
		return endTime;
	}
	
	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
	
	public Timestamp getStartTime() {
		return startTime;
	}
	
	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}
	
}
