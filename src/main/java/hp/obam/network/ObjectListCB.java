package hp.obam.network;

import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.ObjectListCBPackage.ObjectListData;

import java.rmi.RemoteException;

/**
 * The callback server of an object list. module, node and nodeid go to
 * ObjectList.init(levelName, parentKey, flags); type is unused.
 */
public interface ObjectListCB extends CBServer
{
    ObjectListData objectListCreateProxyInit(Info info, int type, String module, String node, int nodeid) throws ExceptionContainer, RemoteException;

    ObjectListData objectListInit(int handle, int type, String module, String node, int nodeid) throws ExceptionContainer, RemoteException;

    int[] objectListFilterAndSort(int handle, LevelInfo info) throws ExceptionContainer, RemoteException;
}
