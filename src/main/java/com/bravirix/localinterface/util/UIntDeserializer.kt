package com.bravirix.localinterface.util

import Q8.n_2
import Q8.o_2
import Q8.p_2
import Q8.r_2
import Q8.u_2
import Q8.v_2
import Q8.w_2
import java.lang.reflect.Type

class UIntDeserializer : w_2<UInt>, o_2<UInt> {
    override fun deserialize(
        json: p_2?,
        type: Type?,
        context: n_2?,
    ): UInt {
        // A missing value and an r_2 value both read as 0u rather than failing.
        return if (json == null || json is r_2) {
            0u
        } else {
            // The value passes through Int, so a negative number wraps around. For example, -1
            // becomes 4294967295u.
            json.g().toInt().toUInt()
        }
    }

    override fun serialize(
        src: UInt?,
        type: Type?,
        context: v_2?,
    ): p_2 {
        return if (src == null) {
            r_2.a
        } else {
            // Going through Long keeps values above Int.MAX_VALUE positive. For example,
            // 4294967295u is written as 4294967295.
            u_2(src.toLong())
        }
    }
}
