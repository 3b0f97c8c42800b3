package font.opentype;

import java.io.IOException;

import ralleza.opentype.io.DataStream;

/**
 Device metrics for horizontal layout.
 <p>
 <TABLE  border="0">
 <p>
 <TR>
 <p>
 <TD align="left"><B>OT Tag</B></TD>
 <p>
 <TD>hdmx</TD>
 <p>
 </TR>
 <p>
 <TR>
 <p>
 <TD align="left"><B>Required</B></TD>
 <p>
 <TD>no</TD>
 <p>
 </TR>
 <p>
 <TR>
 <p>
 <TD align="left"><B>Data Structure</B></TD>
 <p>
 <TD>horizontal device metrics</TD>
 <p>
 </TR>
 <p>
 </TABLE>
 <p>
 */


public class TTFTable_hdmx extends TTFTable{
    public static final String TAG="hdmx";
    private int version;
    /**
     * numRecords is a signed 16-bit value; a negative count makes the array allocation throw
     * NegativeArraySizeException.
     */
    private short numRecords;
    private long sizeDeviceRecord;
    
    private IndexList[] deviceRecords;
    
    
    @Override
    public void initData(DataStream ds) throws IOException {


        TTFTable_maxp maxp=font.getMaxpTable();
        int max=maxp.getNumOfGlyphs();

        version=ds.readUnsignedShort();
        numRecords=ds.readShort();
        // sizeDeviceRecord is kept as read and written back unchanged; record reading relies on
        // the glyph count, not on this size.
        sizeDeviceRecord=ds.readUnsignedInt();
        deviceRecords=new IndexList[numRecords];
        
        for(int i=0;i<numRecords;i++){

            // Every device record is given maxp's glyph count to size its entries.
            deviceRecords[i]= new IndexList(max);
            deviceRecords[i].readFrom(ds);
        }
        super.validate(ds);
        this.inited=true;
    }
    
    @Override
    public void writeData(DataStream ds) throws IOException {

        
        long offset=ds.getPosition();
        setOffset(offset);
        ds.writeUnsignedShort(version);
        ds.writeShort(numRecords);
        ds.writeUnsignedInt(sizeDeviceRecord);
        
        // Writing uses the numRecords field, so a records array set to a different length must be
        // kept consistent with it.
        for(int i=0;i<numRecords;i++){
            deviceRecords[i].writeTo(ds);
        }
        long ofs2=ds.getPosition();
        this.setLength(ofs2-offset);
        this.setCheckSum(ds.calculateCheckSum(offset, ofs2));
    }
    
    @Override
    public String getReport() {
        StringBuffer report=new StringBuffer();
        report.append(super.getReport());
        if(this.isInited()){
            report.append("\r");
            report.append("   version="+version);
            report.append("\r");
            report.append("   numRecords="+numRecords);
            report.append("\r");
            report.append("   sizeDeviceRecord="+sizeDeviceRecord);
        }
        return report.toString();
    }
    
    @Override
    public String[] getNeededTables() {
        return new String[]{"maxp"};
    }
    
    @Override
    public TTFTable clone() {
        
        TTFTable_hdmx table=new TTFTable_hdmx();
        table.setTag(TAG);
        table.setVersion(version);
        table.setNumRecords(numRecords);
        table.setSizeDeviceRecord(sizeDeviceRecord);
        // The copy shares the same record array rather than copying it.
        table.setDeviceRecords(deviceRecords);
        return table;
    }
    
    /**
     * Getter for property deviceRecords.
     * @return Value of property deviceRecords.
     *
     */
    public IndexList[] getDeviceRecords() {
        return deviceRecords;
    }
    
    /**
     * Setter for property deviceRecords.
     * @param deviceRecords New value of property deviceRecords.
     *
     */
    public void setDeviceRecords(IndexList[] deviceRecords) {
        this.deviceRecords = deviceRecords;
    }
    
    /**
     * Getter for property numRecords.
     * @return Value of property numRecords.
     *
     */
    public short getNumRecords() {
        return numRecords;
    }
    
    /**
     * Setter for property numRecords.
     * @param numRecords New value of property numRecords.
     *
     */
    public void setNumRecords(short numRecords) {
        this.numRecords = numRecords;
    }
    
    /**
     * Getter for property sizeDeviceRecord.
     * @return Value of property sizeDeviceRecord.
     *
     */
    public long getSizeDeviceRecord() {
        return sizeDeviceRecord;
    }
    
    /**
     * Setter for property sizeDeviceRecord.
     * @param sizeDeviceRecord New value of property sizeDeviceRecord.
     *
     */
    public void setSizeDeviceRecord(long sizeDeviceRecord) {
        this.sizeDeviceRecord = sizeDeviceRecord;
    }
    
    /**
     * Getter for property version.
     * @return Value of property version.
     *
     */
    public int getVersion() {
        return version;
    }
    
    /**
     * Setter for property version.
     * @param version New value of property version.
     *
     */
    public void setVersion(int version) {
        this.version = version;
    }
    
}
