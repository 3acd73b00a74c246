/*
 * The RAP type handler of org.d2002.swt.widget.knobman.Knob (members in knobman.js).
 */
d2002CW.define( "org.d2002.swt.widget.knobman.Knob", knobman, [
	"selection", "src", "gestureSize", "positionCount", "springPosition", "knobPosition", "knobRatio",
	"invertedImageOrder", "gestureMode", "gestureDirection", "contextScript"
], [ "selection" ] );
