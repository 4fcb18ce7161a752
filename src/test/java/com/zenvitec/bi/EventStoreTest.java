package com.zenvitec.bi;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** BI events kept on the device until they are sent: the Room store behind the event tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventStoreTest {
    private Injection injection;
    private EventsLocalDataSource store;

    @Before
    public void setUp() {
        injection = new Injection(RuntimeEnvironment.getApplication(), "key", "app");
        store = new EventsLocalDataSource(injection.getEventsDao(), injection.getEventFilter());
    }

    private static EventData event(int id, String type, long createdAt) {
        return new EventData.Builder().id(id).unitId(7L).type(type).name("n" + id).createdAt(createdAt).build();
    }

    @Test
    public void savedEventsOfTheLastDayAreReadBackAndStaleOnesDeleted() {
        long now = System.currentTimeMillis();
        store.saveEvents(Arrays.asList(event(1, "click", now), event(2, "show", now - 2 * 86400000L))).blockingGet();

        List<EventData> fresh = store.getEvents().blockingGet();
        assertEquals(1, fresh.size());
        assertEquals("n1", fresh.get(0).getName());
        assertEquals(1, (int) store.getEventsCount().blockingGet());

        store.deleteStaleEvents().blockingAwait();
        store.deleteEvents(fresh).blockingAwait();
        assertEquals(0, (int) store.getEventsCount().blockingGet());
    }

    @Test
    public void typesTheServerFiltersAreNotStored() {
        injection.getEventFilter().updateFilteringWords(new JSONArray().put("show"));
        long now = System.currentTimeMillis();
        store.saveEvents(Arrays.asList(event(1, "click", now), event(2, "show", now))).blockingGet();

        List<EventData> stored = store.getEvents().blockingGet();
        assertEquals(1, stored.size());
        assertEquals("click", stored.get(0).getType());
    }
}
