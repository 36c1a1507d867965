/*
 * Checks that the voterdevice PowerMgmt switches each peripheral through its Gpio pin. It uses
 * PinPowerAssert with the voterdevice Gpio class to read the levels. Rfid and SmartCard both drive
 * pin 12, so switching one changes what getPower reports for the other.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.voterdevice;

import static fr.norvodor.cpcframework.cpcpowermgmt.PinPowerAssert.assertPinSwitched;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.norvodor.cpcframework.cpchdkvoterdevice.Gpio;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.InterfacesVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ManufacturersVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.ModelsVoterDevice;
import fr.norvodor.cpcframework.cpcpowermgmt.voterdevice.PowerMgmt.PeripheralTypesVoterDevice;

@RunWith(RobolectricTestRunner.class)
public class PowerMgmtTest {
    private final PowerMgmt powerMgmt = new PowerMgmt();

    @Test
    public void eachPeripheralDrivesItsPin() {
        // The barcode, Rfid, SmartCard and FingerPrint pins are active low and read 0 when on.
        // Only the speaker pin reads 1 when on.
        assertPinSwitched(powerMgmt, Gpio::getPin, 18, true,
                PeripheralTypesVoterDevice.BarcodeReader, ManufacturersVoterDevice.Opticon, ModelsVoterDevice.Mdl1000, InterfacesVoterDevice.Pin18);
        // Two different peripheral types map to the same pin 12, and both are active low.
        assertPinSwitched(powerMgmt, Gpio::getPin, 12, true,
                PeripheralTypesVoterDevice.Rfid, ManufacturersVoterDevice.Elyctis, ModelsVoterDevice.MultiSlot, InterfacesVoterDevice.Pin12);
        assertPinSwitched(powerMgmt, Gpio::getPin, 12, true,
                PeripheralTypesVoterDevice.SmartCard, ManufacturersVoterDevice.Gemalto, ModelsVoterDevice.Gemcore, InterfacesVoterDevice.Pin12);
        assertPinSwitched(powerMgmt, Gpio::getPin, 137, true,
                PeripheralTypesVoterDevice.FingerPrint, ManufacturersVoterDevice.Futronic, ModelsVoterDevice.FS81, InterfacesVoterDevice.Pin137);
        assertPinSwitched(powerMgmt, Gpio::getPin, 20, false,
                PeripheralTypesVoterDevice.Speaker, ManufacturersVoterDevice.BuiltIn, ModelsVoterDevice.None, InterfacesVoterDevice.Pin20);
    }

    @Test
    public void rfidAndSmartCardShareTheirPin() {
        // Turning power on through Rfid reads on through SmartCard, and turning it off through
        // SmartCard reads off through Rfid. The two types cannot be switched apart.
        powerMgmt.setPower(PeripheralTypesVoterDevice.Rfid, ManufacturersVoterDevice.Elyctis, ModelsVoterDevice.MultiSlot, InterfacesVoterDevice.Pin12, true);
        assertTrue(powerMgmt.getPower(PeripheralTypesVoterDevice.SmartCard, ManufacturersVoterDevice.Gemalto, ModelsVoterDevice.Gemcore, InterfacesVoterDevice.Pin12));
        powerMgmt.setPower(PeripheralTypesVoterDevice.SmartCard, ManufacturersVoterDevice.Gemalto, ModelsVoterDevice.Gemcore, InterfacesVoterDevice.Pin12, false);
        assertFalse(powerMgmt.getPower(PeripheralTypesVoterDevice.Rfid, ManufacturersVoterDevice.Elyctis, ModelsVoterDevice.MultiSlot, InterfacesVoterDevice.Pin12));
    }
}
