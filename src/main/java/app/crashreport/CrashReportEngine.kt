/*
 * Marker interface with no members, which SentryEngine implements beside its reporter interfaces.
 */
package app.crashreport

interface CrashReportEngine
