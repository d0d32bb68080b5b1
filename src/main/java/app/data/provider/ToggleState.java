/*
 * Plain pair of enabled and visible flags, both false until they are set.
 */
package app.data.provider;

public class ToggleState {
    public boolean enabled;

    public boolean visible;

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
