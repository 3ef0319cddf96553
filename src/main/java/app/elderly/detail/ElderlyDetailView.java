/*
 * Marker interface with no methods, implemented by ElderlyDetailFragment.
 */
package app.elderly.detail;

public interface ElderlyDetailView {
}
