package io.zaltalia.rdr2map.ui

/** The game data holds no map that can be shown. */
object NoMapsFoundException : Exception("No maps found")
