/*
 * Supplies the title string for each position, given by index.
 */
package tv.lanbefen.widget.viewflow;

public interface TitleProvider {
	public String getTitle(int position);
}
