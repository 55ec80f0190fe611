package com.weldeno.data.local;

/**
 * What the SDK keeps of this device at init; nothing reads a field of it yet.
 */
public class DeviceInfo {
}
