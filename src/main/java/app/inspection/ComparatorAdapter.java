/*
 * Wraps a ScoreOrdering.KeyScorer as a raw Comparator that ranks elements by the integer score it
 * assigns, highest first.
 */
package app.inspection;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final ScoreOrdering.KeyScorer selector;

    public ComparatorAdapter(ScoreOrdering.KeyScorer keyScorer) {
        this.selector = keyScorer;
    }

    // Orders by descending score.
    @Override
    public final int compare(Object obj, Object obj2) {
        ScoreOrdering.KeyScorer keyScorer = this.selector;
        // The first argument's score is subtracted from the second's, so a higher-scoring obj
        // sorts earlier: scores 5 for obj and 3 for obj2 give 3 - 5 = -2.
        return keyScorer.score(obj2) - keyScorer.score(obj);
    }
}
