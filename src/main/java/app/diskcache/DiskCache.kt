/*
 * Stores cached files under the SHA-256 hex of each caller key, delegating storage to an LruCache
 * that lives for the life of this object. Each lookup hashes the key the same way, so any one
 * string always maps to the same cache entry. EntryEditor and Snapshot wrap the cache's own editor
 * and snapshot objects, and each can turn into the other. A switch runs under a lock on the shared
 * cache, so the entry cannot change between the two steps.
 */
package app.diskcache

import If.b_2
import og.v_2
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * Provides access to cached data, stored under the SHA-256 hex of each key
 * @param max maximum size passed to the underlying [LruCache]
 * @param dispatcher passed to the underlying [LruCache]
 * @param fileSystem [FileSystem] implementation used by the cache
 * @param dir [Path] for cache snapshots
 */
class DiskCache(
    max: Long, dispatcher: b_2, override val fileSystem: v_2, dir: Path
) : DiskCacheStore {
    /**
     * Only ever receives hashed keys, never the raw strings callers pass in.
     */
    private val lruCache = LruCache(max, dispatcher, fileSystem, dir)

    /** [EntryEditor] of current state for 'key' */
    override fun edit(key: String): EntryEditor? =
        lruCache[key.encodeUtf8().sha256().hex()]?.let(::EntryEditor)

    /** [Snapshot] of current state for 'key' */
    override fun openSnapshot(key: String): Snapshot? =
        lruCache.getSnapshot(key.encodeUtf8().sha256().hex())?.let(::Snapshot)

    class EntryEditor(
        private val entry: LruCache.Editor
    ) {
        /** Commits the edit and returns [Snapshot] of current state */
        fun edit(): Snapshot? = synchronized(entry.lruCache) {
            // Commits first, so the snapshot read next sees the data just written; both calls run
            // inside one lock on the cache.
            entry.complete(commit = true)
            entry.lruCache.getSnapshot(entry.entry.key)
        }?.let(::Snapshot)

        /** [Path] of entry editor */
        fun write(): Path = entry.getFile(0)
    }

    /**
     * Both path accessors throw IllegalStateException once the wrapped snapshot is closed.
     */
    class Snapshot(
        private val snapshot: LruCache.Snapshot
    ) : DiskCacheStore.Snapshot {
        /** [Path] of entry metadata */
        override fun metadata(): Path = check(!snapshot.closed) { "snapshot is closed" }.let { snapshot.entry.cleanFiles[0] }

        /** [Path] of entry data */
        override val data: Path
            get() = check(!snapshot.closed) { "snapshot is closed" }.let { snapshot.entry.cleanFiles[1] }

        /** Closes current [Snapshot] and returns [EntryEditor] of its entry */
        override fun edit(): EntryEditor? = synchronized(snapshot.lruCache) {
            // Closes the snapshot before requesting an editor for the same key; null comes back
            // when the cache gives no editor.
            snapshot.close()
            snapshot.lruCache[snapshot.entry.key]
        }?.let(::EntryEditor)

        /** Closes current [Snapshot] */
        override fun close() = snapshot.close()
    }
}
