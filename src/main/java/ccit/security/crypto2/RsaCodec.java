/*
 * Implements a 64-bit block cipher over 16-bit words with a 128-bit key. Its eight rounds mix XOR,
 * addition mod 65536 and multiplication mod 65537, and the class pairs the cipher with RSA key
 * wrapping from Bouncy Castle. Passwords or raw keys are hashed into a 16-byte key, and data is
 * split into 4096-byte chunks. Each chunk gets a mode size check, an optional end tail, and a pass
 * through the block loop. decryptWithKey appends the tail and runs the forward rounds, while
 * encryptWithKey runs the inverted rounds and strips the tail. rsaProcess wraps a random session
 * key with RSA PKCS#1 and carries the cipher output in a DER sequence.
 */
package ccit.security.crypto2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/**
 * Holds no instance fields, so all behaviour depends on the arguments and the static settings
 * below.
 */
public class RsaCodec{
	/**
	 * Used only as the modulus 65537 in modInverse, where zero stands for 65536; it plays no part
	 * in the RSA operations.
	 */
	private static int publicExponent = 0x10001;
	/**
	 * Written as the second header char in chunk mode 3, but that header is dropped before
	 * encryption, so it never reaches the output.
	 */
	private static char marker = 's';
	/**
	 * Chunk modes: 1 and 2 demand a full 4096-byte chunk with no tail, while 3 and 4 accept up to
	 * 4096 bytes and add or remove a tail; 4 is used when the whole input fits in one chunk.
	 */
	private static int firstChunk  = 1;
	private static int middleChunk = 2;
	private static int lastChunk   = 3;
	private static int singleChunk = 4;
	/**
	 * Sets sizes only: 2*keyBits = 4096 bytes is the full-chunk length, and keyBits/4 = 512 is its
	 * count of 8-byte blocks.
	 */
	private static int keyBits = 2048;
	/**
	 * Must equal 2*keyBits, or first and middle chunks would fail the mode 1 and 2 length checks.
	 */
	private static int chunkSize = 4096;
	
	/**
	 * Selectors for rsaProcess: 0 wraps a new session key with a public key, and 1 unwraps it with
	 * the private key.
	 */
	public static int decryptMode = 1;
	public static int encryptMode = 0;
	
	public RsaCodec(){
	}

	/**
	 * Turns the password into key material with deriveKey, then follows the same path as
	 * encryptWithKey.
	 */
	public byte [] encryptWithPassword(String password, byte[] message){
		return encryptWithKey(deriveKey(password), message);
	}
	/**
	 * Converts with the platform default charset, so the bytes depend on the running JVM.
	 */
	protected byte [] encryptText(String password, String message){
		return encryptWithPassword(password,message.getBytes());
	}

	
	public byte [] decryptWithPassword(String password, byte [] cipherText){
		return decryptWithKey(deriveKey(password),cipherText);
	}
	/**
	 * Converts with the platform default charset before decoding.
	 */
	protected byte [] decryptText(String password, String cipherText){
		return decryptWithPassword(password,cipherText.getBytes());
	}
	
	/**
	 * Packs each byte pair big-endian into one 16-bit char, and an odd trailing byte is dropped;
	 * for example, bytes 0x12, 0xF0 give 0x12F0.
	 */
	private char [] toChars(byte[] inputBytes){
		char value;
		int i, j=0;
		char [] outputChars = new char [inputBytes.length/2];
		for(i=0;i<outputChars.length;i++){
		    // The cast sign-extends the byte, but the shift and char cast push the extra bits out:
		    // 0x80 becomes 0xFF80, then 0x8000.
		    value = (char) (((char) inputBytes[j++]) << 8);
		    // The mask drops sign extension so a negative byte adds only its low 8 bits.
		    value += (char) ((char) inputBytes[j++] & 0xff);
		    outputChars[i] = value;
		}
		return outputChars;
	}
	/**
	 * Reverses toChars, writing the high byte and then the low byte, so the output holds twice as
	 * many bytes as there are chars.
	 */
	private byte [] toBytes(char [] inputChars){
		byte[] outputBytes = new byte[inputChars.length * 2];
		int j = 0;
		for (int i = 0; i < inputChars.length; i++) {
			outputBytes[j++] = (byte) (inputChars[i] / 256);
			outputBytes[j++] = (byte) (inputChars[i]);
		}
		return outputBytes;
	}

	/**
	 * Expands a 16-byte key into 56 subkeys: the first 8 are the key words, and each later group
	 * of 8 is the previous 128-bit key rotated left by 25 bits. Any other key length returns null,
	 * and cryptBlock reads only the first 52 subkeys.
	 */
	private byte [] keySchedule(byte[] userKey){
		int i, j=0, r;
		int NumberOfRounds = 6;
		int keyLen;
		char key[] = new char[8];
		char KeySchedule[] = new char[8*(NumberOfRounds+1)];
		keyLen = userKey.length;
		if (keyLen != 16)
			return null;

		key = toChars(userKey);
		for(i=0; i<8; i++) {
			KeySchedule[j++] = key[i];
		}
		for (r=0; r<NumberOfRounds; r++) {
			// The left shift by 9 puts a word's low 7 bits on top, the right shift by 7 fills the
			// bottom 9 bits from the next word, and the char cast truncates the result; the last
			// two lines wrap from word 7 back to word 0.
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+1] << 9) | 
				(KeySchedule[r*8+2] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+2] << 9) | 
				(KeySchedule[r*8+3] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+3] << 9) | 
				(KeySchedule[r*8+4] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+4] << 9) | 
				(KeySchedule[r*8+5] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+5] << 9) | 
				(KeySchedule[r*8+6] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+6] << 9) | 
				(KeySchedule[r*8+7] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+7] << 9) | 
				(KeySchedule[r*8+0] >> 7) );
			KeySchedule[j++] = (char) ( (KeySchedule[r*8+0] << 9) | 
				(KeySchedule[r*8+1] >> 7) );
		}
		return toBytes(KeySchedule);
	}
	
	/**
	 * Computes the inverse modulo 65537 by the extended Euclidean algorithm; zero means 65536,
	 * which is its own inverse, so it maps to zero. Example: value 2 gives q=32768 and rem=1, so
	 * inv = -32768, which becomes 65537-32768 = 32769, and 2*32769 = 65538 ≡ 1.
	 */
	private char modInverse(char value) {
		int q, rem, z, inv;
		int pinv;
		int p = publicExponent;
		int a = (int) value;

		if (a == 0)
			inv = 0;
		else {
			pinv = 0; inv = 1;
			do {
				rem = p % a; q = p / a;
				// Once the remainder hits zero, inv holds the inverse, and a negative value is
				// moved into range by adding the modulus.
				if (rem == 0) {
					if (inv < 0)
						inv = publicExponent + inv;
				} else {
					p = a; a = rem;
					z = inv; inv = pinv - q * inv; pinv = z;
				}
			} while (rem != 0);
		}

		return (char) inv;
	}
	
	/**
	 * Builds 52 subkeys that run the rounds backwards: each round takes inverses and negations of
	 * the matching forward round's first four keys, swapping the two additive ones in inner
	 * rounds, plus the prior round's last two keys unchanged.
	 */
	private byte []  invertKeySchedule(byte[] keySchedule){
		char koffset = 0;
		char decryptkey[] = new char[52];
		char key[] = new char[8*(6+2)];
		key = toChars(keySchedule);

	    decryptkey[koffset++] = modInverse(key[48]);
	    // Negation inverts addition mod 65536, and the char cast wraps 0 - k into range.
	    decryptkey[koffset++] = (char) (0 - key[49]);
	    decryptkey[koffset++] = (char) (0 - key[50]);
	    decryptkey[koffset++] = modInverse(key[51]);
	    decryptkey[koffset++] = key[46];
	    decryptkey[koffset++] = key[47];
	    // For r=0 it reads round 8's keys 42 to 45 and round 7's keys 40 and 41, and for r=5 it
	    // reads 12 to 15 with 10 and 11.
	    for (int r = 0; r < 6; r++) {
			decryptkey[koffset++] = modInverse(key[40 - r * 6 + 2]);
			decryptkey[koffset++] = (char) (0 - key[40 - r * 6 + 4]);
			decryptkey[koffset++] = (char) (0 - key[40 - r * 6 + 3]);
			decryptkey[koffset++] = modInverse(key[40 - r * 6 + 5]);
			decryptkey[koffset++] = key[40 - r * 6 + 0];
			decryptkey[koffset++] = key[40 - r * 6 + 1];
		}
	    // The first round's keys 6 to 9 close the inner rounds, then keys 0 to 3 invert the input
	    // step without a swap.
	    decryptkey[koffset++] = modInverse(key[6]);
	    decryptkey[koffset++] = (char) (0 - key[8]);
	    decryptkey[koffset++] = (char) (0 - key[7]);
	    decryptkey[koffset++] = modInverse(key[9]);
	    decryptkey[koffset++] = key[4];
	    decryptkey[koffset++] = key[5];
	    decryptkey[koffset++] = modInverse(key[0]);
	    decryptkey[koffset++] = (char) (0 - key[1]);
	    decryptkey[koffset++] = (char) (0 - key[2]);
	    decryptkey[koffset++] = modInverse(key[3]);
		return toBytes(decryptkey);
	}

	/**
	 * Returns the source itself when nothing is skipped and null when everything is; in the block
	 * loops that null appears only after the final block.
	 */
	private byte [] skipBytes(byte[] source, int skippingBytes){
		byte[] result = null;
		if(skippingBytes<=0){
			return source;
		}
		if(skippingBytes>=source.length){
		    return null;
		}
	    result = new byte[source.length-skippingBytes];
	    for(int i=skippingBytes;i<source.length;i++){
	    	result[i-skippingBytes] = source[i];
	    }
	    return result;
	}

	/**
	 * Works like skipBytes on chars, and cryptBlock uses it to step past each round's six subkeys.
	 */
	private char [] skipChars(char[] source, int skippingBytes){
		char[] result = null;
	    if(skippingBytes<=0){
	        return source;
	    }
	    if(skippingBytes>=source.length){
	        return null;
	    }
	    result = new char[source.length-skippingBytes];
	    for(int i=skippingBytes;i<source.length;i++){
	    	result[i-skippingBytes] = source[i];
	    }
	    return result;
	}
	
	/**
	 * The source must hold startOffset + length bytes, or indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected byte [] copyRange(byte [] source, int startOffset, int length){
		byte[] result = new byte[length];
		for(int i=startOffset;i< startOffset + length;i++){
			result[i-startOffset] = source[i];
		}
		return result;
	}
	
	/**
	 * When either side is null, it returns the other array itself rather than a copy, which lets
	 * the block loops start from a null result.
	 */
	private byte [] concat(byte[] input1,byte[] input2){
		if(input1==null) return input2;
		if(input2==null) return input1;
		byte[] result = new byte[input1.length + input2.length];
		int i=0,j=0;
		for(i = 0; i<input1.length; i++){
			result[i] = input1[i];
		}
		for(j = 0; j<input2.length; j++){
			result[i+j] = input2[j];
		}
		return result;
	}
	
	/**
	 * Multiplies modulo 65537 with 0 standing for 65536; a zero operand gives 65536*b ≡ -b, which
	 * is 1-b as a char.
	 */
	private char mulMod(char a, char b) {
		if ( a==0 )
			return (char)(1 - b);
		else if ( b==0 )
			return (char)(1 - a);
		
		int i;
		char x,y,z;
		// Large operands overflow int, but the next line uses only the two 16-bit halves, which
		// survive the wrap.
		i = a*b;
		x = (char) (i); y = (char) (i >> 16);
		// The low half minus the high half, plus 65537 if negative, equals a*b mod 65537, and mod
		// 65536 that correction is +1. Example: 2*40000 = 0x13880 gives low 14464 and high 1, so
		// the result is 14463.
		z = (char) (x - y);
		if ( x < y )
			z++;
		return z;
	}
	/**
	 * Runs one 8-byte block through eight rounds and an output step; the same code serves both
	 * directions depending on which schedule is passed.
	 */
	private byte [] cryptBlock(byte [] inputByte,byte [] keyBits){
		int r,j;
		char key[] = new char[8*(6+2)];
		char result[] = new char[8/2];
		char x1, x2, x3, x4, y3, y4, s1, s2, s3, s4, s5; 
		char inputChar[] = toChars(copyRange(inputByte,0,8));
		key = toChars(keyBits);
		x1 = inputChar[0];
		x2 = inputChar[1]; 
		x3 = inputChar[2];
		x4 = inputChar[3];
		j = 0;

		for( r=0; r<8; r++  ) {
			s1 = mulMod(x1,key[j++]);
			s2 = (char) (x2+key[j++]); 
			s3 = (char) (x3+key[j++]); 
			s4 = mulMod(x4,key[j++]);
			// Two multiply steps over the XORs of the word pairs give y3 and y4, which are then
			// XORed back into all four words.
			s5 = mulMod((char) (s1 ^ s3),key[j++]); 	
			y3 = mulMod((char) (s5 + (s2 ^ s4)),key[j++]);
			y4 = (char) (y3 + s5);
			x1 = (char) (s1 ^ y3);
			x4 = (char) (s4 ^ y4);
			// x2 and x3 leave each round swapped, and the output step swaps them back.
			x3 = (char) (y4 ^ s2);
			x2 = (char) (s3 ^ y3);
			// Resetting j and dropping six subkeys makes key[0] the next round's first subkey.
			j = 0;
			key = skipChars(key,6);
		}
		result[0] = mulMod(x1, key[j++]);
		result[1] = (char)(x3 + key[j++]);
		result[2] = (char)(x2 + key[j++]);
		result[3] = mulMod(x4, key[j++]);
		
		return toBytes(result);
	}
	
	/**
	 * Builds the inverted schedule once, then processes each 8-byte block alone and appends it,
	 * undoing decryptBlocks under the same key.
	 */
	private byte [] encryptBlocks(byte [] inputBytes, int blocks, byte [] encryptKeyBits){
		byte [] result = null;
		byte [] decryptKeyBits = null;
		byte [] block = null;
		decryptKeyBits = keySchedule(encryptKeyBits);
		decryptKeyBits = invertKeySchedule(decryptKeyBits);
		byte [] inputData = inputBytes;
		for (int i = 0; i < blocks; i++) {
            block = cryptBlock(inputData,decryptKeyBits);
			inputData = skipBytes(inputData, 8); 
            result = concat(result,block);
		}
		return result;
	}

	/**
	 * Runs blocks forward with the schedule expanded straight from the 16-byte key.
	 */
	private byte [] decryptBlocks(byte []inputBytes, int blocks, byte [] decryptKeyBits)
	{
		byte [] result = null;
		byte [] encryptKeyBits = null;
		encryptKeyBits = keySchedule(decryptKeyBits);
		byte [] inputData = inputBytes;
		for (int i = 0; i < blocks; i++) {
			result = concat(result,cryptBlock(inputData,encryptKeyBits));
			inputData = skipBytes(inputData, 8); 
		}

		return result;
	}
	
	/**
	 * Reverse path for one chunk: it applies the inverted rounds, then for modes 3 and 4 strips
	 * the tail written by encryptWithMode; it gives null on a size mismatch or a bad tail.
	 */
	protected byte [] decryptWithMode(int mode, byte [] source, byte [] key){
		int rsize;
		byte [] temp = null;
		byte [] result = null;
		switch (mode) {
		case 0x01: 
			if (source.length != 2 * keyBits) {
				break;
			}
			temp = encryptBlocks(source,(keyBits/4),key);
			result = temp;
			break;
		case 0x02:
			if (source.length != 2 * keyBits) {
				break;
			}
			temp = encryptBlocks(source,(keyBits/4),key);
			result = temp;
			break;
		case 0x03:
			if (source.length > 2 * keyBits) {
				break;
			}
			temp = encryptBlocks(source,(source.length/8),key);
			rsize = 0;
			// Counts tail bytes backwards from the end until the byte 1; for example, an ending of
			// 1,0,0 gives rsize 2, so 3 bytes are cut.
			for(int j = source.length - 1;temp[j]!=1; j--){
				rsize++;
				if(rsize>=8) break ;
			}
			// Eight or more bytes without a 1 means no valid tail, so the chunk is rejected.
			if(rsize>=8) return null;
			
			result = new byte[source.length - rsize - 1];
			for(int i=0; i<(source.length - rsize - 1); i++) {
				result[i] = temp[i];
			}
			break;
		case 0x04:
			if (source.length > 2 * keyBits) {
				return null;
			}

			temp = encryptBlocks(source,(source.length/8),key);
			rsize = 0;
			for(int j = source.length - 1;temp[j]!=1; j--){
				rsize++;
				if(rsize>=8) break ;
			}
			if(rsize>=8) return null;
			
			result = new byte[source.length - rsize - 1];
			for(int i=0; i<(source.length - rsize - 1); i++)
				result[i] = temp[i];
			break;
		default:
			break;	
		}
		return result;
	}
	
	/**
	 * Forward path for one chunk: modes 1 and 2 encrypt exactly 4096 bytes unchanged, while modes
	 * 3 and 4 append a 1 byte plus zeros to reach a multiple of 8, then encrypt.
	 */
	protected byte [] encryptWithMode(int mode, byte [] source, byte [] key){
		int i, j, p, q; 
		byte [] temp = null;
		byte [] temp1 = null;
		char [] temp2 = null;
		byte [] result = null;
		int packets = 8;
		int TotByte = source.length;
		switch (mode) {
			case 0x01:
				p = 0;
				j = TotByte;
				if (j != (keyBits + keyBits)) {
					break;
				}
                result = decryptBlocks(source,(keyBits/4),key);
				break;
			case 0x02:
				p = 0;
				j = TotByte;
				if(j!=2*keyBits){
					break;
				}
				result = decryptBlocks(source,(keyBits/4),key);
				break;
			case 0x03:
				p = 0;
				j = TotByte;
				if (j > (keyBits + keyBits)) {
					break;
				}	
				// p ranges from 1 to 8, so a length that is already a multiple of 8 gains a whole
				// block; j=5 gives p=3, and j=0 gives p=8.
				p = packets - (j % packets);
				q = p - 1;
				// Holds two header chars, j/2 whole source chars and (p+1)/2 tail chars.
				int lenDest = 2 + j / 2 + (p + 1) / 2;
				temp2 = new char[lenDest];
				// Both header chars are dropped later, so this count serves only to compute the
				// number of blocks.
				temp2[0] = (char) (1 + (j + p)/2);
				temp2[1] = marker;
				char[] temp2No2 = toChars(source);
				for(i=0; i<j/2; i++) {
					temp2[i + 2] = temp2No2[i];
				}
				temp = null;
                temp1 = source;
				// For odd j, the last source byte is not part of a whole char, so it starts the
				// tail: byte, 1, then zeros, p+1 bytes in all; j=5 gives src[4],1,0,0.
				if (j % 2 == 1) {
					temp = new byte[p - 1  + 2];
					temp[0] = temp1[j - 1];
					temp[1] = 1;
					for(i=2; i<p+1; i++) {
						temp[i] = 0;
					}
				}
				else {
					// For even j, p is even, so the tail is 1 followed by p-1 zeros, p bytes in
					// all.
					temp = new byte[p + 1 - 1];
					temp[0] = 1;
					for(i=1; i<p; i++) {
						temp[i] = 0;
					}
				}
				char[] tempTochar = toChars(temp);
				for(i=0; i<(p + 1)/2; i++) {
					temp2[i + 2 + j / 2] = tempTochar[i];
				}
				temp = toBytes(skipChars(temp2,2));
				// (temp2[0]-1)/4 = ((j+p)/2)/4 = (j+p)/8 blocks, which is one block for j=5.
				result = decryptBlocks(temp, (temp2[0] - 1) / 4, key);
				break;
			case 0x04:
				p = 0;
				j = TotByte;
				if (j > (keyBits + keyBits))
					return null;

				// Same as mode 3 except no marker char is written, though the header is dropped
				// either way.
				p = packets - (j % packets);
				q = p - 1;

				temp2 = new char[2 + j / 2 + (p + 1) / 2];
				temp2[0] = (char) (1 + (j + p)/2);
				temp2No2 = toChars(source);
				for(i=0; i<j/2; i++)
					temp2[i + 2] = temp2No2[i];

				temp = null;
				temp1 = source;
				if (j % 2 == 1) {
					temp = new byte[p - 1 + 1 + 1];
					temp[0] = temp1[j - 1];
					temp[1] = 1;
					for(i=2; i<p+1; i++)
						temp[i] = 0;
				}
				else {				
					temp = new byte[p + 1 - 1];
					temp[0] = 1;
					for(i=1; i<p; i++)
						temp[i] = 0;
				}
				tempTochar = toChars(temp);
				for(i=0; i<(p + 1)/2; i++)
					temp2[i + 2 + j / 2] = tempTochar[i];
				temp = toBytes(skipChars(temp2,2));
				result = decryptBlocks(temp, (temp2[0] - 1) / 4, key);
				break;
		}
		return result;
	}
	/**
	 * Applies the mode size limits before the forward path, with no multiple-of-8 check because
	 * modes 3 and 4 add a tail.
	 */
	private byte [] encryptChecked(int mode, byte [] controlledKey, byte [] chunk){
	    	if((mode==2||mode==1)&& chunk.length!=2*keyBits){
	    		return null;
	    	}
	    	if((mode==3||mode==4)&& chunk.length>2*keyBits){
	    		return null;
	    	}
	    	return encryptWithMode(mode,chunk,controlledKey);
	}
	/**
	 * Reverse path over the whole input: one chunk uses mode 4; otherwise the first uses mode 1,
	 * each full middle chunk mode 2, and the rest mode 3. For example, 10000 bytes split as 4096,
	 * 4096 and 1808. Any failing chunk makes the result null.
	 */
	private byte[] encryptLarge(byte[] controlledKey,byte[] inputBuffer){
		if(inputBuffer.length<=chunkSize){
			return decryptChecked(singleChunk, controlledKey,inputBuffer);
		}
		int totalLength = inputBuffer.length;
		int currentOffset =0;
		byte[] currentEntry = copyRange(inputBuffer, currentOffset,chunkSize);
		byte [] result  = null;
		currentEntry =decryptChecked(firstChunk, controlledKey,currentEntry);
		if(currentEntry==null) return null;
		totalLength -= chunkSize;
		currentOffset += chunkSize;
		result = concat(result,currentEntry);
		// The test is strictly greater, so a remainder of exactly 4096 becomes the last chunk.
		while(totalLength>chunkSize){
			currentEntry =  copyRange(inputBuffer,currentOffset, chunkSize);
			currentEntry =decryptChecked(middleChunk, controlledKey,currentEntry);
			if(currentEntry==null) return null;
			totalLength -= chunkSize;
			currentOffset += chunkSize;
			result = concat(result,currentEntry);
		}
		currentEntry = copyRange(inputBuffer,currentOffset, totalLength);
		currentEntry =decryptChecked(lastChunk, controlledKey,currentEntry);
		if(currentEntry==null) return null;
		result = concat(result,currentEntry);
		return result;
	}
	/**
	 * Reverse input must be whole 8-byte blocks, and the same size limits then apply.
	 */
	private byte [] decryptChecked(int mode, byte [] controlledKey, byte [] source){
	    if(source.length%8!=0){
	    	return null;
		}
	    if((mode==2||mode==1)&& source.length!=2*keyBits){
	    	return null;
		}
	    if((mode==3||mode==4)&& source.length>2*keyBits){
	    	return null;
		}
	    return decryptWithMode(mode,source,controlledKey);
    }
	
	/**
	 * Mirrors encryptLarge for the forward path; only the final or single chunk gains a tail, so
	 * output grows by 1 to 8 bytes.
	 */
	private byte[] decryptLarge(byte[] controlledKey,byte[] inputBuffer){
		if(controlledKey.length!=16)
	    	return null;
	    if(inputBuffer.length<=chunkSize){
	    	return encryptChecked(singleChunk, controlledKey,inputBuffer);
	    }
	      	
	    int totalLength = inputBuffer.length;
		int currentOffset =0;
		byte[] currentEntry = copyRange(inputBuffer, currentOffset,chunkSize);
		byte [] result  = null;
		currentEntry =encryptChecked(firstChunk, controlledKey,currentEntry);
		if(currentEntry==null) return null;
		totalLength -= chunkSize;
		currentOffset += chunkSize;
		result = concat(result,currentEntry);
		while(totalLength>chunkSize){
			currentEntry =  copyRange(inputBuffer,currentOffset, chunkSize);
			currentEntry =encryptChecked(middleChunk, controlledKey,currentEntry);
			if(currentEntry==null) return null;
			totalLength -= chunkSize;
			currentOffset += chunkSize;
			result = concat(result,currentEntry);
		}
		currentEntry = copyRange(inputBuffer,currentOffset, totalLength);
		currentEntry =encryptChecked(lastChunk, controlledKey,currentEntry);
		if(currentEntry==null) return null;
		result = concat(result,currentEntry);
		return result;
	}

	/**
	 * The first 8 bytes of the DigestUtil.md5 result act as salt for stretchKey, which hashes with
	 * DigestUtil algorithm 2 three times.
	 */
	protected byte[] deriveKey(String controlledKey){
		byte[] tempPass = DigestUtil.md5(controlledKey);
		if(tempPass==null) return null;
		
		byte[] realKey = stretchKey(2,controlledKey,tempPass,3);
		return realKey;
	}

	/**
	 * Hashes the key bytes again with DigestUtil.md5 before the chunked reverse path.
	 */
	public byte [] encryptWithKey(byte[] controlledKey,byte[] inputBuffer){
	    controlledKey = DigestUtil.md5(controlledKey);
	    if(controlledKey==null) return null;
	    return encryptLarge(controlledKey,inputBuffer);
	}

	/**
	 * Hashes the key the same way, then takes the forward path with a tail, which encryptWithKey
	 * removes.
	 */
	public byte [] decryptWithKey(byte[] controlledKey, byte [] inputBuffer){
	    controlledKey = DigestUtil.md5(controlledKey);
	    if(controlledKey==null) return null;
	    return decryptLarge(controlledKey,inputBuffer);
    }
	
	/**
	 * Hashes the password's chars, each cut to its low byte, followed by 8 bytes of oldKey, then
	 * rehashes rounds-1 more times; passwords over 1016 chars give null.
	 */
	private byte[] stretchKey(int algorithm, String controlledKey, byte[] oldKey,int rounds){
		int PassLen = controlledKey.length();
		if(PassLen+8>1024) return null;
		byte[] stock = new byte[PassLen+8];
       
		for(int i=0; i<PassLen; i++) {
			stock[i] = (byte) controlledKey.charAt(i);
		}
		for(int i=0; i<8; i++) {
			stock[i + PassLen] = oldKey[i];
		}

		byte[] hold = DigestUtil.digestByAlgorithm(stock,algorithm);
		if(hold==null) return null;

		int i =0;
		byte[] temp1 = hold;
		byte[] temp2 = null;
		for(i=rounds-1; i>0; i--){
			temp2 = DigestUtil.digestByAlgorithm(temp1,algorithm);
			if(temp2==null) return null;

			hold = temp2;
			temp2 = temp1;
			temp1 = hold;
		}
		return hold;
	}

	/***
	* 读入文件数据至输入缓冲。
	*
	* @param filename 要读取的文件名
	* @return 读入的内容字节数组
	***/
	private byte [] readFile(String filename){
		FileInputStream fs = null;         /* 输入文件描述字 */
		byte buffer[];                /* 输入缓冲 */
		int fileSize=0;
		File thefile = new File(filename);
		// The buffer is sized from File.length, and any exception gives null.
		fileSize=(int)thefile.length();
		buffer = new byte [fileSize];
		try{
			fs = new FileInputStream(thefile);
			fs.read(buffer);
			fs.close();
		}
		catch(Exception ex){
			buffer = null;
		}
		return buffer;
	}

	/***
	* 将缓冲数据写入文件。
	*
	* @param filename 要写入的文件名
	* @param buffer 要写入的内容字节数组
	* @return 写入成功返回 true
	***/
	private boolean writeFile(String filename, byte [] buffer){
		FileOutputStream fs=null;         /* 输出文件描述字 */
		boolean done = true;         /* 返回值 */

		// Any exception, including a failed open, makes the result false.
		File thefile = new File(filename);
		try{
			fs = new FileOutputStream(thefile);
			fs.write(buffer);
			fs.close();
		}
		catch(Exception ex){
			done = false;
		}
		return done;
	}
	
	/**
	 * Hashes 100 SecureRandom bytes with DigestUtil.md5 to make a fresh session key.
	 */
	public byte[] randomKey(){
		DigestUtil handle = new DigestUtil();
		byte[] add=new byte[16];
		byte[] ret=null;
		byte[] temp=new byte[100];
		new SecureRandom().nextBytes(temp);
		ret = handle.md5(temp);
		return ret;	
	}
	
	/**
	 * In mode 0, content is a DER sequence of modulus and exponent, and key is encoded via
	 * decryptWithKey under a new RSA-wrapped session key. In mode 1, content is a private key
	 * sequence and key is the mode 0 output. Errors are printed and return null.
	 */
	public byte[] rsaProcess(byte [] content,int mode,byte[] key){
		ASN1EncodableVector v = new ASN1EncodableVector();
		byte [] ret=null;
		try{
			if(mode==encryptMode){
				ByteArrayInputStream bIn = new ByteArrayInputStream(content);
				ASN1Sequence seq = (ASN1Sequence)new ASN1InputStream(bIn).readObject();
				bIn.close();
				BigInteger pubm = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(0))).getValue();
				BigInteger pube = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(1))).getValue();
				
				byte [] pkey = randomKey();
				RSAKeyParameters pub = new RSAKeyParameters(false, pubm, pube);	
				RSAEngine digestHandle = new RSAEngine();
				AsymmetricBlockCipher encryptHandle = new PKCS1Encoding(digestHandle);
				encryptHandle.init(true,pub);
				byte [] encryptedKey = encryptHandle.processBlock(pkey,0,pkey.length);
				byte [] temp = decryptWithKey(pkey,key);
				
				byte [] sig = {(byte)0x49,(byte)0x44,(byte)0x45,(byte)0x41,(byte)0x2d,(byte)0x52,(byte)0x53,(byte)0x41};
				
				// Mode 1 reads this layout back, taking the wrapped key at index 1 and the cipher
				// data at index 2.
				v.add(new DERInteger(1L));
				v.add(new DEROctetString(encryptedKey));
				v.add(new DEROctetString(temp));
				
				DERSequence rval = new DERSequence(v);
				ret = new DERBitString(rval).getBytes();
			}
			else if(mode==decryptMode){
				ByteArrayInputStream bIn = new ByteArrayInputStream(content);
				ASN1Sequence seq = (ASN1Sequence)new ASN1InputStream(bIn).readObject();
				
				// Follows the usual RSA private key sequence: index 3, the private exponent, is
				// read and discarded, and 4 to 8 hold the primes and CRT values.
				BigInteger pubm = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(1))).getValue();
				BigInteger pube = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(2))).getValue();
				DERInteger.getInstance(seq.getObjectAt(3)).getValue();
				BigInteger p = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(4))).getValue();
				BigInteger q = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(5))).getValue();
				BigInteger dp = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(6))).getValue();
				BigInteger dq = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(7))).getValue();
				BigInteger qInv = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(8))).getValue();
				
				bIn.close();
				
				bIn = new ByteArrayInputStream(key);
				seq = (ASN1Sequence)new ASN1InputStream(bIn).readObject();
				
				byte [] pkey = ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets();
				byte [] uval = ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets();
				
					// The private exponent is recomputed as e's inverse mod (p-1)(q-1) from the
					// primes.
					BigInteger privateKeyModulus = new BigInteger("1",16);
					BigInteger pMinus1 = p.subtract(privateKeyModulus);
					BigInteger qMinus1 = q.subtract(privateKeyModulus);
					BigInteger phiN = pMinus1.multiply(qMinus1);	
					BigInteger seg = pube.modInverse(phiN);
	
				RSAPrivateCrtKeyParameters priv = new RSAPrivateCrtKeyParameters(pubm,pube,seg,p,q,dp,dq,qInv);
				RSAEngine digestHandle = new RSAEngine();
				AsymmetricBlockCipher decryptHandle = new PKCS1Encoding(digestHandle);  
				decryptHandle.init(false,priv);
				// A wrong key or bad padding throws here and ends in the catch with null.
				pkey = decryptHandle.processBlock(pkey,0,pkey.length);
				
				ret = encryptWithKey(pkey,uval);
			}
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Converts the key string to bytes with the platform default charset.
	 */
	public byte[] rsaProcess(byte [] content,int mode,String enc) {
		return rsaProcess(content,mode,enc.getBytes());
	}
	
}
