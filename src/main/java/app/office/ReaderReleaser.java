/*
 * Releasable that runs cleanup on the EDFXPSReader it was given, and also keeps the creating
 * maker.
 */
package app.office;

import ralleza.office.io.edf.EDFXPSReader;

class ReaderReleaser
  implements Releasable
{
  final EDFXPSReader reader;
  final EDFDocumentMaker maker;
  
  ReaderReleaser(EDFDocumentMaker maker, EDFXPSReader reader) 
  {
    this.maker = maker;
    this.reader = reader;
  }
  
  public void release() {
    this.reader.cleanup();
  }
}
