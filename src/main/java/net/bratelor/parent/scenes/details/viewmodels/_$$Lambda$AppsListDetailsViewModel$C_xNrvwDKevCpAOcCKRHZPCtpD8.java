/*
 * A stateless comparator of Application objects, shared through INSTANCE, that hands each
 * comparison to a static method on AppsListDetailsViewModel. The other methods supply Comparator's
 * combinators. Those taking j$.util.function types forward to the Comparator$_CC helpers. Those
 * taking java.util.function types first convert their argument with the matching wrapper's convert
 * and then call the j$ overload, so both families end in the same helper.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import j$.$r8$wrapper$java$util$function$Function$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import net.bratelor.api.parent.models.Application;

public final /* synthetic */ class _$$Lambda$AppsListDetailsViewModel$C_xNrvwDKevCpAOcCKRHZPCtpD8 implements Comparator {
    /**
     * One shared object is enough because the class has no fields, so it can serve any number of
     * sorts at once.
     */
    public static final /* synthetic */ _$$Lambda$AppsListDetailsViewModel$C_xNrvwDKevCpAOcCKRHZPCtpD8 INSTANCE = new _$$Lambda$AppsListDetailsViewModel$C_xNrvwDKevCpAOcCKRHZPCtpD8();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private /* synthetic */ _$$Lambda$AppsListDetailsViewModel$C_xNrvwDKevCpAOcCKRHZPCtpD8() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to Application, so any other type throws ClassCastException. The
        // ordering itself, including how equal apps compare, is decided entirely by
        // AppsListDetailsViewModel.
        return AppsListDetailsViewModel._lambda$C_xNrvwDKevCpAOcCKRHZPCtpD8((Application) obj, (Application) obj2);
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator reversed() {
        // Gives the opposite order of this comparator, built by the helper rather than the
        // interface default.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator thenComparing(Comparator comparator) {
        // Pairs that this comparator ranks equal (result 0) are then ordered by the given
        // comparator.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    public /* synthetic */ Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    public /* synthetic */ Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public /* synthetic */ Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    public /* synthetic */ Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    public /* synthetic */ Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        // Converts the java.util.function key extractor to its j$ form and reuses the j$ overload
        // above, so behaviour is identical whichever function type the caller passes.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator thenComparing(java.util.function.Function function) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        // Same conversion as above, for int keys: the wrapped extractor goes to the j$
        // thenComparingInt.
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    @Override // java.util.Comparator
    public /* synthetic */ Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
