package hp.obam.browser;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

import hp.obam.Debug;

import java.io.Serializable;

/**
 * <h3>Name</h3>
 *   ActionValue
 *
 * <h3>Description</h3>
 *   An ActionValue is used to test an object value which has been read from
 *   the UI. An ActionValue may be a simple string comparison or a regular
 *   expression match.
 *
 * <h3>Notes</h3>
 */
public class ActionValue implements Cloneable, Serializable
{
    private String  value;
    private boolean    isRegEx;

    // ------------------------------------------------------------------------
    // Public Interface

    /**
     * Allocates a new action value. The value may be a straight string
     * value to compare with the supplied data object, or it may be a 
     * regular expression to match with the supplied data object.
     *
     * @param value The value (or regular expression) to evaluate.
     * @param isRegEx Defines whether the supplied value is a regular expression.
     */
    public ActionValue(String value, boolean isRegEx)
    {
        this.value   = value;
        this.isRegEx = isRegEx;
    }

    public ActionValue(String value)
    {
	    this(value, false);
    }

    /**
     * Clones the ActionValue.
     *
     * @return    a clone of the ActionValue
     * @exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
	ActionValue copy = (ActionValue) super.clone();
	// The matcher holds state, so the clone makes its own.
	copy.regexMatcher = null;
	return copy;
    }

    /**
     * Returns true if the supplied object matches our value.
     *
     * @param data The object to match.
     * @return The return value is <code>true</code> if the object
     *         matches the value we are looking for.
     */
    public boolean match(Object data)
    {
	boolean result = false;
	// data must be non-null. Its toString form is what gets compared.
	String  input = data.toString();

	if (isRegEx)
	    {
		// The compiled pattern and the matcher are created lazily and reused, so regex matching is
		// serialised on this instance.
		synchronized(this)
		    {
			try {
			    Pattern p = getCompiledExpression();
			    // contains finds the pattern anywhere in the input. For example, "ab" matches
			    // "xaby".
			    if (p != null) result = getPatternMatcher().contains(input, p);
			} catch (Exception e) {e.printStackTrace();}
		    }
	    }
	else if (input.compareTo(value) == 0)
	    result = true;
	else
		result = false;
	return result;
    }

    public String getValue() {return(value);}
    /**
     * True only once a pattern has compiled, not merely because isRegEx is set.
     */
    public boolean isRE() {return regexPattern == null ? false : true;}

    //------- PRIVATE ----------------------------------------------------------
    private Pattern getCompiledExpression()
    {
	// A pattern compiles at most once. A malformed one is marked bad, is never retried, and its
	// matches stay false.
	if (regexPattern == null && ! badExpression)
	{
		PatternCompiler compiler = new Perl5Compiler();
		try
		{
			regexPattern = compiler.compile(value);
		}
		catch (MalformedPatternException mpe)
		{
			Debug.devError("Malformed Expression \"" + value + "\" : " + 
							mpe.getLocalizedMessage());
			badExpression = true;
		}
	}
	return(regexPattern);
    }

    private PatternMatcher getPatternMatcher()
    {
	PatternMatcher m = null;
	if (isRegEx)
	{
		if (regexMatcher == null) regexMatcher = new Perl5Matcher();
		m = regexMatcher;
	}
	return(m);
    }


    //------- PRIVATE MEMBERS ---------------------------------------------------
    private boolean        badExpression=false;
    /**
     * Transient, so after deserialisation the pattern and matcher are rebuilt on first use.
     * badExpression is serialised and keeps a bad pattern marked.
     */
    private transient Pattern regexPattern;
    private transient PatternMatcher regexMatcher;
}
