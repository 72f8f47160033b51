/*
 * Checks that the bus routes posts by tag: two subscribers on different tags each collect into
 * their own list, and once one tag's observable is unsubscribed, posts to that tag reach nobody
 * while the other tag still delivers, leaving b as "[three]".
 */
package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxBusTest {

    @Test
    public void anEventReachesOnlyTheSubscribersOfItsTag() {
        List<String> a = new ArrayList<>();
        List<String> b = new ArrayList<>();
        RxBus bus = RxBus.getInstance();
        Observable<String> subA = bus.subscribe("rxbus_test_a", String.class);
        subA.subscribe(a::add);
        bus.subscribe("rxbus_test_b", String.class).subscribe(b::add);

        bus.post("rxbus_test_a", "one");
        assertEquals(1, a.size());
        assertEquals(0, b.size());

        bus.unsubscribe("rxbus_test_a", subA);
        bus.post("rxbus_test_a", "two");
        bus.post("rxbus_test_b", "three");
        assertEquals(1, a.size());
        assertEquals("[three]", b.toString());
    }
}
