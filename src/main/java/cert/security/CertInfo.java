/*
 * Holds one certificate's data as a mutable bean: version, subject, validity dates, raw bytes,
 * status, signature, and two untyped lists for signed items and extensions. The accessors store
 * and return fields exactly as given, with no checks, so null or any int is accepted. joinList
 * turns a list of strings into one comma-separated line for use within the package or by
 * subclasses.
 */
package cert.security;

import java.util.ArrayList;
import java.util.Date;

public class CertInfo {

     private int version = 1;   //版本号

     private String subject;  //题目,主题

     private Date startDate; //开始时间

     private Date endDate;//结束时间

     private byte[] cert;//证书内容

     /**
      * Starts at 1, like version; setStatus accepts any int without range checks.
      */
     private int status = 1;

     private byte[] signature;//签名

     /**
      * Both lists start empty, so their getters return a non-null list unless a setter has stored
      * null.
      */
     private ArrayList certItems = new ArrayList();//证书签名项

     private ArrayList extensions = new ArrayList();//扩展信息

     public byte[] getCert() {
             return cert;
     }

     public void setCert(byte[] cert) {
             this.cert = cert;
     }

     public int getVersion() {
             return version;
     }

     public void setVersion(int version) {
             this.version = version;
     }

     public String getSubject() {
             return subject;
     }

     public void setSubject(String subject) {
             this.subject = subject;
     }

     public Date getStartDate() {
             return startDate;
     }

     public void setStartDate(Date startDate) {
             this.startDate = startDate;
     }

     public Date getEndDate() {
             return endDate;
     }

     public void setEndDate(Date endDate) {
             this.endDate = endDate;
     }

     public int getStatus() {
             return status;
     }

     public void setStatus(int status) {
             this.status = status;
     }

     public byte[] getSignature() {
             return signature;
     }

     public void setSignature(byte[] signature) {
             this.signature = signature;
     }

     /**
      * Returns the field itself, so a caller that adds to the result changes this object's list.
      */
     public ArrayList getCertItems() {
             return certItems;
     }

     public void setCertItems(ArrayList certItems) {
             this.certItems = certItems;
     }

     public ArrayList getExtensions() {
             return extensions;
     }

     public void setExtensions(ArrayList extensions) {
             this.extensions = extensions;
     }

     /**
      * Returns "" for a null or empty list. Otherwise it casts each element to String, so a
      * non-String element throws ClassCastException and a null element appends "null". The
      * separator is skipped after the last index, so ["a","b","c"] gives "a,b,c" with no trailing
      * comma.
      */
     protected String joinList (ArrayList list) {
             if (null == list || 0 == list.size()) {
                     return "";
             }
             StringBuffer result = new StringBuffer();
             for (int i = 0; i < list.size(); i++) {
                     result.append((String)list.get(i));
                     if (i != (list.size() - 1)) {
                             result.append(",");
                     }
             }
             return result.toString();
     }

}
