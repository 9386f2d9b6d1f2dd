package aero.ivao.softdev.common.weather;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Splits a report into its groups like StringTokenizer, skipping empty groups, and can step back
 * over the group last read.
 */
class MetarTokenizer {
    /**
     * All tokens are read up front, which lets rewind step back.
     */
    private final List<String> tokens = new ArrayList<>();
    private int next;

    MetarTokenizer(String text, String delimiters) {
        StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
        
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
    }

    /**
     * Gets the number of tokens not read yet.
     * @return the number of tokens left
     */
    int countTokens() {
        return tokens.size() - next;
    }

    boolean hasMoreTokens() {
        return next < tokens.size();
    }

    /**
     * Reads the next token.
     * @return the next token
     * @throws NoSuchElementException if every token has been read
     */
    String nextToken() {
        if (!hasMoreTokens()) {
            throw new NoSuchElementException();
        }
        return tokens.get(next++);
    }

    /**
     * Steps back one token, so the next call of nextToken returns the last token read again.
     */
    void rewind() {
        // Does nothing before the first read. Each call steps back one more token, e.g. after
        // reading A and B, two calls make the next read return A.
        if (next > 0) {
            next--;
        }
    }
}
