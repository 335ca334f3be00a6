/*
 * Finds the direction of the first strong or embedding/override character among the first length
 * chars.
 */
package app.text;

public final class DirectionalityEstimator {

    public static final DirectionalityEstimator INSTANCE = new DirectionalityEstimator();

    // Returns 0 for right-to-left, 1 for left-to-right, 2 if no strong character was found.
    public final int estimate(CharSequence charSequence, int length) {
        int result = 2;
        // The loop stops once result leaves 2, so only the first decisive char counts; for
        // example, digits followed by a Hebrew letter give 0.
        for (int index = 0; index < length && result == 2; index++) {
            // charAt reads UTF-16 units, so each half of a surrogate pair is looked up on its own.
            switch (Character.getDirectionality(charSequence.charAt(index))) {
                case 0:
                    result = 1;
                    break;
                case 1:
                case 2:
                    result = 0;
                    break;
                case 14:
                case 15:
                    result = 1;
                    break;
                case 16:
                case 17:
                    result = 0;
                    break;
                default:
                    break;
            }

        }
        return result;

    }

}
