// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * The numbers of header, body and footer rows and columns of a grid.
 */
public class NdGridDimension {
    private int headerRows;
    private int bodyRows;
    private int bodyCols;

    public NdGridDimension(int headerRows, int headerCols, int bodyRows, int bodyCols,
                           int footerRows, int footerCols) {
        // Header columns and footers are not drawn by this grid.
        this.headerRows = headerRows;
        this.bodyRows = bodyRows;
        this.bodyCols = bodyCols;
    }

    public int getHeaderRows() {
        return headerRows;
    }

    public int getBodyRows() {
        return bodyRows;
    }

    public int getBodyCols() {
        return bodyCols;
    }
}
