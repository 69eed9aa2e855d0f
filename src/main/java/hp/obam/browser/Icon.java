package hp.obam.browser;

import hp.obam.ImageManager;

import java.awt.Image;

/**
 *  Defines an indexable, multi-image icon object.
 */
public class Icon implements Cloneable {

    /**
     *  Name of the icon.
     */
    private String name;

    /**
     *  List of action types used in switching icon images.
     */
    private ActionType[] actionTypes;


    /**
     *  List of images for an icon.
     */
    private Image[] imageList;

    /**
     *  List of image names for an icon.
     */
    private String[] imageNameList;

    /**
     *  Current index into the image list.
     */
    private int curIndex;

    /**
     *  Constructor copies in the specified application data.
     *  @param name name of the icon
     *  @param actionTypes array of action type objects
     *  @param imageList array of images associated with the icon
     *  @param imageNameList array of image names associated with the icon
     */
    public Icon(String name, ActionType[] actionTypes, Image[] imageList,
                String[] imageNameList) {
        // The arrays are kept, not copied, so later changes by the caller show through. The index
        // starts at 0.
        this.name = name;
        this.actionTypes = actionTypes;
        this.imageList = imageList;
        this.imageNameList = imageNameList;
        this.curIndex = 0;
    }


    /**
     *  Default constructor.
     */
    public Icon() {
        this(null, null, null, null);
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
        Icon icon;

        // super.clone copies name and curIndex. Action types are cloned one by one. The image and
        // name arrays are new, but their elements are shared.
        icon = (Icon)super.clone();

        if (actionTypes != null) {
            icon.actionTypes = new ActionType[actionTypes.length];
            for (int i=0; i < actionTypes.length; i++)
                icon.actionTypes[i] = (ActionType)actionTypes[i].clone();
        }

        if (imageList != null) {
            icon.imageList = new Image[imageList.length];
            System.arraycopy(imageList, 0, icon.imageList, 0, imageList.length);
        }

        if (imageNameList != null) {
            icon.imageNameList = new String[imageNameList.length];
            System.arraycopy(imageNameList, 0, icon.imageNameList, 0, imageNameList.length);
        }

        return icon;
    }


    /**
     *  Increments the icon index on an array of icons.
     *  @param icons array of icons
     */
    public static void incrementIndex(Icon[] icons) {
        // A null array is ignored; a null element inside it is not checked.
        if (icons == null)
            return;

        for (int i=0; i < icons.length; i++) {
            icons[i].incrementIndex();
        }
    }


    /**
     *  Sets the icon index on an array of icons.
     *  @param icons array of icons
     *  @param val value of the index
     */
    public static void setIndex(Icon[] icons, int val) {
        if (icons == null)
            return;

        for (int i=0; i < icons.length; i++) {
            icons[i].setIndex(val);
        }

    }


    /**
     *  Sets the name of the icon.
     *  @param name name of the icon
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     *  Gets the name of the icon.
     *  @return  name of the icon
     */
    public String getName() {
        return name;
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
     *  Sets the array of images associated with this icon.
     *  @param imageList array of images
     */
    public void setImageList(Image[] imageList) {
        this.imageList = imageList;
    }


    /**
     *  Gets the array of images associated with this icon.
     *  @return array of images
     */
    public Image[] getImageList() {
        return imageList;
    }


    /**
     *  Sets the array of image names associated with this icon.
     *  @param imageNameList array of image names
     */
    public void setImageNameList(String[] imageNameList) {
        this.imageNameList = imageNameList;
    }


    /**
     *  Gets the array of image names associated with this icon.
     *  @return array of image names
     */
    public String[] getImageNameList() {
        return imageNameList;
    }


    /**
     *  Increments the icon index, wrapping around at the end of the image list.
     */
    public synchronized void incrementIndex() {
        curIndex ++;

        // Wraps to 0: with 3 images the index runs 0, 1, 2, 0. It is reset only on exactly
        // reaching the length.
        if (curIndex == imageList.length)
            curIndex = 0;
    }


    /**
     *  Gets the current index into the image list for the icon.
     *  @return  current index into the image list
     */
    public synchronized int getIndex() {
        return (curIndex);
    }


    /**
     *  Sets the current index into the image list for the icon.
     *  @param val current index into the image list
     */
    public synchronized void setIndex(int val) {
        // There is no range check. getImage and the match methods index the arrays directly, so
        // val must be below the array length.
        curIndex = val;
    }


    /**
     *  Gets the current Image for the icon based on the index.
     *  @return  current image referenced by the index for the icon
     */
    public Image getImage() {
        return (imageList[getIndex()]);
    }


    /**
     *  If the icon is considered a match for the current ObjectNode, then
     *  the image referenced by the current index is retrieved and returned.
     *  @param node ObjectNode of interest
     *  @return  image for the icon if a match, null otherwise
     */
    public Image getImageMatch(ObjectNode node) {
        Image result;

        result = null;

        // Returns null when the action types do not match this node.
        if (ActionType.evaluate(actionTypes, node) == true) {
            result = imageList[getIndex()];
        }

        return result;
    }


    /**
     *  If the icon is considered a match for the current ObjectNode, then
     *  the image referenced by the indices is retrieved and returned.
     *  @param node ObjectNode of interest
     *  @param frame current animation display frame
     *  @param manager object for managing images
     *  @return  image for the icon if a match, null otherwise
     */
    public Image getImageMatch(ObjectNode node, int frame, ImageManager manager) {
        Image result;

        result = null;

        if (ActionType.evaluate(actionTypes, node) == true) {
            // With a manager, the image comes from imageNameList at the same index plus the frame,
            // so the name and image arrays must line up.
            if (manager != null) {
                result = manager.getImage( imageNameList[getIndex()], frame );
            }
            else {
                result = imageList[getIndex()];
            }
        }

        return result;
    }


    /**
     *  If the icon is considered a match for the current ObjectNode, then
     *  the image name referenced by the current index is retrieved and returned.
     *  @param node ObjectNode of interest
     *  @return  image name for the icon if a match, null otherwise
     */
    public String getImageNameMatch(ObjectNode node) {
        String result;

        result = null;

        if (ActionType.evaluate(actionTypes, node) == true) {
            result = imageNameList[getIndex()];
        }

        return result;
    }

}
