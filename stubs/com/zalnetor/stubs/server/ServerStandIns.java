// Stand-in for the app's servers, started together: the HTTP API (ApiServer) and the PTT/push
// server (PttServer) on 127.0.0.1, sharing one state saved to a file. The ports and the file come
// from settings: the system properties stubs.http.port (8888), stubs.ptt.port (22346) and
// stubs.state (target/stand-in/state.json); 0 picks a free port. The defaults are the addresses
// the app's host table names for this machine.
package com.zalnetor.stubs.server;

import java.io.File;
import java.io.IOException;

public class ServerStandIns {
    public final StandInState state;
    final ApiServer api;
    final PttServer ptt;

    private ServerStandIns(StandInState state, int httpPort, int pttPort) throws IOException {
        this.state = state;
        ptt = new PttServer(state);
        ptt.start(pttPort);
        api = new ApiServer(state, ptt.port());
        api.start(httpPort);
    }

    /** Starts both servers; with port 0 each takes a free port (see httpPort, pttPort). */
    public static ServerStandIns start(int httpPort, int pttPort, File stateFile) throws IOException {
        stateFile.getAbsoluteFile().getParentFile().mkdirs();
        return new ServerStandIns(StandInState.load(stateFile), httpPort, pttPort);
    }

    public int httpPort() {
        return api.port();
    }

    public int pttPort() {
        return ptt.port();
    }

    /** The address the app's HostUrl setting takes to reach the HTTP stand-in. */
    public String httpUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public void stop() {
        api.stop();
        ptt.stop();
    }

    public static void main(String[] args) throws IOException {
        ServerStandIns servers = start(Integer.getInteger("stubs.http.port", 8888), Integer.getInteger("stubs.ptt.port", 22346),
                new File(System.getProperty("stubs.state", "target/stand-in/state.json")));
        AccountRoutes.log("HTTP API on " + servers.httpUrl() + ", PTT on 127.0.0.1:" + servers.pttPort()
                + " (UDP and TCP), state in " + servers.state.file.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
    }
}
