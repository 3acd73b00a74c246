/*
 * RGauge: a round gauge drawn in SVG with d3 (version 3), inside the given element.
 *
 * From min to max over 270 degrees: the green, yellow and red zones (each one up to the start of
 * the next, red up to max), majorTicks labelled ticks with minorTicks steps between two of them,
 * the label, the value with decimal digits and its unit, and a needle that turns to the selection
 * with the d3 easing needleTransition in transitionDuration ms.
 */
var RGauge = function( element ) {
	this.element = element;
	this.svg = d3.select( element ).append( "svg" ).style( { position : "absolute", left : 0, top : 0, "font-family" : "Arial, sans-serif" } );
	// The defaults of the Java side, which it does not send.
	this.selection = 0;
	this.min = 0;
	this.max = 100;
	this.green = 0;
	this.yellow = 50;
	this.red = 75;
	this.greenColor = "#109618";
	this.yellowColor = "#FF9900";
	this.redColor = "#DC3912";
	this.diameter = 120;
	this.needleTransition = "cubic";
	this.transitionDuration = 500;
	this.decimal = 0;
	this.majorTicks = 5;
	this.minorTicks = 2;
	this.label = "";
	this.unit = "";
	this.needleAngle = -135;
};

RGauge.prototype = {

	// The angle in degrees, clockwise from the top, of a value.
	angle : function( value ) {
		value = Math.max( this.min, Math.min( this.max, value ) );
		return ( value - this.min ) / ( this.max - this.min ) * 270 - 135;
	},

	render : function() {
		var gauge = this;
		var r = this.diameter / 2;
		this.svg.selectAll( "*" ).remove();
		this.svg.attr( { width : this.diameter, height : this.diameter } );
		var root = this.svg.append( "g" ).attr( "transform", "translate(" + r + "," + r + ")" );
		root.append( "circle" ).attr( "r", r - 1 ).style( { fill : "#ccc", stroke : "#000", "stroke-width" : 0.5 } );
		root.append( "circle" ).attr( "r", r * 0.9 ).style( { fill : "#fff", stroke : "#e0e0e0", "stroke-width" : 2 } );
		var arc = d3.svg.arc().innerRadius( r * 0.7 ).outerRadius( r * 0.85 );
		[ [ this.green, this.yellow, this.greenColor ], [ this.yellow, this.red, this.yellowColor ], [ this.red, this.max, this.redColor ] ].forEach( function( zone ) {
			if( zone[ 1 ] > zone[ 0 ] ) {
				arc.startAngle( gauge.angle( zone[ 0 ] ) * Math.PI / 180 ).endAngle( gauge.angle( zone[ 1 ] ) * Math.PI / 180 );
				root.append( "path" ).attr( "d", arc ).style( "fill", zone[ 2 ] );
			}
		} );
		var tick = function( value, from, width ) {
			root.append( "line" ).attr( { y1 : -r * from, y2 : -r * 0.85, transform : "rotate(" + gauge.angle( value ) + ")" } )
					.style( { stroke : "#333", "stroke-width" : width } );
		};
		var font = Math.round( r / 7 );
		var step = ( this.max - this.min ) / Math.max( 1, this.majorTicks - 1 );
		for( var i = 0; i < this.majorTicks; i++ ) {
			var value = this.min + i * step;
			tick( value, 0.7, 2 );
			for( var j = 1; j < this.minorTicks && i < this.majorTicks - 1; j++ ) {
				tick( value + j * step / this.minorTicks, 0.78, 1 );
			}
			var a = this.angle( value ) * Math.PI / 180;
			root.append( "text" ).text( value.toFixed( this.decimal ) ).attr( { x : Math.sin( a ) * r * 0.56, y : -Math.cos( a ) * r * 0.56 + font / 3, "text-anchor" : "middle" } )
					.style( "font-size", font + "px" );
		}
		root.append( "text" ).text( this.label ).attr( { y : -r * 0.3, "text-anchor" : "middle" } ).style( { "font-size" : font * 1.3 + "px", fill : "#333" } );
		root.append( "text" ).text( this.selection.toFixed( this.decimal ) + " " + this.unit ).attr( { y : r * 0.62, "text-anchor" : "middle" } )
				.style( { "font-size" : font * 1.3 + "px", "font-weight" : "bold" } );
		var needle = root.append( "g" ).attr( "transform", "rotate(" + this.needleAngle + ")" );
		needle.append( "path" ).attr( "d", "M" + -r * 0.04 + ",0L0," + -r * 0.8 + "L" + r * 0.04 + ",0Z" ).style( { fill : "#dc3912", stroke : "#c63310" } );
		root.append( "circle" ).attr( "r", r * 0.07 ).style( { fill : "#4684ee", stroke : "#666" } );
		var from = this.needleAngle;
		var to = this.needleAngle = this.angle( this.selection );
		needle.transition().duration( this.transitionDuration ).ease( this.needleTransition ).attrTween( "transform", function() {
			var turn = d3.interpolateNumber( from, to );
			return function( t ) {
				return "rotate(" + turn( t ) + ")";
			};
		} );
	},

	destroy : function() {
		this.element.parentNode.removeChild( this.element );
	}
};
