/*
 * Runs one suspendable step that fetches the selected charger speed option for a charging session.
 * invoke builds a fresh instance through create and starts it with a success result. On that first
 * run, invokeSuspend reads the service's selected option use case and the session's charger id,
 * then starts the use case's coroutine with this object as its continuation. A later resume in
 * state 1 hands back the use case's result or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.charging.stop

import com.elmetec.android.xealnfc.domain.ChargingService
import kotlinx.coroutines.CoroutineScope
import model.ChargingSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(className = "com.elmetec.android.xealnfc.domain.ChargingService\$onStopChargeSuccess\$selectedOption\$1", sourceFile = "ChargingService.kt", lineNumbers = [141], methodName = "invokeSuspend")
class SelectedOptionLambda(
    val service: ChargingService,
    val request: ChargingSession,
    completion: Continuation<in SelectedOptionLambda>
) : SuspendLambda(2, completion as Continuation<Any?>), Function2<CoroutineScope, Continuation<*>, Any?> {

    /**
     * 0 means not yet started and 1 means waiting on the use case; any other value makes
     * invokeSuspend throw IllegalStateException.
     */
    var stateLabel: Int = 0

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SelectedOptionLambda(service, request, completion as Continuation<in SelectedOptionLambda>) as Continuation<Unit>

    override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? =
        (create(p1, p2) as SelectedOptionLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (stateLabel) {
            0 -> {
                result.getOrThrow()
                // A null use case is reported as an unset lateinit property, not as a null
                // pointer, and nothing is started.
                val useCase = service.getChargerSpeedOptionSelectedUseCase
                    ?: throw UninitializedPropertyAccessException("lateinit property getChargerSpeedOptionSelectedUseCase has not been initialized")
                val code = request.chargerId
                // The label moves to 1 before the start, so a use case that suspends and later
                // resumes this object lands in branch 1. If the use case finishes at once, its
                // value comes straight back from this call instead.
                stateLabel = 1
                suspend { useCase.executeAsCoroutine(code) }.startCoroutineUninterceptedOrReturn(this)
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
