/*
 * One-method contract for anything that reports whether it is visible.
 */
package visibility

interface Visible {
    fun isVisible(): Boolean
}
