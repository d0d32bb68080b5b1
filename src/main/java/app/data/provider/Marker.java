package app.data.provider;

/**
 * It declares no methods, so implementers are marked by type alone.
 */
public interface Marker {
}
