/*
 * Pairs a BigInteger with a boolean flag; the flag starts false and the value null, and each
 * setter changes its own field independently.
 */
package ccit.security.crypto.model;

import java.math.BigInteger;

/**
 * Presents a BigInteger object together with a flag.
 * 
 */

public class FlaggedBigInteger {
	
	
	private boolean enabled = false;
	private BigInteger value;
	
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public BigInteger getValue() {
		return value;
	}
	
	public void setValue(BigInteger value) {
		this.value = value;
	}
	
	
}
