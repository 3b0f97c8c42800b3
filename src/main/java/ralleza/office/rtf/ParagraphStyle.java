/*
 * Marks a style as a paragraph style for StyleSheet.isParagraphStyle; sheet3 repeats the owning
 * sheet.
 */
package ralleza.office.rtf;

class ParagraphStyle extends Style {
    final StyleSheet sheet3;

    ParagraphStyle(StyleSheet styleSheet, int index, String name,
            ParagraphProps props) {
        super(styleSheet, index, name, props);
        sheet3 = styleSheet;
    }
}
