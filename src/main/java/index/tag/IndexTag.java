package index.tag;

/**
 * Marker interface with no members.
 */
public interface IndexTag {
}
