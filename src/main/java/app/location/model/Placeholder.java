/*
 * An empty model class with no fields or methods.
 */
package app.location.model;

public class Placeholder {
}
