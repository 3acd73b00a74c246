package org.d2002.swt.widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.d2002.swt.util.CWidgetScript;
import org.d2002.swt.util.HtmlLoader;
import org.d2002.util.misc.Classes;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Java-to-JS calls are dropped until the page calls onRAPload, and also while frozen. Dropped
 * calls are not queued.
 */
public abstract class CustomBrowserComposite extends Composite {
	// Abstraction du Browser
	private Browser browser;
	/**
	 * Scripts are concatenated in list order into a single evaluate call. Only scripts that report
	 * requiresEvaluation() are included.
	 */
	private List<CWidgetScript> scripts = new ArrayList<CWidgetScript>();
	private boolean isLoaded = false;

	// Optim: autorise le gel des appels Java vers JS
	private boolean isFrozen = false;

	public CustomBrowserComposite(Composite parent, int style, String source) {
		super(parent, style);
		this.setLayout(new FillLayout(SWT.HORIZONTAL));
		// source is resolved through getClass(), so the path is relative to the concrete subclass.
		browser = new Browser(CustomBrowserComposite.this, SWT.NONE);

		initBrowser(source);
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	// Ajout de scripts.
	protected void addScript(int index, CWidgetScript script) {
		scripts.add(index, script);
	}
	
	// Default browser behavior
	protected void addFunctionCallback(final String name) {
		// A JS call to name invokes the same-named method on this object, with the JS arguments.
		// Scripts are then re-sent. Errors are printed, and JS always receives null.
		new BrowserFunction(browser, name) {
			@Override
			public Object function(Object[] arguments) {
				try {
					Classes
							.invokePrivateMethod(
									CustomBrowserComposite.this,
									name, arguments);
					evaluateScripts();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return null;
			}
		};
	}

	protected void initBrowser(String source) {
		// Chargement de la script par défaut= callback de la fin du chargement
		// de la page (définit via l'appel du onRAPload
		new BrowserFunction(browser, "onRAPload") {
			@Override
			public Object function(Object[] arguments) {
				try {
					isLoaded = true;
					controlLoaded(arguments);

					// Evaluation des scripts
					evaluateScripts();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return null;
			}
		};

		HtmlLoader.load(browser, getClass()
				.getResourceAsStream(source));

		// Redimensionnement transmis à la sous-classe
		browser.addControlListener(new ControlListener() {
			@Override
			public void controlMoved(ControlEvent e) {
			}

			@Override
			public void controlResized(ControlEvent e) {
				CustomBrowserComposite.this.controlResized(e);
				evaluateScripts();
			}
		});
	}

	// Optim methods
	public void freeze() {
		isFrozen = true;
	}

	/**
	 * Re-sends the scripts, so that state changed during the freeze reaches the page.
	 */
	public void unfreeze() {
		isFrozen = false;
		evaluateScripts();
	}

	/**
	 * Returns true when the script was skipped (not yet loaded, or frozen). Returns false only
	 * when the browser throws.
	 */
	protected boolean evaluate(String script) {
		if (isLoaded && !isFrozen)
			try {
				browser.evaluate(script);
				return true;
			} catch (Throwable e) {
				return false;
			}
		else
			return true;
	}

	/**
	 * Same return rule as evaluate. When no script needs evaluation, nothing is sent and the
	 * result is true.
	 */
	protected boolean evaluateScripts() {
		if (isLoaded && !isFrozen) {
			// Mise à jour du script avec les attributs propre à la
			// forme
			String scriptStr = "";
			for (Iterator<CWidgetScript> iter = scripts.iterator(); iter.hasNext();) {
				CWidgetScript script = iter.next();

				if (script.requiresEvaluation())
					scriptStr += script.getScript(true, true);
			}
			// Évaluation des scripts
			if (scriptStr.length() > 0)
				try {
					browser.evaluate(scriptStr);
					return true;
				} catch (Throwable e) {
					return false;
				}
		}
		return true;
	}

	public abstract void controlResized(ControlEvent e);

	public abstract void controlLoaded(Object[] arguments);
}
