/*
 * Immutable three-value holder emitted by zipTriple, compared slot by slot with null-safe
 * equality; a subclass instance can also compare equal, since the check is instanceof.
 */
package net.bratelor.library.utils.livedata;

import androidx.core.util.ObjectsCompat;

/**
 * 3-element tuple
 */
public class Triple<F, S, T> {

    public final F first;
    public final S second;
    public final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple t = (Triple) o;
        return ObjectsCompat.equals(t.first, first) && ObjectsCompat.equals(t.second, second)
                && ObjectsCompat.equals(t.third, third);
    }

    @Override
    public int hashCode() {
        // Element hashes are XORed with null counted as 0, so order does not matter: (a, b, c) and
        // (c, b, a) hash alike.
        return (first == null ? 0 : first.hashCode())
                ^ (second == null ? 0 : second.hashCode())
                ^ (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "Triple{" + first + " " + second + " " + third + "}";
    }
}
