/*
 * A class with no fields or behaviour; its instances carry no data.
 */
package device.model;

public final class EmptyRecord {
}
