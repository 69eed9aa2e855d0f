/*
 * Server-side implementation behind the object list callback. It builds ObjectList proxies, either
 * fresh or by handle lookup, and runs their init or filter-and-sort. Every method turns any
 * Throwable into an ExceptionContainer carrying the error's bytes, and null node arrays are
 * replaced with a shared empty array before returning.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ObjectListCBPackage.ObjectListData;

public class ObjectListCBImpl extends CBServerImpl implements ProxyFactory {
    public Proxy createProxy(AppContext ctx, Info info) {
        return(new ObjectList(ctx, info));
    }

    public ObjectListData createProxyInit(Info info, String levelName,
								String parentKey, int flags) throws ExceptionContainer {
		try {
			ObjectList obj = null;
			AppContext ctx = null;
			ObjectListData data = null;
	
			// We have to look and see if the parent object is valid.
			CBServerImpl parentServer =
						AppContext.getCBServerImpl(info.parentType);
			if (parentServer != null) {
				Proxy parent = parentServer.lookup(info.parentHandle);
				if (parent != null) {
					ctx = parent.getAppContext();
				}
			}
			obj = new ObjectList(ctx, info);
			if (obj != null) {
				data = obj.init(levelName, parentKey, flags);
	
				// A null node list is replaced so callers receive a zero-length array instead of
				// null.
				if (data.nodes == null) {
					data.nodes = emptyObjectNodeArray;
				}
			}
			return(data);
		} catch (Throwable e) {
			throw new ExceptionContainer(ObamDataHelper.getBytes(e));
		}
    }


    public ObjectListData objectListInit(int handle,
            		String levelName, String parentKey, int flags) throws ExceptionContainer {
		try {
			// The handle must refer to an ObjectList; a wrong type or an unknown handle fails here
			// and is converted by the catch below.
			ObjectList obj = (ObjectList)lookup(handle);
			ObjectListData data = obj.init(levelName, parentKey, flags);

			if (data.nodes == null) {
				data.nodes = emptyObjectNodeArray;
			}

			return(data);
		} catch (Throwable e) {
			throw new ExceptionContainer(ObamDataHelper.getBytes(e));
		}
    }

    public int[] objectListFilterAndSort(int handle, LevelInfo info) throws ExceptionContainer {
		try {
			ObjectList obj = ((ObjectList)lookup(handle));
			return(obj.filterAndSort(info));
		} catch (Throwable e) {
			throw new ExceptionContainer(ObamDataHelper.getBytes(e));
		}
    }

    /**
     * One zero-length array reused by both init paths.
     */
    private static final hp.obam.network.ObjectNode[] emptyObjectNodeArray = new hp.obam.network.ObjectNode[0];
}
