package app.geolocation;

/**
 * Listener for the end of the location set-up. LocationHelper keeps a field of this type; no
 * in-tree code calls it, so it declares no callback yet.
 */
public interface InitCompletionListener {
}
