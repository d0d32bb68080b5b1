package app.data.provider;

/**
 * An empty class with no fields or methods.
 * Has no fields or methods, so it carries no data.
 */
public class Placeholder {
}
