package app.data.provider;

/**
 * An empty class with no fields or methods.
 */
public class Placeholder {
}
