/*
 * Tests the BI event store: an EventsLocalDataSource built from an Injection's Room DAO and its
 * shared event filter, driven through blocking Rx calls. The store reads back only events from the
 * last day, drops stale ones on request, and skips any types that the filter names. The upload
 * test replaces RxJava's computation scheduler with a TestScheduler, so batch timers fire only
 * when the test advances them. It also wires a Volley queue over a stack that records every
 * request body and fails the first one, so a failed batch and its retry can be traced through
 * EventsDataRepository.
 */
package com.zenvitec.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.NoCache;


import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper;
import com.zenvitec.bi.data.repository.event.EventsDataRepository;
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource;
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource;
import com.zenvitec.bi.entity.Event;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** BI events kept on the device until they are sent: the Room store behind the event tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventStoreTest {
    private Injection injection;
    private EventsLocalDataSource store;

    @Before
    public void setUp() {
        // A new Injection for each test; the store and the repository share its DAO and its
        // filter.
        injection = new Injection(RuntimeEnvironment.getApplication(), "key", "app");
        store = new EventsLocalDataSource(injection.getEventsDao(), injection.getEventFilter());
    }

    private static EventData event(int id, String type, long createdAt) {
        // Every event gets unit 7 and the name "n" plus its id, which the name checks rely on.
        return new EventData.Builder().id(id).unitId(7L).type(type).name("n" + id).createdAt(createdAt).build();
    }

    @Test
    public void savedEventsOfTheLastDayAreReadBackAndStaleOnesDeleted() {
        long now = System.currentTimeMillis();
        // The second event is two days old, outside the one-day span that getEvents returns.
        store.saveEvents(Arrays.asList(event(1, "click", now), event(2, "show", now - 2 * 86400000L))).blockingGet();

        List<EventData> fresh = store.getEvents().blockingGet();
        assertEquals(1, fresh.size());
        assertEquals("n1", fresh.get(0).getName());
        assertEquals(1, (int) store.getEventsCount().blockingGet());
        // an event stamped at the very start of the span is in it
        assertEquals(1, injection.getEventsDao().getEvents(now, 900).subscribeOn(Schedulers.io()).blockingGet().size());
        assertEquals(1, (int) injection.getEventsDao().getEventsCount(now).subscribeOn(Schedulers.io()).blockingGet());

        // Deleting stale events and then the fresh list leaves the table empty.
        store.deleteStaleEvents().blockingAwait();
        store.deleteEvents(fresh).blockingAwait();
        assertEquals(0, (int) store.getEventsCount().blockingGet());
    }

    @Test
    public void anUploadThatFailsIsSentAtTheNextBatchWithoutTheTypesFilteredMeanwhile() throws Exception {
        TestScheduler batchClock = new TestScheduler();
        // Until the finally block resets it, every computation-scheduler timer runs on batchClock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> batchClock);
        try {
            // the network: the first upload finds it down, the next ones reach the server
            List<String> uploads = new CopyOnWriteArrayList<>();
            // Records each body before answering, so a failed upload still leaves its body in the
            // list.
            RequestQueue network = new RequestQueue(new NoCache(), new BasicNetwork(new BaseHttpStack() {
                @Override
                public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) throws IOException, AuthFailureError {
                    uploads.add(new String(request.getBody(), StandardCharsets.UTF_8));
                    if (uploads.size() == 1) throw new IOException("network down");
                    return new HttpResponse(200, Collections.emptyList(), "{}".getBytes(StandardCharsets.UTF_8));
                }
            }));
            // REQUEST_FINISHED counts the failed request too, which is how the first batch's
            // failure is detected.
            AtomicInteger answered = new AtomicInteger();
            network.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) answered.incrementAndGet();
            });
            network.start();
            EventsRemoteDataSource remote = new EventsRemoteDataSource(network, () -> "https://insight.sdk.example/events/app",
                    HashMap::new, HashMap::new, () -> null, injection.getEventFilter());
            // The repository saves through the store and sends through the remote source; the
            // mapper turns Event into EventData.
            EventsDataRepository repository = new EventsDataRepository(store, remote, new EventDataEntityMapper(), () -> null, "app");
            long now = System.currentTimeMillis();
            repository.saveEvent(new Event(7L, "click", "n1", new HashMap<>(), now));
            repository.saveEvent(new Event(7L, "show", "n2", new HashMap<>(), now));
            // Saving is asynchronous, so the test waits until both rows are stored before the
            // clock moves.
            waitFor(() -> store.getEventsCount().blockingGet() == 2);

            // Ten minutes starts the first batch, which meets the IOException, so both events stay
            // stored.
            batchClock.advanceTimeBy(10, TimeUnit.MINUTES);
            waitFor(() -> answered.get() == 1);
            // another tracker's upload brings the server's filter while these two wait
            injection.getEventFilter().updateFilteringWords(new JSONArray().put("show"));
            batchClock.advanceTimeBy(10, TimeUnit.MINUTES);
            // The second batch succeeds, and the store ends empty, with the filtered event removed
            // as well.
            waitFor(() -> store.getEventsCount().blockingGet() == 0);
            assertTrue(uploads.get(1), uploads.get(1).contains("n1"));
            // The retry carries n1 but not n2, so the filter is applied to stored events again at
            // send time, not only when they are saved.
            assertFalse(uploads.get(1), uploads.get(1).contains("n2"));
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of about 20 ms, roughly five seconds, each running the main looper's
        // pending work; the final assert fails if the condition never held.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void typesTheServerFiltersAreNotStored() {
        // The filter is set before saving, so the "show" event is refused when it is written.
        injection.getEventFilter().updateFilteringWords(new JSONArray().put("show"));
        long now = System.currentTimeMillis();
        store.saveEvents(Arrays.asList(event(1, "click", now), event(2, "show", now))).blockingGet();

        List<EventData> stored = store.getEvents().blockingGet();
        assertEquals(1, stored.size());
        assertEquals("click", stored.get(0).getType());
    }
}
