/*
 * An entity with no fields, so Gson writes it as {}.
 */
package com.telvovex.plugin.entity;

public class KSDeviceEntity {
}
