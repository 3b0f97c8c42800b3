/*
 * Reads package entries from a zip file through commons-compress, with caching from
 * AbstractDataSource. Entry names are looked up exactly as given, with no slash rewriting.
 * lombok's SneakyThrows lets IOException leave the constructor, cleanup and openStream unchecked.
 */
package ralleza.office.io;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.IOException;
import java.io.InputStream;

public class ZipDataSourse extends AbstractDataSource {

    private ZipFile zipFile = null;

    @lombok.SneakyThrows
    public ZipDataSourse(String srr) {
        zipFile = new ZipFile(srr);
    }
    
    @Override
    @lombok.SneakyThrows
    public void cleanup(){
        zipFile.close();
        super.cleanup();
    }

    @Override
    public boolean contains(String pzName) {
        // Exact match, so 'OFD.xml' and '/OFD.xml' are different names.
        return zipFile.getEntry(pzName) != null;
    }
    
    /**
     * Same resolution as AbstractPart.normalizePath, but a separator is added only when prefix
     * lacks a trailing one. Example from main: 'A/B/C' with '../../../1//2/./3/.../../x' steps
     * back three times to index 0, then '1', '2' and '3' fill slots 0 to 2. '...' and '..' step
     * back to slot 1, and 'x' overwrites it, giving '1/x'.
     */
    private String resolvePath(String prefix, String path){
        if(path == null || path.length() == 0){
            return null;
        }
        prefix = prefix.replace("\\", "/");
        path = path.replace("\\", "/");
        
        char firstChar = path.charAt(0);
        String pathNew = null;
        if(firstChar == '/'){
            pathNew = path.substring(1);
        }else if(firstChar == '.'){
            if(!prefix.endsWith("/")){
                prefix += "/";
            }
            pathNew = prefix + path;
        }
        if(pathNew == null){
            if(!prefix.endsWith("/")){
                prefix += "/";
            }
            pathNew = prefix + path;
        }
        
        String[] ar = pathNew.split("/");
        String[] arr = new String[ar.length];
        
        int index = 0;
        for(String item : ar){
            if(item == null || item.length() == 0 || item.matches("\\.")){
                continue;
            }else if(item.matches("\\.+")){
                arr[index--] = null;
                index = Math.max(0, index);
            }else{
                arr[index++] = item;
            }
        }
        StringBuilder sb = new StringBuilder();
        
        for(String item : arr){
            if(item != null){
                sb.append(item).append("/");
            }
        }
        if(sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        
        return sb.toString();

    }
    
    public static void main(String[] args) throws IOException {
        ZipDataSourse reader = new ZipDataSourse("D:\\1.ofd");
        InputStream is = reader.open("OFD.xml");
        System.out.println(is.available());
        is.close();
        is = reader.open("Doc_0/Document.xml");
        System.out.println(is.available());
        is.close();
        reader.cleanup();
        
        // resolvePath uses no zip state, so it still works after cleanup.
        String s1 = reader.resolvePath("A/B/C", "../../../1//2/./3/.../../x");
        System.out.println(s1);
        

        
        String s2 = reader.resolvePath("Doc_1/Pages/Page_1","content.xml");
        System.out.println(s2);

    }
    
    @Override
    @lombok.SneakyThrows
    public InputStream openStream(String pzName, StreamInfo info) {
        ZipArchiveEntry ze = zipFile.getEntry(pzName);
        if(ze == null){
            return null;
        }
        // commons-compress reports an unknown size as -1, which is at most 10240, so such an image
        // is not cached; sizes over Integer.MAX_VALUE wrap in the int cast.
        info.size = (int)ze.getSize();
        return zipFile.getInputStream(ze);
    }

}
