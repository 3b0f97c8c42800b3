/*
 * Read access to named package entries with a reference count. openStream, load and loadStream are
 * defaults that only call open, so implementers supply open, contains, cleanup and the count
 * methods.
 */
package ralleza.office.io;

import java.io.InputStream;

/**
 * 定义OFD包内各部件流的读取接口，并支持引用计数
 */
public interface DataSource {
    
    public boolean contains(String pzName);
    
    public InputStream open(String pzName);

    /** open的其他写法 */
    default InputStream openStream(String pzName) {
        return open(pzName);
    }

    default InputStream load(String pzName) {
        return open(pzName);
    }

    default InputStream loadStream(String pzName) {
        return open(pzName);
    }
    
    public void cleanup() throws java.io.IOException;
    
    public int getReferenceCount();
    
    public void acquire();

    public void release();

    
    
}
