/*
 * Both fields are typed Any, so callers must check the runtime type of param and msg.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class ApiMessage(
        @b_2("param") val param: Any,
        @b_2("msg") val msg: Any
)
