/*
 * Receives DomChange events through one callback per kind: added, removed or changed.
 */
package app.office.dom;

import java.util.EventListener;

public interface DomChangeListener extends EventListener {
    void onAdded(DomChange e);

    void onRemoved(DomChange e);

    void onChanged(DomChange e);
}
