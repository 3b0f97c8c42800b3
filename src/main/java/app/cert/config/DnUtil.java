package app.cert.config;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DnUtil {
	protected final static Log log = LogFactory.getLog(DnUtil.class);
	
    public static String buildDn(DistinguishedName dnObj){
		String dn = null; 
		StringBuffer sb = new StringBuffer();
		// C always appears, with "CN" used when no country is given; the other parts are added
		// only when present, in the order C, E, ST, L, O, OU, CN, DC.
		if(!StringUtil.isEmpty(dnObj.getCountry())){
			sb.append("C=").append(dnObj.getCountry()).append(",");
		} else {
			sb.append("C=").append("CN").append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getEmail())){
			 sb.append("E=").append(dnObj.getEmail()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getState())){
			sb.append("ST=").append(dnObj.getState()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getLocality())){
			sb.append("L=").append(dnObj.getLocality()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getOrganization())){
			sb.append("O=").append(dnObj.getOrganization()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getOrganizationalUnit())){
			sb.append("OU=").append(dnObj.getOrganizationalUnit()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getCommonName())){
			sb.append("CN=").append(dnObj.getCommonName()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getDc())){
			sb.append("DC=").append(dnObj.getDc()).append(",");
		}
		
		dn = sb.toString().trim();
		// Every part ends with ',', so the last comma is cut, e.g. "C=CN,O=Org," becomes
		// "C=CN,O=Org".
		if(dn.endsWith(",")){
			dn = dn.substring(0, dn.length() - 1);
		}
		return dn;
	}
    
    public static DistinguishedName parseDn(String dn){
  	  // Only ", " is reduced to ","; commas inside values are not escaped, and a part with no '='
  	  // makes indexOf return -1 and substring throw.
  	  dn=dn.replace(", ", ",");
        	DistinguishedName distinguishedName=new DistinguishedName();
        	String[] dnDetail = dn.split(",");
        	for(int i = 0;  i < dnDetail.length; i++){
        		String key = dnDetail[i].substring(0, dnDetail[i].indexOf("="));
        		String value = dnDetail[i].substring(dnDetail[i].indexOf("=") +1);
    		if(key.equals("C")){
    			distinguishedName.setCountry(value);
    		}else if(StringUtil.isEmpty(distinguishedName.getCountry())){
    			//未给出国家时默认为CN
    			distinguishedName.setCountry("CN");
            }
    		// E, EMAILADDRESS and EMAIL all map to the email field, and S or ST to the state;
    		// unknown keys are ignored.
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
