package hp.obam.dialog;

import COM.neurondata.ui.grids.NdGrid;

/**
 * The grid the dialogs and browsers show their tables in.
 */
public class Table extends NdGrid {

public Table() {
    super();
}

}
