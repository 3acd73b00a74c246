/*
 * knobman: the members of the Knob client (registered by knobmanHandler.js through d2002CW).
 *
 * The knob is drawn from a film strip: an image made of positionCount square frames side by side,
 * frame n showing position n (the other way round with invertedImageOrder). The frame is drawn at
 * knobPosition, scaled by knobRatio, then contextScript runs with the canvas 2D "context".
 * The user drags it; each new position is sent to the server as a "selection" event.
 */
var knobman = {

	init : function() {
		// The defaults of the Java side, which it does not send.
		this.selection = 0;
		this.gestureSize = 200;
		this.positionCount = 100;
		this.springPosition = -1;
		this.knobPosition = { x : 0, y : 0 };
		this.knobRatio = 1;
		this.invertedImageOrder = false;
		this.gestureMode = 0;
		this.gestureDirection = 0;
		this.contextScript = "";
		this.image = new Image();
		var knob = this;
		this.image.onload = function() {
			knob.paint();
		};
		d2002CW.drag( this.canvas, function( point ) {
			knob.press( point );
		}, function( point ) {
			knob.move( point );
		}, function( point ) {
			knob.release( point );
		} );
	},

	setSrc : function( src ) {
		this.image.src = src;
	},

	draw : function( context ) {
		var frame = this.image.naturalHeight;
		if( frame > 0 ) {
			var index = this.invertedImageOrder ? this.positionCount - 1 - this.selection : this.selection;
			var size = frame * this.knobRatio;
			context.drawImage( this.image, index * frame, 0, frame, frame, this.knobPosition.x, this.knobPosition.y, size, size );
		}
		if( this.contextScript ) {
			new Function( "context", this.contextScript )( context );
		}
	},

	// The dragged distance in px, positive in the gesture direction: 0 X_POSITIVE (to the right),
	// 1 X_NEGATIVE, 2 Y_POSITIVE (downwards), 3 Y_NEGATIVE.
	distance : function( point ) {
		var distance = this.gestureDirection < 2 ? point.x - this.start.x : point.y - this.start.y;
		return this.gestureDirection % 2 === 0 ? distance : -distance;
	},

	press : function( point ) {
		this.start = point;
		this.startSelection = this.selection;
		if( this.gestureMode === 3 ) {
			// PRESS: pressing moves the knob to the end away from the spring position.
			this.select( this.springPosition === this.positionCount - 1 ? 0 : this.positionCount - 1 );
		}
	},

	move : function( point ) {
		var distance = this.distance( point );
		if( this.gestureMode === 0 ) {
			// NORMAL: the whole range over gestureSize px, from the position where the drag started.
			this.select( this.startSelection + Math.round( distance * ( this.positionCount - 1 ) / this.gestureSize ) );
		} else if( this.gestureMode === 1 && Math.abs( distance ) >= this.gestureSize / this.positionCount ) {
			// INTEGRATION: one position for each gestureSize / positionCount px dragged.
			this.start = point;
			this.select( this.selection + ( distance > 0 ? 1 : -1 ) );
		}
	},

	release : function( point ) {
		var last = this.positionCount - 1;
		if( this.gestureMode === 2 ) {
			// TOGGLE: from one end, a drag past half the range jumps to the other end.
			var target = this.startSelection + this.distance( point ) * last / this.gestureSize;
			if( this.startSelection === 0 && target > last / 2 ) {
				this.select( last );
			} else if( this.startSelection === last && target < last / 2 ) {
				this.select( 0 );
			}
		}
		if( this.springPosition >= 0 ) {
			this.select( this.springPosition );
		}
	},

	select : function( selection ) {
		selection = Math.max( 0, Math.min( this.positionCount - 1, selection ) );
		if( selection !== this.selection ) {
			this.selection = selection;
			this.paint();
			this.notify( "selection", { selection : selection } );
		}
	}
};
