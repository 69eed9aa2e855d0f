/*
 * Serves remote requests for logfile monitor proxies. createProxy builds a LogfileMonitor from the
 * name, handle, path and update interval carried in an Info. Every other method resolves a proxy
 * by its handle with lookup, casts it to LogfileMonitor and delegates to it. Any Throwable raised
 * on that path, including a failed lookup or cast, is turned into bytes with
 * ObamDataHelper.getBytes and thrown as an ExceptionContainer. Callers therefore see a single
 * exception type whatever went wrong on this side.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.LogfileMonitorCBPackage.FileStats;
import hp.obam.network.LogfileMonitorCBPackage.LMInfo;

public class LogfileMonitorCBImpl extends CBServerImpl 
implements ProxyFactory {

  /* 
   * Returns a LogfileMonitor Proxy.
   */
  public Proxy createProxy(AppContext appContext, Info info) {
    // The proxyInfo value must hold an LMInfo, or this cast throws ClassCastException.
    LMInfo lmi = (LMInfo)info.proxyInfo.dataValue();
    return new LogfileMonitor(appContext, info.name, info.handle, 
                              lmi.path, lmi.updateInterval);
  }


  /* 
   * Return lines requested by proxy.
   */
  public String[] getLines(int handle, int firstLineNumber, int numLines)
  throws ExceptionContainer {

    LogfileMonitor f;

    try {
      // Whatever lookup raises for this handle, or a failed cast when the object is not a
      // LogfileMonitor, is caught below.
      f = (LogfileMonitor)lookup(handle);
      return f.getLines(firstLineNumber, numLines);
    } catch( Throwable e ) {
      // Catching Throwable means errors as well as exceptions reach the caller, as serialized
      // bytes.
      throw new ExceptionContainer(ObamDataHelper.getBytes(e));
    }
  }


  /* 
   * Close the proxied file.
   */
  public void close(int handle) 
  throws ExceptionContainer {
    LogfileMonitor obj = null;

    try {
      obj = (LogfileMonitor)lookup(handle);
      obj.close();
      return;
    } catch( Throwable e ) {
      throw new ExceptionContainer(ObamDataHelper.getBytes(e));
    }
  }

  /* 
   * Set the proxied file.
   */
  public void setFile(int handle, String name, int updateInterval) 
  throws ExceptionContainer {
    LogfileMonitor obj = null;

    try {
      obj = (LogfileMonitor)lookup(handle);
      obj.setFile(name, updateInterval);
      return;
    } catch( Throwable e ) {
      throw new ExceptionContainer(ObamDataHelper.getBytes(e));
    }
  }


  public FileStats getFileStats(int handle)
  throws ExceptionContainer {
    LogfileMonitor obj = null;

    try {
      obj = (LogfileMonitor)lookup(handle);

      // The stats are filled from three separate calls on the monitor and sent back as one object.
      FileStats stats = new FileStats();
      stats.numLines = obj.getNumLines();
      stats.lengthOfLongestLine = obj.getLengthOfLongestLine();
      stats.path = obj.getFilename();

      // the path may be null; send an empty string instead
      if (stats.path == null)
        stats.path = "";

      return stats;

    } catch( Throwable e ) {
      throw new ExceptionContainer(ObamDataHelper.getBytes(e));
    }
  }
}
