/*
 * Converts between a DistinguishedNameView and a comma-separated Distinguished Name string.
 * toDnString writes the non-empty fields in the fixed order C, E, ST, L, O, OU, CN, DC and escapes
 * each value with Rdn.escapeValue. parseDnString splits the string on unescaped commas, removes
 * the escaping backslashes and sets the matching view fields, defaulting the country to "CN".
 */
package ccit.anonymousca.util;

import app.cert.config.StringUtil;
import javax.naming.ldap.Rdn;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DnUtil {
	
    protected static final Log log = LogFactory.getLog(DnUtil.class);
	
	/**
     * 将DistinguishedNameView转换为Distinguished Name字符串
     * @param view DistinguishedNameView， 声明了属性setter
     * @return String
     */
    public static String toDnString(DistinguishedNameView view){
    	String dn = null;
        StringBuffer buf = new StringBuffer();
        
        if(!StringUtil.isEmpty(view.getCountry())){
            buf.append("C=").append(Rdn.escapeValue(view.getCountry())).append(",");
        }else{
        	// An empty country is written as "CN", so C is always the first component.
        	buf.append("C=").append("CN").append(",");
        }
        if( !StringUtil.isEmpty(view.getEmail())){
        	buf.append("E=").append(Rdn.escapeValue(view.getEmail())).append(",");
        }
        if( !StringUtil.isEmpty(view.getState())){
        	buf.append("ST=").append(Rdn.escapeValue(view.getState())).append(",");
        }
        if(!StringUtil.isEmpty( view.getLocality())){
        	buf.append("L=").append(Rdn.escapeValue(view.getLocality())).append(",");
        }
        if(!StringUtil.isEmpty( view.getOrganization())){
        	buf.append("O=").append(Rdn.escapeValue(view.getOrganization())).append(",");
        }
        if( !StringUtil.isEmpty(view.getOrganizationalUnit())){
        	buf.append("OU=").append(Rdn.escapeValue(view.getOrganizationalUnit())).append(",");
        }
        if( !StringUtil.isEmpty(view.getCommonName()) ){
        	buf.append("CN=").append(Rdn.escapeValue(view.getCommonName())).append(",");
        }
        if( !StringUtil.isEmpty(view.getOtherAttribute())){
        	buf.append("DC=").append(Rdn.escapeValue(view.getOtherAttribute())).append(",");
        }
        dn = buf.toString().trim();
        // Every appended component ends with ","; a view holding only common name "a" builds
        // "C=CN,CN=a," and returns "C=CN,CN=a".
        if(dn.endsWith(",")){
            dn = dn.substring(0, dn.length()-1);
        }
        return dn;
    }
    
    /**
     * 将dn解析，转成view形式
     * @param dn Distinguished Name字符串
     * @return 解析后的DistinguishedNameView
     */
    public static DistinguishedNameView parseDnString(String dn) {
        // Normalizing an unescaped ", " lets "C=CN, O=x" split cleanly; parts are split on
        // unescaped commas, and escaped characters in values are unescaped.
        dn = dn.replaceAll("(?<!\\\\), ", ",");
    	DistinguishedNameView view = new DistinguishedNameView();
		
		// The lookbehind keeps escaped commas inside a value: "O=A\,B,CN=x" splits into "O=A\,B"
		// and "CN=x".
		String[] dn_split = dn.split("(?<!\\\\),");
        // 没有C项时默认为CN
        view.setCountry("CN");
        
        for(int i=0; i<dn_split.length; i++){

            // Each part must contain "=", otherwise substring(0, -1) throws; the name is compared
            // untrimmed and case-sensitively, so "c=CN" and names not listed below are ignored.
            String item  = dn_split[i].substring(0,dn_split[i].indexOf("="));
            // Takes everything after the first "=" and drops each escaping backslash, turning
            // "A\,B" into "A,B".
            String value = dn_split[i].substring(dn_split[i].indexOf("=")+1).replaceAll("\\\\(.)", "$1");
            // When a name repeats, the later part wins, so "OU=a,OU=b" yields the organizational
            // unit "b".
            if(item.equals("C")){
                view.setCountry(value);
            }
            if(item.equals("E") || item.equals("EMAILADDRESS") || item.equals("EMAIL")){
            	view.setEmail(value);
            }
            if(item.equals("S") || item.equals("ST")){
            	view.setState(value);
            }
            if(item.equals("L")){
            	view.setLocality(value);
            }
            if(item.equals("O")){
            	view.setOrganization(value);
            }
            if(item.equals("OU")){
            	view.setOrganizationalUnit(value);
            }
            if(item.equals("CN")){
                view.setCommonName(value);
            }
            if(item.equals("DC")){
            	view.setOtherAttribute(value);
            }
        }
          
    	return view;
	}
    
}
