package org.d2002.swt.widget.steelseries4rap;

import java.util.ArrayList;
import java.util.List;

import org.d2002.util.misc.Misc;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * This Class is used to create a set of Buttons and their corresponding LCD
 * 
 * 
 */
@SuppressWarnings("javadoc")
public class MultiLCDButtonManager {

	private int buttonWidth = 96;
	private int buttonHeight = 32;
	private int buttonCount = 6;
	/**
	 * Prefixing the key with the class name keeps this entry apart from other setData keys on the
	 * same button.
	 */
	private static final String DATA = MultiLCDButtonManager.class.getCanonicalName() + ".data";

	public int getButtonWidth() {
		return this.buttonWidth;
	}

	public int getButtonHeight() {
		return this.buttonHeight;
	}

	public int getButtonCount() {
		return this.buttonCount;
	}

	//the button-actions
	private List<SteelButton> btnActionList = new ArrayList<SteelButton>();

	//the label-actions
	private List<SteelLCDLabel> lblActionList = new ArrayList<SteelLCDLabel>();

	/**
	 * Returns the list itself, not a copy.
	 */
	public List<SteelButton> getButtonList() {
		return this.btnActionList;
	}

	public List<SteelLCDLabel> getLabelList() {
		return this.lblActionList;
	}

	private SelectionListener buttonSelectionListener;

	public SelectionListener getButtonSelectionListener() {
		return this.buttonSelectionListener;
	}

	/**
	 * The old listener is removed before the new one is added; null just clears it. Only buttons
	 * already created get it, so call this after createControls.
	 */
	public void setButtonSelectionListener(final SelectionListener listener) {
		for (final SteelButton btnAction : this.btnActionList) {
			if (this.buttonSelectionListener != null) {
				btnAction.removeSelectionListener(this.buttonSelectionListener);
			}
			if (listener != null) btnAction.addSelectionListener(listener);
		}
		this.buttonSelectionListener = listener;
	}

	private int align = SWT.CENTER;
	private int valign = SWT.CENTER;
	private double border = 1.55;
	private int fontSize = 12;

	/**
	 * constructs a manager with the given btnCount and btnWidth with
	 * default LCD-Options
	 * 
	 * @param buttonCount
	 * @param buttonWidth
	 */
	public MultiLCDButtonManager(final int buttonCount, final int buttonWidth) {
		// These arguments replace the field defaults of 6 buttons of 96 pixels.
		this.buttonCount = buttonCount;
		this.buttonWidth = buttonWidth;
		//split 155px among the buttons, minus a 5px margin each
		this.buttonHeight = (155 / this.buttonCount) - 5;
	}

	/**
	 * constructs a manager with the given btnCount and btnWidth with
	 * the given LCD-Options.
	 * 
	 * @param buttonCount
	 * @param buttonWidth
	 * @param border
	 * @param align
	 * @param valign
	 * @param fontSize
	 */
	public MultiLCDButtonManager(final int buttonCount, final int buttonWidth, final double border, final int align,
			final int valign, final int fontSize) {
		// Delegates for the count, width and height, then replaces the LCD defaults.
		this(buttonCount, buttonWidth);
		//store the new values:
		this.border = border;
		this.align = align;
		this.valign = valign;
		this.fontSize = fontSize;
	}

	/**
	 * Calling this twice appends a second set of widgets, while the loop re-attaches only the
	 * first buttonCount pairs.
	 */
	public void createControls(final Composite buttonParent, final Composite labelParent) {
		//first create all the buttons:
		this.createButtons(buttonParent);
		//now create all the labels
		this.createLabels(labelParent);
		// attach all the labels to the buttons:
		//the order is important here, so all the labels are created first
		//and have assigned all the needed label-values!
		for (int i = 0; i < this.buttonCount; i++) {
			// Label i drives button i.
			attachLabelToButton(this.lblActionList.get(i), this.btnActionList.get(i));
		}
	}

	private void createButtons(final Composite parent) {
		for (int i = 0; i < this.buttonCount; i++) {
			final SteelButton btnAction = new SteelButton(parent, SWT.NONE);
			final GridData gd_btnAction = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_btnAction.heightHint = this.buttonHeight;
			btnAction.setLayoutData(gd_btnAction);
			this.btnActionList.add(btnAction);
		}
	}

	private void createLabels(final Composite parent) {
		for (int i = 0; i < this.buttonCount; i++) {
			final SteelLCDLabel lblAction = new SteelLCDLabel(parent, SWT.NONE);
			final GridData gd_lblAction = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
			gd_lblAction.heightHint = this.buttonHeight;
			gd_lblAction.widthHint = this.buttonWidth;
			lblAction.setLayoutData(gd_lblAction);
			lblAction.setBorder(this.border);
			lblAction.setAlign(this.align);
			lblAction.setVerticalAlign(this.valign);
			lblAction.setFont(SWTResourceManager.getFont("Arial", this.fontSize, SWT.NORMAL));
			lblAction.setText("ACTION " + (i + 1));
			this.lblActionList.add(lblAction);
		}
	}

	/**
	 * this moves a label and with it the assigned button into
	 * the pressed state for a short moment (0.2 seconds)
	 * by maintaining the given label and button.
	 * 
	 * @param label
	 * @param button
	 */
	public static void attachLabelToButton(final SteelLCDLabel label, final SteelButton button) {
		// The label is marked touch-enabled so it can act as the pressable part of the pair.
		label.setTouchEnabled(true);
		label.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(final MouseEvent e) {
			}

			@Override
			public void mouseDown(final MouseEvent e) {
				try {
					System.out.println("MouseUp1");
					// Inverted at mouse down; the 200 ms wait runs on a worker thread so the GUI
					// thread is not blocked, and asyncExec brings the widget work back.
					label.setInverted(true);
					final Display display = label.getDisplay();
					//in a new thread:
					new Thread(new Runnable() {
						@Override
						public void run() {
							Misc.waitTimeout(200);
							//in GUI-Thread:
							display.asyncExec(new Runnable() {
								@Override
								public void run() {
									// The window may have closed during the wait.
									if (label.isDisposed() || button.isDisposed())
										return;
									label.setInverted(false);
									// A toggle flips its state and fires one Selection. Otherwise
									// two Selections fire, first selected and then deselected, so
									// listeners check isSelected to tell press from release.
									if (button.isToggle()) {
										//invert the selection!
										button.setSelected(!button.isSelected());

										//create and populate the event:
										Event newEvent = new Event();
										newEvent.widget = button;
										newEvent.type = SWT.Selection;
										newEvent.display = button.getDisplay();

										//here the widget is ready!
										button.notifyListeners(SWT.Selection, newEvent);
									} else {
										//select the button NOW:
										button.setSelected(true);

										//create and populate the event:
										Event newEvent = new Event();
										newEvent.widget = button;
										newEvent.type = SWT.Selection;
										newEvent.display = button.getDisplay();

										//here the widget is ready!
										button.notifyListeners(SWT.Selection, newEvent);

										//deselect the button:
										button.setSelected(false);

										//create and populate the event:
										Event newEvent2 = new Event();
										newEvent2.widget = button;
										newEvent2.type = SWT.Selection;
										newEvent2.display = button.getDisplay();

										//here the widget is ready!
										button.notifyListeners(SWT.Selection, newEvent2);
									}
								}
							});
						}
					}).start();
				} catch (final Exception ex) {
					// Only errors up to starting the thread are caught here, not those inside the
					// delayed asyncExec work.
					ex.printStackTrace();
				}
			}

			@Override
			public void mouseDoubleClick(final MouseEvent e) {
			}
		});
	}

	/*************************************************************
	 * F U N C T I O N S   F O R   C O N F I G U R A T I O N 
	 *************************************************************/

	/**
	 * sets the given strings as labels for each LCD
	 * 
	 * @param strings
	 */
	public void setActionLabels(final String... strings) {
		for (int i = 0; i < this.buttonCount; i++) {
			// Buttons without a matching string get an empty text; extra strings are ignored.
			if (i < strings.length) {
				this.lblActionList.get(i).setText(strings[i]);
			} else {
				this.lblActionList.get(i).setText("");
			}
		}
	}

	/**
	 * sets the given strings as labels for each button
	 * 
	 * @param strings
	 */
	public void setButtonLabels(final String... strings) {
		for (int i = 0; i < this.buttonCount; i++) {
			if (i < strings.length) {
				this.btnActionList.get(i).setText(strings[i]);
			} else {
				this.btnActionList.get(i).setText("");
			}
		}
	}

	/**
	 * sets the connected data for each button in the list.
	 * 
	 * @param objects
	 */
	public void setButtonData(final Object... objects) {
		for (int i = 0; i < this.buttonCount; i++) {
			if (i < objects.length) {
				// Buttons without a matching object get null data.
				this.btnActionList.get(i).setData(DATA, objects[i]);
			} else {
				this.btnActionList.get(i).setData(DATA, null);
			}
		}
	}

	/**
	 * set the connected data to the given object for the button at 
	 * specified index.
	 * 
	 * @param buttonIndex
	 * @param data
	 */
	public void setButtonData(final int buttonIndex, final Object data) {
		// An index outside 0..buttonCount-1 throws IndexOutOfBoundsException.
		this.btnActionList.get(buttonIndex).setData(DATA, data);
	}

	/**
	 * get the connected data for given button-Index
	 * 
	 * @param buttonIndex
	 * @return the data connected to the button at the given index
	 */
	public <T> T getButtonData(final int buttonIndex) {
		return this.getButtonData(this.btnActionList.get(buttonIndex));
	}

	/**
	 * convenience method to get the data-Object connected to the swt-button
	 * 
	 * @param button
	 * @return the data connected to the specified button
	 */
	public <T> T getButtonData(final SteelButton button) {
		// Unchecked cast: a mismatched T only fails with ClassCastException where the caller
		// assigns the result.
		return (T) button.getData(DATA);
	}
}
