package fr.norvodor.sdk.utils.core;

/**
 * Stand-in for the device maker's SDK, which can't be had here: the result codes that this
 * project's code uses.
 */
public class CpcResult {
    public enum RESULT {
        OK,
        ERROR,
        BUSY,
        USB_NOT_AUTHENTICATED,
        ALREADY_OPENED,
        NO_READER_AVAILABLE,
        OPEN_FAIL,
        INVALID_PARAM,
    }
}
