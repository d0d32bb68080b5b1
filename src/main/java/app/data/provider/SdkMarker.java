/*
 * Declares no members, so implementing it only tags a type.
 */
package app.data.provider;

public interface SdkMarker
{
}
