/*
 * An immutable holder of one event name, built only through CCBBuilder because the constructor is
 * private. If the name is never set, it stays null.
 */
package com.dalmenia.kibana.model;

public class KibanaCCBEvent {

    final private String eventName;

    private KibanaCCBEvent(CCBBuilder builder) {
        this.eventName = builder.eventName;
    }

    public static class CCBBuilder {

        private String eventName;

        public KibanaCCBEvent build() {
            return new KibanaCCBEvent(this);
        }

        public CCBBuilder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }
    }
}
