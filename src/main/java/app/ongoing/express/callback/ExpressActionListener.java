package app.ongoing.express.callback;

/**
 * Declares no methods; it serves only as a type.
 */
public interface ExpressActionListener {
}
