/*
 * The RAP type handler of org.d2002.swt.widget.gauge.RGauge (drawing in rgauge.js). The gauge is
 * drawn again once all the properties of a server message are set.
 */
( function() {
	var properties = [ "min", "max", "green", "yellow", "red", "greenColor", "yellowColor", "redColor", "diameter",
		"needleTransition", "transitionDuration", "decimal", "majorTicks", "minorTicks", "label", "unit", "selection" ];
	var render = function( gauge ) {
		if( !gauge.pending ) {
			gauge.pending = true;
			rap.on( "render", function rendered() {
				rap.off( "render", rendered );
				gauge.pending = false;
				gauge.render();
			} );
		}
	};
	properties.forEach( function( name ) {
		RGauge.prototype[ "set" + name.charAt( 0 ).toUpperCase() + name.substring( 1 ) ] = function( value ) {
			this[ name ] = value;
			render( this );
		};
	} );
	RGauge.prototype.setMinWidth = RGauge.prototype.setMinHeight = function() {};
	rap.registerTypeHandler( "org.d2002.swt.widget.gauge.RGauge", {
		factory : function( props ) {
			var element = document.createElement( "div" );
			rap.getObject( props.parent ).append( element );
			var gauge = new RGauge( element );
			render( gauge );
			return gauge;
		},
		destructor : "destroy",
		properties : [ "minWidth", "minHeight" ].concat( properties )
	} );
}() );
