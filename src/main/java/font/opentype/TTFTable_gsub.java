/*
 * Reads a GSUB table into linked lists of scripts, features and lookups, drops lookups it cannot
 * handle, and writes the remaining structure back. initData reads lookups first, then features
 * that name lookups by index, then scripts whose language systems name features, resolving each
 * index to the object itself; writeData turns those references back into indices with indexOf.
 * Writing takes two passes: each list is emitted with zero placeholders for its offsets, and the
 * code seeks back to patch them once the positions are known. clearExcept can narrow the lookups
 * before writing, and each feature's lookup list is filtered against them at write time.
 */
package font.opentype;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import ralleza.opentype.io.DataStream;
import ralleza.opentype.layout.AlternateSubstitution;
import ralleza.opentype.layout.Feature;
import ralleza.opentype.layout.LanguageSystemRecord;
import ralleza.opentype.layout.LigatureSubstitution;
import ralleza.opentype.layout.LookupSubtable;
import ralleza.opentype.layout.MultipleSubstitution;
import ralleza.opentype.layout.Script;
import ralleza.opentype.layout.SingleSubstitution;
import ralleza.opentype.layout.UnsupportedSubtable;

/**
 * Table Name: GSUB (glyph substitution)
 * <p>
 * Tag: 'GSUB'
 * <p>
 * Header: version (Fixed), followed by the offsets of the ScriptList,
 * the FeatureList and the LookupList, each relative to the start of the table.
 * <p>
 * Lookups of unsupported types are removed after loading, together with
 * features and scripts that are left without anything to reference.
 */
public class TTFTable_gsub extends TTFTable {
    public static final String TAG="GSUB";
    private float version;
    /**
     * Offsets of the three lists relative to the table start; after writeData they describe the
     * layout just written.
     */
    private int scriptListOffset;
    private int featureListOffset;
    private int lookupListOffset;
    /**
     * scripts, features and lookups stay null until initData runs, which the count getters allow
     * for; lookups holds the first subtable object of each lookup.
     */
    private List scripts;
    private List features;
    private List lookups;
    
    @Override
    public void initData(DataStream ds) throws IOException {

        // The header is a Fixed version and three 16-bit offsets, each relative to getOffset(),
        // the table start.
        version=ds.readFixed();
        scriptListOffset=ds.readUnsignedShort();
        featureListOffset=ds.readUnsignedShort();
        lookupListOffset=ds.readUnsignedShort();
        //load lookup table
        ds.seek(getOffset()+lookupListOffset);
        // Lookups are read first because feature tables refer to them by position in this list.
        int lookupCount=ds.readUnsignedShort();
        
        
        int[] tmpOffsets=ds.readUnsignedShorts(lookupCount);
        lookups=new ArrayList(lookupCount);
        
        LookupSubtable lookup=null;
        for(int i=0;i<lookupCount;i++){
            // Each lookup offset counts from the start of the lookup list; the raw value is kept
            // on the lookup object.
            ds.seek(getOffset()+lookupListOffset+tmpOffsets[i]);
            lookup=readLookup(ds);
            // readLookup returns null when a lookup has no subtables; such a lookup is kept as
            // unsupported so indices stay valid and pruning removes it.
            if(lookup==null){
                lookup=new UnsupportedSubtable();
            }
            lookup.setLookupOffset(tmpOffsets[i]);
            lookups.add(lookup);
        }

        //load features
        ds.seek(getOffset()+featureListOffset);
        int featureCount=ds.readUnsignedShort();
        features=new ArrayList(featureCount);
        Feature f=null;
        // A feature record is a 4-byte tag plus an offset from the feature list start; all records
        // are read before any feature table is visited, since seeking moves the stream.
        for(int i=0;i<featureCount;i++){
            f=new Feature();
            f.setTag(ds.readString(4));
            f.setOffset(ds.readUnsignedShort());
            features.add(f);
        }
        
        //read feature lookups
        for(int i=0;i<featureCount;i++){
            // A feature table is a featureParams offset, a lookup count and that many lookup
            // indices.
            ds.seek(getOffset()+featureListOffset+((Feature)features.get(i)).getOffset());
            
            ds.readUnsignedShort();//skip featureParam
            int lookupCount2=ds.readUnsignedShort();
            LookupSubtable[] lookups2=new LookupSubtable[lookupCount2];
            StringBuffer lookupsDebug=new StringBuffer();
            for(int j=0;j<lookupCount2;j++){
                int lookupIndex=ds.readUnsignedShort();
                // Each index is replaced by the lookup object; an index beyond the list makes
                // elementAt throw IOException, which aborts initData.
                lookups2[j]=(LookupSubtable)elementAt(lookups, lookupIndex, "lookup");
                lookupsDebug.append(lookupIndex+" ");
            }
            ((Feature)features.get(i)).setLookups(lookups2);
        }
        
        
        
        
        //load script setting
        ds.seek(getOffset()+scriptListOffset);
        int scriptCount=ds.readUnsignedShort();
       
        scripts=new ArrayList(scriptCount);
        
        // Script records are read in full first for the same reason as feature records.
        for(int i=0;i<scriptCount;i++){
            Script script=new Script();
            script.setTag(ds.readString(4));
            script.setOffset(ds.readUnsignedShort());
            scripts.add(script);
        }
        long offsetTmp=0;
        
        for(int i=0;i<scriptCount;i++){
            offsetTmp=getOffset()+scriptListOffset+((Script)scripts.get(i)).getOffset();
            ds.seek(offsetTmp);

            // Both the default language system offset and each language system record offset count
            // from the script table start, offsetTmp.
            int defaultLangSys=ds.readUnsignedShort();
            int langSysCount=ds.readUnsignedShort();
            LanguageSystemRecord[] lrs=new LanguageSystemRecord[langSysCount];
            for(int j=0;j<langSysCount;j++){
                lrs[j]=new LanguageSystemRecord();
                lrs[j].setTag(ds.readString(4));
                lrs[j].setOffset(ds.readUnsignedShort());
            }
            ((Script)scripts.get(i)).setLanguageSystemRecords(lrs);
            // An offset of 0 means the script has no default language system, so its default
            // features are not set here.
            if(defaultLangSys!=0){

                ds.seek(defaultLangSys+offsetTmp);

                
                // lookupOrder and reqFeatureIndex are read only to move past them; only the
                // feature indices are kept, each resolved to a Feature object.
                int lookupOrder=ds.readUnsignedShort();
                int reqFeatureIndex=ds.readUnsignedShort();
                int featureIndexCount1=ds.readUnsignedShort();
                Feature[] dfeatures=new Feature[featureIndexCount1];
                for(int h=0;h<featureIndexCount1;h++){
                    dfeatures[h]=(Feature)elementAt(features, ds.readUnsignedShort(), "feature");
                }
                
                

                ((Script)scripts.get(i)).setDefaultFeatures(dfeatures);
                
            }
            for(int j=0;j<langSysCount;j++){
                ds.seek(lrs[j].getOffset()+offsetTmp);
                
                int lookupOrder=ds.readUnsignedShort();
                int reqFeatureIndex=ds.readUnsignedShort();
                int featureIndexCount=ds.readUnsignedShort();
                Feature[] tmpFeatures=new Feature[featureIndexCount];
                for(int k=0;k<featureIndexCount;k++){

                    tmpFeatures[k]=(Feature)elementAt(features, ds.readUnsignedShort(), "feature");
                }
                lrs[j].setFeatures(tmpFeatures);
            }
        }
        // Pruning runs last, once the whole graph of objects is linked.
        super.validate(ds);
        this.inited=true;
        pruneUnused();
    }

    /**
     * Bounds-checked access that turns a bad index in the font data into an IOException naming the
     * kind of element.
     */
    private static Object elementAt(List list, int index, String kind) throws IOException {
        if(index<0 || index>=list.size()){
            throw new IOException("Invalid "+kind+" index: "+index);
        }
        return list.get(index);
    }

    /**
     * Removes UnsupportedSubtable lookups, then features left with no lookups, then language
     * systems and scripts left with no features; each level depends on the one before. For
     * example, with lookups [A single, B unsupported], feature liga [A, B] becomes liga [A] and
     * feature kern [B] is dropped, which then forces the script check.
     */
    private void pruneUnused() {
        List tmpLookup=new ArrayList();
        //remove unsupported lookup subtables
        for(int i=0;i<lookups.size();i++){
            if(!(lookups.get(i) instanceof UnsupportedSubtable)){
                tmpLookup.add(lookups.get(i));
            }
        }
        //no change
        if(tmpLookup.size()>=lookups.size()){
            // No lookup was unsupported, so features and scripts cannot have lost anything.
            return;
        }
        
        lookups.clear();
        lookups=tmpLookup;
        
        //prune features
        List tFeatures=new ArrayList();
        List tLookup=new ArrayList();
        for(int i=0;i<features.size();i++){
            Feature f=(Feature)features.get(i);
            tLookup.clear();
            for(int j=0;j<f.getLookups().length;j++){
                // Survivors keep the feature's original lookup order; a feature whose lookups all
                // survive keeps its array unchanged.
                if(lookups.contains(f.getLookups()[j])){
                    tLookup.add(f.getLookups()[j]);
                }
            }
            if(tLookup.size()>0){
                tFeatures.add(f);
                if(tLookup.size()!=f.getLookups().length){
                    f.setLookups((LookupSubtable[])tLookup.toArray(new LookupSubtable[tLookup.size()]));
                }
            }
        }
        //no change
        if(tFeatures.size()>=features.size()){
            // No whole feature was removed, so scripts still reference only existing features;
            // trimmed lookup arrays were already set on the features in place.
            return;
        }
        features.clear();
        features=tFeatures;
        //prune scripts
        List tScripts=new ArrayList();
        Script s=null;
        Feature[] fs=null;
        List tLangs=new ArrayList();
        List tFes=new ArrayList();
        Feature[] f2s=null;
        LanguageSystemRecord ls=null;
        for(int i=0;i<scripts.size();i++){
            s=(Script)scripts.get(i);
            fs=s.getDefaultFeatures();
            tFes.clear();
            for(int j=0;j<fs.length;j++){
                if(features.contains(fs[j])){
                    tFes.add(fs[j]);
                }
            }
            // When no default feature survives, the default list becomes null, which writeData
            // reads as no default language system.
            if(tFes.size()>0){
                
                if(tFes.size()==fs.length){
                    //keep
                }else{
                    s.setDefaultFeatures((Feature[])tFes.toArray(new Feature[tFes.size()]));
                }
            }else{
                //no default feature left
                s.setDefaultFeatures((Feature[])null);
            }
            tLangs.clear();
            for(int j=0;j<s.getLanguageSystemRecords().length;j++){
                ls=s.getLanguageSystemRecords()[j];
                f2s=ls.getFeatures();
                //get correct feature count
                tFes.clear();
                for(int k=0;k<f2s.length;k++){
                    if(features.contains(f2s[k])){
                        tFes.add(f2s[k]);
                    }
                }
                if(tFes.size()>0){
                    tLangs.add(s.getLanguageSystemRecords()[j]);
                    if(tFes.size()==f2s.length){
                        //keep
                    }else{
                        ls.setFeatures((Feature[])tFes.toArray(new Feature[tFes.size()]));
                    }
                }
            }
            // Language systems with no remaining features are dropped, and the record array
            // becomes null when none is left.
            if(tLangs.size()>0){
                
                if(tLangs.size()==s.getLanguageSystemRecords().length){
                    //keep
                }else{
                    s.setLanguageSystemRecords((LanguageSystemRecord[])tLangs.toArray(new LanguageSystemRecord[tLangs.size()]));
                }
            }else{
                s.setLanguageSystemRecords((LanguageSystemRecord[])null);
            }
            
            //a script without default features and language systems is removed
            if(s.getDefaultFeatures()!=null || s.getLanguageSystemRecords()!=null){
                // A script survives if it keeps default features or language systems; its records
                // are reset to tLangs as an array, empty rather than null when only defaults
                // remain, so writeData can read its length.
                s.setLanguageSystemRecords((LanguageSystemRecord[])tLangs.toArray(new LanguageSystemRecord[tLangs.size()]));
                tScripts.add(s);
            }
        }
        //no change
        if(tScripts.size()>=scripts.size()){
            return;
        }
        scripts.clear();
        scripts=tScripts;
        
    }

    /**
     * Keeps only lookups whose appliesTo accepts keep; features are not touched here, but
     * writeData omits from each feature any lookup no longer in this list.
     */
    public void clearExcept(List keep){
        List tmp=new ArrayList();
        for(int i=0;i<lookups.size();i++){
            if(((LookupSubtable)lookups.get(i)).appliesTo(keep)){
                tmp.add(lookups.get(i));
            }
        }
        lookups=tmp;
    }
    
    /**
     * Reads one lookup from the current position: type, flag, subtable count and subtable offsets
     * measured from the lookup start. Types 1 to 4 become single, multiple, alternate and ligature
     * substitutions and any other type becomes UnsupportedSubtable; every subtable is read, but
     * only the first is returned.
     */
    private LookupSubtable readLookup(DataStream ds) throws IOException {
        long offset=ds.getPosition();
        int lookupType=ds.readUnsignedShort();
        int lookupFlag=ds.readUnsignedShort();
        int subTableCount=ds.readUnsignedShort();
        int[] subOffset=ds.readUnsignedShorts(subTableCount);
        short markFilteringSet=0;
        // Flag bit 0x0010 means a mark filtering set index follows the subtable offsets.
        if((lookupFlag & 0x0010)==0x0010){
            markFilteringSet=ds.readShort();
        }
        // Returns null for a lookup with no subtables; the caller substitutes a placeholder.
        if(subTableCount<1){
            // Returning before any subtable is built leaves the caller to insert a placeholder.
            return null;
        }
        LookupSubtable[] subtables=new LookupSubtable[subTableCount];
        for(int i=0;i<subTableCount;i++){
            switch(lookupType){
                case 1:
                    subtables[i]=new SingleSubstitution();
                    break;
                case 2:
                    subtables[i]=new MultipleSubstitution();
                    break;
                case 3:
                    subtables[i]=new AlternateSubstitution();
                    break;
                case 4:
                    subtables[i]=new LigatureSubstitution();
                    break;
                default:
                    subtables[i]=new UnsupportedSubtable();
            }
            subtables[i].setLookupFlag(lookupFlag);
            subtables[i].setMarkFilteringSet(markFilteringSet);
            ds.seek(offset+subOffset[i]);
            subtables[i].read(ds);
        }
        return subtables[0];
    }
    
    /**
     * Writes a lookup with exactly one subtable, taking the type from the object's class; any
     * class other than the four known ones is written as type 5. Output size depends only on the
     * flag, so a second write with a new subtable offset overwrites exactly the same bytes.
     */
    private void writeLookup(LookupSubtable lookup, DataStream ds) {
        int lookupType=5;
        if(lookup instanceof SingleSubstitution){
            lookupType=1;
        }else if(lookup instanceof MultipleSubstitution){
            lookupType=2;
        }else if(lookup instanceof AlternateSubstitution){
            lookupType=3;
        }else if(lookup instanceof LigatureSubstitution){
            lookupType=4;
        }
        ds.writeUnsignedShort(lookupType);
        ds.writeUnsignedShort(lookup.getLookupFlag());
        ds.writeUnsignedShort(1);
        ds.writeUnsignedShort(lookup.getSubtableOffset());
        if((lookup.getLookupFlag() & 0x0010)==0x0010){
            ds.writeShort(lookup.getMarkFilteringSet());
        }
    }
    
    @Override
    public void writeData(DataStream ds) throws IOException {
        // Output order: a 10-byte header, the script list, each script's table and language
        // systems, the feature list with its tables, then the lookup list, its lookup tables and
        // finally all subtables.
        long offset=ds.getPosition();
        setOffset(offset);
        ds.writeFixed(version);
        ds.writeUnsignedShort(0);
        ds.writeUnsignedShort(0);
        ds.writeUnsignedShort(0);

        // The script list follows the 10-byte header (4-byte Fixed plus three 2-byte offsets), so
        // scriptListOffset becomes 10.
        long subOffet=ds.getPosition();
        scriptListOffset=(int)(subOffet-offset);
        //write scripts
        ds.writeUnsignedShort(scripts.size());
        for(int i=0;i<scripts.size();i++){
            ds.writeString(((Script)scripts.get(i)).getTag());
            // Each script record is 6 bytes with a zero offset, patched once all script tables are
            // written.
            ds.writeUnsignedShort(0);
        }
        int offset2;
        //write script record
        for(int i=0;i<scripts.size();i++){
            Script s=(Script)scripts.get(i);
            // A script's offset counts from the start of the script list.
            long scriptStart=ds.getPosition();
            s.setOffset((int)(scriptStart-subOffet));
            ds.writeUnsignedShort(0);
            ds.writeUnsignedShort(s.getLanguageSystemRecords().length);
            for(int j=0;j<s.getLanguageSystemRecords().length;j++){
                ds.writeString(s.getLanguageSystemRecords()[j].getTag());
                ds.writeUnsignedShort(0);
            }
            offset2=0;
            if(s.getDefaultFeatures()!=null){
            // The default language system follows the script table header, its offset counting
            // from scriptStart; one language system record makes the header 2 + 2 + 6 = 10 bytes,
            // so offset2 is 10. 65535 as reqFeatureIndex means no required feature.
            offset2=(int)(ds.getPosition()-scriptStart);
            ds.writeUnsignedShort(0);
            ds.writeUnsignedShort(65535);
            ds.writeUnsignedShort(s.getDefaultFeatures().length);
            for(int j=0;j<s.getDefaultFeatures().length;j++){
                Feature f=s.getDefaultFeatures()[j];
                // Features are written as their index in the current features list, so every
                // referenced feature must still be in that list.
                ds.writeUnsignedShort(features.indexOf(f));
            }
            }
            
            for(int j=0;j<s.getLanguageSystemRecords().length;j++){
                LanguageSystemRecord langsystem=s.getLanguageSystemRecords()[j];
                langsystem.setOffset((int)(ds.getPosition()-scriptStart));
                ds.writeUnsignedShort(0);
                ds.writeUnsignedShort(65535);
                ds.writeUnsignedShort(langsystem.getFeatures().length);
                for(int k=0;k<langsystem.getFeatures().length;k++){
                    Feature f=langsystem.getFeatures()[k];
                    ds.writeUnsignedShort(features.indexOf(f));
                }
            }
            
            // featureListOffset temporarily marks the end of this script's data: after patching
            // the header the stream jumps back there, and after the last script it is where the
            // feature list begins.
            featureListOffset=(int)(ds.getPosition()-offset);
            //update record offset
            ds.seek(scriptStart);
            ds.writeUnsignedShort(offset2);
            ds.writeUnsignedShort(s.getLanguageSystemRecords().length);
            for(int j=0;j<s.getLanguageSystemRecords().length;j++){
                ds.writeString(s.getLanguageSystemRecords()[j].getTag());
                ds.writeUnsignedShort(s.getLanguageSystemRecords()[j].getOffset());
            }
            //continue behind this script's data
            ds.seek(offset+featureListOffset);
            
        }
        //write scripts
        ds.seek(offset+scriptListOffset);
        // With every script offset known, the script list is rewritten over its placeholders.
        ds.writeUnsignedShort(scripts.size());
        
        for(int i=0;i<scripts.size();i++){
            ds.writeString(((Script)scripts.get(i)).getTag());
            ds.writeUnsignedShort(((Script)scripts.get(i)).getOffset());
        }
        //write feature table
        ds.seek(offset+featureListOffset);
        
        ds.writeUnsignedShort(features.size());
        for(int i=0;i<features.size();i++){
            ds.writeString(((Feature)features.get(i)).getTag());
            ds.writeUnsignedShort(0);
        }
        
        for(int i=0;i<features.size();i++){
            Feature f=(Feature)features.get(i);
            // Each feature table offset counts from the feature list start.
            f.setOffset((int)((ds.getPosition()-offset)-featureListOffset));
            ds.writeUnsignedShort(0);
            // Only lookups still present in lookups are written, as their index there, so lookups
            // dropped by clearExcept disappear from features.
            List kept=new ArrayList();
            for(int j=0;j<f.getLookups().length;j++){
                if(lookups.contains(f.getLookups()[j])){
                    kept.add(f.getLookups()[j]);
                }
            }
            ds.writeUnsignedShort(kept.size());
            for(int j=0;j<kept.size();j++){
                ds.writeUnsignedShort(lookups.indexOf(kept.get(j)));
            }
            // Updated after each feature, so after the loop it points past the last feature table,
            // where the lookup list begins.
            lookupListOffset=(int)(ds.getPosition()-offset);
        }
        ds.seek(offset+featureListOffset);
        ds.writeUnsignedShort(features.size());
        for(int i=0;i<features.size();i++){
            Feature f=(Feature)features.get(i);
            ds.writeString(f.getTag());
            ds.writeUnsignedShort(f.getOffset());
        }
        //write lookup list
        ds.seek(lookupListOffset+offset);
        ds.writeUnsignedShort(lookups.size());
        for(int i=0;i<lookups.size();i++){
            ds.writeUnsignedShort(0);
        }

        // Start of the lookup tables, kept so they can be rewritten once the subtable offsets are
        // known.
        long lastPos2=ds.getPosition();
        long[] sstarts=new long[lookups.size()];
        for(int i=0;i<lookups.size();i++){
            ((LookupSubtable)lookups.get(i)).setLookupOffset((int)(ds.getPosition()-lookupListOffset-offset));
            // Lookup offsets count from the lookup list start, while sstarts keeps each lookup's
            // absolute start for measuring its subtable offset.
            sstarts[i]=ds.getPosition();
            writeLookup(((LookupSubtable)lookups.get(i)), ds);
        }
        
        // Subtables are placed after all lookup tables; each offset is measured from its own
        // lookup's start.
        for(int i=0;i<lookups.size();i++){
            ((LookupSubtable)lookups.get(i)).setSubtableOffset((int)(ds.getPosition()-sstarts[i]));
            ((LookupSubtable)lookups.get(i)).write(ds);
        }
        long lastPos=ds.getPosition();
        // Second pass over the lookup tables with the real subtable offsets; the same size as the
        // first pass, so nothing after them moves.
        ds.seek(lastPos2);
        for(int i=0;i<lookups.size();i++){
            writeLookup(((LookupSubtable)lookups.get(i)), ds);
        }
        ds.seek(lookupListOffset+offset);
        ds.writeUnsignedShort(lookups.size());
        for(int i=0;i<lookups.size();i++){
            ds.writeUnsignedShort(((LookupSubtable)lookups.get(i)).getLookupOffset());
        }
        // The header gets the final offsets last; length and checksum cover everything up to the
        // end of the last subtable.
        ds.seek(offset);
        ds.writeFixed(version);
        ds.writeUnsignedShort(scriptListOffset);
        ds.writeUnsignedShort(featureListOffset);
        ds.writeUnsignedShort(lookupListOffset);
        this.setLength(lastPos-offset);
        this.setCheckSum(ds.calculateCheckSum(offset, lastPos));
    }
    
    @Override
    public TTFTable clone() {
        // The clone shares the same scripts, features and lookups lists instead of copying them,
        // so changes made through the getters show in both; the font and list offsets are not
        // copied.
        TTFTable_gsub table=new TTFTable_gsub();
        table.setTag(TAG);
        table.setVersion(getVersion());
        table.setOffset(0);
        table.scripts=scripts;
        table.features=features;
        table.lookups=lookups;
        return table;
    }
    
    @Override
    public String getReport() {
        StringBuffer report=new StringBuffer();
        report.append(super.getReport());
        if(this.isInited()){
            report.append("\r");
            report.append("   version = "+version);
            report.append("\r");
            report.append("   scriptlist begin at["+scriptListOffset+"]");
            for(int i=0;i<scripts.size();i++){
                report.append("\r");
                report.append("     "+((Script)scripts.get(i)).describe());
            }
            report.append("\r");
            report.append("   featurelist begin at["+featureListOffset+"]");
            for(int i=0;i<features.size();i++){
                report.append("\r");
                report.append("     "+((Feature)features.get(i)).describe());
            }
            report.append("\r");
            report.append("   lookuplist begin at ["+lookupListOffset+"]");
            for(int i=0;i<lookups.size();i++){
                report.append("\r");
                report.append("     "+((LookupSubtable)lookups.get(i)).describe());
            }
        }
        return report.toString();
    }
    
    /**
     * Getter for the number of scripts.
     * @return Number of scripts.
     *
     */
    public int getScriptCount() {
        // The count getters return 0 before initData has filled the lists.
        if(scripts==null){
            return 0;
        }
        return scripts.size();
    }
    
    public int getLookUpCount() {
        if(lookups==null){
            return 0;
        }
        return lookups.size();
    }
    
    public int getFeatureCount() {
        if(features==null){
            return 0;
        }
        return features.size();
    }
    
    /**
     * Getter for property scripts.
     * @return Value of property scripts.
     *
     */
    public List getScripts() {
        return scripts;
    }
    
    /**
     * Getter for property features.
     * @return Value of property features.
     *
     */
    public List getFeatures() {
        return features;
    }
    
    /**
     * Getter for property lookups.
     * @return Value of property lookups.
     *
     */
    public List getLookups() {
        return lookups;
    }
    
    /**
     * Getter for property version.
     * @return Value of property version.
     *
     */
    public float getVersion() {
        return version;
    }
    
    /**
     * Setter for property version.
     * @param version New value of property version.
     *
     */
    public void setVersion(float version) {
        this.version = version;
    }
    
    /**
     * Returns the first script whose tag matches ignoring case, or null when none does.
     */
    public Script getScript(String tag){
        Script s=null;
        for(int i=0;i<scripts.size();i++){
            s=(Script)scripts.get(i);
            if(tag.equalsIgnoreCase(s.getTag())){

                return s;
            }
        }
        return null;
        
    }

}
