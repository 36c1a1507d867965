/*
 * Stand-in for the VoterDevice's own native driver (libhdkvoterdevice): the device is not
 * rebuilt here. GPIO levels are kept in memory; a write answers 1 (success) and a read gives
 * back what was last written.
 */
#include <jni.h>

#define PIN_COUNT 256

static volatile jint gpio[PIN_COUNT];

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_cpchdkvoterdevice_Gpio_setGpioState(JNIEnv *env, jclass cls, jint pin, jint value)
{
    if (pin < 0 || pin >= PIN_COUNT)
        return -1;
    gpio[pin] = value;
    return 1;
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_cpchdkvoterdevice_Gpio_getGpioState(JNIEnv *env, jclass cls, jint pin)
{
    if (pin < 0 || pin >= PIN_COUNT)
        return -1;
    return gpio[pin];
}
