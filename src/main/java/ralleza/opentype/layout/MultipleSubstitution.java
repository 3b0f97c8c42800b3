package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;

public class MultipleSubstitution extends LookupSubtable {
    private Coverage coverage;
    private int[][] sequences;
    


	@Override
	public void read(DataStream dr) throws IOException {
        // sequenceOffset is the coverage table offset; the sequence offsets follow seqCount.
        long base = dr.getPosition(); // base of subtable
        dr.readUnsignedShort(); // short substFormat ;
        int sequenceOffset = dr.readUnsignedShort();
		int seqCount = dr.readUnsignedShort();
		int[] seqOffsets = dr.readUnsignedShorts(seqCount); // offsets by seqCount
		
		sequences = new int[seqCount][];
		for (int i = 0; i < seqCount; i++) {	  
			dr.seek(base + seqOffsets[i]); // goto subStSXX
            int alternCount = dr.readUnsignedShort();
            sequences[i] = dr.readUnsignedShorts(alternCount);
        }
        dr.seek(base+sequenceOffset);
        coverage = Coverage.read(dr);
    }
	
	
	
	@Override
	public void write(DataStream dw) throws IOException {

        // Writes the per-sequence offset array after the count, followed by the sequences that
        // read expects.
        long base = dw.getPosition(); // current position

        dw.writeUnsignedShort(1); // unknown
        dw.writeUnsignedShort(0); // sequence offset
        dw.writeUnsignedShort(sequences.length); // number of sequences
        long seqOffsetsPos = dw.getPosition(); // position of sequence offsets
        int[] seqOffsets = new int[sequences.length];
        dw.writeUnsignedShorts(seqOffsets); // placeholders, refilled below

        for (int i = 0; i < sequences.length; i++) {
            seqOffsets[i] = (int)(dw.getPosition() - base);
            dw.writeUnsignedShort(sequences[i].length);
            dw.writeUnsignedShorts(sequences[i]);
        }

        // Coverage of substitutable glyphs
         long coverageOffsetPos = dw.getPosition(); // position of coverage table
        coverage.write(dw);
        long end = dw.getPosition();

        dw.seek(base + 2); // goto position of coverage offset 				      
        dw.writeUnsignedShort((int)(coverageOffsetPos - base)); // refill
        dw.seek(seqOffsetsPos); // goto position of sequence offsets
        dw.writeUnsignedShorts(seqOffsets); // refill
        dw.seek(end);
    }
	
    /** Get the glyph sequence that replaces glyphId. */
    public int[] getSequence(int glyphId) {
    	int idx = coverage.getCoverageIndex(glyphId);
    	return sequences[idx];
    }
    
    @Override
    public String describeContent(){
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < sequences.length ; i ++){
		  result.append("\r");
			 int[] sequence = sequences[i];
			 
	        for(int j = 0; j < sequence.length;j++ ){
			  result.append(" " + sequence [j]);
	        }
         }
    	return result.toString();
	}
    
}
