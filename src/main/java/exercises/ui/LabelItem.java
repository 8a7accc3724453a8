package exercises.ui;

/**
 * Immutable text for one row. getText is package-private, so only this package reads it.
 */
public class LabelItem {
    private final String text; // tekst wyświetlany w RecyclerView
    public LabelItem(String text) { this.text = text; }
    String getText() { return text; }
}
