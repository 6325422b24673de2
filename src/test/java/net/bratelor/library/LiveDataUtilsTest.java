package net.bratelor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataUtilsTest {

    @Test
    public void filterPassesOnlyMatchingValues() {
        MutableLiveData<Integer> source = new MutableLiveData<>();
        List<Integer> seen = new ArrayList<>();
        LiveDataUtils.filter(source, value -> value % 2 == 0).observeForever(seen::add);

        source.setValue(1);
        source.setValue(2);
        source.setValue(3);
        source.setValue(4);

        assertEquals(List.of(2, 4), seen);
    }

    @Test
    public void combineLatestEmitsOnEitherSideWithTheOthersLastValue() {
        MutableLiveData<String> first = new MutableLiveData<>();
        MutableLiveData<Integer> second = new MutableLiveData<>();
        LiveData<Pair<String, Integer>> combined = LiveDataUtils.combineLatest(first, second);
        List<Pair<String, Integer>> seen = new ArrayList<>();
        combined.observeForever(seen::add);

        first.setValue("a");
        second.setValue(1);
        first.setValue("b");

        assertEquals(3, seen.size());
        assertNull(seen.get(0).second);
        assertEquals(new Pair<>("a", 1), seen.get(1));
        assertEquals(new Pair<>("b", 1), seen.get(2));
    }
}
