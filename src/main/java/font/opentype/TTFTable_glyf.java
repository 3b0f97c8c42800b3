/*
 * Collects glyph outlines and writes them back out as one contiguous table. The Glyph objects come
 * from the loca table, which maps glyph indices and offsets to glyph instances and their byte
 * lengths. This class registers those glyphs in its list, sets itself as their owner and has them
 * read their bytes from a stream. initData gathers every glyph without reading its data, while
 * initGlyphs loads only a requested subset; writeData then sorts and serializes whatever the list
 * holds.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 Glyph data.
 <p>
 <TABLE  border="1">
 <p>
 <TR>
 <p>
 <TD colspan=2 align="left"><B>OT Tag</B></TD>
 <p>
 <TD>glyf</TD>
 <p>
 </TR>
 <p>
 <TR>
 <p>
 <TD colspan=2 align="left"><B>Required</B></TD>
 <p>
 <TD>yes</TD>
 <p>
 </TR>
 <p>
 <TR>
 <p>
 <TD colspan=2 align="left"><B>Data Structure</B></TD>
 <p>
 <TD>instruction table<BR>
 <p>
 glyph data</TD>
 <p>
 </TR>
 <p>
 </TABLE>
 <p>
 */
public class TTFTable_glyf extends TTFTable {
    public static final String TAG = "glyf";
    /**
     * Holds each registered Glyph at most once; duplicates are rejected with contains, so Glyph
     * equality decides what counts as the same glyph.
     */
    private List glyphs = new ArrayList(); //list of Glyph

    public TTFTable_glyf() {
    }

    @Override
    public void initData(DataStream ds) {


        // Walks every glyph index below the maxp count, so maxp and loca must be ready first, as
        // getNeededTables declares; glyph bytes are not read here, only the owner is set.
        TTFTable_maxp maxp = font.getMaxpTable();
        TTFTable_loca loca = font.getLocaTable();
        int max = maxp.getNumOfGlyphs();
        Glyph glyph = null;
        for (int i = 0; i < max; i++) {
            glyph = loca.getGlyphByIndex(i);
            // Indices with no glyph in loca are skipped, and contains stops a glyph instance
            // returned for two indices from being registered twice.
            if (glyph == null) {
                continue;
            }
            if (glyphs.contains(glyph)) {
                continue;
            }
            glyph.table = this;
            glyphs.add(glyph);
        }
        validate(ds);
        this.inited = true;
    }

    /**
     * Loads one glyph and, for a composite, each component it references, recursing depth first.
     * loaded is shared with initGlyphs and grows here: each component index is appended before
     * recursing, so a component used by several composites is visited once and the caller gets
     * back the full closure.
     */
    private void loadGlyph(DataStream ds, int gid, List loaded) throws IOException {
        
        TTFTable_loca loca = font.getLocaTable();
        Glyph glyph = loca.getGlyphByIndex(gid);
        if (glyph == null) {
            return;
        }
        if (glyphs.contains(glyph)) {
            return;
        }
        glyph.table = this;
        // The length comes from loca, so the glyph reads exactly its own byte span.
        glyph.load(ds, loca.getGlyphLength(glyph.getIndex()));
        glyphs.add(glyph);
        if (glyph.isComposite()) {
            int[] ids = glyph.getComponentGlyphIndices();
            for (int sub : ids) {
                if (loaded.contains(sub)) {
                    continue;
                }
                loaded.add(sub);
                loadGlyph(ds, sub, loaded);
            }
        }
    }

    //check if already load
    public List initGlyphs(DataStream ds, List subset) throws IOException {
        // Returns null and loads nothing when no subset is given; otherwise the returned list
        // holds the glyph indices that were loaded for the subset.
        if (subset == null || subset.isEmpty()) {
            return null;
        }
        // In this mode glyph 0 is always included and composites pull in their components; e.g.
        // subset [5] with glyph 5 built from 3 and 7 gives [5, 0] before the loop and returns [5,
        // 0, 3, 7].
        if (Glyph.preserveRawData) {
            List loaded = new ArrayList(subset);
            if (!loaded.contains(0)) {
                loaded.add(0);
            }
            // size is fixed before the loop, so only the requested indices and glyph 0 are visited
            // here; components appended later were already loaded by the recursion.
            int size = loaded.size();
            int glyphIndex = 0;
            for (int i = 0; i < size; i++) {
                glyphIndex = (Integer) loaded.get(i);
                loadGlyph(ds, glyphIndex, loaded);
            }
            this.inited = true;
            return loaded;
        } else {
            TTFTable_loca loca = font.getLocaTable();
            // Otherwise the glyph stored at offset 0 is loaded first, then the requested indices
            // in ascending order; components are not followed, and the returned sorted list
            // contains glyph 0 only if it was requested.
            Glyph glyph = loca.getGlyphByOffset(0l);
            if (!glyphs.contains(glyph)) {
                glyph.table = this;
                glyph.load(ds, loca.getGlyphLength(glyph.getIndex()));
                glyphs.add(glyph);
            }
            if (subset == null || subset.isEmpty()) {
                return null;
            }

            ArrayList sortedSubSet = new ArrayList();
            sortedSubSet.addAll(subset);
            Collections.sort(sortedSubSet);
            for (Iterator iterator = sortedSubSet.iterator(); iterator.hasNext(); ) {
                Integer gid = (Integer) iterator.next();
                glyph = loca.getGlyphByIndex(gid);
                if (glyph == null) {
                    continue;
                }
                if (glyphs.contains(glyph)) {
                    continue;
                }
                glyph.table = this;
                glyph.load(ds, loca.getGlyphLength(glyph.getIndex()));
                glyphs.add(glyph);
            }
            this.inited = true;
            return sortedSubSet;
        }
    }

    @Override
    public String[] getNeededTables() {
        return new String[]{"maxp", "loca"};
    }

    @Override
    public void writeData(DataStream ds) throws IOException {
        // The table starts wherever the stream stands; offset, length and checksum describe
        // exactly the bytes written below.
        long offset = ds.getPosition();
        this.setOffset(offset);
        // Sorting by Glyph's natural order fixes the output order regardless of the order in which
        // glyphs were registered.
        Collections.sort(glyphs);
        for (int i = 0; i < glyphs.size(); i++) {
            ((Glyph) glyphs.get(i)).writeTo(ds);
        }
        long endOffset = ds.getPosition();
        this.setLength(endOffset - offset);
        this.setCheckSum(ds.calculateCheckSum(offset, endOffset));
    }

    @Override
    public TTFTable clone() {
        TTFTable_glyf table = new TTFTable_glyf();
        TTFTable_loca loca = font.getLocaTable();
        table.setTag(TTFTable_glyf.TAG);
        table.setOffset(0);
        table.font = font;
        Glyph glyph = null;
        // The clone receives the same Glyph instances, each reloaded from the font's stream; a
        // glyph whose load throws IOException is left out of the clone.
        for (int i = 0; i < glyphs.size(); i++) {
            try {
                glyph = (Glyph) glyphs.get(i);
                glyph.load(font.stream, loca.getGlyphLength(glyph.getIndex()));
                table.glyphs.add(glyph);
            } catch (IOException e) {
            }
        }
        return table;
    }

    /**
     * Loads the glyph from the font's stream on first access and returns the same instance
     * afterwards; an owner set earlier is kept, and null is returned when loca has no glyph for
     * gid.
     */
    public Glyph getGlyphByIndex(int gid) throws IOException {
        TTFTable_loca loca = font.getLocaTable();
        Glyph glyph = loca.getGlyphByIndex(gid);
        if (glyph != null && !glyph.isLoaded()) {
            if (glyph.table == null) {
                glyph.table = this;
            }
            glyph.load(font.stream, loca.getGlyphLength(gid));
        }
        return glyph;
    }

    /**
     * Same lazy loading by byte offset; the length is looked up through the glyph's own index.
     */
    public Glyph getGlyphByOffset(long offset) throws IOException {
        TTFTable_loca loca = font.getLocaTable();
        Glyph glyph = loca.getGlyphByOffset(offset);
        if (glyph != null && !glyph.isLoaded()) {
            if (glyph.table == null) {
                glyph.table = this;
            }
            glyph.load(font.stream, loca.getGlyphLength(glyph.getIndex()));
        }
        return glyph;
    }

    /**
     * Counts registered glyphs, which can be fewer than the maxp total after a subset load.
     */
    public int getNumOfGlyphs() {
        return glyphs.size();
    }

    public void clear() {
        glyphs.clear();
    }

    @Override
    public String getReport() {
        StringBuffer report = new StringBuffer();
        report.append(super.getReport());
        if (this.isInited()) {
            // Lists the offsets of at most the first 30 glyphs; the ellipsis is added whenever 30
            // or more exist, so exactly 30 also gets it.
            int size = 30;
            if (glyphs.size() < 30) {
                size = glyphs.size();
            }
            report.append("\r");
            report.append("num of outlines:" + glyphs.size());
            for (int i = 0; i < size; i++) {
                Glyph o = (Glyph) glyphs.get(i);
                report.append("\r");
                report.append("   [" + o.getOffset() + "]");
            }
            if (glyphs.size() >= 30) {
                report.append("\r");
                report.append("   ......");
            }
        }
        return report.toString();
    }

    /**
     * Returns the live list, so changes made through it change what writeData emits.
     */
    public List getGlyphs() {
        return glyphs;
    }
}
