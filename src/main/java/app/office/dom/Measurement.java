/*
 * Declares a copyable value that carries a timestamp and a valid flag, and compares itself to
 * others through isEqualTo.
 */
package app.office.dom;

public interface Measurement {
    Measurement copy();
    
    void setTimestamp(long timestamp);
    
    void setValid(boolean valid);
    
    long getTimestamp();
    
    boolean isValid();
    
    boolean isEqualTo(Measurement measurement);
    
    @Override
    String toString();
}
