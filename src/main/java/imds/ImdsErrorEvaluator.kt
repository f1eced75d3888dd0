/*
 * Classifies a call result: success yields c_2, an ImdsError whose status is in the server-error
 * category or equals w_2.w yields a ServerSide a_2, and any other failure yields b_3, logging only
 * ImdsError cases.
 */
package imds

import L5.b_2

import L5.c_2

import L5.d_2

import r5.w_2

import r5.x_2

class ImdsErrorEvaluator : d_2<Any?> {
    override fun evaluate(result: Result<Any?>): b_2 {
        if (result.isSuccess) {
            return b_2.c_2
        }
        val t = result.exceptionOrNull()!!
        if (t is ImdsError) {
            // Status codes missing from the h0 table get a fresh w_2 labelled unknown, so
            // classification still proceeds.
            val status = w_2.h0[t.statusCode] ?: w_2(t.statusCode, "Unknown HttpStatusCode")
            if (x_2.a(status) == w_2.a_2.SERVER_ERROR) {
                return b_2.a_2(c_2.ServerSide)
            }
            if (status == w_2.w) {
                return b_2.a_2(c_2.ServerSide)
            }
            val name = requireNotNull(ImdsErrorEvaluator::class.simpleName) {
                "getLogger<T> cannot be used on an anonymous object"
            }
            val logger = mh.c_2.a().b().d(name)
            val adapter = if (logger is ph.a_2) Vf.a_2(logger) else Vf.b_2(logger)
            adapter.b(DiagnosticMessage(t, 0))
            return b_2.b_3
        }
        return b_2.b_3
    }
}
