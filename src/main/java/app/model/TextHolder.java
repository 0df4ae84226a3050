/*
 * Wraps one string; the empty constructor leaves it null.
 */
package app.model;

public class TextHolder {

    public String text;

    public TextHolder() {
    }

    public TextHolder(String text) {
        this.text = text;
    }
}
