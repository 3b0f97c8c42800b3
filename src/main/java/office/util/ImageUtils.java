/*
 * Loads, decodes, writes, converts and inspects raster images through static helpers that combine
 * the ImageIO API, the JAI codec classes, the jai-imageio BMP plugin and an EMF renderer. Class
 * initialisation scans ImageIO plugins and caches the lowercase reader format names, and the TIFF
 * paths consult that cache through supportsFormat before touching a TIFF codec. Most methods that
 * catch failures pass them on unchanged through rethrow, so checked exceptions reach callers
 * undeclared. loadImageFromUrl and the ImageIO branch of loadImage log and return null instead.
 * Shared state is limited to the format cache, a lazily built digest stream used under the class
 * lock, and two cached placeholder images. The dpi setters first check the source's format code
 * with openImageInfo and then re-encode the whole image with the density fields set.
 */
package office.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageReader;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageReaderSpi;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriter;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriterSpi;
import com.github.jaiimageio.impl.plugins.bmp.BMPMetadata;
import com.sun.media.jai.codec.FileCacheSeekableStream;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.PNGDecodeParam;
import com.sun.media.jai.codec.PNGEncodeParam;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.sun.media.jai.codec.TIFFField;
import com.sun.media.jai.codecimpl.PNGImageDecoder;
import com.sun.media.jai.codecimpl.PNGImageEncoder;
import com.sun.media.jai.codecimpl.TIFFImageEncoder;

import ralleza.io.DigestOutputStream;
import ralleza.io.DoNothingOutputStream;

import ralleza.office.color.Units;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.freehep.graphicsio.emf.EMFInputStream;
import org.freehep.graphicsio.emf.EMFRenderer;

public class ImageUtils {
    protected static final Log log = LogFactory.getLog(ImageUtils.class);
    /**
     * Lowercase names of the formats that installed ImageIO readers accept, filled during class
     * initialisation; supportsFormat looks names up here, so only reader names count, even where
     * the caller then writes the format.
     */
    private static Set readerFormats = new HashSet();

    /**
     * Created on first use by getDigestStream and then reused for every digest; getDigest resets
     * it before each use.
     */
    private static DigestOutputStream digestStream;
    /**
     * Both placeholders are built on first request and then shared by every caller, so drawing on
     * a returned image changes what later callers get.
     */
    private static BufferedImage emptyImage;
    private static BufferedImage blankImage;

    static {
        // 搜索已经注册的ImageReader.以支持更多格式
        ImageIO.scanForPlugins();
        // Scanning runs first so that readers registered by plugins on the class path, such as a
        // TIFF reader from jai-imageio, are already known when the name set is filled; reversing
        // the two calls would leave those formats out of supportsFormat.
        initReaderFormats();
        digestStream = null;

    }

    /**
     * 把图像画面转为二进制编码
     */
    public static byte[] encodeImageToBytes(RenderedImage image, String formatName) {
        // Normalises the format name, writes the image into an in-memory stream with ImageIO and
        // returns the bytes; any failure leaves through rethrow.
        try {
            if ("jpeg".equalsIgnoreCase(formatName)) {
                formatName = "jpg";
            }
            // Only names found inside this string keep their value; "gif" or "tiff", for example,
            // give -1, and the image is then encoded as PNG, so the bytes may not be in the
            // requested format.
            if (".bmp.png.jpg".indexOf(formatName.toLowerCase()) < 0) {
                formatName = "png";
            }
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ImageIO.write(image, formatName, bao);
            bao.close();
            return bao.toByteArray();
        } catch (Throwable e) {
            // rethrow throws and never returns; writing it after throw lets the compiler see that
            // the method ends on every path.
            throw rethrow(e);
        }
    }

    /**
     * 把图像画面保存为文件
     *
     * @param formatName: jpg,tiff,png,bmp,gif
     * @return : 返回实际文件名
     */
    public static String saveImage(RenderedImage image, String formatName, String path) {
        // Returns the path actually written, which differs from the argument only when a TIFF was
        // requested without a TIFF reader installed.
        try {
            File file = new File(path);
            // Missing parent directories are created only when the target file itself is absent;
            // an existing file is simply overwritten by the writers below.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
            }
            if ("jpeg".equalsIgnoreCase(formatName)) {
                formatName = "jpg";
            }
            // A name with a leading dot such as ".bmp" also matches and has its dot removed before
            // it reaches ImageIO, so "bmp" and ".bmp" behave the same.
            if (".jpg.bmp".indexOf(formatName.toLowerCase()) > -1) {
                if (formatName.startsWith(".")) {
                    formatName = formatName.substring(1);
                }
                ImageIO.write(image, formatName, file);
            } else if (".tiff.tif".indexOf(formatName.toLowerCase()) > -1) {
                // Without a TIFF reader the image is written as PNG beside the requested name,
                // e.g. "scan.tif" becomes "scan.tif.png", and that new path is what the method
                // returns.
                if (!supportsFormat("tiff")) {
                    log.warn("saveImage 找不到tiff解码器,请添加jai-imageio.jar");
                    path = path + ".png";
                    ImageIO.write(image, "png", new File(path));
                } else {
                    JAI.create("filestore", image, path, "tiff");
                }
            } else {  //类似png的格式
                // Every other name, including "gif", falls through here, so the file holds PNG
                // data under whatever extension the caller gave.
                ImageIO.write(image, "png", file);

            }
            return path;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Streams the image to oStream by rules like saveImage's, with png also in the direct list.
     * The TIFF branch uses the JAI codec encoder with default parameters, and the PNG fallback
     * goes into the same stream without a new name. It returns true whenever nothing is thrown,
     * and getDigest uses it to feed its hash.
     */
    public static boolean writeImage(RenderedImage image, String formatName, OutputStream oStream) {
        try {
            if ("jpeg".equalsIgnoreCase(formatName)) {
                formatName = "jpg";
            }
            if (".jpg.png.bmp".indexOf(formatName.toLowerCase()) > -1) {
                if (formatName.startsWith(".")) {
                    formatName = formatName.substring(1);
                }
                ImageIO.write(image, formatName, oStream);
            } else if (".tiff.tif".indexOf(formatName.toLowerCase()) > -1) {

                // The caller cannot tell from the result whether TIFF or the PNG fallback was
                // written; only the logged warning shows it.
                if (supportsFormat("tiff")) {
                    TIFFEncodeParam tiffEncodeParam = new TIFFEncodeParam();
                    ImageCodec.createImageEncoder("TIFF", oStream, tiffEncodeParam).encode(image);
                } else {
                    log.warn("saveImage 找不到tiff解码器,请添加jai-imageio.jar");

                    ImageIO.write(image, "png", oStream);
                }
            } else {  //类似png的格式
                ImageIO.write(image, "png", oStream);

            }
            return true;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Decodes a file with a JAI codec that recognises its header, binarises it and returns the
     * result as a BufferedImage.
     */
    public static RenderedImage decodeImageFile(String path) {
        try {
            SeekableStream imageStream = new FileSeekableStream(path);
            String[] fileCodecNames = ImageCodec.getDecoderNames(imageStream);
            // getDecoderNames lists the codecs that recognise the stream's header, and the first
            // one is used; when none does, the array is empty and indexing it throws, which
            // rethrow passes on.
            ImageDecoder decoder = ImageCodec.createImageDecoder(fileCodecNames[0], imageStream, null);
            RenderedImage renderedImage = decoder.decodeAsRenderedImage();
            // getAsBufferedImage computes the deferred JAI chain into a real image here, so the
            // pixels are pulled through the decoder while imageStream is still open.
            RenderedImage binaryImage = ((RenderedOp) binarize(renderedImage)).getAsBufferedImage();
            imageStream.close();
            return binaryImage;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 把灰度图像二值化
     */
    public static RenderedImage binarize(RenderedImage grayImage) {
        // Builds a two-step JAI chain: bandcombine reduces the source to one band, then binarize
        // thresholds it; JAI computes nothing until a caller asks for pixels.
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(grayImage);
        // One output band built from a four-entry row, or a two-entry identity row for a
        // single-band source: for a bandcombine the row holds one weight per source band plus a
        // trailing constant, so the four-entry row fits a three-band source, e.g.
        // gray = 0.2R + 0.3G + 0.4B + 0.5.
        double matrix[][] = grayImage.getSampleModel().getNumBands() == 1
                ? new double[][]{{1.0, 0.0}} : new double[][]{{0.2, 0.3, 0.4, 0.5}};
        pb.add(matrix);
        RenderedOp grayRop = JAI.create("bandcombine", pb, null);

        ParameterBlock pb3 = new ParameterBlock();
        pb3.addSource(grayRop);
        // JAI binarize sets samples at or above this threshold to 1 and those below it to 0, so
        // with the single-band identity row a gray sample of 128 becomes 1 and 127 becomes 0.
        pb3.add(128.0D);
        // Define the third ParameterBlock using the PlanarImage output
        // by the "bandcombine" operation as the source and specifying
        // the threshold value for use in the "binarize" operation.
        return JAI.create("binarize", pb3);

    }

    /**
     * 从URL加载图像。
     *
     * @return : 失败返回null
     */
    public static RenderedImage loadImageFromUrl(URL path) {
        // Any failure while opening or decoding the URL is logged with the URL and turned into
        // null rather than thrown.
        RenderedImage renderImage;
        try {
            InputStream is = path.openStream();
            renderImage = readImage(is);
            is.close();
            return renderImage;
        } catch (Exception e1) {
            log.error("loadImage：从URL加载图像失败" + path);
        }
        return null;
    }

    /**
     * Tries the registered ImageIO readers first and falls back to decoding the stream as page 0
     * of a TIFF with the JAI codec; the stream is not closed here, so closing it stays with the
     * caller.
     */
    public static RenderedImage readImage(InputStream is) throws IOException {
        //    图片模板解析器.为用户提供应用程序级别的 API 和 SPI 以支持图片的读取和写入。
        RenderedImage re = ImageIO.read(is);
        // ImageIO.read returns null rather than throwing when no installed reader recognises the
        // data, and only that case reaches the TIFF attempt; without TIFF support that attempt
        // throws.
        if (re == null) {
            re = loadTiffPageFromStream(is, 0);
        }
        return re;
    }

    /**
     * Passes the absolute path, so a relative File is resolved against the working directory
     * before loadImage checks it.
     */
    public static RenderedImage loadImageFile(File path) {
        return loadImage(path.getAbsolutePath());

    }


    /***
     * 加载图像。
     *
     * @param path : 指定的路径。
     * @return : 通过java自带的类库加载失败时返回null
     */
    public static RenderedImage loadImage(String path) {
        // A null path or a missing file throws through rethrow, while a failed ImageIO read of a
        // common format only logs and returns null, so callers must handle both outcomes.
        try {
            if (path == null) {
                throw new Exception("loadImage：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("loadImage：文件不存在！" + path);
            }
            // The extension from the last dot is lowercased and looked up: "photo.JPG" gives
            // ".jpg" and goes to ImageIO, while ".tif" is not found and goes to the TIFF loader.
            // With no dot, lastIndexOf returns -1 and substring(-1) throws.
            if (".bmp.jpg.jpeg.png.gif".indexOf(path.substring(path.lastIndexOf(".")).toLowerCase()) > -1) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // ImageIO.read also returns null without an exception when no reader accepts
                    // the data, and that null is returned as it is.
                    BufferedImage image = ImageIO.read(fis);
                    fis.close();
                    return image;
                } catch (Exception e) {
                    log.error("loadImage：通过java自带的类库加载图像失败" + e.getMessage());
                    return null;
                }
            }
            // Everything else, including .tif and .tiff, is decoded as page 0 through the JAI TIFF
            // codec, which throws when no TIFF reader is installed.
            return loadTiffPage(path, 0);

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 获取图片的象素尺寸(不考虑分辨率)
     * result[0]=宽度,result[1]=高度
     *
     * @throws FileNotFoundException
     */
    public static float[] getImageSize(String srcFile) throws FileNotFoundException {
        // Uses a check without full scan and returns the pixel width and height as floats. If
        // check fails the result stays {0, 0}, and a missing file throws FileNotFoundException
        // from the RandomAccessFile.
        float[] result = new float[2];
        ImageInfoReader reader = new ImageInfoReader();
        reader.setInput(new RandomAccessFile(srcFile, "r"));
        reader.setFullScan(false);
        reader.setCollectMetadata(true);
        if (reader != null && reader.check()) {
            result[0] = reader.getWidth();
            result[1] = reader.getHeight();
        }
        reader.close();
        return result;
    }

    /**
     * Checks the path, runs check with full scan and metadata collection switched on, and returns
     * the reader, or null when check fails. The input is closed in the finally block before the
     * caller gets the reader, so callers may only use values that check has already collected.
     */
    private static ImageInfoReader openImageInfo(String path) {
        try {
            if (path == null) {
                throw new Exception("getImageInfo：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("getImageInfo：文件不存在！" + path);
            }
            ImageInfoReader reader = new ImageInfoReader();
            reader.setInput(new RandomAccessFile(file, "r"));
            reader.setFullScan(true);
            reader.setCollectMetadata(true);
            try {
                if (!reader.check()) {
                    return null;
                }
                return reader;
            } finally {
                // Runs on both return paths, so the RandomAccessFile is released even when check
                // returns false or throws.
                reader.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 获取图片的是一个像素由几位表示(通常24位或32位)
     *
     * @return 读取图片失败时返回24.
     */
    public static int getBitDepth(String srcFile) {
        // Falls back to 24 when the file is not recognised; a null path or a missing file still
        // throws through openImageInfo.
        ImageInfoReader reader = openImageInfo(srcFile);
        if (reader != null) {
            return reader.getBitsPerPixel();
        }
        return 24;
    }

    /**
     * 返回格式化名称："JPEG","BMP","GIF"
     */
    public static String getFormatName(String srcFile) {
        // Returns null for an unrecognised file, while null or missing paths throw, as they do in
        // openImageInfo.
        ImageInfoReader reader = openImageInfo(srcFile);
        if (reader != null) {
            return reader.getFormatName();
        }
        return null;
    }

    /**
     * 获取图像的分辨率(Dots Per Inch)
     *
     * @return : res[0] = 水平分辨率,res[1] = 垂直分辨率; 获取失败时为96,96
     */
    public static int[] getDpi(String srcFile) {
        // Returns horizontal and vertical dpi. For PNG it reads the decoded image's properties,
        // and for other formats the reader's physical dpi. It returns 96 by 96 whenever no usable
        // values are found.
        try {
            int[] res = null;
            ImageInfoReader reader = openImageInfo(srcFile);
            if (reader != null) {
                // For format code 2 the file is decoded again with the JAI PNG decoder, because
                // the resolution is taken from the decoded image's properties rather than from the
                // reader.
                if (reader.getFormat() == 2) // 格式2为PNG
                {
                    RenderedImage image = null;
                    FileInputStream pngIn = new FileInputStream(srcFile);
                    try {
                        image = new PNGImageDecoder(pngIn, new PNGDecodeParam())
                                .decodeAsRenderedImage(0);
                    } finally {
                        pngIn.close();
                    }
                    Object resX = image.getProperty("x_pixels_per_unit");// dpcHorizontal
                    Object resY = image.getProperty("Y_pixels_per_unit");
                    Object unit = image.getProperty("pixel_units");
                    // Both properties must be present as Integers; otherwise res stays null and
                    // the 96 by 96 default applies.
                    if (resX != null && (resX instanceof Integer) && resY != null && (resY instanceof Integer)) {
                        float scale = 1;
                        if ("Meters".equals(unit)) {
                            // With a metre unit, pixels per metre times 0.0254 gives pixels per
                            // inch, e.g. 3780 per metre becomes 96.012 and rounds to 96; any other
                            // unit value leaves the raw number as the dpi.
                            scale = 0.0254F;//转换成英制单位
                        }
                        res = new int[2];
                        res[0] = Math.round(Integer.valueOf(String.valueOf(resX)) * scale);
                        res[1] = Math.round(Integer.valueOf(String.valueOf(resY)) * scale);
                    }
                } else {
                    // Both values must be positive; a zero or negative value on either axis falls
                    // back to the default.
                    int dpcHorizontal = reader.getPhysicalWidthDpi();
                    int dpcVertical = reader.getPhysicalHeightDpi();
                    if (dpcHorizontal > 0 && dpcVertical > 0) {
                        res = new int[2];
                        res[0] = dpcHorizontal;
                        res[1] = dpcVertical;
                    }
                }
            }
            if (res == null) {
                res = new int[]{96, 96};
            }
            return res;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 把图像字节数据读入图像.
     *
     * @throws IOException
     */
    public static RenderedImage readImageBytes(byte[] buff) throws IOException {
        // Wraps the bytes in a memory stream so that readImage's order, ImageIO first and then
        // TIFF, applies to in-memory data.
        ByteArrayInputStream bin = new ByteArrayInputStream(buff);
        RenderedImage img = readImage(bin);
        bin.close();
        return img;
    }

    /**
     * 目的是把png图像转换为jpeg图像,以减少存储空间。
     *
     * @return : 返回转换后新文件的路径
     */
    public static String convertPngToJpeg(String path) {
        // Reads the PNG with ImageIO and writes a JPEG with the same base name beside it,
        // replacing any existing file of that name; the PNG itself is kept.
        try {
            if (path == null) {
                throw new Exception("convertPngAsJpeg：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("convertPngAsJpeg：文件不存在！" + path);
            }
            // The check is a case-insensitive suffix test on the path, not on the file's content.
            if (!path.toLowerCase().toLowerCase().endsWith("png")) {
                throw new Exception("convertPngAsJpeg：给定的图片不是png格式！" + path);
            }
            BufferedImage bufferedImage = ImageIO.read(file);
            // Everything before the last dot is kept, e.g. "img/a.b.png" gives "img/a.b" and the
            // output "img/a.b.jpg".
            String nname = path.substring(0, path.lastIndexOf('.'));
            String nfile = nname + ".jpg";
            ImageIO.write(bufferedImage, "jpg", new File(nfile));
            return nfile;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 目的是把tif某一页转换为jpeg图像,以减少存储空间。
     *
     * @return : 返回转换后的新文件的路径
     */
    public static String convertTifPageToJpeg(String path, int page) {
        // Reads one page with the first registered ImageIO TIFF reader and writes it as a JPEG
        // whose name carries the page number; pages count from 0.
        try {
            if (path == null) {
                throw new Exception("converTifPageAsJpeg：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("converTifPageAsJpeg：文件不存在！" + path);
            }
            String p = path.toLowerCase();
            if (!p.endsWith("tif") && !p.endsWith("tiff")) {
                throw new Exception("converTifPageAsJpeg：给定的图片不是tif格式！" + path);
            }
            if (!supportsFormat("tiff")) {
                throw new Exception("converTifPageAsJpeg 找不到tiff解码器,请添加jai-imageio.jar");
            }

            // next() takes the first reader that ImageIO lists; supportsFormat above has already
            // confirmed that a TIFF reader name is registered.
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
            ImageReader reader = readers.next();
            ImageReadParam param = reader.getDefaultReadParam();
            ImageInputStream iis = ImageIO.createImageInputStream(new File(path));
            try {
                // seekForwardOnly is false, so the reader may seek back and reach any page index,
                // not only pages after its current position.
                reader.setInput(iis, false);
                RenderedImage doubleImage = reader.readAsRenderedImage(page, param);
                String nname = path.substring(0, path.lastIndexOf('.'));
                // For "scan.tif" and page 2 the output is "scan_2.jpg", beside the source.
                String nfile = nname + "_" + page + ".jpg";
                ImageIO.write(doubleImage, "jpg", new File(nfile));
                return nfile;
            } finally {
                // The write finishes inside the try block, before the stream is closed and the
                // reader disposed; readAsRenderedImage may defer decoding, so the pixels must be
                // consumed before this cleanup.
                iis.close();
                reader.dispose();
            }

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    /***
     * 把tiff文件的某一页图像完全加载到内存。
     * @param path 指定的路径。
     * @param page 页码，从0算起.
     * @return : 该页的图像。
     */
    public static RenderedImage loadTiffPage(String path, int page) {
        // Decodes one page through a FileSeekableStream and the JAI TIFF codec; any decoder
        // failure, such as an unreadable page, is passed on by rethrow.
        try {
            if (path == null) {
                throw new Exception("loadTiffPage：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("loadTiffPage：文件不存在！" + path);
            }
            if (!supportsFormat("tiff")) {
                throw new Exception("loadTiffPage 找不到tiff解码器,请添加jai-imageio.jar");
            }


            SeekableStream s = new FileSeekableStream(path);
            ImageDecoder dec = ImageCodec.createImageDecoder("tiff", s, null);
            return dec.decodeAsRenderedImage(page);


        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /***
     * 从输入流中把tiff的某一页图像完全加载到内存。
     * @param s 输入流。
     * @param page 页码，从0算起.
     * @return : 该页的图像。
     */
    public static RenderedImage loadTiffPageFromStream(InputStream s, int page) {
        // FileCacheSeekableStream copies what it reads from s into a temporary file, so the TIFF
        // decoder can seek backwards over a plain InputStream; s itself is not closed here.
        try {
            if (!supportsFormat("tiff")) {
                throw new Exception("loadTiffPageFromStream 找不到tiff解码器,请添加jai-imageio.jar");
            }
            return ImageCodec.createImageDecoder("tiff", new FileCacheSeekableStream(s), null).decodeAsRenderedImage(page);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 把tiff文件中的指定页尺寸取出来
     *
     * @param page 页码，从0开始计数
     */
    public static float[] getTiffPageSize(String path, int page) {
        // Decodes the given page only to read its width and height in pixels, not physical units,
        // then closes the file stream.
        try {
            if (path == null) {
                throw new Exception("getTiffPageSize：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("getTiffPageSize：文件不存在！" + path);
            }
            if (!supportsFormat("tiff")) {
                throw new Exception("getTiffPageSize 找不到tiff解码器,请添加jai-imageio.jar");
            }

            SeekableStream s = new FileSeekableStream(path);
            ImageDecoder dec = ImageCodec.createImageDecoder("tiff", s, null);
            // Both dimensions are copied out of the decoded page before the stream is closed
            // below.
            RenderedImage img = dec.decodeAsRenderedImage(page);
            float[] res = new float[2];
            res[0] = img.getWidth();
            res[1] = img.getHeight();
            s.close();
            return res;

        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Stream version of getTiffPageSize: the input is cached through FileCacheSeekableStream so
     * the decoder can seek, and the cache stream is closed afterwards.
     */
    public static float[] getTiffPageSizeFromStream(InputStream sin, int page) {
        try {

            if (!supportsFormat("tiff")) {
                throw new Exception("getTiffPageSizeFromStream 找不到tiff解码器,请添加jai-imageio.jar");
            }

            SeekableStream str = new FileCacheSeekableStream(sin);
            ImageDecoder dec = ImageCodec.createImageDecoder("tiff", str, null);
            RenderedImage img = dec.decodeAsRenderedImage(page);
            float[] res = new float[2];
            res[0] = img.getWidth();
            res[1] = img.getHeight();
            str.close();
            return res;

        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * 获取tiff图片总页数
     */
    public static int getTiffPageCount(String path) {
        // Checks the path, a tif or tiff suffix and TIFF support, then returns the JAI TIFF
        // decoder's getNumPages.
        try {
            if (path == null) {
                throw new Exception("getTiffPageSize：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("getTiffPageSize：文件不存在！" + path);
            }
            String p = path.toLowerCase();
            if (!p.endsWith("tif") && !p.endsWith("tiff")) {
                throw new Exception("getTiffPageSize：给定的图片不是tif格式！" + path);
            }
            if (!supportsFormat("tiff")) {
                throw new Exception("getTiffPageCount 找不到tiff解码器,请添加jai-imageio.jar");
            }
            SeekableStream s = new FileSeekableStream(path);
            ImageDecoder dec = ImageCodec.createImageDecoder("tiff", s, null);
            int res = dec.getNumPages();
            s.close();
            return res;


        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * 从 JPEG-in-TIFF 格式中提取 JPEG 图片
     *
     * @param pageNo       已经读取的页数
     * @param retNameArray 目前已提取的JPEG图片路径
     * @param addnameStr   路径前缀
     * @param s            (seekable)input stream
     * @return 新的JPEG图片的路径
     */
    private static String[] extractJpegPages(int pageNo, String[] retNameArray, String addnameStr, SeekableStream s) {
        // Fallback for old-style JPEG-in-TIFF pages: JpegInTiffExtractor loads from the same
        // stream, and its embedded JPEGs are written out, filling retNameArray from index pageNo
        // on; entries before pageNo keep what the caller set.
        JpegInTiffExtractor jpeg_in_tifExtractor = new JpegInTiffExtractor();
        boolean ret = jpeg_in_tifExtractor.load(s);
        if (ret) {
            int jpegCount = jpeg_in_tifExtractor.getJpegCount();
            for (int i = 0; i < jpegCount; i++) {
                // For addnameStr "scan", pageNo 2 and three embedded JPEGs, slots 2, 3 and 4 get
                // "scan_2.jpg", "scan_3.jpg" and "scan_4.jpg"; pageNo plus the JPEG count must not
                // exceed the array's length, or this store throws.
                retNameArray[pageNo + i] = addnameStr + "_" + (pageNo + i) + ".jpg";
                jpeg_in_tifExtractor.extractJpeg(retNameArray[pageNo + i], i);
            }
            return retNameArray;
        }
        // When load fails the result is null, which convertTiffPagesToJpeg returns to its own
        // caller as it is.
        return null;
    }

    /**
     * 把多页TIFF文件转换为多个单页JPEG文件。
     *
     * @return : 新文件路径的一维数组（对应tiff的页码）。
     */
    public static String[] convertTiffPagesToJpeg(String path) {
        // Writes each TIFF page as a quarter-quality JPEG named after the source plus the page
        // index and returns the names indexed by page; an old-style JPEG-in-TIFF page hands the
        // rest of the work to extractJpegPages.
        try {
            if (path == null) {
                throw new Exception("getTiffPageSize：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("getTiffPageSize：文件不存在！" + path);
            }
            if (!supportsFormat("tiff")) {
                throw new Exception("convertTiffPagesAsJpeg 找不到tiff解码器,请添加jai-imageio.jar");
            }

            SeekableStream s = new FileSeekableStream(path);
            try {
                TIFFDecodeParam prm = new TIFFDecodeParam();
                // Asks the JAI decoder to keep palette entries as shorts; the same parameter
                // object serves every page.
                prm.setDecodePaletteAsShorts(true);
                ImageDecoder dec = ImageCodec.createImageDecoder("tiff", s, prm);
                int pageCount = dec.getNumPages();
                String[] retNameArray = new String[pageCount];
                RenderedImage img;
                FileOutputStream os = null;
                String addnameStr = path.substring(0, path.lastIndexOf('.'));
                for (int p = 0; p < pageCount; p++) {
                    os = null;
                    // 旧式JPEG-in-TIFF无法解码时，改为直接提取其中的JPEG数据
                    try {
                        img = dec.decodeAsRenderedImage(p);
                    } catch (IOException ioe) {
                        String emsg = ioe.getMessage();
                        // Only an IOException whose message contains this phrase counts as the
                        // old-style case, so matching depends on the decoder's message text; any
                        // other IOException, or one with no message, is rethrown.
                        if (emsg != null && emsg.contains("old style JPEG-in-TIFF")) {
                            // Pages 0 to p-1 have already been re-encoded as JPEG files; from page
                            // p on, the embedded JPEG data is extracted instead, and that result,
                            // or null, is returned at once.
                            return extractJpegPages(p, retNameArray, addnameStr, s);

                        } else {
                            throw ioe;
                        }
                    }

                    // Names follow the source path without its extension, e.g. "in/scan.tif" page
                    // 0 gives "in/scan_0.jpg".
                    retNameArray[p] = addnameStr + "_" + p + ".jpg";

                    com.sun.media.jai.codec.JPEGEncodeParam param = new com.sun.media.jai.codec.JPEGEncodeParam();
                    param.setQuality(0.25f); //image compression to 1/4 of the original quality. 压缩到1/4的质量
                    os = new FileOutputStream(retNameArray[p]);
                    ImageEncoder enc = ImageCodec.createImageEncoder("jpeg", os, param);
                    enc.encode(img);
                    os.close();
                }
                return retNameArray;
            } finally {
                // Runs on every exit, including the early return through extractJpegPages, so the
                // source stream is closed only after extraction has finished.
                s.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * 目标：把图像的各个画面用TIFF编码后写入文件。若文件已经存在，则使旧文件失效，改为新数据。
     *
     * @param pageSet ：图像对象的列表。
     * @param path    : 目标文件路径
     * @return :    路径为空则返回false。
     */
    public static boolean writeTiffPages(RenderedImage[] pageSet, String path) {
        // Writes all pages into one multipage TIFF, replacing any existing file; a null path
        // returns false, and every other failure is thrown.
        try {
            if (path == null) {
                return false;
            }
            if (!supportsFormat("tiff")) {
                throw new Exception("convertTiffPagesAsJpeg 找不到tiff解码器,请添加jai-imageio.jar");
            }
            OutputStream tiffout = new FileOutputStream(path);
            TIFFEncodeParam param = new TIFFEncodeParam();
            // Group 4 is a bilevel fax compression, so the pages are expected to be one-bit images
            // such as the output of binarize.
            param.setCompression(TIFFEncodeParam.COMPRESSION_GROUP4);

            ImageEncoder enc = ImageCodec.createImageEncoder("TIFF", tiffout, param);
            Vector<RenderedImage> v = new Vector<RenderedImage>();
            // Pages from index 1 on are handed over as extra images, and encoding page 0 below
            // writes them all, so the array must hold at least one page or pageSet[0] throws.
            for (int i = 1; i < pageSet.length; i++) {
                v.add(pageSet[i]);
            }
            param.setExtraImages(v.iterator());

            enc.encode(pageSet[0]);
            tiffout.close();

            return true;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /***
     * 初始化ImageIO插件查找系统可支持的图片格式.
     */
    private static Set initReaderFormats() {
        // Fills the set only while it is empty, so repeated calls keep the first snapshot; null
        // names from ImageIO are skipped, and the rest are lowercased to match supportsFormat's
        // lookup.
        if (readerFormats.isEmpty()) {
            String[] formats = ImageIO.getReaderFormatNames();
            for (int i = 0; i < formats.length; i++) {
                if (formats[i] != null) {
                    readerFormats.add(formats[i].toLowerCase());
                }
            }
        }
        return readerFormats;
    }

    /**
     * 测试系统是否支持指定的图片格式
     *
     * @param formatName : 格式名称。
     */
    public static boolean supportsFormat(String formatName) {
        // Case-insensitive membership test on reader names, e.g. "TIFF" is looked up as "tiff";
        // null gives false, and writers are not consulted.
        if (formatName == null) {
            return false;
        }
        return readerFormats.contains(formatName.toLowerCase());
    }

    /**
     * Returns the same object when it already is a BufferedImage; otherwise it copies the image
     * into a new ARGB image of the same size.
     */
    public static BufferedImage toBufferedImage(RenderedImage image) {
        if (image == null) {
            return null;
        }
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage result =
                new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // The identity matrix draws the source without scaling or shifting it.
        AffineTransform transform = new AffineTransform(1F, 0F, 0F, 1F, 0F, 0F);
        result.createGraphics().drawRenderedImage(image, transform);
        return result;
    }

    /**
     * 图片缩放到指定大小,缩小时逐次减半以避免缩小过度变形的问题
     */
    public static RenderedImage scaleImage(RenderedImage image, int minWidth, int minHeight) {
        // High quality is chosen only when neither target dimension is larger than the source's.
        // An enlargement is therefore drawn in one step, while a pure reduction is halved step by
        // step in scaleImageWithHints.
        boolean highQuality = true;
        if (minWidth > image.getWidth() || minHeight > image.getHeight()) {
            highQuality = false; //放大不须要好品质的
        }
        return scaleImageWithHints(image, minWidth, minHeight,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR,
                highQuality);
    }

    /**
     * 图片缩放
     *
     * @param image            : 原图。
     * @param minWidth         : 最小宽度。
     * @param minHeight        : 最小高度。
     * @param renderingHintKey : 插值算法的类型，主要使用的是插值算法。
     *                         RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR, 最邻近插值
     *                         RenderingHints.VALUE_INTERPOLATION_BILINEAR,   双线性插值
     *                         RenderingHints.VALUE_INTERPOLATION_BICUBIC,     双立方插值
     * @param highQuality      : 高品质,用于图片缩小.
     * @return : 插值后的新图像。
     */
    public static RenderedImage scaleImageWithHints(RenderedImage image, int minWidth, int minHeight,
                                                    Object renderingHintKey, boolean highQuality) {
        // The working type for the progressive path follows the source's transparency: opaque
        // images use RGB, and anything with transparency keeps an alpha channel.
        int type = (image.getColorModel().getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB
                : BufferedImage.TYPE_INT_ARGB;

        // A BufferedImage source takes a separate route through getScaledInstance and ignores
        // renderingHintKey; the halving loop below serves only other RenderedImages.
        if (image instanceof BufferedImage) {
            BufferedImage bi = (BufferedImage) image;
            int scaleType = bi.getType();
            // A one-bit source is scaled into a gray image, so the scaled result is not limited to
            // two colours.
            if (scaleType == BufferedImage.TYPE_BYTE_BINARY) {
                scaleType = BufferedImage.TYPE_BYTE_GRAY;
            }
            //default type, so assign compatible type
            if (scaleType == BufferedImage.TYPE_CUSTOM) {
                // The BufferedImage constructor rejects TYPE_CUSTOM, so such sources get an ARGB
                // target instead.
                scaleType = BufferedImage.TYPE_INT_ARGB;
            }
            int scale = Image.SCALE_FAST;
            if (highQuality) {
                scale = Image.SCALE_SMOOTH;
            }
            // SCALE_SMOOTH favours quality and SCALE_FAST speed; the result is then drawn into a
            // new image of exactly minWidth by minHeight in the chosen type.
            Image scaledImage = bi.getScaledInstance(minWidth, minHeight, scale);
            BufferedImage newImage =
                    new BufferedImage(minWidth, minHeight, scaleType);
            newImage.createGraphics().drawImage(scaledImage, 0, 0, null);
            return newImage;
        }
        log.debug("期望大小:" + minWidth + "," + minHeight);
        RenderedImage curImage = image;
        //采用逐次缩放
        int curWidth;
        int curHeight;
        // With highQuality on, neither target dimension may exceed the source's, because the loop
        // only ever shrinks toward the target; low quality starts at the target size and draws it
        // in a single pass.
        if (highQuality) {
            curWidth = image.getWidth();
            curHeight = image.getHeight();
        } else//低品质,直接缩放
        {
            curWidth = minWidth;
            curHeight = minHeight;
        }
        // Scale progressively, halving each step
        do {
            // Bring current dimension closer to final dimension
            if (highQuality && (curWidth > minWidth)) {
                // Halving is clamped at the target: 1000 by 600 to 300 by 200 first goes to 500 by
                // 300, then 250 and 150 are clamped to 300 by 200, which ends the loop after two
                // draws.
                curWidth /= 2;
                if (curWidth < minWidth) {
                    curWidth = minWidth;
                }
            }
            if (highQuality && (curHeight > minHeight)) {
                curHeight /= 2;
                if (curHeight < minHeight) {
                    curHeight = minHeight;
                }
            }
            // Check for end case (dimensions of zero)
            if (curWidth < 1 || curHeight < 1) {
                // A target below 1 pixel stops the loop before an image of that size is created;
                // the last image drawn is returned, or the source if nothing was drawn.
                break;
            }
            // Render current image at current dimensions
            log.debug(
                    "从" + curImage.getWidth()
                            + "," + curImage.getHeight()
                            + "缩放到" + curWidth + "," + curHeight
                            + " imagetype = " + type);
            //创建新的图片对象
            BufferedImage newImage =
                    new BufferedImage(curWidth, curHeight, type);
            // Each pass scales the previous pass's image by the ratio of the new size to its own,
            // so the reduction is spread over several interpolated steps.
            Graphics2D g = newImage.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, renderingHintKey);
            g.drawRenderedImage(curImage, AffineTransform.getScaleInstance( //(scalex,  scaley).
                    (double) curWidth / curImage.getWidth(),
                    (double) curHeight / curImage.getHeight()));
            g.dispose();
            curImage = newImage;
        } while (curWidth != minWidth || curHeight != minHeight);
        return curImage;
    }

    /**
     * 为图像设置透明度
     *
     * @param opacity 0.0 ~ 1.0 透明~不透明
     * @throws InterruptedException
     */
    public static Image setImageOpacity(Image image,
                                        double opacity) throws InterruptedException {
        // Returns a new ABGR copy whose alpha is multiplied by opacity; null input and images
        // without an alpha channel come back unchanged, so opaque images ignore opacity.
        if (image == null) {
            return image;
        }
        if (!hasAlpha2(image)) {
            return image;
        }

        // Opacity is clamped into 0..1, e.g. 1.7 becomes 1 and -0.2 becomes 0.
        opacity = opacity < 0 ? 0 : opacity > 1 ? 1 : opacity;
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        BufferedImage bufferedImage =
                new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
        // 画图片
        bufferedImage.getGraphics().drawImage(image, 0, 0, null);
        // 获得透明部分
        int zoom = (int) (opacity * 255);
        // Visits every pixel column by column; getRGB and setRGB work in default ARGB whatever the
        // storage type.
        for (int m = 0; m < w; m++) {
            for (int n = 0; n < h; n++) {
                // 设置透明部分
                int rgb = bufferedImage.getRGB(m, n);//16进制表示
                // new Color(rgb, true) keeps the old alpha, which is scaled by the opacity, so
                // transparent pixels stay transparent.
                Color color = new Color(rgb, true);
                // With opacity 0.5, zoom is 127, so alpha 255 becomes 255*127/255 = 127 and alpha
                // 100 becomes 12700/255 = 49, because integer division truncates.
                Color newColor = new Color(color.getRed(), color.getGreen(),
                        color.getBlue(), color.getAlpha() * zoom / 255);
                bufferedImage.setRGB(m, n, newColor.getRGB());

            }
        }
        return bufferedImage;

    }

    /**
     * 查看是否支持透明度
     */
    public static boolean hasAlpha2(Image image) throws InterruptedException {
        // A BufferedImage answers from its own colour model; any other Image is probed by grabbing
        // its top-left pixel.
        if (image instanceof BufferedImage) {
            BufferedImage bufferedImage = (BufferedImage) image;
            return bufferedImage.getColorModel().hasAlpha();
        }
        // 使用 PixelGrabber
        PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, 1, 1, true);
        // grabPixels blocks until the pixel is delivered and throws InterruptedException if the
        // thread is interrupted while waiting.
        pixelGrabber.grabPixels();
        // 获取 Alpha
        return pixelGrabber.getColorModel().hasAlpha();
    }

    /**
     * 返回第一个像素点的编码,当颜色模型不大于4波段时整合成 int 类型.
     *
     * @return : 对应 ColorModel的类型。
     */
    public static int getPixelCode(RenderedImage image) {
        // Reads only the first pixel, but gets it through image.getData(), which first copies the
        // whole image into one raster.
        Raster raster = image.getData();
        int bandCount = raster.getNumBands();
        int[] pixel = new int[bandCount];
        raster.getPixel(raster.getMinX(), raster.getMinY(), pixel);
        int color = 0;
        switch (bandCount) {
            case 4:
                // In Java + binds tighter than <<, so each shift is parenthesised before the
                // shifted bands are added.
                color = ((pixel[0] << 3)
                        + (pixel[2] << 2)
                        + (pixel[2] << 1)
                        + pixel[1]);
                break;
            case 3:
                // For three bands (10, 20, 30) this gives (10<<2) + (20<<1) + 10 = 40 + 40 + 10 =
                // 90.
                color = ((pixel[0] << 2)
                        + (pixel[1] << 1)
                        + pixel[0]);
                break;
            default:
                // One band, two bands and more than four bands all return just the first band's
                // sample.
                color = pixel[0];
        }


        return color;
    }

    /**
     * 判断图像的各个像素是否都相同,一般用于判断图像是否只包含单一颜色而无效.
     * 注意要求各个像素的宽度都相等。
     */
    public static boolean isSingleColor(RenderedImage image) {
        // Compares every pixel, in every band, with the first pixel and stops at the first
        // difference; like getPixelCode, it copies the whole image through getData.
        Raster raster = image.getData();
        int bandCount = raster.getNumBands();
        int[] pixel0 = new int[bandCount];
        raster.getPixel(raster.getMinX(), raster.getMinY(), pixel0);
        int[] pixel = new int[bandCount];
        for (int j = raster.getMinY(); j < raster.getHeight(); j++) {
            for (int i = raster.getMinX(); i < raster.getWidth(); i++) {
                raster.getPixel(i, j, pixel);
                for (int k = 0; k < bandCount; k++) {
                    // One differing sample in any band is enough to return false.
                    if (pixel[k] != pixel0[k]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 删除黑色背景
     */
    private static BufferedImage makeBlackTransparent(BufferedImage bi) {
        // Copies the input into a new ABGR image and turns every pixel that matches isBlack into
        // zero; the input image itself is left unchanged.
        int width = bi.getWidth(), height = bi.getHeight();
        BufferedImage ti = new BufferedImage(width, height,
                BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2D = (Graphics2D) ti.getGraphics();
        g2D.drawImage(bi, 0, 0, null);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 若为黑色
                if (isBlack(ti.getRGB(i, j))) {
                    // Zero sets alpha and colour to 0, so the pixel becomes fully transparent.
                    ti.setRGB(i, j, 0x00000000);
                }
            }
        }
        g2D.drawImage(ti, 0, 0, null);
        return ti;
    }

    private static boolean isBlack(int rgb) {
        // Only the exact ARGB value 0xFF000000 matches; an almost black pixel, or black with
        // partial alpha, does not.
        int[] blacks =
                new int[]{0xFF000000};

        for (int i = 0; i < blacks.length; i++) {
            if (blacks[i] == rgb) {
                return true;
            }
        }

        return false;
    }

    /**
     * 平滑透明的边缘
     */
    public static BufferedImage smoothTransparentEdges(BufferedImage bi) {
        // Crops the image to its content and quantises it through a 15-bit RGB copy, in which very
        // dark pixels read back as black. It builds an ABGR result in which black is transparent
        // and non-black pixels touching black keep their original colour.
        if (bi == null) {
            log.error("图片为空!");
        }
        BufferedImage m = null;
        BufferedImage temp = null;

        // Cropped size sets the buffers, and the cropped image is drawn at 0,0, so both pixel
        // arrays line up.
        BufferedImage resultImg = cropToContent(bi);
        int width = resultImg.getWidth(), height = resultImg.getHeight();
        // TYPE_USHORT_555_RGB keeps 5 bits per channel, so a channel value below 8 is stored as 0;
        // a pixel such as (5, 6, 7) therefore reads back as black and becomes transparent in the
        // filter below.
        m = new BufferedImage(width, height,
                BufferedImage.TYPE_USHORT_555_RGB);
        Graphics2D g2D = (Graphics2D) m.getGraphics();
        g2D.drawImage(resultImg, 0, 0, null);
        makeBlackTransparent(m);
        temp = new BufferedImage(width, height,
                BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2D2 = (Graphics2D) temp.getGraphics();
        g2D2.drawImage(m, 0, 0, null);
        int[] filter = new int[width * height];
        int[] scr = new int[width * height];
        int[] dst = new int[width * height];
        int[] oldPixels = resultImg.getRGB(0, 0, width, height, scr, 0, width);
        int[] newPixels = m.getRGB(0, 0, width, height, dst, 0, width);
        for (int i = 0; i < newPixels.length; i++) {
            // The first and last pixels are always made transparent, which also keeps the i - 1
            // and i + 1 lookups below inside the array.
            if (i == 0 || i == newPixels.length - 1) {
                filter[i] = 0x00000000;
                continue;
            }
            // Indexes strictly between width and length minus width have a full row above and
            // below, so all four neighbours are tested; the else branch tests only left and right.
            if (i > width && i < newPixels.length - width) {
                int lm = newPixels[i - 1];
                int cr = newPixels[i];
                int rm = newPixels[i + 1];

                int tm = newPixels[i - width];
                int bm = newPixels[i + width];

                if (isBlack(cr)) {
                    filter[i] = 0x00000000;
                } else {
                    if ((!isBlack(cr) && isBlack(lm))
                            || (!isBlack(cr) && isBlack(rm))
                            || (!isBlack(cr) && isBlack(tm))
                            || (!isBlack(cr) && isBlack(bm))) {
                        // A non-black pixel next to black takes its colour from the cropped
                        // original, so the outline keeps its full-precision colour.
                        filter[i] = oldPixels[i];

                    } else {
                        // Pixels with no black neighbour keep the 15-bit quantised colour.
                        filter[i] = newPixels[i];
                    }

                }
            } else {
                // The pixel array is flat, so left and right neighbours wrap across row ends, e.g.
                // the last pixel of one row sees the first pixel of the next row as its right
                // neighbour.
                int lm = newPixels[i - 1];
                int cr = newPixels[i];
                int rm = newPixels[i + 1];

                if (isBlack(cr)) {
                    filter[i] = 0x00000000;
                } else {
                    if ((!isBlack(cr) && isBlack(lm))
                            || (!isBlack(cr) && isBlack(rm))) {
                        filter[i] = oldPixels[i];

                    } else {
                        filter[i] = newPixels[i];
                    }

                }
            }


        }
        // The filtered pixels replace temp's content in one block write, and temp is the image
        // returned.
        temp.setRGB(0, 0, width, height, filter, 0, width);
        g2D2.drawImage(temp, 0, 0, null);

        return temp;
    }


    public static BufferedImage cropToContent(BufferedImage src) {
        // getSubimage shares its pixel data with src, so writing to the cropped image also changes
        // the source.
        Rectangle rect = getContentBounds(src);
        return src.getSubimage(rect.x, rect.y,
                rect.width, rect.height);
    }

    /**
     * 检测图片边缘不包括背景的内容部分
     */
    private static Rectangle getContentBounds(BufferedImage src) {
        // Finds the smallest rectangle holding every pixel that is not a listed background value,
        // with exclusive right and bottom edges; when every pixel is background it returns the
        // whole image.
        if (src == null) {
            log.error("图片为空!");
        }
        int width = src.getWidth(), height = src.getHeight();
        int left = width, top = height, right = 0, bottom = 0;
        int[] inPixels = new int[width * height];
        int[] oldPixels = src.getRGB(0, 0, width, height,
                inPixels, 0, width);
        for (int i = 0; i < oldPixels.length; i++) {
            // getRGB gives ARGB values, and each listed background value has a zero top byte, so
            // only fully transparent pixels with one of those colours are skipped; an opaque white
            // pixel counts as content.
            if (isBackgroundColor(oldPixels[i])) {
                continue;
            }
            // Example: in a 10-pixel-wide image, index 23 is x 3, y 2.
            int x = i % width;
            int y = i / width;
            left = x < left ? x : left;
            top = y < top ? y : top;
            // Content only at x 2 to 4 on row 3 gives left 2, right 5, top 3 and bottom 4, so the
            // result is Rectangle(2, 3, 3, 1).
            right = x + 1 > right ? x + 1 : right;
            bottom = y + 1 > bottom ? y + 1 : bottom;
        }
        // If every pixel is background, left stays at width and right at 0, so the bounds fall
        // back to the full image, e.g. Rectangle(0, 0, 10, 8) for a 10 by 8 image.
        if (left > right || top > bottom) {
            top = 0;
            left = 0;
            right = width;
            bottom = height;
        }
        // right and bottom are exclusive, so right - left covers the last content column and row.
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * 判断是否为背景色
     */
    private static boolean isBackgroundColor(int rgb) {
        // Exact match against a fixed list; the array is rebuilt on each call.
        int[] backgroundS =
                new int[]{
                        0x00000000,
                        0x007D7D7D,
                        0x00FFFFFF,
                        0x00888888, 0x00070707, 0x003F331D, 0x007E7E7E
                };

        for (int i = 0; i < backgroundS.length; i++) {
            if (backgroundS[i] == rgb) {
                return true;
            }
        }

        return false;
    }


    /**
     * 使用SHA-256对图片内容计算摘要
     *
     * @return 摘要的HEX字串.
     */
    public static String getDigest(RenderedImage image, String formatName) {

        // The digest covers the encoded bytes, so one picture hashed under different format names,
        // or through the PNG fallback for TIFF, can give different texts.
        synchronized (ImageUtils.class) {
            DigestOutputStream cout = getDigestStream();
            // One shared stream for the whole class, so calls are serialised on the class lock.
            cout.reset();
            // Exceptions from writeImage leave the synchronized block and release the lock, and
            // the next call's reset clears any partial data.
            writeImage(image, formatName, cout);
            return cout.getDigestText();
        }
    }

    private static DigestOutputStream getDigestStream() {

        // Created lazily; if SHA-256 is unavailable, the exception is only printed and the field
        // stays null. getDigest calls this under the class lock.
        if (digestStream == null) {
            try {
                digestStream = new DigestOutputStream("SHA-256", new DoNothingOutputStream());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return digestStream;
    }

    public static BufferedImage getEmptyImage() {
        // Built once as a 100 by 80 one-bit image with a white background, three lines of black
        // text, a one-pixel border and both diagonals.
        if (emptyImage == null) {
            BufferedImage img = new BufferedImage(100, 80, BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D g2 = img.createGraphics();
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, 100, 80);
            g2.setColor(Color.BLACK);
            g2.setFont(new Font("Times New Roman", Font.PLAIN, 13));
            g2.drawString("Empty image by", 5, 20);
            g2.drawString("file not found or ", 5, 40);
            g2.drawString("format not support", 5, 60);
            // 99 and 79 are the last pixel indexes, so the border lies on the outermost pixels.
            g2.drawRect(0, 0, 99, 79);
            g2.drawLine(0, 0, 100, 80);
            g2.drawLine(100, 0, 0, 80);
            emptyImage = img;
        }
        return emptyImage;
    }

    public static BufferedImage getBlankImage() {
        // A new ARGB BufferedImage starts with every pixel zero, so this 100 by 80 image is fully
        // transparent; it is built once and shared.
        if (blankImage == null) {
            BufferedImage img = new BufferedImage(100, 80, BufferedImage.TYPE_INT_ARGB);

            blankImage = img;
        }
        return blankImage;
    }



    /**
     * 把 EMF 文件以JPEG格式保存
     *
     * @return imagePath
     */
    public static String convertEmfToJpeg(String path) {
        // Accepts a .emf or .wmf suffix, renders the file with renderEmf and writes a JPEG with
        // the same base name beside it, replacing any existing file.
        try {
            if (path == null) {
                throw new Exception("convertEmfAsJpeg：路径为空！");
            }
            File file = new File(path);
            if (!file.exists()) {
                throw new Exception("convertEmfAsJpeg：文件不存在！" + path);
            }
            String p = path.toLowerCase();
            // Both suffixes are passed to the same EMF renderer.
            if (!p.toLowerCase().endsWith("emf") && !p.toLowerCase().endsWith("wmf")) {
                throw new Exception("convertEmfAsJpeg：给定的图片不是png格式！" + path);
            }
            String nname = path.substring(0, path.lastIndexOf('.'));
            String nfile = nname + ".jpg";

            BufferedImage emfImage = renderEmf(path);
            FileOutputStream out = new FileOutputStream(nfile);
            try {
                ImageIO.write(emfImage, "jpg", out);
            } finally {
                out.close();
            }
            return nfile;
        } catch (Throwable e) {
            throw rethrow(e);
        }


    }

    public static BufferedImage renderEmf(String path) {
        try {
            // Reads the EMF header for the picture bounds, sizes an RGB image to them and paints
            // the records into it.
            InputStream in = null;
            in = new FileInputStream(path);
            EMFInputStream emf =
                    new org.freehep.graphicsio.emf.EMFInputStream(
                            in,
                            EMFInputStream.DEFAULT_VERSION);
            EMFRenderer emfRenderer = new EMFRenderer(emf);
            // The bounds' width and height are truncated to whole pixels.
            int w = (int) emf.readHeader().getBounds().getWidth();
            int h = (int) emf.readHeader().getBounds().getHeight();
            // A new RGB image starts as all zero, so any area the picture leaves unpainted stays
            // black.
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics2D = image.createGraphics();
            // The picture is drawn in device units; its bounds' top left corner becomes the image's origin.
            graphics2D.translate(-emf.readHeader().getBounds().getX(), -emf.readHeader().getBounds().getY());
            emfRenderer.paint(graphics2D);
            emf.close();
            in.close();
            return image;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * 把一个影像文件以TIFF格式并带有指定的水平及垂直分辨率写入目标文件
     *
     * @param fIn         source image file full pathname
     * @param fOut        destination image file full pathname
     * @param dpi         resolution in dpi (dots per inch)
     * @param compression TIFF compression type
     */
    public static void writeTiffWithDpi(String fIn, String fOut, int dpi, int compression) {
        // Null paths throw, while a missing TIFF reader or a null load result returns quietly
        // without writing anything.
        try {
            if (fIn == null || fOut == null) {
                throw new IOException("源文件或目标文件为空或不存在!");
            }
            if (!supportsFormat("tiff")) {
                return;
            }

            // "fileload" reads the source with whatever JAI codec recognises it, so the input need
            // not be a TIFF.
            RenderedOp image = JAI.create("fileload", fIn); // read in the source image
            if (image == null) {
                return;
            }
            /* Encode the image in TIFF format */
            TIFFEncodeParam param = new TIFFEncodeParam();
            param.setCompression(compression);

            /* Set the X and Y resolution unit and values */
            TIFFField fields[] = new TIFFField[2]; // array with X and Y resolution values
            long num = dpi;
            // Tags 282 and 283 are the TIFF XResolution and YResolution fields, each a single
            // RATIONAL stored as dpi over 1, e.g. 300 becomes 300/1; with a count of 1, only the
            // first pair is used.
            fields[0] = new TIFFField(282, TIFFField.TIFF_RATIONAL, 1, new long[][]{{num, 1}, {0, 0}});
            fields[1] = new TIFFField(283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{num, 1}, {0, 0}});

            param.setExtraFields(fields);
            File outF = new File(fOut);
            // An existing file is reused, and the FileOutputStream below truncates it before
            // writing.
            if (!outF.exists()) {
                outF.createNewFile();
            }
            OutputStream os = new FileOutputStream(outF);
            ImageEncoder encoder
                    = new TIFFImageEncoder(os, param);
            encoder.encode(image);
            os.close();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 将输入的jpeg文件转为未压缩的中间BufferedImage对象, <br/>
     * 设置DPI的时候采用com.sun.image.codec.jpeg.JPEGEncodeParam的方式设置<br/>
     * 最后将设置完DPI的BufferedImage对象写到outputfile中.
     *
     * @param inPutFile  原始文件路径
     * @param outPutFile 目标文件路径
     * @param dpi        分辨率
     */
    @SuppressWarnings("restriction")
    public static void setJpegDpi(String inPutFile, String outPutFile, int dpi) {
        // Requires format code 0 from openImageInfo and reads the first image with the ImageIO
        // JPEG reader. It then encodes the pixels again with the com.sun JPEG codec, so the output
        // is a new JPEG with the density unit set to dots per inch and both densities set to dpi.
        try {
            ImageInfoReader reader = openImageInfo(inPutFile);
            if (reader == null || reader.getFormat()
                    != 0) {
                throw new Exception("指定的文件不存在或非jpeg格式图片！");
            }
            @SuppressWarnings("rawtypes")
            Iterator iterator = javax.imageio.ImageIO.getImageReadersByFormatName("jpeg");
            ImageReader imageReader = (ImageReader) iterator.next();
            //输入文件流
            javax.imageio.stream.ImageInputStream imageInputStream =
                    new FileImageInputStream(new File(inPutFile));
            // seekForwardOnly is true, which is enough because only image 0 is read; metadata is
            // not ignored.
            imageReader.setInput(imageInputStream, true, false); // 读入文件

            java.awt.image.BufferedImage bufferedImage = imageReader.read(0); // 读入BufferedImage
            //输出文件流
            OutputStream outputStream = new FileOutputStream(outPutFile);
            com.sun.image.codec.jpeg.JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(outputStream);
            // Default parameters are derived from the decoded image, and only the density fields
            // are changed below.
            com.sun.image.codec.jpeg.JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bufferedImage);

            param.setDensityUnit(com.sun.image.codec.jpeg.JPEGEncodeParam.DENSITY_UNIT_DOTS_INCH); // 设定输出图像的分辨率单位,单位为像素/英寸
            param.setXDensity(dpi); // 设定输出图像的Xdensity
            param.setYDensity(dpi); // 设定输出图像的Ydensity
            encoder.setJPEGEncodeParam(param);
            encoder.encode(bufferedImage);
            outputStream.close();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }




    /**
     * 写入png的DPI，采用PNGDecodeParam & PNGEncodeParam 的方式。<br>
     *
     * @param inPutFile  原始文件路径
     * @param outPutFile 目标文件路径
     * @param dpi        分辨率
     */
    @SuppressWarnings("restriction")
    public static void setPngDpi(String inPutFile, String outPutFile, int dpi) {
        try {
            // Requires format code 2, decodes the PNG with the JAI decoder and writes it again
            // with a pHYs density of dpi in both directions.
            ImageInfoReader reader = openImageInfo(inPutFile);
            if (reader == null || reader.getFormat()
                    != 2) {
                throw new Exception("指定的文件不存在或非png格式图片！");
            }
            PNGDecodeParam decodeParam = new PNGDecodeParam();
            FileInputStream inputStream = new FileInputStream(inPutFile);
            RenderedImage bufferedImage;
            try {
                bufferedImage =
                        new PNGImageDecoder(inputStream, decodeParam).decodeAsRenderedImage(0);
            } finally {
                inputStream.close();
            }

            OutputStream outputStream = new FileOutputStream(outPutFile);
            try {
                PNGEncodeParam param = PNGEncodeParam.getDefaultEncodeParam(bufferedImage);
                // In PNG, pHYs unit 0 means the unit is unknown, so dpi is stored as a bare
                // pixels-per-unit ratio; getDpi scales only a "Meters" unit, so it reads such a
                // value back unchanged. Math.round on an int gives the same value.
                param.setPhysicalDimension(Math.round(dpi), Math.round(dpi),
                        0);// 分辨率单位未指定
                PNGImageEncoder encoder = new PNGImageEncoder(outputStream, param);
                encoder.encode(bufferedImage);
            } finally {
                outputStream.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    /**
     * 使用 com.sun.media.imageioimpl.plugins.bmp包的解码器,写入bmp的DPI，采用BMPMetadata 的方式。<br>
     *
     * @param inPutFile  原始文件路径
     * @param outPutFile 目标文件路径
     * @param dpi        分辨率
     */
    public static void setBmpDpi(String inPutFile, String outPutFile, int dpi) {
        try
        {
            // Requires format code 3 and checks the header with the BMP reader SPI. It reads image
            // 0 and its metadata, converts that metadata for the BMP writer, sets both
            // pixels-per-metre fields from dpi and writes a new file.
            ImageInfoReader reader = openImageInfo(inPutFile);
            if (reader == null || reader.getFormat()
                    != 3) {
                throw new Exception("指定的文件不存在或非png格式图片！");
            }

            File f = new File(inPutFile);
            FileImageInputStream iis = new FileImageInputStream(f);
            // By the ImageIO SPI contract, canDecodeInput leaves the stream where it found it, so
            // the reader below still starts from the beginning.
            BMPImageReaderSpi BMPimageReaderSpi = new BMPImageReaderSpi();

            // 判断输入流是否是此类。我们输入的是BMP流。
            if (!BMPimageReaderSpi.canDecodeInput(iis)) {
                throw new Exception("非bmp文件！");
            }
            BMPImageReader bmpImageReader = new BMPImageReader(BMPimageReaderSpi);
            // 设置输入流
            bmpImageReader.setInput(iis);
            // readHeader loads the file header before image 0 and its metadata are fetched.
            bmpImageReader.readHeader();// 读BMP文件的头信息
            // 读第一个图块
            BufferedImage img = bmpImageReader.read(0);// 读到图像
            // 得到图像格式信息
            IIOMetadata meta = bmpImageReader.getImageMetadata(0);
            BMPImageWriterSpi BMPimageWriterSpi = new BMPImageWriterSpi();// 支持给定格式编码器
            BMPImageWriter bmpWriter = new BMPImageWriter(BMPimageWriterSpi);
            File outFile = null;
            outFile = new File(outPutFile);
            if (outFile != null) {
                outFile.createNewFile();
            }
            FileImageOutputStream imageOut = new FileImageOutputStream(
                    new File(outPutFile)); // 将此文件作为输出流来写入指定图像格式的相关数据
            // 转换图像数据原始类型
            IIOMetadata convertMeta = bmpWriter.convertImageMetadata(meta,
                    bmpImageReader.getRawImageType(0), null);
            // 转向输出的BMP输出流
            if (convertMeta instanceof BMPMetadata) {
                BMPMetadata BMPMeta = (BMPMetadata) convertMeta;
                // BMP stores density per metre, so dpi is divided by Units.convert(6, 5) over 1000
                // and truncated to int, and the same value goes into both directions.
                BMPMeta.xPixelsPerMeter = (int)(dpi/(Units.convert(6, 5)/1000f));
                BMPMeta.yPixelsPerMeter = (int)(dpi/(Units.convert(6, 5)/1000f));
            } else {
                throw new Exception("因未取得bmp元数据信息,未设置dpi属性！");
            }
            // The output stream is attached only after the metadata has been converted and
            // checked, so a missing BMPMetadata fails before any image data is written.
            bmpWriter.setOutput(imageOut);
            // 将图像转换之后写到指定位置
            bmpWriter.write(new IIOImage(img, null, convertMeta));
            imageOut.close();
            iis.close();
        }catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The cast to T is erased at run time, so e is thrown unchanged. T is inferred as
     * RuntimeException at each call, so checked exceptions such as IOException pass through
     * without a throws clause. The RuntimeException return type only lets callers write throw
     * rethrow(e); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
