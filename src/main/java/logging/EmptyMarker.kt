/*
 * Declares an empty class; it holds no fields and no methods.
 */
package logging

class EmptyMarker
