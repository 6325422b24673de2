/*
 * Immutable four-value holder emitted by zipQuad; equality compares all four slots pairwise with
 * null-safe checks and ignores the generic types, since the instanceof test uses the raw class.
 */
package net.bratelor.library.utils.livedata;

import androidx.core.util.ObjectsCompat;

/**
 * 4-element tuple
 */
public class Quadruple<F, S, T, Q> {

    public final F first;
    public final S second;
    public final T third;
    public final Q fourth;

    public Quadruple(F first, S second, T third, Q fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Quadruple)) {
            return false;
        }
        Quadruple q = (Quadruple) o;
        return ObjectsCompat.equals(q.first, first) &&
                ObjectsCompat.equals(q.second, second) &&
                ObjectsCompat.equals(q.third, third) &&
                ObjectsCompat.equals(q.fourth, fourth);
    }

    @Override
    public int hashCode() {
        // XOR of the element hashes with null as 0; two equal elements cancel, so (a, a, b, c)
        // hashes like (b, c, null, null).
        return (first == null ? 0 : first.hashCode())
                ^ (second == null ? 0 : second.hashCode())
                ^ (third == null ? 0 : third.hashCode())
                ^ (fourth == null ? 0 : fourth.hashCode());
    }

    @Override
    public String toString() {
        return "Quadruple{" + first + " " + second + " " + third + " " + fourth + "}";
    }
}
