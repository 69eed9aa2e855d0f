package hp.obam;

import hp.obam.network.ExceptionContainer;
import hp.obam.network.ObjectListUI;
import hp.obam.network.ObjectNode;

/**
 * Stand-in for the UI client program: the UI server of object lists. A list's handle is its
 * subarea's; the changes the engine sends go to the list the subarea shows (UIObjectList).
 */
public class ObjectListUIImpl implements ObjectListUI {

    public void objectListSynchronize(int handle, ObjectNode[] changes) throws ExceptionContainer
    {
        UIObjectList.of(UIComponent.lookup(handle)).apply(changes);
    }
}
