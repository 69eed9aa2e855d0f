package hp.obam.browser;

import hp.obam.Debug;
import hp.obam.ShellSort;
import hp.obam.SortComparator;
import hp.obam.UserAdjustable;
import hp.obam.UserPreferences;

/**
 * <h3>Name</h3>
 *   Attribute
 *
 * <h3>Description</h3>
 *   An Attribute is used to describe a particular characteristic of an object
 *   in terms of the attributes display handle which represents that value.
 *
 *   An Attribute also has optional descriptions of how the value of that
 *   attribute will be used: during filtering, for example.
 *
 * <h3>Notes</h3>
 */
public class Attribute implements Cloneable, UserAdjustable
{
    public static final int JUSTIFY_LEFT     = 0;
    public static final int JUSTIFY_RIGHT    = 1;

    public static final int F_ANY      = 0;     // This fails to match nothing
    public static final int F_MATCHES  = 1;
    public static final int F_NOT      = 2;
    public static final int F_LESS_THAN = 3;
    public static final int F_GREATER_THAN = 4;

    public static final int S_ASCENDING  = 0;
    public static final int S_DESCENDING = 1;

    /**
     * Stored in preferences as "*".
     */
    public static final int LABEL_WIDTH_NO_LIMIT = 0;    // long names

    protected String name;
    protected String label;
    protected int    compareCbHandle;

    protected boolean   keyAttribute;
    protected boolean   nameAttribute;
    protected boolean   privateAttr;
    protected boolean   disabled;
    protected boolean   ignorable;

    protected Level   parent;
    protected int     dataIndex;
    protected int     column;
    protected int     justify;
    protected int     width;

    protected int     filterOp;
    protected String  filterValue;
    protected String  filterFNMatchValue;

    protected int     sortPriority;
    protected boolean sortAscending;

    protected int     iconLabelWidth;

    private boolean popupText;
    private String  preferencePrefix;

    // ------------------------------------------------------------------------
    // Public Interface

    public Attribute()
    {
        this("NoName", "NoFirstLineLabel", 0, 0, 0, false, false);
    }

    public Attribute( String name )
    {
        this( name, "" );
    }

    public Attribute( String name, String label )
    {
        this( name, label, 0, 0, 0, false, false );
    }

    public Attribute( String name, String label, int column, int width, int justify )
    {
        this( name, label, column, width, justify, false, false );
    }

    /**
     * The new attribute has data index 0, no parent, filter F_ANY with an empty value, and
     * ascending sort at priority 0. preferencePrefix stays null until setPreferencePrefix is
     * called, and keys built before then begin with "null".
     */
    public Attribute( String name, String label, int column, int width, int justify,
                      boolean keyAttribute, boolean nameAttribute)
    {
        this.name        = name;
        this.label       = label;

        this.keyAttribute  = keyAttribute;
        this.nameAttribute = nameAttribute;
        this.dataIndex = 0;
        this.parent = null;
        this.privateAttr = false;
        this.disabled    = false;
        this.ignorable   = false;
        this.compareCbHandle = 0;

        this.column  = column;
        this.justify = justify;
        this.width   = width;

        this.filterOp    = F_ANY;
        this.filterValue = "";
        this.filterFNMatchValue = "";

        this.sortPriority  = 0;
        this.sortAscending = true;

        this.iconLabelWidth = LABEL_WIDTH_NO_LIMIT;  
        this.popupText      = false;
    }

    /**
     * Clones this Attribute.
     *
     * @return		Cloned Attribute
     * @exception	CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
	return super.clone();
    }

    /**
     * Applies the Attribute settings stored in preferences.
     *
     * @param prefs	The user preferences to read from
     */
    public void apply(UserPreferences prefs)
    {
	String v;

	// Each key is optional, and a missing key keeps the current setting. Non-numeric column, width
	// or priority text throws NumberFormatException.
	v = prefs.get(preferencePrefix + "column");
	if (v != null) setColumn(Integer.parseInt(v));
	v = prefs.get(preferencePrefix + "justify");
	if (v != null)
	{
	    if (v.equals("LEFT"))
		setJustify(JUSTIFY_LEFT);
	    else if (v.equals("RIGHT"))
		setJustify(JUSTIFY_RIGHT);
	    else
		Debug.devError("Unrecognized value for preference '"+preferencePrefix+"justify': "+v);
	}
	v = prefs.get(preferencePrefix + "width");
	if (v != null)
	{
            // "*" becomes 0 (no limit) and any other text is parsed. For example, "120" becomes
            // 120.
            int w = v.equals("*") ? LABEL_WIDTH_NO_LIMIT : Integer.parseInt(v);
	    setWidth(w);
        }
	v = prefs.get(preferencePrefix + "priority");
	if (v != null) setPriority(Integer.parseInt(v));
	v = prefs.get(preferencePrefix + "direction");
	// Any text other than "DESCENDING" means ascending.
	if (v != null) setSortAscending(!v.equals("DESCENDING"));
	v = prefs.get(preferencePrefix + "operand");
	if (v != null)
	{
		// Both "MATCH" and "MATCHES" are read; extract writes "MATCHES".
		if (v.equals("MATCH") || v.equals("MATCHES"))   setFilterOp(F_MATCHES);
		else if (v.equals("NOT"))     setFilterOp(F_NOT);
		else if (v.equals("GREATER")) setFilterOp(F_GREATER_THAN);
		else if (v.equals("LESS"))    setFilterOp(F_LESS_THAN);
		else if (v.equals("ANY"))     setFilterOp(F_ANY);
		else Debug.devError("Unrecognized value for preference '"+preferencePrefix+"operand': "+v);
	}
	v = prefs.get(preferencePrefix + "value");
	// Goes through setFilterVal so the escaped filter value is derived too.
	if (v != null) setFilterVal(v);
    }

    /**
     * Saves the Attribute settings as preferences.
     *
     * @param prefs	The user preferences to write to
     * @param save	whether to save the preferences immediately
     */
    public void extract(UserPreferences	prefs, boolean save)
    {
	String v;

	// Writes every key in the form apply reads, so the settings round-trip. A width of 0 is
	// written as "*" and read back as 0.
	prefs.put(preferencePrefix + "column", v = String.valueOf(getColumn()), save);
	switch (getJustify())
	{
	    case JUSTIFY_LEFT: v = "LEFT"; break;
	    case JUSTIFY_RIGHT: v = "RIGHT"; break;
	    // An unknown justify state is logged and saved as LEFT.
	    default:
		Debug.devError("Unrecognized state for preference '"+preferencePrefix+"justify'.");
		v = "LEFT";
	}
	prefs.put(preferencePrefix + "justify", v, save);
	prefs.put(preferencePrefix + "width", v =
                  (getWidth() == LABEL_WIDTH_NO_LIMIT ? "*" : String.valueOf(getWidth())), save);
	prefs.put(preferencePrefix + "priority", v = String.valueOf(getPriority()), save);
	v = getSortAscending() ? "ASCENDING" : "DESCENDING";
	prefs.put(preferencePrefix + "direction", v, save);
	switch (getFilterOp())
	{
	    case F_ANY: v = "ANY"; break;
	    case F_MATCHES: v = "MATCHES"; break;
	    case F_NOT: v = "NOT"; break;
	    case F_LESS_THAN: v = "LESS"; break;
	    case F_GREATER_THAN: v = "GREATER"; break;
	    // An unknown filter operator is logged and saved as ANY.
	    default:
		Debug.devError("Unrecognized state for preference '"+preferencePrefix+"operand'.");
		v = "ANY";
	}
	prefs.put(preferencePrefix + "operand", v, save);
	v = getFilterVal();
	prefs.put(preferencePrefix + "value", v, save);
    }

    /**
     * Set the preference prefix to use when looking/setting sort and filter parms 
     *
     * @param preferencePrefix	Attribute preferences will use this prefix, followed by the attribute name, for column, justify, priority, etc.
     */
    public void setPreferencePrefix(String preferencePrefix)
    {
	// The name is fixed into the prefix now, so a later setName does not change it. For example,
	// "browser." with name "size" gives keys like "browser.size.column".
	this.preferencePrefix = preferencePrefix + getName() + ".";
    }
    /**
     * Get the current preference prefix string.
     *
     * @return		Attribute preferences use this prefix for column, justify, priority, etc.
     */
    public String getPreferencePrefix()
    {
	return preferencePrefix;
    }

    /**
     * Set the name of this attribute.
     *
     * @param name	The name of this attribute.
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * Get the name of this attribute.
     *
     * @return	This attribute name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the label of this attribute.
     *
     * @param label	The label of this attribute.
     */
    public void setLabel( String label )
    {
        this.label = label;
    }

    /**
     * Get the label of this attribute.
     *
     * @return	This attribute label.
     */
    public String getLabel()
    {
        return label;
    }

        /**
     * Returns the value of the label. 
     *
     * The label may be a single string, or it may be multiple
     * strings separated by linefeeds. 
     *
     * @return	The label string.
     */
    public String[] getParsedLabel()
    {
        // Splits on newlines; a null label gives null. "a\nb" gives {"a", "b"} and "a\n" gives
        // {"a", ""}. count starts at 1, so a label without newlines gives one element.
        String[] labels = null;
        int      start  = 0;
        int      i = 0;
        int      index = 0;
		int		 count = 1;
		
		if (label != null)
		{
			for (; (i = label.indexOf('\n', i)) >= 0; i++)
				count++;
			labels = new String[count];
			i = 0;

			while ((i = label.indexOf('\n', i)) >= 0)
			{
				labels[index++] = new String( label.substring(start, i) );
				i++;
				start = i;
			}
			labels[index] = new String( label.substring(start) );
		}
		return labels;
    }

    /**
     * Newlines become spaces rather than being removed, so "a\nb" becomes "a b".
     */
    public String getParsedOneLineLabel()
    {
        return( (label != null) ? stripCharFromString(label,'\n') : null);
    }


    /**
     * Every occurrence of ch is replaced by a space, so the length is unchanged. oldstr must be
     * non-null.
     */
    public static String stripCharFromString(String oldstr, char ch)
    {
        int i = 0;
        char[] chars = new char[oldstr.length()];
        StringBuffer res = new StringBuffer(oldstr.length());

        oldstr.getChars(0, oldstr.length(), chars, 0);
        while (i < chars.length)
        {
                if (chars[i++] != ch)
                res.append(chars[i-1]);
            else            
                res.append(' ');
        }
        return(res.toString());
    }


    /**
     * Set a handle to a C callback function which can be used to
     * compare two of the attribute data items.
     *
     * @param handle	Handle to a C callback.
     */
    public void setCompareCbHandle(int handle)
    {
        this.compareCbHandle = handle;
    }

    /**
     * Get a handle to a C callback function which can be used to
     * compare two of the attribute data items.
     *
     * @return	Handle to a C callback.
     */
    public int getCompareCbHandle()
    {
        return compareCbHandle;
    }

    public void setKeyAttribute(boolean keyAttribute)
    {
        this.keyAttribute = keyAttribute;
    }

    public boolean isKeyAttribute()
    {
        return keyAttribute;
    }

    public void setNameAttribute(boolean nameAttribute)
    {
        this.nameAttribute = nameAttribute;
    }

    public boolean isNameAttribute()
    {
        return nameAttribute;
    }

    public void setPrivate( boolean privateAttr )
    {
        this.privateAttr = privateAttr;
    }

    public boolean isPrivate()
    {
        return privateAttr;
    }

    public void setDisabled( boolean disabled )
    {
        this.disabled = disabled;
   }

    public boolean isDisabled()
    {
        return disabled;
    }

    /**
     * Shown only if not private, not disabled and in a non-zero column. isHidden ignores the
     * column.
     */
    public boolean isVisible()
    {
        boolean rval = ( isPrivate()  ||
                         isDisabled() ||
                         getColumn() == 0 ) ? false : true;
        return rval;
    }

   public boolean isHidden(  )
   {  
      boolean rval = ( isPrivate() || isDisabled() ) ? true : false;
      return rval;
   }  

    public void setIgnorable(boolean ignorable)
    {
        this.ignorable = ignorable;
    }

    public boolean isIgnorable()
    {
        return ignorable;
    }

    public void setParent( Level parent )
    {
        this.parent = parent;
    }

    public Level getParent()
    {
        return parent;
    }

    public void setDataIndex( int dataIndex )
    {
        this.dataIndex = dataIndex;
    }

    public int getDataIndex()
    {
        return dataIndex;
    }

    public void setColumn( int column )
    {
        this.column = column;
    }

    public int getColumn()
    {
        return column;
    }

    public void setJustify( int justify )
    {
        this.justify = justify;
    }

    public int getJustify()
    {
        return justify;
    }

    public void setWidth( int width )
    {
        this.width = width;
    }

    public int getWidth()
    {
        return width;
    }

    public void setFilterOp( int filterOp )
    {
        this.filterOp = filterOp;
    }

    public int getFilterOp()
    {
        return filterOp;
    }

    public void setFilterVal( String filterValue )
    {
        this.filterValue = filterValue;
        if( filterValue != null && filterValue.length() > 0 )
        {
            this.filterFNMatchValue = generateFNMatchFilterValue( filterValue );
        }
    }

    public String getFilterVal()
    {
        return filterValue;
    }

    public void setPriority( int sortPriority )
    {
        this.sortPriority = sortPriority;
    }

    public int getPriority()
    {
        return sortPriority;
    }

    public void setSortAscending( boolean sortAscending )
    {
        this.sortAscending = sortAscending;
    }

    public boolean getSortAscending()
    {
        return sortAscending;
    }

    public void setIconLabelWidth( int iconLabelWidth )
    {
        this.iconLabelWidth = iconLabelWidth;
    }

    public int getIconLabelWidth()
    {
        return iconLabelWidth;
    }

    public void setPopupText(boolean popup)
    {
        popupText = popup;
    }

    public boolean getPopupText()
    {
        return(popupText);
    }


    public Object fetchData( ObjectNode element )
    {
        // dataIndex is the position of this attribute's value within the node's data.
        return element.getData( dataIndex );
    }


    /**
     * The first pass counts so the result array has the exact size. The result is a new array
     * sorted by column, and allAttrs keeps its order.
     */
    public static Attribute[] getVisibleAttributes (Attribute[] allAttrs)
    {
        int nAttrs = 0;

        for (int i = 0; i < allAttrs.length; i++)
            if (allAttrs[i].isVisible())
                nAttrs++;

        Attribute[] filtered = new Attribute[nAttrs];
        int j = 0;

        for (int i = 0; i < allAttrs.length; i++)
            if (allAttrs[i].isVisible())
                filtered[j++] = allAttrs[i];

        sortByColumns(filtered);

        return(filtered);
    }


    private static void sortByColumns (Attribute[] attrs)
    {
        SortComparator comparator;

        comparator = new SortComparator()
        {
            public int compare(Object a, Object b)
            {
                Attribute aa = (Attribute)a;
                Attribute bb = (Attribute)b;
                // Orders by ascending column number.
                return (aa.column > bb.column) ? 1 : -1;
            }
        };

        ShellSort sorter;
        sorter = new ShellSort();
        sorter.sort(attrs, comparator);
    }


   // Escapes every '/' and '.' with a backslash
   private String generateFNMatchFilterValue( String valStr )
   {
       String valNew = null;
       StringBuffer sb = null;
       // A value with neither character is returned unchanged. For example, "a.b/c" becomes
       // "a\.b\/c".
       if( valStr.indexOf( '.' ) >= 0 || valStr.indexOf( '/' ) >= 0 )
       {
            sb = new StringBuffer( valStr );
            int sbLen = sb.length();
            for( int j = 0; j < sbLen; j++ )
            {
                if( sb.charAt(j) == '/' || sb.charAt(j) == '.' )
                {
                    sb.insert( j, '\\' );
                    // Skips past the character that was just escaped. sbLen is refreshed because
                    // each insert makes the buffer longer.
                    j++;
                    sbLen = sb.length();
                }
            }
            valNew = sb.toString();
            sb = null;
       }
       else
       {
            valNew = valStr;
       }
       return valNew;
   }
}
