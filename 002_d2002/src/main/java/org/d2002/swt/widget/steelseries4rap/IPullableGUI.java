package org.d2002.swt.widget.steelseries4rap;

/**
 * Interface that has to be implemented by all widgets that should
 * get regular updates from the application while active
 * 
 */
public interface IPullableGUI {

	/*
	 * I T   I S   C R U C I A L   T O   C H E C K
	 *    F O R   D I S P O S I T I O N   W H E N
	 *         U P D A T I N G  G U I!!!
	 */
	public void updateGUIValues();
}
