/*
 * steelseries4rap: the members of the steelseries-style widgets drawn on a canvas (registered by
 * steelseries4rapHandler.js through d2002CW), and their shared drawing of plates and LCDs.
 */
var steelseries4rap = {

	// The gradient (top, bottom) and the text colour of each name of EnumSteelBackgroundColor.
	backgrounds : {
		DARK_GRAY : [ "#000000", "#333333", "#ffffff" ],
		SATIN_GRAY : [ "#2d2d2d", "#5a5a5a", "#c8c8c8" ],
		LIGHT_GRAY : [ "#828282", "#fdfdfd", "#000000" ],
		WHITE : [ "#ffffff", "#d2d2d2", "#000000" ],
		BLACK : [ "#000000", "#282828", "#ffffff" ],
		BEIGE : [ "#b2a071", "#f0ebdc", "#000000" ],
		BROWN : [ "#f5efe4", "#7d6b56", "#000000" ],
		RED : [ "#520000", "#dd1818", "#ffffff" ],
		GREEN : [ "#0f4c0f", "#66c266", "#ffffff" ],
		BLUE : [ "#00073d", "#5a9bd5", "#ffffff" ],
		ANTHRACITE : [ "#76767b", "#202026", "#b4b4b4" ],
		MUD : [ "#383026", "#a49673", "#ffffff" ],
		PUNCHED_SHEET : [ "#303030", "#505050", "#ffffff" ],
		CARBON : [ "#1a1a1a", "#333333", "#ffffff" ],
		STAINLESS : [ "#d7d7d7", "#8c8c8c", "#000000" ],
		BRUSHED_METAL : [ "#c8c8c8", "#6e6e6e", "#000000" ],
		BRUSHED_STAINLESS : [ "#e6e6e6", "#a0a0a0", "#000000" ],
		TURNED : [ "#c0c0c0", "#707070", "#000000" ]
	},

	// The colour of each name of EnumSteelLedColor.
	leds : {
		RED_LED : "#ff2020", GREEN_LED : "#20ff20", BLUE_LED : "#2080ff", ORANGE_LED : "#ff9020",
		YELLOW_LED : "#ffff20", CYAN_LED : "#20ffff", MAGENTA_LED : "#ff20ff"
	},

	roundRect : function( ctx, x, y, width, height, radius ) {
		ctx.beginPath();
		ctx.moveTo( x + radius, y );
		ctx.arcTo( x + width, y, x + width, y + height, radius );
		ctx.arcTo( x + width, y + height, x, y + height, radius );
		ctx.arcTo( x, y + height, x, y, radius );
		ctx.arcTo( x, y, x + width, y, radius );
		ctx.closePath();
	},

	// A metal frame around the background of the given name; returns the background's text colour.
	plate : function( ctx, width, height, name ) {
		var colors = this.backgrounds[ name ] || this.backgrounds.ANTHRACITE;
		var frame = ctx.createLinearGradient( 0, 0, 0, height );
		frame.addColorStop( 0, "#fefefe" );
		frame.addColorStop( 0.5, "#7a7a7a" );
		frame.addColorStop( 1, "#e0e0e0" );
		this.roundRect( ctx, 0, 0, width, height, 5 );
		ctx.fillStyle = frame;
		ctx.fill();
		var background = ctx.createLinearGradient( 0, 3, 0, height - 3 );
		background.addColorStop( 0, colors[ 0 ] );
		background.addColorStop( 1, colors[ 1 ] );
		this.roundRect( ctx, 3, 3, width - 6, height - 6, 3 );
		ctx.fillStyle = background;
		ctx.fill();
		return colors[ 2 ];
	},

	// An LCD face inside a border px frame, light or (inverted) dark; returns its text colour.
	lcd : function( ctx, width, height, inverted, border ) {
		this.roundRect( ctx, 0, 0, width, height, 3 );
		ctx.fillStyle = "#4a4a4a";
		ctx.fill();
		var face = ctx.createLinearGradient( 0, 0, 0, height );
		face.addColorStop( 0, inverted ? "#263026" : "#d6dcc4" );
		face.addColorStop( 1, inverted ? "#3c4a3c" : "#98a686" );
		this.roundRect( ctx, border, border, width - 2 * border, height - 2 * border, 2 );
		ctx.fillStyle = face;
		ctx.fill();
		return inverted ? "#d6dcc4" : "#1c261c";
	},

	text : function( ctx, text, font, color, align, baseline, x, y ) {
		ctx.font = font;
		ctx.fillStyle = color;
		ctx.textAlign = align;
		ctx.textBaseline = baseline;
		ctx.fillText( text, x, y );
	},

	// A push button, or a toggle button; pressing it sends a "selection" event {selection}, and
	// releasing a push button sends one more. A fullScreen button also asks for full screen.
	SteelButton : {
		init : function() {
			var button = this;
			this.selection = false;
			this.toggle = false;
			this.fullScreen = false;
			this.foreground = "#0589C8";
			this.backgroundColor = "ANTHRACITE";
			this.font = "12px Arial";
			this.text = "";
			d2002CW.drag( this.canvas, function() {
				button.select( button.toggle ? !button.selection : true );
				if( button.fullScreen ) {
					document.documentElement.requestFullscreen();
				}
			}, function() {}, function() {
				if( !button.toggle ) {
					button.select( false );
				}
			} );
		},

		select : function( selection ) {
			this.selection = selection;
			this.paint();
			this.notify( "selection", { selection : selection } );
		},

		draw : function( ctx, width, height ) {
			var color = steelseries4rap.plate( ctx, width, height, this.backgroundColor );
			if( this.selection ) {
				var glow = ctx.createRadialGradient( width / 2, height / 2, 0, width / 2, height / 2, Math.max( width, height ) / 2 );
				glow.addColorStop( 0, this.foreground );
				glow.addColorStop( 1, "rgba(0, 0, 0, 0)" );
				steelseries4rap.roundRect( ctx, 3, 3, width - 6, height - 6, 3 );
				ctx.fillStyle = glow;
				ctx.fill();
				ctx.strokeStyle = this.foreground;
				ctx.lineWidth = 2;
				ctx.stroke();
				color = "#ffffff";
			}
			steelseries4rap.text( ctx, this.text, this.font, color, "center", "middle", width / 2, height / 2 );
		}
	},

	// A lever, stopped in the middle: dragged up it runs in the normal direction (0), down in reverse
	// (1), with up to 28 steps at the ends. Each change is sent as a "selection" event
	// {value, direction} and shown on the three LCDs named by "lcd" (their scripts take
	// args[0]: the steps, or whether the direction is theirs).
	SteelThrottle : {
		init : function() {
			var throttle = this;
			this.throttleValue = { value : 0, direction : 0 };
			this.lcd = null;
			var drag = function( point ) {
				throttle.drag( point );
			};
			d2002CW.drag( this.canvas, drag, drag, function() {} );
		},

		drag : function( point ) {
			var travel = this.height / 2 - 14;
			var offset = Math.max( -travel, Math.min( travel, this.height / 2 - point.y ) );
			var value = { value : Math.round( Math.abs( offset ) / travel * 28 ), direction : offset < 0 ? 1 : 0 };
			if( value.value !== this.throttleValue.value || value.direction !== this.throttleValue.direction ) {
				this.throttleValue = value;
				this.paint();
				this.notify( "selection", value );
			}
		},

		draw : function( ctx, width, height ) {
			var travel = height / 2 - 14;
			steelseries4rap.plate( ctx, width, height, "ANTHRACITE" );
			steelseries4rap.roundRect( ctx, width / 2 - 3, 10, 6, height - 20, 3 );
			ctx.fillStyle = "#111111";
			ctx.fill();
			ctx.fillStyle = "#b4b4b4";
			ctx.fillRect( 6, height / 2 - 1, width - 12, 2 );
			var y = height / 2 + ( this.throttleValue.direction ? 1 : -1 ) * this.throttleValue.value / 28 * travel;
			var grip = ctx.createLinearGradient( 0, y - 8, 0, y + 8 );
			grip.addColorStop( 0, "#f0f0f0" );
			grip.addColorStop( 1, "#606060" );
			steelseries4rap.roundRect( ctx, 8, y - 8, width - 16, 16, 4 );
			ctx.fillStyle = grip;
			ctx.fill();
			if( this.lcd ) {
				var show = function( id, arg ) {
					var lcd = rap.getObject( id );
					if( lcd ) {
						lcd.setArgs( [ arg ] );
					}
				};
				show( this.lcd.throttle, this.throttleValue.value );
				show( this.lcd.normal, this.throttleValue.direction === 0 );
				show( this.lcd.reverse, this.throttleValue.direction === 1 );
			}
		}
	},

	// An LCD drawn by a script run with mainCtx (its fill and stroke styles set to the LCD text
	// colour), width, height and args in scope.
	SteelLCDText : {
		init : function() {
			this.code = "";
			this.args = [];
		},

		setScript : function( script ) {
			this.code = script.script;
			this.args = script.args;
			this.redraw();
		},

		setArgs : function( args ) {
			this.args = args;
			this.paint();
		},

		draw : function( ctx, width, height ) {
			ctx.fillStyle = ctx.strokeStyle = steelseries4rap.lcd( ctx, width, height, false, 1 );
			ctx.lineWidth = 1;
			new Function( "mainCtx", "width", "height", "args", this.code )( ctx, width, height, this.args );
		}
	},

	// An LCD showing a text, dark on light or inverted.
	SteelLCDLabel : {
		init : function() {
			this.border = 1;
			this.align = "center";
			this.verticalAlign = "middle";
			this.font = "12px Arial";
			this.text = "";
			this.inverted = false;
		},

		setTouchEnabled : function( touchEnabled ) {
			this.canvas.style.cursor = touchEnabled ? "pointer" : "";
		},

		draw : function( ctx, width, height ) {
			var color = steelseries4rap.lcd( ctx, width, height, this.inverted, this.border );
			var margin = this.border + 3;
			var x = this.align === "left" ? margin : this.align === "right" ? width - margin : width / 2;
			var y = this.verticalAlign === "top" ? margin : this.verticalAlign === "bottom" ? height - margin : height / 2;
			steelseries4rap.text( ctx, this.text, this.font, color, this.align, this.verticalAlign, x, y );
		}
	},

	// A plate behind the controls of its composite.
	SteelPlate : {
		init : function() {
			this.backgroundColor = "ANTHRACITE";
		},

		draw : function( ctx, width, height ) {
			steelseries4rap.plate( ctx, width, height, this.backgroundColor );
		}
	},

	// A round LED of diameter px (the whole size by default), lit or not.
	SteelLED : {
		init : function() {
			this.diameter = 0;
			this.ledColor = "RED_LED";
			this.selection = false;
		},

		draw : function( ctx, width, height ) {
			var x = width / 2, y = height / 2, r = ( this.diameter || Math.min( width, height ) ) / 2 - 1;
			var color = steelseries4rap.leds[ this.ledColor ];
			var light = ctx.createRadialGradient( x - r / 3, y - r / 3, r / 10, x, y, r );
			light.addColorStop( 0, this.selection ? "#ffffff" : color );
			light.addColorStop( 0.5, color );
			light.addColorStop( 1, "#222222" );
			ctx.beginPath();
			ctx.arc( x, y, r, 0, 2 * Math.PI );
			ctx.fillStyle = light;
			ctx.fill();
			if( !this.selection ) {
				ctx.fillStyle = "rgba(0, 0, 0, 0.6)";
				ctx.fill();
			}
			ctx.strokeStyle = "#555555";
			ctx.lineWidth = 1;
			ctx.stroke();
		}
	}
};
