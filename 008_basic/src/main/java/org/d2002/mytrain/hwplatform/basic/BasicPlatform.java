/*
 * Prints each platform action to standard output instead of driving hardware: outputs, blinks and
 * halts are only logged, and every input reads false. Relay building starts SprogStandIn only for
 * an address containing SPROG_DCC_SPROG and returns 0 otherwise.
 */
package org.d2002.mytrain.hwplatform.basic;

import org.d2002.mytrain.core.manager.platform.AbstractHWPlatform;
import org.d2002.mytrain.core.manager.platform.EHWPlatformInput;
import org.d2002.mytrain.core.manager.platform.EHWPlatformOutput;
import org.d2002.stubs.sprog.SprogStandIn;

public class BasicPlatform extends AbstractHWPlatform {

    public BasicPlatform() {
        super();
        // Signals readiness straight from the constructor, because nothing here needs setting up
        // first.
        notifyReady();
    }
    
    @Override
    protected void turnOutputImpl(EHWPlatformOutput led, boolean ON) {
        System.out.println("BASIC PLATFORM > TURN LED " + led + " " + (ON?"on":"off"));
    }

    @Override
    protected void blinkOutputImpl(EHWPlatformOutput led, long periode) {
        System.out.println("BASIC PLATFORM > BLINK LED " + led + " at " + periode);
    }

    @Override
    protected boolean getInputStateImpl(EHWPlatformInput button) {
        System.out.println("BASIC PLATFORM > GET BUTTON STATE " + button + " = false");
        // Returns false whichever button is asked.
        return false;
    }

    @Override
    protected void haltImpl(boolean restart) {
        // The restart flag is ignored and nothing is actually stopped.
        System.out.println("BASIC PLATFORM > SHUTING DOWN .......");
    }

    /**
     * A null serialIP throws NullPointerException from contains.
     */
    @Override
    public int buildSerialIPRelay(int relayNumber, String serialIP) throws Exception {
        // No serial device on this machine: the SPROG's stand-in (stubs/) plays it on the relay port;
        // the other relays have nothing behind them.
        return serialIP.contains("SPROG_DCC_SPROG") ? SprogStandIn.start(relayNumber) : 0;
    }
    
}
