/*
 * SAX handler that decides which named group of element names a document satisfies. addGroup
 * registers each group's required local names before parsing. startElement strips any namespace
 * prefix; the first time a pending name appears, it is removed from every group, and a group left
 * empty becomes the result. Once a result is set, the remaining elements are ignored.
 */
package ralleza.office.io;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XMLDetectorHandler extends DefaultHandler {    
    
    private Map requirements = new HashMap();
    private List pendingNames = new ArrayList();
    private boolean done = false;
    private String resultName = null;

    @Override
    public void endDocument() {   
    }
  
    @Override
    public void startDocument() {     
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) {
    }
   
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        if (done) {
            // We already have our match, no need to continue    
            return;
        }

        // A qualified name such as 'w:body' is reduced to 'body'.
        String name = qName;
        int colon = name.indexOf(':');
        if (colon > -1) {
            name = name.substring(colon + 1, name.length());
        }

        // A name counts once: after its removal from pendingNames, later occurrences are ignored.
        // Example: groups g1 [a, b] and g2 [a, c] with elements a then c leave g2 empty, so
        // getResult is 'g2'. If two groups empty on the same element, the result is whichever one
        // the HashMap iteration reaches last.
        if (pendingNames.contains(name)) {
            pendingNames.remove(name);
            Iterator iter = requirements.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String)iter.next();
                List reqs = (List)requirements.get(key);
                reqs.remove(name);
                if (reqs.size() == 0) {
                    done = true;
                    resultName = key;
                }
            }
        }
    }
    
    @Override
    public void characters(char[] ch, int start, int length) {
    }
    
    /**
     * Duplicate names inside one group are kept once; reusing a group name replaces its list.
     */
    public void addGroup(String name, String[] requiredNames) {
        List required = new ArrayList(requiredNames.length);
        for (int i = 0; i < requiredNames.length; i++) {
           if (!required.contains(requiredNames[i])) {
                required.add(requiredNames[i]);
            }
            if (!pendingNames.contains(requiredNames[i])) {
                pendingNames.add(requiredNames[i]);
            }
        }
        requirements.put(name, required);
    }
    
    public String getResult() {
        return resultName;
    }
    
    /**
     * Manual run that prints the format DocFormatDetector reports for each file in a fixed folder.
     */
    public static void main(String[] args) {
        final String filePath = "c:/filels/";
        String[] files = new File(filePath).list();
        for (int i = 0; i < files.length; i++) {
            File fileToDetect = new File(filePath+files[i]);
            DocFormatDetector detector = new DocFormatDetector();
            detector.detectFile(fileToDetect);
            System.out.println(files[i] + " ==  " + detector.getFormat() + " == "+detector.getFormatDescription());
        }
    
    }
}
