/*
 * Reads a key database file fully into memory and hands the bytes to RsaKeyParser.parsePrivateKey,
 * printing the resulting RSAPrivateKey. A file error is caught without output and leaves keyDb
 * null. A parse failure raising CodedException leaves the key null, so null is printed.
 */
package test.sign.bssp;

import ccit.security.crypto2.RsaKeyParser;
import ccit.security.exception.CodedException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**取密钥保存的内容*/
public class ReadPrivteKey {

    public ReadPrivteKey() {
        super();
    }

    public static void main(String[] args) {
        ReadPrivteKey rpk = new ReadPrivteKey();
        byte[] keyDb = null;
    
        try {
            InputStream is = new FileInputStream("C:/5a7053a3/key.db");     
                Collection result = new ArrayList();
                // All reads share one 1,024,000-byte buffer, so each chunk is copied into its own
                // array before the next read overwrites it. For a 2,500,000-byte file with full
                // reads, chunks of 1,024,000, 1,024,000 and 452,000 give a total of 2,500,000.
                byte[] part = new byte[1024000];
                int length = -1;
                int total = 0;
                while ((length = is.read(part)) != -1) {
                    if (length > 0) {
                        byte[] data = new byte[length];
                        System.arraycopy(part, 0, data, 0, length);
                        result.add(data);
                        total += data.length;
                    }
                }             
    
                // An empty file leaves total at 0, so keyDb stays null and that null is what the
                // parser receives.
                if(total > 0) {     
                    ByteArrayOutputStream baos = null;     
                    try {           
                        // Sizing the stream to total joins the chunks without regrowing its
                        // buffer, and the finally block closes it even if a write throws.
                        baos = new ByteArrayOutputStream(total);         
                        for(Iterator itr = result.iterator(); itr.hasNext();) {             
                            baos.write((byte[])itr.next());         
                        }         
                        keyDb = baos.toByteArray();     
                    } finally {         
                        if(baos!=null) baos.close();     
                    } 
                }     
        
        } catch(FileNotFoundException e) {
            
        } catch(IOException e) {
            
        }
        // aa stays null if parsing throws CodedException, and the print then shows null.
        RSAPrivateKey aa = null;
        try {
            aa = RsaKeyParser.parsePrivateKey(keyDb);
        } catch(CodedException e) {
            
        }
        System.out.println(aa);

    }

}
