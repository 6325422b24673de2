/*
 * Derives new LiveData streams from existing ones. Apart from map and distinctUntilChanged, which
 * delegate to Transformations, each operator builds a MediatorLiveData and registers every input
 * with addSource. Each callback reads the other inputs through getValue before calling setValue,
 * so results update only while observed and on the main thread. Pairing operators emit Pair,
 * Triple or Quadruple, and zipVersioned depends on the counter in VersionedLiveData, which
 * toVersioned creates.
 */
package net.bratelor.library.utils.livedata;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

/**
 * Helper class to use LiveData zip extensions
 */
public final class LiveDataUtils {

    public static <X, Y> LiveData<Y> map(LiveData<X> source, Function<X, Y> block) {
        return Transformations.map(source, block);
    }

    public static <X> LiveData<X> distinctUntilChanged(LiveData<X> source) {
        return Transformations.distinctUntilChanged(source);
    }

    /**
     * The count lives in the one observer instance, so only the first skipCount deliveries are
     * dropped: with 2 and values a, b, c, only c is emitted, and zero or less forwards everything.
     * A value the source already holds when the result becomes active counts as a delivery.
     */
    public static <X> LiveData<X> skipFirst(LiveData<X> source, final int skipCount) {
        final MediatorLiveData<X> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            private int count = 0;

            @Override public void onChanged(X val) {
                if (count >= skipCount) {
                    result.setValue(val);
                } else {
                    // Counting stops once it reaches skipCount, so it cannot overflow however many
                    // values follow.
                    ++count;
                }
            }
        });
        return result;
    }

    /**
     * The predicate's Boolean is unboxed, so it must not return null; a rejected value leaves the
     * previous value in place.
     */
    public static <X> LiveData<X> filter(LiveData<X> source, final Function<X, Boolean> filter) {
        final MediatorLiveData<X> result = new MediatorLiveData<>();
        result.addSource(source, t -> {
            if (filter.apply(t)) {
                result.setValue(t);
            }
        });
        return result;
    }

    /**
     * Uses the other input's latest value rather than waiting for a fresh one, and emits only when
     * both values are non-null: first 1, then first 2, then second x yields just (2, x).
     */
    public static <F, S> LiveData<Pair<F, S>> zip(final LiveData<F> first, final LiveData<S> second) {
        final MediatorLiveData<Pair<F, S>> pairs = new MediatorLiveData<>();
        pairs.addSource(first, f -> {
            S s = second.getValue();
            if (f != null && s != null) {
                pairs.setValue(new Pair<>(f, s));
            }
        });
        pairs.addSource(second, s -> {
            F f = first.getValue();
            if (f != null && s != null) {
                pairs.setValue(new Pair<>(f, s));
            }
        });
        return pairs;
    }

    /**
     * Like zip without the null check: every change emits, with null for an input that has no
     * value yet.
     */
    public static <F, S> LiveData<Pair<F, S>> combineLatest(final LiveData<F> first, final LiveData<S> second) {
        final MediatorLiveData<Pair<F, S>> pairs = new MediatorLiveData<>();
        pairs.addSource(first, f -> {
            S s = second.getValue();
            pairs.setValue(new Pair<>(f, s));
        });
        pairs.addSource(second, s -> {
            F f = first.getValue();
            pairs.setValue(new Pair<>(f, s));
        });
        return pairs;
    }

    /**
     * Emits on every change of any input, filling the other slots from getValue, so inputs with no
     * value yet appear as null.
     */
    public static <F, S, T> LiveData<Triple<F, S, T>> zipTriple(final LiveData<F> first,
                                                                final LiveData<S> second,
                                                                final LiveData<T> third) {
        final MediatorLiveData<Triple<F, S, T>> triples = new MediatorLiveData<>();
        triples.addSource(first, f -> {
            S s = second.getValue();
            T t = third.getValue();
            triples.setValue(new Triple<>(f, s, t));
        });
        triples.addSource(second, s -> {
            F f = first.getValue();
            T t = third.getValue();
            triples.setValue(new Triple<>(f, s, t));
        });
        triples.addSource(third, t -> {
            F f = first.getValue();
            S s = second.getValue();
            triples.setValue(new Triple<>(f, s, t));
        });
        return triples;
    }

    /**
     * Four-input form of zipTriple, with nulls included.
     */
    public static <F, S, T, Q> LiveData<Quadruple<F, S, T, Q>> zipQuad(final LiveData<F> first,
                                                                       final LiveData<S> second,
                                                                       final LiveData<T> third,
                                                                       final LiveData<Q> fourth) {
        final MediatorLiveData<Quadruple<F, S, T, Q>> quads = new MediatorLiveData<>();
        quads.addSource(first, f -> {
            S s = second.getValue();
            T t = third.getValue();
            Q q = fourth.getValue();
            quads.setValue(new Quadruple<>(f, s, t, q));
        });
        quads.addSource(second, s -> {
            F f = first.getValue();
            T t = third.getValue();
            Q q = fourth.getValue();
            quads.setValue(new Quadruple<>(f, s, t, q));
        });
        quads.addSource(third, t -> {
            F f = first.getValue();
            S s = second.getValue();
            Q q = fourth.getValue();
            quads.setValue(new Quadruple<>(f, s, t, q));
        });
        quads.addSource(fourth, q -> {
            F f = first.getValue();
            S s = second.getValue();
            T t = third.getValue();
            quads.setValue(new Quadruple<>(f, s, t, q));
        });
        return quads;
    }

    /**
     * Emits only when both inputs have had the same number of setValue calls, pairing their nth
     * values: after first is set twice and second once, versions 1 and 0 differ and nothing is
     * emitted.
     */
    public static <F, S> LiveData<Pair<F, S>> zipVersioned(final VersionedLiveData<F> first, final VersionedLiveData<S> second) {
        final MediatorLiveData<Pair<F, S>> pairs = new MediatorLiveData<>();
        pairs.addSource(first, f -> {
            if (first.getVersion() == second.getVersion()) {
                pairs.setValue(new Pair<>(f, second.getValue()));
            }
        });
        pairs.addSource(second, s -> {
            if (first.getVersion() == second.getVersion()) {
                pairs.setValue(new Pair<>(first.getValue(), s));
            }
        });
        return pairs;
    }

    /**
     * Routing values through the overridden setValue bumps the version on each delivery; the first
     * forwarded value is version 0.
     */
    public static <T> VersionedLiveData<T> toVersioned(LiveData<T> source) {
        final VersionedLiveData<T> result = new VersionedLiveData<>();
        result.addSource(source, result::setValue);
        return result;
    }
}
