package hp.obam.browser;

import hp.obam.ImageManager;

import java.awt.Color;

/**
 *  Defines a color which is the background of an icon.
 */
public class IconBackground implements Cloneable {

    /**
     *  Name of the background color used to generate the actual color.
     */
    private String name;

    /**
     *  Name of the background color.
     */
    private String colorName;

    /**
     *  Background color to precede the icon images.
     */
    private Color  color;

    /**
     *  List of action types used in switching color.
     */
    private ActionType[] actionTypes;


    /**
     *  Constructor copies in the specified application data.
     *  @param name color name for the background
     *  @param bgcolor name of the background color
     *  @param actionTypes array of action type objects
     */
    public IconBackground(String name, String bgcolor, ActionType[] actionTypes) {

        // color is built from bgcolor, not name. Afterwards only setName rebuilds it;
        // setBgColorName never changes color.
        this.name = name;
        this.colorName = bgcolor;
        this.actionTypes = actionTypes;
        this.color = null;

        if (bgcolor != null)
            this.color = ImageManager.constructColor(bgcolor);
    }


    /**
     *  Default constructor.
     */
    public IconBackground() {
        this(null, null, null);
    }


    /**
     *  Creates and returns a copy of this object.
     *  @return  a copy of this object
     *  @exception  CloneNotSupportedException  if the object's class does not 
     *              support the <code>Cloneable</code> interface.
     *              Subclasses that override the <code>clone</code> method can
     *              also throw this exception to indicate that an instance cannot
     *              be cloned.
     */
    public Object clone() throws CloneNotSupportedException {
        IconBackground iconbkgrnd;

        // The Color is rebuilt from getRGB, which keeps alpha. Action types are cloned one by one.
        iconbkgrnd = (IconBackground)super.clone();
        if (color != null)
            iconbkgrnd.color = new Color(color.getRGB(), true);

        if (actionTypes != null) {
            iconbkgrnd.actionTypes = new ActionType[actionTypes.length];
            for (int i=0; i < actionTypes.length; i++)
                iconbkgrnd.actionTypes[i] = (ActionType)actionTypes[i].clone();
        }

        return iconbkgrnd;
    }


    /**
     *  Sets the name of the background color used to generate the color value
     *  used as the background element of the icon.
     *  @param name name of the background color
     */
    public void setName(String name) {

        // The color is rebuilt only when the name differs from the current one; a null current
        // name always rebuilds.
        if (this.name == null || this.name.compareTo(name) != 0) {
            this.name = name;
            color = ImageManager.constructColor(name);
        }
    }


    /**
     *  Gets the name of the color used as the background element of the icon.
     *  @return  name of the background color
     */
    public String getName() {
        return name;
    }


    /**
     *  Sets the name of the background color used as the background element of
     *  the icon.
     *  @param bgcolor name of the background color
     */
    public void setBgColorName(String bgcolor) {
        this.colorName = bgcolor;
    }


    /**
     *  Gets the name of the background color used as the background element of
     *  the icon.
     *  @return  name of the background color
     */
    public String getBgColorName() {
        return colorName;
    }


    /**
     *  Sets the array of action types associated with the icon.
     *  @param actionTypes array of action type objects
     */
    public void setActionTypes(ActionType[] actionTypes) {
        this.actionTypes = actionTypes;
    }


    /**
     *  Gets the array of action types.
     *  @return  array of action type objects
     */
    public ActionType[] getActionTypes() {
        return actionTypes;
    }


    /**
     *  Indicates if the color is currently valid.
     *
     *  @return true if valid, false otherwise
     */
    public boolean isValidColor() {
        boolean result;

        // The color is null when no bgcolor was given and setName has never been called.
        if (color == null)
            result = false;
        else
            result = true;

        return result;
    }


    /**
     *  Gets the color used as the background element of the icon.
     *  @return color object or null if not set
     */
    public Color getColor() {
        return color;
    }

    /**
     *  If the icon is considered a match for the current ObjectNode, then
     *  the color definition is retrieved and returned.
     *  @param node ObjectNode of interest
     *  @return  color or null if not a match
     */
    public Color getColorMatch(ObjectNode node) {
        Color result;

        result = null;

        // Returns null when the action types do not match, even if a color is set.
        if (ActionType.evaluate(actionTypes, node) == true) {
            result = color;
        }

        return result;
    }

}
