/*
 * Reads package entries from an XdaArchive file opened in the constructor, with caching from
 * AbstractDataSource. Names are turned into '/'-separated paths with a leading slash before
 * lookup, so 'Doc_1\Document.xml' is looked up as '/Doc_1/Document.xml'.
 */
package ralleza.office.io;

import archive.stream.ArchiveException;
import archive.stream.FileEntry;
import archive.stream.XdaArchive;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class XDADataSourse extends AbstractDataSource {

    private XdaArchive reader = null;

    public XDADataSourse(String filename) throws ArchiveException, IOException {
     
        this.reader = new XdaArchive(filename);
    }
    
    /**
     * info is left untouched, so size stays 0 and only .ttf entries are cached.
     */
    @Override
    public InputStream openStream(String pzName, StreamInfo info) {   
        pzName = pzName.replace("\\", "/");
        if (!pzName.startsWith("/")) {
            pzName = "/" + pzName;
        }
        return reader.openEntryByName(pzName);
    }
    
    /**
     * 连同底层的文件一并关闭  
     */
    @Override
    public void cleanup(){
        super.cleanup();
        reader.close();
    }
    
    @Override
    public boolean contains(String pzName) {   
        pzName = pzName.replace("\\", "/");
        if (!pzName.startsWith("/")) {
            pzName = "/" + pzName;
        }
        boolean containResult = false;
        Enumeration enumeration = reader.entries();
        while (enumeration.hasMoreElements()) {
            FileEntry fileEntry = (FileEntry)enumeration.nextElement();
            String fileName = fileEntry.getName().replace("\\", "/");
            // This is a prefix match, so a folder name such as 'Doc_1' also reports true when any
            // entry lies under it.
            if (fileName.startsWith(pzName)) {
                containResult = true;
                break;
            }
        }
        return containResult;
    }
    
    /**
     * Manual run on a fixed local file; exceptions are swallowed.
     */
    public static void main(String[] args) {
        try {
            XDADataSourse reader = new XDADataSourse("D:\\公文样例.ofd");
            InputStream is = reader.open("/__main.xml");
            System.out.println(is.available());
            is.close();
            is = reader.open("Doc_1/Document.xml");
            System.out.println(is.available());
            is.close();
            
            reader.cleanup();
            
        } catch(Exception e) {
        }
    }
}
