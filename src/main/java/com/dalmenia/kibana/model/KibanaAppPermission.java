/*
 * An immutable record of five permission states, each held as a String: camera, storage, location,
 * gps and push notification. The constructor is private, so instances come only from
 * PermissionBuilder. Its chained setters collect the values, and build copies them in one step.
 * With no getters, the fields can be read only by reflection, as Gson serialization does.
 */
package com.dalmenia.kibana.model;

public class KibanaAppPermission {

    final private String camera;
    final private String storage;
    final private String location;
    final private String gps;
    final private String pushNotification;

    private KibanaAppPermission(PermissionBuilder builder) {
        this.camera = builder.camera;
        this.storage = builder.storage;
        this.location = builder.location;
        this.gps = builder.gps;
        this.pushNotification = builder.pushNotification;
    }

    public static class PermissionBuilder {

        private String camera;
        private String gps;
        private String location;
        private String pushNotification;
        private String storage;

        /**
         * Builds a new object on each call. Unset permissions stay null, and later changes to the
         * builder do not affect objects already built.
         */
        public KibanaAppPermission build() {
            return new KibanaAppPermission(this);
        }

        public PermissionBuilder camera(String camera) {
            this.camera = camera;
            return this;
        }

        public PermissionBuilder gps(String gps) {
            this.gps = gps;
            return this;
        }

        public PermissionBuilder location(String location) {
            this.location = location;
            return this;
        }

        public PermissionBuilder pushNotification(String pushNotification) {
            this.pushNotification = pushNotification;
            return this;
        }

        public PermissionBuilder storage(String storage) {
            this.storage = storage;
            return this;
        }
    }
}
