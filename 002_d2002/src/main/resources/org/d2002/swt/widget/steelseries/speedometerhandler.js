/*
 * The RAP type handler of org.d2002.swt.widget.steelseries.SpeedOMeter (panel in speedometer.js).
 */
rap.registerTypeHandler( "org.d2002.swt.widget.steelseries.SpeedOMeter", {
	factory : function( props ) {
		var element = document.createElement( "div" );
		rap.getObject( props.parent ).append( element );
		var speedometer = new SpeedOMeter( element );
		speedometer.setMinWidth = speedometer.setMinHeight = function() {};
		return speedometer;
	},
	destructor : "destroy",
	properties : [ "minWidth", "minHeight", "config", "threshold", "speed", "acceleration", "mileage", "mileage2", "connected", "errorCode", "message" ]
} );
