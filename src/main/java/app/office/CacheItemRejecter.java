/*
 * Releases each cache item the cache manager rejects by casting it to Document2 and clearing it.
 */
package app.office;

import ralleza.office.dom.model.Document2;
import ralleza.util.CacheManager;

final class CacheItemRejecter
  implements CacheManager.ItemRejecter
{
  public void releaseItem(Document2 doc)
  {
    doc.clearAll();
  }

  public void reject(Object o)
  {
    Document2 doc = (Document2)o;
    releaseItem(doc);
    doc = null;
  }
}
