/*
 * Reads package entries from a remote server over HTTP GET, naming the package file and the entry
 * in query parameters. contains asks the server with act=contains and reads the reply as text.
 * openStream, called by AbstractDataSource.open, requests act=load and records Content-Length into
 * StreamInfo, which then decides whether the body is cached to disk. main is a manual run against
 * a local server.
 */
package ralleza.office.io;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 一个通过http协议，从远程的图文档引擎服务器中获取文件内容的数据源实现
 */
public class WebDataSource extends AbstractDataSource { 

  public static final String ACT_CONTAINS        = "contains";       //检查条目是否存在 
  public static final String ACT_LOAD            = "load";           //返回条目对应的数据 
  public static final String ACT_CLOSE           = "close";          //关闭
  public static final String ACT_FILESIZE        = "filesize";       //文件大小
  
  private String serverUrl;
  private String fileName;
  
  public WebDataSource(String serverUrl, String fileName){
    this.serverUrl = serverUrl;   //获取流数据的目标Url
    this.fileName = fileName;     //要从哪个文件中获取流数据
  }
  
  
  String buildUrl(String act, String name) throws UnsupportedEncodingException{
    if(act == null || act.length() == 0){
      act = ACT_LOAD;
    }
    StringBuilder sb = new StringBuilder(serverUrl);
    sb.append("?act=").append(act).append("&file=").append(URLEncoder.encode(fileName, "utf-8"))
    .append("&entry=").append(URLEncoder.encode(name, "utf-8"));
    return sb.toString();
  }
  
  /**
   * 检查
   * @param name 要检查的条目名称
   * @return 是否包含文件
   */
  @Override
  public boolean contains(String name) {
    try {
      InputStream is = openConnection(ACT_CONTAINS, name, null);
      String flag = readText(is, "utf-8");
      if("true".equalsIgnoreCase(flag)){
        return true;
      }else{
        return false;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  protected InputStream openStream(String name, StreamInfo info) throws IOException {
    return openConnection(ACT_LOAD, name, info);
  }
  
  /**
   * Collects the whole body before decoding, so a multi-byte character split across two reads
   * still decodes correctly.
   */
  private static String readText(InputStream is, String encode) throws IOException{
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buf = new byte[8 * 1024];
    int len = -1;
    while((len = is.read(buf)) != -1){
      baos.write(buf,0, len);
    }
    return new String(baos.toByteArray(), encode);
  }
  
  /**
   * 向服务器发起请求并返回响应流
   */
  private InputStream openConnection(String act, String entry, StreamInfo info) throws IOException{

    String url = buildUrl(act, entry);
    URL u = new URL(url);
    HttpURLConnection con = (HttpURLConnection)u.openConnection();
    // getResponseCode sends the request; a non-200 code is only printed, and for error codes
    // getInputStream then throws IOException.
    final int code = con.getResponseCode();
    if (code != 200){
      System.out.println("请求响应: "+ code);
    }
    InputStream is = con.getInputStream();
    // Size comes from Content-Length; a missing header leaves it unset, and a body over
    // Integer.MAX_VALUE bytes cannot be represented.
    String contentLength = con.getHeaderField("Content-Length");
    // contains passes a null info, so only loads record a size.
    if(info != null && contentLength != null){
      info.size = Integer.parseInt(contentLength);
    }
    return is;
  }
  
  /**
   * 测试用
   */
  public static void main(String[] args) throws IOException {
    DataSource dataSource = new WebDataSource("http://localhost:8087/ralleza-content-server/res.do","merge_ot.ofd");
    
    Document2 document = new Document2();
    EDFOFDReader reader = new EDFOFDReader(dataSource, document);
    reader.read();
    
    System.out.println("文档的长度：" + document.getEndOffset());
    document.clearAll();

    if(dataSource.contains("OFD.xml")){
      dataSource.open("OFD.xml");
      System.out.println("获取OFD.xml");
    }

    if(dataSource.contains("Doc_0/Document.xml")){
      dataSource.open("Doc_0/Document.xml");
      System.out.println("获取Doc_0/Document.xml");
    }

    if(dataSource.contains("Doc_0/PublicRes.xml")){
      dataSource.open("Doc_0/PublicRes.xml");
      System.out.println("获取Doc_0/PublicRes.xml");
    }

    if(dataSource.contains("Doc_0/DocumentRes.xml")){
      dataSource.open("Doc_0/DocumentRes.xml");
      System.out.println("获取Doc_0/DocumentRes.xml");
    }

    if(dataSource.contains("Doc_0/Annotations.xml")){
      dataSource.open("Doc_0/Annotations.xml");
      System.out.println("获取Doc_0/Annotations.xml");
    }

    if(dataSource.contains("Doc_0/Extensions.xml")){
      dataSource.open("Doc_0/Extensions.xml");
      System.out.println("获取Doc_0/Extensions.xml");
    }

    for(int i = 1; i < 100; i++){
      if(dataSource.contains("Doc_0/Res/" + i + ".ttf")){
        dataSource.open("Doc_0/Res/" + i + ".ttf");
        System.out.println("获取Doc_0/Res/" + i + ".ttf");
      }
    }
    
    for(int i = 100; i < 1000; i++){
      if(dataSource.contains("Doc_0/Res/" + i + ".jpg")){
        dataSource.open("Doc_0/Res/" + i + ".jpg");
        System.out.println("获取Doc_0/Res/" + i + ".jpg");
      }
    }
    
    for(int i = 1000; i < 1500; i++){
      if(dataSource.contains("Doc_0/Res/" + i + ".png")){
        dataSource.open("Doc_0/Res/" + i + ".png");
        System.out.println("获取Doc_0/Res/" + i + ".png");
      }
    }

    for(int i = 0; i < 10; i++){
      if(dataSource.contains("Doc_0/Pages/Page_" + i + "/Content.xml")){
        dataSource.open("Doc_0/Pages/Page_" + i + "/Content.xml");
        System.out.println("获取Doc_0/Pages/Page_" + i + "/Content.xml");
      }
    }

    dataSource.cleanup();
  }
  
}
