package hp.obam.browser;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * A panel with one row per visible attribute of a display list, in which the user edits the
 * attributes' settings (their filters, in FilterDialogGrid). It edits copies; apply() hands them
 * to the display list.
 */
public abstract class AttributeDialogGrid extends Panel {
    DisplayList displayList;
    /**
     * Copies of all the display list's attributes.
     */
    Attribute[] main_AttrList;
    /**
     * The visible ones among them, by column: one per row.
     */
    Attribute[] attrList;
    Panel grid;
    GridBagLayout lyt;
    /**
     * The constraints the rows are laid out with.
     */
    GridBagConstraints constraints;
    Label attrName;
    private Component applyButton;

    /**
     * Builds no rows: a subclass calls paintNew once its own fields are set.
     */
    public AttributeDialogGrid(DisplayList displayList, Frame frame, GridBagConstraints constraints) {
        this.displayList = displayList;
        this.constraints = constraints;
        main_AttrList = DisplayList.cloneAttributes(displayList.getAttributes());
        attrList = Attribute.getVisibleAttributes(main_AttrList);
    }

    /**
     * Builds the rows again.
     */
    public abstract void paintNew();

    /**
     * Shows the attributes' settings in the rows again, from the given row on.
     */
    public abstract void bind(int row);

    /**
     * All the attributes, with the settings the user has entered.
     */
    public abstract Attribute[] getAttributes();

    public void bind() {
        bind(0);
    }

    /**
     * The dialog's button that applies the settings; enabled when the user changes one.
     */
    public void setApplyButton(Component applyButton) {
        this.applyButton = applyButton;
    }

    public Component getApplyButton() {
        return applyButton;
    }

    /**
     * Hands copies of the edited attributes to the display list.
     */
    public void apply() {
        displayList.setAttributes(DisplayList.cloneAttributes(getAttributes()));
        if (applyButton != null) {
            applyButton.setEnabled(false);
        }
    }
}
