/*
 * Stores the arguments of one PermissionItem.showComponent call so the call can be replayed later
 * as a two-argument function of a Composer and a changed value. invoke unboxes the incoming value,
 * builds flags with ChargerDao.updateChangedFlags(1), and forwards the five stored fields in
 * constructor order, followed by the Composer and those flags.
 */
package app.compose.content;

import data.ChargerDao;

import flow.FlowState;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import pairing.PairResult;

import kotlin.jvm.functions.Function2;

public final class ComponentContentLambda implements SuspendFunction2 {
    public final PairResult result;
    public final MutableStateFlow state;
    public final FlowState source;
    public final PairResult otherResult;
    public final Modifier.a_2 modifier;

    public ComponentContentLambda(PairResult pairResult, MutableStateFlow mutableStateFlow, FlowState flowState, PairResult pairResult2, Modifier.a_2 modifier, int changed) {
        this.result = pairResult;
        this.state = mutableStateFlow;
        this.source = flowState;
        this.otherResult = pairResult2;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The incoming changed argument is only unboxed, and a non-null non-Integer makes that
        // cast throw ClassCastException; the flags passed on always come from the constant 1.
        int updateChangedFlags = ChargerDao.updateChangedFlags(1);
        PairResult pairResult = this.otherResult;
        Modifier.a_2 modifier = this.modifier;
        PermissionItem.showComponent(this.result, this.state, this.source, pairResult, modifier, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
