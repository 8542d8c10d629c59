// Stand-in for the ad plan (config) server, which can't be had here: an HTTP server on a loopback
// port that answers AdPlanManager's POST with the plan that stubs/plan.json keeps for its medium_id.
package com.misaza.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves from the constructor on a system-picked port that url() reports. A known medium gets a
 * copy of its plan with code 200, channel_id and game_ver echoed into base; unknown media get code
 * 404, failures 400, all under HTTP status 200.
 */
public class PlanServer {

    public final JSONObject plans;
    public final HttpServer server;

    public PlanServer(String planFile) throws IOException {
        plans = JSON.parseObject(new String(Files.readAllBytes(Paths.get(planFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v11", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v11";
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject plan = plans.getJSONObject(request.getString("medium_id"));
            if (plan == null) {
                answer = new JSONObject();
                answer.put("code", 404);
                answer.put("msg", "unknown medium " + request.getString("medium_id"));
            } else {
                answer = JSON.parseObject(plan.toJSONString());
                answer.put("code", 200);
                answer.getJSONObject("base").put("channel_id", request.getString("channel_id"));
                answer.getJSONObject("base").put("game_ver", request.getString("game_ver"));
            }
        } catch (RuntimeException e) {
            answer = new JSONObject();
            answer.put("code", 400);
            answer.put("msg", "bad request");
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
