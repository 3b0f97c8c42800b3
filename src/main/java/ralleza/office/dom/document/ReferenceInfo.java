/*
 * Describes one signed reference: the referenced file, its digest, the digest method (MD5 by
 * default) and the canonicalization. printInfo prints a one-line summary.
 */
package ralleza.office.dom.document;

public class ReferenceInfo {
    public static final int NONE = 0;
    public static final int DEFAULT_ORDER = 1;

    private String refFile = null;
    private String digestMethod = "MD5";
    private String msgDigest = null;
    private String canonicalization = null;


    public String getRefFile() {
        return refFile;
    }

    public void setRefFile(String refFile) {
        this.refFile = refFile;
    }

    public String getMsgDigest() {
        return msgDigest;
    }

    public void setMsgDigest(String msgDigest) {
        this.msgDigest = msgDigest;
    }

    public String getDigestMethod() {
        return digestMethod;
    }

    public void setDigestMethod(String digestMethod) {
        this.digestMethod = digestMethod;
    }

    public String getCanonicalization() {
        return canonicalization;
    }

    public void setCanonicalization(String canonicalization) {
        this.canonicalization = canonicalization;
    }

    public void printInfo() {
        System.out.println(describe(NONE));
    }

    /**
     * Leaves out canonicalization when it is null or "default", and digestMethod when it is null
     * or "MD5". ref-file and the digest are always written, with "null" for unset values, so a
     * fresh instance gives "ref-file = null,msgDegist=null".
     */
    private String describe(int mode) {
        StringBuilder buf = new StringBuilder();
        buf.append("ref-file = " + refFile);
        if (canonicalization != null && !"default".equals(canonicalization)) {
            buf.append(",canonicalization=" + canonicalization);
        }
        if (digestMethod != null && !"MD5".equals(digestMethod)) {
            buf.append(",digestMethod=" + digestMethod);
        }
        buf.append(",msgDegist=" + msgDigest);
        return buf.toString();
    }
}
