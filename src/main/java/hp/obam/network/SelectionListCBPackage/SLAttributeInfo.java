/*
 * Serializable column description, a name plus a pointer flag, held in the attributes array of
 * SLInfo.
 */
package hp.obam.network.SelectionListCBPackage;

/**
 * A column of a selection list.
 */
public final class SLAttributeInfo implements java.io.Serializable
{
    public String name;
    public boolean pointer;

    public SLAttributeInfo()
    {
    }

    public SLAttributeInfo(String name, boolean pointer)
    {
        this.name = name;
        this.pointer = pointer;
    }
}
