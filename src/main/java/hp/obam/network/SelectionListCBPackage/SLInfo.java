/*
 * Serializable proxy data for a selection list, carried in ProxyInfo: a multiple-selection flag
 * and the column descriptions.
 */
package hp.obam.network.SelectionListCBPackage;

/**
 * The proxy data of a selection list.
 */
public final class SLInfo implements java.io.Serializable
{
    public boolean multisel;
    public SLAttributeInfo[] attributes;

    public SLInfo()
    {
    }

    public SLInfo(boolean multisel, SLAttributeInfo[] attributes)
    {
        this.multisel = multisel;
        this.attributes = attributes;
    }
}
