package hp.obam.network.SelectionListUIPackage;

/**
 * The selected item of a selection list and its index.
 */
public final class SelectedItem implements java.io.Serializable
{
    public String item;
    public int index;

    public SelectedItem()
    {
    }

    public SelectedItem(String item, int index)
    {
        this.item = item;
        this.index = index;
    }
}
