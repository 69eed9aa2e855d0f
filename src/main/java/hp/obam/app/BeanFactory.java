/*
 * Proxy factory that builds a Selector for a newly announced proxy from its parent context and the
 * info record.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class BeanFactory
implements ProxyFactory
{
    public BeanFactory()
    {
    }
    
    public Proxy createProxy( AppContext parent, Info info )
    {
        int handle = -1;
        for( int ii = 0; ii < info.callbacks.length; ii++ ) { // look for the callback with id 0
            if( info.callbacks[ ii ].id == 0 ) {
                handle = info.callbacks[ ii ].handle;
            }
        }
        // The Selector receives the record's own name, type and handle together with the parent
        // context.
        return new Selector( parent, info.name, info.type, info.handle);
    }
}
