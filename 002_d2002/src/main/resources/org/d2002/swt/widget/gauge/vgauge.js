/*
 * The client of org.d2002.swt.widget.gauge.VGauge: a vertical gauge drawn in SVG with d3
 * (version 3), a bar filled from 0 up to the selection on a scale from 0 to 100, with its ticks
 * and the value below. It fills the "size" the Java side sends on each resize.
 */
( function() {
	var VGauge = function( element ) {
		this.element = element;
		this.svg = d3.select( element ).append( "svg" ).style( { position : "absolute", left : 0, top : 0, "font-family" : "Arial, sans-serif" } );
		this.selection = 0;
		this.size = { width : 0, height : 0 };
	};

	VGauge.prototype = {

		render : function() {
			var width = this.size.width, height = this.size.height;
			var scale = d3.scale.linear().domain( [ 0, 100 ] ).range( [ height - 20, 6 ] ).clamp( true );
			var bar = Math.max( 6, width / 3 );
			this.svg.selectAll( "*" ).remove();
			this.svg.attr( { width : width, height : height } );
			this.svg.append( "rect" ).attr( { x : 4, y : scale( 100 ), width : bar, height : scale( 0 ) - scale( 100 ), rx : 3 } )
					.style( { fill : "#eee", stroke : "#999" } );
			this.svg.append( "rect" ).attr( { x : 4, y : scale( this.selection ), width : bar, height : scale( 0 ) - scale( this.selection ), rx : 3 } )
					.style( "fill", "#4684ee" );
			var ticks = this.svg.selectAll( "g" ).data( scale.ticks( 5 ) ).enter().append( "g" )
					.attr( "transform", function( value ) { return "translate(" + ( bar + 6 ) + "," + scale( value ) + ")"; } );
			ticks.append( "line" ).attr( "x2", 4 ).style( "stroke", "#333" );
			ticks.append( "text" ).text( String ).attr( { x : 6, y : 4 } ).style( "font-size", "10px" );
			this.svg.append( "text" ).text( this.selection.toFixed( 2 ) ).attr( { x : 2, y : height - 4 } ).style( { "font-size" : "11px", "font-weight" : "bold" } );
		},

		setSelection : function( selection ) {
			this.selection = selection;
			this.render();
		},

		setSize : function( size ) {
			this.size = size;
			this.render();
		},

		setMinWidth : function() {},

		setMinHeight : function() {},

		destroy : function() {
			this.element.parentNode.removeChild( this.element );
		}
	};

	rap.registerTypeHandler( "org.d2002.swt.widget.gauge.VGauge", {
		factory : function( props ) {
			var element = document.createElement( "div" );
			rap.getObject( props.parent ).append( element );
			return new VGauge( element );
		},
		destructor : "destroy",
		properties : [ "minWidth", "minHeight", "size", "selection" ]
	} );
}() );
