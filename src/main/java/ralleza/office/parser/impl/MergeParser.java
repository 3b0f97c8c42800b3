/*
 * Merges OFD packages into one document on top of HTMLParser. Before the body is appended,
 * prepareDocBody visits the attachments in order. Without an outline it uses body order. With an
 * outline it uses outline order, followed by attachments the outline did not reach. It opens each
 * OFD package and records, for every page with a WebURL property, that page's number under its URL
 * and timestamp, then hands the map to the HTML maker. Numbering starts at the EDF document's
 * context value and advances by each package's page count. appendFile adds covers as images or
 * files, and adds other attachments as OFD only when their content begins with a zip signature.
 */
package ralleza.office.parser.impl;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfdDocument;
import ralleza.office.parser.model.CBase;
import ralleza.office.parser.model.CFile;
import ralleza.office.parser.model.CNode;
import ralleza.office.parser.model.DocBody;
import ralleza.office.parser.model.Outline;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 合并解析器
 */
public class MergeParser extends HTMLParser {
    static private Log log = LogFactory.getLog(MergeParser.class);

    /**
     * 测试是否有文件信息
     */
    private boolean hasFileInfo(final CFile file) {
        // A null file returns false silently; a missing location or format is logged as an error
        // and returns false.
        if (file == null) {
            return false;
        }

        final String format = file.getFormat();
        final String fileLoc = file.getFileLoc();

        if ((fileLoc == null) || (format == null)) {
            log.error("no FileLoc or Format Infomation");
            return false;
        }

        return true;
    }


    /**
     * 判断文件是否为zip格式的ofd包
     *
     * @param file 待检查的文件
     * @return 文件头为zip标识时返回true
     */
    private boolean isOfdPackage(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }

        //文件内容为空
        if (file.length() == 0) {
            return false;
        }

        InputStream inputStream = null;

        try {
            inputStream = FileUtils.openInputStream(file);
            // The first four bytes are compared with the zip local header signature 0x50 0x4B 0x03
            // 0x04; in a file shorter than four bytes, the unread bytes stay 0 and the test fails.
            byte[] head = new byte[4];
            inputStream.read(head);
            if (head[0] != 0x50
                    || head[1] != 0x4b
                    || head[2] != 0x3
                    || head[3] != 0x4) {
                return false;
            }
            return true;
        } catch (IOException e) {
            // The IOException is rethrown unchanged and unchecked through sneakyThrow.
            throw sneakyThrow(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    @Override
    protected void initMaker() {
        // super runs first so the maker exists before its document is configured.
        super.initMaker();

        Document2 doc = getMaker().getEDFDocument();
        doc.setKeepResUnique(this.getMaker().isKeepResUnique());
        doc.getSettings().setMerge(true);
    }

    /**
     * 给HTMLMaker提供URL寻址参照
     */
    @Override
    protected void prepareDocBody(final DocBody body, final Outline outline) {
        if (log.isDebugEnabled())
            log.debug("Check URL links ...");

        // Keys are page URLs without a trailing slash; each value maps a timestamp in milliseconds
        // to a page number.
        Map<String, Map<Long, Integer>> uriMap = new HashMap<String, Map<Long, Integer>>();
        if (outline == null) {
            List items = body.getComponents();

            if (items == null || items.isEmpty()) {
                return;
            }
            // Numbering starts at the document's current context value, the same count appendFile
            // logs before each append.
            int count = getMaker().getEDFDocument().getContext();
            for (final Object item : items) {
                CBase base = (CBase) item;
                if (base instanceof CFile) {
                    final CFile file = (CFile) base;
                    count = collectUrlTimes(count, file, uriMap);
                }
            }
        } else {
            List<CNode> nodes = outline.getNodes();

            if (nodes == null || nodes.isEmpty()) {
                return;
            }

            // 将 DocumentSource 的 Item 按 id 放入 Map 中。
            Map<String, CFile> m = new LinkedHashMap<String, CFile>();

            if (body != null) {
                List<CBase> items = body.getComponents();
                for (CBase item : items) {
                    if (item instanceof CFile) {
                        CFile file = (CFile) item;
                        String id = item.getId();
                        if (id != null) {
                            m.put(id, file);
                        }
                    }
                }
            }

            // 使用已使用 Item 标记集，用于最后判断有无游离 Item 被加入
            Set<CFile> useds = new HashSet<CFile>();

            // 根据节点树组织附件顺序
            int count = getMaker().getEDFDocument().getContext();
            for (CNode node : nodes) {
                count = walkOutline(m, useds, node, count, uriMap);
            }

            // 将所有游离 Item 加入结尾
            for (CFile file : m.values()) {
                if (useds.contains(file)) {
                    continue; // 该 Item 已被使用，跳过
                }
                count = collectUrlTimes(count, file, uriMap);
            }
        }
        // Requires the maker to exist, because setURIMap passes the map to it directly.
        super.setURIMap(uriMap);
    }

    /**
     * 遍历目录树
     *
     * @param m      按id存放文件的Map
     * @param useds  已使用的文件集合
     * @param node   树节点
     * @param count  序号
     * @param uriMap 地址映射表
     * @return 处理后的序号
     */
    private int walkOutline(final Map<String, CFile> m, final Set<CFile> useds, final CNode node, final int count,
                            Map<String, Map<Long, Integer>> uriMap) {
        // A null node leaves the count unchanged.
        if (node == null) {
            return count;
        }

        int offset = count;

        String id = node.getId();
        if (id != null && m.containsKey(id)) {
            CFile file = m.get(id);
            useds.add(file); // 标识此 Item 已被使用

            offset = collectUrlTimes(offset, file, uriMap);
        }

        // 遍历子节点
        for (CNode n : node.getChildren()) {
            offset = walkOutline(m, useds, n, offset, uriMap);
        }

        return offset;
    }

    /**
     * 收集url地址与序号的关系表
     * @param offset 当前序号
     * @param file 文件对象
     * @param uriMap 要填充的urlMap
     * @return 处理后的序号
     */
    private int collectUrlTimes(int offset, CFile file, Map<String, Map<Long, Integer>> uriMap) {
        //检查文件类型
        if (!hasFileInfo(file)) {
            // Skipped files do not advance the page number.
            return offset;
        }

        //取得实际存放地址，
        File attFile = fetchLocalFile(file.getFileLoc(), file.getFormat());
        if (attFile == null) {
            return offset;
        }
        //判断是否为ofd文件包
        if (!isOfdPackage(attFile)) {
            return offset;
        }

        // The package is closed in the finally block even if reading a property throws.
        OfdDocument doc = new OfdDocument(attFile);
        try {
            int count = doc.getPageCount();
            for (int i = 0; i < count; i++) {
                Object prop = doc.getProperty(i, "WebURL");
                if (prop != null) {
                    String gotURI = (String) prop;
                    //解决URL地址末尾有/和没有之间的问题，只保留没有的，并用作key
                    if (gotURI.endsWith("/")) {
                        gotURI = gotURI.substring(0, gotURI.lastIndexOf("/"));
                    }
                    Map<Long, Integer> uriTimeMap = uriMap.get(gotURI);
                    if (uriTimeMap == null) {
                        uriTimeMap = new TreeMap<Long, Integer>();
                        uriMap.put(gotURI, uriTimeMap);
                    }


                    // WebTimeStamp is parsed as yyyy-MM-dd HH:mm:ss; a missing or unparsable value
                    // falls back to the current time. A repeated time for the same URL overwrites
                    // the earlier page number.
                    String gotTimeStamp = (String) doc.getProperty(i, "WebTimeStamp");
                    if (gotTimeStamp != null) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date dateTime = sdf.parse(gotTimeStamp);
                            long gotTime = dateTime.getTime();
                            uriTimeMap.put(gotTime, offset);
                        } catch (Exception e) {
                            log.warn("WebTimeStamp 格式不对", e);
                            uriTimeMap.put(System.currentTimeMillis(), offset);
                        }
                    } else {
                        uriTimeMap.put(System.currentTimeMillis(), offset);
                    }

                    if (log.isDebugEnabled())
                        log.debug("  " + gotURI + " -> " + offset);
                }

                // Every page advances the number, including pages without a WebURL.
                offset++;
            }
        } finally {
            // 关闭包文件
            doc.close();
        }
        return offset;
    }


    /**
     * 将文件加入文档
     */
    @Override
    protected boolean appendFile(final CFile file, final boolean cover) {
        // 缺少文件信息
        if (!hasFileInfo(file)) {
            // Returning true skips the file without failing the merge.
            log.warn("input file format is not ofd,skip...");
            return true;
        }
        String format = file.getFormat();

        //取得实际存放地址，
        File attFile = fetchLocalFile(file.getFileLoc(), format);
        if (attFile == null) {
            log.warn("can't fetch input file ,skip...");
            return true;
        }
        //判断是否为ofd文件包
        if (!cover && !isOfdPackage(attFile)) {
            return true;
        }

        // Covers bypass the package check: images are appended with their DPI, and any other cover
        // is appended as a file.
        if (cover) {
            log.info("Append Cover at count = " + getMaker().getEDFDocument().getContext());
            //如果是需要添加到封面，则只会先检查是否为图片格式
            if (isImage(format)) {
                return getMaker().appendImage(attFile.getAbsolutePath(), file.getDPI());
            }
            return getMaker().appendFile(attFile.getAbsolutePath());
        } else {
            log.info("Append File at count = " + getMaker().getEDFDocument().getContext() + " : " + file.getFileLoc());
            // Counting each merged package makes appendDocBody run link conversion once at least
            // one package was appended.
            htmlCount++;
            return getMaker().appendOFD(attFile.getAbsolutePath());
        }

    }

    /**
     * 取得实际文件信息
     */
    private File fetchLocalFile(String fileLoc, String format) {
        // Fetch errors are logged and reported as null, as is a path whose file does not exist.
        try {
            String filePath = fetchFile(fileLoc, format, true);
            if (filePath == null) {
                return null;
            }

            File file = new File(filePath);

            if (!file.exists()) {
                return null;
            }
            return file;
        } catch (Exception e) {
            log.warn("Fetch File Error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 不经声明地抛出受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)", and the method
        // never returns normally.
        throw (T) thrown;
    }
}
