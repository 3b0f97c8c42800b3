/*
 * View-type codes for the PDF layout, all in the 0x1000000x range; PdfPage reports PAGE_TYPE from
 * getViewType.
 */
package ralleza.office.pdf.layout;

import ralleza.office.render.Controller;

public interface PdfLayoutConstants extends Controller {

    int TYPE_1 = 0x10000000;

    int TYPE_2 = 0x10000001;

    int TYPE_3 = 0x10000002;

    int TYPE_4 = 0x10000003;

    int TYPE_5 = 0x10000004;

    int TYPE_6 = 0x10000005;

    int TYPE_7 = 0x10000009;

    int TYPE_8 = 0x1000000a;
    
    int PAGE_TYPE = 0x1000000b;
    
    int TYPE_10 = 0x1000000c;
}
