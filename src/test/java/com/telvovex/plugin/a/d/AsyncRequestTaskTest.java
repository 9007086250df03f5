/*
 * Tests AsyncRequestTask from its own package, so the protected buildBody, onPostExecute and
 * parseResponse can be called directly. The body must carry the entity's JSON plus a sign taken
 * from the MD5 of the unsigned JSON. A live PluginServer reply must reach the listener, and
 * replies with a nonzero errNum or transport code must not.
 */
package com.telvovex.plugin.a.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonParser;
import com.telvovex.plugin.a.b.Configuration;
import com.telvovex.plugin.a.d.a.Response;
import com.telvovex.plugin.core.Request;
import com.telvovex.plugin.entity.KSBaseEntity;

import org.dravirel.host.PluginServer;
import org.dravirel.host.V5Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncRequestTaskTest {
    static class Req extends KSBaseEntity {
        /**
         * The space checks that contentBody keeps the value as plain JSON text.
         */
        String name = "x y";
    }

    static class Reply extends KSBaseEntity {
        String echo;
    }

    static class Task extends AsyncRequestTask<Req, Reply> {
        Task(String url) {
            super(new Configuration(RuntimeEnvironment.getApplication(), "demo"), url);
        }
    }

    /**
     * Builds replies by hand so onPostExecute can be fed without a server.
     */
    private static Response reply(int code, String text) {
        return new Response(code, text);
    }

    @Test
    public void bodyCarriesSignOfContentWithoutSign() throws Exception {
        // Sign is null here, so Gson leaves it out, and this is the text that gets signed.
        String unsigned = "{\"name\":\"x y\"}";
        // Takes characters 8 to 23 of the 32-digit hex digest, 16 in all.
        String sign = V5Server.md5(unsigned).substring(8, 24);
        String body = new Task("http://unused/").buildBody(new Request(new Req()));
        // The sign follows the content as the last key.
        assertEquals("{\"name\":\"x y\",\"sign\":\"" + sign + "\"}",
                JsonParser.parseString(body).getAsJsonObject().get("contentBody").getAsString());
    }

    @Test
    public void acceptedReplyTellsListener() throws Exception {
        PluginServer server = PluginServer.start();
        try {
            boolean[] told = {false};
            Task task = new Task(server.url);
            // setListener takes a no-argument lambda; only an accepted reply sets the flag.
            task.setListener(() -> told[0] = true);
            task.executeOnExecutor(AsyncRequestTask.getExecutor(), new Request(new Req()));
            V5Server.await(() -> told[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void failuresDoNotTellListener() {
        Task task = new Task("http://unused/");
        task.setListener(() -> fail("listener told"));
        // Transport code 0 but errNum 1, so the body's own error keeps the listener silent.
        task.onPostExecute(reply(0, "{\"errNum\":1,\"message\":\"wrong sign\"}"));
        // A transport code wins even over a body that reads as success.
        task.onPostExecute(reply(5, "{\"errNum\":0}"));
        // Text that does not read as JSON parses to code 4.
        assertEquals(4, task.parseResponse(reply(0, "not json")).getCode());
    }
}
