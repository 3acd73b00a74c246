package org.d2002.swt.widget.gauge;

/**
 * The needle transitions of RGauge: d3 (version 3) easing names, sent to the client as written.
 */
public enum eTransition {
	linear, quad, cubic, sin, exp, circle, elastic, back, bounce
}
