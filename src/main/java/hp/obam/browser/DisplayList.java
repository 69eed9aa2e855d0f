package hp.obam.browser;

import org.apache.oro.text.GlobCompiler;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Matcher;

import java.util.Vector;

/**
 * An object list as a subarea shows it: copies of the list level's attributes (which are
 * visible, in which column, how wide, how filtered) and the objects that pass the filters, in the
 * list's order. It follows the list's changes and tells its listeners.
 */
public class DisplayList implements ObjectListConsumerListener {
    private ObjectListBase objectList;
    private Subarea subarea;
    private Attribute[] attributes;
    private Vector nodes = new Vector();
    private Vector listeners = new Vector();

    public DisplayList(ObjectListBase objectList, Subarea subarea) {
        this.objectList = objectList;
        this.subarea = subarea;
        Level level = objectList.getLevel();
        attributes = cloneAttributes(level == null ? new Attribute[0] : level.getAttributes());
        filter();
        objectList.addObjectListConsumerListener(this);
    }

    public static Attribute[] cloneAttributes(Attribute[] attributes) {
        Attribute[] clones = new Attribute[attributes.length];
        try {
            for (int i = 0; i < attributes.length; i++) {
                clones[i] = (Attribute) attributes[i].clone();
            }
        } catch (CloneNotSupportedException e) {
            // Attribute is Cloneable.
        }
        return clones;
    }

    public ObjectListBase getObjectList() {
        return objectList;
    }

    public Subarea getSubarea() {
        return subarea;
    }

    public Attribute[] getAttributes() {
        return attributes;
    }

    /**
     * Takes new attributes, e.g. with other filters, and keeps the objects that pass them.
     */
    public void setAttributes(Attribute[] attributes) {
        this.attributes = attributes;
        filter();
        tell(attributes);
    }

    /**
     * Takes the width of the attribute at index in all, a copy of getAttributes(); an index past
     * the end changes nothing.
     */
    public void setAttributesWidths(Attribute[] all, int index) {
        if (index < all.length && index < attributes.length) {
            attributes[index].setWidth(all[index].getWidth());
        }
    }

    public int getSize() {
        return nodes.size();
    }

    /**
     * The object shown at index, or null.
     */
    public ObjectNode getNode(int index) {
        Vector shown = nodes;
        return index >= 0 && index < shown.size() ? (ObjectNode) shown.elementAt(index) : null;
    }

    /**
     * Where the object is shown, or -1.
     */
    public int getNodeIndex(ObjectNode node) {
        return nodes.indexOf(node);
    }

    public void addDisplayListListener(DisplayListListener listener) {
        listeners.addElement(listener);
    }

    public void removeDisplayListListener(DisplayListListener listener) {
        listeners.removeElement(listener);
    }

    public void objectListChanging(ObjectListConsumerEvent event) {
    }

    public void objectListChanged(ObjectListConsumerEvent event) {
        filter();
        tell(null);
    }

    private void tell(Attribute[] changedAttributes) {
        DisplayListEvent event = new DisplayListEvent(this, changedAttributes);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((DisplayListListener) copy.elementAt(i)).displayListChanged(event);
        }
    }

    /**
     * An attribute with an operator other than F_ANY and a value filters: F_MATCHES keeps the
     * objects whose data match the value as a shell pattern, F_NOT the others; F_GREATER_THAN and
     * F_LESS_THAN compare as numbers when both are, else as strings. A malformed pattern matches
     * nothing.
     */
    private void filter() {
        Attribute[] filters = attributes;
        Pattern[] patterns = new Pattern[filters.length];
        for (int i = 0; i < filters.length; i++) {
            try {
                patterns[i] = new GlobCompiler().compile(String.valueOf(filters[i].getFilterVal()));
            } catch (MalformedPatternException e) {
            }
        }
        PatternMatcher matcher = new Perl5Matcher();
        Vector held = objectList.objects;
        Vector shown = new Vector(held.size());
        for (int n = 0; n < held.size(); n++) {
            ObjectNode node = (ObjectNode) held.elementAt(n);
            boolean passes = true;
            for (int i = 0; i < filters.length && passes; i++) {
                String value = filters[i].getFilterVal();
                if (value == null || value.length() == 0) {
                    continue;
                }
                String data = String.valueOf(node.getData(filters[i].getDataIndex()));
                switch (filters[i].getFilterOp()) {
                case Attribute.F_MATCHES:
                    passes = patterns[i] != null && matcher.matches(data, patterns[i]);
                    break;
                case Attribute.F_NOT:
                    passes = patterns[i] == null || !matcher.matches(data, patterns[i]);
                    break;
                case Attribute.F_GREATER_THAN:
                    passes = compare(data, value) > 0;
                    break;
                case Attribute.F_LESS_THAN:
                    passes = compare(data, value) < 0;
                    break;
                }
            }
            if (passes) {
                shown.addElement(node);
            }
        }
        nodes = shown;
    }

    private static int compare(String data, String value) {
        try {
            return Long.compare(Long.parseLong(data.trim()), Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return data.compareTo(value);
        }
    }
}
