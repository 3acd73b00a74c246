/*
 * The RAP type handler of org.d2002.swt.widget.onoff.OnOffButton (switch in onoffstyle.js).
 * A click on an enabled switch turns it over and sends a "selection" event {value: true|false}.
 */
( function() {
	var OnOffButton = function( props ) {
		var button = this;
		this.$element = $( "<div>" );
		rap.getObject( props.parent ).append( this.$element[ 0 ] );
		// The defaults of the Java side, which it does not send.
		this.options = {
			checked : false, enabled : true, switchWidth : props.minWidth, switchHeight : props.minHeight, handleSize : 0,
			checkedColor : "#529CEF", uncheckedColor : "#FFFFFF", checkedLabelColor : "#FFFFFF", uncheckedLabelColor : "#6B6B6B",
			checkedLabel : "ON", uncheckedLabel : "OFF"
		};
		this.$element.on( "click", function() {
			if( button.options.enabled ) {
				button.options.checked = !button.options.checked;
				button.update();
				rap.getRemoteObject( button ).notify( "selection", { value : button.options.checked } );
			}
		} );
		this.update();
	};

	OnOffButton.prototype = {

		update : function() {
			this.$element.onoff( this.options );
		},

		setSelection : function( selection ) {
			this.options.checked = selection;
			this.update();
		},

		setMinWidth : function() {},

		setMinHeight : function() {},

		destroy : function() {
			this.$element.remove();
		}
	};

	[ "handleSize", "checkedColor", "uncheckedColor", "checkedLabelColor", "uncheckedLabelColor", "checkedLabel",
		"uncheckedLabel", "switchWidth", "switchHeight", "enabled" ].forEach( function( name ) {
		OnOffButton.prototype[ "set" + name.charAt( 0 ).toUpperCase() + name.substring( 1 ) ] = function( value ) {
			this.options[ name ] = value;
			this.update();
		};
	} );

	rap.registerTypeHandler( "org.d2002.swt.widget.onoff.OnOffButton", {
		factory : function( props ) {
			return new OnOffButton( props );
		},
		destructor : "destroy",
		properties : [ "minWidth", "minHeight", "handleSize", "checkedColor", "uncheckedColor", "checkedLabelColor", "uncheckedLabelColor",
			"checkedLabel", "uncheckedLabel", "switchWidth", "switchHeight", "enabled", "selection" ],
		events : [ "selection" ]
	} );
}() );
