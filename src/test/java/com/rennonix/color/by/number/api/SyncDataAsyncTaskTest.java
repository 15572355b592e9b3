/*
 * Checks that a sync with a token the server rejects recovers on its own: the finished-level
 * upload gets 401, the app registers again and resends the same upload. A finished level is stored
 * under a stale token, the sync starts, and the test waits until the repository's finished levels
 * empty out, which happens once an upload succeeds. Only requests logged after the start and sent
 * to the API host are compared, in order.
 */
package com.rennonix.color.by.number.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.Launch;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.ProgressRepository;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SyncDataAsyncTaskTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /** A token the server doesn't know: 401 -> register -> the same sync sent again, then cleared. */
    @Test
    public void unknownTokenRegistersAgainAndSyncs() throws Exception {
        // A token the server has never issued, so the first upload gets 401.
        App.getInstance().saveToken("stale");
        ProgressRepository.getInstance().saveLevelProgress("animals/cat");
        // Requests before this point belong to other work and are cut off by subList below.
        int before = GameServer.requests().size();

        SyncDataAsyncTask.startSync();
        // An empty finished-level list marks success; waits at most 100 × 100 ms.
        for (int i = 0; i < 100 && !ProgressRepository.getInstance().getFinishedLevels().isEmpty(); i++) {
            Launch.idle(100);
        }

        // Keeps only calls to the API host, dropping any other requests made in the meantime.
        List<String> api = GameServer.requests().subList(before, GameServer.requests().size()).stream()
                .filter(r -> r.contains("api.coloring.example")).collect(Collectors.toList());
        assertEquals(List.of("POST /api.coloring.example:9543/addFinishedLevels 401",
                "POST /api.coloring.example:9543/register 200",
                "POST /api.coloring.example:9543/addFinishedLevels 200"), api);
        assertTrue(ProgressRepository.getInstance().getFinishedLevels().isEmpty());
    }
}
