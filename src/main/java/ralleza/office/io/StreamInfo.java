/*
 * Mutable holder that openStream may fill with the entry's size; left unset, size stays 0.
 */
package ralleza.office.io;

/**
 * 定义获取Stream时候的附加信息
 */
public class StreamInfo {
  public int size;
  public StreamInfo(){
    
  }
}
