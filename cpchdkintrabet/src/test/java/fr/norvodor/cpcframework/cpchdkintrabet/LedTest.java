/*
 * Checks that Led stores and returns a brightness for each LED. The values 0 and 255 are accepted,
 * while 256, -1 and LED number 3 are refused with ERROR_WRONG_PARAMETER.
 */
package fr.norvodor.cpcframework.cpchdkintrabet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LedTest {
    @Test
    public void brightnessIsStoredAndReadBack() {
        assertEquals(Led.ERROR_OK, Led.setLed(Led.GREEN_LED, 0));
        assertEquals(Led.ERROR_OK, Led.setLed(Led.RED_LED, 255));
        assertEquals(0, Led.getLed(Led.GREEN_LED));
        assertEquals(255, Led.getLed(Led.RED_LED));
    }

    @Test
    public void brightnessOutOfRangeOrUnknownLedIsRefused() {
        // 256 and -1 lie one step beyond the two ends, 255 and 0, that the first test accepts.
        assertEquals(Led.ERROR_WRONG_PARAMETER, Led.setLed(Led.GREEN_LED, 256));
        assertEquals(Led.ERROR_WRONG_PARAMETER, Led.setLed(Led.RED_LED, -1));
        assertEquals(Led.ERROR_WRONG_PARAMETER, Led.setLed(3, 10));
        assertEquals(Led.ERROR_WRONG_PARAMETER, Led.getLed(3));
    }
}
