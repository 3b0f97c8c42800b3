/*
 * Marks a style as a character style for StyleSheet.isCharacterStyle; sheet2 repeats the owning
 * sheet.
 */
package ralleza.office.rtf;

class CharacterStyle extends Style {
    final StyleSheet sheet2;

    CharacterStyle(StyleSheet styleSheet, int index, String name,
            ParagraphProps props) {
        super(styleSheet, index, name, props);
        sheet2 = styleSheet;
    }
}
