/*
 * Adds Unicode bidirectional control characters around text so it displays in the intended order
 * inside left-to-right or right-to-left surrounding text. wrap estimates the text's own direction,
 * prepends a mark chosen with getEntryDirection, and encloses the text in an embedding pair when
 * its direction differs from the context. It then appends a mark chosen with getExitDirection.
 * Both static scans walk the text through a BidiCharIterator while counting embedding depth.
 */
package app.text;

import heuristics.TextDirectionHeuristicImpl;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    /**
     * The constructor gives every instance these flags; because the value equals
     * FLAG_STEREO_RESET, the entry-mark step in wrap runs for each instance.
     */
    private static final int DEFAULT_FLAGS = 2;
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    private static final int FLAG_STEREO_RESET = 2;
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public final int mFlags;
    /**
     * The constructor sets this to FIRST_STRONG_LTR; wrap takes that heuristic from
     * TextDirectionHeuristics itself.
     */
    public final TextDirectionHeuristicImpl mDefaultTextDirectionHeuristicCompat;
    /**
     * True when the surrounding text is right-to-left; it decides which marks wrap adds and
     * whether an embedding is needed.
     */
    public final boolean mIsRtlContext;

    static {
        // U+200E and U+200F are the Unicode left-to-right and right-to-left marks.
        LRM_STRING = Character.toString((char) 8206);
        RLM_STRING = Character.toString((char) 8207);
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        TextDirectionHeuristicImpl textDirectionHeuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        mIsRtlContext = isRtlContext;
        mFlags = DEFAULT_FLAGS;
        mDefaultTextDirectionHeuristicCompat = textDirectionHeuristic;
    }

    // Direction at the start of the text: 1 for right-to-left, -1 for left-to-right, 0 if unknown.
    // Directionality values 14..18 are the LRE, LRO, RLE, RLO and PDF formatting characters.
    public static int getEntryDirection(CharSequence str) {
        BidiCharIterator bidiCharIterator = new BidiCharIterator(str);
        int result = 0;
        bidiCharIterator.pos = 0;
        // level counts open embeddings, levelDirection holds the direction of the latest one, and
        // firstNonEmptyLevel records the depth of the first content character found inside an
        // embedding.
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        while (true) {
            int pos = bidiCharIterator.pos;
            if (pos < bidiCharIterator.length && firstNonEmptyLevel == 0) {
                CharSequence charSequence = bidiCharIterator.text;
                byte directionality;
                // A high surrogate is decoded together with its pair as one code point, and pos
                // skips both chars; a lone high surrogate still advances pos by one.
                if (Character.isHighSurrogate(bidiCharIterator.ch = charSequence.charAt(pos))) {
                    int codePoint = Character.codePointAt(charSequence, bidiCharIterator.pos);
                    int currentPos = bidiCharIterator.pos;
                    bidiCharIterator.pos = Character.charCount(codePoint) + currentPos;
                    directionality = Character.getDirectionality(codePoint);
                } else {
                    bidiCharIterator.pos++;
                    char c = bidiCharIterator.ch;
                    if (c < '\u0700') {
                        directionality = BidiCharIterator.DIR_TYPES_LOW[c];
                    } else {
                        directionality = Character.getDirectionality(c);
                    }
                }
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        // Boundary neutrals (9) are skipped without changing any state.
                        if (directionality == 9) {
                            continue;
                        }
                        switch (directionality) {
                            case 14:
                            case 15:
                                level++;
                                levelDirection = -1;
                                continue;
                            case 16:
                            case 17:
                                level++;
                                levelDirection = 1;
                                continue;
                            case 18:
                                level--;
                                levelDirection = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (level == 0) {
                        return 1;
                    }
                } else if (level == 0) {
                    break;
                }
                // Any other char fixes the depth of the first content; at depth 0 that depth stays
                // 0 and the scan goes on.
                firstNonEmptyLevel = level;
                continue;
            }
            if (firstNonEmptyLevel == 0) {
                return result;
            }
            // If the content follows an opener with no later closer, that opener's direction is
            // the answer; for example, LRE followed by a digit gives -1.
            if (levelDirection != 0) {
                return levelDirection;
            }
            // Otherwise the scan walks back to the opener at that depth: each PDF seen backwards
            // raises level, and an opener at a different depth lowers it.
            while (bidiCharIterator.pos > 0) {
                switch (bidiCharIterator.previous()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == level) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == level) {
                            return 1;
                        }
                        break;
                    case 18:
                        level++;
                        continue;
                    default:
                        continue;
                }
                level--;
            }
            return result;
        }
        return -1;
    }

    // Direction at the end of the text: 1 for right-to-left, -1 for left-to-right, 0 if unknown.
    public static int getExitDirection(CharSequence str) {
        BidiCharIterator bidiCharIterator = new BidiCharIterator(str);
        bidiCharIterator.pos = bidiCharIterator.length;
        int result = 0;
        int level = 0;
        outer:
        while (true) {
            // This is reset to the current depth only when the inner loop is left while it is 0,
            // so it holds the depth of the last content char found inside an embedding.
            int lastNonEmptyLevel = level;
            while (true) {
                if (bidiCharIterator.pos > 0) {
                    byte previous = bidiCharIterator.previous();
                    if (previous != 0) {
                        // A strong right-to-left char at depth 0 returns 1; inside an embedding it
                        // only records its depth.
                        if (previous == 1 || previous == 2) {
                            if (level != 0) {
                                if (lastNonEmptyLevel == 0) {
                                    break;
                                }
                                continue;
                            }
                            return 1;
                        }
                        if (previous == 9) {
                            continue;
                        }
                        switch (previous) {
                            // Seen backwards, LRE or LRO closes a depth: if it encloses the last
                            // content, the break leads to result = -1; otherwise level drops.
                            case 14:
                            case 15:
                                if (lastNonEmptyLevel == level) {
                                    break;
                                }
                                level--;
                                continue;
                            case 16:
                            case 17:
                                if (lastNonEmptyLevel == level) {
                                    return 1;
                                }
                                level--;
                                continue;
                            case 18:
                                level++;
                                continue;
                            default:
                                if (lastNonEmptyLevel == 0) {
                                    continue outer;
                                }
                                continue;
                        }
                    } else if (level != 0) {
                        if (lastNonEmptyLevel == 0) {
                            break;
                        }
                        continue;
                    }
                    // Reached from a left-to-right char at depth 0 or from an LRE/LRO that
                    // encloses the last content; with no chars left, result stays 0.
                    result = -1;
                }
                return result;
            }
        }
    }

    // Wraps the text in embedding characters and adds direction marks so it reads correctly in this context.
    public final SpannableStringBuilder wrap(CharSequence str) {
        TextDirectionHeuristicImpl firstStrongLtr = TextDirectionHeuristics.FIRST_STRONG_LTR;
        // Null text gives null rather than an empty builder.
        if (str == null) {
            return null;
        }
        // The text's overall direction, judged by the FIRST_STRONG_LTR heuristic.
        boolean textIsRtl = firstStrongLtr.isRtl(str, str.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String exitMark = "";
        String rlm = RLM_STRING;
        String lrm = LRM_STRING;
        if ((mFlags & FLAG_STEREO_RESET) != 0) {
            TextDirectionHeuristicImpl entryHeuristic;
            if (textIsRtl) {
                entryHeuristic = TextDirectionHeuristics.ANY_RTL;
            } else {
                entryHeuristic = TextDirectionHeuristics.ANY_LTR;
            }
            boolean entryIsRtl = entryHeuristic.isRtl(str, str.length());
            String entryMark = "";
            // In a left-to-right context an LRM goes first when the text is judged right-to-left
            // or starts right-to-left; in a right-to-left context an RLM goes first in the
            // mirrored case.
            if (!mIsRtlContext && (entryIsRtl || getEntryDirection(str) == 1)) {
                entryMark = lrm;
            } else if (mIsRtlContext && (!entryIsRtl || getEntryDirection(str) == -1)) {
                entryMark = rlm;
            }
            spannableStringBuilder.append(entryMark);
        }
        // Only text whose direction differs from the context is enclosed: U+202B (RLE) or U+202A
        // (LRE), then the text, then U+202C (PDF). For example, right-to-left text in a
        // left-to-right context becomes mark + RLE + text + PDF + mark.
        if (textIsRtl != mIsRtlContext) {
            char embedding;
            if (textIsRtl) {
                embedding = '\u202b';
            } else {
                embedding = '\u202a';
            }
            spannableStringBuilder.append(embedding);
            spannableStringBuilder.append(str);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(str);
        }
        TextDirectionHeuristicImpl exitHeuristic;
        if (textIsRtl) {
            exitHeuristic = TextDirectionHeuristics.ANY_RTL;
        } else {
            exitHeuristic = TextDirectionHeuristics.ANY_LTR;
        }
        boolean exitIsRtl = exitHeuristic.isRtl(str, str.length());
        // The trailing mark follows the same rule as the leading one but checks the text's end
        // with getExitDirection.
        if (!mIsRtlContext && (exitIsRtl || getExitDirection(str) == 1)) {
            exitMark = lrm;
        } else if (mIsRtlContext && (!exitIsRtl || getExitDirection(str) == -1)) {
            exitMark = rlm;
        }
        spannableStringBuilder.append(exitMark);
        return spannableStringBuilder;
    }
}
