package test.sign.bssp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.bouncycastle.util.encoders.Base64;

class HexDump {
 

    private static String decodeBase64ToHex(String base64Str) 
    {
    	try {
    		String bufferStr=null;
            ByteArrayInputStream bais = null;
		 // The input Base64 is decoded once here; a second decode is attempted below.
		 bais = new ByteArrayInputStream(Base64.decode(base64Str));
		 StringBuffer strBuffer = new StringBuffer();
		 
		 byte []buffer = new byte[bais.available()];
			 
		 bais.read(buffer);
		bais.close();
		
		// keep the raw bytes if they are not Base64 encoded again
		try{
			 
			// If the bytes do not decode as Base64 again, the exception is swallowed and buffer
			// keeps the once-decoded bytes.
			buffer=Base64.decode(buffer);
		}catch(Exception e){
			}
		
		//change from byte to char to hex
		Charset charset = Charset.forName("ISO8859-1");
		CharsetDecoder decoder = charset.newDecoder();
		CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(buffer));
		
		// array() returns the whole backing array, which can be longer than the decoded content.
		char[] strBufferChar = charBuffer.array();
		// Output is lowercase two-digit hex fields, each followed by ';', e.g. bytes 0x05 0xAB
		// give "05;ab;".
		for (int i = 0; i < strBufferChar.length; i++){
			String hexStr = Integer.toHexString(strBufferChar[i]);
			if (hexStr.length() == 1){
				hexStr = "0" + hexStr;
			}
			strBuffer.append(hexStr);
			strBuffer.append(";");
		}	
		bufferStr = strBuffer.toString();
        return bufferStr;
    	} catch (Throwable e) {
    		throw sneakyThrow(e);
    	}
     }

    /**
     * Decodes the Base64 string and splits the result into one hex field per byte.
     * @param base64Str
     * @return the hex fields
     */
    static String[] decodeHexFields(String base64Str){
		String hexStr = decodeBase64ToHex(base64Str);
        // split drops the trailing empty field that the final ';' would create.
        return hexStr.split(";");
	}
    
    private static String readFileHex(String filename) 
    {
    	try {
	 File f = new File(filename);
	 String bufferStr=null;
            FileInputStream  fis = null;
		fis = new FileInputStream(f);
		
		 StringBuffer strBuffer = new StringBuffer();
		 
		 byte []buffer = new byte[fis.available()];
			 
		fis.read(buffer);
		fis.close();
		
		// keep the raw bytes if they are not Base64 encoded
		try{
			 
			buffer=Base64.decode(buffer);
		}catch(Exception e){
			}
		
		//change from byte to char to hex
		Charset charset = Charset.forName("ISO8859-1");
		CharsetDecoder decoder = charset.newDecoder();
		CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(buffer));
		
		char[] strBufferChar = charBuffer.array();
		for (int i = 0; i < strBufferChar.length; i++){
			String hexStr = Integer.toHexString(strBufferChar[i]);
			if (hexStr.length() == 1){
				hexStr = "0" + hexStr;
			}
			strBuffer.append(hexStr);
			strBuffer.append(";");
		}	
		bufferStr = strBuffer.toString();
        return bufferStr;
    	} catch (Throwable e) {
    		throw sneakyThrow(e);
    	}
     }
    
    private static String streamToHex(FileInputStream  fis) 
    {
    	try {
	 String bufferStr=null;
		
		 StringBuffer strBuffer = new StringBuffer();
		 
		 byte []buffer = new byte[fis.available()];
			 
		fis.read(buffer);
		fis.close();
		
		// keep the raw bytes if they are not Base64 encoded
		try{
			 
			buffer=Base64.decode(buffer);
		}catch(Exception e){
			}
		
		//change from byte to char to hex
		Charset charset = Charset.forName("ISO8859-1");
		CharsetDecoder decoder = charset.newDecoder();
		CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(buffer));
		
		char[] strBufferChar = charBuffer.array();
		for (int i = 0; i < strBufferChar.length; i++){
			String hexStr = Integer.toHexString(strBufferChar[i]);
			if (hexStr.length() == 1){
				hexStr = "0" + hexStr;
			}
			strBuffer.append(hexStr);
			strBuffer.append(";");
		}	
		bufferStr = strBuffer.toString();
        return bufferStr;
    	} catch (Throwable e) {
    		throw sneakyThrow(e);
    	}
     }

    private static String[] splitFileHex(String randomFileName){
		String allHex = readFileHex(randomFileName);
        return allHex.split(";");
        }
    
    private static String[]  splitDecodedHex(String srcHex){
		String allHex = decodeBase64ToHex(srcHex);
        return allHex.split(";");
        }
    private static String[]  splitStreamHex(FileInputStream fis){
		String allHex = streamToHex(fis);
        return allHex.split(";");
        }
	

    /**
     * Joins a number of hex fields starting at index 15; the number depends on the type code.
     * @param allHexs
     * @param len type code
     * @return the joined fields, or null for an unknown type code
     */
    static String concatFields(String[] allHexs, int len){
		StringBuffer outBound = new StringBuffer();
		int finalLen = 0;
		// Type codes 2 to 6 join as many fields as the code; 10, 11, 13, 14, 16 and 17 join the
		// code plus 6 fields. Any other code gives 0 and a null result.
		switch(len){
		case 2:
			finalLen = 2;
			break;
		case 3:
			finalLen = 3;
			break;
		case 4:
			finalLen= 4;
			break;
		case 5:
			finalLen = 5;
			break;
		case 6:
			finalLen = 6;
			break;
		case 10:
			finalLen = 16;
			break;
		case 11:
			finalLen = 17;
			break;
		case 13:
			finalLen = 19;
			break;
		case 14:
			finalLen = 20;
			break;
		case 16:
			finalLen = 22;
			break;
		case 17:
			finalLen = 23;
			break;
		}
			if(finalLen ==0){
				outBound = null;}
			else{
				// Fields 15 to 15+finalLen-1 are read without a bounds check, so a short array
				// throws ArrayIndexOutOfBoundsException.
				for(int i = 15; i < 15+finalLen; i++){
				outBound.append(allHexs[i]);
				}
			}

        return outBound == null ? null : outBound.toString();
        }
    
    /**
     * Reads the type code at field 14 and joins the fields it selects.
     */
    static String extractFileValue(String filename){
		String[] allHexs = splitFileHex(filename);
		
		
		String outBound ="";
		// At least 15 fields are needed for index 14 to exist; shorter input returns "".
		if(allHexs.length>14){
			// type code
			String sc = allHexs[14];
			int len = 0;
			if(sc !=null){
				// The hex text is read as decimal, as concatFields' type codes are written ("10",
				// the byte 0x10, joins 16 fields); text with a letter is no listed code.
				len = sc.matches("[0-9]+") ? Integer.parseInt(sc) : 0;
				outBound = concatFields(allHexs, len);
			}
			
		}
		return outBound;
	}
    
    static String extractValue(String srcHex){
		String[] allHexs = splitDecodedHex(srcHex);
		
		
		String outBound ="";
		if(allHexs.length>14){
			// type code
			String sc = allHexs[14];
			int len = 0;
			if(sc !=null){
				len = sc.matches("[0-9]+") ? Integer.parseInt(sc) : 0;
				outBound = concatFields(allHexs, len);
			}
			
		}
		return outBound;
	}
    static String extractStreamValue(FileInputStream fis){
		String[] allHexs = splitStreamHex(fis);
		
		
		String outBound ="";
		if(allHexs.length>14){
			// type code
			String sc = allHexs[14];
			int len = 0;
			if(sc !=null){
				len = sc.matches("[0-9]+") ? Integer.parseInt(sc) : 0;
				outBound = concatFields(allHexs, len);
			}
			
		}
		return outBound;
	}

    // rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
