/*
 * Sends a keep-alive JSON POST to the endpoint named by the URL property, on a daemon timer.
 * startPostingKeepAlive reads the httpTimeout property (60000 ms if absent) and uses it as the
 * fixed-rate period. postKeepAlive reads the same property again as the timeout of each HTTP
 * request. Each post carries the current time in microseconds and the location name held by
 * ReportDirection, which QuavoLia sets before it starts the timer.
 */
package quavolia;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

public class KeepAlivePost {
    public static void startPostingKeepAlive() {
        String timeout = System.getProperty(SampleProperties.httpTimeout);
        if (timeout == null)
            timeout = "60000";

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                postKeepAlive();
             }
        };
        // The true flag makes this a daemon thread, so it does not keep the JVM running once main
        // returns.
        Timer timer = new Timer(true);
        // An initial delay of 0 sends the first post at once; with the default value the period is
        // 60000 ms, one post per minute.
        timer.scheduleAtFixedRate(task, 0, Integer.parseInt(timeout));
    }

    private static void postKeepAlive() {
        String url = System.getProperty(SampleProperties.URL);
        boolean httpResponse = Boolean.parseBoolean(System.getProperty(SampleProperties.httpResponse, "false"));
        // Capture current time
        long currentTimeMillis = System.currentTimeMillis();
        // Milliseconds times 1000 gives microseconds, e.g. 1500 ms becomes 1500000.
        long timestamp = currentTimeMillis * 1000;

        // Get location and type
        String location = ReportDirection.getName();
        String type = "KEEP_ALIVE";
        String event = "KeepAlive";

         // Create the JSON body
         String jsonInputString = String.format("{\"Timestamp\": %d, \"Location\": \"%s\", \"Type\": \"%s\", \"Event\": \"%s\"}",
                 timestamp, location, type, event);

        // A new client is built for every post, so no connection or state is shared between runs.
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(url))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(jsonInputString))
                .timeout(Duration.ofMillis(Long.parseLong(System.getProperty(SampleProperties.httpTimeout, "60000"))))
                .build();

        try {
            System.out.println("Sending POST Timeout request to the server: " + jsonInputString);
            // Blocks the timer thread for up to httpTimeout ms, so a slow reply delays the next
            // post, and fixed-rate scheduling then runs the missed posts back to back.
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            System.out.println("Response status code: " + response.statusCode());
            // Conditionally print the response body
            if (httpResponse) { System.out.println("Response body: " + response.body()); }
        } catch (IOException | InterruptedException e) {
            // Failures are only logged, so the timer keeps its schedule and tries again on the
            // next period.
            System.out.println("Error during the HTTP POST request: " + e.toString());
        }
    }
}
