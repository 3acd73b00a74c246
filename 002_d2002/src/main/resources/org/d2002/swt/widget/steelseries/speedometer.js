/*
 * SpeedOMeter: the speed panel of the speed-measuring unit, 1220 x 390 px, in the given element.
 *
 * A steelseries radial gauge shows the speed (km/h) up to config.maxSpeed, with a yellow zone from
 * config.yellowSpeed, a red one from config.redSpeed and the threshold mark; LCDs show the
 * acceleration and the two mileages; a LED shows the connection, with the message and the error
 * code beside it; a Highcharts chart follows the last minute of speeds.
 */
var SpeedOMeter = function( element ) {
	var add = function( tag, left, top, width, height ) {
		var child = document.createElement( tag );
		child.style.cssText = "position:absolute;left:" + left + "px;top:" + top + "px;width:" + width + "px;height:" + height + "px";
		element.appendChild( child );
		return child;
	};
	var lcd = function( top, header ) {
		return new steelseries.DisplaySingle( add( "canvas", 400, top, 260, 60 ), {
			width : 260, height : 60, headerString : header, headerStringVisible : true, lcdDecimals : 2
		} );
	};
	this.element = element;
	this.radial = new steelseries.Radial( add( "canvas", 0, 0, 390, 390 ), {
		size : 390, titleString : "Vitesse", unitString : "km/h", maxValue : 100, lcdDecimals : 1
	} );
	this.accelerationLcd = lcd( 10, "Accélération" );
	this.mileageLcd = lcd( 80, "Distance" );
	this.mileage2Lcd = lcd( 150, "Distance 2" );
	this.led = new steelseries.Led( add( "canvas", 400, 230, 40, 40 ), { size : 40 } );
	this.led.setLedColor( steelseries.LedColor.GREEN_LED );
	this.status = add( "div", 445, 240, 215, 140 );
	this.status.style.font = "12px Arial, sans-serif";
	this.status.style.whiteSpace = "pre-wrap";
	this.chart = Highcharts.chart( add( "div", 670, 0, 550, 390 ), {
		chart : { width : 550, height : 390, animation : false },
		title : { text : null },
		credits : { enabled : false },
		accessibility : { enabled : false },
		legend : { enabled : false },
		xAxis : { type : "datetime" },
		yAxis : { title : { text : "km/h" }, min : 0 },
		series : [ { name : "Vitesse", data : [], animation : false } ]
	} );
	this.connected = false;
	this.message = "";
	this.errorCode = 0;
	this.showStatus();
};

SpeedOMeter.prototype = {

	setConfig : function( config ) {
		this.radial.setMaxValue( config.maxSpeed );
		this.radial.setSection( [
			steelseries.Section( config.yellowSpeed, config.redSpeed, "rgba(255, 204, 0, 0.5)" ),
			steelseries.Section( config.redSpeed, config.maxSpeed, "rgba(220, 57, 18, 0.5)" )
		] );
	},

	setThreshold : function( threshold ) {
		this.radial.setThreshold( threshold );
	},

	setSpeed : function( speed ) {
		this.radial.setValueAnimated( speed );
		var series = this.chart.series[ 0 ];
		series.addPoint( [ Date.now(), speed ], true, series.data.length > 0 && series.data[ 0 ].x < Date.now() - 60000 );
	},

	setAcceleration : function( acceleration ) {
		this.accelerationLcd.setValue( acceleration );
	},

	setMileage : function( mileage ) {
		this.mileageLcd.setValue( mileage );
	},

	setMileage2 : function( mileage2 ) {
		this.mileage2Lcd.setValue( mileage2 );
	},

	setConnected : function( connected ) {
		this.connected = connected;
		this.led.setLedOnOff( connected );
		this.showStatus();
	},

	setErrorCode : function( errorCode ) {
		this.errorCode = errorCode;
		this.showStatus();
	},

	setMessage : function( message ) {
		this.message = message || "";
		this.showStatus();
	},

	showStatus : function() {
		this.status.textContent = ( this.connected ? "Connecté" : "Déconnecté" ) + ( this.errorCode ? " (erreur " + this.errorCode + ")" : "" )
				+ "\n" + this.message;
	},

	destroy : function() {
		this.chart.destroy();
		this.element.parentNode.removeChild( this.element );
	}
};
