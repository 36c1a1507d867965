/*
 * Holds the switching check that the intrabet and voterdevice PowerMgmt tests share. It switches a
 * peripheral on and off through PowerMgmt, then checks the raw pin level through a reader the
 * caller supplies, so one check serves both devices' Gpio classes.
 */
package fr.norvodor.cpcframework.cpcpowermgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.IntUnaryOperator;

/** Checks a peripheral that a device's PowerMgmt drives through one of its GPIO pins. */
public class PinPowerAssert {
    /**
     * readPin receives the pin number and must return its level as 0 or 1. After each switch,
     * getPower is checked too, so PowerMgmt's own reading must agree with the pin.
     */
    public static void assertPinSwitched(PowerMgmt powerMgmt, IntUnaryOperator readPin, int pin, boolean activeLow,
                                         PowerMgmt.PeripheralTypes type, PowerMgmt.Manufacturers manufacturer,
                                         PowerMgmt.Models model, PowerMgmt.Interfaces interface_) {
        powerMgmt.setPower(type, manufacturer, model, interface_, true);
        // With activeLow true, "on" expects 0 and "off" expects 1; for example, pin 65 of the
        // intrabet printer reads 0 while powered.
        assertEquals("pin " + pin + " on", activeLow ? 0 : 1, readPin.applyAsInt(pin));
        assertTrue(powerMgmt.getPower(type, manufacturer, model, interface_));

        powerMgmt.setPower(type, manufacturer, model, interface_, false);
        assertEquals("pin " + pin + " off", activeLow ? 1 : 0, readPin.applyAsInt(pin));
        assertFalse(powerMgmt.getPower(type, manufacturer, model, interface_));
    }
}
