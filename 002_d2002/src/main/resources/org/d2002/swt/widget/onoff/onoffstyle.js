/*
 * onoff: a jQuery plug-in that makes an on/off switch of an element: a rounded track showing the
 * label of its state and a round handle, on the right when checked. $( element ).onoff( options )
 * creates or updates the switch with the options given, kept from one call to the next:
 * checked, enabled, switchWidth, switchHeight, handleSize (0: fits the height), checkedColor and
 * uncheckedColor (track and border), checkedLabel, uncheckedLabel, checkedLabelColor and
 * uncheckedLabelColor. The look is in onoff.css, which the first call adds to the page.
 */
( function( $ ) {
	var css = "rwt-resources/d2002.customwidget/org.d2002.swt.widget.onoff/onoff.css";

	$.fn.onoff = function( options ) {
		if( !$( "link[href='" + css + "']" ).length ) {
			$( "<link rel='stylesheet' type='text/css'>" ).attr( "href", css ).appendTo( "head" );
		}
		return this.each( function() {
			var $switch = $( this );
			var o = $.extend( $switch.data( "onoff" ) || {}, options );
			$switch.data( "onoff", o );
			if( !$switch.hasClass( "onoff" ) ) {
				$switch.addClass( "onoff" ).append( "<span class='onoff-label'></span><span class='onoff-handle'></span>" );
			}
			var width = o.switchWidth - 2, height = o.switchHeight - 2;
			var handle = o.handleSize > 0 ? o.handleSize : height - 4;
			var color = o.checked ? o.checkedColor : o.uncheckedColor;
			$switch.toggleClass( "onoff-checked", o.checked ).toggleClass( "onoff-disabled", !o.enabled ).css( {
				width : width, height : height, "border-radius" : height / 2, "background-color" : color, "border-color" : o.checked ? color : "#ccc"
			} );
			$switch.children( ".onoff-label" ).text( o.checked ? o.checkedLabel : o.uncheckedLabel ).css( {
				color : o.checked ? o.checkedLabelColor : o.uncheckedLabelColor, "line-height" : height + "px", padding : o.checked ? "0 " + ( handle + 4 ) + "px 0 0" : "0 0 0 " + ( handle + 4 ) + "px"
			} );
			$switch.children( ".onoff-handle" ).css( {
				width : handle, height : handle, top : ( height - handle ) / 2, left : o.checked ? width - handle - 2 : 2
			} );
		} );
	};
}( jQuery ) );
