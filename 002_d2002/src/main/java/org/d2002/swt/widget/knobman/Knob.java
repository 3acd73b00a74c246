package org.d2002.swt.widget.knobman;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * A knob drawn on the client from one image split into positionCount square frames. Selection
 * changes made on the client come back through handleNotify as SWT.Selection events.
 */
public class Knob extends CustomWidget {
	
	/**
	 * Marks springPosition as unused. configureAsSwitch sets it when spring is false.
	 */
	public static final int	NO_SPRING				= -1;

	/**
	 * Specifies, which type of drag input the user prefers.
	 */
	public enum GestureDirection {
		/** interpreted as right when dragged from left to right */
		X_POSITIVE,
		/** interpreted as left when dragged from left to right */
		X_NEGATIVE,
		/** interpreted as up when dragged from top to bottom */
		Y_POSITIVE,
		/** interpreted as down when dragged from top to bottom */
		Y_NEGATIVE
	}

	/**
	 * This enum and GestureDirection are sent to the client by ordinal. Reordering constants or
	 * inserting one in the middle changes what the client receives.
	 */
	public enum GestureMode {
		/**
		 * dragging the image in both interpreted direction will select the image with a certain offset to the mouse click.<br>
		 * default mode
		 */
		NORMAL,
		/**
		 * dragging the image in one direction will integrate it and jump through the list losing the initial offset.<br>
		 * Therefore it needs an integrated gesture size.
		 */
		INTEGRATION,
		/**
		 * if dragged while start or end position jumps to the opposite value if the target value is greater than half
		 */
		TOGGLE,
		/**
		 * no dragging allowed. dragged position will react the same way as configured for the position
		 */
		PRESS
	}

	/**
	 * These images load once, when the class initialises, and every knob shares them.
	 */
	public static final Image	KNOB_SWITCH56			= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/switch56.png");
	public static final Image	KNOB_SWITCH32			= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/switch32.png");
	public static final Image	KNOB_WHITE64			= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/knob64.png");
	public static final Image	KNOB_WHITE32			= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/knob32.png");
	public static final Image	KNOB_SILVERINDICATOR64	= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/silverIndicator64.png");
	public static final Image	KNOB_BLACK64			= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/knobBlack64.png");
	public static final Image	KNOB_ROUNDBUTTON96_BLUE	= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonBlue.png");
	public static final Image	KNOB_ROUNDBUTTON96_GREEN= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonGreen.png");
	public static final Image	KNOB_ROUNDBUTTON96_RED	= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonRed.png");
	public static final Image	KNOB_ROUNDBUTTON96_WHITE= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonWhite.png");
	public static final Image	KNOB_ROUNDBUTTON96_GRAY	= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonGray.png");
	public static final Image	KNOB_ROUNDBUTTON96_YELLOW= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonYellow.png");
	public static final Image	KNOB_ROUNDBUTTON96_ORANGE= ResourceManager.getPluginImage("org.d2002.util", "/resources/knob/RoundButtonOrange.png");

	/*
	 * Values
	 */
	private static final String	SELECTION				= "selection";
	private int					selection				= 0;

	/*
	 * Layout
	 */
	private Image				image;
	private int					gestureSize				= 200;
	private GestureMode			gestureMode				= GestureMode.NORMAL;
	private GestureDirection	gestureDirection		= GestureDirection.X_POSITIVE;
	private int					positionCount			= 100;
	private int					springPosition			= NO_SPRING;

	/**
	 * The setter keeps the caller's Point. Mutating it later changes what getKnobPosition returns,
	 * but nothing is sent to the client.
	 */
	private Point				knobPosition			= new Point(0, 0);
	private double				knobRatio				= 1;
	private boolean				invertedImageOrder		= false;
	/**
	 * Grows with each addText call until clearContext empties it.
	 */
	private String				contextScript			= "";


	public Knob(Composite parent, int style) {
		super(parent, style, Knob.class);

		/*
		 * Set default values
		 */
		super.setForeground( SWTResourceManager.getColor( 5, 137, 200 ) ); // primary 
		setMinSize(64, 64);

		/*
		 * Add resources
		 */
		registerLibrary(d2002CW.class, true);
		registerResource("knobman.js", false);
		registerResource("knobmanHandler.js", false);

		// The library and resources must be registered before this call.
		createCustomWidget();

		// Asks the client to report selection changes, which arrive in handleNotify.
		listen(SELECTION, true);
		addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				changeRemoteSize();
			}
			@Override
			public void controlMoved(ControlEvent e) {}
		});
	}

	@Override
	public void handleSet(JsonObject properties) {}

	@Override
	public void handleNotify(String event, JsonObject properties) {
		// Events other than selection are ignored.
		if(event.equals(SELECTION)) {
			// The field is updated before listeners run, so getSelection inside a listener already
			// returns the new value. The payload must carry an integer selection.
			selection = properties.get(SELECTION).asInt();

			// notify listeners
			Event newEvent = new Event();
			newEvent.widget = this;
			newEvent.type = SWT.Selection;
			newEvent.display = this.getDisplay();
			newEvent.data = properties;
			// Only SWT.Selection is fired here. widgetDefaultSelected is never triggered by this
			// class.
			super.notifyListeners(SWT.Selection, newEvent);
		}
	}

	/** @return the displayed value in the scope of where it starts at 0 and stops the stepCount-th position */
	public int getSelection() {
		return selection;
	}

	/** @param selection a number between 0 and stepCount */
	public void setSelection(int selection) {
		checkWidget();
		this.selection = selection;
		set(SELECTION, this.selection);
	}

	/** @return the image the knob uses. */
	public Image getImage() {
		return image;
	}

	/** @param image the image used by the knob */
	public void setImage(Image image) {
		checkWidget();
		this.image = image;
		set("src", image);
	}

	/**
	 * The gesture size should be large enough that the knob can stop turning at every position.
	 * 
	 * @return the gesture size in [px]
	 */
	public int getGestureSize() {
		return gestureSize;
	}

	/** @param gestureSize the gesture size in px */
	public void setGestureSize(int gestureSize) {
		checkWidget();
		// A negative size is flipped to positive, so -16 becomes 16. Integer.MIN_VALUE stays
		// negative, because Math.abs cannot negate it.
		this.gestureSize = Math.abs(gestureSize);
		set("gestureSize", this.gestureSize);
	}

	/**
	 * @return The stepCount defines in how many positions the knob image needs to be divided. <br>
	 *         The limitation here is that the Knob image is really a row of square images with the width of the knob.
	 *         Therefore the imageWidth needs to be N-times the knobWidth(/height)
	 */
	public int getPositionCount() {
		return positionCount;
	}

	/** @param stepCount the number of knob positions */
	public void setPositionCount(int stepCount) {
		checkWidget();
		// The image must be positionCount knob-widths wide. A 2-position knob needs an image two
		// frames wide.
		this.positionCount = stepCount;
		set("positionCount", positionCount);
	}

	public int getSpringPosition() {
		return springPosition;
	}

	public void setSpringPosition(int springPosition) {
		checkWidget();
		this.springPosition = springPosition;
		set("springPosition", this.springPosition);
	}

	public Point getKnobPosition() {
		return knobPosition;
	}

	public void setKnobPosition(Point knobPosition) {
		checkWidget();
		this.knobPosition = knobPosition;
		// The client receives the position as an object with x and y members.
		JsonObject config = new JsonObject();
		config.add("x", knobPosition.x);
		config.add("y", knobPosition.y);
		set("knobPosition", config);
	}

	public double getKnobRatio() {
		return knobRatio;
	}

	public void setKnobRatio(double knobRatio) {
		checkWidget();
		this.knobRatio = knobRatio;
		set("knobRatio", this.knobRatio);
	}

	public boolean isInvertedImageOrder() {
		return invertedImageOrder;
	}

	public void setInvertedImageOrder(boolean invertedImageOrder) {
		checkWidget();
		this.invertedImageOrder = invertedImageOrder;
		set("invertedImageOrder", this.invertedImageOrder);
	}

	/**
	 * @return if the knob image should be integrated or can only be selected with dragging in the specified direction<br>
	 *         default NORMAL
	 */
	public GestureMode getGestureMode() {
		return gestureMode;
	}

	/**
	 * @param gestureMode a parameter defining the handling of the user input<br>
	 *                    TOGGLE should only be used for 2 position KMs<br>
	 *                    action will be done on release not while dragging
	 */
	public void setGestureMode(GestureMode gestureMode) {
		checkWidget();
		this.gestureMode = gestureMode;
		set("gestureMode", this.gestureMode.ordinal());
	}

	/**
	 * @return the drag direction the user prefers
	 */
	public GestureDirection getGestureDirection() {
		return gestureDirection;
	}

	/** @param gestureDirection the drag direction the user prefers */
	public void setGestureDirection(GestureDirection gestureDirection) {
		checkWidget();
		this.gestureDirection = gestureDirection;
		set("gestureDirection", this.gestureDirection.ordinal());
	}

	/*
	 * Special GUI features
	 */
	public void clearContext() {
		checkWidget();
		contextScript = "";
		set("contextScript", contextScript);
	}
	
	public void addText(int x, int y, String text, int systemColor, String fontName, int fontSize, int fontStyle) {
		// The int is an SWT system color constant, resolved to a Color first.
		addText(x, y, text, SWTResourceManager.getColor(systemColor), fontName, fontSize, fontStyle);
	}

	public void addText(int x, int y, String text, Color color, String fontName, int fontSize, int fontStyle) {
		Font font = ResourceManager.getFont(fontName, fontSize, fontStyle);
		// Each call appends to the script and resends all of it, so earlier texts stay drawn until
		// clearContext. The text is centred on (x, y) both horizontally and vertically.
		contextScript += String.format("context.fillStyle =\"%s\";", getCssColor(color));
		contextScript += String.format("context.font = \"%s\";", getCssFont(font));
		contextScript += String.format("context.textBaseline = \"middle\";");
		contextScript += String.format("context.textAlign = \"center\";");
		// Null text goes through format as the word "null" and is drawn as such.
		contextScript += String.format("context.fillText(\"%s\",%d,%d);", escapeJsString(text), x, y);

		set("contextScript", contextScript);
	}

	/** Escapes text so it stays inside a double-quoted script string literal. */
	private static String escapeJsString(String text) {
		if(text == null) {
			return null;
		}
		// Backslashes must be escaped first. Otherwise the backslashes added for quotes and line
		// breaks would be doubled. For example, a"b becomes a\"b.
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	/*
	 * Listener
	 */
	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if(listener == null) {
			// SWT.error with this code throws IllegalArgumentException.
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		}
		// One wrapper is registered for both event types, so removeSelectionListener takes it off
		// both.
		TypedListener typedListener = new TypedListener(listener);
		addListener(SWT.Selection, typedListener);
		addListener(SWT.DefaultSelection, typedListener);
	}

	/**
	 * Removes the listener from the collection of listeners who will be notified when the user changes the receiver's selection, by sending it one of the messages defined in the
	 * <code>SelectionListener</code> interface.
	 * 
	 * @param listener
	 *            the listener which should no longer be notified
	 * 
	 * @exception SWTException
	 *                <ul>
	 *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
	 *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
	 *                </ul>
	 * @exception IllegalArgumentException
	 *                <ul>
	 *                <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
	 *                </ul>
	 * 
	 * @see SelectionListener
	 * @see #addSelectionListener
	 */
	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		if(listener == null) {
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		}
		removeListener(SWT.Selection, listener);
		removeListener(SWT.DefaultSelection, listener);
	}

	/*
	 * Predefined Knob Layout
	 */
	public void configureAsSwitch(boolean spring, boolean activeRaised) {
		// A two-position switch on a small 16 px gesture. activeRaised flips both the drag
		// direction and the image order, so they stay consistent. With spring, the switch uses
		// position 0 as its spring position.
		setImage(Knob.KNOB_SWITCH56);
		setPositionCount(2);
		setGestureSize(16);
		setGestureDirection(activeRaised ? GestureDirection.Y_NEGATIVE : GestureDirection.Y_POSITIVE);
		setSpringPosition(spring ? 0 : NO_SPRING);
		setInvertedImageOrder(activeRaised);
	}
}
