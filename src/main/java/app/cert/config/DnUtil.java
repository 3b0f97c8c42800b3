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
		if(!StringUtil.isEmpty(dnObj.getC())){
			sb.append("C=").append(dnObj.getC()).append(",");
		} else {
			sb.append("C=").append("CN").append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getEmail())){
			 sb.append("E=").append(dnObj.getEmail()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getSt())){
			sb.append("ST=").append(dnObj.getSt()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getL())){
			sb.append("L=").append(dnObj.getL()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getO())){
			sb.append("O=").append(dnObj.getO()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getOu())){
			sb.append("OU=").append(dnObj.getOu()).append(",");
		}
		if(!StringUtil.isEmpty(dnObj.getCn())){
			sb.append("CN=").append(dnObj.getCn()).append(",");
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
    			distinguishedName.setC(value);
    		}else if(StringUtil.isEmpty(distinguishedName.getC())){
    			//未给出国家时默认为CN
    			distinguishedName.setC("CN");
            }
    		// E, EMAILADDRESS and EMAIL all map to the email field, and S or ST to the state;
    		// unknown keys are ignored.
    		if(key.equals("E")||key.equals("EMAILADDRESS")||key.equals("EMAIL")){
    			distinguishedName.setEmail(value);
            }
    		if(key.equals("S")||key.equals("ST")){
    			distinguishedName.setSt(value);
            }
    		if(key.equals("L")){
    			distinguishedName.setL(value);
            }
    		if(key.equals("O")){
    			distinguishedName.setO(value);
            }
    		if(key.equals("OU")){
    			distinguishedName.setOu(value);
            }
    		if(key.equals("CN")){
    			distinguishedName.setCn(value);
            }
    		if(key.equals("DC")){
    			distinguishedName.setDc(value);
            }
        	}
        	return distinguishedName;
    }	
    
}
