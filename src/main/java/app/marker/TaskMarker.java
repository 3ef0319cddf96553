/*
 * Empty marker interface with no members.
 */
package app.marker;

public interface TaskMarker
{
}
