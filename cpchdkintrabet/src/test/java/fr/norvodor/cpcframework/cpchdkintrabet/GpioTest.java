/*
 * Checks the intrabet Gpio pin access. Each pin in LISTED_PINS must accept a write of true and
 * read back 1, then accept false and read back 0. A pin outside the list is refused on both write
 * and read.
 */
package fr.norvodor.cpcframework.cpchdkintrabet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GpioTest {
    private static final int[] LISTED_PINS = {24, 26, 28, 29, 64, 65, 127, 128, 131, 137, 145, 149, 150, 181, 182};

    @Test
    public void everyListedPinIsWrittenAndReadBack() {
        for (int pin : LISTED_PINS) {
            assertEquals("pin " + pin, Gpio.ERROR_OK, Gpio.setPin(pin, true));
            assertEquals("pin " + pin, 1, Gpio.getPin(pin));
            assertEquals("pin " + pin, Gpio.ERROR_OK, Gpio.setPin(pin, false));
            assertEquals("pin " + pin, 0, Gpio.getPin(pin));
        }
    }

    @Test
    public void pinOffTheListIsRefused() {
        // Pin 3 is not in LISTED_PINS, so getPin returns the error code in place of a 0 or 1
        // level.
        assertEquals(Gpio.ERROR_WRONG_PARAMETER, Gpio.setPin(3, true));
        assertEquals(Gpio.ERROR_WRONG_PARAMETER, Gpio.getPin(3));
    }
}
