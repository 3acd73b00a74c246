/*
 * Holds a gauge's settings on the server side and mirrors each one to a client-side script widget
 * built from the registered resources. Every setter runs checkWidget, stores the value in its
 * field and pushes it with set under a matching property name; the getters only return those
 * fields. Because handleSet and handleNotify are empty, nothing the client does flows back. The
 * constructor pushes none of the field defaults, so the client sees a property only after its
 * setter is called. A resize listener keeps the diameter in step with the control's smaller side.
 */
package org.d2002.swt.widget.gauge;

import org.d2002.swt.customwidget.CustomWidget;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class RGauge extends CustomWidget {

  /*
   *  VALUE PROPERTIES
   */
  private double selection = 0.0;
  private double min       = 0.0;
  private double max       = 100.0;
  //
  private double green     = 0.0;
  /**
   * Together with green, these band thresholds are plain values: nothing checks them against min
   * and max or keeps them in ascending order.
   */
  private double yellow    = 50.0;
  private double red       = 75.0;

  /*
   *  COLOR PROPERTIES 
   */
  private String greenColor  = "#109618";
  private String yellowColor = "#FF9900";
  private String redColor    = "#DC3912";    

  /*
   *  APPEARENCE PROPERTIES
   */
  private int diameter   = 120;
  //
  private eTransition needleTransition = eTransition.cubic;
  private double      transitionDuration = 500;
  
  private int decimal    = 0;
  private int majorTicks = 5;
  private int minorTicks = 2;
  //
  private String label;
  private String unit;
  

  public RGauge(Composite parent, int style) {
    super(parent, style, RGauge.class);
    // Starts square at the default diameter of 120. The resize listener is added afterwards, so
    // this first setSize does not reach setDiameter.
    setSize(diameter, diameter);
    
    registerResource("d3.js",true);
    registerResource("rgauge.js",false);
    registerResource("rgaugehandler.js" ,false);
    createCustomWidget();
    
    addControlListener(new ControlListener() {
      @Override 
      public void controlResized(ControlEvent e) {
        // Uses the smaller side so the round gauge fits: a 200 by 120 control gets diameter 120,
        // which is both stored and sent to the client.
        setDiameter(Math.min(getSize().x, getSize().y));
      }
      @Override
      public void controlMoved(ControlEvent e) {}
    });

  }

  @Override
  public void handleSet(JsonObject properties) {}

  @Override
  public void handleNotify(String event, JsonObject properties) {}
  
  
  
  /*
   * Value methods
   */
  public void setSelection(double selection) {
    checkWidget();
    // The value is stored and sent as given; nothing clamps it to the min to max range, so 150
    // with max 100 is still sent as 150.
    this.selection = selection;
    set("selection", this.selection);
  }

  public double getSelection() {
    return selection;
  }
  
  /*
   * Appearence methods
   */

  public int getDiameter() {
    return diameter;
  }

  public void setDiameter(int diameter) {
    checkWidget();
    this.diameter = diameter;
    set("diameter", this.diameter);
  }
  
  public eTransition getNeedleTransition() {
    return needleTransition;
  }
  public void setNeedleTransition(eTransition needleTransition) {
    checkWidget();
    // A null argument is stored here, and then the toString call on the next line throws
    // NullPointerException before anything is sent.
    this.needleTransition = needleTransition;
    set("needleTransition", needleTransition.toString());
  }
  
  public double getMin() {
    return min;
  }
  public void setMin(double min) {
    checkWidget();
    this.min = min;
    set("min", this.min);
  }
  
  public double getMax() {
    return max;
  }
  public void setMax(double max) {
    checkWidget();
    this.max = max;
    set("max", this.max);
  }
  
  public int getDecimal() {
    return decimal;
  }
  public void setDecimal(int decimal) {
    checkWidget();
    this.decimal = decimal;
    set("decimal", this.decimal);
  }
  
  public int getMajorTicks() {
    return majorTicks;
  }
  public void setMajorTicks(int majorTicks) {
    checkWidget();
    this.majorTicks = majorTicks;
    set("majorTicks", this.majorTicks);
  }
  
  public int getMinorTicks() {
    return minorTicks;
  }
  public void setMinorTicks(int minorTicks) {
    checkWidget();
    this.minorTicks = minorTicks;
    set("minorTicks", this.minorTicks);
  }
  
  public String getGreenColor() {
    return greenColor;
  }
  /**
   * Takes an SWT Color but stores and sends the CSS string from getCssColor, so the matching
   * getter returns a String, not a Color.
   */
  public void setGreenColor(Color greenColor) {
    checkWidget();
    this.greenColor = getCssColor(greenColor);
    set("greenColor", this.greenColor);
  }
  
  public String getYellowColor() {
    return yellowColor;
  }
  public void setYellowColor(Color yellowColor) {
    checkWidget();
    this.yellowColor = getCssColor(yellowColor);
    set("yellowColor", this.yellowColor);
  }
  
  public String getRedColor() {
    return redColor;
  }
  public void setRedColor(Color redColor) {
    checkWidget();
    this.redColor = getCssColor(redColor);
    set("redColor", this.redColor);
  }
  
  public double getTransitionDuration() {
    return transitionDuration;
  }
  public void setTransitionDuration(double transitionDuration) {
    checkWidget();
    this.transitionDuration = transitionDuration;
    set("transitionDuration", this.transitionDuration );
  }
  
  public String getLabel() {
    return label;
  }
  /**
   * label starts as null and is not sent to the client until this setter runs.
   */
  public void setLabel(String label) {
    checkWidget();
    this.label = label;
    set("label", this.label );

  }
  
  public String getUnit() {
    return unit;
  }
  public void setUnit(String unit) {
    checkWidget();
    this.unit = unit;
    set("unit", this.unit );
  }
  
  public double getGreen() {
    return green;
  }

  public void setGreen(double green) {
    checkWidget();
    this.green = green;
    set("green", this.green );
  }

  public double getYellow() {
    return yellow;
  }

  public void setYellow(double yellow) {
    checkWidget();
    this.yellow = yellow;
    set("yellow", this.yellow );
  }

  public double getRed() {
    return red;
  }
  
  public void setRed(double red) {
    checkWidget();
    this.red = red;
    set("red", this.red );
  }
  
  



}
