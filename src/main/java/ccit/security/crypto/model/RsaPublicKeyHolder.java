package ccit.security.crypto.model;

import java.security.interfaces.RSAPublicKey;

/**
 * The class stores the RSA public key. 
 * 
 */
public class RsaPublicKeyHolder {
	private byte[] modulus;   	//public key modulus
	private byte[] exponent;  	//public key exponent
	/**
	 * The byte fields and the key object are set separately, and nothing here keeps them
	 * consistent with each other.
	 */
	private RSAPublicKey publicKey;  //public key object
	
	/**
	 * Sets the RSA public key modulus.
	 * @param mod RSA modulus.
	 */
	public void setModulus(byte[] mod){
		
		// The array is stored without copying.
		this.modulus = mod;
		
	}
	
	/**
	 * Sets the RSA exponent.
	 * @param exp
	 */
	public void setExponent(byte[] exp){
		
		this.exponent = exp;
		
	}
	
	/**
	 * Sets the RSA public key.
	 * @param pk
	 */
	public void setPublicKey(RSAPublicKey pk){
		
		this.publicKey = pk;
		
	}
	
	/**
	 * Gets the public key modulus.
	 * @return
	 */
	public byte[] getModulus(){
		
		return modulus;
		
	}
	
	/**
	 * Gets the public key exponent.
	 * @return
	 */
	public byte[] getExponent(){
		
		return exponent;
		
	}
	
	/**
	 * Getter for Public Key.
	 * @return
	 */
	public RSAPublicKey getPublicKey(){
		
		// Null unless setPublicKey was called.
		return publicKey;
		
	}
}
