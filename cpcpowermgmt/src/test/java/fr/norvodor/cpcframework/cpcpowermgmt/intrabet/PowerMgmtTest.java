/*
 * Checks that the intrabet PowerMgmt switches each peripheral through its Gpio pin, with levels
 * read back from the intrabet Gpio class. Single-pin peripherals go through PinPowerAssert. The
 * Wwan case involves pins 131, 149 and 150. A combination whose interface does not match its
 * peripheral must leave the pins untouched.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.intrabet;

import static fr.norvodor.cpcframework.cpcpowermgmt.PinPowerAssert.assertPinSwitched;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.InterfacesIntrabet;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ManufacturersIntrabet;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.ModelsIntrabet;
import fr.norvodor.cpcframework.cpcpowermgmt.intrabet.PowerMgmt.PeripheralTypesIntrabet;

@RunWith(RobolectricTestRunner.class)
public class PowerMgmtTest {
    private final PowerMgmt powerMgmt = new PowerMgmt();

    @Test
    public void eachPeripheralDrivesItsPin() {
        // The printer and smart card pins are active low and read 0 when on. The barcode, SD card
        // and GPS pins read 1 when on.
        assertPinSwitched(powerMgmt, Gpio::getPin, 65, true,
                PeripheralTypesIntrabet.Printer, ManufacturersIntrabet.Gebe, ModelsIntrabet.Gpt4352, InterfacesIntrabet.Pin65);
        assertPinSwitched(powerMgmt, Gpio::getPin, 24, true,
                PeripheralTypesIntrabet.SmartCard, ManufacturersIntrabet.Gemalto, ModelsIntrabet.Gemcore, InterfacesIntrabet.Pin24);
        assertPinSwitched(powerMgmt, Gpio::getPin, 137, false,
                PeripheralTypesIntrabet.BarcodeReader, ManufacturersIntrabet.Opticon, ModelsIntrabet.Mdl1000, InterfacesIntrabet.Pin137);
        assertPinSwitched(powerMgmt, Gpio::getPin, 26, false,
                PeripheralTypesIntrabet.SDcard, ManufacturersIntrabet.BuiltIn, ModelsIntrabet.None, InterfacesIntrabet.Pin26);
        assertPinSwitched(powerMgmt, Gpio::getPin, 128, false,
                PeripheralTypesIntrabet.Gps, ManufacturersIntrabet.GpsMan, ModelsIntrabet.GPSXX, InterfacesIntrabet.Pin128);
    }

    @Test
    public void wwanIsPulsedOnAndReadFromTheModemsStatus() {
        // Pins 149 and 150 are set high before power-on. Afterwards, 131 reads 1 and 150 reads 0.
        Gpio.setPin(Gpio.GPIO_149, true);
        Gpio.setPin(Gpio.GPIO_150, true);
        powerMgmt.setPower(PeripheralTypesIntrabet.Wwan, ManufacturersIntrabet.Quectel, ModelsIntrabet.M95, InterfacesIntrabet.Pin150, true);
        assertEquals(1, Gpio.getPin(Gpio.GPIO_131));
        assertEquals(0, Gpio.getPin(Gpio.GPIO_150));
        // Pin 149 is still high from the test's own setup when getPower reads true here.
        assertTrue(powerMgmt.getPower(PeripheralTypesIntrabet.Wwan, ManufacturersIntrabet.Quectel, ModelsIntrabet.M95, InterfacesIntrabet.Pin150));

        powerMgmt.setPower(PeripheralTypesIntrabet.Wwan, ManufacturersIntrabet.Quectel, ModelsIntrabet.M95, InterfacesIntrabet.Pin150, false);
        // Power-off brings pin 131 back to 0.
        assertEquals(0, Gpio.getPin(Gpio.GPIO_131));
        // The test itself lowers pin 149, not setPower, before getPower is expected to read false.
        Gpio.setPin(Gpio.GPIO_149, false);
        assertFalse(powerMgmt.getPower(PeripheralTypesIntrabet.Wwan, ManufacturersIntrabet.Quectel, ModelsIntrabet.M95, InterfacesIntrabet.Pin150));
    }

    @Test
    public void interfaceThatTheManufacturerDoesNotHandleTouchesNoPin() {
        // Both pins start high, so any write by PowerMgmt would show as a change.
        Gpio.setPin(Gpio.GPIO_24, true);
        Gpio.setPin(Gpio.GPIO_65, true);
        // The printer is given Pin24 in place of its Pin65. Both pins still read 1 afterwards, so
        // nothing was written.
        powerMgmt.setPower(PeripheralTypesIntrabet.Printer, ManufacturersIntrabet.Gebe, ModelsIntrabet.Gpt4352, InterfacesIntrabet.Pin24, true);
        assertEquals(1, Gpio.getPin(Gpio.GPIO_24));
        assertEquals(1, Gpio.getPin(Gpio.GPIO_65));
        // Pin 24 is lowered by the test before getPower reads false for the mismatched
        // combination.
        Gpio.setPin(Gpio.GPIO_24, false);
        assertFalse(powerMgmt.getPower(PeripheralTypesIntrabet.Printer, ManufacturersIntrabet.Gebe, ModelsIntrabet.Gpt4352, InterfacesIntrabet.Pin24));
    }
}
