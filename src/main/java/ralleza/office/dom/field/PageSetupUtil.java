package ralleza.office.dom.field;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.TabStop;

public class PageSetupUtil {

    /**
     * 为所选段落应用指定的风格
     * @param document 指定的文档
     * @param styleid 风格id, 如果选择无风格,则取值为"none" 
     * @param selected 所选的内容
     */
    public static void applyStyle(TextDocument document, String styleid, long[] selected) {
        // The fallback style id differs from the one used by applyStyleResetFlags.
        if ("default".equals(styleid)) {
            styleid = "bn10";
        }
        ParagraphProperties2 parprop = new ParagraphProperties2(new AttributeMap());
        parprop.setFallbackEnabled(false);

        // "none" starts from the attributes of the node at selected[0], then drops its numbering
        // and tab stops. selected must hold a start and an end.
        if ("none".equals(styleid)) {

            Paragraph2 par = document.getParagraphAt(selected[0]);
            parprop = new ParagraphProperties2(par.getAttributes());
            parprop.setAutoNumbering((ParagraphProperties) null);
            parprop.setTabStops(null);

        } else {

            // load the style into the document if it is not there yet
            if (document.findElementByNameOrId(styleid) == null) {
                // The style is fetched from the registry only when the document lacks it, so the
                // named style is there for the next lookup.
                document.addElement(StyleRegistry.getInstance().findStyle(styleid));
            }

            ParagraphProperties par = (ParagraphProperties) document.findElementByNameOrId(styleid);
            parprop.setAutoNumbering(par);

            // The numbering level is read before it is set to 1, so the tab comes from the level
            // the properties had before.
            PageSetup2 t1 = par.getTab(parprop.getNumberingLevel());
            parprop.setNumberingLevel((byte) 1);
            TabStop t2 = new TabStop(t1.getMinSize(), 1);
            parprop.setTabStops(new TabStop[] { t2 });
        }

        document.setParagraphAttributes(
                selected[0],
                selected[1],
                parprop.getTable());
    }

    /**
     * 为所选段落应用指定的风格
     * @param document 指定的文档
     * @param styleid 风格id, 如果选择无风格,则取值为"none" 
     * @param selected 所选的内容
     */
    public static void applyStyleResetFlags(TextDocument document, String styleid, long[] selected) {
        if ("default".equals(styleid)) {
            styleid = "bn010";
        }
        ParagraphProperties2 parprop = new ParagraphProperties2(new AttributeMap());
        parprop.setFallbackEnabled(false);

        if ("none".equals(styleid)) {

            Paragraph2 par = document.getParagraphAt(selected[0]);
            parprop = new ParagraphProperties2(par.getAttributes());
            parprop.setAutoNumbering((ParagraphProperties) null);
            parprop.setTabStops(null);

        } else {

            // load the style into the document if it is not there yet
            if (document.findElementByNameOrId(styleid) == null) {
                document.addElement(StyleRegistry.getInstance().findStyle(styleid));
            }
            parprop.setFallbackEnabled(false);

            ParagraphProperties par = (ParagraphProperties) document.findElementByNameOrId(styleid);
            parprop.setAutoNumbering(par);

            PageSetup2 t1 = par.getTab(parprop.getNumberingLevel());
            parprop.setNumberingLevel((byte) 1);
            TabStop t2 = new TabStop(t1.getMinSize(), 1);
            parprop.setTabStops(new TabStop[] { t2 });
        }

        document.setParagraphAttributes(
                selected[0],
                selected[1],
                parprop.getTable());
    }

    /**
     * Returns two size values for the given paper type.
     * 
     * @param paperType
     *           "A4" or "B5(JIS)"
     * @return int[2]; both values are 0 for other paper types
     */
    public static int[] getPaperSize(String paperType) {
        int[] aPaperType = new int[2];

        // Only the B5 check trims its input. So " A4" yields {0, 0}, "a4" yields {48, 43}, and
        // null throws.
        if ("A4".equals(paperType.toUpperCase())) {
            aPaperType[0] = 48;
            aPaperType[1] = 43;
        } else if ("B5(JIS)".equals(paperType.trim().toUpperCase())) {
            aPaperType[0] = 40;
            aPaperType[1] = 35;
        }
        return aPaperType;
    }
}
