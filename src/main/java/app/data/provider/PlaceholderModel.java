/*
 * Empty type with no fields or behaviour of its own.
 */
package app.data.provider;

public class PlaceholderModel {
}
