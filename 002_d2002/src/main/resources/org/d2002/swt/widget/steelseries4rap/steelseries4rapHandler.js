/*
 * The RAP type handlers of the steelseries4rap widgets (members in steelseries4rap.js).
 */
( function() {
	var type = "org.d2002.swt.widget.steelseries4rap.";
	d2002CW.define( type + "SteelButton", steelseries4rap.SteelButton,
			[ "selection", "toggle", "fullScreen", "foreground", "backgroundColor", "font", "text" ], [ "selection" ] );
	d2002CW.define( type + "SteelThrottle", steelseries4rap.SteelThrottle, [ "lcd", "throttleValue" ], [ "selection" ] );
	d2002CW.define( type + "SteelLCDText", steelseries4rap.SteelLCDText, [ "script" ] );
	d2002CW.define( type + "SteelLCDLabel", steelseries4rap.SteelLCDLabel,
			[ "border", "align", "verticalAlign", "font", "text", "touchEnabled", "inverted" ] );
	d2002CW.define( type + "SteelPlate", steelseries4rap.SteelPlate, [ "backgroundColor" ] );
	d2002CW.define( type + "SteelLED", steelseries4rap.SteelLED, [ "diameter", "ledColor", "selection" ] );
}() );
