/*
 * Loads a binary key file into memory and then turns a Base64 string into an RSA private key,
 * printing the parsed key. The file bytes pass through a symmetric-cipher call with a fixed
 * password before the parse. Read errors are caught and printed, and execution moves on to the
 * conversion step. If the read fails or the file is empty, data stays null when it is handed to
 * the cipher call.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;
import ccit.security.crypto2.RsaKeyParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Collection;

public class SDBI {
    public static void main(String[] args) {
        // Base64 text holding the key material that RsaKeyParser parses in the second try block.
        String cert ="MIICXgIBAAKBgQCqOA3xzUDAO/6OHp84WixnhmfHfgGbmClIbhd2YAfyJr9CgcASUe8QZd3hHhMCfffgXi8ojefc+YZGM0GW5+2Wi1CR7ajdZVqk4+El1oHgTvtIPoHWC7kDwk3CWElPCzstxc/dzyIkaE3T7dabr/rxonhCJm1+mOSZavgmQW7iVAWPAXPEIjNBUFdLTLlg7oBGutsnTIglaytsSLfS+KMQu2tAoUtogSiL2uqX882k7xa3rQHaYc/v+gpe7Rb9jMsoeZAPnyuPYa0FctrzGNEBXDhlzGxFMeJ2fn9x0RMnwezi5KOEHPxfBxqws6xjq3S+Fu3HuK94BFOGNUFMDw+Dz8KEq5RLW0nkNaCV0pC1/1Yx7m2LwA8bSumrpP06A0owFiFwqQ5vdz0AcczJu7bZGEvWA8SdDblMRXbjrfmRd8QJsRIcoIUdYLVHUmNHNT9ru37MpLDEoOdQLTVjSGiftvL0nw8XJaEamo7m8Uj7dZ8Kb5enllBEhEL0p5VKK1g4QqtoF3vHeCMHu1bRw27NXCRF54L4ooCtAanIBmXEb7XfvwsfH13ZgAZrpA+jUSYz5yX3dC6kiuRzo7cdCqF8c8Yk9LeN4Ro/oSL4ZPRUN+rxXeUXgdvF8VGcAQVu2E51X0os5OTP3x8ZIhji9W9RFpfiZ1W/VZvPEwtF1PNL8ejyiv0e2W/ilL0YkXsYxPFJzqUzbLGWQYWXa2b1Wrdl7gH9at057J895qjafVvlsmbb/Y+dcMOj0vRj2Zq91nqKFbbu54rbe/gDKwwSBdtDqH5aqhp7Ia==";
        byte[] data=null;
try {
        InputStream in = new FileInputStream(
                "F:/CA/testuser/privateKey.der");
        // Each read is copied into its own right-sized array, so the large scratch buffer can be
        // reused without losing earlier chunks.
        Collection<byte[]> buffers = new ArrayList<byte[]>();
        byte[] byteBuffer = new byte[1024000];
        int len;
        int count = 0;
        // read returns -1 only at end of stream, and zero-length reads are skipped. For example,
        // reads of 1,024,000 and then 476,000 bytes give two chunks and a count of 1,500,000.
        while ((len = in.read(byteBuffer)) != -1) {
            if (len > 0) {
                byte[] buffer = new byte[len];
                System.arraycopy(byteBuffer, 0, buffer, 0, len);
                buffers.add(buffer);
                count += buffer.length;
            }
        }

        // An empty file leaves count at 0, so this block is skipped and data stays null.
        if (count > 0) {
            ByteArrayOutputStream baos = null;
            try {
                // Sizing the stream to count lets it hold all chunks without growing. toByteArray
                // then gives a single array holding the chunks in read order.
                baos = new ByteArrayOutputStream(count);
                for (byte[] buffer : buffers) {
                    baos.write(buffer);
                }
                data = baos.toByteArray();
            } finally {
                if (baos != null){
                    baos.close();
                }
            }
        }
}catch (FileNotFoundException e) {
	 e.printStackTrace();
}catch (IOException e) {
	 e.printStackTrace();
}catch (Exception e) {
e.printStackTrace();
}
        // 开始转换
        try {

          // The code passes the file bytes with the fixed password bytes and the algorithm code
          // 1283, and it does not keep the return value.
          BaseCrypto.symmetricCrypt(
        		  1283, "12345678".getBytes(), false,  data, null);
            
          // The Base64 text is decoded to raw bytes before parsing. Any failure from the decode or
          // the parse is caught below and printed.
          RSAPrivateKey rsaPrivateKey = RsaKeyParser
          .parsePrivateKey(BaseCrypto.decodeBase64(cert.getBytes()));
          System.out.println(rsaPrivateKey);
        } catch (CodedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
}
