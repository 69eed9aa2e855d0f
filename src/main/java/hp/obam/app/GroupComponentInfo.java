/*
 * Describes a component of type "Group" whose callback server is created on the first request. All
 * three getters share one static GroupCBServer, exposed either as a Remote or through its impl.
 */
package hp.obam.app;

import java.rmi.Remote;

/**
 * Component information for a group component in the Obam system.
 *
 */

public class GroupComponentInfo extends ComponentInfo {
	public static final String TYPESTRING = "Group";
	/**
	 * The field is static, so every GroupComponentInfo instance shares one server once any getter
	 * creates it.
	 */
	private static GroupCBServer cbServer = null;


	public GroupComponentInfo() {
		super(TYPESTRING);
	}

	public CBServerImpl getCBServerImpl() {
		if( cbServer == null ) {
			cbServer = new GroupCBServer();
		}
		return cbServer.impl;
	}

	public Remote getCBServer() {
		if( cbServer == null ) {
			cbServer = new GroupCBServer();
		}
		return cbServer;
	}

	public ProxyFactory getProxyFactory() {
		if( cbServer == null ) {
			cbServer = new GroupCBServer();
		}
		return cbServer.impl;
	}
}
