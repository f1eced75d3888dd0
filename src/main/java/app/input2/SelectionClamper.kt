/*
 * Clamps pointer positions to the source element's bounds as measured in container space. It also
 * converts positions between source and container space and maps them to text offsets through
 * textLayout. A position is a Long holding two float bit patterns. sourceCoordinates starts null
 * and must be assigned after construction. While either coordinate set is null or detached,
 * conversions return their input unchanged and the bounds are empty.
 */
package app.input2

import geometry.Rect
import layout.LayoutCoordinates
import text.TextLayoutResult

internal class SelectionClamper(
    var containerCoordinates: LayoutCoordinates?,
    val textLayout: TextLayoutResult
) {

    var sourceCoordinates: LayoutCoordinates? = null

    /**
     * If the source is missing or detached, or the container is null, the bounds are Rect.ZERO,
     * and clampPosition then maps every ordinary position to (0, 0).
     */
    private fun calculateSourceBounds(): Rect {
        val coords = sourceCoordinates ?: return Rect.ZERO
        if (!coords.isAttached) return Rect.ZERO
        return containerCoordinates?.localBoundingBoxOf(coords, true) ?: Rect.ZERO
    }

    // Positions are packed as two floats: x in the high 32 bits, y in the low 32 bits.
    fun clampPosition(position: Long): Long {
        val sourceBounds = calculateSourceBounds()

        // Only the low 32 bits survive toInt, so the sign extension from shr does not matter here.
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits((position and 0xffffffffL).toInt())

        // For example, with left 10 and right 50, an x of 60 becomes 50, 5 becomes 10, and 30
        // stays 30.
        val newX = if (x < sourceBounds.left) {
            sourceBounds.left
        } else if (x > sourceBounds.right) {
            sourceBounds.right
        } else {
            x
        }

        val newY = if (y < sourceBounds.top) {
            sourceBounds.top
        } else if (y > sourceBounds.bottom) {
            sourceBounds.bottom
        } else {
            y
        }

        // The mask is needed because toLong sign-extends y's bits when its sign bit is set, and
        // those ones would overwrite x in the or.
        return (newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Clamping applies only when showToolbar is true; the position is then moved into source-local
     * space before the layout looks up the character offset.
     */
    fun toOffset(position: Long, showToolbar: Boolean): Int {
        val adjustedPosition = if (showToolbar) {
            clampPosition(position)
        } else {
            position
        }
        val localPosition = toLocalPosition(adjustedPosition)
        return textLayout.multiParagraph.getOffsetForPosition(localPosition)
    }

    /**
     * The test runs on the clamped position, so a point outside the bounds is judged at the
     * nearest edge. It returns true when x lies between the left and right extent of the line
     * found at y.
     */
    fun isWithinLayout(position: Long): Boolean {
        val clampedPosition = clampPosition(position)
        val localPosition = toLocalPosition(clampedPosition)

        val y = Float.fromBits((localPosition and 0xffffffffL).toInt())
        val lineIndex = textLayout.multiParagraph.getLineForVerticalPosition(y)
        val x = Float.fromBits((localPosition shr 32).toInt())

        return x >= textLayout.getLineLeft(lineIndex) && x <= textLayout.getLineRight(lineIndex)
    }

    /**
     * Maps a container-space position into source-local space.
     */
    fun toLocalPosition(position: Long): Long {
        return sourceCoordinates?.takeIf { it.isAttached }?.let { source ->
            containerCoordinates?.takeIf { it.isAttached }?.let { container ->
                source.localPositionOf(container, position)
            }
        } ?: position
    }

    /**
     * Performs the reverse of toLocalPosition, mapping a source-local position into container
     * space.
     */
    fun toContainerPosition(position: Long): Long {
        return sourceCoordinates?.takeIf { it.isAttached }?.let { source ->
            containerCoordinates?.takeIf { it.isAttached }?.let { container ->
                container.localPositionOf(source, position)
            }
        } ?: position
    }
}
