/*
 * Implements an IDEA-style 64-bit block transform over 16-bit words, with 52 subkeys expanded from
 * a 16-byte key. The transform is applied block by block to data split into chunks of up to 4096
 * bytes, and a hybrid scheme wraps a random session key with RSA PKCS#1 through Bouncy Castle. The
 * password methods derive a key by repeated digests, hash it again with Digest.md5 and hand it to
 * the chunkers. encrypt runs through encryptLarge, processModeChecked and decryptMode, which apply
 * the inverted subkeys and strip a trailing padding marker; decrypt runs through decryptLarge,
 * encryptChecked and encryptMode, which pad with a 1 byte and zeros and apply the forward subkeys.
 * processRsa pairs the two paths, and no instance state is kept, so each call rebuilds its subkeys
 * from the key it is given.
 */
package ccit.security;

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
import org.bouncycastle.asn1.DERNumericString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

public class IdeaRsaCipher {
    /**
     * Prime 2^16+1; mulInverse reduces by this field, while mulMod writes the same value as the
     * literal 0x00010001.
     */
    private static int MODULUS = 65537;        // 0x10001

    /**
     * Written into the second header word of a LAST_BLOCK buffer in encryptMode; skipChars drops
     * that word before encryption, so it never reaches the output.
     */
    private static char HEADER_TAG = 0x73;     // 's'

    /**
     * Chunk positions whose values are the literal case labels of decryptMode and encryptMode;
     * FIRST and MIDDLE are handled identically, as are LAST and SINGLE apart from the header tag.
     */
    private static int FIRST_BLOCK = 1;
    private static int MIDDLE_BLOCK = 2;
    private static int LAST_BLOCK = 3;
    private static int SINGLE_BLOCK = 4;

    private static int KEY_BITS = 2048;        // half the byte length of a full chunk
    /**
     * Split size for encryptLarge and decryptLarge; it equals 2 * KEY_BITS, the exact length the
     * mode checks demand of FIRST and MIDDLE chunks, and is a multiple of the 8-byte block.
     */
    private static int CHUNK_BYTES = 4096;     // bytes per chunk

    /**
     * Selectors for processRsa; any other value makes it return null.
     */
    public static int DECRYPT_MODE = 0x01;
    public static int ENCRYPT_MODE = 0x00;

    /*
     * ENCRYPT bytes by password
     * @param password - password for encrypt
     * @param bytes - bytes for encrypt
     * @result - encrypted bytes
    */
    public byte[] encrypt(String password, byte[] bytes) {
        // The password-derived digest is not the block key itself: encryptBytes hashes it once
        // more before chunking.
        byte[] key = keyFromPassword(password);
        return encryptBytes(key, bytes);
    }

    /*
     * ENCRYPT ASCII Characters by password
     * @param password - password for encrypt
     * @param src - source String
     * @result - encrypted bytes
    */
    protected byte[] encryptText(String password, String src) {
        // getBytes uses the platform default charset, so non-ASCII text gives charset-dependent
        // bytes.
        return encrypt(password, src.getBytes());
    }

    /*
     * DECRYPT bytes by password
     * @param password - password for decrypt
     * @param bytes - bytes for decrypt
     * @result - decrypt bytes
    */
    public byte[] decrypt(String password, byte[] bytes) {
        // Same key derivation as encrypt, so a given password yields the same block key on both
        // paths.
        byte[] key = keyFromPassword(password);
        return decryptBytes(key, bytes);
    }

    /*
     * DECRYPT ASCII Characters, stored in bytes, by password
     * @param password - password for decrypt
     * @param hex - text whose bytes are decrypted
     * @result - decrypt bytes (binary)
    */
    protected byte[] decryptText(String password, String hex) {
        // The text's bytes in the platform default charset are passed on as they are.
        return decrypt(password, hex.getBytes());
    }

    /*
     * ---------------- Private functions -------
     */

    //
    // Array of bytes convert to array of chars,
    // where char - 2-byte: (char)0x1A + (char)0xBC = (char)0x1ABC (Big-Endian mode)
    //
    private char[] bytesToChars(byte[] bytes) {
        char[] chars;
        int i;
        int k = 0;

        // An odd trailing byte is dropped because integer division rounds down, e.g. 5 bytes give
        // 2 chars.
        int j = bytes.length / 2;
        chars = new char[j];
        for (i = 0; i < j; i++) {
            // The shift sign-extends the high byte, but the char cast keeps only 16 bits; the low
            // byte is masked with 0xFF so a negative byte cannot fill the upper half. Example:
            // {0xFF, 0x80} gives 0xFF00 + 0x0080 = 0xFF80.
            chars[i] = (char) ((char) (bytes[k] << 8) + ((char) (bytes[k + 1]) & 0x00FF));
            k += 2;
        }
        return chars;
    }

    //
    // Array of chars convert to array of bytes,
    // (char)0x1ABC = (char)0x1A + (char)0xBC  (Big-Endian mode)
    //
    private byte[] charsToBytes(char[] chars) {
        byte[] bytes;
        int i;
        int k = 0;
        int j = chars.length;
        bytes = new byte[j * 2];
        for (i = 0; i < j; i++) {
            // chars[i] / 256 is the high byte and the cast on the next line keeps the low byte, so
            // charsToBytes(bytesToChars(b)) restores any even-length b.
            bytes[k++] = (byte) (chars[i] / 256);
            bytes[k++] = (byte) (chars[i]);
        }
        return bytes;
    }

    //
    // GENERATE subkeys by bytes of key
    //
    private byte[] generateSubkeys(byte[] key) {
        char[] tkey = new char[8];
        char[] keys = new char[56];
        char byv = 0;

        int i = 0;

        // A key of any length other than 16 bytes (eight 16-bit words) gives null.
        if (key.length != 16)
            return null;

        char[] wk = bytesToChars(key);

        for (i = 0; i < 8; i++)
            keys[byv++] = wk[i];

        // Each pass reads the previous eight words and writes the next eight as that 128-bit value
        // rotated left by 25 bits. Word j takes the low 7 bits of word j+1 moved up 9 places and
        // the top 9 bits of word j+2, wrapping within the group. Six passes give 8 + 48 = 56 words
        // (112 bytes), of which cipherBlock reads the first 52.
        for (i = 0; i < 6; i++) {
            // The shift happens in int, and the char cast drops the bits pushed past 16.
            keys[byv++] = (char) ((keys[i * 8 + 1] << 9) | (keys[i * 8 + 2] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 2] << 9) | (keys[i * 8 + 3] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 3] << 9) | (keys[i * 8 + 4] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 4] << 9) | (keys[i * 8 + 5] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 5] << 9) | (keys[i * 8 + 6] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 6] << 9) | (keys[i * 8 + 7] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 7] << 9) | (keys[i * 8 + 0] >> 7));
            keys[byv++] = (char) ((keys[i * 8 + 0] << 9) | (keys[i * 8 + 1] >> 7));
        }
        return charsToBytes(keys);
    }

    //
    // Multiplicative inverse modulo MODULUS (extended Euclid); 0 stays 0
    //
    private char mulInverse(char a) {
        int x;
        int b;
        int q;
        int t;
        int result;

        // In mulMod, 0 stands for 0x10000, which is -1 modulo 0x10001 and so its own inverse;
        // returning 0 keeps that.
        if (a == 0)
            result = 0;
        else {
            x = MODULUS;
            b = a;
            result = 1;
            t = 0;
            // x and b follow Euclid's remainders while result and t track the coefficient of a.
            // The loop stops when the remainder hits 0, leaving result as the coefficient for
            // remainder 1, since the modulus is prime. Example a = 2: q = 32768, b = 1, result =
            // -32768; next b = 0, so result becomes 65537 - 32768 = 32769, and 2 * 32769 = 65538 =
            // 1 mod 65537.
            while (true) {
                int tmp = b;
                q = x / b;
                b = x % b;

                if (b == 0) {
                    // A negative coefficient is shifted up by the modulus so that the char cast
                    // yields the residue.
                    if (result < 0)
                        result = (MODULUS + result);
                    break;
                }
                x = tmp;
                tmp = result;
                result = t - (q * result);
                t = tmp;
            }
        }
        return (char) result;
    }

    //
    // GENERATE decrypt subkeys from encrypt subkeys (for bytes)
    //
    private byte[] computeDecryptKeys(byte[] bytes) {
        // Input is the 112-byte output of generateSubkeys; only words 0..51 are read.
        char[] chars = bytesToChars(bytes);
        char[] cuembed64 = new char[52];
        char t1, t2, t3;
        char index;
        int p;
        // First decryption round: inverses of the output-transform multiply keys 48 and 51, the
        // additive keys 49 and 50 negated mod 2^16 by the char cast, then round 8's multiply-add
        // keys 46 and 47.
        cuembed64[p = 0] = mulInverse(chars[48]);
        cuembed64[++p] = (char) (-chars[49]);
        cuembed64[++p] = (char) (-chars[50]);
        cuembed64[++p] = mulInverse(chars[51]);
        cuembed64[++p] = chars[46];
        cuembed64[++p] = chars[47];
        ++p;
        // Rounds 2 to 7 walk the encryption rounds backwards. With base 40 - 6 * index, words
        // +2..+5 are one round's input keys and +0, +1 are the multiply-add keys of the round
        // before it. The negated additive keys are taken in swapped order (+4 before +3) because
        // cipherBlock exchanges the middle words after each round.
        for (index = 0; index < 6; index++) {
            t1 = chars[40 - 6 * index + 2];
            t2 = chars[40 - 6 * index + 4];
            t3 = chars[40 - 6 * index + 3];
            cuembed64[p] = mulInverse(t1);
            cuembed64[++p] = (char) (-t2);
            cuembed64[++p] = (char) (-t3);
            cuembed64[++p] = mulInverse(chars[40 - 6 * index + 5]);
            cuembed64[++p] = chars[40 - 6 * index];
            cuembed64[++p] = chars[40 - 6 * index + 1];
            ++p;
        }
        // Last round and output transform: round 2's input keys 6..9 with the negated additive
        // keys swapped, round 1's multiply-add keys 4 and 5, then round 1's input keys 0..3
        // unswapped, since cipherBlock's output step undoes the final exchange itself; p ends at
        // 51, filling all 52 words.
        cuembed64[p] = mulInverse(chars[6]);
        cuembed64[++p] = (char) (-chars[8]);
        cuembed64[++p] = (char) (-chars[7]);
        cuembed64[++p] = mulInverse(chars[9]);
        cuembed64[++p] = chars[4];
        cuembed64[++p] = chars[5];
        cuembed64[++p] = mulInverse(chars[0]);
        cuembed64[++p] = (char) (-chars[1]);
        cuembed64[++p] = (char) (-chars[2]);
        cuembed64[++p] = mulInverse(chars[3]);
        byte[] decKeys = charsToBytes(cuembed64);
        return decKeys;
    }

    //
    // SKIP first aCount bytes of a then return rest as array of bytes
    //
    private byte[] skipBytes(byte[] a, int aCount) {
        byte[] buf;
        // A zero or negative count returns the same array, not a copy.
        if (aCount <= 0)
            return a;
        // Skipping the whole array gives null rather than an empty array; encryptBlocks and
        // decryptBlocks reach this after their last block and never read the result.
        if (aCount >= a.length)
            return null;
        buf = new byte[a.length - aCount];
        int i;
        for (i = aCount; i < a.length; i++)
            buf[i - aCount] = a[i];
        return buf;
    }

    //
    // SKIP first aCount chars of a then return rest as array of chars
    //
    private char[] skipChars(char[] a, int aCount) {
        char[] buf;
        if (aCount <= 0)
            return a;
        // Same null-on-exhaustion rule; cipherBlock's eighth skip leaves 4 words of a 52-word
        // schedule or 8 of a 56-word one, so it never gets null here.
        if (aCount >= a.length)
            return null;
        buf = new char[a.length - aCount];
        int i;
        for (i = aCount; i < a.length; i++)
            buf[i - aCount] = a[i];
        return buf;
    }

    //
    // COPY aLen bytes starting at a[aStart]
    //
    protected byte[] copyRange(byte[] a, int aStart, int aLen) {
        // No bounds check of its own: a range past the end of a throws
        // ArrayIndexOutOfBoundsException; aLen 0 gives an empty array.
        byte[] buf = new byte[aLen];
        int indx;
        for (indx = aStart; indx < (aStart + aLen); indx++)
            buf[indx - aStart] = a[indx];
        return buf;
    }

    private byte[] concat(byte[] v1, byte[] v2) {
        // A null side counts as empty, and the other array is returned itself, uncopied; the block
        // loops start from null and grow their result this way.
        if (v1 == null) return v2;
        if (v2 == null) return v1;
        byte[] v = new byte[v1.length + v2.length];
        int i;

        for (i = 0; i < v1.length; i++)
            v[i] = v1[i];
        for (i = 0; i < v2.length; i++)
            v[v1.length + i] = v2[i];
        return v;
    }

    //
    // Multiplication modulo 0x10001, where 0 stands for 0x10000
    //
    private char mulMod(char x, char y) {
        char xy;
        char lsb;
        char msb;

        // A zero operand means 0x10000, which is -1 mod 0x10001, so the product is 0x10001 minus
        // the other operand, truncated to 16 bits; e.g. 0 * 0 gives 0x10001 cast to char = 1, and
        // 0 * 3 gives 0xFFFE.
        if (x == 0) xy = (char) (0x00010001 - y);
        else if (y == 0) xy = (char) (0x00010001 - x);
        else {
            // For 65535 * 65535 the int overflows to a negative value, but only the low 32 bits
            // matter: the char casts take the two 16-bit halves, and the arithmetic shift does not
            // change the bits kept.
            int product = x * y;
            lsb = (char) product;
            msb = (char) (product >> 16);
            // Because 2^16 = -1 mod 0x10001, the product equals low - high; when that goes
            // negative, the 16-bit wrap adds 2^16 instead of 0x10001, so one is added back.
            // Example 256 * 256 = 0x10000: low 0, high 1, 0 - 1 wraps to 0xFFFF, plus 1 gives 0,
            // standing for 0x10000.
            xy = (char) (lsb - msb);
            if (lsb < msb) xy++;
        }
        return xy;
    }

    //
    // IDEA transformation of one 8-byte block with 52 subkeys
    //
    private byte[] cipherBlock(byte[] bytes, byte[] encKeys) {
        char x1, x2, x3, x4, t1, t2;
        char[] enc = null;
        char[] w = null;
        char[] buf = new char[4];
        int ib;

        byte[] bres;
        // Only the first 8 bytes are used, and fewer than 8 throws in copyRange; the key schedule
        // is reparsed from bytes for every block.
        w = bytesToChars(copyRange(bytes, 0, 8));
        enc = bytesToChars(encKeys);
        x1 = w[0];
        x2 = w[1];
        x3 = w[2];
        x4 = w[3];

        // Eight rounds, each consuming six subkeys: the input words are key-mixed, a multiply-add
        // layer on x1^x3 and x2^x4 produces t1 and t2, these are XORed back in, and x2 and x3 are
        // exchanged at the end.
        for (ib = 0; ib < 8; ib++) {
            x1 = mulMod(x1, enc[0]);
            x2 = (char) (x2 + enc[1]);
            x3 = (char) (x3 + enc[2]);
            x4 = mulMod(x4, enc[3]);
            t2 = mulMod((char) (x1 ^ x3), enc[4]);
            t1 = (char) (t2 + ((char) (x2 ^ x4)));
            t1 = mulMod(t1, enc[5]);
            t2 = (char) (t1 + t2);
            x1 = (char) (x1 ^ t1);
            x4 = (char) (x4 ^ t2);
            t2 = (char) (t2 ^ x2);
            x2 = (char) (x3 ^ t1);
            x3 = t2;
            // Advances to the next round's six keys, so after eight rounds enc starts at subkey
            // 48.
            enc = skipChars(enc, 6);
        }
        // Output transform with the last four keys; x3 and x2 sit in swapped positions to cancel
        // the exchange made in round 8.
        buf[0] = mulMod(x1, enc[0]);
        buf[1] = (char) (x3 + enc[1]);
        buf[2] = (char) (x2 + enc[2]);
        buf[3] = mulMod(x4, enc[3]);
        bres = charsToBytes(buf);
        return bres;
    }

    //
    // DECRYPT aCount*8 bytes (64 bit - standard for IDEA) - by key in aKey
    //
    private byte[] decryptBlocks(byte[] aData, int aCount, byte[] aKey) {
        byte[] baCipher;


        // Decryption runs the same cipherBlock routine, only with the inverted key schedule.
        byte[] enKeys = generateSubkeys(aKey);

        byte[] decKeys = computeDecryptKeys(enKeys);

        int p = 0;
        byte[] resAll = null;
        byte[] bSrc = aData;

        // Blocks are independent, with no chaining, each 8-byte slice mapped on its own; aData
        // needs at least aCount * 8 bytes, and aCount 0 returns null.
        for (p = 0; p < aCount; p++) {
            baCipher = cipherBlock(bSrc, decKeys);
            bSrc = skipBytes(bSrc, 8);
            resAll = concat(resAll, baCipher);
        }
        return resAll;
    }

    //
    // ENCRYPT aCount*8 bytes (64 bit - standard for IDEA) - by key in aKey
    //
    private byte[] encryptBlocks(byte[] aData, int aCount, byte[] aKey) {
        byte[] baCipher;
        int p = 0;
        byte[] resAll = null;
        byte[] bSrc;
        // Uses the forward schedule directly; cipherBlock reads 52 of its 56 words.
        byte[] keys = generateSubkeys(aKey);
        bSrc = aData;
        // As in decryptBlocks, every block stands alone, and aCount 0 gives null.
        for (p = 0; p < aCount; p++) {
            baCipher = cipherBlock(bSrc, keys);
            resAll = concat(resAll, baCipher);
            bSrc = skipBytes(bSrc, 8);
        }
        return resAll;
    }

    //
    // Check aData for the given block mode, then call decryptMode
    //
    private byte[] processModeChecked(int aMode, byte[] aData, byte[] aKey) {
        // Requires a multiple of 8 bytes because decryptMode strips padding from whole blocks and
        // adds none; the size checks below are repeated in decryptMode.
        if ((aData.length) % 8 != 0) return null;
        /*
         * full blocks must have the exact size
         */
        if ((aMode == MIDDLE_BLOCK || aMode == FIRST_BLOCK) && !(aData.length == 2 * KEY_BITS)) return null;
        /*
         * last or single block must not be larger
         */
        if ((aMode == LAST_BLOCK || aMode == SINGLE_BLOCK) && !(aData.length <= (2 * KEY_BITS))) return null;
        return decryptMode(aMode, aData, aKey);
    }

    //
    // ENCRYPT aData with the hash of bsSalt as key
    //
    protected byte[] encryptBytes(byte[] bsSalt, byte[] aData) {
        // The digest of bsSalt, not bsSalt itself, becomes the block key; generateSubkeys needs it
        // to be 16 bytes.
        byte[] baKeyBlob = Digest.md5(bsSalt);
        if (baKeyBlob == null) return null;
        // Goes through encryptLarge, whose chunks end in decryptMode: the data must be a multiple
        // of 8 bytes and comes back with the inverted transform applied and padding removed.
        return encryptLarge(aData, baKeyBlob);
    }

    //
    // DECRYPT aData with the hash of bsSalt as key
    //
    protected byte[] decryptBytes(byte[] bsSalt, byte[] aData) {
        // Same key hashing as encryptBytes.
        byte[] baKeyBlob = Digest.md5(bsSalt);
        if (baKeyBlob == null) return null;
        // decryptLarge ends in encryptMode, so the data is padded and the forward transform
        // applied, and the output gains 1 to 8 padding bytes.
        return decryptLarge(aData, baKeyBlob);
    }

    //
    // RETURN key by pwd and salt
    //
    private byte[] deriveKey(int alg, String pwd, byte[] salt,
                             int iterations) {
        /*
         * Calculating f0 = PRF(Passw || Salt)
         * PRF - pseudo-random function
         */
        int keySize = 8;
        // Password length is capped at 1016 so that the password plus 8 salt bytes stays within
        // 1024.
        if (pwd.length() + keySize > 1024) return null;
        byte[] bPRF = new byte[pwd.length() + 8]; // 8 - for salt
        int i;
        for (i = 0; i < pwd.length(); i++)
            bPRF[i] = (byte) pwd.charAt(i);
        // Only the first keySize = 8 bytes of salt are used; a salt shorter than 8 throws.
        for (int j = 0; j < keySize; j++) bPRF[i + j] = salt[j];
        byte[] bNext;
        byte[] bPrev;
        // The first digest covers password and salt, and each later digest covers only the
        // previous digest. iterations counts all digests, so 3 gives three and any value up to 1
        // gives one.
        bNext = Digest.digestByType(bPRF, alg);
        if (bNext == null) return null;
        bPrev = bNext;
        iterations--;
        while (iterations > 0) {
            bNext = Digest.digestByType(bPrev, alg);
            if (bNext == null) return null;
            bPrev = bNext;
            iterations--;
        }
        return bPrev;
    }

    //
    // RETURN key by password
    //
    protected byte[] keyFromPassword(String pwd) {
        byte[] bKey = null;
        // The salt is Digest.md5Text of the password itself, so the key depends on the password
        // alone and is the same on every call.
        byte[] bsSalt = Digest.md5Text(pwd);
        if (bsSalt == null) return null;
        bKey = deriveKey(2, pwd, bsSalt, 3);
        return bKey;
    }

    //
    // READ all bytes of file aFileName, null on error
    //
    private byte[] readFile(String aFileName) {
        File f = new File(aFileName);
        // The buffer takes the size File.length reports and is filled by one read call; any
        // exception, including a missing file, gives null.
        byte[] bufRead = new byte[(int) f.length()];
        try {
            FileInputStream fin = new java.io.FileInputStream(f);
            fin.read(bufRead);
            fin.close();
        } catch (Exception e) {
            return null;
        }
        return bufRead;
    }

    private boolean writeFile(String aFileName, byte[] aData) {
        // Creates or truncates the file; any exception gives false.
        File f = new File(aFileName);
        try {
            FileOutputStream fout = new java.io.FileOutputStream(f);
            fout.write(aData);
            fout.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //
    // DECRYPT bytes in bsSrc via IDEA and key in bsKey
    //
    protected byte[] decryptMode(int aMode, byte[] bsSrc, byte[] bsKey) {
        byte[] ba;
        int i;

        int jdn;
        byte[] bdRes;
        // Case labels 1..4 are the values of FIRST_BLOCK through SINGLE_BLOCK.
        switch (aMode) {
            case 1: // FIRST_BLOCK
                if (!(bsSrc.length == 2 * KEY_BITS)) return null;
                // A full chunk is 4096 bytes, i.e. KEY_BITS / 4 = 512 blocks of 8.
                return decryptBlocks(bsSrc, KEY_BITS / 4, bsKey);
            case 2: // MIDDLE_BLOCK
                if (!(bsSrc.length == 2 * KEY_BITS)) return null;
                return decryptBlocks(bsSrc, KEY_BITS / 4, bsKey);
            case 3: // LAST_BLOCK
                if (!(bsSrc.length <= (2 * KEY_BITS))) return null;
                // Only whole blocks are processed; processModeChecked has already required a
                // multiple of 8.
                bdRes = decryptBlocks(bsSrc, bsSrc.length / 8, bsKey);
                i = 0;
                jdn = bsSrc.length - 1;
                ba = bdRes;
                // Scans back from the last byte for the marker value 1 within the last 8
                // positions, len-1 down to len-8, and returns everything before it. Example: 16
                // bytes ending 01 00 00 00 00 00 00 put the marker at index 9, so 9 bytes are
                // returned. Bytes after the marker are not checked, and no marker in range gives
                // null.
                while (ba[jdn] != 1) {
                    jdn--;
                    i++;
                    if (i >= 8) return null;
                }
                ba = new byte[jdn];
                for (i = 0; i < ba.length; i++)
                    ba[i] = bdRes[i];
                return ba;
            case 4: // SINGLE_BLOCK
                if (!(bsSrc.length <= (2 * KEY_BITS))) return null;
                bdRes = decryptBlocks(bsSrc, bsSrc.length / 8, bsKey);
                ba = bdRes;
                i = 0;
                jdn = bsSrc.length - 1;
                // Same marker search as LAST_BLOCK.
                while (ba[jdn] != 1) {
                    jdn--;
                    i++;
                    if (i >= 8) return null;
                }
                ba = new byte[jdn];
                for (i = 0; i < ba.length; i++)
                    ba[i] = bdRes[i];
                return ba;
            default: // error
                return null;
        }
    }

    //
    // ENCRYPT bytes in bsSrc via IDEA and key in bsKey
    //
    protected byte[] encryptMode(int aMode, byte[] bsSrc, byte[] bsKey) {
        int i;
        int srcLen = bsSrc.length;
        switch (aMode)
        {
            case 1: // FIRST_BLOCK
                // Full chunks must be exactly 4096 bytes and get no padding.
                if (!(srcLen == KEY_BITS + KEY_BITS)) return null;
                return encryptBlocks(bsSrc, KEY_BITS / 4, bsKey);
            case 2: // MIDDLE_BLOCK
                if (!(srcLen == KEY_BITS + KEY_BITS)) return null;
                return encryptBlocks(bsSrc, KEY_BITS / 4, bsKey);
            case 3: // LAST_BLOCK
                if (!(srcLen <= (KEY_BITS + KEY_BITS))) return null;
                // addBytes is 1..8, never 0, so a marker always fits: 5 bytes get 3, and 8 bytes
                // get a whole extra block.
                int addBytes = 8 - (srcLen % 8);  // padding bytes to reach a multiple of 8
                int fillBlocks = (addBytes - 1);
                // s0 counts text words and s1 padding words; when srcLen is odd, its last byte
                // moves into the padding words, which is why s1 rounds (addBytes + 1) up.
                int s0 = srcLen >> 1;
                int s1 = (addBytes + 1) >> 1;
                char[] bDest = new char[2 + s0 + s1];
                // Header word 0 holds one plus the padded length in words; e.g. srcLen 5 pads to 8
                // bytes, giving 1 + 4 = 5.
                bDest[0] = (char) (1 + ((srcLen + addBytes) >> 1));
                bDest[1] = HEADER_TAG;
                char[] csrc = bytesToChars(bsSrc);
                for (i = 0; i < s0; i++) bDest[2 + i] = csrc[i];
                byte[] ba;
                // For odd lengths, the trailing text byte, the marker 1 and addBytes - 1 zeros
                // make addBytes + 1 bytes, an even count since addBytes is odd here; srcLen 5
                // gives {last byte, 1, 0, 0}.
                if (srcLen % 2 == 1) // odd length: last byte of text, then 1 and zeros
                {
                    ba = new byte[fillBlocks + 2];
                    ba[0] = bsSrc[srcLen - 1];
                    ba[1] = 1;
                    for (i = 0; i < fillBlocks; i++) ba[2 + i] = 0; // 00 00 ... 00 (fillBlocks) - in each byte 00
                } else {
                    // For even lengths, marker 1 followed by addBytes - 1 zeros is addBytes bytes,
                    // even because srcLen is even.
                    ba = new byte[fillBlocks + 1];
                    ba[0] = 1; // 1
                    for (i = 0; i < fillBlocks; i++) ba[1 + i] = 0; // 00 00 ... 00 (fillBlocks) - in each byte 00
                }
                csrc = bytesToChars(ba);
                // append the padding after the text
                for (i = 0; i < (((addBytes + 1) >> 1)); i++)
                    bDest[2 + i + s0] = csrc[i];
                // (words - 1) / 4 equals the padded length / 8, the block count: 5 words give 1
                // block for srcLen 5, and 9 give 2 for srcLen 8.
                int ks = (bDest[0] - 1) / 4;
                // Both header words are dropped, so neither the length word nor HEADER_TAG is
                // encrypted; only text and padding reach encryptBlocks.
                csrc = skipChars(bDest, 2);
                ba = charsToBytes(csrc);
                byte[] res = encryptBlocks(ba, ks, bsKey);
                return res;
            case 4: // SINGLE_BLOCK
                if (!(srcLen <= (KEY_BITS + KEY_BITS))) return null;
                addBytes = 8 - (srcLen % 8);  // padding bytes to reach a multiple of 8
                fillBlocks = (addBytes - 1);
                s0 = srcLen >> 1;
                s1 = (addBytes + 1) >> 1;
                bDest = new char[2 + s0 + s1];
                // Same layout as LAST_BLOCK, except header word 1 stays 0, and it is discarded
                // anyway.
                bDest[0] = (char) (1 + ((srcLen + addBytes) >> 1));
                csrc = bytesToChars(bsSrc);
                for (i = 0; i < s0; i++) bDest[2 + i] = csrc[i];
                byte[] ba2;
                if (srcLen % 2 == 1) // odd length: last byte of text, then 1 and zeros
                {
                    ba2 = new byte[fillBlocks + 2];
                    ba2[0] = bsSrc[srcLen - 1];
                    ba2[1] = 1;
                    for (i = 0; i < fillBlocks; i++) ba2[2 + i] = 0; // 00 00 ... 00 (fillBlocks) - in each byte 00
                } else {
                    ba2 = new byte[fillBlocks + 1];
                    ba2[0] = 1; // 1
                    for (i = 0; i < fillBlocks; i++) ba2[1 + i] = 0; // 00 00 ... 00 (fillBlocks) - in each byte 00
                }
                csrc = bytesToChars(ba2);
                // append the padding after the text
                for (i = 0; i < (((addBytes + 1) >> 1)); i++)
                    bDest[2 + i + s0] = csrc[i];
                ks = (bDest[0] - 1) / 4;
                csrc = skipChars(bDest, 2);
                ba = charsToBytes(csrc);
                res = encryptBlocks(ba, ks, bsKey);
                return res;
            default: // error
                return null;
        }

    }

    //
    // Check input and call encryptMode
    //
    private byte[] encryptChecked(int mode, byte[] src0, byte[] skey) {
        // Same size rules as processModeChecked but with no multiple-of-8 rule, since encryptMode
        // pads the last chunk.
        if ((mode == MIDDLE_BLOCK || mode == FIRST_BLOCK) && !(src0.length == 2 * KEY_BITS))
            return null;
        if ((mode == LAST_BLOCK || mode == SINGLE_BLOCK) && !(src0.length <= (2 * KEY_BITS)))
            return null;
        return encryptMode(mode, src0, skey);
    }

    //
    // ENCRYPT BLOCK
    //
    private byte[] encryptLarge(byte[] src0, byte[] bsKey) {
        // variant for little blob
        if (src0.length <= CHUNK_BYTES)
            return processModeChecked(SINGLE_BLOCK, src0, bsKey);
        // Larger inputs get one FIRST chunk of 4096 bytes, MIDDLE chunks while more than 4096
        // remain, then a LAST chunk of 1 to 4096 bytes. Example: 10000 bytes split as 4096, 4096,
        // 1808, and exactly 8192 splits as 4096 plus a LAST chunk of 4096. Every chunk must be a
        // multiple of 8, so the whole input must be too.
        int taken = 0;
        int fullLen = src0.length;
        int currLen = CHUNK_BYTES;
        byte[] currSrc = copyRange(src0, taken, currLen);
        byte[] res;
        byte[] bFullRes = null;
        byte[] currRes;

        // first block
        res = processModeChecked(FIRST_BLOCK, currSrc, bsKey);
        // Any failed chunk discards all output and returns null.
        if (res == null)
            return null;
        fullLen -= CHUNK_BYTES;
        taken += CHUNK_BYTES;
        bFullRes = concat(bFullRes, res);
        //
        // middle blocks
        while (fullLen > CHUNK_BYTES) {
            currSrc = copyRange(src0, taken, CHUNK_BYTES);
            res = processModeChecked(MIDDLE_BLOCK, currSrc, bsKey);
            if (res == null)
                return null;
            fullLen -= CHUNK_BYTES;
            taken += CHUNK_BYTES;
            bFullRes = concat(bFullRes, res);
        }
        //
        // last block
        currSrc = copyRange(src0, taken, fullLen);
        currRes = processModeChecked(LAST_BLOCK, currSrc, bsKey);
        if (currRes == null)
            return null;
        bFullRes = concat(bFullRes, currRes);
        return bFullRes;
    }

    //
    // DECRYPT
    //
    private byte[] decryptLarge(byte[] src0, byte[] bsKey) {
        /*
        *  the key must be 16 bytes
        */
        if (bsKey.length != 16)
            return null;
        // variant little blob
        if (src0.length <= CHUNK_BYTES)
            return encryptChecked(SINGLE_BLOCK, src0, bsKey);
        // Chunking matches encryptLarge, but each chunk is padded and transformed forward: full
        // chunks stay 4096 bytes, and the last grows to the next multiple of 8, always by at least
        // one byte.
        int taken = 0;
        int fullLen = src0.length;
        int currLen = CHUNK_BYTES;
        byte[] currSrc = copyRange(src0, taken, currLen);
        byte[] res;
        byte[] bFullRes = null;
        byte[] currRes;
        // first block
        res = encryptChecked(FIRST_BLOCK, currSrc, bsKey);
        if (res == null) return null;
        fullLen -= CHUNK_BYTES;
        taken += CHUNK_BYTES;
        bFullRes = concat(bFullRes, res);
        // middle block
        while (fullLen > CHUNK_BYTES) {
            currSrc = copyRange(src0, taken, CHUNK_BYTES);
            res = encryptChecked(MIDDLE_BLOCK, currSrc, bsKey);
            if (res == null) return null;
            fullLen -= CHUNK_BYTES;
            taken += CHUNK_BYTES;
            bFullRes = concat(bFullRes, res);
        }
        // last block
        currSrc = copyRange(src0, taken, fullLen);
        currRes = encryptChecked(LAST_BLOCK, currSrc, bsKey);
        if (currRes == null) return null;
        bFullRes = concat(bFullRes, currRes);
        return bFullRes;
    }

    //
    //  Generate a digest of random bytes as session key
    //
    private byte[] generateRandomKey() {
        new Digest();
        byte[] mdstr = new byte[16];
        // 100 random bytes from SecureRandom are hashed with Digest.md5, and that digest becomes
        // the session key.
        SecureRandom generator = new SecureRandom();
        byte[] arr = new byte[100];
        generator.nextBytes(arr);

        mdstr = Digest.md5(arr);
        return mdstr;
    }

    //
    //  RSA Encrypt and Decrypt
    //
    public byte[] processRsa(byte[] src, int mode, byte[] key) {
        ASN1EncodableVector blobStruct = new ASN1EncodableVector();

        try {
            if (mode == ENCRYPT_MODE) {
                ByteArrayInputStream bis = new ByteArrayInputStream(src);
                // src must decode to a sequence whose first two elements are the modulus and the
                // public exponent; a cast or parse failure is caught below and yields null.
                ASN1Sequence dsaSeq = (ASN1Sequence) new ASN1InputStream(bis).readObject();
                bis.close();
                BigInteger mod, exp;
                mod = DERInteger.getInstance(dsaSeq.getObjectAt(0)).getValue();
                exp = DERInteger.getInstance(dsaSeq.getObjectAt(1)).getValue();
                byte[] plainText = generateRandomKey();
                RSAKeyParameters pub = new RSAKeyParameters(false, mod, exp);

                // Initializing a Bouncy Castle RSA cipher
                RSAEngine engine = new RSAEngine();
                // PKCS1Encoding applies PKCS#1 v1.5 padding around the raw RSA operation.
                AsymmetricBlockCipher cipher = new PKCS1Encoding(engine);
                cipher.init(true, pub);
                byte[] encryptedData = cipher.processBlock(plainText, 0, plainText.length);

                // The payload in key goes through decryptBytes under the session key, which pads
                // it and applies the forward block transform; the decrypt branch reverses this
                // through encryptBytes.
                byte[] b = decryptBytes(plainText, key);

                // Assembling the data blob for the RSA cipher
                byte[] reservedArr = {73, 68, 69, 65, 45, 82, 83, 65};
                // The fixed byte table is converted with the platform charset and stored as a
                // NumericString under explicit tag 7.
                String reservedStr = new String(reservedArr);
                // Blob layout: version 1, the tagged string, the RSA-wrapped session key at index
                // 2 and the transformed payload at index 3; the decrypt branch reads indexes 2 and
                // 3.
                blobStruct.add(new DERInteger(1L));
                blobStruct.add(new DERTaggedObject(7, new DERNumericString(reservedStr)));
                blobStruct.add(new DEROctetString(encryptedData));
                blobStruct.add(new DEROctetString(b));
                DERSequence derBlob = new DERSequence(blobStruct);
                // The bit string is built from the sequence's encoding, and getBytes returns those
                // bytes.
                DERBitString dERBitString = new DERBitString(derBlob);
                return dERBitString.getBytes();
            } else if (mode == DECRYPT_MODE) {
                ByteArrayInputStream bis = new ByteArrayInputStream(src);
                // src is read as a sequence in the PKCS#1 private-key layout: version at 0, then
                // modulus, public and private exponents, the two primes, the two CRT exponents and
                // the coefficient at indexes 1..8.
                ASN1Sequence dsaSeq = (ASN1Sequence) new ASN1InputStream(bis).readObject();
                BigInteger mod, pubExp, prExp, p, q, dP, dQ, crt;
                mod = DERInteger.getInstance(dsaSeq.getObjectAt(1)).getValue();
                pubExp = DERInteger.getInstance(dsaSeq.getObjectAt(2)).getValue();
                prExp = DERInteger.getInstance(dsaSeq.getObjectAt(3)).getValue();
                p = DERInteger.getInstance(dsaSeq.getObjectAt(4)).getValue();
                q = DERInteger.getInstance(dsaSeq.getObjectAt(5)).getValue();
                dP = DERInteger.getInstance(dsaSeq.getObjectAt(6)).getValue();
                dQ = DERInteger.getInstance(dsaSeq.getObjectAt(7)).getValue();
                crt = DERInteger.getInstance(dsaSeq.getObjectAt(8)).getValue();
                bis.close();
                // Parsing the encrypted blob
                bis = new ByteArrayInputStream(key);
                dsaSeq = (ASN1Sequence) new ASN1InputStream(bis).readObject();
                BigInteger prime0, prime1;
                byte[] sessionKey = ASN1OctetString.getInstance(dsaSeq.getObjectAt(2)).getOctets();
                byte[] rsaEnc = ASN1OctetString.getInstance(dsaSeq.getObjectAt(3)).getOctets();

                // Assembling the RSA private key data
                BigInteger one = new BigInteger("1", 16);
                // The private exponent handed to Bouncy Castle is recomputed as e^-1 mod
                // (p-1)(q-1).
                prime0 = p.subtract(one);
                prime1 = q.subtract(one);
                BigInteger module = prime0.multiply(prime1);
                BigInteger privateExponent = pubExp.modInverse(module);
                RSAPrivateCrtKeyParameters priv = new RSAPrivateCrtKeyParameters(mod, pubExp, privateExponent, p, q, dP, dQ, crt);
                // Initializing a Bouncy Castle RSA cipher
                RSAEngine engine = new RSAEngine();
                AsymmetricBlockCipher cipher = new PKCS1Encoding(engine);
                cipher.init(false, priv);
                // Unwraps the session key; a wrong key or damaged padding throws and ends in null.
                byte[] data = cipher.processBlock(sessionKey, 0, sessionKey.length);

                // Hashes the recovered session key and takes the inverse block path through
                // encryptBytes, which strips the padding the encrypt branch added; since blocks
                // are independent, the final marker still lands in the last 8 bytes after
                // splitting at 4096.
                return encryptBytes(data, rsaEnc);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any parse, cast or RSA failure prints its stack trace and returns null.
            e.printStackTrace();
            return null;
        }
    }

    public byte[] processRsa(byte[] src, int mode, String key) {
        // The key text's bytes in the platform default charset serve as the payload or the blob,
        // depending on mode.
        byte[] keyBytes = key.getBytes();
        return processRsa(src, mode, keyBytes);
    }
}
