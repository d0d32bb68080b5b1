package app.data.provider;

/**
 * Has no fields or methods, so it carries no data.
 */
public class Placeholder {
}
