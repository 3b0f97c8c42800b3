/*
 * Holds a position as a long timestamp plus a validity flag, both defaulting to 0 and true.
 * Equality and copying compare or duplicate both fields, and toString renders them as
 * "EdfPos[timestamp,valid]".
 */
package ralleza.office.dom.model;

import app.office.dom.Measurement;

public class FilePosition implements Measurement {
    private long timestamp = 0;
    private boolean valid = true;

    @Override
    public long getTimestamp(){
        return timestamp;
    }
    @Override
    public void setTimestamp(long pos){
        this.timestamp = pos;
    }
    @Override
    public boolean isValid(){
        return valid;
    }
    @Override
    public void setValid(boolean isValid){
        valid = isValid;
    }
    @Override
    public boolean isEqualTo(Measurement measure) {
        if (measure == null){
            return false;
        }
        // Both the timestamp and the flag must match, so a position at 42 that is invalid never
        // equals a valid position at 42.
        return (this.timestamp == measure.getTimestamp())
          && (this.valid == measure.isValid());
    }
    @Override
    public Measurement copy() {
    	FilePosition pos = new FilePosition();
        pos.setValid(valid);
        pos.setTimestamp(timestamp);
        return pos;
    }
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("EdfPos[" + timestamp + "," + valid + "]");
        return buffer.toString();
    }
}
