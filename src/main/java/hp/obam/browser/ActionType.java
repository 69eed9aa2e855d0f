package hp.obam.browser;

import java.io.Serializable;

/**
 * <h3>Name</h3>
 *   ActionType
 *
 * <h3>Description</h3>
 *   An ActionType is an ActionValue together with information about what
 *   attribute this ActionValue is compared to and what comparison is 
 *   required.
 *
 * <h3>Notes</h3>
 */
public class ActionType implements Cloneable, Serializable
{
    /**
     * Null only after the empty constructor or setActionValues(null). Clone copies it as null, but
     * match needs an array.
     */
    private ActionValue[]   actionValues;

    private int             dataIndex;
    private String          attrId;
    private boolean         not;

    // ------------------------------------------------------------------------
    // Public Interface

    /**
     * Allocates a new action attribute value specification.
     *
     * @param actionValues An array of values in which to compare
     * @param not Whether to instead compare none of the values.
     */
    public ActionType(ActionValue[] actionValues, boolean not, int dataIndex, String attrId)
    {
        this.actionValues = actionValues;
        this.dataIndex    = dataIndex;
        this.not          = not;
        this.attrId = attrId;
    }

    /**
     * Allocates a new action attribute value specification.
     *
     * @param actionValues An array of values in which to compare
     * @param not Whether to instead compare none of the values.
     */
    public ActionType(ActionValue[] actionValues, boolean not, int dataIndex)
    {
        this( actionValues, not, dataIndex, null );
    }

    /**
     * Allocates a new action attribute value specification.
     *
     * @param actionValues An array of values in which to compare
     * @param not Whether to instead compare none of the values.
     */
    public ActionType( ActionValue[] actionValues, boolean not, String attrId )
    {
        // Matching by attribute id, so no data position is given.
        this( actionValues, not, -1, attrId );
    }


    /**
     * Allocates a new empty action attribute specification.
     */
    public ActionType()
    {
        this(null, false, -1);
    }

    /**
     * Clones this ActionType
     *
     * @return		    the cloned ActionType
     * @exception	    CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The array and each value are cloned, so changes to the clone's values leave this
        // object's values untouched. super.clone alone would share the array.
        ActionType at = (ActionType) super.clone();

        if (actionValues != null)
        {
            at.actionValues = new ActionValue[actionValues.length];
            for (int i = 0; i < actionValues.length; i++)
                at.actionValues[i] = (ActionValue) actionValues[i].clone();
        }
        return at;
    }

    /**
     * Sets the action values.
     *
     * @param actionValues The action values used when matching.
     */
    public void setActionValues(ActionValue[] actionValues)
    {
        this.actionValues = actionValues;
    }

    /**
     * Gets the action values.
     *
     * @return Returns the action values used when matching.
     */
    public ActionValue[] getActionValues()
    {
        return actionValues;
    }

    /**
     * Sets the data index.
     *
     * @param dataIndex The index of data in an ObjectNode to be tested.
     */
    public void setDataIndex(int dataIndex)
    {
        this.dataIndex = dataIndex;
    }

    /**
     * Gets the data index.
     *
     * @return Returns the index of data in an ObjectNode to be tested.
     */
    public int getDataIndex()
    {
        return dataIndex;
    }

    /**
     * Sets the match logic.
     *
     * @param not Whether to match none of the action values.
     */
    public void setNot(boolean not)
    {
        this.not = not;
    }

    /**
     * Gets the match logic.
     *
     * @return Returns true if not matching any of the action values is what
     *         is tested for.
     */
    public boolean getNot()
    {
        return not;
    }

    /**
     * Set the attribute ID.
     *
     * @param attributeId The attribute against which we match in all
     *                    instances of our type.
     */
    public void setAttributeId(String attributeId)
    {
        attrId = attributeId;
    }

    /**
     * Get the attribute ID.
     *
     * @return Returns the attribute ID.
     */
    public String getAttributeId()
    {
        return attrId;
    }

    /**
     * Return wether this ActionType matches the supplied data value.
     *
     * @param data The data value to match
     * @return Returns true if the data matches the rules, false otherwise.
     */
    public boolean match(Object data)
    {
        boolean result;

        // The not flag chooses between the two rules. With an empty value array, matchAny gives
        // false and matchNone gives true.
        if (not)
            result = matchNone(data);
        else
            result = matchAny(data);

        return result;
    }

    /**
     * The data position comes from looking up attrId in the node's parent level; the dataIndex
     * field is not used here.
     */
    public boolean match( ObjectNode node )
    {
        //  Try to find the dataIndex of the named attribute
        //
        int attrIndex = node.getParent().getAttributeIndex( attrId );
        
        // An attribute unknown to the level never matches, even when the not flag is set.
        if ( attrIndex < 0 )
            return false;

        Object[] dataItems = node.getData();

        //  Only the attrIndex'th item is read
        return  matchDataAtIndex( dataItems, attrIndex );
    }

    /**
     * Every ActionType must match the node; checking stops at the first failure. A null or empty
     * matches array gives true.
     */
    public static boolean evaluate( ActionType matches[], ObjectNode node )
    {
        boolean match = true;

        if ( matches != null )
        {
            for (int i = 0; i < matches.length; i++)
            {
                if ( ! matches[i].match( node ) )
                {
                    match = false;
                    break; // out of for loop
                }
            }
        }

        return match;        
    }

    /**
     * Every node must pass evaluate; checking stops at the first node that fails. An empty data
     * array gives true.
     */
    public static boolean evaluate( ActionType matches[], ObjectNode data[] )
    {
        boolean match = true;

        for (int d = 0; d < data.length; d++)
        {            
            if ( ! evaluate( matches, data[d] ) )
            {
                match = false;
                break;
            }
        }

        return match;        
    }

    /**
     * Each ActionType tests dataItems as one whole object through match(Object), not one element
     * of it.
     */
    public static boolean evaluate ( ActionType matches[], Object dataItems )
    {
        boolean match = true;

        if ( matches != null )
        {
            for (int i = 0; i < matches.length; i++)
            {
                if ( ! matches[i].match( dataItems ) )
                {
                    match = false;
                    break; // out of for loop
                }
            }
        }

        return match;        
    }

    // ------------------------------------------------------------------------
    // Private

    /**
     * Return wether this ActionType matches the specified data in the
     * supplied array.
     *
     * @param data The array containing objects against which to match
     * @param index The index in the array of the object to match
     * @return Returns true if the data matches the rules, false otherwise.
     */
    private boolean matchDataAtIndex(Object[] data, int index)
    {
        boolean result;

        if (not)
            result = matchNone(data, index);
        else
            result = matchAny(data, index);

        return result;
    }

    /**
     * Match the object in the supplied array at the supplied index
     * against out list of action values.
     *
     * @param data The array containing the object to match.
     * @param index The index of the data in the input array
     * @return The return value is <code>true</code> if the object
     *         matched one (or more) of the values we are
     *         looking for.
     */
    private boolean matchAny(Object[] data, int index)
    {
        // index must lie within data.
        return matchAny(data[index]);
    }

    /**
     * Match the object against out list of action values.
     *
     * @param data The object to match.
     * @return The return value is <code>true</code> if the object
     *         matched one (or more) of the values we are
     *         looking for.
     */
    private boolean matchAny(Object data)
    {
        // True as soon as one value matches; an empty value array gives false.
        boolean result = false;

        for (int i = 0; i < actionValues.length; i++)
            if (actionValues[i].match(data))
            {
                result = true;
                break;
            }
        return result;
    }

    /**
     * Match the object in the supplied array at the supplied index
     * against out list of action values.
     *
     * @param data The array containing the object to match.
     * @param index The index of the data in the input array
     * @return The return value is <code>true</code> if the object
     *         did not match any of the values we are
     *         looking for.
     */
    private boolean matchNone(Object[] data, int index)
    {
        return matchNone(data[index]);
    }

    /**
     * Match the object against out list of action values.
     *
     * @param data The object to match.
     * @return The return value is <code>true</code> if the object
     *         did not match any of the values we are
     *         looking for.
     */
    private boolean matchNone(Object data)
    {
        // False as soon as one value matches; an empty value array gives true.
        boolean result = true;

        for (int i = 0; i < actionValues.length; i++)
            if (actionValues[i].match(data))
            {
                result = false;
                break;
            }
        return result;
    }
}
