/*
 * Builds zip archives from directory trees and reads the OFD.xml entry of an archive. Creation
 * recurses through addToZip, which sends directories to addDirectoryEntries and files to
 * addFileEntry. It passes down an entry-name prefix that grows by "dirname/" per level.
 * addDirectoryTree and addFileRelative instead name entries by their path relative to a root
 * folder. Directories contribute only the files beneath them, never entries of their own.
 */
package office.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static final String ZIP_EXTENSION = ".zip";
    private static final String EMPTY_PATH = "";
    private static final String PATH_SEPARATOR = "/";
    private static final int BUFFER_SIZE = 1024;

    /**
     * Goes through zipDirectoryTo, which adds contents only when the source is a directory. A
     * plain file gives an archive with no entries.
     */
    public static void zipFileTo(String srcFile, String destFile) throws IOException {
        zipDirectoryTo(new File(srcFile), destFile);
    }

    /**
     * 压缩srcFolder，与文件夹同一个目录
     *
     *
     * @param srcFolder 需要压缩文件夹路径
     * @throws IOException 压缩条目写入异常
     */
    public static void zipFolder(String srcFolder) throws IOException {
        zipFolder(new File(srcFolder));
    }

    /**
     * Writes <name>.zip beside the folder, so folder /data/docs becomes /data/docs.zip. Entries
     * are relative to the folder, so docs/sub/a.txt is stored as "sub/a.txt".
     */
    public static void zipFolder(File srcFolder) throws IOException {
        String dstName = srcFolder.getName();
        String parent = srcFolder.getParent();
        zipDirectoryTo(srcFolder, new File(parent, dstName + ZIP_EXTENSION));
    }

    public static void zipDirectoryTo(File srcFile, File dstZipFile) throws IOException {
        CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(dstZipFile), new CRC32());
        ZipOutputStream zipOut = new ZipOutputStream(cos);
        if (srcFile.isDirectory()) {
            File[] sourceFiles = srcFile.listFiles();
            for (File singleFile : sourceFiles) {
                addToZip(singleFile, zipOut, EMPTY_PATH);
            }
        }
        // Closing the zip stream writes the archive's central directory and closes the file
        // stream. Without it the archive cannot be read.
        zipOut.closeEntry();
        zipOut.flush();
        zipOut.close();
    }

    /**
     * 压缩文件
     */
    public static void zipDirectoryTo(File srcFile, String destZipName) throws IOException {
        File dstZipFile = new File(destZipName);
        zipDirectoryTo(srcFile, dstZipFile);
    }

    /**
     * 加入到要压缩的条目中
     *
     * @param file 当前文件
     * @param zipOut 压缩输出流
     * @param entryPath 压缩条目的相对路径
     * @throws IOException 压缩条目写入异常
     */
    private static void addToZip(File file, ZipOutputStream zipOut, String entryPath) throws IOException {
        if (file.isDirectory()) {
            addDirectoryEntries(file, zipOut, entryPath);
        } else {
            addFileEntry(file, zipOut, entryPath);
        }
    }

    /**
     * Every child gets the prefix entryPath + dirName + "/". With entryPath "" and folder sub,
     * a.txt is stored as "sub/a.txt". An empty folder adds nothing.
     */
    private static void addDirectoryEntries(File file, ZipOutputStream zipOut, String entryPath) throws IOException {
        File[] listFiles = file.listFiles();
        for (File singleFile : listFiles) {
            String singleEntryPath = entryPath + file.getName() + PATH_SEPARATOR;
            addToZip(singleFile, zipOut, singleEntryPath);
        }
    }

    /**
     * Adds the folder's children at the archive root. The caller owns zipOut and must close it.
     */
    public static void addFilesToZip(File folderPath, ZipOutputStream zipOut) throws IOException {
        File[] listFiles = folderPath.listFiles();
        for (File singleFile : listFiles) {
            String singleEntryPath = EMPTY_PATH;
            addToZip(singleFile, zipOut, singleEntryPath);
        }
    }

    /**
     * There is no closeEntry here. The next putNextEntry, or the caller's close of the stream,
     * ends this entry.
     */
    private static void addFileEntry(File file, ZipOutputStream zipOut, String entryPath) throws IOException {
        ZipEntry anEntry = new ZipEntry(entryPath + file.getName());
        zipOut.putNextEntry(anEntry);
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        byte data[] = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
            zipOut.write(data, 0, count);
        }
        in.close();
    }

    /**
     * 添加文件夹中的文件
     *
     * @param rootFolder 此压缩文档的根目录，相对于此目录
     * @param folderToAdd 这里的所有内容
     */
    public static void addDirectoryTree(ZipOutputStream out, File rootFolder, File folderToAdd) throws IOException {
        File[] list = folderToAdd.listFiles();
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                addDirectoryTree(out, rootFolder, list[i]);
            } else {
                addFileRelative(out, rootFolder, list[i]);
            }
        }
    }

    /**
     * add 传入的文件到zip包中
     *
     * @param out zip输出流
     * @param rootFolder 压缩包相对此目录的路径
     * @param fileToAdd zip包中的文件
     */
    public static void addFileRelative(ZipOutputStream out, File rootFolder, File fileToAdd) throws IOException {
        // Directories are skipped. The entry name is the absolute path with the root's absolute
        // path and one separator cut off, so root /data and file /data/img/a.png give "img/a.png".
        // A path not starting with the root path stays whole.
        if (fileToAdd.isDirectory()) {
            return;
        }

        FileInputStream in = new FileInputStream(fileToAdd);
        BufferedInputStream bis = new BufferedInputStream(in, BUFFER_SIZE);
        String rootPath = fileToAdd.getAbsolutePath();
        String folderPath = rootFolder.getAbsolutePath();
        String entryName = rootPath;
        if (rootPath.indexOf(folderPath) == 0) {
            int from = folderPath.length() + 1;
            entryName = rootPath.substring(from);
        }

        out.putNextEntry(new ZipEntry(entryName));
        byte data[] = new byte[BUFFER_SIZE];
        int count;
        while ((count = bis.read(data, 0, BUFFER_SIZE)) != -1) {
            out.write(data, 0, count);
        }
        bis.close();
    }

    public static InputStream openEntry(ZipFile zipFile, String path, String name) {
        return null;
    }

    /**
     * Reads only the entry named exactly OFD.xml, in the platform default charset, joining its
     * lines without line breaks. The reader is left open, since closing it would close zipInput
     * and end the entry loop. A missing entry gives "". An IOException prints a message and
     * returns what was read.
     */
    public static String readOfdXml(String ofdPath) {
        ZipInputStream zipInput = null;
        StringBuffer xmlContent = new StringBuffer();
        try {

            zipInput = new ZipInputStream(new FileInputStream(ofdPath));

            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null) {

                String entryName = entry.getName();
                if (!entryName.equals("OFD.xml")) {
                    zipInput.closeEntry();
                    continue;
                }

                BufferedReader buffer = new BufferedReader(new InputStreamReader(zipInput));

                String line;
                while ((line = buffer.readLine()) != null) {
                    xmlContent.append(line);
                }
                zipInput.closeEntry();
            }
        } catch (IOException e) {
            System.err.println("加载Zip文件失败");
        } finally {
            try {
                if (zipInput != null) {
                    zipInput.close();
                }
            } catch (IOException e) {
            }
        }
        return xmlContent.toString();
    }
}
