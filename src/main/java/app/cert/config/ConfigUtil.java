/*
 * Reads and rewrites key=value configuration text. Two helpers copy every entry of a classpath
 * resource bundle into a HashMap: getBundleValue does a single lookup and loadBundle returns the
 * whole map. readConfigProperty chains them: it takes a properties-file path from the bundle, then
 * loads that file. updateConfigFile and readConfigValue parse a file line by line themselves,
 * splitting each line at its first '=' and matching on the trimmed key, so a lookup and a
 * replacement agree on what a key is. No state is shared apart from the logger.
 */
package app.cert.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigUtil {
	protected final static Log log = LogFactory.getLog(ConfigUtil.class);
	
    /**
     * Returns null when the key is absent, because the lookup runs on the copied map rather than
     * through rb.getString, which would throw MissingResourceException; a missing bundle still
     * throws from getBundle.
     */
    public static String getBundleValue(String bundleFile,String key)
    {
         //把该文件中的键值全部读到map中
         ResourceBundle rb = ResourceBundle.getBundle(bundleFile);
         Enumeration<String> e = rb.getKeys();
	         Map<String, String> map = new HashMap<String, String>();
	         while (e.hasMoreElements()) {
	          String removeKey = e.nextElement();
	          String remain = rb.getString(removeKey);
	          map.put(removeKey, remain);
	         }
         return map.get(key);
    }
    
    public static String readConfigProperty(String key)
    {
    	//参数key是想要获得的值的key名
  	  	Properties properties;
  	  	InputStream in =null;
  	  	try {
  	  		// The file to load is not passed in: its path comes from the "ldappath" entry of this
  	  		// fixed bundle, so the method works only when that bundle is on the classpath and the
  	  		// entry names a readable file.
  	  		String file = ConfigUtil.getBundleValue("com.ccit.anonymousca.conf.config", "ldappath");
  	  		properties = new Properties();
            in = new FileInputStream(file);
            properties.load(in);
        } catch(Exception e) {
         	log.error("getPathResourceValue of Resource,Exception: ", e);
         	return null;
        } finally {
        	try {
        		if (in != null) {
        			in.close();
        		}
        	}  catch(Exception e) {
           		e.printStackTrace();
           	}
        }
  	  	
        return properties.getProperty(key);
    }
    
    /**
     * Does the same copy as getBundleValue but returns the whole map, a new HashMap on each call,
     * so changes to it do not reach the bundle.
     */
    public static HashMap loadBundle(String bundleFile)
    {
         //把该文件中的键值全部读到map中
         ResourceBundle rb = ResourceBundle.getBundle(bundleFile);
         Enumeration<String> e = rb.getKeys();
	         Map<String, String> map = new HashMap<String, String>();
	         while (e.hasMoreElements()) {
	          String removeKey = e.nextElement();
	          String remain = rb.getString(removeKey);
	          map.put(removeKey, remain);
	         }
         return (HashMap)map;
    }
    
    /**
	 * 修改配置文件指定行
	 * @param filePath 配置文件路径
	 * @param map 需要修改的键值
	 * @return 是否修改成功
	 */
	@SuppressWarnings("unused")
	public static boolean updateConfigFile(String filePath, HashMap map) {
		
		boolean isSuccess = false;
		String tempString = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		ArrayList inf = new ArrayList();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			// A HashMap entry prints as "key=value", so the key name is the trimmed text before
			// the first '='; for example, the entry port→8443 prints as "port=8443" and gives
			// "port".
			String key = iter.next().toString();
			String[] kv = key.split("=");	
			inf.add(kv[0].trim());
		}

		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			// The whole file goes into one buffer sized by available(); new String decodes it with
			// the platform default charset, and getBytes encodes the result with the same charset.
			byte[] arr = new byte[fis.available()];
			fis.read(arr);
			String line[];
			StringBuffer sb = new StringBuffer();
			if (arr != null && arr.length > 0) {
				fis.read(arr);
			
				String confStr = new String(arr);
				String[] lines = confStr.split("\n");
				log.info("lines.length:" + lines.length);
				for (int i = 0; i < lines.length; i++) {
					// Blank and whitespace-only lines are skipped, so they are not written back
					// and the rewritten file loses them.
					if(lines[i] == null || lines[i].trim().equals("")){
						continue;
					}
					
					log.info("\u5f53\u524d\u884c\u7684\u7b2c\u4e00\u4e2a\u5b57\u7b26\u662f\uff1a" + lines[i].substring(0, 1) + "  ; \u6309\u7b49\u53f7\u62c6\u5206\u7684\u6570\u7ec4\u6570\u662f\uff1a" + lines[i].split("=").length);
					
					// Lines starting with '#' are copied as they are; other lines are split at the
					// first '=' so the value may contain '=' or be empty; a line that is not replaced,
					// also one with no '=', is copied as it is.
					if(!lines[i].substring(0, 1).equals("#")){
						line = lines[i].split("=", 2);
						//当前行无批量替换项，需要写入不变的字符
						boolean isIn = true;
						if(line.length == 2){
							for(int j = 0; j < inf.size(); j++){
								//判断当前行是否为需要替换的行
								if(line[0].trim().equals(inf.get(j))){
									int count = 0;
									sb.append(line[0].trim()).append("=")
										.append(map.get(inf.get(j))).append("\n");
									isIn = false;
									break;
								}
							}
						}
						if(isIn){
							sb.append(lines[i]).append("\n");
						}
					}else {
						//保留注释行
						sb.append(lines[i]).append("\n");
					}
				}
				
			}

			log.debug("\u4fee\u6539\u540e\u7684\u914d\u7f6e\u6587\u4ef6\u4e3a\uff1a\n" + sb.toString());
			
			// 用修改后的内容覆盖原文件
				
			fos = new FileOutputStream(file);
			fos.write(sb.toString().getBytes());
			
			isSuccess = true;
		} catch (FileNotFoundException fe) {
			log.error(fe, fe);
			fe.printStackTrace();
		} catch (IOException ie) {
			log.error(ie, ie);
			ie.printStackTrace();
		} finally {
			try{
				if(fis !=null){
					fis.close();
				}
				if(fos != null){
					fos.flush();
					fos.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return isSuccess;
	}
	
	
	/**
	 * 读取配置文件中指定键的值
	 * @param filePath 配置文件路径
	 * @param key 键名
	 * @return 对应的值，未找到时为空字符串
	 */
	@SuppressWarnings("unused")
	public static String readConfigValue(String filePath, String key) {
		
		String tempString = null;
		FileInputStream fis = null;
		String value = "";


		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			byte[] arr = new byte[fis.available()];
			fis.read(arr);
			String line[];
			if (arr != null && arr.length > 0) {
				fis.read(arr);
			
				String confStr = new String(arr);
				String[] lines = confStr.split("\n");
				log.info("lines.length:" + lines.length);
				for (int i = 0; i < lines.length; i++) {
					if(lines[i] == null || lines[i].trim().equals("")){
						continue;
					}
					
					// The limit of 2 keeps '=' inside values: "url = a=b" gives key "url" and
					// value "a=b". The break makes the first matching line win, and a line like
					// "#key=x" never matches because its key keeps the '#'.
					line = lines[i].split("=", 2);
					//找到指定键所在的行
					if((line.length == 2) && line[0].trim().equals(key)){
						// Trimming removes a trailing '\r' from CRLF files and spaces around the
						// value.
						value = line[1].trim();
						break;
					}
				}
				
				value = value.replace("\n","");
				
			}
		} catch (Exception e) {
			log.error(e, e);
			e.printStackTrace();
		} finally {
			try{
				if(fis !=null){
					fis.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		// Returns "" when the file is missing or empty, when the key is absent, or when reading
		// fails, so a caller cannot tell these cases apart.
		return value;
	}
}
