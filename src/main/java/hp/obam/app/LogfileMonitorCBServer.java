/*
 * Remote endpoint for logfile monitor callbacks that implements LogfileMonitorCB by passing every
 * call straight to a LogfileMonitorCBImpl. It adds no state or checks of its own, so the handling
 * of handles and errors belongs to the impl.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.LogfileMonitorCB;
import hp.obam.network.LogfileMonitorCBPackage.FileStats;

import java.rmi.server.RemoteServer;

public class LogfileMonitorCBServer extends RemoteServer 
implements LogfileMonitorCB {
  /**
   * Each server owns one impl for its lifetime, and the field is public so callers can reach the
   * impl directly.
   */
  public LogfileMonitorCBImpl impl = new LogfileMonitorCBImpl();

  public void create(Info info) throws CBException {
    impl.create(info);
  }

  public void destroyProxy(int proxyHandle) throws CBException {
    impl.destroyProxy(proxyHandle);
  }

  public String[] getLines(int handle, int firstLineNumber, int numLines)
  throws ExceptionContainer {
    return impl.getLines(handle, firstLineNumber, numLines);
  }

  public void close(int handle)
  throws ExceptionContainer {
    impl.close(handle);
  }

  public void setFile(int handle, String fileName, int updateInterval)
  throws ExceptionContainer {
    impl.setFile(handle, fileName, updateInterval);
  }

  public FileStats getFileStats(int handle)
  throws ExceptionContainer {
    return impl.getFileStats( handle );
  }

   /**
    * LogfileMonitorCBImpl does not declare CBSendData, so this goes to the version it inherits
    * from CBServerImpl.
    */
   public byte [][] CBSendData(int handle, int eventID, byte [][]args)
   throws CBException {
     return impl.CBSendData(handle, eventID, args);
   }

}
