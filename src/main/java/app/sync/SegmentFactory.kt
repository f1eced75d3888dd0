package app.sync

internal val CREATE_SEGMENT: (Long, SemaphoreSegment?) -> SemaphoreSegment = ::createSegment

// New segments start without any pointers
private fun createSegment(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
    SemaphoreSegment(id, prev, 0)
