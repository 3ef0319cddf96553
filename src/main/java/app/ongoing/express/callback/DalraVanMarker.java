/*
 * Marker interface that declares no methods; implementers gain only the type.
 */
package app.ongoing.express.callback;

 public interface DalraVanMarker {
 }
