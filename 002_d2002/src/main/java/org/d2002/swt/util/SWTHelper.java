/*
 * Holds two small widget helpers: one disposes every child of a composite, and one builds a RAP
 * client listener whose browser-side script asks the page to go full screen.
 */
package org.d2002.swt.util;

import org.eclipse.rap.rwt.scripting.ClientListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SWTHelper {

	public static void disposeAllChildren(Composite parent) {
		// getChildren returns a separate array, so disposing while iterating does not shift the
		// loop.
		for(Control control : parent.getChildren()){
			
			control.dispose();
		}
	}


	public static ClientListener buildFullScreenClientListener()
	{
	  String script = "";
	  script += "var handleEvent = function( event ) {\n";
	  script +="    var el = document.documentElement;\n";
	  // Tries the standard request first, then vendor-prefixed ones; when none exists, it sends
	  // F11 through ActiveX where that is available.
	  script +="    var rfs = el.requestFullScreen|| el.webkitRequestFullScreen|| el.mozRequestFullScreen|| el.msRequestFullScreen;\n";
	  script +="    if(typeof rfs!='undefined' && rfs){\n";
	  script +="        rfs.call(el);\n";
	  script +="    } else if(typeof window.ActiveXObject!='undefined'){\n";
	  script +="        // for Internet Explorer\n";
	  script +="        var wscript = new ActiveXObject('WScript.Shell');\n";
	  script +="        if (wscript!=null) {\n";
	  script +="            wscript.SendKeys('{F11}');\n";
	  script +="        }\n";
	  script +="    }\n";
	  script += "};\n";
	  System.out.println(script);
	  return new ClientListener( script );
	}
}
