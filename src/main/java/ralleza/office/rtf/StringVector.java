/*
 * Vector tied to an RtfParser, with a linear search for an equal string.
 */
package ralleza.office.rtf;

import java.util.Enumeration;
import java.util.Vector;

class StringVector extends Vector {
    private static final long serialVersionUID = 1L;

    final RtfParser owner;

    StringVector(RtfParser parser) {
        super();
        owner = parser;
    }

    boolean containsString(String str) {
        Enumeration en = elements();
        Object s = null;
        while (en.hasMoreElements()) {
            s = en.nextElement();
            // Calls equals on each element, so a null element throws NullPointerException, while a
            // null str never matches.
            if (s.equals(str))
                return true;
        }
        return false;
    }
}
