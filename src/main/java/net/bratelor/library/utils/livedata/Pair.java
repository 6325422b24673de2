/*
 * Immutable two-value holder used by the LiveData pairing operators, with value-based equality
 * that treats two nulls as equal.
 */
package net.bratelor.library.utils.livedata;

import androidx.core.util.ObjectsCompat;

/**
 * 2-element tuple
 */
public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return ObjectsCompat.equals(p.first, first) && ObjectsCompat.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR lets equal elements cancel, so (a, a) hashes to 0 and (a, b) hashes like (b, a).
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
