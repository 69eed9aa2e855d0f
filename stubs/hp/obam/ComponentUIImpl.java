/*
 * Serves the task-dialog, text, toggle, list, group and proxy UI calls from memory, by looking up
 * the UIComponent behind each integer handle and reading or writing its named properties such as
 * "label", "text", "on", "dim" and "visible", or its Vector of row items. Dialog actions go to the
 * component's AppContext: invoking, dismissing and switching pages. So do raising and transient
 * messages, which only print a line there. Failures become ExceptionContainer through
 * AppContext.error. UISendData decodes its argument bytes with ObamDataHelper, passes them to the
 * component's send, and encodes the answer as a one-element array. Page calls use the first
 * component of type 18 found under the dialog.
 */
package hp.obam;

import hp.obam.network.ExceptionContainer;
import hp.obam.network.ExtensionViewUI;
import hp.obam.network.GroupUI;
import hp.obam.network.ProxyUI;
import hp.obam.network.SelectionListCBPackage.SLInfo;
import hp.obam.network.SelectionListUI;
import hp.obam.network.SelectionListUIPackage.SelectedItem;
import hp.obam.network.TaskDialogUI;
import hp.obam.network.TextEditUI;
import hp.obam.network.ToggleUI;
import hp.obam.network.TransferListUI;
import hp.obam.network.UIException;

import java.util.Vector;

/**
 * Stand-in for the UI client program: the UI server of task dialogs and their fields. Every call
 * acts on the component of the handle, in memory; UISendData serves the generic calls of the
 * Selector proxies.
 */
public class ComponentUIImpl implements TaskDialogUI, TextEditUI, ToggleUI, SelectionListUI,
        TransferListUI, GroupUI, ExtensionViewUI, ProxyUI {

    private static UIComponent component(int handle) throws ExceptionContainer
    {
        return UIComponent.lookup(handle);
    }

    /** A subselector of a dialog: one of its own buttons. */
    private static UIComponent subselector(int handle, String name) throws ExceptionContainer
    {
        UIComponent dialog = component(handle);
        UIComponent sub = dialog.subselector(name);
        if (sub == null)
            throw AppContext.error(new IllegalArgumentException(dialog.getName() + ": no subselector " + name));
        return sub;
    }

    public byte[] UISendData(int handle, String method, byte[] args) throws UIException, ExceptionContainer
    {
        Object[] answer = { component(handle).send(method, (Object[])ObamDataHelper.getObject(args)) };
        return ObamDataHelper.getBytes(answer);
    }

    // TaskDialogUI

    public int invoke(int handle, int dispatcherHandle, boolean wait) throws ExceptionContainer
    {
        try {
            int dispatcherType = (dispatcherHandle == -1) ? -1 : component(dispatcherHandle).getType();
            UIComponent dialog = component(handle);
            return dialog.getAppContext().invokeTaskDialog(dialog, dispatcherHandle, dispatcherType, wait);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void dismiss(int handle) throws ExceptionContainer
    {
        try {
            UIComponent dialog = component(handle);
            dialog.getAppContext().close(dialog, 0x10);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void reset(int handle) throws ExceptionContainer
    {
        component(handle).reset();
    }

    public void raise(int handle) throws ExceptionContainer
    {
        UIComponent dialog = component(handle);
        dialog.getAppContext().print(dialog.getName() + " raised");
    }

    public boolean isVisible(int handle) throws ExceptionContainer
    {
        return component(handle).flag("open");
    }

    public boolean isModified(int handle) throws ExceptionContainer
    {
        return component(handle).isModified();
    }

    public void transientMessage(int handle, String message) throws ExceptionContainer
    {
        UIComponent dialog = component(handle);
        dialog.getAppContext().print(dialog.getName() + ": " + message);
    }

    public void setTitle(int handle, String title) throws ExceptionContainer
    {
        component(handle).set("title", title);
    }

    public String getTitle(int handle) throws ExceptionContainer
    {
        return component(handle).getString("title");
    }

    public void setSubselectorLabel(int handle, String subselector, String label) throws ExceptionContainer
    {
        subselector(handle, subselector).set("label", label);
    }

    public String getSubselectorLabel(int handle, String subselector) throws ExceptionContainer
    {
        return subselector(handle, subselector).getString("label");
    }

    public void setSubselectorVisible(int handle, String subselector, boolean visible) throws ExceptionContainer
    {
        subselector(handle, subselector).set("visible", Boolean.valueOf(visible));
    }

    public boolean isSubselectorVisible(int handle, String subselector) throws ExceptionContainer
    {
        return subselector(handle, subselector).flag("visible");
    }

    public void setSubselectorDim(int handle, String subselector, boolean dim) throws ExceptionContainer
    {
        subselector(handle, subselector).set("dim", Boolean.valueOf(dim));
    }

    public boolean isSubselectorDim(int handle, String subselector) throws ExceptionContainer
    {
        return subselector(handle, subselector).flag("dim");
    }

    /** The pages of a dialog are the groups of its first switchable. */
    private static UIComponent pages(int handle) throws ExceptionContainer
    {
        Vector switchables = new Vector();
        AppContext.collect(component(handle), 18, switchables);
        return (switchables.size() == 0) ? null : (UIComponent)switchables.elementAt(0);
    }

    public String getCurrentPage(int handle) throws ExceptionContainer
    {
        UIComponent pages = pages(handle);
        return (pages == null) ? "" : pages.getString("group");
    }

    /** During a switch of the pages (AppContext.switchGroup) the page is the one it goes to; else shown at once. */
    public void setNextPage(int handle, String pageLabel) throws ExceptionContainer
    {
        UIComponent pages = pages(handle);
        try {
            for (int i = 0; pages != null && i < pages.getChildren().size(); i++) {
                UIComponent page = (UIComponent)pages.getChildren().elementAt(i);
                if (page.getName().equals(pageLabel) || page.getString("label").equals(pageLabel)) {
                    if (pages.get("next_page") != null)
                        pages.set("next_page", page);
                    else
                        pages.getAppContext().switchGroup(pages, page.getName());
                    return;
                }
            }
        } catch (Exception e) {
            throw AppContext.error(e);
        }
        throw AppContext.error(new IllegalArgumentException(component(handle).getName() + ": no page " + pageLabel));
    }

    /** Replaces each ${field} of the dialog by the field's value; other names stay for the shell. */
    public String resolveFieldVariables(int handle, String str) throws ExceptionContainer
    {
        UIComponent dialog = component(handle);
        StringBuffer resolved = new StringBuffer();
        int at = 0;
        int start;
        while ((start = str.indexOf("${", at)) >= 0 && str.indexOf('}', start) > start) {
            int end = str.indexOf('}', start);
            UIComponent field = dialog.find(str.substring(start + 2, end));
            resolved.append(str.substring(at, start));
            resolved.append((field != null) ? field.getValue() : str.substring(start, end + 1));
            at = end + 1;
        }
        return resolved.append(str.substring(at)).toString();
    }

    // TextEditUI, ToggleUI, TransferListUI, GroupUI and SelectionListUI

    public void setLabel(int handle, String label) throws ExceptionContainer
    {
        component(handle).set("label", label);
    }

    public String getLabel(int handle) throws ExceptionContainer
    {
        return component(handle).getString("label");
    }

    public void setContents(int handle, String contents) throws ExceptionContainer
    {
        component(handle).set("text", contents);
    }

    public String getContents(int handle) throws ExceptionContainer
    {
        return component(handle).getString("text");
    }

    public void setState(int handle, boolean state) throws ExceptionContainer
    {
        component(handle).set("on", Boolean.valueOf(state));
    }

    public boolean getState(int handle) throws ExceptionContainer
    {
        return component(handle).flag("on");
    }

    public int[] getSelectedItems(int handle) throws ExceptionContainer
    {
        Vector items = component(handle).getItems();
        Vector selected = new Vector();
        for (int i = 0; i < items.size(); i++) {
            if (((UIComponent.Item)items.elementAt(i)).selected)
                selected.addElement(Integer.valueOf(i));
        }
        int[] indices = new int[selected.size()];
        for (int i = 0; i < indices.length; i++)
            indices[i] = ((Integer)selected.elementAt(i)).intValue();
        return indices;
    }

    public SelectedItem getSelectedItem(int handle) throws ExceptionContainer
    {
        int[] selected = getSelectedItems(handle);
        if (selected.length == 0)
            return new SelectedItem("", -1);
        return new SelectedItem(component(handle).getCell(selected[0], 0), selected[0]);
    }

    public String getItem(int handle, int index) throws ExceptionContainer
    {
        return component(handle).getCell(index, 0);
    }

    public void setItem(int handle, int index, String contents) throws ExceptionContainer
    {
        component(handle).setCell(index, 0, contents);
    }

    public String getCell(int handle, int index, int attrIndex) throws ExceptionContainer
    {
        return component(handle).getCell(index, attrIndex);
    }

    public void setCell(int handle, int index, int attrIndex, String contents) throws ExceptionContainer
    {
        component(handle).setCell(index, attrIndex, contents);
    }

    public void setItemSelected(int handle, int index, boolean state) throws ExceptionContainer
    {
        component(handle).select(index, state);
    }

    public boolean isItemSelectedByName(int handle, String contents, int attrIndex) throws ExceptionContainer
    {
        UIComponent list = component(handle);
        return list.getItem(list.indexOf(contents, attrIndex)).selected;
    }

    public void setItemSelectedByName(int handle, String contents, int attrIndex, boolean state) throws ExceptionContainer
    {
        UIComponent list = component(handle);
        list.select(list.indexOf(contents, attrIndex), state);
    }

    public void setAllSelected(int handle, boolean state) throws ExceptionContainer
    {
        Vector items = component(handle).getItems();
        for (int i = 0; i < items.size(); i++)
            ((UIComponent.Item)items.elementAt(i)).selected = state;
    }

    public int getNumSelections(int handle) throws ExceptionContainer
    {
        return getSelectedItems(handle).length;
    }

    public int getNumItems(int handle) throws ExceptionContainer
    {
        return component(handle).getItems().size();
    }

    /** Inserts before index; an index outside the list appends. */
    public void insertItem(int handle, int index, String[] data) throws ExceptionContainer
    {
        Vector items = component(handle).getItems();
        if (index < 0 || index > items.size())
            index = items.size();
        items.insertElementAt(new UIComponent.Item((String[])data.clone()), index);
    }

    public void deleteItem(int handle, int index) throws ExceptionContainer
    {
        UIComponent list = component(handle);
        list.getItems().removeElement(list.getItem(index));
    }

    public void deleteAll(int handle) throws ExceptionContainer
    {
        component(handle).getItems().removeAllElements();
    }

    public void setItemDim(int handle, int index, boolean state) throws ExceptionContainer
    {
        component(handle).getItem(index).dim = state;
    }

    public boolean isItemDim(int handle, int index) throws ExceptionContainer
    {
        return component(handle).getItem(index).dim;
    }

    /** Normal is neither dim nor hidden. */
    public void setItemNormal(int handle, int index, boolean state) throws ExceptionContainer
    {
        UIComponent.Item item = component(handle).getItem(index);
        item.dim = !state;
        item.visible = state;
    }

    public boolean isItemNormal(int handle, int index) throws ExceptionContainer
    {
        UIComponent.Item item = component(handle).getItem(index);
        return !item.dim && item.visible;
    }

    public void setItemVisible(int handle, int index, boolean state) throws ExceptionContainer
    {
        component(handle).getItem(index).visible = state;
    }

    public boolean isItemVisible(int handle, int index) throws ExceptionContainer
    {
        return component(handle).getItem(index).visible;
    }

    public void setFocusItem(int handle, int index) throws ExceptionContainer
    {
        UIComponent list = component(handle);
        list.getItem(index);
        list.set("focus_item", Integer.valueOf(index));
    }

    /** The headings are the column names of the description until set. */
    public String getHeading(int handle, int attrIndex) throws ExceptionContainer
    {
        UIComponent list = component(handle);
        String heading = (String)list.get("heading" + attrIndex);
        if (heading != null)
            return heading;
        SLInfo info = (SLInfo)list.getDef().proxyInfo.dataValue();
        if (attrIndex < 0 || attrIndex >= info.attributes.length)
            throw AppContext.error(new IndexOutOfBoundsException(list.getName() + ": no column " + attrIndex));
        return info.attributes[attrIndex].name;
    }

    public void setHeading(int handle, int attrIndex, String heading) throws ExceptionContainer
    {
        getHeading(handle, attrIndex);
        component(handle).set("heading" + attrIndex, heading);
    }

    public void setContents(int handle, String[][] contents) throws ExceptionContainer
    {
        Vector items = component(handle).getItems();
        items.removeAllElements();
        for (int i = 0; i < contents.length; i++)
            items.addElement(new UIComponent.Item((String[])contents[i].clone()));
    }
}
