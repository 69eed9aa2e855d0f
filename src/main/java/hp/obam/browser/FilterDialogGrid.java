/*
 * Builds a filter editor with one row per attribute: a label, an operator Choice and a value
 * TextField, laid out with a GridBagLayout. The constructor fills two parallel arrays, operator
 * labels and operator codes, and then builds the rows through paintNew. Choosing an operator
 * updates that attribute's filter operator and enables or disables its value field. Typing enables
 * the apply button, except while bind sets the text, which it marks with notUserChange.
 * getAttributes copies each field's text into attrList and then returns main_AttrList.
 */
package hp.obam.browser;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ResourceBundle;

public class FilterDialogGrid extends AttributeDialogGrid implements
		ItemListener, TextListener {

	public FilterDialogGrid(DisplayList displayList, Frame frame,
	    GridBagConstraints constraints, ResourceBundle externalizedStrings) {
		super(displayList, frame, constraints);
		// The Choice index j maps to operand[j], so these assignments must stay in the same order.
		// Index 0 is the "any" operator, which bind treats as having no value.
		optionList[0] = externalizedStrings.getString("AnyOperatorLabel");
		operand[0] = Attribute.F_ANY;
		optionList[1] = externalizedStrings.getString("MatchesOperatorLabel");
		operand[1] = Attribute.F_MATCHES;
		optionList[2] = externalizedStrings.getString("NotOperatorLabel");
		operand[2] = Attribute.F_NOT;
		optionList[3] = externalizedStrings.getString("GreaterThanOperatorLabel");
		operand[3] = Attribute.F_GREATER_THAN;
		optionList[4] = externalizedStrings.getString("LessThanOperatorLabel");
		operand[4] = Attribute.F_LESS_THAN;
		paintNew();
	}

	private void setChoices(Choice choice, int i) {
		// Items are added only the first time, so a later call on the same Choice only changes the
		// selection.
		if (choice.getItemCount() <= 0) {
			for (int k = 0; k < optionList.length; k++)
				choice.addItem(optionList[k]);

		}
		int filterOp = attrList[i].getFilterOp();
		// The loop selects the first index whose code equals the attribute's operator; if none
		// matches, the selection is left as it was.
		for (int j = 0; j < operand.length; j++) {
			if (operand[j] != filterOp)
				continue;
			choice.select(j);
			break;
		}

		choice.setEnabled(true);
	}

   public void textValueChanged(TextEvent e) {

	   // Without the notUserChange check, each programmatic refresh in bind would enable the apply
	   // button.
	   if (getApplyButton() != null && !notUserChange) {
			getApplyButton().setEnabled(true);
		}

		
   }
	public void paintNew() {
		int i = 0;
		if(grid != null)
			grid.removeAll();
		else{
			grid = new Panel();
			add(grid);
			lyt = new GridBagLayout();
					grid.setLayout(lyt);
		}
		// For a SubareaList the grid is left empty after removeAll and no row arrays are built.
		if (displayList.getObjectList() instanceof SubareaList) {
			grid.getParent().validate();
			return;
		}
		
		col1 = new Choice[attrList.length];
		col2=new TextField[attrList.length];
		for (i = 0; i < attrList.length; i++) {

			// Each row uses gridy = i, and itemStateChanged relies on this to find the attribute
			// index.
			constraints.gridy = i;
			attrName = new Label();
			attrName.setEnabled(true);
			attrName.setText(attrList[i].getParsedOneLineLabel());
			constraints.gridx = 0;
			lyt.setConstraints(attrName, constraints);
			grid.add(attrName);
			option1 = new Choice();
			setChoices(option1, i);
			option1.addItemListener(this);
			constraints.gridx = 1;
			lyt.setConstraints(option1, constraints);
			grid.add(option1);
			text1 = new TextField(3);
			text1.setBackground(SystemColor.text);
			text1.setForeground(SystemColor.textText);
			text1.addTextListener(this);
			// An operator code at or below F_ANY needs no value, so the field is locked.
			if(attrList[i].getFilterOp() <= Attribute.F_ANY){
				text1.setEditable(false);
				text1.setEnabled(false);
			}
			text1.setText(attrList[i].getFilterVal());
			constraints.gridx = 2;
			lyt.setConstraints(text1, constraints);
			grid.add(text1);
			col1[i] = option1;
			col2[i] = text1;
		}

	grid.getParent().validate();
	}

	public Attribute[] getAttributes() {
		// col2 is still null when the first paintNew returned early, and then no text is copied.
		if (col2 == null)
			return main_AttrList;
		String val;
		for (int i = 0; i < attrList.length; i++) {
		 	text1 = col2[i];
			val = text1.getText();
			attrList[i].setFilterVal(val);
		}

      return main_AttrList;
	}

	public void bind(int i) {

		 if (col1 != null && col2 != null) {

		 		// The loop resets i to 0 and rebinds every row, whatever value was passed in.
		 		for (i = 0; i < attrList.length; i++) {
					option1 = col1[i];
					setChoices(option1, i);
					if(col1[i].getSelectedIndex() == 0){
						col2[i].setEditable(false);
						col2[i].setEnabled(false);
						attrList[i].setFilterVal("");
					}
		 				text1 = col2[i];
		 				String str = attrList[i].getFilterVal();
		 				// The notUserChange flag wraps setText so that textValueChanged ignores
		 				// this change.
		 				notUserChange =true;
		 				text1.setText(str);
		 				notUserChange = false;
		}
		}
	}
	public void itemStateChanged(ItemEvent e) {
		Choice option=null;
		Object source = e.getSource();
		// The gridy read back from the layout constraints is the attribute index of the changed
		// row.
		GridBagConstraints sourceConstraints = lyt.getConstraints((Component) source);
		int gridX = sourceConstraints.gridx;
		int gridY = sourceConstraints.gridy;
		if (gridX == 1)
			option = (Choice) e.getSource();

		int filterOp = operand[option.getSelectedIndex()];

		if (filterOp != attrList[gridY].getFilterOp()) {
			if (getApplyButton() != null)
				getApplyButton().setEnabled(true);
		}
		attrList[gridY].setFilterOp(filterOp);
		if(filterOp == Attribute.F_ANY){
			col2[gridY].setEditable(false);
			col2[gridY].setEnabled(false);
			attrList[gridY].setFilterVal("");
			bind();
		}
		else{
			col2[gridY].setEditable(true);
			col2[gridY].setEnabled(true);
		}

	}

	private boolean notUserChange = false; 
	private Choice col1[]; 
	private TextField col2[]; 
	private Choice option1; 
	private TextField text1; 
	/**
	 * Both arrays are sized for exactly the five operators that the constructor assigns.
	 */
	private String optionList[] = new String[5]; 
	private int operand[] = new int[5]; 

}
