/*
 * Remote endpoint for TaskDialog callbacks: each TaskDialogCB method passes its arguments
 * unchanged to the TaskDialogCBImpl created in the constructor and returns its result, so all of
 * the logic lives in impl.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.TaskDialogCB;

import java.rmi.server.RemoteServer;

/**
   The RMI server class for TaskDialog callbacks.
*/

public class TaskDialogCBServer extends RemoteServer implements TaskDialogCB {
    /**
     * Created once per server; every call, including create, destroyProxy and CBSendData, goes to
     * this one instance.
     */
    public TaskDialogCBImpl impl;

    public TaskDialogCBServer() {
	impl = new TaskDialogCBImpl();
    }

    public int entryCallback(int taskDialogHandle, String menuItemName,
			     int dispatcherHandle, int dispatchComponent)
	throws CBException {
	return impl.entryCallback(taskDialogHandle, menuItemName,
				  dispatcherHandle, dispatchComponent);
    }

    public int exitCallback(int taskDialogHandle)throws CBException {
	return impl.exitCallback(taskDialogHandle);
    }

    public int okCallback(int taskDialogHandle)throws CBException {
	return impl.okCallback(taskDialogHandle);
    }

    public int cancelCallback(int taskDialogHandle)throws CBException {
	return impl.cancelCallback(taskDialogHandle);
    }

    public void exit(int windowHandle, int exitCode)throws CBException {
	impl.exit(windowHandle, exitCode);
    }

    public void create(Info ci)throws CBException {
	impl.create(ci);
    }

    public void destroyProxy(int handle)throws CBException {
	impl.destroyProxy(handle);
    }

    public byte[][] CBSendData(int handle, int eventType, byte[][] data)throws CBException {
	return impl.CBSendData(handle, eventType, data);
    }

}
