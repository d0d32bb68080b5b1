/*
 * Empty class with no fields or methods, so it carries no state.
 */
package app.data.provider;

public class PlaceholderHolder {

}
