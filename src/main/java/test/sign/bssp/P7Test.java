/*
 * Runs PKCS7 operations through the BaseCrypto, RsaCipher and DerCodec helpers, using keys,
 * certificates and signed messages embedded as Base64 literals. encodeEnvelopedData seals the
 * bytes of "12345678" for a certificate, and decodeEnvelopedData opens an envelope passed in as
 * its argument with a parsed private key. createEnvelopedData signs data, and the two verify
 * methods parse embedded signed blobs and print the verification flag from the resulting SealData.
 * No state is shared: each method builds its own inputs, and main runs only the signing step and
 * one verification step.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.crypto2.DerCodec;
import ccit.security.crypto2.RsaCipher;
import ccit.security.exception.CodedException;
import ccit.security.exception.CryptoException;
import ccit.security.crypto.model.SealData;

public class P7Test {


	/**
	 * The class has no fields, so construction sets nothing up and the methods can be called in
	 * any order.
	 */
	public P7Test(){
		
	}
	
	/* 加密数字信封
	 * 发给自己
	 * input: byte[] 待加密数据，byte[] 证书
	 * return : byte[] PKCS7数字信封
	 */
	public byte[] encodeEnvelopedData(){
		// The certificate is Base64 text split into concatenated chunks; the same text appears in
		// decodeEnvelopedData and, unsplit, in createEnvelopedData.
		String cert="MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAw"
			+"aDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3Jv"
			+"dXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAw"
			+"DgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0"
			+"OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJ"
			+"BgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UE"
			+"CwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkC"
			+"gYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6Qw"
			+"F2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLib"
			+"fba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEA"
			+"AaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQAD"
			+"ggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnE"
			+"ggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7J"
			+"Ypgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9"
			+"CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJR"
			+"qkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ"
			+"8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=";

		// The certificate goes in as the bytes of its Base64 text, with no decodeBase64 step,
		// together with the numeric type 1282 and the bytes of "12345678"; getBytes uses the
		// platform charset, which leaves these ASCII characters unchanged in ASCII-compatible
		// charsets.
		byte[] envelopedData = BaseCrypto.encodeEnvelope(cert.getBytes(), 1282, "12345678".getBytes());
		// The envelope is binary, so it is Base64-encoded only for printing; the method returns
		// the unencoded bytes.
		System.out.println("testEncodeEnvelopedData ret :"+ new String(BaseCrypto.encodeBase64(envelopedData)));
		return envelopedData;
	}
	/* 
	 * 解密数字信封
	 * input: byte[] PKCS7 Enveloped DATA 证书
	 * return : byte[] 加密前的数据
	 */
	public byte[] decodeEnvelopedData(byte[] envelopedData){
		
		// Same Base64 certificate text as in encodeEnvelopedData, but here it is decoded to binary
		// before being passed to decodeEnvelope.
		String cert ="MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAw" +
		"aDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3Jv" +
		"dXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAw" +
		"DgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0" +
		"OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJ" +
		"BgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UE" +
		"CwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkC" +
		"gYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6Qw" +
		"F2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLib" +
		"fba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEA" +
		"AaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQAD" +
		"ggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnE" +
		"ggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7J" +
		"Ypgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9" +
		"CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJR" +
		"qkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ" +
		"8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=";
		int type = 1282;
		// Base64 form of the private key, built from concatenated chunks; it must be decoded and
		// then parsed by DerCodec.parsePrivateKey before decodeEnvelope can use it.
		String privateKey = "MIUKVDKJZHGUvFONokat3dliWJux6rA0aMOSVLgVcl6LsHWS9wS7" +
							"bfmHhxr4MNrx7g3UmPXDT4RF7ERt14nqxtQry3yuFBt66jF3lOuv" +
							"2d5g+TRkKj0cNprntthjK32TiBd0akao6qkit19cV+89AXgP/wQX" +
							"Sy3CajCW55ceJeeMxL9WsCnGDfMqQiAVGWBXQqMQUkI7IXeTB+IN" +
							"nfbUkoEJqHyMcC77w05ayf6iIYWDNAvVLTZ3hCK+WaZnEeS0JBeR" +
							"u9MDYFKDJAZM3i3V47DN3cV1+W4WOCNU+cghXCt+8XwBoIerENEE" +
							"DNbuBhorboDll3AQm9QMYiVygBpvVuLP3UO+ftFHyRvFvFV8tD/7" +
							"58eMSENkWCZUzGOoKjlikn97rb4EVmS21/icZRA9QouqlGkMIpOP" +
							"sVnTXOKogOgc67+XG/pjCu9BaYadDIR+SlR0R0KoKqJL6ezBZjPe" +
							"ku5bRwyJ1+/4oHIy3daa8bDSUGdHTAhus9k0m0pSjXRk7886bHgL" +
							"yytfh3UBub3LTSEfln+t2DHtkeCCSdxuUHJPwE2B88nM388yb2mX" +
							"ToVGBJMydcZl69iFyafZ+i2h0TEfeHbkojHCvRZGI0BhhF97XGn+" +
							"wbzYARnCLMVYDNIRfHeXRWbNRSFUrjaPXcx/H3RK0ZkoVZNBP48f" +
							"lGIXQVXrHbbD3lGv524p6P8eXHwPUvpZm0T9TvBMKXkzKGeWYNLl" +
							"n4b6MGlavkuR6hEtZyQvHCNxIEsKn4P0lU9XOu0VdnZoBapZa4KG" +
							"h3Xcru5e3ZLW3f+Kvv7M7z6OE24DViEp";

		// Inside the arguments, each Base64 literal is decoded first, and the key is parsed only
		// after decoding, because parsePrivateKey receives binary bytes rather than Base64 text.
		byte[] decData = RsaCipher.decodeEnvelope(envelopedData,
				DerCodec.parsePrivateKey(BaseCrypto.decodeBase64(privateKey.getBytes())),
				BaseCrypto.decodeBase64(cert.getBytes()));
		// new String decodes the recovered bytes with the platform charset, so the printed text is
		// only meaningful when the sealed data was character data.
		System.out.println("testDecodeEnvelopedData ret :"+ new String(decData));
		return decData;
	}

	/**
	 * Returns the output of RsaCipher.signDigest rather than an envelope, and passes both checked
	 * library exceptions to the caller.
	 */
	public byte[] createEnvelopedData() throws CryptoException, CodedException {

		// Private key as one Base64 literal, a different text from the key in decodeEnvelopedData;
		// it is decoded and parsed the same way before signing.
		String privKey = "MIICXQIBAAKBgQDBycqe5gfzIHax1qT1yADSFXgPdn3RlNHL0vX5bqtUflx2AXyp6y1CgHHER4AW0SYz48oivbDew4wrBHj80yW6tAsc7x6z+JEvMb5oIzlnflvvW32HlFr7kout9pnvv02qM+62EJqA/uPIWz9AwpTZ70amGvuHoO8VkKmWPfEsDmTQMFVMHgRXTfF4GYeWG+GYdlvDmxUCuEuGpL51l29tby0ySKJVZWzKDGF8sQN+PqLuZwL1BEeIc2CTKNGZIIXR4a5U94MX7jB4+P4TBDBN+ykfZXm+2LaPzYevBYDMRHugIukxczQam1SZy6OYBzOrkSukDmQH3VU+ptZVsClHgZM3lQ/242aDPGWzRJLJoPNtSozcfn24nz6GKlK48/ywYEK0OaouxTmABnAUaGoGOUNrlFxs40+NV/bkYg2YiUrbHOU+UiV6W3DaGvJZ5lwOKhYace6eTckM4+/3jYSr1tpi9aIDVDdCICtth7m9o0yZxAEi5177cFsGjluqq8LZoz2NNFTsys+e2PQcjqRGChslUCKWlI0O38eW646tk9xPUvBIVIFjmeEu29wVdqyR+q9o7IHxfKqjkpYFiOWKC8SgdY07BBx+wxiTGRrWLNVTZEAIcJaJQGySUQSGkxrYGcl/E0RY2IelFUZHB03lkFBJEYRqXyxH0vHz316d6Z6aHKvXBfiPj4Y8RaEMNAehBJwBHNKgz7h2SGwrptxV9oMyQhDxLQYvDSxMt3H5hB8GAu2MkmBdImlGr8AVs4Shkh0l2VND3o+Mjl9U7d4IX87DDfMc";
	
		// The same certificate as the other methods, written as one unsplit literal and decoded
		// before it is attached.
		String cert = "MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=";

		// signs "12345678" with the private key and attaches the certificate
		return RsaCipher.signDigest(DerCodec.parsePrivateKey(BaseCrypto.decodeBase64(privKey.getBytes())), "12345678".getBytes(), 259,
				BaseCrypto.decodeBase64(cert.getBytes()));
	}
    
    /**
     * Parses an embedded signed blob and prints whether it verified; main does not call this
     * method.
     */
    public void verifyPkcs7Data() {
        // The blob is passed to parsePkcs7SignedData as the bytes of its Base64 text, with no
        // decodeBase64 step first.
        String cert64 = "MIIESgIBATELMAkGBSsOAwIaBQAwFwYJKoZIhvcNAQcBoAoECDEyMzQ1Njc4oIIC9jCCAvIwggHaoAMCAQICEQC2S7zg1qEMnB/DYJG5j1VzMA0GCSqGSIb3DQEBBQUAMGgxCzAJBgNVBAYTAkNOMQ0wCwYDVQQKDARjY2l0MRAwDgYDVQQDDAdjYWdyb3VwMRQwEgYDVQQLDAtkZXZlbG9wbWVudDEQMA4GA1UEBwwHaGFpZGlhbjEQMA4GA1UECAwHYmVpamluZzAeFw0wNjExMjgwMTUyNDlaFw0wNzExMjgwMTUyNDlaMGkxCzAJBgNVBAYTAkNOMRYwFAYJKoZIhvcNAQkBFgdjQGMuY29tMQswCQYDVQQIDAJCSjELMAkGA1UEBwwCQkoxDTALBgNVBAoMBENDSVQxCzAJBgNVBAsMAkNBMQwwCgYDVQQDDANZQkgwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMHJyp7mB/MgdrHWpPXIANIVeA+KLlZsYhnahDtt+1XC6zcMmmDa3Y+kMBdnwJLtUir322vO1WDPxuowVznuE7vImmvZ3tv5AORZ3XElui+qGLJTj0C4m322t1v2rCK3jt5n7rlgi4b+oUxLLtHJthXjiNpDB9DNTciYjBhONhxjAgMBAAGjGjAYMAsGA1UdDwQEAwIBBjAJBgNVHRMEAjAAMA0GCSqGSIb3DQEBBQUAA4IBAQARB4bc53NBT00fKc3E/zIo0jFkKs/qcRRrCJ09z+hxeVbieyVmct25xIIEC7IVbB1ADdVsOWfw4dup3mXhmUOZmeW2O3+HFgxSCvD0jPQEI/DoBvyOyWKYIeJV2/Qd1foWwHxckS9NrgEbOONunralY50dUp1C7WrGB3OlzFemPpEz/QhlEl6X4NY6s8q83MKfQ5v6W/egsotVqadeZ/K9DRJlPtUzQKWxuadmbQ0yUapBfl9c0Lu8l5+LwrvRm9l4i2Nnwp1lODXF8Qm+PyEdR1sqN2z6GlEZ3BDUyfGkshf4wyW0mWins2S+QPJzykZILpN57XzTePhm3SpbOkbgMYIBIzCCAR8CAQEwfTBoMQswCQYDVQQGEwJDTjENMAsGA1UECgwEY2NpdDEQMA4GA1UEAwwHY2Fncm91cDEUMBIGA1UECwwLZGV2ZWxvcG1lbnQxEDAOBgNVBAcMB2hhaWRpYW4xEDAOBgNVBAgMB2JlaWppbmcCEQC2S7zg1qEMnB/DYJG5j1VzMAkGBSsOAwIaBQAwDQYJKoZIhvcNAQEBBQAEgYBb6Uo89/ZtNscPEtZGtLOvAXRzOZZxpkOc2QOAI/URLjNrhjsqjvYifMMq36OFRWdtctet0S7LQy/+4tns28WsA/SnHbtYknAO2YPoYwNfk2GbJ0Cog3X/D7KVbwVqrTg9EhK9ek8qAByYMX0RpigIwbyHqrrfKsNuMM0zWZQq9g==";

        SealData sealData = BaseCrypto.parsePkcs7SignedData(cert64.getBytes());
		// The verification result is only printed: the method returns nothing and throws nothing
		// on a failed check, so a caller cannot see the outcome.
		System.out.println("testDecodeSign flag :"+ sealData.getVerified());
	
    }
    
    /**
     * Same parse-and-print flow as verifyPkcs7Data, applied to a second embedded signed message;
     * this is the verification that main runs.
     */
    public void verifyPkcs7Signature() throws CryptoException, CodedException {
    	String pkcs = "MIIEPQYJKoZIhvcNAQcCoIIELjCCBCoCAQExDDAKBggqhkiG9w0CBTAlBgkqhkiG9w0BBwGgGAQWMjAwOTAyMTmy4srUU1DUrdPQx6nD+6CCAskwggLFMIICLqADAgECAgYgAxIiElgwDQYJKoZIhvcNAQEEBQAwcjELMAkGA1UEBhMCQ04xDDAKBgNVBAoTA01JSTENMAsGA1UECxMEQ0NJVDEQMA4GA1UECBMHQmVpamluZzERMA8GA1UEAxMIQ0NJVFJPT1QxEDAOBgNVBAcTB0JlaWppbmcxDzANBgNVBBETBjEwMDA4MzAeFw0wMzEyMjMwMzAxMDhaFw0xMzEyMjMwMzAxMDhaMF0xCzAJBgNVBAYTAkNOMREwDwYDVQQKEwhuZXR2aXJzdDEOMAwGA1UECxMFYmpiYm4xEDAOBgNVBAgTB0JlaUppbmcxGTAXBgNVBAMTEG5ldHZpcnN0X2JlaWppbmcwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMTt+hYQOGVoQMaTW3HEDYbyJjBOj7h+UbxrMob87qW8CuStwEJkaGM9lH68KBohdyGt+eSoh0/0TvNtgrzemFGiILcmt6Q69kvYGdKCiKqVrZ91xr5QkRLb9xGICGepPlEOJ99kkqfOD6Irkp9xXlNKvvPg7P1m2JSrbn+i9Qb3AgMBAAGjezB5MAsGA1UdDwQEAwIB9jAPBgNVHRMBAf8EBTADAQH/MFkGA1UdJQRSMFAGCCsGAQUFBwMBBggrBgEFBQcDAgYIKwYBBQUHAwMGCCsGAQUFBwMFBggrBgEFBQcDBgYIKwYBBQUHAwcGCCsGAQUFBwMIBggrBgEFBQcDCTANBgkqhkiG9w0BAQQFAAOBgQBBBkG3MOROurdvW7u3u70jjdS5AL+4e5byxVAVBPN2cdmcxi4HM2INHWORaR0FqBG8LEd2EDp1Z7f+a7F56xbJwoCi4tEVVGms2LzfoJiiFstQy4ZeuS0WZgVV9NGWUgEqmP/9BYEP4+dHullz06/oJoBPskYt7bs2jp92CJy2tzGCASEwggEdAgEBMHwwcjELMAkGA1UEBhMCQ04xDDAKBgNVBAoTA01JSTENMAsGA1UECxMEQ0NJVDEQMA4GA1UECBMHQmVpamluZzERMA8GA1UEAxMIQ0NJVFJPT1QxEDAOBgNVBAcTB0JlaWppbmcxDzANBgNVBBETBjEwMDA4MwIGIAMSIhJYMAoGCCqGSIb3DQIFMAsGCSqGSIb3DQEBAQSBgEZucME3P4O2SbOiBZ1e3mrqM4t8xd3j2HJFf2E6HPH0uAvY/IQ3dzRFlqL3TNC0V370xn9d2EXLZuaNEOHdTXg/w2JmKgBFA2qmJc4zxxc44gs90BLQ93XdliCMNfVSYj6hcfqaYdwRuOTx5u+KkiB7DiNup/P6I4oJ0xUb67Fp";
    	
        SealData sealData = BaseCrypto.parsePkcs7SignedData(pkcs.getBytes());
		// As in verifyPkcs7Data, the flag goes only to standard output.
		System.out.println("testDecodeSign flag :"+ sealData.getVerified());
    } 
	
	
	/**
	 * Runs signing and then verification in sequence. The signature produced first is discarded,
	 * and the blob verified afterwards comes from its own literal, so the two steps do not depend
	 * on each other's data. Either checked exception ends the run with a stack trace, so a failure
	 * in createEnvelopedData means verifyPkcs7Signature never runs; unchecked exceptions pass out
	 * of main uncaught.
	 */
	public static void main (String args[]){
		P7Test test = new P7Test();
		try {
			byte[] edata = null;
			// The returned signed bytes are not kept, so this call only shows whether signing
			// completes without an exception.
			test.createEnvelopedData();
			test.verifyPkcs7Signature();
		} catch (CryptoException e) {
			e.printStackTrace();
		} catch (CodedException e) {
			e.printStackTrace();
		}
		
	}

}
