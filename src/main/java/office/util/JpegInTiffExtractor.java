/*
 * Finds embedded JPEG streams in a seekable byte stream and writes each one to a file. load scans
 * every byte for start and end markers and keeps each pair as a Point (start, end exclusive) in
 * offsets. getJpegCount and extractJpeg then read those offsets from the same stream, so load must
 * come first.
 */
package office.util;

import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.Point;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import lombok.SneakyThrows;

public class JpegInTiffExtractor {

    private SeekableStream stream = null;
    private Vector offsets = null;
    private boolean extracted = false;

    public JpegInTiffExtractor() {
        offsets = new Vector();
    }

    public boolean load(SeekableStream stream) {
        this.stream = stream;
        this.extracted = scanJpegs();
        return extracted;
    }

    public boolean isExtracted() {
        return extracted;
    }

    // Collects start/end offsets of JPEG streams (FF D8 FF E0 ... FF D9) found in the stream.
    private boolean scanJpegs() {
        int offset = 0;
        int begOffset = 0;
        int endOffset = 0;

        String beg = "";
        Vector v = new Vector();
        // Each pass seeks to offset and reads one byte, and beg carries the previous byte's hex so
        // that marker pairs match across passes. Lookahead reads skip nothing, because the next
        // pass seeks again. The loop ends when a read throws IOException, as at end of stream.
        for (offset = 0; offset >= 0; offset++) {
            try {
                stream.seek(offset);

                String hex = toHex(stream.readByte());
                if (beg.equals("FF") && hex.equals("D8")) {
                    String nextHex = toHex(stream.readByte());
                    String newHex = toHex(stream.readByte());
                    if (nextHex.equals("FF") && newHex.equals("E0")) {
                        // begOffset marks the FF. A later FF D8 FF E0 before any end replaces it.
                        // A start at 100 and FF D9 at 500-501 yield Point(100, 502).
                        begOffset = offset - 1;
                    }
                } else if (begOffset != 0 && beg.equals("FF") && hex.equals("D9")) {
                    // Set only after a start was found. endOffset is one past the D9 of FF D9, so
                    // both marker bytes fall inside the range.
                    endOffset = offset + 1;
                }

                beg = hex;

                // Once both ends are set the pair is stored, and zero is restored as the "not
                // found" mark.
                if (begOffset != 0 && endOffset != 0) {
                    v.add(new Point(begOffset, endOffset));
                    endOffset = 0;
                    begOffset = 0;

                    beg = "";
                }
            } catch (IOException e) {
                break;
            }
        }

        if (v.size() > 0) {
            offsets = v;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns two uppercase hex digits. The high nibble is masked back in place, which drops the
     * sign, and a zero high nibble gets a leading '0'. (byte) 0xD8 gives "D8" and 5 gives "05".
     */
    private String toHex(byte b) {
        StringBuilder sb = new StringBuilder();
        int ihigh = ((b >> 4) & 0xf) << 4;
        int ilow = b & 0xf;
        if (ihigh == 0) {
            sb.append('0');
        }
        int i = ihigh | ilow;
        sb.append(Integer.toHexString(i));
        return sb.toString().toUpperCase();
    }

    /**
     * Copies end minus start bytes into a new file, writing only the needed part of the last
     * chunk. An index past the list returns without creating a file. SneakyThrows lets
     * IOExceptions escape undeclared.
     */
    @SneakyThrows
    public void extractJpeg(String outPath, int index) {
        if (index >= offsets.size()) {
            return;
        }
        Point pt = (Point) offsets.elementAt(index);
        int beg = pt.x;
        int end = pt.y;

        stream.seek(beg);
        FileOutputStream fos = new FileOutputStream(outPath);

        try {
            int len = end - beg;
            int total = 0;

            byte[] buf = new byte[4096];
            while (len > 0) {
                int bytesRead = stream.read(buf);
                if (bytesRead == -1) {
                    break;
                }
                int writeBytes = Math.min(bytesRead, len);
                fos.write(buf, 0, writeBytes);
                len -= bytesRead;
            }
        } finally {
            fos.close();
        }
    }

    public int getJpegCount() {
        return offsets.size();
    }

    /**
     * Scans one sample file and writes each JPEG found to its own numbered file.
     */
    public static void main(String[] args) {

        String source = "D:\\tiff\\four pages.tif";

        JpegInTiffExtractor jc = new JpegInTiffExtractor();
        try {
            SeekableStream ss = new FileSeekableStream(source);
            boolean isScan = jc.load(ss);
            System.out.println(isScan);
            if (jc.isExtracted()) {
                int n = jc.getJpegCount();
                for (int i = 0; i < n; i++) {
                    jc.extractJpeg("D:/out/jpg-" + i + ".jpg", i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
