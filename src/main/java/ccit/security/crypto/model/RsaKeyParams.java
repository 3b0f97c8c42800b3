package ccit.security.crypto.model;

import java.math.BigInteger;

/**
 * A class that stores an exponent and modulus of the RSA public key.
 *
 */

public class RsaKeyParams {

	/**
	 * Exponent and modulus are of type BigInteger.
	 */
	private BigInteger modulus;
	/**
	 * Both values start as null until they are set.
	 */
	private BigInteger exponent;
	

	/**
	 * Returns the exponent of the RSA public key.
	 * @return Public key exponent of the RSA algorithm.
	 */
	public BigInteger getExponent() {
		return exponent;
	}

	/**
	 * Sets the RSA exponent of the public key.
	 * @param _exponent - The exponent of public key.
	 */
	public void setExponent(BigInteger _exponent) {
		// The value is stored as given, with no check that it fits the modulus.
		exponent = _exponent;
	}

	/**
	 * Returns the modulus of the RSA public key.
	 * @return RSA modulus.
	 */
	public BigInteger getModulus() {
		return modulus;
	}

	/**
	 * Sets the modulus of the RSA public key.
	 * @param _modulus - The RSA modulus.
	 */
	public void setModulus(BigInteger _modulus) {
		modulus = _modulus;
	}
}
