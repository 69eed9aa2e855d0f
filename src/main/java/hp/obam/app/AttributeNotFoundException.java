package hp.obam.app;

/**
 Throw if a request is made into the configuration 
 record for an unknown attribute.
 */
public class AttributeNotFoundException extends Exception
{
	public AttributeNotFoundException() {super();}
	public AttributeNotFoundException( String s ) {super( s );}
}
