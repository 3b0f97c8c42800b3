/*
 * Serves named entries from a subclass's openStream and keeps selected ones as temporary files.
 * open checks the cache map first; on a miss it calls openStream, which may fill a StreamInfo with
 * the size. shouldCache then decides from the extension and that size whether to copy the bytes
 * into a file under a per-instance folder, after which the entry is served as a buffered stream
 * over that file. cleanup deletes the files and the folder.
 */
package ralleza.office.io;

import office.util.AppPaths;
import ralleza.util.StringTool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractDataSource implements DataSource{

    private Map cache;
    /**
     * Each instance gets its own GUID-named folder under AppPaths.rallezaDir; while it is null,
     * shouldCache returns false and cleanup returns at once.
     */
    private String cacheDir = null;
    
    /**
     * Starts at 1; acquire and release only move it, and nothing here reacts when it reaches 0.
     */
    private AtomicInteger refCount = new AtomicInteger(1);

    public AbstractDataSource(){
       cacheDir = AppPaths.rallezaDir + StringTool.getGuidStr();
    }


    @Override
    public InputStream open(String pzName) {
        try {
            if(cache == null){
                cache = new HashMap();
            }
            if(cache.containsKey(pzName)){
                String path = (String)cache.get(pzName);
                return openCachedFile(path);
            }
            StreamInfo info = new StreamInfo();
            InputStream is = openStream(pzName, info);
            if(is == null){
                return is;
            }
            // Entries not chosen for caching come back as the subclass's own stream, which the
            // caller then owns and closes.
            if(!shouldCache(info.size, pzName)){
                return is;
            }
            File dir = new File(cacheDir);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // The cache file is named by a GUID prefix and the last path segment, so "a/1.png" and
            // "b/1.png" get separate files.
            String fileName = pzName.substring(pzName.lastIndexOf("/") + 1);
            File cacheFile = new File(dir, StringTool.getGuidStr() + "_" + fileName);
            if(!cacheFile.exists()){
                OutputStream out = new FileOutputStream(cacheFile);
                byte[] b = new byte[1024];
                int len = -1;
                // Copying consumes the source stream and closes it, so the caller only closes the
                // stream over the cache file.
                while((len = is.read(b)) != -1){
                    out.write(b, 0, len);
                }
                out.flush();
                out.close();
                is.close();
            }
            
            cache.put(pzName, cacheFile.getAbsolutePath());
            return openCachedFile(cacheFile.getAbsolutePath());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public void cleanup(){
        if(cacheDir == null){
            return ;
        }
        File dir = new File(cacheDir);
        File[] files = dir.listFiles();
        if(files != null){
            for(File file : files){
                file.delete();
            }
        }
        dir.delete();
    }

    abstract protected InputStream openStream(String pzName, StreamInfo info) throws IOException ;

    /**
     * The extension is the text after the last dot, lower-cased, or the whole name if there is no
     * dot. Example: 'Res/a.PNG' with length 20000 gives 'png', and 20000 > 10240, so it is cached;
     * at 10240 bytes it is not. A subclass that never sets StreamInfo.size leaves it at 0, so then
     * only .ttf entries are cached.
     */
    private boolean shouldCache(int length, String pzName){
        if(cacheDir == null){
            return false;   //不缓存
        }
        String fix = pzName.substring(pzName.lastIndexOf(".") + 1).toLowerCase();
        if(fix.equals("ttf")){
            return true;    //缓存所有的ttf文件
        }else if(
                (fix.equals("jpg")
              || fix.equals("jpeg")
              || fix.equals("png")
              || fix.equals("gif") 
              || fix.equals("bmp")
              || fix.equals("tif")
              || fix.equals("tiff"))
            && length > 10 * 1024 ){
            
            return true;    //对大于10K的图片文件进行缓存
        }
        
        return false;
    }

    /**
     * Returns null if the file is gone, for instance after cleanup; names already in the map then
     * open as null.
     */
    private InputStream openCachedFile(String path) throws FileNotFoundException{
        File file = new File(path);
        if(!file.exists()){
            return null;
        }else{
            FileInputStream fis = new FileInputStream(file);
            return new BufferedInputStream(fis);
        }
    }
    
    
    /**
     * 获得当前实例的引用次数
     */
    @Override
    public int getReferenceCount() {
      return refCount.get();
    }
    
    /**
     * 增加当前实例的引用次数
     */
    @Override
    public void acquire() {
      refCount.incrementAndGet();
    }
    
    /**
     * 减少当前实例的引用次数
     */
    @Override
    public void release() {
      refCount.decrementAndGet();
    }
    
    /**
     * 以非受检的方式抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
