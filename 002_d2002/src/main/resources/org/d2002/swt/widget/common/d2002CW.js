/*
 * d2002CW: the client helpers shared by the custom widgets that draw on a canvas (Knob and the
 * steelseries4rap widgets).
 *
 * d2002CW.define( type, members, properties, events ) registers the RAP type handler of a widget.
 * The widget's canvas is appended to its parent composite (the Java CustomWidget) and follows the
 * "size" the Java side sends on each resize. Every property of the list gets a setter that keeps
 * the value and redraws, unless members has its own. members.draw( ctx, width, height ) paints.
 */
var d2002CW = {

	define : function( type, members, properties, events ) {
		var Widget = function( props ) {
			this.canvas = document.createElement( "canvas" );
			this.canvas.style.position = "absolute";
			this.ctx = this.canvas.getContext( "2d" );
			this.width = this.height = 0;
			rap.getObject( props.parent ).append( this.canvas );
			if( this.init ) {
				this.init( props );
			}
		};
		Widget.prototype = {
			setMinWidth : function() {},
			setMinHeight : function() {},
			setSize : function( size ) {
				this.width = this.canvas.width = size.width;
				this.height = this.canvas.height = size.height;
				this.redraw();
			},
			// Draws once all the properties of the current server message are set.
			redraw : function() {
				var widget = this;
				if( !widget.pending ) {
					widget.pending = true;
					rap.on( "render", function render() {
						rap.off( "render", render );
						widget.pending = false;
						widget.paint();
					} );
				}
			},
			paint : function() {
				if( this.canvas ) {
					this.ctx.clearRect( 0, 0, this.width, this.height );
					this.draw( this.ctx, this.width, this.height );
				}
			},
			notify : function( event, props ) {
				rap.getRemoteObject( this ).notify( event, props );
			},
			destroy : function() {
				if( this.canvas.parentNode ) {
					this.canvas.parentNode.removeChild( this.canvas );
				}
				this.canvas = null;
			}
		};
		for( var i = 0; i < properties.length; i++ ) {
			d2002CW.setter( Widget.prototype, properties[ i ] );
		}
		for( var name in members ) {
			Widget.prototype[ name ] = members[ name ];
		}
		rap.registerTypeHandler( type, {
			factory : function( props ) {
				return new Widget( props );
			},
			destructor : "destroy",
			properties : [ "minWidth", "minHeight", "size" ].concat( properties ),
			events : events || []
		} );
		return Widget;
	},

	setter : function( proto, name ) {
		proto[ "set" + name.charAt( 0 ).toUpperCase() + name.substring( 1 ) ] = function( value ) {
			this[ name ] = value;
			this.redraw();
		};
	},

	// Mouse or touch position relative to the canvas.
	position : function( canvas, event ) {
		var point = event.touches ? event.touches[ 0 ] || event.changedTouches[ 0 ] : event;
		var rect = canvas.getBoundingClientRect();
		return { x : point.clientX - rect.left, y : point.clientY - rect.top };
	},

	// Calls down( point ) on press, then move( point ) and up( point ) until the button is released.
	drag : function( canvas, down, move, up ) {
		var start = function( event ) {
			event.preventDefault();
			var moved = function( e ) {
				move( d2002CW.position( canvas, e ) );
			};
			var released = function( e ) {
				document.removeEventListener( event.touches ? "touchmove" : "mousemove", moved );
				document.removeEventListener( event.touches ? "touchend" : "mouseup", released );
				up( d2002CW.position( canvas, e ) );
			};
			document.addEventListener( event.touches ? "touchmove" : "mousemove", moved );
			document.addEventListener( event.touches ? "touchend" : "mouseup", released );
			down( d2002CW.position( canvas, event ) );
		};
		canvas.addEventListener( "mousedown", start );
		canvas.addEventListener( "touchstart", start );
	}
};
