package logging

/** The short form the screens call for a plain debug line. */
fun LogHelper.debug(log: String) = debugFormatted(log)
