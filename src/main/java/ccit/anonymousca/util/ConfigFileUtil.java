/*
 * Reads configuration values from classpath resource bundles and from properties-style files on
 * disk, and rewrites such files with new values. The bundle lookups copy every key of a
 * ResourceBundle into a HashMap. The LDAP lookup first takes a file path from the bundle key
 * "ldappath" and then loads that file as Properties. The two file methods read the whole file as
 * bytes in the platform default charset, split it on "\n" and match "key=value" lines by their
 * trimmed key. Calls share no state apart from the static logger.
 */
package ccit.anonymousca.util;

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
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* 配置文件的读取和修改操作
*
*/
public class ConfigFileUtil {
	
    protected static final Log log = LogFactory.getLog(ConfigFileUtil.class);
    
    
    /**
     * 从资源包中读取指定键的值
     */
    public static String getBundleValue(String name,String key) {
		// 取文件
		ResourceBundle rb = ResourceBundle.getBundle(name);
		// 取属性名
		Enumeration enu = rb.getKeys();
		// Every key is copied first, parent bundles included, so a missing key yields null from
		// the map rather than the MissingResourceException that rb.getString would throw.
		HashMap map = new HashMap();
		String bundleKey;
		// 每次读取一个属性，加入到HashMap中 
		while (enu.hasMoreElements()) {
			bundleKey = (String) enu.nextElement();
			map.put(bundleKey, rb.getString(bundleKey));
		}
		return (String) map.get(key); 
	}

    /**
     * 获取ldappath所指配置文件里配置的字段
     */
    public static String getLdapConfigValue(String key) {
        Properties prop = new Properties();
        InputStream is = null;
 		try {
 			// If "ldappath" is absent, the null path makes the FileInputStream constructor throw;
 			// like any other load failure this is only logged, and the method then returns null
 			// for every key.
 			String path=getBundleValue("com.ccit.anonymousca.conf.config", "ldappath");
	        is = new FileInputStream(path);				
	        prop.load(is);
		} catch (Exception ex) {
			log.error("getPathResourceValue of Resource,Exception: ", ex);
		}finally {
            if(is != null){
                try{
                    is.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return prop.getProperty(key);
    }
    
    
    /**
     * Returns all keys and string values of the named resource bundle, parent bundles included, as
     * a new HashMap, built the same way as the lookup map in getBundleValue.
     */
    public static HashMap loadBundleMap(String name)    {
		// 取文件
		ResourceBundle rb = ResourceBundle.getBundle(name);
		// 取属性名
		Enumeration enu = rb.getKeys();
		HashMap props = new HashMap();
		String key;
		// 每次读取一个属性，加入到HashMap中 
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			props.put(key, rb.getString(key));
		}
		return props; 
	}
    
    
    /**
     * 修改properties配置文件
     * 以#开头的注释行保留，不是"键=值"形式的行去掉
     * @param filePath 文件路径
     * @param config 存放需要修改的项的HashMap
     * @return 是否修改成功
     */
    public static boolean updateConfigFile(String filePath, HashMap config){
    	
    	FileInputStream fis = null;
    	FileOutputStream fos = null;
    	boolean fal = false;
    	
    	// Each entry's "key=value" text is cut at its first "=" to collect the keys to replace; an
    	// entry ("port", 8080) gives "port".
    	ArrayList array = new ArrayList(); 
    	Iterator it = config.entrySet().iterator();  
    	while(it.hasNext()) { 
    		Object item = it.next();
    		String[] itemArr = item.toString().split("=");
    		array.add(itemArr[0].trim());
        } 
    	
    	try{
			byte[] b;
    		File file = new File(filePath);          
    		fis = new FileInputStream(file);           
            // The file is read in one call into a buffer sized by available() and decoded with the
            // platform default charset.
            b = new byte[fis.available()];     
            fis.read(b);
            StringBuffer sb = new StringBuffer();
            if(b!=null&&b.length>0){
                fis.read(b);
                String fileXml = new String(b);
                String[] temp = fileXml.split("\n");
                log.info("lines.length:"+temp.length);
                for(int i=0;i<temp.length;i++){
                    // Blank and whitespace-only lines are skipped, so they vanish from the
                    // rewritten file; the "#" test looks only at the very first character, so an
                    // indented comment is handled as a key line.
                    if(temp[i]!=null&&!temp[i].trim().equals("")){
                    	log.info("当前行的第一个字符是："+temp[i].substring(0,1)+"  ; 按等号拆分的数组数是："+temp[i].split("=").length);
	                    if(!temp[i].substring(0,1).equals("#")){//注释行过滤
	                    	String[] subRes = temp[i].split("=", 2);
	                		// Only lines containing "=" survive, split at the first "=" so the
	                		// value may contain "=" or be empty; other lines are dropped from the
	                		// rewritten file, as are blank lines.
	                		if(subRes.length==2){
	                			boolean addLine = true;
	                			for (int j=0; j<array.size(); j++) {
	                				if(subRes[0].trim().equals(array.get(j))){
				                		// A matched line is written back with its trimmed key and
				                		// the new value from config, so "  port = 80" becomes
				                		// "port=8080"; every line carrying that key is replaced
				                		// the same way.
				                		sb.append(subRes[0].trim()).append("=").append(config.get(array.get(j))).append("\n");
				                		addLine = false;// if config has the item, replace
				                		break;
				                	}
	                			}
	                			if(addLine){ // if config NOT contains the item, keep the original line.
	                				sb.append(temp[i]).append("\n");
	                			}
	                		}
                    	}else{
            				sb.append(temp[i]).append("\n");
	                    }
                    }
                }
            }
            log.debug("修改后的配置文件为：\n"+sb.toString());
            // The output stream is opened only after the whole new content is built, because
            // opening it truncates the file that was just read.
            fos = new FileOutputStream(file);
            fos.write(sb.toString().getBytes());
            // A caught FileNotFoundException or IOException skips this line, so the method returns
            // false.
            fal = true;
        }catch(FileNotFoundException notFE){
        	log.error(notFE, notFE);
        	notFE.printStackTrace();
        }catch (IOException e){
        	log.error(e, e);
        	e.printStackTrace();
        }finally{
            try{
            	if(fis != null){
            		fis.close();
            	}
            	if (fos != null) {
            		fos.flush();
                    fos.close();
            	}
            }catch(IOException ex){
            	ex.printStackTrace();
            }
        }
    	
    	return fal;
    }


    /**
     * 读取指定配置文件，传入参数key，获取配置项值value
     * @param filePath 文件路径
     * @param key 配置项名
     * @return 配置项值，未找到时为空字符串
     */
    public static String readConfigValue(String filePath, String key) {
		
    	byte[] b;
    	// Stays the empty string when the file cannot be read or when no line matches.
    	String expectvalue = "";
    	File file;
    	FileInputStream fis = null;
    	
    	try{
      		file = new File(filePath);          
    		fis = new FileInputStream(file);           
    		b = new byte[fis.available()];     
            fis.read(b);
            if(b!=null&&b.length>0){
                fis.read(b);
                String fileXml = new String(b);
                String[] temp = fileXml.split("\n");
                log.info("lines.length:"+temp.length);
                for(int i=0;i<temp.length;i++){
                    if(temp[i]!=null&&!temp[i].trim().equals("")){                    	 
                    	String[] subRes = temp[i].split("=");
                		// Only lines with exactly one "=" can match: "timeout = 30" splits into
                		// "timeout " and " 30" and gives "30" for key "timeout", while "a=b=c"
                		// never matches; the first matching line wins.
                		if(subRes.length==2&&subRes[0].trim().equals(key)){
                			expectvalue = subRes[1].trim();
                			// Lines were split on "\n"; trimming removes a trailing "\r" from CRLF
                			// files and spaces around the value.
                			expectvalue = expectvalue.replace("\n", "");
                			break;
                		}
                    }
                }
            }
          }catch (Exception e){
          	log.error(e, e);
          	e.printStackTrace();
          }finally{
              try{
            	  if(fis != null){
            		  fis.close();
            	  }
              }catch(IOException ex){
              	ex.printStackTrace();
              }
          }

    	return expectvalue;
	}

}
