package io.zaltalia.rdr2map.utils;

// Wraps a nullable value: null gives Absent, anything else Some
fun <T: Any> T?.maybe(): Outcome<T> = when (this) {
	// Absent is a single object, so every null maps to it.
	null -> Absent
	else -> Some(this)
}
