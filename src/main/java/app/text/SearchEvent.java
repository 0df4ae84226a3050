/*
 * Immutable holder for a search term, set once in the constructor.
 */
package app.text;

/**
 * The search event: the term searched for.
 */
public class SearchEvent {
    public final String value;

    public SearchEvent(String value) {
        this.value = value;
    }
}
