package ccit.security.crypto.util;

import ccit.security.exception.CryptoException;

/**
 * 算法标识 -> 算法名 (标识取值同 BaseCrypto / DigestUtil).
 */
public class AlgorithmNames {

	public static String signAlgorithmName(int signAlgID) throws CryptoException {
		switch (signAlgID) {
		case 257: return "MD2WITHRSA";
		case 258: return "MD5WITHRSA";
		case 259: return "SHA1WITHRSA";
		}
		throw new CryptoException("Algorithm unsupported!");
	}

	public static String hashAlgorithmName(int hashAlgID) throws CryptoException {
		switch (hashAlgID) {
		case 1025: return "MD2";
		case 1026: return "MD5";
		case 1027: return "SHA-1";
		case 1028: return "SHA-256";
		case 1029: return "SHA-384";
		case 1030: return "SHA-512";
		}
		throw new CryptoException("Algorithm unsupported!");
	}

	public static String symAlgorithmName(int symAlgID) throws CryptoException {
		switch (symAlgID) {
		case 1282: return "DESede/ECB/PKCS5Padding";
		case 1313: return "DESede/ECB/NoPadding";
		case 1314: return "DESede/CBC/PKCS5Padding";
		case 1315: return "DESede/CBC/NoPadding";
		case 1281: return "DES/ECB/PKCS5Padding";
		case 1297: return "DES/ECB/NoPadding";
		case 1298: return "DES/CBC/PKCS5Padding";
		case 1299: return "DES/CBC/NoPadding";
		case 1285: return "AES/ECB/PKCS5Padding";
		case 1361: return "AES/ECB/NoPadding";
		case 1362: return "AES/CBC/PKCS5Padding";
		case 1363: return "AES/CBC/NoPadding";
		case 1283: return "SDBI";
		case 1284: return "IDEA";
		}
		throw new CryptoException("Algorithm unsupported!");
	}

	public static String encAlgorithmName(int encAlgID) throws CryptoException {
		switch (encAlgID) {
		case 1: return "RSA/ECB/PKCS1Padding";
		case 2: return "RSA/ECB/NoPadding";
		}
		throw new CryptoException("Algorithm unsupported!");
	}
}
