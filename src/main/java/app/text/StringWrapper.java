package app.text;

/**
 * The search event: the term searched for.
 */
public class StringWrapper {
    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}
