/*
 * Pairs a label with a count; the empty constructor leaves null and 0.
 */
package app.model;

public class LabelCount {

    public String label;
    public int count;

    public LabelCount() {
    }

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
