/*
 * Builds a FontConfig from a PDFBox simple font and, when embedding is on, writes the font's
 * program to a file in the container's document directory. buildFontInfo cleans the base font
 * name, maps names containing GBInnMing, FZXBS or FZDBS to fixed Chinese family names, and picks a
 * render mode from the descriptor. It then copies four descriptor flags, replaces the name with
 * the one FontKit returns, and calls embedFont. embedFont dispatches on the PDFBox font class and
 * recurses for Type0 descendants and for Type1 fonts that carry FontFile3. It records the saved
 * file path and render mode in the same FontConfig that getFontInfo returns.
 */
package ralleza.office.io.ofd;

import app.office.FontConfig;
import ralleza.office.dom.model.Document2;
import office.util.FontKit;
import ralleza.util.FileTool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import org.apache.fontbox.cff.CFFFont;
import org.apache.fontbox.cff.CFFParser;
import org.apache.fontbox.cff.Type1FontFormatter;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.font.PDCIDFontType0Font;
import org.apache.pdfbox.pdmodel.font.PDCIDFontType2Font;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptorDictionary;
import org.apache.pdfbox.pdmodel.font.PDMMType1Font;
import org.apache.pdfbox.pdmodel.font.PDSimpleFont;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1CFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.PDType3Font;

public class FontEmbedder extends BaseConverter{
    /**
     * buildFontInfo reads this font. embedFont names its output file after this font's base font
     * even while it recurses into another font object.
     */
    private PDSimpleFont font = null;
    /**
     * Null until buildFontInfo runs.
     */
    private FontConfig fontInfo = null;
    private Document2 container;
    /**
     * Defaults to true, so buildFontInfo writes font files unless setEmbed(false) comes first.
     */
    private boolean embed = true;

    public FontEmbedder(BaseConverter converter, Document2 container, PDSimpleFont f){
        super(converter);
        this.container = container;
        font = f;
    }


    public boolean isEmbed(){
        return embed;
    }

    public void setEmbed(boolean embed){
        this.embed = embed;
    }


    public void buildFontInfo(){
        fontInfo = FontConfig.createDefault();
        String fn = font.getBaseFont();

        if(fn != null){
            // Drops a subset tag up to the last '+': ABCDEF+Name-Bold gives Name-Bold. With no
            // '+', lastIndexOf gives -1 and the whole name is kept.
            fn = fn.substring(fn.lastIndexOf("+")+1,fn.length());

            // Each replace removes every occurrence, even inside the family name: Name-BoldPSMT
            // gives Name-Bold.
            if(fn.contains("PSMT"))
                fn = fn.replace("PSMT", "");

            if(fn.contains("PS"))
                fn = fn.replace("PS", "");

            if(fn.contains("MT"))
                fn = fn.replace("MT", "");

            // Only a trailing '-' triggers this, but replace then removes every hyphen: Name-PSMT
            // becomes Name- after the steps above, and then Name; A-B- would become AB.
            if(fn.endsWith("-"))
                fn = fn.replace("-", "");

        }

        // When getBaseFont returns null (a Type3 font has none), the default font's name is kept.
        if(fn == null){
            fn = fontInfo.getFontName();
        }else if(fn.contains("GBInnMing")){
            // GBInnMing names that end in neither Bold nor Heavy keep their cleaned name.
            if(fn.endsWith("Bold"))
                fn = "长城小标宋体";
            else if(fn.endsWith("Heavy"))
                fn = "长城大标宋体";

        }else if(fn.toUpperCase().contains("FZXBS")){
            // This check ignores case, while the FZDBS check below does not; both GBK cases give
            // the same name.
            if(fn.toUpperCase().contains("GBK"))
                fn = "方正小标宋_GBK";
            else
                fn = "方正小标宋简体";
        }else if(fn.contains("FZDBS")){
            if(fn.toUpperCase().contains("GBK"))
                fn = "方正小标宋_GBK";
            else
                fn = "方正大标宋简体";
        }

        // The family keeps this cleaned name, while the font name may be replaced twice below:
        // first by the descriptor's name, then by the FontKit lookup.
        fontInfo.setFontName(fn);
        fontInfo.setFamily(fn);

        // Glyph codes (mode 2) only for a Type1 font that carries its program (FontFile); the
        // standard fonts keep their text as characters.
        if(font.getFontDescriptor() instanceof PDFontDescriptorDictionary
                && ((PDFontDescriptorDictionary)font.getFontDescriptor()).getFontFile() != null){
            fontInfo.setRenderMode(2);
        }
        else{
            fontInfo.setRenderMode(1);
        }

        PDFontDescriptor fontDescriptor = font.getFontDescriptor();
        // Without a descriptor, the name and the four flags keep what was set above or by
        // createDefault.
        if(fontDescriptor != null){
            // The descriptor's name is not cleaned, and it replaces only the font name, not the
            // family.
            if(fontDescriptor.getFontName() != null)
                fontInfo.setFontName(fontDescriptor.getFontName());

            fontInfo.setKerning(fontDescriptor.isForceBold());
            fontInfo.setEmbedAll(fontDescriptor.isItalic());
            fontInfo.setFlagBit8(fontDescriptor.isFixedPitch());
            fontInfo.setFlagBit4(fontDescriptor.isSerif());
        }

        // The lookup takes the whole config, and its result overwrites the font name as the last
        // step before embedding.
        String mapfName = FontKit.getReplaceFontNameOf(fontInfo);
        fontInfo.setFontName(mapfName);


        if(isEmbed()){
            // embedFont receives this same fontInfo, so the render mode and file path it sets land
            // in what getFontInfo returns.
            embedFont(fontInfo, font);
        }

    }

    /**
     * Lombok's SneakyThrows rethrows the checked IOException from stream reading, file saving and
     * CFF parsing without declaring it.
     */
    @lombok.SneakyThrows
    protected void embedFont(FontConfig info, PDFont font){
        PDFontDescriptor fontDescriptor = font.getFontDescriptor();

        //store font to file
        if(!new File(container.getDocDirectory()).exists())
            new File(container.getDocDirectory()).mkdirs();

        // The path takes its name from the PDF font's own name, subset tag included, so two subsets
        // of one font (each with its own glyphs) write their own files.
        String fontFilePath = container.getDocDirectory()+toFileName(this.font.getBaseFont())+".otf";

        if(font instanceof PDType3Font){
            // Nothing is written for a Type3 font, and no embed path is set.
            LOG.warn("can not handle type3 font");
        }
        else if(font instanceof PDType1Font){
            LOG.info("handle type1 font font");
            PDType1Font type1Font = (PDType1Font)font;

            if(hasFontFile3(type1Font)){
                // The same dictionary is wrapped as a Type1C font and handled by that branch; the
                // return skips the Type1 path below.
                embedFont(info, new PDType1CFont((COSDictionary)type1Font.getCOSObject()));
                return;
            }

            String name = type1Font.getBaseFont();

            if(fontDescriptor == null || !(fontDescriptor instanceof PDFontDescriptorDictionary)){
                // Without a dictionary descriptor, only the name is set to the base font and no
                // file is written.
                info.setFontName(name);
            }
            else{
                PDFontDescriptorDictionary dictDescriptor = (PDFontDescriptorDictionary)fontDescriptor;
                if(dictDescriptor.getFontFile() != null){
                    InputStream stream = dictDescriptor.getFontFile().createInputStream();
                    info.setRenderMode(2);
                    // The FontFile stream is saved as read, with no conversion.
                    FileTool.saveTo(stream, fontFilePath);
                    info.setEmbedFilePath(fontFilePath);
                    LOG.info("   get FontFile embed data  as type1 stream");
                }

                // FontFile2 and FontFile3 are only logged here; nothing is saved for them.
                if(dictDescriptor.getFontFile2() != null){
                    LOG.info("   get FontFile2 embed data  as truetype stream");
                }

                if(dictDescriptor.getFontFile3() != null){
                    LOG.warn("can not handle type3 embed data ");
                }
            }
        }
        else if(font instanceof PDType1CFont){
            LOG.info("handle type1c font font");
            PDType1CFont type1CFont = (PDType1CFont)font;
            // FontBox's Type1FontFormatter turns the CFF data from FontFile3 into a Type1 font
            // program, which is saved with render mode 2, as on the Type1 FontFile path.
            byte[] fontData = Type1FontFormatter.format(cffFontOf(type1CFont));
            InputStream stream = new ByteArrayInputStream(fontData);
            info.setRenderMode(2);
            FileTool.saveTo(stream, fontFilePath);
            info.setEmbedFilePath(fontFilePath);
            LOG.info("   get embed data  as type1 stream");
        }
        else if(font instanceof PDType0Font){
            LOG.info("handle type0 font embed data");
            PDType0Font type0Font = (PDType0Font)font;
            // Only the descendant is handled, and its own class picks the branch on recursion.
            PDFont desFont = type0Font.getDescendantFont();

            if(desFont != null){
                LOG.info("handle type0's descendant font "+desFont.getBaseFont());
                embedFont(info, desFont);
            }
        }
        else if(font instanceof PDTrueTypeFont){
            LOG.info("handle truetype font font");
            if(fontDescriptor != null && (fontDescriptor instanceof PDFontDescriptorDictionary)){
                PDFontDescriptorDictionary dictDescriptor = (PDFontDescriptorDictionary)fontDescriptor;
                if(dictDescriptor.getFontFile2() != null){
                    InputStream stream = dictDescriptor.getFontFile2().createInputStream();
                    // Render mode 1 for TrueType data matches the mode buildFontInfo gives a font
                    // without FontFile.
                    info.setRenderMode(1);

                    FileTool.saveTo(stream, fontFilePath);
                    info.setEmbedFilePath(fontFilePath);
                    LOG.info("   get embed data  as truetype stream");
                }
            }
        }
        else if(font instanceof PDMMType1Font){
            LOG.warn("can not handle mmtype1 font");
        }
        else if(font instanceof PDCIDFontType0Font){
            LOG.info("handle cidfonttype0 font");
            if(fontDescriptor != null && (fontDescriptor instanceof PDFontDescriptorDictionary)){
                PDFontDescriptorDictionary dictDescriptor = (PDFontDescriptorDictionary)fontDescriptor;
                if(dictDescriptor.getFontFile3() != null){
                    COSDictionary postscript = (COSDictionary)font.getCOSObject();
                    // The CID font's own dictionary is wrapped as a Type1C font, so cffFontOf
                    // reads the FontFile3 of this same descriptor.
                    PDType1CFont type1CFont = new PDType1CFont(postscript);

                    byte[] fontData = Type1FontFormatter.format(cffFontOf(type1CFont));
                    InputStream stream = new ByteArrayInputStream(fontData);
                    info.setRenderMode(2);
                    FileTool.saveTo(stream, fontFilePath);
                    info.setEmbedFilePath(fontFilePath);
                    LOG.info("   get embed data  as type1 stream");
                }
            }

        }
        else if(font instanceof PDCIDFontType2Font){
            LOG.info("handle cidfonttype2 font "+font.getBaseFont());
            if(fontDescriptor != null && (fontDescriptor instanceof PDFontDescriptorDictionary)){
                PDFontDescriptorDictionary dictDescriptor = (PDFontDescriptorDictionary)fontDescriptor;
                if(dictDescriptor.getFontFile2() != null){
                    InputStream stream = dictDescriptor.getFontFile2().createInputStream();
                    info.setRenderMode(1);
                    FileTool.saveTo(stream, fontFilePath);
                    info.setEmbedFilePath(fontFilePath);
                    LOG.info("   get embed data  as truetype stream");
                }

            }
        }
    }

    /**
     * Null before buildFontInfo runs.
     */
    public FontConfig getFontInfo(){
        return fontInfo;
    }

    private static String toFileName(String name){
        // String.valueOf turns a null name into "null", so such a font writes null.otf. A name
        // such as AB+Name/X gives AB+Name_X.
        return String.valueOf(name).replace('/', '_').replace('\\', '_').replace(':', '_');
    }

    /** PDFBox 1.8没有公开Type1字体中的CFF数据：FontFile3存在时按Type1C处理 */
    private static boolean hasFontFile3(PDFont font){
        PDFontDescriptor fd = font.getFontDescriptor();
        return fd instanceof PDFontDescriptorDictionary
                && ((PDFontDescriptorDictionary)fd).getFontFile3() != null;
    }

    /** 从字体描述的FontFile3解析出CFF字体(PDFBox 1.8的PDType1CFont不公开它) */
    private static CFFFont cffFontOf(PDFont font) throws java.io.IOException{
        // The descriptor must be a PDFontDescriptorDictionary with FontFile3, or this cast or the
        // read below throws. Both callers check for it first.
        PDFontDescriptorDictionary fd = (PDFontDescriptorDictionary)font.getFontDescriptor();
        byte[] bytes = fd.getFontFile3().getByteArray();
        java.util.List fonts = new CFFParser().parse(bytes);
        // Only the first font of the parsed CFF set is used; an empty set makes get(0) throw.
        return (CFFFont)fonts.get(0);
    }
}
