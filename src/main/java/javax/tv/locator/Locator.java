/*
 * Any locator that can print itself in its external text form.
 */
package javax.tv.locator;

public interface Locator {

	public String toExternalForm();
}
