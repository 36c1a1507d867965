/*
 * Stand-in for the Intrabet's own native driver (libhdkintrabet): the device is not rebuilt
 * here. GPIO levels and LED brightness are kept in memory; a write answers 1 (success) and a
 * read gives back what was last written.
 */
#include <jni.h>

#define PIN_COUNT 256
#define LED_COUNT 3

static volatile jint gpio[PIN_COUNT];
static volatile jint led[LED_COUNT];

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_cpchdkintrabet_Gpio_setGpioState(JNIEnv *env, jclass cls, jint pin, jint value)
{
    if (pin < 0 || pin >= PIN_COUNT)
        return -1;
    gpio[pin] = value;
    return 1;
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_cpchdkintrabet_Gpio_getGpioState(JNIEnv *env, jclass cls, jint pin)
{
    if (pin < 0 || pin >= PIN_COUNT)
        return -1;
    return gpio[pin];
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_cpchdkintrabet_Led_setLedBrightness(JNIEnv *env, jclass cls, jint id, jint value)
{
    if (id < 0 || id >= LED_COUNT)
        return -1;
    led[id] = value;
    return 1;
}

JNIEXPORT jint JNICALL
Java_fr_norvodor_cpcframework_cpchdkintrabet_Led_getLedBrightness(JNIEnv *env, jclass cls, jint id)
{
    if (id < 0 || id >= LED_COUNT)
        return -1;
    return led[id];
}
