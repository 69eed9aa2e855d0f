// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

import java.awt.AWTEvent;

/**
 * A user action on a grid; id 2011 means the user changed the selection.
 */
public class NdGridEvent extends AWTEvent {
    public NdGridEvent(NdGrid source, int id) {
        super(source, id);
    }
}
