/*
 * The client of org.d2002.swt.widget.logview.LogView: a scrolling list of log lines. addLogs({logs})
 * appends one line per string (as text), clearLogs() empties it; with autoScroll the last line is
 * kept in view.
 */
rap.registerTypeHandler( "org.d2002.swt.widget.logview.LogView", {
	factory : function( props ) {
		var element = document.createElement( "div" );
		element.style.cssText = "position:absolute;left:0;top:0;right:0;bottom:0;overflow:auto;font:11px monospace;white-space:pre-wrap";
		rap.getObject( props.parent ).append( element );
		return {
			autoScroll : true,
			setMinWidth : function() {},
			setMinHeight : function() {},
			setAutoScroll : function( autoScroll ) {
				this.autoScroll = autoScroll;
			},
			addLogs : function( params ) {
				for( var i = 0; i < params.logs.length; i++ ) {
					element.appendChild( document.createElement( "div" ) ).textContent = params.logs[ i ];
				}
				if( this.autoScroll ) {
					element.scrollTop = element.scrollHeight;
				}
			},
			clearLogs : function() {
				element.textContent = "";
			},
			destroy : function() {
				element.parentNode.removeChild( element );
			}
		};
	},
	destructor : "destroy",
	properties : [ "minWidth", "minHeight", "autoScroll" ],
	methods : [ "addLogs", "clearLogs" ]
} );
