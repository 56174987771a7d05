package io.zaltalia.rdr2map.utils;

/**
 * An [Outcome] that holds no value.
 */
object Absent : Outcome<Nothing>() {
	/**
	 * Both value and fallback are always null.
	 */
	override val value: Nothing?
		get() = null

	override val fallback: Nothing?
		get() = null

	override fun toString(): String {
		return "None"
	}
}
