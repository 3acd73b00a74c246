package org.d2002.swt.widget.steelseries4rap;

import org.d2002.swt.customwidget.CustomWidget;
import org.d2002.swt.widget.common.d2002CW;
import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * A steelseries LCD whose content is drawn by a script on the client, for instance by SteelThrottle,
 * which also changes the script's arguments from the client.
 */
public class SteelLCDText extends CustomWidget {

	public SteelLCDText(Composite parent, int style) {
		super(parent, style, SteelLCDText.class);

		registerResource("jquery.min.js", true);
		registerResource("tween-min.js", true);
		registerLibrary(d2002CW.class, true);
		registerResource("steelseries4rap.js", false);
		registerResource("steelseries4rapHandler.js", false);
		createCustomWidget();

		addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				changeRemoteSize();
			}
		});
	}

	/**
	 * @param script
	 *            JavaScript run on each drawing, with the 2D context mainCtx, width, height and args in scope
	 * @param args
	 *            booleans, numbers or strings
	 */
	public void setScript(String script, Object... args) {
		checkWidget();
		JsonArray jsonArgs = new JsonArray();
		for (Object arg : args) {
			if (arg instanceof Boolean) {
				jsonArgs.add((Boolean) arg);
			} else if (arg instanceof Number) {
				jsonArgs.add(((Number) arg).doubleValue());
			} else {
				jsonArgs.add(String.valueOf(arg));
			}
		}
		JsonObject value = new JsonObject();
		value.add("script", script);
		value.add("args", jsonArgs);
		set("script", value);
	}
}
