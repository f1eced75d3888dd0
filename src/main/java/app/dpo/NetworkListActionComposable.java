/*
 * Captures a SubmissionState, title, items, action and nested content, and replays them into
 * TroubleshootScreenKt.showSetupContent when invoked with p1 as composer; p2 is ignored.
 */
package app.dpo;

import java.util.List;

public final class NetworkListActionComposable implements of.o_2 {
    public final SubmissionState $state;
    public final String $title;
    public final List $items;
    public final of.a_2 $onAction;
    /**
     * Nested content of the same of.o_2 type as this class, forwarded as is.
     */
    public final of.o_2 $content;

    public NetworkListActionComposable(SubmissionState state, String title, List items, of.a_2 onAction, of.o_2 content, int changed) {
        this.$state = state;
        this.$title = title;
        this.$items = items;
        this.$onAction = onAction;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Z.i_2 composer = (Z.i_2) p1;
        // Always a fixed 1 through Bf.O0_2.H.
        int changed = Bf.O0_2.H(1);
        String title = this.$title;
        List items = this.$items;
        of.a_2 onAction = this.$onAction;
        of.o_2 content = this.$content;
        TroubleshootScreenKt.showSetupContent(this.$state, title, items, onAction, content, composer, changed);
        return Ze.F_2.a;
    }
}
