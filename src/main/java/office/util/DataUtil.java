/*
 * Static helpers for star geometry, page-range and number-list parsing, RTF escaping, Base64
 * conversion, little-endian byte packing and stream reading. Most methods stand alone.
 * parseIntMatrix hands each row to parseIntList, and fileToBase64 feeds readToBase64, which ends
 * in encodeBase64. Several parsers return null for input they reject rather than throwing.
 */
package office.util;

import ralleza.defs.IPoint;
import ralleza.defs.PointF;
import ralleza.office.color.SpreadsheetColor;
import ralleza.util.Base64;
import ralleza.util.IntegerTool;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class DataUtil {

    /**
     * Returns null for a radius of zero or less. Otherwise it builds ten points at 36-degree steps
     * with x = sine and y = cosine. Odd indices lie on the radius and even ones on radius *
     * 0.381966. For radius 10, point 0 is (0, 3.82) and point 1 is about (5.88, 8.09).
     */
    public static IPoint[] createStarPoints(float radius) {
        if (radius <= 0) {
            return null;
        }

        float c = radius * 0.381966F;
        double d = (Math.PI / 180);
        IPoint[] points = new PointF[10];
        for (int i = 0; i < points.length; i++) {
            if (i % 2 == 1) {
                points[i] = new PointF(radius * Math.sin(36 * d * i),
                        radius * Math.cos(36 * d * i));
            } else {
                points[i] = new PointF(c * Math.sin(36 * d * i),
                        c * Math.cos(36 * d * i));
            }
        }

        return points;
    }

    /**
     * Expands 1-based numbers and "a-b" ranges into 0-based ints. Every value is first written
     * into a comma-terminated buffer, then the buffer is split and parsed. "1,3-5" builds
     * "1,3,4,5," and returns [0, 2, 3, 4]. Null gives null, and non-integers throw
     * NumberFormatException.
     */
    public static int[] parseRanges(String pageRange) {
        if (pageRange == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String[] values = pageRange.split(",");

        int valuesLength = values.length;

        for (int i = 0; i < valuesLength; i++) {
            if (values[i].indexOf("-") == -1) {
                sb.append(values[i]);
                sb.append(",");
            } else {
                String str = values[i];
                int strLength = str.length();
                int index = str.indexOf("-");
                int prefixValue = Integer.parseInt(str.substring(0, index));
                int lastValue = Integer.parseInt(str.substring(index + 1, strLength));
                // count is the number of values strictly between the two ends. At -1 the single
                // value is written, at 0 both ends are written, and larger counts write start
                // through end. An end below the start writes nothing.
                int count = lastValue - prefixValue - 1;
                if (count == -1) {
                    sb.append(prefixValue);
                    sb.append(",");
                } else if (count == 0) {
                    sb.append(prefixValue);
                    sb.append(",");
                    sb.append(lastValue);
                    sb.append(",");

                } else {
                    for (int j = 0; j <= count + 1; j++) {
                        sb.append(prefixValue++);
                        sb.append(",");
                    }
                }
            }
        }

        values = sb.toString().split(",");
        int[] intVal = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            intVal[i] = Integer.parseInt(values[i]) - 1;
        }
        return intVal;
    }

    /**
     * Bytes of the GBK encoding above 128 become \' plus lowercase hex, so 0xB0 becomes \'b0.
     * Other bytes are appended as chars. If GBK is unsupported, the result is empty.
     */
    public static String toGbkEscaped(String text) {
        byte[] bts = new byte[0];
        try {
            bts = text.getBytes("GBK");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        StringBuffer escapedText = new StringBuffer();
        int i;
        for (i = 0; i < bts.length; i++) {
            int value = 0xff & (int) bts[i];
            if (value > 128) {
                escapedText.append("\\'");
                escapedText.append(Integer.toString(value, 16));
            } else {
                escapedText.append((char) value);
            }
        }

        return escapedText.toString();
    }

    /**
     * Builds one RTF colour-table entry, such as \red255\green0\blue0; for pure red.
     */
    public static String toRtfColor(SpreadsheetColor color) {
        StringBuffer colorStr = new StringBuffer();
        colorStr.append("\\red" + color.red + "\\green" + color.green + "\\blue" + color.blue + ";");
        return colorStr.toString();
    }

    /**
     * Null input gives null, and so does any part that is not all digits, such as signs, spaces or
     * the empty part in "1,,2". "4,10,7" gives [4, 10, 7]. Digit strings past int range still
     * throw.
     */
    public static int[] parseIntList(String s) {
        int[] values = null;
        if (s != null) {
            String[] strs = s.split(",");
            values = new int[strs.length];
            for (int i = 0; i < strs.length; i++) {
                if (!(strs[i].toString()).matches("[0-9]+")) {
                    return null;
                } else {
                    values[i] = Integer.parseInt(strs[i].toString());
                }
            }
        }
        return values;
    }

    /**
     * Applies the same digits-only check as parseIntList, so only whole-number parts are accepted.
     */
    public static float[] parseFloatList(String s) {
        float[] values = null;
        if (s != null) {
            String[] strs = s.split(",");
            values = new float[strs.length];
            for (int i = 0; i < strs.length; i++) {
                if (!(strs[i].toString()).matches("[0-9]+")) {
                    return null;
                } else {
                    values[i] = Float.parseFloat(strs[i].toString());
                }
            }
        }
        return values;
    }

    /**
     * Input must be non-null. One trailing ";" is dropped and each row goes to parseIntList, so a
     * rejected row becomes a null element. "1,2;3;" gives [[1, 2], [3]].
     */
    public static int[][] parseIntMatrix(String s) {
        s = s.trim();
        if (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1);
        }
        String[] vals = s.split(";");
        int[][] mat = new int[vals.length][];
        for (int i = 0; i < vals.length; i++) {
            mat[i] = parseIntList(vals[i]);
        }
        return mat;
    }

    /**
     * Returns null unless there are exactly two parts. Parts are not trimmed, so "3, 4" throws
     * NumberFormatException while "3,4" gives [3, 4].
     */
    public static int[] parseIntPair(String s) {
        int[] values = null;
        if (s != null) {
            String[] strs = s.split(",");
            if (strs.length == 2) {
                values = new int[2];
                values[0] = Integer.parseInt(strs[0]);
                values[1] = Integer.parseInt(strs[1]);
            }
        }
        return values;
    }

    public static double[] parseDoublePair(String s) {
        double[] values = null;
        if (s != null) {
            String[] strs = s.split(",");
            if (strs.length == 2) {
                values = new double[2];
                values[0] = Double.valueOf(strs[0]);
                values[1] = Double.valueOf(strs[1]);
            }
        }
        return values;
    }

    public static String encodeBase64(byte[] bts) {
        return Base64.encodeToString(bts, false);
    }

    public static byte[] decodeBase64(String s) {
        return Base64.decodeFast(s);
    }

    /**
     * Little-endian: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}, which bytesToInt4 turns back into
     * the int.
     */
    public static byte[] intToBytes4(int i) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (0xff & i);
        i = i >> 8;
        bytes[1] = (byte) (0xff & i);
        i = i >> 8;
        bytes[2] = (byte) (0xff & i);
        i = i >> 8;
        bytes[3] = (byte) (0xff & i);
        return bytes;
    }

    /**
     * Keeps the low 16 bits, low byte first, so 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] shortToBytes2(int i) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (0xff & i);
        bytes[1] = (byte) ((0xffff & i) >> 8);
        return bytes;
    }

    /**
     * Masking each byte with 0xff keeps the sign extension of negative bytes out of the higher
     * bits. The array needs at least four bytes.
     */
    public static int bytesToInt4(byte[] bytes) {
        int addr = bytes[3] & 0xff;
        addr = addr << 8;
        addr += bytes[2] & 0xff;
        addr = addr << 8;
        addr += bytes[1] & 0xff;
        addr = addr << 8;
        addr += bytes[0] & 0xff;
        return addr;
    }

    /**
     * The result is unsigned, from 0 to 65535.
     */
    public static int bytesToShort2(byte[] bytes) {
        int addr = bytes[1] & 0xff;
        addr = addr << 8;
        addr += bytes[0] & 0xff;
        return addr;
    }

    /**
     * Writes a flat "x1,y1,x2,y2" list with no trailing comma. An empty array gives "".
     */
    public static String pointsToString(IPoint[] pointss) {
        StringBuffer points = new StringBuffer();
        if (pointss == null || pointss.length < 0) {
            return null;
        } else {
            for (int i = 0; i < pointss.length; i++) {
                if (i < pointss.length - 1) {
                    points.append(pointss[i].getX());
                    points.append(",");
                    points.append(pointss[i].getY());
                    points.append(",");
                } else {
                    points.append(pointss[i].getX());
                    points.append(",");
                    points.append(pointss[i].getY());
                }
            }
            return points.toString();
        }
    }

    /**
     * [1, 2, 3] gives "1,2,3". Null or empty input gives null.
     */
    public static String joinIntArray(int[] ranges) {
        String rangeStr = null;
        String cdot = ",";
        if (ranges != null && ranges.length > 0) {
            if (ranges.length == 1) {
                rangeStr = ranges[0] + "";
            } else {
                rangeStr = ranges[0] + cdot;
            }
            for (int j = 1; j < ranges.length; j++) {
                if (j < ranges.length - 1) {
                    rangeStr += ranges[j] + cdot;
                } else {
                    rangeStr += ranges[j];
                }
            }
        }
        return rangeStr;
    }

    /**
     * Each group from IntegerTool.groupIntegers is written as its single value or as "first-last".
     * Groups {1} and {3, 4, 5} would give "1,3-5".
     */
    public static String formatRanges(int[] rowCols) {
        if (rowCols == null || rowCols.length < 0) {
            return null;
        } else {
            StringBuffer temRowCols = new StringBuffer();
            int[][] splittedRows = IntegerTool.groupIntegers(rowCols);
            for (int i = 0; i < splittedRows.length; i++) {
                if (splittedRows[i].length == 1) {
                    temRowCols.append(splittedRows[i][0]);
                    if (i != splittedRows.length - 1) {
                        temRowCols.append(",");
                    }
                } else {
                    String intervalStr = null;
                    if (splittedRows[i].length == 2) {
                        intervalStr = "" + splittedRows[i][0] + "-" + splittedRows[i][1];
                    } else {
                        intervalStr = "" + splittedRows[i][0] + "-" + splittedRows[i][splittedRows[i].length - 1];
                    }
                    temRowCols.append(intervalStr);
                    if (i != splittedRows.length - 1) {
                        temRowCols.append(",");
                    }
                }
            }
            return temRowCols.toString();
        }
    }

    /**
     * Copies the stream in 2048-byte chunks and then closes both streams. On IOException the trace
     * is printed and whatever was read is still encoded.
     */
    public static String readToBase64(InputStream in) {   //转为Base64
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buf[] = new byte[2048];
        int len = -1;
        try {
            while ((len = in.read(buf)) > -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        }catch (IOException e) {
			e.printStackTrace();
		}
        byte[] bts = out.toByteArray();
        return encodeBase64(bts);
    }

    /**
     * Read the file content to base64 encoded text.
     */
    public static String fileToBase64(String inS) {
        // Prints a message and returns null if the file cannot be opened.
        FileInputStream in;
        try {
            in = new FileInputStream(inS);
        } catch (FileNotFoundException e) {
            System.err.println("file " + inS + " can not open!");
            return null;
        }
        return readToBase64(in);
    }
    
    /**
     * Reads in 1024-byte chunks, and a short read is copied down to its length. An IOException
     * ends reading silently with the bytes so far, and the stream stays open.
     */
    public static byte[] readBytes(InputStream in){
    	byte buff[]=new byte[1024];
    	ByteArrayOutputStream  bytes=new ByteArrayOutputStream();
    	int len=-1;
    	try {
			while((len=in.read(buff))!=-1){
				byte[] chunk;
				if(len!=buff.length){
					chunk=Arrays.copyOfRange(buff, 0, len);
				} else {
					chunk=Base64.decode(buff);
				}
				bytes.write(chunk,0,chunk.length);
			}
		} catch (IOException e) {
			
		}
    	return bytes.toByteArray();
    }
}
