/*
 * Converts between a DistinguishedName object and its comma-separated string form. buildDn writes
 * the known attributes in a fixed order and escapes each value with Rdn.escapeValue; parseDn
 * undoes that escaping and maps attribute names, including several aliases, back onto the setters.
 * Both default the country to "CN" when none is given.
 */
package app.cert.config;

import javax.naming.ldap.Rdn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DnUtil {
	protected final static Log log = LogFactory.getLog(DnUtil.class);
	
    /**
     * The order is always C, E, ST, L, O, OU, CN, DC whatever the input, and empty fields are left
     * out; dnObj must not be null. Example: no country, O "X" and CN "a,b" give
     * "C=CN,O=X,CN=a\,b".
     */
    public static String buildDn(DistinguishedName dnObj){
		String dn = null; 
		StringBuffer sb = new StringBuffer();
		if(!StringUtil.isEmpty(dnObj.getCountry())){
			sb.append("C=").append(Rdn.escapeValue(dnObj.getCountry())).append(",");
		} else {
			sb.append("C=").append("CN").append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getEmail())){
			 sb.append("E=").append(Rdn.escapeValue(dnObj.getEmail())).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getState())){
			sb.append("ST=").append(Rdn.escapeValue(dnObj.getState())).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getLocality())){
			sb.append("L=").append(Rdn.escapeValue(dnObj.getLocality())).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getOrganization())){
			sb.append("O=").append(Rdn.escapeValue(dnObj.getOrganization())).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getOrganizationalUnit())){
			sb.append("OU=").append(Rdn.escapeValue(dnObj.getOrganizationalUnit())).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getCommonName())){
			sb.append("CN=").append(Rdn.escapeValue(dnObj.getCommonName())).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getDc())){
			sb.append("DC=").append(Rdn.escapeValue(dnObj.getDc())).append(",");
		}
		
		dn = sb.toString().trim();
		// Because C is always written, the string is never empty and each part ends with a comma,
		// so only the final comma is removed here.
		if(dn.endsWith(",")){
			dn = dn.substring(0, dn.length() - 1);
		}
		return dn;
	}
    
    public static DistinguishedName parseDn(String dn){
  	  // Only an unescaped ", " is reduced to ","; parts are split on unescaped commas, and
  	  // escaped characters in values are unescaped.
  	  dn=dn.replaceAll("(?<!\\\\), ", ",");
        	DistinguishedName distinguishedName=new DistinguishedName();
        	String[] dnDetail = dn.split("(?<!\\\\),");
        	for(int i = 0;  i < dnDetail.length; i++){
        		// The key is the untrimmed text before the first '=' and is compared
        		// case-sensitively, so lower-case or unknown names are ignored; a part with no '='
        		// throws StringIndexOutOfBoundsException.
        		String key = dnDetail[i].substring(0, dnDetail[i].indexOf("="));
        		String value = dnDetail[i].substring(dnDetail[i].indexOf("=") +1).replaceAll("\\\\(.)", "$1");
    		// The default is set on any non-C part while the country is still empty, and a later C
    		// part overwrites it, so "CN=x,C=US" gives US; when a key repeats, the last value
    		// wins.
    		if(key.equals("C")){
    			distinguishedName.setCountry(value);
    		}else if(StringUtil.isEmpty(distinguishedName.getCountry())){
    			//未给出国家时默认为CN
    			distinguishedName.setCountry("CN");
            }
    		if(key.equals("E")||key.equals("EMAILADDRESS")||key.equals("EMAIL")){
    			distinguishedName.setEmail(value);
            }
    		if(key.equals("S")||key.equals("ST")){
    			distinguishedName.setState(value);
            }
    		if(key.equals("L")){
    			distinguishedName.setLocality(value);
            }
    		if(key.equals("O")){
    			distinguishedName.setOrganization(value);
            }
    		if(key.equals("OU")){
    			distinguishedName.setOrganizationalUnit(value);
            }
    		if(key.equals("CN")){
    			distinguishedName.setCommonName(value);
            }
    		if(key.equals("DC")){
    			distinguishedName.setDc(value);
            }
        	}
        	return distinguishedName;
    }	
    
}
