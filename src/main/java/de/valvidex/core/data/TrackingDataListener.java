package de.valvidex.core.data;

/** Hears the data center's data of its listener type. */
public interface TrackingDataListener {
    void onTrackingData(Object data);
}
