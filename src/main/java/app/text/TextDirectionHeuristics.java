/*
 * Holds four shared TextDirectionHeuristicImpl instances, three of which BidiFormatter uses.
 */
package app.text;

import heuristics.TextDirectionHeuristicImpl;

public abstract class TextDirectionHeuristics {
    /**
     * The ANY_ pair has no estimator; within each pair the instances differ only in the boolean
     * passed.
     */
    public static final TextDirectionHeuristicImpl ANY_LTR = new TextDirectionHeuristicImpl(null, false);
    public static final TextDirectionHeuristicImpl ANY_RTL = new TextDirectionHeuristicImpl(null, true);

    /**
     * Both FIRST_STRONG_ instances share DirectionalityEstimator.INSTANCE.
     */
    public static final TextDirectionHeuristicImpl FIRST_STRONG_LTR = new TextDirectionHeuristicImpl(DirectionalityEstimator.INSTANCE, false);
    public static final TextDirectionHeuristicImpl FIRST_STRONG_RTL = new TextDirectionHeuristicImpl(DirectionalityEstimator.INSTANCE, true);
}
