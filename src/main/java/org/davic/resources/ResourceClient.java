package org.davic.resources;

/**
 * The party that asks for a scarce resource, such as a screen device.
 */
public interface ResourceClient {

}
