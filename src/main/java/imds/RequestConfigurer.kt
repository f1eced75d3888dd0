/*
 * Applies one of six configurations, chosen by kind, to the invoke argument using data held in
 * item: an IMDS token request target, a builder value, query parameters for two multipart upload
 * steps, a node hand-off and a float update.
 */
package imds

import H5.t_2

import H5.u_2

import U5.B_2

import app.modes.L_2

import m1.E_2

import t0.A_2

import z.j0_2

/**
 * Single-argument callback; [kind] selects which configuration is applied.
 */
class RequestConfigurer(val item: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = arg as t_2
                val config = item as z5.l
                builder.a = (config.b as A5.b_2).b.a
                val endpoint = config.b as A5.b_2
                builder.b = endpoint.b.b
                builder.c = endpoint.b.c
                // Fixes the path to the IMDS token endpoint after copying the three fields of the
                // endpoint held in config.b.
                builder.d = "/latest/api/token"
                return Unit
            }
            1 -> {
                val text = arg as String
                (item as t_2).g = u_2.a(text)
                return Unit
            }
            2 -> {
                val params: B_2 = arg as H5.m_2
                params.b("CompleteMultipartUpload", "x-id")
                val uploadId = (item as b5.e_2).d
                // uploadId is added only when present, while x-id is always set, so a null id
                // leaves just one parameter.
                if (uploadId != null) {
                    params.b(uploadId, "uploadId")
                }
                return Unit
            }
            3 -> {
                val params: B_2 = arg as H5.m_2
                params.b("UploadPart", "x-id")
                val request = item as L_2
                // The part number is sent as decimal text, so part 3 becomes "3".
                params.b(request.d.toString(), "partNumber")
                val uploadId = request.e
                if (uploadId != null) {
                    params.b(uploadId, "uploadId")
                }
                return Unit
            }
            4 -> {
                val node = (arg as J0.u_2).P()!!
                (item as E_2).m(node)
                return Unit
            }
            else -> {
                (arg as A_2).e(((item as j0_2.d_2).v.value as Number).toFloat())
                return Unit
            }
        }
    }
}
